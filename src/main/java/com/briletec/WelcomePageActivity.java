/*
 * First-run guide screen: a pager with three fragments and a row of three dot images below it that
 * mark the current page. The dots are built in onCreate with the first one green, and updatePoints
 * recolours them. The page change listener is given this activity. The fragment list and the dot
 * array both hold three entries.
 */
package com.briletec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aa.adapter.FragmentListAdapter;
import com.app.common.AppHelper;
import com.app.common.ExitApplication;
import com.view.control.GuideViewPager;
import com.aa.welcome.PrivateMessageWelcomeFragment;
import com.aa.welcome.RewardWelcomeFragment;
import com.aa.welcome.StereoscopicWelcomeFragment;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * 启动引导页
 */
public class WelcomePageActivity extends FragmentActivity {

	private GuideViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	List pages = new ArrayList();
	private ImageView[] pointViews; // 导航小点集合
	int pageIndex;

	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new WelcomePageChangeListener(
			this);

	/**
	 * Colours the dot at index green and all others grey; an index outside 0 to 2 leaves every dot
	 * grey.
	 */
	void updatePoints(int index) {
		for (int i = 0; i < pointViews.length; i++) {
			if (i == index) {
				pointViews[i].setImageResource(R.drawable.point_green);
			} else {
				pointViews[i].setImageResource(R.drawable.point_grey);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_luancher_main);
		// Registers the activity with the app-wide ExitApplication list.
		ExitApplication.getInstance().addActivity(this);

		ViewGroup linearlayout = (ViewGroup) findViewById(R.id.viewGroup);
		AppHelper.setScaledLayout(this, linearlayout, 85, AppHelper.dipToPixels(this, 7.0F), 589,138);
		// One dot per page; the count must match the three fragments added below.
		pointViews = new ImageView[3];
		for (int i = 0; i < pointViews.length; i++) {
			ImageView imageView = new ImageView(this);
			// These params are replaced by the ones passed to addView below.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					AppHelper.dipToPixels(this, 7.0F), AppHelper.dipToPixels(
							this, 7.0F)));
			 
			if (i == 0) {
				imageView.setImageResource(R.drawable.point_green);
			} else {
				imageView.setImageResource(R.drawable.point_grey);
			}
			pointViews[i] = imageView;
			 
			 
			LinearLayout.LayoutParams layoutParams  =	new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(AppHelper.dipToPixels(this, 7.0F), AppHelper.dipToPixels(this, 7.0F)));
			// Margins are in pixels, 32 px on each side, while the dot size is 7 dp converted to
			// pixels.
			layoutParams.leftMargin = 32 ;
			layoutParams.rightMargin = 32 ;

			linearlayout.addView(imageView,layoutParams);
		}
		viewPager = (GuideViewPager) findViewById(R.id.viewpager_launcher);
		 

		RewardWelcomeFragment rewardWelcomeFragment = new RewardWelcomeFragment();
		PrivateMessageWelcomeFragment privateMessageWelcomeFragment = new PrivateMessageWelcomeFragment();
		StereoscopicWelcomeFragment stereoscopicWelcomeFragment = new StereoscopicWelcomeFragment();

		pages.add(rewardWelcomeFragment);
		pages.add(privateMessageWelcomeFragment);
		pages.add(stereoscopicWelcomeFragment);

		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				pages);

		viewPager.setAdapter(pagerAdapter);
		// Opening on page 0 matches the first dot being green.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(pageChangeListener);

	}

}
