package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.app.common.AppHelper;
import com.app.common.ExitApplication;
import com.view.control.MyImageView;

import wcl.com.yqshop.R;

/**
 * About page: the app's name and version, closed by the header's back button.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // about_layout must hold the shared second header and tvVersion, since the next lines cast
        // them without null checks.
        setContentView(R.layout.about_layout);
        ((MyImageView) findViewById(R.id.second_header_ivItem)).setOnClickListener(new AboutCloseListener(this));
        ((TextView) findViewById(R.id.second_header_tvTitle)).setText(getResources().getString(R.string.about_title));
        ((TextView) findViewById(R.id.tvVersion)).setText(getResources().getString(R.string.about_version, AppHelper.getVersionName(this, getPackageName())));
        // Registered with ExitApplication only after the views are set up.
        ExitApplication.getInstance().addActivity(this);
    }
}
