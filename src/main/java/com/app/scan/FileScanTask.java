/*
 * Background scan of the download directory that sorts known files into two lists kept on an
 * AppDataManager. onPreExecute runs on the UI thread first and loads the file paths, package names
 * and app names, building path-keyed maps and the user-package set. doInBackground then lists the
 * directory and reports each entry as progress. Each entry whose "/"-prefixed name is a known path
 * is sized and added either to scannedFiles (adding to dataSize) or to selectedPaths (adding to
 * totalSize). Whether the task completes or is cancelled, the listener gets onScanFinished with
 * both lists.
 */
package com.app.scan;

import android.os.AsyncTask;

import com.app.bean.FileItem;
import com.app.common.AppHelper;

import java.io.File;
import java.util.List;

class FileScanTask extends AsyncTask {

	/**
	 * All results go to this manager's fields, not to local state, and the listener reads them
	 * from there.
	 */
	final AppDataManager owner;

	FileScanTask(AppDataManager manager) {
		super();
		owner = manager;
	}

	// Matches files in the download directory against the known file paths and sorts them
	// into installed-package entries (selected) and the rest (scanned).
	protected List scanFiles(String... params) {
		// listFiles returns null when the directory is missing or unreadable; the null check then
		// skips the scan and the current selectedPaths are returned unchanged.
		File[] files = new File(AppHelper.getDownloadDir()).listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				// Builds the key used by the known-path list, for example a file named "a.apk"
				// becomes "/a.apk".
				String filePath = "/" + file.getName();
				// Reaches onPathChanged on the UI thread through onProgressUpdate, once for every
				// entry, matched or not.
				publishProgress(new String[] { filePath });
				if (owner.filePaths.contains(filePath)) {
					FileItem item = new FileItem();
					long size = 0;
					try {
						// If the size cannot be read, it stays 0. A folder's size is that of its files.
						size = file.isDirectory() ? AppDataManager.directorySize(file) : AppDataManager.fileSize(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String packageName = owner.getApkName(filePath);
					item.setTitle(owner.getAppName(filePath));
					item.setPath(file.getAbsolutePath());
					item.setSize(Long.valueOf(size));
					// Files not from a user package go to scannedFiles unchecked and count toward
					// dataSize even when their size is 0.
					if (!owner.isUserPackage(packageName)) {
						item.setChecked(false);
						owner.scannedFiles.add(item);
						owner.dataSize += size;
					} else {
						// A user-package file of size 0, including one whose size failed to read,
						// is added to neither list.
						if (size != 0) {
							item.setIcon(owner.loadAppIcon(packageName));
							item.setChecked(true);
							owner.selectedPaths.add(item);
							owner.totalSize += size;
						}
					}
				}

			}
		}
		// Returns the manager's own list, not a copy. onPostExecute ignores this value anyway and
		// reads the manager's fields.
		return owner.selectedPaths;
	}

	protected void notifyResult(List result) {
		super.onPostExecute(result);
		// AsyncTask calls only one of onPostExecute or onCancelled, so the listener hears once per
		// run either way.
		owner.listener.onScanFinished(owner.selectedPaths, owner.scannedFiles);
	}

	protected void notifyCancel(List result) {
		super.onCancelled(result);
		owner.listener.onScanFinished(owner.selectedPaths, owner.scannedFiles);
	}

	protected void notifyProgress(String... values) {
		super.onProgressUpdate(values);
		owner.listener.onPathChanged(values[0]);
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return scanFiles((String[]) args);
	}

	@Override
	protected void onCancelled(Object result) {
		notifyCancel((java.util.List) result);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((java.util.List) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground starts, so the maps are filled before the
		// scan reads them. Nothing in this class clears the lists or size totals, so a second run
		// on the same manager adds to earlier results.
		owner.filePaths = owner.queryFilePaths();
		owner.apkNames = owner.queryApkNames();
		owner.appNames = owner.queryAppNames();
		// Pairs names with paths by index, so appNames and apkNames must have at least as many
		// entries as filePaths, or get throws IndexOutOfBoundsException.
		for (int i = 0 ; i < owner.filePaths.size() ; i++) {
			owner.appNameMap.put(owner.filePaths.get(i), owner.appNames.get(i));
		}
		for (int i = 0; i < owner.filePaths.size() ;i++) {
			owner.apkNameMap.put(owner.filePaths.get(i), owner.apkNames.get(i));
		}
		// Called here, before the background scan calls isUserPackage for each matched file.
		owner.collectUserPackages();
	}

	@Override
	protected void onProgressUpdate(Object[] params) {
		notifyProgress((String[]) params);
	}
	
}
