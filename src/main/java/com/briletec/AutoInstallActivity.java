package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import wcl.com.yqshop.R;

/**
 * Guide shown before the first automatic install: it explains the accessibility service that
 * installs downloaded apps and opens the accessibility settings.
 */
public class AutoInstallActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_install_layout);
        // AppHelper shows this guide while the "autofirst" flag is 0, so it is set here to show it once.
        SharedPreferences.Editor editor = getSharedPreferences("autofirst", Context.MODE_PRIVATE).edit();
        editor.putInt("autofirst", 1);
        // commit() writes synchronously, so the flag is stored before the guide can be closed.
        editor.commit();
        findViewById(R.id.btnAutoInstallOpen).setOnClickListener(this);
        findViewById(R.id.btnAutoInstallLater).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons close the guide; only the open button first opens the accessibility
        // settings.
        if (view.getId() == R.id.btnAutoInstallOpen) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
        finish();
    }
}
