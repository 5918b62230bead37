/*
 * Click handler that sets RESULT_OK on LinkPcActivity and then finishes it; the result is set
 * first so it is delivered with the finish.
 */
package com.briletec;

import android.app.Activity;
import android.view.View;

class CloseLinkPcListener implements View.OnClickListener {

    final LinkPcActivity activity;

    CloseLinkPcListener(LinkPcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭页面
    	this.activity.setResult(Activity.RESULT_OK);
    	this.activity.finish();
    }
}
