/*
 * GridView that measures itself tall enough to show every row, so when it is nested in a scrolling
 * parent it does not scroll on its own.
 */
package com.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使GridView展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The height is shifted right by two because the top two bits of a MeasureSpec carry the
        // mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
