/*
 * Measures the image cache directory off the UI thread and posts the formatted size to the
 * adapter's handler as a code 2 message.
 */
package com.aa.adapter;

import android.os.Message;

import com.app.common.AppConfig;
import com.app.common.FileUtils;

class CacheSizeThread extends Thread{
	final SettingAdapter adapter;
	
	CacheSizeThread(SettingAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		message.what = 2;
		message.obj = FileUtils.getFormattedFileSize(AppConfig.imagesDir);
		adapter.uiHandler.sendMessage(message);
	}
}
