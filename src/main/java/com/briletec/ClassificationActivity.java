package com.briletec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.view.control.MyImageView;
import com.aa.swipe.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wcl.com.yqshop.R;

/**
 * Apps of one category, with one tab per subtype; the first tab ("全部") holds the whole
 * category. Extras: titleName (String), position (int, the tab to open) and value (the
 * NewSubTypeBean list, entry 0 being "全部").
 */
public class ClassificationActivity extends SwipeBackActivity {
	List items;
	int position;
	int startPosition;
	Map<Integer, ClassifyPage> pageCache = new HashMap<Integer, ClassifyPage>();
	List<View> pageViews = new ArrayList<View>();
	ViewPager viewPager;
	View pageView0, pageView1, pageView2, pageView3, pageView4, pageView5, pageView6, pageView7,
			pageView8, pageView9, pageView10, pageView11, pageView12, pageView13, pageView14;
	ClassifyPage page0, page1, page2, page3, page4, page5, page6, page7, page8, page9, page10,
			page11, page12, page13, page14;

	private void setHeaderTitle(String title) {
		MyImageView imageItem = (MyImageView) findViewById(R.id.second_header_ivItem);
		// The header's item image closes this screen.
		imageItem.setOnClickListener(new ClassificationCloseListener(this));
		TextView tvTitle = (TextView) findViewById(R.id.second_header_tvTitle);
		tvTitle.setText(title);
	}

	// ClassificationPagerAdapter supports 15 tabs, so at most 15 page views are made
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// With more than 15 items the extra tabs get no page; with no items pageViews stays empty.
		for (int i = 0; i < items.size() && i < 15; i++) {
			pageViews.add(inflater.inflate(R.layout.classification_page, null));
		}
		// Fields past the last page stay null, e.g. with 4 items pageView4 to pageView14 are null.
		pageView0 = pageViewAt(0);
		pageView1 = pageViewAt(1);
		pageView2 = pageViewAt(2);
		pageView3 = pageViewAt(3);
		pageView4 = pageViewAt(4);
		pageView5 = pageViewAt(5);
		pageView6 = pageViewAt(6);
		pageView7 = pageViewAt(7);
		pageView8 = pageViewAt(8);
		pageView9 = pageViewAt(9);
		pageView10 = pageViewAt(10);
		pageView11 = pageViewAt(11);
		pageView12 = pageViewAt(12);
		pageView13 = pageViewAt(13);
		pageView14 = pageViewAt(14);
	}

	private View pageViewAt(int index) {
		// Returns null past the last page instead of throwing.
		return index < pageViews.size() ? pageViews.get(index) : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classification_layout);
		Intent intent = getIntent();
		// Read before initPages, which sizes the pages by its entry count.
		items = intent.getParcelableArrayListExtra("value");
		position = intent.getIntExtra("position", 0);
		startPosition = position;
		setHeaderTitle(intent.getStringExtra("titleName"));
		initPages();
		viewPager = (ViewPager) findViewById(R.id.classification_pager);
		viewPager.setAdapter(new ClassificationPagerAdapter(this, pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
		// Set after the adapter; ViewPager clamps an out-of-range position to the nearest page.
		viewPager.setCurrentItem(position);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		// A category or app tap sets this flag to block repeated taps; it is cleared once this
		// screen shows.
		CommonUtils.enabled = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Each cached page's listeners are removed before the activity goes.
		for (ClassifyPage page : pageCache.values()) {
			page.removeListeners();
		}
		super.onDestroy();
	}
}
