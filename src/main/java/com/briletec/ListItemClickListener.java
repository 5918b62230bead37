package com.briletec;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aa.adapter.DownloadAdapter;

import wcl.com.yqshop.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadPage page;
    
    ListItemClickListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view1, int arg2, long id) {
        // position 0 is the padding header
        if (arg2 == 0) {
            return;
        }
        // Multiple choice mode is set when a long press starts selection.
        if (page.listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            // Adapter indexes are list positions minus one because of the header row.
            page.adapter.toggleSelection(arg2 - 1);
            page.adapter.getView(arg2 - 1, view1, page.listView);
            // Removing the last selected item leaves selection mode and dismisses the popup in the
            // same way as cancel.
            if (DownloadAdapter.selectedIds.size() == 0) {
                page.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                page.popup.dismiss();
                page.pager.setCanHoriScroll(true);
                MainActivity.viewPager.setCanHoriScroll(true);
            }
            page.updateSelectAllText();
        }
        else {
            page.pager.setCanHoriScroll(true);
            MainActivity.viewPager.setCanHoriScroll(true);
            View extraButtons = view1.findViewById(R.id.lytShrink);
            if (extraButtons != null) {
                // Only one row's extra buttons stay open: the row opened before is collapsed.
                if (DownloadPage.selectedView != view1 && null != DownloadPage.selectedView) {
                    DownloadPage.selectedView.findViewById(R.id.lytShrink).setVisibility(
                            View.GONE);
                    DownloadPage.selectedView.invalidate();
                }
                if (extraButtons.getVisibility() == View.GONE) {
                    DownloadPage.selectedPackage = page.adapter.getTask(arg2 - 1)
                            .getPackageName();
                    extraButtons.setVisibility(View.VISIBLE);
                }
                else {
                    DownloadPage.selectedPackage = null;
                    extraButtons.setVisibility(View.GONE);
                }
                DownloadPage.selectedView = view1;
            }
        }
    }
}
