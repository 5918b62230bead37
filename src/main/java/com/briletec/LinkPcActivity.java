/*
 * Shows a two-page pager for linking to a PC, with two tab titles that highlight the current page
 * and a cursor view sized to half the tab row. Tab clicks and page changes go through
 * TabClickListener and IndicatorPageListener, which reach updateTabBackGround through
 * applyTabSelection. The cursor fields are shared state for those listeners. The unlink button
 * asks an external service to unlink, and finish() unregisters linkController when it is set.
 */
package com.briletec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.common.ExitApplication;
import com.view.control.MyImageView;
import com.aa.swipe.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class LinkPcActivity extends SwipeBackActivity implements View.OnClickListener {
    ViewPager viewPager;
    private TextView pcTitle1 = null;
    private TextView pcTitle2 = null;
    View cursorView = null;
    /**
     * Cursor width in pixels, its current offset and the page it sits on, shared with the page
     * listener.
     */
    int cursorWidth = 0;
    int cursorOffset = 0;
    int cursorPage = 0;
    private int startPage = 0;
    private List pageViews = null;
    View page01View = null;
    private View page02View = null;
    LinkPcView linkController = null;

    private void initPager() {
        this.viewPager = (ViewPager) findViewById(R.id.vPagerLinkPc);
        this.pageViews = new ArrayList();
        LayoutInflater layoutInflater = getLayoutInflater();
        this.page01View = layoutInflater.inflate(R.layout.link_pc_page01, null);
        this.page02View = layoutInflater.inflate(R.layout.link_pc_page02, null);
        this.pageViews.add(this.page01View);
        this.pageViews.add(this.page02View);
        this.viewPager.setAdapter(new LinkPagerAdapter(this, this.pageViews));
        this.viewPager.setCurrentItem(this.startPage);
        this.viewPager.setOffscreenPageLimit(2);
        IndicatorPageListener pageListener = new IndicatorPageListener(this);
        // The cursor page starts at the starting page so its first move begins from the right
        // tab.
        this.cursorPage = this.startPage;
        this.viewPager.setOnPageChangeListener(pageListener);
        View resultView = findViewById(R.id.layResult);
        // Both pages carry the result panel under tag_id_01, so code holding either page can reach
        // it.
        this.page01View.setTag(R.string.tag_id_01, resultView);
        this.page02View.setTag(R.string.tag_id_01, resultView);
        resultView.findViewById(R.id.tvUnLinkPc).setOnClickListener(this);
    }

    void updateTabBackGround(int i) {
        // Both titles are reset first; an index other than 0 or 1 leaves neither highlighted.
        resetTitleColors();
        switch (i) {
            case 0:
                this.pcTitle1.setTextColor(getResources().getColor(R.color.main_color));
                return;
            case 1:
                this.pcTitle2.setTextColor(getResources().getColor(R.color.main_color));
                return;
            default:
                return;
        }
    }

    // Lets the listener classes of this package highlight a tab title.
    static void applyTabSelection(LinkPcActivity activity, int i) {
        activity.updateTabBackGround(i);
    }

    private void initHeader(String title) {
        ((MyImageView) findViewById(R.id.second_header_ivItem)).setOnClickListener(new CloseLinkPcListener(this));
        ((TextView) findViewById(R.id.second_header_tvTitle)).setText(title);
    }

    private void initTitles() {
        this.pcTitle1 = (TextView) findViewById(R.id.txtLinkPcTitle1);
        this.pcTitle2 = (TextView) findViewById(R.id.txtLinkPcTitle2);
        this.pcTitle1.setOnClickListener(new TabClickListener(this, 0));
        this.pcTitle2.setOnClickListener(new TabClickListener(this, 1));
    }

    private void initCursor() {
        this.cursorView = findViewById(R.id.vCursorLinkPc);
        // Screen width minus twice the left padding, plus twice the title padding, then halved:
        // 1080 wide with 30 and 10 gives (1080-60)+20 = 1040, so the cursor is 520.
        this.cursorWidth = (getWindowManager().getDefaultDisplay().getWidth() - (getResources().getDimensionPixelSize(R.dimen.link_top_padding_left) * 2)) + (getResources().getDimensionPixelSize(R.dimen.link_top_title_padding_right) * 2);
        this.cursorWidth /= 2;
    }

    private void resetTitleColors() {
        this.pcTitle1.setTextColor(getResources().getColor(R.color.viewpager_seconde_title_word_color));
        this.pcTitle2.setTextColor(getResources().getColor(R.color.viewpager_seconde_title_word_color));
    }

    @Override // android.app.Activity
    public void finish() {
        // linkController is not assigned in this class, so unregisterAll runs only if code
        // elsewhere has set it.
        if (this.linkController != null) {
            this.linkController.unregisterAll();
        }
        super.finish();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUnLinkPc:
                // Targets the service by explicit package and passes type 2 as the request kind.
                Intent intent = new Intent("com.az.helpserver.PCService");
                intent.setPackage("com.az.helpserver");
                intent.putExtra("type", 2);
                startService(intent);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.link_pc_layout);
        // The titles exist before the pager is built, because any tab highlight dereferences both
        // title views.
        initCursor();
        initTitles();
        initPager();
        initHeader(getResources().getString(R.string.connect_pc));
        ExitApplication.getInstance().addActivity(this);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }
}
