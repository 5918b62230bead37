/*
 * Displays a set of pictures full screen in a swipeable pager, with a row of dot indicators
 * marking the starting page. onCreate reads the picture lists, count, start position and rotate
 * flag from the launching Intent and builds one page per picture. It asks ImageLoader to fill each
 * page's image view and registers this activity as the load listener, so each finished bitmap
 * comes back through onImageLoaded. finish() is gated by a timestamp kept in AppConfig.cache, so
 * closing is refused for a short window after that time.
 */
package com.briletec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.RemarkImageBean;
import com.app.common.AppConfig;
import com.app.common.CommonUtils;
import com.app.entity.ImageLoadListener;
import com.app.entity.ImageLoader;
import com.aa.adapter.BannerPagerAdapter;
import com.view.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class DetailImageGui extends Activity implements ImageLoadListener {
    private BannerPagerAdapter pagerAdapter;
    private ViewGroup pointGroup;
    private ViewPager viewPager;
    private ViewGroup rootView = null;
    /**
     * One LinearLayout per picture, each wrapping a single MyImageView; the list feeds
     * BannerPagerAdapter and its size also fixes the number of indicator dots.
     */
    private ArrayList pageLayouts = null;
    private TextView pointView = null;
    /**
     * Page indexes kept as strings; onCreate adds only the starting position.
     */
    private ArrayList selectedPositions = new ArrayList();
    TextView[] pointViews = null;
    DisplayMetrics metrics = null;
    ImageLoader imageLoader = null;
    List remarkImages = null;
    List defaultRemarkImages = null;
    boolean isRotate = false;

    @Override // com.app.entity.ImageLoadListener
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, String url) {
        // A load with no bitmap or no target view is ignored, so the view keeps whatever it showed
        // before.
        if (bitmap == null || imageView == null) {
            return;
        }
        // Bitmaps are applied only when the remarkimages list is non-empty; otherwise this
        // callback leaves every view unchanged.
        if (this.remarkImages != null && this.remarkImages.size() > 0) {
            if (this.isRotate) {
                // With the rotate flag set, a rotated copy is made: a 400x300 bitmap rotated 90
                // degrees becomes 300x400, with filtering enabled.
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0f);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                imageView.setImageMatrix(matrix);
                imageView.setImageBitmap(rotated);
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override // android.app.Activity
    public void finish() {
        // Closes only once at least 1100 ms have passed since the cached "time" value: stored 5000
        // with now 5900 gives 900 and the call is ignored; at 6100 it gives 1100 and the activity
        // finishes.
        if (System.currentTimeMillis() - CommonUtils.toLong(AppConfig.cache.get("time")) >= 1100) {
            super.finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        LayoutInflater layoutInflater = getLayoutInflater();
        this.remarkImages = getIntent().getParcelableArrayListExtra("remarkimages");
        this.defaultRemarkImages = getIntent().getParcelableArrayListExtra("remarkimages_default");
        int position = getIntent().getIntExtra("position", 0);
        // Both extras default to 0; a count of 0 yields no pages and no dots.
        int pictureCount = getIntent().getIntExtra("pictureNums", 0);
        this.isRotate = getIntent().getBooleanExtra("isRotateFlag", false);
        this.pageLayouts = new ArrayList();
        this.imageLoader = new ImageLoader(this);
        this.imageLoader.setListener(this);
        // Requires remarkimages_default to hold at least pictureCount entries and remarkimages to
        // be non-null, since both are read inside this loop.
        for (int i = 0; i < pictureCount; i++) {
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(layoutParams);
            MyImageView myImageView = new MyImageView(this);
            // A null or empty default URL falls back to the bundled placeholder drawable.
            if (((RemarkImageBean) this.defaultRemarkImages.get(i)).getUrl() == null || ((RemarkImageBean) this.defaultRemarkImages.get(i)).getUrl().equals("")) {
                this.imageLoader.displayBitmap("2130837749", R.drawable.picture_default, myImageView);
            } else {
                this.imageLoader.display(((RemarkImageBean) this.defaultRemarkImages.get(i)).getUrl(), myImageView);
            }
            myImageView.setLayoutParams(layoutParams);
            // The same view then gets a second request for the remark image at this index;
            // remarkimages may be shorter than the count, hence the bounds check.
            if (i < this.remarkImages.size()) {
                this.imageLoader.display(((RemarkImageBean) this.remarkImages.get(i)).getUrl(), myImageView);
            }
            myImageView.setOnClickListener(new ImageGuiCloseListener(this));
            linearLayout.addView(myImageView);
            this.pageLayouts.add(linearLayout);
        }
        this.pointViews = new TextView[this.pageLayouts.size()];
        this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.detail_image_layout, null);
        this.pointGroup = (ViewGroup) this.rootView.findViewById(R.id.viewGroup);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        for (int i = 0; i < this.pageLayouts.size(); i++) {
            this.pointView = new TextView(this);
            this.pointView.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.point_size), getResources().getDimensionPixelSize(R.dimen.point_size)));
            this.pointView.setPadding(0, 0, 2, 0);
            this.pointViews[i] = this.pointView;
            // A start position outside 0..count-1 leaves every dot unselected and
            // selectedPositions empty.
            if (i == position) {
                this.pointViews[i].setBackgroundResource(R.drawable.point_select);
                this.selectedPositions.add("" + i);
            } else {
                this.pointViews[i].setBackgroundResource(R.drawable.point);
            }
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.home_point_width), getResources().getDimensionPixelSize(R.dimen.home_point_heigth)));
            pointParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.home_point_padding_right);
            pointParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.home_point_padding_right);
            pointParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.home_point_padding_bottom);
            this.pointGroup.addView(this.pointViews[i], pointParams);
        }
        setContentView(this.rootView);
        this.pagerAdapter = new BannerPagerAdapter(this.pageLayouts);
        this.viewPager.setAdapter(this.pagerAdapter);
        // The start page is set only after the adapter is attached, because the pager can only
        // move to a page its adapter supplies.
        this.viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt on every swipe.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() may refuse within the 1100 ms window, and the event still goes on to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
    }
}
