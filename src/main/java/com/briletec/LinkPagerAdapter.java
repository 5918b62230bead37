/*
 * Pager adapter over a fixed list of page views. instantiateItem adds a page to the container only
 * if it is not already a child, and destroyItem removes nothing, so pages stay attached once
 * shown. The first time page 0 is shown, a LinkPcView is built for the activity on page01View and
 * the page is tagged so it is not built again.
 */
package com.briletec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的内容适配器
 */
public class LinkPagerAdapter extends PagerAdapter {

	final LinkPcActivity activity;

	public LinkPagerAdapter(LinkPcActivity activity, List pageViews) {
		this.activity = activity;
		this.pageViews = pageViews;
	}

	private List pageViews;

	private View getPageView(int i) {
		switch (i) {
		case 0:
			// The tag is the only guard: a page 0 view that already carries any tag never gets a
			// LinkPcView.
			if(((View) pageViews.get(i)).getTag() == null) {
				this.activity.linkController = new LinkPcView(this.activity, this.activity.page01View);
				((View) pageViews.get(i)).setTag("inited");
			}
			break;
		case 1:
			if (((View) pageViews.get(i)).getTag() == null) {
			}
			break;
		}
		
		return (View) pageViews.get(i);
	}

	@Override
	public int getCount() {
		return pageViews.size();// 要显示的视图个数
	}

	// 判断是否是由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	// 逐个实例化需要的界面
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		boolean has = false;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (pageViews.get(position) == container.getChildAt(i)) {
				has = true;
			}
		}

		if (has == false) {
			container.addView((View) pageViews.get(position));
		}
		// Returns the same object that sits in the container, which the identity check in
		// isViewFromObject needs.
		return getPageView(position);
	}

	// 设置移除
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
	}
}
