/*
 * Tracks one download of a URL split into byte ranges. prepareDownload either builds threadCount
 * ranges and stores them through DownloadDao, or reloads the saved ones. startDownload then starts
 * one DownloadThread per unfinished range if the shared downloadLimit counter has a free slot. The
 * state field goes out as a Message's what, with the URL as obj, and most changes are also written
 * through the DAO: 1 waiting, 2 running, 4 paused, 3 stopped or failed, 5 complete and 7 deleted.
 * Workers add to downloaded under the task's lock, and pause and delete stop them through their
 * paused flag.
 */
package com.app.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.app.bean.ArticleBean;
import com.app.bean.DownloadInfo;
import com.app.common.FileUtils;
import com.download.database.DownloadDao;
import com.app.entity.Progress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
	
	final static String TAG = DownloadTask.class.getName();
	
	/**
	 * Only stores the metadata and looks up the DAO and activity manager; no blocks exist until
	 * prepareDownload or getProgress fills them, and startDownload does nothing before that.
	 */
	public DownloadTask(String url, String localPath, String fileName,
			String packageName, String iconUrl, int threadCount, Context context,
			int totalSize, int appId, long startTime, int versionCode,
			String apkMd5, String versionName, int state, String signature,
			String fileCode, int minSdkVersion) {
		this.url = url;
		this.localPath = localPath;
		this.fileName = fileName;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.threadCount = threadCount;
		this.totalSize = totalSize;
		this.appId = appId;
		this.startTime = startTime;
		this.versionCode = versionCode;
		this.apkMd5 = apkMd5;
		this.versionName = versionName;
		this.state = state;
		this.signature = signature;
		this.fileCode = fileCode;
		this.minSdkVersion = minSdkVersion;
		this.dao = DownloadDao.getInstance(context);
		this.activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		this.context = context;

	}

	/**
	 * Free download slots shared by every task: startDownload takes one before starting workers
	 * and returns it at once if every block is already complete.
	 */
	public static int downloadLimit = 3;

	Context context;

	private Handler handler;

	private boolean cancelled = false;

	private boolean deleteFile = true;

	public String errorMessage = null;

	DownloadDao dao;

	/**
	 * Bytes saved across all blocks; startDownload rebuilds it from the stored block sizes and
	 * each worker adds its reads under the task's lock.
	 */
	int downloaded;

	/**
	 * Set by the first worker whose run ends with the task at state 3, so the end of a run is
	 * reported once; startDownload clears it.
	 */
	boolean notified = false;

	// 为false时不再向handler发送消息
	private boolean notifyEnabled = true;

	private int totalSize;

	private int appId;

	private String fileCode;

	private String url;
	
	long startTime;

	private int minSdkVersion;

	private int versionCode;

	private String apkMd5;

	private String versionName;

	/**
	 * DownloadInfo rows, one per byte range, loaded by prepareDownload or getProgress;
	 * startDownload starts workers in this order.
	 */
	private List blocks;

	private int threadCount;

	String localPath;

	private String fileName;

	int state = 1;

	/**
	 * One slot per block; slots of blocks that were already complete stay null, which
	 * DownloadThread.run treats as stopped.
	 */
	DownloadThread[] workers = null;

	private String packageName;

	private String iconUrl;

	private String signature;
	
	private ActivityManager activityManager;

	/**
	 * When values are passed, the first two become arg1 and arg2, so callers pass none or at least
	 * two. Nothing is sent without a handler or after delete clears notifyEnabled.
	 */
	void notifyHandler(int... status) {
		if (handler != null && notifyEnabled) {
			Message message = new Message();
			message.obj = url;
			if (status != null && status.length > 0) {
				message.arg1 = status[0];
				message.arg2 = status[1];

			}
			message.what = state;
			handler.sendMessage(message);
		}
	}

	public int getAppId() {
		return appId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Marks the task cancelled so that finishDelete, here or when the workers' run ends, reports
	 * state 7; with delFile the stored rows go first, so finishDelete skips the state write.
	 */
	public void delete(boolean delFile) {
		System.out.println("删除下载");
		cancelled = true;
		deleteFile = delFile;
		if (delFile) {
			// 删除数据库中的数据
			dao.deleteDownloadByUrl(url);
		}
		// State 2 means threads are running, so they are stopped through pause after the delete
		// notification; notifyEnabled is cleared first so pause sends no further messages, and the
		// paused state pause records is put back to deleted.
		if (state != 2) {
			finishDelete();
		} else {
			// 中断的业务逻辑在pause中
			markError();
			finishDelete();
			// 通知都会置为true了，不需要通知
			notifyEnabled = false;
			pause();
			finishDelete();
		}
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * Unlike setState, also writes the new code to the database.
	 */
	protected void updateState(int state) {
		this.state = state;

		dao.updateStates(url, state + "");
	}

	/**
	 * @return 开始下载时间
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @return 版本号
	 */
	public int getVersionCode() {
		return versionCode;
	}

	/**
	 * @return 获取版本名称
	 */
	public String getVersionName() {
		return versionName;
	}

	public Handler getHandler() {
		return handler;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public String getUrl() {
		return url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * @return the file check code that the downloaded file must match
	 */
	public String getFileCode() {
		return fileCode;
	}

	public boolean isDownloading() {
		return (state == 2);
	}

	public int getState() {
		return state;
	}

	/**
	 * The setter names don't match the values, e.g. the URL goes to setHint, the MD5 to setUrl and
	 * the file check code to setMime, so readers of the bean must use this same pairing.
	 */
	public ArticleBean toBean() {
		ArticleBean articleBean = new ArticleBean();
		articleBean.setAlias(getPackageName());
		articleBean.setHint(getUrl());
		articleBean.setCode(getFileName());
		articleBean.setName(getIconUrl());
		articleBean.setWidth(getTotalSize());
		articleBean.setType(getAppId());
		articleBean.setRank(getVersionCode());
		articleBean.setUrl(getApkMd5());
		articleBean.setNote(getVersionName());
		articleBean.setTag(getSignature());
		articleBean.setMime(getFileCode());
		return articleBean;
	}

	/**
	 * Builds fresh ranges when dao.isUrlNew reports the URL, otherwise reloads the saved ones.
	 * Example: totalSize 1000 and threadCount 3 give range 333 and blocks 0-332, 333-665 and
	 * 666-999.
	 */
	public Progress prepareDownload() {
		Progress progress = null;
		if (hasRecord(url)) {
			Log.v(TAG, "isFirst");
			deleteLocalFile();
			// threadCount must be at least 1; zero makes this division throw.
			int range = totalSize / threadCount;
			blocks = new ArrayList();
			for (int i = 0; i < threadCount - 1; i++) {
				DownloadInfo info = new DownloadInfo(i, i * range, (i + 1)
						* range - 1, 0, url, localPath, fileName, packageName,
						iconUrl, totalSize, appId, startTime, versionCode, apkMd5,
						versionName, state, threadCount, signature, fileCode, minSdkVersion);
				blocks.add(info);
			}
			Log.d(TAG, "urlstr:" + url + " localPath:" + localPath
					+ " fileName:" + fileName + " packageName:" + packageName);
			DownloadInfo info = null;
			// The last block takes the remainder of the integer division, so it ends at totalSize
			// - 1 and may be longer than the others.
			info = new DownloadInfo(threadCount - 1, (threadCount - 1) * range,
					totalSize - 1, 0, url, localPath, fileName, packageName,
					iconUrl, totalSize, appId, startTime, versionCode, apkMd5,
					versionName, state, threadCount, signature, fileCode, minSdkVersion);
			blocks.add(info);
			dao.insertDownloadInfos(blocks);
			progress = new Progress(totalSize, 0, url);
		} else {
			progress = getProgress();
		}
		return progress;
	}

	private boolean hasRecord(String url) {
		return dao.isUrlNew(url);
	}

	/**
	 * A failure leaves its message in errorMessage and state 3 without writing them to the
	 * database, and prepareDownload still goes on to build the blocks.
	 */
	private void deleteLocalFile() {
		try {
			FileUtils.createFile(new File(localPath));
		} catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = ex.getMessage();
			state = 3;
		}
	}

	/**
	 * Reports state 3 before finishDelete reports 7, so a handler sees the running task stop
	 * before it is deleted.
	 */
	private void markError() {
		state = 3;
		dao.updateStates(url, state + "");
		notifyHandler();

	}

	/**
	 * Acts only after delete has set cancelled. If the file is kept, state 7 is also written to
	 * the database; otherwise the rows are already gone, so only the handler is told.
	 */
	final void finishDelete() {
		if (cancelled) {
			if (!deleteFile) {
				state = 7;
				dao.updateStates(url, state + "");
				notifyHandler();
			} else {
				state = 7;
				notifyHandler();
			}
		}
	}

	/**
	 * Uses the stored rows, not the downloaded field. Example: blocks 0-332, 333-665 and 666-999
	 * with 100, 0 and 334 bytes saved give done 434 of total 1000.
	 */
	public Progress getProgress() {
		blocks = dao.getDownloadInfosByUrl(url);
		int done = 0, total = 0;
		total = 0;
		for (DownloadInfo info : (List<DownloadInfo>) blocks) {
			done += info.getCompleteSize();
			total += info.getEndPos() - info.getStartPos() + 1;
		}
		return new Progress(total, done, url);
	}

	/**
	 * States 1, 2, 4, 5 and 6 are returned unchanged, so a paused task restarts only after its
	 * workers have ended and run has put it at 3. Otherwise the task goes to waiting, then, if a
	 * slot is free, to running or complete.
	 */
	public synchronized int startDownload() {
		if (blocks != null) {
			if (state == 2 || state == 4 || state == 5 || state == 6
					|| state == 1) {
				return state;
			}
			notified = false;
			Log.d(TAG, "进入等待下载状态");
			state = 1;
			// Workers of an earlier run have stopped; a task that waits has none.
			workers = null;
			dao.updateStates(url, state + "");
			notifyHandler();

			// With no free slot the task stays at state 1 with no workers.
			if (downloadLimit > 0) {
				Log.d("DOWNLOADCOUNT", "DOWNLOADCOUNT: " + downloadLimit);
				downloadLimit--;
				int num = 0;
				workers = new DownloadThread[blocks.size()];
				downloaded = 0;
				for (DownloadInfo info : (List<DownloadInfo>) blocks) {
					// Every block's saved bytes count, those of complete blocks too; started blocks add
					// theirs under the task's lock, which this method holds.
					downloaded += info.getCompleteSize();
					// Example: block 333-665 holds 333 bytes, so a saved size of 100 starts a
					// worker and 333 does not.
					if (info.getCompleteSize() < info.getEndPos()
							- info.getStartPos() + 1) {

						DownloadThread thread = new DownloadThread(this, info.getThreadId(),info.getStartPos(), 
						info.getEndPos(), info.getCompleteSize(),info.getUrl());
						thread.start();
						workers[num] = thread;
						num++;
					}
				}
				if (num <= 0) {
					downloadLimit++;
					Log.d(TAG, "进入下载完成状态");
					state = 5;
					// The completion time is stored together with state 5, as DownloadThread.run
					// also does.
					startTime = System.currentTimeMillis();
					dao.updateStatesAndDate(url, state + "", startTime);
					notifyHandler();
				} else {
					Log.d(TAG, "进入下载中状态");
					state = 2;
					dao.updateStates(url, state + "");
					notifyHandler();
				}
			}
		}
		return state;
	}

	/**
	 * 手动暂停的情况下，不会进行线程的重试
	 */
	public void pause() {
		System.out.println("手动暂停线程");
		Log.d(TAG, "进入下载中状态");
		// Saves and sends state 4 first; each worker's paused flag then ends its read loop, after
		// which it saves its size, and the last one to exit reports state 3.
		state = 4;
		dao.updateStates(url, state + "");
		notifyHandler();

		// With no workers there is nothing to stop, so the task is reported as an error instead of
		// staying paused. Such a task, e.g. one waiting in the queue, holds no download slot, so the
		// slot the handler gives back for the stop is taken first.
		if (workers != null) {
			for (DownloadThread worker : workers) {
				if (worker != null)
					worker.paused = true;
			}

		} else {
			if (!context.getPackageName().equals(packageName))
				downloadLimit--;
			state = 3;
			dao.updateStates(url, state + "");
			notifyHandler();
		}
	}
}
