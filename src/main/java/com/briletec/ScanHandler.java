/*
 * Handler that ignores the content of each message: it opens ZXingActivity from the owning
 * LinkPcView's context and logs a debug line.
 */
package com.briletec;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aa.zxing.ZXingActivity;

/**
 * 延时后打开扫描
 * 
 */
class ScanHandler extends Handler {

	final LinkPcView owner;

	ScanHandler(LinkPcView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// 打开扫描链接窗口
		Intent intent = new Intent(this.owner.context, ZXingActivity.class);
		this.owner.context.startActivity(intent);

		Log.d("BrileTec", "layConnectPc");
	}

}
