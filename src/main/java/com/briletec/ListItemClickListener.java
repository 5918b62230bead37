/*
 * Handles taps on rows of the download list. In multi-select mode a tap toggles that row's
 * selection and leaves the mode when nothing stays selected; otherwise a tap opens or closes the
 * row's extra button area, closing the one on any other open row, and records the open row in
 * DownloadPage's static fields.
 */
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
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position 0 is the padding header
        if (position == 0) {
            return;
        }
        // Multiple choice mode is set when a long press starts selection.
        if (page.listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            // The adapter index is the list position minus the header; getView is called with the
            // tapped row so that row is rebound at once.
            page.adapter.toggleSelection(position - 1);
            page.adapter.getView(position - 1, view, page.listView);
            // Deselecting the last item leaves multi-select and unlocks paging.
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
            View extraButtons = view.findViewById(R.id.lytShrink);
            if (extraButtons != null) {
                // Only one row is open at a time: a different previously open row is collapsed
                // first.
                if (DownloadPage.selectedView != view && null != DownloadPage.selectedView) {
                    DownloadPage.selectedView.findViewById(R.id.lytShrink).setVisibility(
                            View.GONE);
                    DownloadPage.selectedView.invalidate();
                }
                // selectedPackage is set on open and cleared on close, so it names the open row's
                // package or is null.
                if (extraButtons.getVisibility() == View.GONE) {
                    DownloadPage.selectedPackage = page.adapter.getTask(position - 1)
                            .getPackageName();
                    extraButtons.setVisibility(View.VISIBLE);
                }
                else {
                    DownloadPage.selectedPackage = null;
                    extraButtons.setVisibility(View.GONE);
                }
                DownloadPage.selectedView = view;
            }
        }
    }
}
