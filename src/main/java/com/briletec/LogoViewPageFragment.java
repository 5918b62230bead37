/*
 * Hosts a full-screen fragment pager of found apps with a depth page transition, and listens to
 * AppDownloadManager while it is alive. initViews places the Intent's app list into the public
 * static appList and opens on page index 2. The download listener is added in onCreate and removed
 * in onDestroy.
 */
package com.briletec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.WindowManager;

import com.app.common.ExitApplication;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.aa.adapter.UpdatePagerAdapter;
import com.view.control.DepthPageTransformer;
import com.view.control.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class LogoViewPageFragment extends FragmentActivity {
    /**
     * Static, so one list is shared by every instance and replaced each time initViews runs.
     */
    public static List appList = new ArrayList();
    private UpdatePagerAdapter pagerAdapter;
    private ViewPagerCompat viewPager;
    private DownloadListener serviceListener = new LogoServiceCallback(this);

    private void initViews() {
        appList = (List) getIntent().getSerializableExtra("appFoundDatas");
        this.viewPager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.pagerAdapter = new UpdatePagerAdapter(this, getSupportFragmentManager(), appList);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setPageSelectListener(new LogoFinishListener(this));
        // Opens on the third page, index 2.
        this.viewPager.setCurrentItem(2);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.logo_activity);
        ExitApplication.getInstance().addActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // With width and height MATCH_PARENT the window fills the screen.
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        initViews();
        // Added after the views are built and paired with the removal in onDestroy, so the manager
        // does not keep calling back into a destroyed activity.
        AppDownloadManager.addListener(this.serviceListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so no download callback reaches the activity after this
        // point.
        AppDownloadManager.removeListener(this.serviceListener);
        super.onDestroy();
    }
}
