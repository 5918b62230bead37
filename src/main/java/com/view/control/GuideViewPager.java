/*
 * ViewPager that draws a background bitmap behind its pages and shows a moving slice of it as the
 * pages scroll. It is drawn before super, so the pages appear on top.
 */
package com.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GuideViewPager extends ViewPager {
	private Bitmap backgroundBitmap; 
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GuideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideViewPager(Context context) {
		super(context);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (backgroundBitmap != null) {
			int width = backgroundBitmap.getWidth();
			int height = backgroundBitmap.getHeight();
			int borderCount = getAdapter().getCount();
			int scrollX = getScrollX();
			// mapWidth is the bitmap slice with the view's aspect ratio. Example: a 2000x1000
			// bitmap, a 500x1000 view and 3 pages give a step of (2000-500)/2 = 750, so scrollX
			// 500 gives x = 750. An adapter must be set.
			int mapWidth = getWidth() * height / getHeight();
			// 只有一页时背景不随滚动偏移
			int x = borderCount > 1 ? scrollX * ((width - mapWidth) / (borderCount - 1))
					/ getWidth() : 0; 
			// The destination is shifted by scrollX because the canvas is already scrolled.
			canvas.drawBitmap(backgroundBitmap, new Rect(x, 0, mapWidth + x,height), new Rect(scrollX, 0, getWidth() + scrollX, getHeight()),paint);
		}
		super.dispatchDraw(canvas);
	}

	public void setBackGroud(Bitmap bitmap) {
		backgroundBitmap = bitmap;  
		paint.setFilterBitmap(true);
	}
}
