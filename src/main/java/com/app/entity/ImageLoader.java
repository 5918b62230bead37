/*
 * Loads bitmaps for image views through three tiers: a static in-memory LRU cache shared by all
 * loaders, the optional DiskCache, and the network. display checks memory, then disk, and
 * otherwise hands the URL to an ImageLoadTask or an ImageLoadThread chosen by loadMode; disk hits
 * are copied into memory and reported to the listener. downloadBitmap decodes a URL and, when a
 * disk cache exists, stores a copy of the raw bytes under the URL's file name. Both caches are
 * created once when the class loads, so AppConfig.imagesDir must be set before first use.
 */
package com.app.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.app.common.FileUtils;
import com.view.control.MyImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import wcl.com.yqshop.R;

public class ImageLoader {
    public static LruCache<String, Bitmap> memoryCache;

    private static DiskCache diskCache;
    private Context context;
    private int loadMode = 1; //0 线程异步加载 1 AsyncTask加载
    /**
     * Holds the tasks that display starts in mode 1; cancelAll cancels them, but no code here
     * removes them.
     */
    Set pendingTasks;
    ImageLoadListener listener;

    static {
        // The budget is an eighth of the maximum heap in bytes, matching MemoryBitmapCache's byte
        // sizing: a 256 MiB heap gives a 32 MiB cache.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 8;
        memoryCache = new MemoryBitmapCache(cacheSize);
        // May be null when the directory is unusable or low on space; every disk step below checks
        // for that.
        diskCache = DiskCache.create();
    }

    public ImageLoader(Context context) {
        this.context = context;
        pendingTasks = new HashSet();
    }

    /**
     * On a miss the placeholder resource is decoded and cached under the URL, so later calls for
     * that URL return the placeholder until it is evicted.
     */
    private Bitmap getCachedOrResource(String url, int resourceId) {
        Bitmap value = memoryCache.get(url);
        if (value == null) {
            value = decodeResource(resourceId);
            if (value != null) {
                memoryCache.put(url, value);
            }
        }
        return value;
    }

    private void putIfAbsent(String url, Bitmap bitmap) {
        Bitmap value = getFromMemory(url);
        if (value == null) {
            memoryCache.put(url, bitmap);
        }
    }

    private Bitmap getFromMemory(String url) {
        // Null or empty URLs never reach the cache and return null.
        if (url != null && !url.equals("") && !url.isEmpty()) {
            return memoryCache.get(url);
        }
        return null;
    }

    /**
     * A disk copy is used when present; otherwise the URL is fetched and decoded, and with a disk
     * cache a second request through openStream copies the raw bytes into the cache file; returns
     * null if the fetch or decoding fails.
     */
    final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        File file = null;
        int len = 0;
        if (diskCache != null && diskCache.contains(url)) {
            bitmap = loadFromDiskCache(url);
        } else {
            HttpURLConnection conn = null;
            BufferedOutputStream bos = null;
            try {
                URL u = new URL(url);
                conn = (HttpURLConnection) u.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(5000);
                len = conn.getContentLength();
                InputStream is = new BufferedInputStream(conn.getInputStream());
                bitmap = BitmapFactory.decodeStream(is);
                if (diskCache != null) {
                    FileUtils.ensureAppDirs(context);
                    file = new File(diskCache.getFilePath(url));
                    InputStream inputStream = u.openStream();
                    //读到缓冲区
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    // 长度未知时使用默认缓冲区大小
                    byte buffer[] = new byte[len > 0 ? len : 8192];
                    int read = 0;
                    while ((read = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                    }
                    inputStream.close();
                    file.setLastModified(System.currentTimeMillis());
                }
            } catch (IOException e) {
                System.out.println("读取图片 【" + url + "】出错： " + e.getMessage());
            } finally {
                if (conn != null)
                    conn.disconnect();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The cache file is kept only if its size equals the reported Content-Length; when
                // the server sends none (len is -1) or the copy stopped midway, the file is
                // deleted.
                if (file != null && file.length() != len) {
                    file.delete();
                } else if (file != null) {
                    if (file.getAbsolutePath().startsWith("/data")) {
                        file.setReadable(true, false);
                        file.setWritable(false, false);
                        file.setWritable(true, true);
                        file.setExecutable(true, false);
                    }
                }

            }
        }
        return bitmap;
    }

    /**
     * Decodes at full size without options, and an OutOfMemoryError yields null instead of
     * propagating.
     */
    public synchronized Bitmap decodeFile(File file) {
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), null);
        } catch (OutOfMemoryError e) {
            if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }
        }
        return scaledBitmap;
    }

    /**
     * Returns null when there is no disk cache or no file for this URL.
     */
    public Bitmap loadFromDiskCache(String url) {
        Bitmap bitmap = null;
        if (diskCache != null) {
            FileUtils.ensureAppDirs(context);
            File file = new File(diskCache.getFilePath(url));
            if (diskCache.contains(url)) {
                return decodeFile(file);
            }
        }
        return bitmap;
    }

    public void cancelAll() {
        if (pendingTasks != null) {
            for (Iterator it = pendingTasks.iterator(); it.hasNext(); ) {
                ImageLoadTask task = (ImageLoadTask) it.next();
                task.cancel(false);
            }
        }
    }

    /**
     * Only 1 (task) and 0 (thread) start a load; with any other value, display does nothing for
     * images found in neither cache.
     */
    public void setLoadMode(int mode) {
        loadMode = mode;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Never reads disk or network: shows the cached bitmap or the decoded resource, which may be
     * null.
     */
    public void displayBitmap(String url, int resourceId, MyImageView imageView) {
        Bitmap value;
        value = getCachedOrResource(url, resourceId);
        imageView.setImageBitmap(value);
    }

    public void display(String url, ImageView imageView) {
        if (imageView != null && url != null && !url.equals("")
                && !url.isEmpty()) {
            // Tags the view with the URL it was last asked to show.
            imageView.setTag(R.string.tag_url, url);
            Bitmap value = getFromMemory(url);
            if (value == null) {

                value = loadFromDiskCache(url);
                if (value == null) {
                    if (loadMode == 1) {
                        ImageLoadTask task = new ImageLoadTask(this, imageView, url);
                        task.execute(url);
                        pendingTasks.add(task);
                    } else if (loadMode == 0) {
                        ImageLoadThread thread = new ImageLoadThread(this, imageView, url);
                        thread.start();
                    }
                } else if (imageView != null) {
                    imageView.setImageBitmap(value);
                    // Disk hits are copied into memory, so the next display of this URL is served
                    // from the cache.
                    this.putIfAbsent(url, value);
                    if (this.listener != null) {
                        this.listener.onImageLoaded(imageView, value, url);
                    }
                }
            } else if (imageView != null) {
                imageView.setImageBitmap(value);
                if (this.listener != null) {
                    this.listener.onImageLoaded(imageView, value, url);
                }
            }

        }
    }


    public Bitmap decodeResource(int resourceId) {
        Bitmap value;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, which halves the size of cached
        // placeholders.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        //是否保存像素数据
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        //获取资源图片
        InputStream is = context.getResources().openRawResource(resourceId);
        value = BitmapFactory.decodeStream(is, null, opt);
        return value;
    }

    /**
     * A memory hit is shown at once without notifying the listener; otherwise the placeholder, or
     * no image when resourceId is 0, is shown while display checks disk and network.
     */
    public void displayWithPlaceholder(String url, int resourceId, MyImageView imageView) {
        Bitmap value;
        value = getFromMemory(url);
        if (value != null) {
            imageView.setImageBitmap(value);
        } else {
            if (resourceId == 0) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(resourceId);
            }
            this.display(url, imageView);
        }
    }
}
