/*
 * Tab click handler bound to one fixed page index: it restyles the tabs through
 * LinkPcActivity.applyTabSelection, then moves the activity's ViewPager to that page.
 */
package com.briletec;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    private int position = 0;
    final LinkPcActivity activity;

    public TabClickListener(LinkPcActivity activity, int position) {
    	this.activity = activity;
        this.position = position;
    }

    @Override
	public void onClick(View v) {
		// 切换选择到的对象
    	LinkPcActivity.applyTabSelection(this.activity, this.position); // 更新tab背景
		this.activity.viewPager.setCurrentItem(this.position);
	}
}
