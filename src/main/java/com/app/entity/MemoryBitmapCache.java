/*
 * LRU bitmap cache measured in bytes: each entry weighs its bitmap's byte count, so maxSize is a
 * byte budget.
 */
package com.app.entity;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class MemoryBitmapCache extends LruCache<String, Bitmap> {
    MemoryBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
