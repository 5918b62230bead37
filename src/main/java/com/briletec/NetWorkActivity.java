package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import wcl.com.yqshop.R;

/**
 * Dialog shown when the network turns to mobile data while apps download: go on downloading, or
 * stop the downloads.
 */
public class NetWorkActivity extends Activity {

	/**
	 * setContentView must run first: until the layout is set, findViewById finds none of the
	 * dialog's views. Both buttons get this activity, and touches outside the dialog do not close
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_dialog);
		// Touches outside the dialog do not close it, so one of the two buttons is used.
		setFinishOnTouchOutside(false);
		((TextView) findViewById(R.id.title_dialog)).setText(getResources().getString(R.string.tips_3g_title));
		((TextView) findViewById(R.id.content_dialog)).setText(getResources().getString(R.string.tips_3g));
		TextView okButton = (TextView) findViewById(R.id.btn_ok_dialog);
		okButton.setText(getResources().getString(R.string.continue_download));
		okButton.setOnClickListener(new ResumeDownloadListener(this));
		TextView cancelButton = (TextView) findViewById(R.id.btn_cancal_dialog);
		cancelButton.setText(getResources().getString(R.string.cancel));
		cancelButton.setOnClickListener(new ClearTempAndExitListener(this));
	}
}
