/*
 * Registers an IWXAPI with the app id on creation and passes the launching intent to handleIntent,
 * which calls back into onResp with the share result.
 */
package com.aa.anconnect.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wcl.com.yqshop.R;

/**
 * Receives share results through the callbacks of IWXAPIEventHandler and closes itself after showing a toast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
	}

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		int errcode = resp.errCode;
		int strid = R.string.share_failed;
		// Error code 0 selects the success text, -2 the cancel text, and any other code the
		// failure text.
		if (errcode == 0)
			strid = R.string.share_success;
		else if (errcode == -2)
			strid = R.string.share_cancel;

		Toast.makeText(this, strid, Toast.LENGTH_LONG).show();
		this.finish();
	}
}
