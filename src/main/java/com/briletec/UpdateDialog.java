/*
 * Wraps an update prompt and runs an update check for this app or another package. Construction
 * inflates normal_dialog, finds its views and registers an install-state listener. startUpdate
 * then sends a background request whose callback gets this object. OK starts downloading the info
 * stored in its tag, while cancel and dismiss unregister the listener.
 */
package com.briletec;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.BackgroundTask;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;

import wcl.com.yqshop.R;

/**
 * 更新dialog 在此dialog中进行应用更新的尝试
 */
public class UpdateDialog implements View.OnClickListener {

	private LayoutInflater inflater;
	Context context = null;
	public Dialog dialog;
	View dialogView;
	private boolean forced = false;
	TextView okButton;
	TextView cancelButton;
	TextView titleText;
	TextView contentText;
	private ArticleBean task;
	boolean autoInstall = false;
	String packageName = null;
	public boolean started = false;
	DownloadListener listener = new InstallStateListener(this);

	public UpdateDialog(Context context) {
		this.context = context;
		initViews();
	}

	public UpdateDialog(Context context, boolean forced) {
		this.context = context;
		this.forced = forced;
		initViews();
	}

	private void initViews() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.normal_dialog, null);

		cancelButton = (TextView) dialogView
				.findViewById(R.id.btn_cancal_dialog);
		okButton = (TextView) dialogView.findViewById(R.id.btn_ok_dialog);
		titleText = (TextView) dialogView.findViewById(R.id.title_dialog);
		contentText = (TextView) dialogView.findViewById(R.id.content_dialog);
		// Each instance listens from construction until dismiss or the cancel button removes the
		// listener.
		AppDownloadManager.addListener(listener);
	}

	public ArticleBean getTask() {
		return task;
	}

	public void setTask(ArticleBean task) {
		this.task = task;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;
	}

	public void startUpdate() {
		started = true;
		BackgroundTask mTask = new BackgroundTask(context, forced);
		mTask.setCallback(new UpdateCheckCallback(this, mTask));
		// The query carries the installed version code. With packageName null it is this app's
		// own; for example, code 12 gives selfSoftUpdate.go?versionCode=12 on the base URL.
		// Otherwise the named package's code goes to connectService.go.
		if (packageName == null) {
			mTask.execute(AppConfig.baseUrl
					+ "softManager/selfSoftUpdate.go?versionCode="
					+ AppHelper.getVersionCode(context,
							context.getPackageName()));
		} else if (packageName != null) {
			mTask.execute(AppConfig.baseUrl
					+ "softManager/connectService.go?versionCode="
					+ AppHelper.getVersionCode(context, packageName));
		}
	}

	public void dismiss() {
		// Nothing in this class assigns dialog, so it may be null here; the listener is removed
		// either way.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		AppDownloadManager.removeListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancal_dialog:
			AppDownloadManager.removeListener(listener);
			dialog.cancel();
			break;
		case R.id.btn_ok_dialog:
			// The OK button's tag under tag_url must hold the ArticleBean to download.
			ArticleBean softInfo = (ArticleBean) v
					.getTag(R.string.tag_url);
			AppDownloadManager.startDownload(softInfo);
			// A selected item keeps the dialog open, with OK showing the downloading text and no
			// longer clickable; otherwise the dialog closes.
			if (softInfo.isSelected()) {
				okButton.setText(context.getResources().getString(
						R.string.downloading));
				okButton.setClickable(false);
			} else {
				dialog.cancel();
			}
			break;
		default:
			break;
		}
	}

}
