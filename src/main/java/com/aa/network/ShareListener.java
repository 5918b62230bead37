package com.aa.network;

import android.widget.Toast;

import com.briletec.ShareActivity;
import com.tencent.tauth.IUiListener;

import wcl.com.yqshop.R;

/**
 * Result of a QQ share, shown as a toast: success, failure or cancel.
 */
public class ShareListener implements IUiListener {
	final ShareActivity activity;

	public ShareListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(activity.getApplicationContext(), R.string.share_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(String message) {
		Toast.makeText(activity.getApplicationContext(), R.string.share_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity.getApplicationContext(), R.string.share_cancel, Toast.LENGTH_SHORT).show();
	}
}
