/*
 * Keeps a looping banner's position and dots in step. On each page selection, a copy page at
 * either end is swapped, without animation, for the real page it copies. The dot for that real
 * page is then marked selected and every other dot unselected. It reads the pager, images, items
 * and points of its HomeBanner owner.
 */
package com.briletec;

import wcl.com.yqshop.R;

class BannerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	final HomeBanner        owner;
	
	BannerPageListener (HomeBanner         owner) {
		super();
		this.owner     = owner;		
	}

	@Override
	public void onPageSelected(int position) {
		if (owner.images.length > 1) {
			// Page 0 copies the last item and page items.size()+1 copies the first, so with 3
			// items page 0 jumps to 3 and page 4 jumps to 1.
			if (position < 1) {
				position = owner.items.size();
				owner.pager.setCurrentItem(position,false);
			} 
			else if (position > owner.items.size()) {
				position = 1;
				owner.pager.setCurrentItem(position,false);
			}
		}
		
		// Pages are one ahead of items, so page 1 lights dot 0.
		position = position - 1;
		
		for(int i=0;i<owner.points.length;i++){
			owner.points[position].setBackgroundResource(R.drawable.point_select);
			
			//不是当前选中的page，其小圆点设置为未选中的状态
			if(position!=i){
				owner.points[i].setBackgroundResource(R.drawable.point);
			}
		}
	
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
