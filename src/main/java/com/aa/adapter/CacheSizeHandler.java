/*
 * Receives results on the adapter's handler thread and writes the cache size into the settings
 * label. Code 2 comes from the size query, and code 3 comes from the deletion, which also clears
 * the busy flag and shows a toast.
 */
package com.aa.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CacheSizeHandler extends Handler {
	final SettingAdapter adapter;
	
	CacheSizeHandler(SettingAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 2){
			adapter.cacheSizeText.setText("缓存大小为" + msg.obj);
		} else if(msg.what == 3){
			adapter.clearingCache=false;
			Toast.makeText(adapter.context, "清除成功", 2000).show();
			adapter.cacheSizeText.setText("缓存大小为" + msg.obj);
		}
	}
}
