package com.app.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Controller to manage classes that scan application data information.
 *
 */
public class AppDataManager {

	/** List of file paths from the database */
	List filePaths;

	/** List of APK names from the database */
	List apkNames;

	/** List of application names from the database */
	List appNames;

	/** Map between file paths and application names */
	HashMap appNameMap = new HashMap();

	/** Map between file paths and APK names */
	HashMap apkNameMap = new HashMap();

	/** List of user package names */
	private List userPackageNames = new ArrayList();

	/** List of installed packages */
	private List packages;

	/** Task to load application data list */
	FileScanTask scanTask;

	/** Listener for controller updates */
	ScanListener2 listener;

	/** List of scanned application paths */
	List selectedPaths = new ArrayList();

	/** List of scanned file paths */
	List scannedFiles = new ArrayList();

	/** Total size of application data */
	long totalSize = 0;

	/** Data size of application data */
	long dataSize = 0;

	/** Owning application context */
	private Context context;

	/**
	 * Creates controller for given context and application list.
	 * <p>
	 * Invokes task to scan application data in background.
	 * </p>
	 *
	 * @param ctx given context.
	 * @param appList given application list.
	 */
	public AppDataManager(Context ctx, List appList) {
		// The list is expected to hold PackageInfo objects, as collectUserPackages casts each
		// entry.
		context = ctx;
		packages = appList;
		scanTask = new FileScanTask(this);
		// The scan starts in the constructor, before setListener can be called.
		scanTask.execute(new String[0]);
	}

	/**
	 * Load application icon for given package from context.
	 *
	 * @param appPkg given package.
	 * @return application icon as {@link Drawable} object.
	 */
	Drawable loadAppIcon(final String appPkg) {
		Drawable icon;
		try {
			icon = context.getApplicationContext().getPackageManager()
					.getApplicationIcon(appPkg);
		} catch (PackageManager.NameNotFoundException nnfe) {
			icon = context.getResources().getDrawable(R.drawable.ic_apps);
		}
		return icon;
	}

	/**
	 * Computes the total size of the files in given directory, recursively.
	 *
	 * @param directory given directory.
	 * @return directory size as long.
	 * @throws IOException if directory couldnt read.
	 */
	static long directorySize(File directory) throws IOException {
		long length = 0;
		File[] files = directory.listFiles();
		// listFiles returns null for a directory that cannot be read, which makes this loop throw
		// a NullPointerException.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				length += directorySize(files[i]);
			} else {
				length += fileSize(files[i]);
			}
		}
		return length;
	}

	/**
	 * Get file size of given file in directory.
	 *
	 * @param f given file object.
	 * @return application file size as long.
	 * @throws IOException if file couldnt read.
	 */
	static long fileSize(File f) throws IOException {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			// available() is used as the size. For files it usually equals the length, but this is
			// not guaranteed, and large files may be capped at the int maximum.
			size = fis.available();
			fis.close();
		}
		return size;
	}

	/**
	 * Get application name from given file path.
	 *
	 * @param filePath given file path.
	 * @return application name as {@link String}.
	 */
	String getAppName(String filePath) {
		return (String) appNameMap.get(filePath);
	}

	/**
	 * Get APK name from given file path.
	 *
	 * @param filePath given file path.
	 * @return APK name as {@link String}.
	 */
	String getApkName(String filePath) {
		return (String) apkNameMap.get(filePath);
	}

	/**
	 * Collect the package names of non-system packages.
	 */
	final void collectUserPackages() {
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					userPackageNames.add(packageInfo.packageName);
				}
			}
		}
	}

	/**
	 * Check whether given package is a collected user package.
	 *
	 * @param packageName given package.
	 * @return true if package is a user package, false otherwise.
	 */
	final boolean isUserPackage(String packageName) {
		// List lookup is linear in the number of user packages.
		return userPackageNames.contains(packageName);
	}

	/**
	 * Prepare the application database which takes information about application
	 * data
	 *
	 * @return database as
	 *         {@link File} object
	 */
	private File prepareDatabase() {
		File f = new File(context.getFilesDir(), "clearpath.db");
		// The asset copy runs only when the file is missing, so a copy left partial after an error
		// is kept on later runs.
		if (!f.exists()) {

			try {

				InputStream is = context.getAssets().open(
						"clearpath.db");
				OutputStream os = new FileOutputStream(f);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					os.write(buffer, 0, length);
				}
				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * Query file paths from application database.
	 *
	 * @return user file paths as {@link List}.
	 */
	final List queryFilePaths() {
		List result = new ArrayList();
		File f = prepareDatabase();
		// f is never null here. If the copy fails, openDatabase throws on the missing file.
		if (f != null) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
			if (db.isOpen()) {
				// Each query reopens the database and reads one column in table order. The three
				// lists line up by row index only as long as the table is not modified between
				// queries.
				Cursor c = db.query("softdetail", new String[] { "filepath" }, null, null, null, null, null);
				while (c.moveToNext()) {
					result.add(c.getString(c.getColumnIndex("filepath")));
				}
				c.close();
				db.close();
			}
		}
		return result;
	}

	/**
	 * Query APK names from database.
	 *
	 * @return resulting APK names list.
	 */
	final List queryApkNames() {
		List result = new ArrayList();
		File f = prepareDatabase();
		if (f != null) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
			if (db.isOpen()) {
				Cursor c = db.query("softdetail", new String[] { "apkname" }, null, null, null, null, null);
				while (c.moveToNext()) {
					result.add(c.getString(c.getColumnIndex("apkname")));
				}
				c.close();
				db.close();
			}
		}
		return result;
	}

	/**
	 * Query application names from database.
	 *
	 * @return resulting application names list.
	 */
	final List queryAppNames() {
		List result = new ArrayList();
		File f = prepareDatabase();
		if (f != null) {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
			if (db.isOpen()) {
				Cursor c = db.query(
						"softdetail",
						new String[] { "softChinesename" },
						null,
						null,
						null,
						null,
						null);
				while (c.moveToNext()) {
					result.add(c.getString(c.getColumnIndex("softChinesename")));
				}
				c.close();
				db.close();
			}
		}
		return result;
	}

	/**
	 * Get total data size of application data.
	 *
	 * @return total size.
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Set listener to application data manager.
	 *
	 * @param sl given listener.
	 */
	public void setListener(ScanListener2 sl) {
		listener = sl;
	}

	/**
	 * Get data size of application data.
	 *
	 * @return data size.
	 */
	public long getDataSize() {
		return dataSize;
	}

	/**
	 * Cancels the scan task.
	 */
	public void cancelScan() {
		// Calling cancel with true may interrupt the background thread.
		scanTask.cancel(true);
	}

}
