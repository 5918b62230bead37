package com.app.scan;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.app.bean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Internal task to load processes list in the background.
 *
 */
class ProcessLoadTask extends AsyncTask {

	/** Owning controller */
	final ProcessScanner owner;
	
	
	/**
	 * Creates task for given controller object.
	 *
	 * @param owner given instance.
	 */
	ProcessLoadTask(ProcessScanner owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Load list of running processes in background.
	 *
	 * @return final list of running processes.
	 */
	@SuppressLint("NewApi")
	protected List loadProcesses(Void... values) {
		// The list is replaced before loading, so an earlier result object stays as it was.
		owner.processes = new ArrayList();
	
		List<ActivityManager.RunningAppProcessInfo> procList;
		procList = owner.activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : procList) {
			DownloadItem item = new DownloadItem();
			item.setProgress(info.pid);
			item.setTotal(info.uid);
			item.setName(info.processName);
			// Each process name is published with a leading "/" before it.
			publishProgress(new String[] { "/" + info.processName });
			try {
				
				ApplicationInfo procAppInfo = owner.packageManager
						.getApplicationInfo(info.processName, 0);
				// This app's own process is skipped. System-app processes are not added, and only
				// toggle hasSystemProcess.
				if (!procAppInfo.packageName.equalsIgnoreCase(owner.context
						.getPackageName())) {
					if ((procAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						owner.hasSystemProcess = true;
					} else {
					    // hasSystemProcess ends up reflecting only the last process seen, not
					    // whether any system process exists.
					    owner.hasSystemProcess = false;
    					Drawable icon = procAppInfo.loadIcon(owner.packageManager);
    					String appName = procAppInfo.loadLabel(owner.packageManager).toString();
    					item.setThumb(icon);
    					item.setUrl(appName);
    					// The memory info values are in kB and are scaled by 1024 to bytes. For
    					// example, 2000 + 3000 + 500 kB gives 5632000 bytes. The memory info is
    					// queried three times per process.
    					item.setLength((long) (owner.activityManager.getProcessMemoryInfo(new int[] { info.pid })[0].getTotalPrivateDirty()*1024)+(owner.activityManager.getProcessMemoryInfo(new int[] { info.pid })[0].getTotalPss()*1024)+(owner.activityManager.getProcessMemoryInfo(new int[] { info.pid })[0].getTotalSharedDirty()*1024));
    					owner.processes.add(item);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// For a process name like "pkg:remote", the part before ":" is used to look up the
				// owning app's icon.
				if (item.getName().indexOf(":")!=-1){
					String[] name = item.getName().split(":");
					
					ApplicationInfo procAppInfo = owner.findApplicationByProcess(name[0]);
					if (procAppInfo!=null){
						Drawable icon = procAppInfo.loadIcon(owner.packageManager);
						item.setThumb(icon);
					}else{
						item.setThumb(owner.context.getResources().getDrawable(R.drawable.ic_apps));
					}
				}else{
					item.setThumb(owner.context.getResources().getDrawable(R.drawable.ic_apps));
				}
			    owner.hasSystemProcess = true;
				// Processes that fail lookup are never added to owner.processes.
				item.setUrl(item.getUrl());
			}
		}
		
		return owner.processes;
	}
	
	/**
	 * Event handler for successful task result.
	 * Merges the loaded processes, then notifies the listener.
	 *
	 * @param result given task result.
	 */
	protected void handleResult(List result) {
		super.onPostExecute(result);
		// Merging runs on the main thread before the listener sees the list. The result is the
		// same list object, so it reflects the merge.
		owner.mergeProcesses();
		owner.listener.onProcessesLoaded(result);
	}
	
	

	/**
	 * Event handler for processes publishing.
	 *
	 * @param value processing process.
	 */
	protected void publishProcess(String... value) {
		super.onProgressUpdate(value);
		owner.listener.onProcessName(value[0]);
	}

	/**
	 * Event handler for cancelled task.
	 *
	 * @param result given task result.
	 */
	protected void handleCancel(List result) {
		// A cancel also merges and reports the list as loaded; a cancel before the load started
		// gives no result, and the owner's list, still empty, is reported.
		super.onCancelled(result);
		owner.mergeProcesses();
		owner.listener.onProcessesLoaded(owner.processes);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadProcesses((Void[]) params);
	}

	@Override
	protected void onCancelled(Object result) {
		handleCancel((List) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((List) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The managers are initialised on the main thread before doInBackground uses them.
		owner.initManagers();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		publishProcess((String[]) values);
	}

}
