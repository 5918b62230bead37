/*
 * Starts multi-select on a long press: the first one switches the list to multiple choice, locks
 * paging, selects the pressed row, routes Back to the page and shows the action popup. Every long
 * press also collapses the pressed row and any open row.
 */
package com.briletec;

import android.view.View;
import android.widget.AdapterView;

import wcl.com.yqshop.R;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadPage page;
    
    ListItemLongClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (page.listView.getChoiceMode() != android.widget.ListView.CHOICE_MODE_MULTIPLE) {
            page.listView.setChoiceMode(android.widget.ListView.CHOICE_MODE_MULTIPLE);
            page.pager.setCanHoriScroll(false);
            MainActivity.viewPager.setCanHoriScroll(false);
            // The adapter index is the list position minus the header.
            page.adapter.toggleSelection(position - 1);
            page.adapter.notifyDataSetChanged();
            page.listView.setOnKeyListener(page);
            page.showPopup();
        }
        View extraButtons = view.findViewById(R.id.lytShrink);
        if (extraButtons != null) {
            if (DownloadPage.selectedView != view && null != DownloadPage.selectedView) {
                DownloadPage.selectedView.findViewById(R.id.lytShrink).setVisibility(
                        View.GONE);
                DownloadPage.selectedView.invalidate();
            }
            DownloadPage.selectedPackage = null;
            extraButtons.setVisibility(View.GONE);
            DownloadPage.selectedView = view;
        }
        // Returning true consumes the press, so no item click follows it.
        return true;
    }
}
