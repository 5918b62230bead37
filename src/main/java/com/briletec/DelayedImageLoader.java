/*
 * Runs once after new rows are appended. It finds the row at the owner page's last visible index
 * and looks up that row's icon view by the item's hint tag. When the view exists and the item's
 * name is a non-empty URL, it hands both to the adapter's image loader.
 */
package com.briletec;

import android.widget.ImageView;

// 数据追加后，延迟补载最后可见条目的图片
class DelayedImageLoader implements Runnable {
    final DataLoadCallback owner;

    DelayedImageLoader(DataLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // lastVisibleIndex minus one offsets the list header; a value of 0 gives -1 and getAppAt
        // may fail.
        int lastRow = owner.owner.lastVisibleIndex - 1;

        ImageView iconImage = (ImageView) owner.owner.listView.findViewWithTag(owner.owner.adapter
                .getAppAt(lastRow).getHint());
        // 取得实体图片url
        String imgUrl = owner.owner.adapter.getAppAt(lastRow)
                .getName();
        // A null view means no view in the list carries that tag, so nothing is loaded.
        if (iconImage != null && imgUrl != null && !imgUrl.equals("")
                && !imgUrl.isEmpty()) {

            owner.owner.adapter.getImageLoader().display(imgUrl,
                    iconImage);


        }
    }
}
