/*
 * Confirms the clear-cache dialog. It closes the dialog, shows an in-progress label and starts
 * DeleteCacheThread, whose result reaches the label through the adapter's handler.
 */
package com.aa.adapter;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
	final AlertDialog dialog;
	final SettingAdapter adapter;
	
	ConfirmDeleteClickListener(SettingAdapter setting, AlertDialog dialog){
		this.adapter = setting;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
        //清除文件按钮
		adapter.cacheSizeText.setText("正在删除中...");
		
		new DeleteCacheThread(this).start();
	}
}
