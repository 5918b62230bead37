/*
 * Closes the page's delete confirmation dialog when its cancel button is tapped; the current
 * selection stays as it was.
 */
package com.briletec;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    final DownloadPage page;
    
    DeleteCancelListener(DownloadPage downloadpage) {
        page = downloadpage;
    }
    
    @Override
    public void onClick(View v) {
        page.deleteDialog.dismiss();
    }
}
