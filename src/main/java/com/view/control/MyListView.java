/*
 * ListView that declines to intercept touches whose accumulated horizontal travel exceeds the
 * vertical, leaving such drags to its children. It also disables the divider before footer views.
 */
package com.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {

	//分别记录上次滑动的坐标
	private float lastX;
	private float lastY;
	//用于记录竖直和水平滑动的累计滑动距离
	private float totalDx;
	private float totalDy;
	
	public MyListView(Context context) {
		super(context);
		initView();
	}
	
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		initView();
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView();
	}
	
	private void initView() {
		setFooterDividersEnabled(false);  //禁用底部的分隔线
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {	
		switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					totalDy = totalDx = 0.0f;  //手指按下时将累计距离清零
					lastX = ev.getX();
					lastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					final float x = ev.getX();
					final float y = ev.getY();
					final float disX = x - lastX;
					final float disY = y - lastY;
					totalDx += Math.abs(disX);   //判断水平和竖直哪一个滑动时距离比较大，从而对view进行过滤掉，
					totalDy += Math.abs(disY);
					lastX = x;
					lastY = y;
					// Example: moves of (6, 2) then (5, 3) give totals of 11 and 5, so false is
					// returned. A tie or a vertical lead goes to ListView's own interception.
					if(totalDx > totalDy) {  //去除掉水平滑动	
						return false;    //不拦截水平滑动，交给子视图处理
					}						
			}
			return super.onInterceptTouchEvent(ev);

	}

}
