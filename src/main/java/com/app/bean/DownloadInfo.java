/*
 * Records threadId, startPos, endPos and completeSize together with file, package and version
 * data. Values come only from the 20-argument constructor. The class has no setters, so nothing
 * here changes a field after construction. The no-argument constructor leaves every int and long
 * at 0 and every string null.
 */
package com.app.bean;

public class DownloadInfo {

	/**
	 * All ints, so a position or size above Integer.MAX_VALUE wraps; only lastModified is a long.
	 */
	private int threadId, startPos, endPos, completeSize, fileSize, appId,
			state, threadCount, versionCode;
	private String url, savePath, fileName, packageName, iconUrl,
			apkMd5, versionName, signature, fileCode;
	private long lastModified;
	private int minSdkVersion;

	public DownloadInfo() {
		super();
	}

	/**
	 * Many neighbouring parameters share a type (for example fileSize, appId and, after
	 * lastModified, versionCode are all int), so passing two in the wrong order still compiles and
	 * silently swaps them. Callers must follow this exact order.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos, int completeSize, String url,
			String savePath, String fileName, String packageName, String iconUrl, int fileSize,
			int appId, long lastModified, int versionCode, String apkMd5, String versionName,
			int state, int threadCount, String signature, String fileCode, int minSdkVersion) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.packageName = packageName;
		this.iconUrl = iconUrl;
		this.fileSize = fileSize;
		this.appId = appId;
		this.lastModified = lastModified;
		this.versionCode = versionCode;
		this.apkMd5 = apkMd5;
		this.versionName = versionName;
		this.state = state;
		this.threadCount = threadCount;
		this.signature = signature;
		this.fileCode = fileCode;
		this.minSdkVersion = minSdkVersion;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public String getFileCode() {
		return fileCode;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public int getState() {
		return state;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getFileName() {
		return fileName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getAppId() {
		return appId;
	}

	public String getUrl() {
		return url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		// Shows only six fields (threadId, startPos, endPos, completeSize, fileSize, appId); url,
		// paths, version and signature are left out of the text.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize +
				", fileSize=" + fileSize + ",appId = " + appId + "]";
	}
}
