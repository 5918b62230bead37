package com.app.common;

import android.content.Context;
import android.view.View;

import com.view.control.CustomDialog;
import com.app.bean.ArticleBean;
import com.app.service.AppDownloadManager;

/**
 * "继续下载" on the mobile network warning: closes the dialog and starts the download.
 */
class DialogDownloadListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private final Context context;
	private final ArticleBean bean;

	DialogDownloadListener(CustomDialog dialog, Context context, ArticleBean bean) {
		this.dialog = dialog;
		this.context = context;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppDownloadManager.startDownload(bean);
	}
}
