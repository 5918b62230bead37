/*
 * Listens for system package broadcasts, keeps the stored download state of the affected package
 * in step with what is installed, and rebroadcasts each event under its own action. For install,
 * removal and replacement it reads the package name from the intent data and looks up that
 * package's download rows through DownloadDao. It may switch the first row's state between 5 and 6
 * with updateStatesAndDate, then sends a new broadcast carrying packageName, downloadDate and,
 * when a stored row applies, bUrl.
 */
package com.aa.broadcastreceiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.bean.DownloadInfo;
import com.download.database.DownloadDao;
import com.app.common.AppHelper;

import java.util.List;

public class BootReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		  if (intent.getAction().equals(  
		   DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {  
		  }
		  
		  if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {  
		  }

		  if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			  
			// For package broadcasts the data URI has the form package:<name>, so the
			// scheme-specific part is the bare package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			
			// Version of the installed package, compared below with the stored version_code.
			int versionCode=AppHelper.getVersionCode(context, packageName);
			
				long downloadDate = System.currentTimeMillis();// 安装时间
				// Sent at the end of this branch whether or not a stored row matched; bUrl is
				// added only on a match.
				Intent broadcast = new Intent("bootReeceiver.intent.action.PACKAGE_ADDED");
				broadcast.putExtra("packageName", packageName);
				broadcast.putExtra("downloadDate", downloadDate);
				// hasDownloadPackage counts rows with this package_name, so inside this block the
				// list has at least one row and get(0) exists; rows are ordered by thread_id
				// ascending, so get(0) is the lowest thread's row.
				if (DownloadDao.getInstance(context).hasDownloadPackage(packageName)) {
					List<DownloadInfo> downloadInfos = DownloadDao.getInstance(
							context).getDownloadInfosByPackage(packageName);

					// This checks that the first row has states 5 and a stored version equal to the
					// installed one.
					if (packageName.equals(downloadInfos.get(0)
							.getPackageName())
							&& downloadInfos.get(0).getState() == 5
							&& downloadInfos.get(0).getVersionCode() == versionCode) {
						// The update is keyed by url, so every download_info row of that url moves
						// to state 6 and gets the event time.
						DownloadDao.getInstance(context).updateStatesAndDate(
								downloadInfos.get(0).getUrl(), "6",
								downloadDate);
						DownloadInfo updatedInfo = (DownloadInfo) DownloadDao.getInstance(
								context).getDownloadInfosByPackage(
								packageName).get(0);

						int downLoadState = updatedInfo.getState();
						broadcast.putExtra("bUrl", downloadInfos.get(0).getUrl());

					} 

				} 
				context.sendBroadcast(broadcast);
		  }

		  // Removal reverses an install: a first row in state 6 goes back to 5, with no version
		  // check.
		  if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
				
				String packageName = intent.getData().getSchemeSpecificPart();
				
				int versionCode=AppHelper.getVersionCode(context, packageName);
				long downloadDate = System.currentTimeMillis();
				Intent broadcast = new Intent(
						"bootReeceiver.intent.action.PACKAGE_REMOVED");
				broadcast.putExtra("packageName", packageName);
				broadcast.putExtra("downloadDate", downloadDate);
				if (DownloadDao.getInstance(context).hasDownloadPackage(
						packageName)) {
					List<DownloadInfo> downloadInfos = DownloadDao.getInstance(
							context).getDownloadInfosByPackage(packageName);

					if (packageName.equals(downloadInfos.get(0).getPackageName())
							&& downloadInfos.get(0).getState() == 6) {
						DownloadDao.getInstance(context).updateStatesAndDate(
								downloadInfos.get(0).getUrl(), "5",
								downloadDate);

						broadcast.putExtra("bUrl", downloadInfos.get(0).getUrl());

					} 

				} 
				context.sendBroadcast(broadcast);
				
		  }

		  if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			
			String packageName = intent.getData().getSchemeSpecificPart();
			int versionCode=AppHelper.getVersionCode(context, packageName);
			long downloadDate = System.currentTimeMillis();// 安装时间
			Intent broadcast = new Intent(
					"bootReeceiver.intent.action.PACKAGE_REPLACED");
			broadcast.putExtra("packageName", packageName);
			// Forwards the system's replacing flag, defaulting to false when it is absent.
			broadcast.putExtra(Intent.EXTRA_REPLACING, intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
			broadcast.putExtra("downloadDate", downloadDate);
			if (DownloadDao.getInstance(context)
					.hasDownloadPackage(packageName)) {
				List<DownloadInfo> downloadInfos = DownloadDao.getInstance(
						context).getDownloadInfosByPackage(packageName);
				// Unlike the add and remove branches, bUrl is attached whenever the package has
				// stored rows, even if no state changes.
				broadcast.putExtra("bUrl", downloadInfos.get(0).getUrl());
				// Example: stored state 5 and version 12 with installed version 12 gives state 6;
				// stored state 6 and version 12 with installed version 13 gives state 5; any other
				// pair leaves the rows unchanged and omits downloadState.
				if (downloadInfos.get(0).getState() == 5
						&& versionCode == downloadInfos.get(0).getVersionCode()) {
					DownloadDao.getInstance(context).updateStatesAndDate(
							downloadInfos.get(0).getUrl(), "6", downloadDate);
					// The state put here was read before the update, so it is 5 in this branch and
					// 6 in the next.
					broadcast.putExtra("downloadState", downloadInfos.get(0).getState());
				} else if (downloadInfos.get(0).getState() == 6
						&& versionCode != downloadInfos.get(0).getVersionCode()) {
					DownloadDao.getInstance(context).updateStatesAndDate(
							downloadInfos.get(0).getUrl(), "5", downloadDate);
					broadcast.putExtra("downloadState", downloadInfos.get(0).getState());
				}

			}
			context.sendBroadcast(broadcast);
			
		  }
 
	}
	
}
