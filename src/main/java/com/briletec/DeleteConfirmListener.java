/*
 * Confirms a delete from the dialog: it closes the dialog, logs the event, removes the selected
 * tasks through the adapter, then leaves multi-select by clearing choices, hiding the action popup
 * and unlocking paging on both pagers.
 */
package com.briletec;

import android.view.View;
import android.widget.ListView;

import com.app.common.LogUploader;

class DeleteConfirmListener implements View.OnClickListener {
    final DownloadPage page;
    
    DeleteConfirmListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public void onClick(View v) {
        page.deleteDialog.dismiss();
        LogUploader.recordEvent(page.context, 5010);
        
        page.adapter.deleteSelected();
        
        page.listView.clearChoices();
        page.listView.invalidate();
        page.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        page.popup.dismiss();
        page.pager.setCanHoriScroll(true);
        MainActivity.viewPager.setCanHoriScroll(true);
    }
}
