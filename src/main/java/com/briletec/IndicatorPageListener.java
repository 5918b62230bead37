package com.briletec;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 内容发生变化
 */
public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	int maxOffset;
	int tabWidth;
	final LinkPcActivity owner;
	public IndicatorPageListener(LinkPcActivity owner) {
		this.owner = owner;
		// One tab step is cursorWidth plus twice cursorOffset. For example, 60 + 2*10 = 80 px.
		tabWidth = owner.cursorWidth + owner.cursorOffset * 2;
		maxOffset = tabWidth + tabWidth;
	}

	// The page the pager starts on; the first cursor move starts from its tab.
	public void setInitialPage(int page) {
		this.owner.cursorPage = page;
	}

	@Override
	public void onPageSelected(int index) {
		// 更新图标
		LinkPcActivity.applyTabSelection(this.owner, owner.viewPager.getCurrentItem());
		// Animates from the previous page's offset to the new page's offset. cursorPage is
		// updated afterwards, ready for the next move.
		Animation animation = new TranslateAnimation(tabWidth * this.owner.cursorPage, tabWidth * index, 0, 0);// 平移动画
		this.owner.cursorPage = index; // 将此时的id赋给offset
		animation.setFillAfter(true);// 图片停在动画结束位置
		animation.setDuration(300); // 动画时间
		this.owner.cursorView.startAnimation(animation); // 开始动画

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 滚动中

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 滚动状态发生变化

	}

}
