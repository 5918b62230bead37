/*
 * Feeds a ViewPager from a fixed list of pre-built views, and each view serves as its own page
 * key. instantiateItem attaches a view only if it is not already a child of the container, and
 * destroyItem leaves pages attached. State save and restore only log.
 */
package com.aa.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter{
	/**
	 * Raw list whose elements must all be Views, since instantiateItem casts an element when
	 * adding it to the container.
	 */
	ArrayList views;
	
	public BannerPagerAdapter(ArrayList views){
	this.views=views;	
		
	}
	
	@Override
	public Parcelable saveState() {
		Log.d("viewPager", "saveState");
		
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.d("viewPager", "instantiateItem");
		
		// Checks the current children by identity so that a page requested again is not added
		// twice, because addView rejects a view that already has a parent.
		boolean exist=false;
		for(int i=0;i<container.getChildCount();i++){
			if(views.get(position)==container.getChildAt(i)){
				exist=true;
			}
		}
		if(!exist){
			container.addView((View) views.get(position));
		}		
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		Log.d("viewPager", "restoreState");
		
	}

	@Override
	public void startUpdate(View container) {
		Log.d("viewPager", "startUpdate");
		
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("viewPager", "destroyItem");
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		Log.d("viewPager", "isViewFromObject");
		
		// Pages are the views themselves, so an identity check is enough to match a view to its
		// page object.
		return view==object;
	}

	@Override
	public int getCount() {
		Log.d("viewPager", "getCount");
		Log.d("viewPager", String.valueOf(views.size()));
		
		
		return views.size();
	}

	@Override
	public void finishUpdate(View container) {
		Log.d("viewPager", "finishUpdate");
		
	}
	
}
