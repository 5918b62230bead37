/*
 * Empties the image cache directory on a background thread, then measures the directory again and
 * posts the new size as a code 3 message for the adapter's handler.
 */
package com.aa.adapter;

import android.os.Message;

import com.app.common.AppConfig;
import com.app.common.FileUtils;

import java.io.File;

class DeleteCacheThread extends Thread {
	final ConfirmDeleteClickListener listener;
	
	DeleteCacheThread(ConfirmDeleteClickListener listener){
		super();
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Set here and cleared by the handler on code 3, so the settings click does not open a
		// second dialog while a deletion runs.
		listener.adapter.clearingCache = true;
		FileUtils.deleteFiles(new File(AppConfig.imagesDir), new String[0]);
		Message message = Message.obtain();
		message.what = 3;
		message.obj = FileUtils.getFormattedFileSize(AppConfig.imagesDir) ;
		
		listener.adapter.uiHandler.sendMessage(message);
	}
}
