/*
 * Opens the system accessibility settings screen on click. It passes no extras, so the platform
 * resolves the action and launches it through the stored activity.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class AccessibilitySettingsClickListener implements View.OnClickListener {
    final MainPageController controller;
    final Activity activity;

    AccessibilitySettingsClickListener(MainPageController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        activity.startActivity(intent);
    }
}
