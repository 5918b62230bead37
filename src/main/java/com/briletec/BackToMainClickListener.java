/*
 * Leaves the web-view screen for MainActivity. It starts MainActivity with no transition
 * animation, finishes the current activity, and only then sets RESULT_OK on it.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BackToMainClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    BackToMainClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.overridePendingTransition(0, 0);
        this.activity.finish();
        // The result is set after finish.
        this.activity.setResult(Activity.RESULT_OK);
    }
}
