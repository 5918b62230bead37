/*
 * Builds a four-tab strip above a ViewPager. It places a cursor image under the tabs, wires each
 * title to switch pages, inflates four page layouts and hands selection changes to
 * PageChangeListener. The constructor order matters. initCursor sets cursorOffset and lineWidth,
 * which PageChangeListener reads when initViewPager builds it. initTabs must assign the titles
 * before the first onPageSelected colours them.
 */
package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.LogUploader;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class SoftTabController {

    private TextView tabTitle1, tabTitle2, tabTitle3, tabTitle4;
    LinearLayout tabLayout;

    private List pages;
    /**
     * Inflated page layouts; each is kept so that its list view can be found after the pager is
     * set up.
     */
    private View page1View, page2View, page3View, page4View;

    ViewPager viewPager;
    ImageView cursor;

    /**
     * lineWidth is the cursor width in pixels. cursorOffset is the gap that centres the cursor in
     * a quarter-screen tab slot. currentIndex is the selected pager position, which
     * PageChangeListener updates after it builds each animation.
     */
    int lineWidth;
    int cursorOffset = 0;
    int currentIndex = 0;

    private Context context;
    private View rootView;

    public SoftTabController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;

        initCursor();
        initTabs();
        initViewPager();
    }

    private void initTabs() {
        tabLayout = (LinearLayout) rootView.findViewById(R.id.soft_tab_linear);
        tabTitle1 = (TextView) rootView.findViewById(R.id.txtSoftTitle1);
        tabTitle2 = (TextView) rootView.findViewById(R.id.txtSoftTitle2);
        tabTitle3 = (TextView) rootView.findViewById(R.id.txtSoftTitle3);
        tabTitle4 = (TextView) rootView.findViewById(R.id.txtSoftTitle4);

        tabTitle1.setOnClickListener(new TabClickListener3(this, 0));
        tabTitle2.setOnClickListener(new TabClickListener3(this, 1));
        tabTitle3.setOnClickListener(new TabClickListener3(this, 2));
        tabTitle4.setOnClickListener(new TabClickListener3(this, 3));
    }

    /**
     * Creates the page's controller the first time a position is requested and adds it to the
     * activity's listeningPages. The view tag "inited" marks a page as done, so later calls just
     * return the view. The context must be a MainActivity for the cast to succeed.
     */
    final View getPageView(int position) {
        switch (position) {
            case 0:
                if (((View) pages.get(position)).getTag() == null) {
                    ((MainActivity) context).listeningPages.add(new SoftRecommendPage(context, (View) pages.get(position)));
                    ((View) pages.get(position)).setTag("inited");
                }
                break;
            case 1:
                if (((View) pages.get(position)).getTag() == null) {
                    ((MainActivity) context).listeningPages.add(new HotRankFragment(context, (View) pages.get(position)));
                    ((View) pages.get(position)).setTag("inited");
                }
                break;
            case 2:
                if (((View) pages.get(position)).getTag() == null) {
                    ((MainActivity) context).listeningPages.add(new LastRankFragment(context, (View) pages.get(position)));
                    ((View) pages.get(position)).setTag("inited");
                }
                break;
            case 3:
                // Position 3 holds page1View because of the order in which the pages were added.
                if (((View) pages.get(position)).getTag() == null) {
                    ((MainActivity) context).listeningPages.add(new SoftPageOne(context, (View) pages.get(position)));
                    ((View) pages.get(position)).setTag("inited");
                }
                break;
        }
        return (View) pages.get(position);
    }

    private void initViewPager() {
        // 窗口容器滑动视图
        viewPager = (ViewPager) rootView.findViewById(R.id.vPagerSoft);

        pages = new ArrayList();

        // 四个页面视图
        LayoutInflater mInflater = LayoutInflater.from(context);

        page1View = mInflater.inflate(R.layout.new_soft_page01, null);
        page2View = mInflater.inflate(R.layout.new_soft_page02, null);
        page3View = mInflater.inflate(R.layout.new_soft_page03, null);
        page4View = mInflater.inflate(R.layout.new_soft_page04, null);

        // Pager positions 0, 1 and 2 show layouts page02, page03 and page04, and position 3 shows
        // page01; getPageView and TabClickListener3 both depend on this order.
        pages.add(page2View);
        pages.add(page3View);
        pages.add(page4View);
        pages.add(page1View);

        SoftPagerAdapter adapter = new SoftPagerAdapter(this, pages);

        viewPager.setAdapter(adapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still
        // instantiated; page controllers are still only created on selection, through getPageView.
        viewPager.setOffscreenPageLimit(0);

        PageChangeListener listener = new PageChangeListener(this);
        viewPager.setOnPageChangeListener(listener);
        // ViewPager does not report its first page to the listener, so the default page is set up,
        // coloured and logged by calling the listener directly.
        listener.onPageSelected(currentIndex);// 调用一次，进入默认页面初始化
        // These list views are read by TabClickListener3 to scroll a page back to the top.
        listPage1 = (ListView) page1View.findViewById(R.id.Soft_page01_listView);
        listPage2 = (ListView) page2View.findViewById(R.id.Soft_page02_listView);
        listPage3 = (ListView) page3View.findViewById(R.id.Soft_page03_listView);
        listPage4 = (ListView) page4View.findViewById(R.id.Soft_page04_listView);

    }

    ListView listPage1;
    ListView listPage2;
    ListView listPage3;
    ListView listPage4;

    private void initCursor() {
        cursor = (ImageView) rootView.findViewById(R.id.vCursorSoft);
        cursor.setVisibility(View.VISIBLE);
        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenW = dm.widthPixels;

        // 游标宽
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.viewpager_title_line_width);

        // 图片偏移
        cursorOffset = (screenW / 4 - lineWidth) / 2;

        Matrix matrix = new Matrix();
        // Shifts the cursor image to the first slot before any animation runs.
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * Resets all four titles and then colours one; an index outside 0 to 3 leaves all four in the
     * sub-heading colour.
     */
    final void selectTab(int i) {
        resetTabColors();
        switch (i) {
            case 0:
                tabTitle1.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            case 1:
                tabTitle2.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            case 2:
                tabTitle3.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            case 3:
                tabTitle4.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
        }
    }

    private void resetTabColors() {
        tabTitle1.setTextColor(context.getResources().getColor(R.color.main_text_color_sub_heading));
        tabTitle2.setTextColor(context.getResources().getColor(R.color.main_text_color_sub_heading));
        tabTitle3.setTextColor(context.getResources().getColor(R.color.main_text_color_sub_heading));
        tabTitle4.setTextColor(context.getResources().getColor(R.color.main_text_color_sub_heading));
    }

    /**
     * Each pager position maps to a fixed event id; any other position is still recorded, with id
     * -1.
     */
    public void recordPageView(int position) {
        int pageId = -1;
        if (position == 3) {
            pageId = 2002;
        } else if (position == 0) {
            pageId = 2016;
        } else if (position == 1) {
            pageId = 2017;
        } else if (position == 2) {
            pageId = 2018;
        }
        LogUploader.recordEvent(context, pageId);
    }
}
