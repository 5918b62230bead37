/*
 * Drives the PC-link page. It shows a six-digit link code built from the device's Wi-Fi IP, a
 * prompt to turn on Wi-Fi, or a prompt to install the link service. Tapping the prompt starts that
 * service's download or install. The constructor wires click handlers, an UpdateDialog that
 * fetches the service package, a content observer, a download listener and a connectivity
 * receiver. These callbacks re-enter through refreshLinkStatus (code text and spinner) and
 * loadLinkMode (USB or Wi-Fi icon and panel visibility). unregisterAll must be called when the
 * page goes away to undo the registrations and dismiss the dialog.
 */
package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.view.control.MyImageView;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadListener;
import com.app.service.DownloadTask;

import wcl.com.yqshop.R;

public class LinkPcView implements View.OnClickListener {
	Context context;
	private View resultView;
	private TextView linkCodeText;

	private UpdateDialog linkClient;
	private ProgressBar progressBar;

	public LinkPcView(final Context context, final View rootView) {
		this.context = context;

		((MyImageView) rootView.findViewById(R.id.ivScan)).setOnClickListener(this);

		// rootView must already carry the result panel as its tag_id_01 tag, because loadLinkMode
		// dereferences it during this constructor.
		this.resultView = (View) rootView.getTag(R.string.tag_id_01);

		this.linkCodeText = (TextView) rootView.findViewById(R.id.tvLinkCode);
		this.linkCodeText.setOnClickListener(this);

		this.progressBar = (ProgressBar) rootView.findViewById(R.id.linkProgressBar);
		// 加载服务状态
		refreshLinkStatus();
		// refreshLinkStatus above ran while linkClient was still null, so getSelectedAddress
		// passed null to getTaskStatus there.
		this.linkClient = new UpdateDialog(context, false);
		this.linkClient.setPackageName("com.az.helpserver");

		this.linkClient.setAutoInstall(false);
		this.linkClient.startUpdate();

		// 是否加载USB模式
		this.loadLinkMode();

		// Field initializers for serviceListener and networkReceiver have already run, so both are
		// non-null when registered below; only the observer is created here.
		this.contentObserver = new PcContentObserver(this,new Handler());

		this.context.getContentResolver().registerContentObserver(Uri.parse("content://com.i4.entry.PCSerContentProvider/link_pc_info"), true,
				contentObserver);

		// 侦听下载任务
		AppDownloadManager.addListener(serviceListener);

		// 注册网络侦听器
		this.registerConnectivityReceiver();
	}

	// 获取到的int ip转成字符串
	private String intToIp(int address) {
		return (address & 0xFF) + "." + (0xFF & address >> 8) + "." + (0xFF & address >> 16) + "."
				+ (0xFF & address >> 24);
	}

	private String buildPcCode() {
		// getLocalIp also turns Wi-Fi on if it is off.
		String ip = getLocalIp(this.context);
		String[] ips = ip.split("[.]");
		if (ips.length == 4) {
			return "" + (Integer.parseInt(ips[2]) + 100) + (Integer.parseInt(ips[3]) + 100);
		} else {
			return "";
		}
	}

	// 获取当前下载任务的下载地址
	private String getSelectedAddress() {
		// Null when there is no dialog or it has no task yet; that value goes straight into
		// getTaskStatus.
		return this.linkClient != null && this.linkClient.getTask() != null ? this.linkClient.getTask().getHint()
				: null;
	}
	
	// 刷新按钮状态
	final void refreshLinkStatus() {
			int state = AppDownloadManager.getTaskStatus(this.getSelectedAddress());
			// 停止加载框
			this.hideLoading();

			// A nonzero result leads to the link code or Wi-Fi prompt; zero leads to the spinner
			// or the install prompt.
			int version = AppHelper.compareVersionCode(this.context, "com.az.helpserver", 0);
			// 判断版本号和当前的大小
			if (version != 0) {
				// 连接WiFi
				ConnectivityManager connectivityManager = (ConnectivityManager) this.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isAvailable()) {
					// Type
					int netType = activeNetInfo.getType();
					// State
					NetworkInfo.State netState = activeNetInfo.getState();
					// The code is shown only on a connected Wi-Fi network; any other network type,
					// a state other than connected, or no network shows the open-Wi-Fi prompt,
					// which onClick recognises by its text.
					if (netType == ConnectivityManager.TYPE_WIFI && (netState != null && NetworkInfo.State.CONNECTED == netState)) {
						this.linkCodeText.setText(this.buildPcCode());
					} else {
						this.linkCodeText.setText(this.context.getResources().getString(R.string.open_wifi));
					}
				} else {
					this.linkCodeText.setText(this.context.getResources().getString(R.string.open_wifi));
				}
			} else {
				// 判断是否已经下载完成或正在下载中
				if (state < 5 && state > 0) {
					this.showLoading();
				} else {
					this.linkCodeText.setText(this.context.getResources().getString(R.string.install_link_service));
				}
			}
	}
	
	private DownloadListener serviceListener = new LinkServiceListener(this);

	private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);

	private PcContentObserver contentObserver ;
	
	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered once in the constructor; unregisterAll removes it.
		this.context.registerReceiver(networkReceiver, filter);
	}
	
	/**
	 * 通过wifi获取当前ip地址
	 */
	public String getLocalIp(Context context) {
		// 获取wifi服务
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if(!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}
	
	public void showLoading() {
		this.progressBar.setVisibility(View.VISIBLE);
		// With the text cleared, onClick matches neither prompt, so taps on the code view do
		// nothing while loading.
		this.linkCodeText.setText("");
	}
	
	public void hideLoading() {
		this.progressBar.setVisibility(View.GONE);
	}
	
	// 安装连接服务
	public void onLinkCodeClicked() {
		int state = AppDownloadManager.getTaskStatus(this.getSelectedAddress());
		ArticleBean task = null;
		// State 5 installs the existing task at once; any other state queues a fresh download from
		// the dialog's task, but only after checkBeforeInstall passes.
		if (state == 5) {
			// 立刻安装
			DownloadTask downloadTask = AppDownloadManager.findTaskById(this.getSelectedAddress());
			AppDownloadManager.installTask(downloadTask);
		} else {

			task = this.linkClient.getTask();
			if (task != null) {
				if (!AppHelper.checkBeforeInstall(this.context, task)) {
					return;
				}
				// The download manager keys tasks by URL, so the URL is the id used to fetch and
				// enqueue the task.
				String id = AppDownloadManager.createTaskFromBean(task).getUrl();
				AppDownloadManager.enqueueTask(AppDownloadManager.getTask(id));

				this.showLoading();
			} else {
				// 显示加载提示
				Toast.makeText(this.context, this.context.getString(R.string.geting_last_version), Toast.LENGTH_LONG).show();
			}
		}
	}


	public void loadLinkMode() {
		// 0为USB，1为WIFI
		Cursor cursor = null;
		// Defaults are mode 0 (USB) and state -1, and they stay when the provider has no row with
		// _id 1 or the query fails.
		int mode = 0, state = -1;
		try {
			cursor = this.context.getContentResolver().query(Uri.parse("content://com.i4.entry.PCSerContentProvider/link_pc_info"), null, "_id = ?", new String[] { "1" }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					mode = cursor.getInt(cursor.getColumnIndex("mode"));
					state = cursor.getInt(cursor.getColumnIndex("state"));
				}
			}

		} catch (Exception e) {
			// Errors are only logged; the defaults or whatever was read before the error are used
			// below.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		TextView txt = (TextView) this.resultView.findViewById(R.id.tvTitle0);
		MyImageView image = (MyImageView) this.resultView.findViewById(R.id.ivLinkIcon);

		// Modes other than 0 and 1 leave the icon and title as they were.
		switch (mode) {
		case 0:
			image.setImageResource(R.drawable.usb_connected);
			txt.setText(this.context.getResources().getString(R.string.usb_connect));
			break;
		case 1:
			image.setImageResource(R.drawable.wifi_connected);
			txt.setText(this.context.getResources().getString(R.string.wifi_connect));
			break;
		}

		// State -1 hides the result panel and shows the sibling vPagerLinkPc view, 0 does the
		// reverse, and other states change neither. The panel's parent must be a RelativeLayout.
		switch (state) {
		case -1:
			this.resultView.setVisibility(View.GONE);
			// 显示链接装机必备提示界面
			RelativeLayout parent = (RelativeLayout) this.resultView.getParent();
			View link = parent.findViewById(R.id.vPagerLinkPc);
			link.setVisibility(View.VISIBLE);
			break;
		case 0:
			this.resultView.setVisibility(View.VISIBLE);
			RelativeLayout parent2 = (RelativeLayout) this.resultView.getParent();
			View link2 = parent2.findViewById(R.id.vPagerLinkPc);
			link2.setVisibility(View.GONE);
			break;
		}

	}

	// 卸载所有注册器等
	protected void unregisterAll() {
		// All steps share one try, so an IllegalArgumentException from one step skips the steps
		// after it.
		try {
		// 关闭服务监听器
		AppDownloadManager.removeListener(this.serviceListener);

		// 注销内容观察者
		this.context.getContentResolver().unregisterContentObserver(contentObserver);

		// 关闭网络侦听器
		this.context.unregisterReceiver(networkReceiver);

		if (this.linkClient != null)
			this.linkClient.dismiss();

		} catch(IllegalArgumentException e) {
			// 抛出没有 注册广播异常
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ivScan:
			// 延时500毫秒后打开扫描
			AppHelper.startCountdown(new ScanHandler(this), 500);
			break;
		case R.id.tvLinkCode:
			// 点击下载或，刷新
			TextView textView = (TextView) v;
			String installService = this.context.getResources().getString(R.string.install_link_service);
			CharSequence shownText = textView.getText();
			// The action is chosen by the text shown: the install prompt starts the install, the
			// Wi-Fi prompt opens Wi-Fi settings, and a link code or empty text does nothing.
			if (installService.equals(shownText)) {
				this.onLinkCodeClicked();
			} else {
				String openWifi = this.context.getResources().getString(R.string.open_wifi);
				if(openWifi.equals(textView.getText())) {
					this.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}
			}
			
			break;
		}
	}
	
}
