package com.app.bean;

/**
 * One download record. threadId, startPos, endPos and completeSize describe a single thread's byte
 * range.
 */
public class DownloadInfo {

	/**
	 * Positions and sizes are ints, so values above Integer.MAX_VALUE cannot be stored.
	 */
	private int threadId, startPos, endPos, completeSize, fileSize, appId,
			versionCode, priority, status;
	private String url, savePath, fileName, checksum, mimeType,
			label, iconUrl, packageName, title;
	/**
	 * lastModified is the only long field.
	 */
	private long lastModified;
	private int sortOrder;

	public DownloadInfo() {
		super();
	}

	/**
	 * The parameter order differs from the field declaration order. Callers must pass arguments in
	 * the order listed here.
	 */
	public DownloadInfo(int threadId, int startPos, int endPos, int completeSize, String url,
			String savePath, String fileName, String checksum, String mimeType, int fileSize,
			int appId, long lastModified, int status, String label, String iconUrl,
			int versionCode, int priority, String packageName, String title, int sortOrder) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
		this.savePath = savePath;
		this.fileName = fileName;
		this.checksum = checksum;
		this.mimeType = mimeType;
		this.fileSize = fileSize;
		this.appId = appId;
		this.lastModified = lastModified;
		this.status = status;
		this.label = label;
		this.iconUrl = iconUrl;
		this.versionCode = versionCode;
		this.priority = priority;
		this.packageName = packageName;
		this.title = title;
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getTitle() {
		return title;
	}

	public int getPriority() {
		return priority;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getLabel() {
		return label;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getChecksum() {
		return checksum;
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

	public String getPackageName() {
		return packageName;
	}

	@Override
	public String toString() {
		// toString prints only the range, size and appId fields.
		return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos
				+ ", endPos=" + endPos + ", compeleteSize=" + completeSize +
				", fileSize=" + fileSize + ",appId = " + appId + "]";
	}
}
