/*
 * Presents a two-button dialog whose title, body and button labels all come from Intent extras.
 * The OK button is wired to UninstallClickListener and cancel to ClearTempClickListener. While
 * open, the activity listens for package-removed broadcasts through PackageRemovedReceiver and
 * unregisters that receiver in finish().
 */
package com.briletec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import wcl.com.yqshop.R;

public class InstallWorkActivity extends Activity {
    private TextView okButton;
    private TextView titleView;
    private TextView contentView = null;
    private PackageRemovedReceiver packageReceiver = null;
    /**
     * Read from the "flag" extra, with 1 when it is absent.
     */
    private int flag = 1;
    private TextView cancelButton = null;
    String okText = null;
    private String cancelText = null;
    private String titleText = null;
    private String contentText = null;

    private void initViews() {
        this.cancelButton = (TextView) findViewById(R.id.btn_cancal_dialog);
        this.okButton = (TextView) findViewById(R.id.btn_ok_dialog);
        this.titleView = (TextView) findViewById(R.id.title_dialog);
        this.contentView = (TextView) findViewById(R.id.content_dialog);
        bindData();
    }

    private void bindData() {
        this.cancelButton.setText(this.cancelText);
        this.okButton.setText(this.okText);
        this.titleView.setText(this.titleText);
        this.contentView.setText(this.contentText);
        // Text is set before the listeners are attached; both labels stay null if their extras
        // were not sent.
        this.cancelButton.setOnClickListener(new ClearTempClickListener(this));
        this.okButton.setOnClickListener(new UninstallClickListener(this));
    }

    public void registerPackageReceiver(Context context) {
        this.packageReceiver = new PackageRemovedReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter must list that scheme to
        // match ACTION_PACKAGE_REMOVED.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The receiver is registered on the given context but unregistered on this activity in
        // finish(), so the two must be the same object; onCreate passes this.
        context.registerReceiver(this.packageReceiver, intentFilter);
    }

    @Override // android.app.Activity
    public void finish() {
        // Unregisters only when registration happened, so finish() works even before onCreate has
        // registered.
        if (this.packageReceiver != null) {
            unregisterReceiver(this.packageReceiver);
        }
        super.finish();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.normal_dialog);
        Intent intent = getIntent();
        this.flag = intent.getIntExtra("flag", 1);
        this.okText = intent.getStringExtra("okTxt");
        this.cancelText = intent.getStringExtra("cancelTxt");
        this.titleText = intent.getStringExtra("titleTxt");
        this.contentText = intent.getStringExtra("contentTxt");
        // Touches outside the dialog do not close it; only the buttons or BACK do.
        setFinishOnTouchOutside(false);
        initViews();
        registerPackageReceiver(this);
    }
}
