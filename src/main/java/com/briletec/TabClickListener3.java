/*
 * Handles a tap on one tab title. It colours that title, and if the pager already shows that tab
 * it scrolls the tab's list back to the top. It then jumps to the tab without a smooth scroll.
 * Because of the page order the controller uses, title n shows listPage n+1, and title 4 shows
 * listPage1.
 */
package com.briletec;

import android.view.View;

import wcl.com.yqshop.R;

class TabClickListener3 implements View.OnClickListener {

    final SoftTabController outer;
    private int tabIndex;

    public TabClickListener3(SoftTabController controller, int index) {
        outer = controller;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        outer.selectTab(tabIndex);

        switch (v.getId()) {
            case R.id.txtSoftTitle1:
                // Both the listener's index and the view id must match, so the list reset only
                // happens for a listener attached to its own title.
                if (tabIndex == 0 && outer.viewPager.getCurrentItem() == 0) {
                    outer.listPage2.setSelection(0);
                }
                break;
            case R.id.txtSoftTitle2:
                if (tabIndex == 1 && outer.viewPager.getCurrentItem() == 1) {
                    outer.listPage3.setSelection(0);
                }
                break;
            case R.id.txtSoftTitle3:
                if (tabIndex == 2 && outer.viewPager.getCurrentItem() == 2) {
                    outer.listPage4.setSelection(0);
                }
                break;
            case R.id.txtSoftTitle4:
                if (tabIndex == 3 && outer.viewPager.getCurrentItem() == 3) {
                    outer.listPage1.setSelection(0);
                }
                break;
        }
        // When the tab differs from the current one, the jump triggers PageChangeListener, which
        // animates the cursor and logs the view.
        outer.viewPager.setCurrentItem(tabIndex, false);
    }
}
