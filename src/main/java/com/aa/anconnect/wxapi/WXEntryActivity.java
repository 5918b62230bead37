package com.aa.anconnect.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.b.b.h.a_2;
import com.tencent.b.b.h.b_2;
import com.tencent.b.b.h.e;

import wcl.com.yqshop.R;

/**
 * Receives share results through the callbacks of b_2 and closes itself after showing a toast.
 */
public class WXEntryActivity extends Activity implements b_2 {
	private a_2 api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = e.a(this, "YOUR_WECHAT_APP_ID", false);
		api.a("YOUR_WECHAT_APP_ID");
		api.a(getIntent(), this);
	}

	@Override
	public void a(com.tencent.b.b.d.a_2 req) {
	}

	@Override
	public void a(com.tencent.b.b.d.b_2 resp) {
		// A code of 0 means success and -2 means the share was cancelled. Any other code is shown
		// as a failure.
		int errcode = resp.a;
		int strid = R.string.share_failed;
		if (errcode == 0)
			strid = R.string.share_success;
		else if (errcode == -2)
			strid = R.string.share_cancel;

		Toast.makeText(this, strid, Toast.LENGTH_LONG).show();
		// Finishes the activity immediately, so this screen is never left open.
		this.finish();
	}
}
