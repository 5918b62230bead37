package com.app.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.app.bean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller to manage classes that scan running processes.
 *
 */
public class ProcessScanner {

	/** Task to load processes list */
	ProcessLoadTask task;

	/** Listener for controller updates */
	ProcessListener listener;

	/** Activity manager */
	ActivityManager activityManager = null;

	/** Package manager */
	PackageManager packageManager = null;

	/** List of working processes; empty until the load task fills it */
	ArrayList processes = new ArrayList();

	/** Whether list contains system processes */
	boolean hasSystemProcess = false;

	/** Owning context */
	Context context;
	
   /**
    * This total is never reset, so calling mergeProcesses again adds the same memory once more.
    */
   private long totalSize = 0;


	/**
	 * Creates controller for given context.
	 * <p>
	 * Invokes task to load processes in background.
	 * </p>
	 *
	 * @param ctx given context.
	 */
	public ProcessScanner(Context ctx) {
		context = ctx;
		task = new ProcessLoadTask(this);
		// The scan starts inside the constructor, so a listener set afterwards can miss early
		// progress callbacks.
		task.execute(new Void[0]);

	}

	/**
	 * Initializes activity and package managers.
	 */
	final void initManagers() {
		// Any exception is swallowed here, leaving the managers null; the background load then
		// fails with a NullPointerException.
		try {
			activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			packageManager = context.getApplicationContext()
					.getPackageManager();
		} catch (Exception e) {
		}
	}

	/**
	 * Sums the memory of all processes, then merges processes with the same UID.
	 */
	final void mergeProcesses() {

		for (DownloadItem item : (ArrayList<DownloadItem>) processes) {
			totalSize += item.getLength();
		}
		
		// The inner loop runs backwards so that removing index j does not shift indices it has yet
		// to visit. Items with an equal getTotal, which holds the uid, have their lengths summed
		// into the earlier one.
		for (int i = 0; i < processes.size() - 1; i++) {
			
			for (int j = processes.size() - 1; j > i; j--) {
				if (((DownloadItem) processes.get(j)).getTotal() == ((DownloadItem) processes
						.get(i)).getTotal()) {
					((DownloadItem) processes.get(i)).setLength(((DownloadItem) processes
							.get(i)).getLength()
							+ ((DownloadItem) processes.get(j)).getLength());
					processes.remove(j);
				}
			}
			
		}		
	}

	
    public long getTotalSize() {
    	return totalSize;
    }

	/**
	 * Search for the application which is owner of given process.
	 *
	 * @param processName given process name.
	 * @return resulting application information.
	 */
	public ApplicationInfo findApplicationByProcess(String processName) {
		if (processName == null) {
			return null;
		}
		// Scans every installed application, so the cost grows with the number of packages, per
		// call.
		List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (ApplicationInfo packageInfo : packages) {
			if (processName.equals(packageInfo.processName)) {
				return packageInfo;
			}
		}
		return null;
	}

	/**
	 * Set given listener for scanner.
	 *
	 * @param pl given listener.
	 */
	public void setListener(ProcessListener pl) {
		listener = pl;
	}

	/**
	 * Cancels processes loading task.
	 */
	public void cancelTask() {
		// Cancelling still calls mergeProcesses and onProcessesLoaded through handleCancel.
		task.cancel(true);
	}

}
