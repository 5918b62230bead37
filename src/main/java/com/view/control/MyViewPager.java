/*
 * ViewPager that decides, during each drag, whether horizontal or vertical motion dominates and
 * tells its parent whether it may take the gesture. A swipe outward from the first or last page is
 * also given to the parent. setCanHoriScroll(false) stops it from starting horizontal drags.
 * IllegalArgumentException and ArrayIndexOutOfBoundsException from ViewPager's touch handling are
 * logged and swallowed, and false is returned.
 */
package com.view.control;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private PointF downPoint = new PointF();

	private PointF movePoint = new PointF();
	
    private float accumulatedDx;
    
    private float accumulatedDy;
	
    private boolean horizontalIntent = true;
    
    private boolean canHoriScroll = true;
    
	
	private OnSingleTouchListener singleTouchListener;
	
	public MyViewPager(Context context) {
		super(context);
	}
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		boolean result = false;
		try{
		movePoint.x = ev.getX();
		movePoint.y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	        	downPoint.x = ev.getX();
	        	downPoint.y = ev.getY();
	        	accumulatedDy = 0.0f;
	        	accumulatedDx = 0.0f;
				// The parent is barred from intercepting until a MOVE decides the direction.
				getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 水平滑动
			boolean moveRight = false;
			// moveRight is true when x has decreased since downPoint, that is, when the finger
			// moves left.
			if(movePoint.x-downPoint.x<0){
				moveRight = true;
			}else{
				moveRight = false;
			}
								
			float disX = Math.abs(movePoint.x - downPoint.x);
			float disY = Math.abs(movePoint.y - downPoint.y);
			// Only the horizontal branch advances downPoint, so while the drag is vertical the
			// growing distance is added again on each move: y at 100, then 110, then 120 adds 10
			// and then 20.
			accumulatedDx += disX;
			accumulatedDy += disY;
			if (accumulatedDx > accumulatedDy
					|| Math.abs(accumulatedDx - accumulatedDy) < 0.00001f) {
				if(!canHoriScroll){
					// Returning before super means the pager never starts a drag of its own.
					return result;
				}
				downPoint.x = movePoint.x;
				downPoint.y = movePoint.y;

				horizontalIntent = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {				
				horizontalIntent = false;
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			int cur = getCurrentItem();  //获得当前item位置
			//已在边界页且继续向外滑动时，交给父布局处理
			if (((moveRight==true)&&(cur == getAdapter().getCount() - 1)) || ((moveRight==false)&&(cur == 0))) 
			{
				// Only a horizontally dominant drag is handed on; vertical drags were already
				// released above.
				if (accumulatedDx > accumulatedDy) {
					horizontalIntent = false;
					requestDisallowInterceptTouchEvent(true);
					getParent().requestDisallowInterceptTouchEvent(false);
					return result;
				}
			}
		}
		
		if (ev.getAction() == MotionEvent.ACTION_UP) {
		}
		
		  if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// On cancel, the parent regains interception if the gesture had been treated as
			// horizontal.
			if (horizontalIntent) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		  }
	    result = super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			Log.e("IllegalArgumentException", "111111111111111111111111111111");
		}catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
			Log.e("ArrayIndexOutOfBoundsException", "111111111111111111111111111111");
		}
		return result;
	}
	


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
			try{
			return super.onTouchEvent(ev);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			Log.e("IllegalArgumentException", "111111111111111111111111111111");
		}catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
			Log.e("ArrayIndexOutOfBoundsException", "111111111111111111111111111111");
		}
    	return false;
	}
	
	public void setCanHoriScroll(boolean can){
		canHoriScroll = can;
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener singleTouchListener) {		
		this.singleTouchListener = singleTouchListener;	
	}
	
}
