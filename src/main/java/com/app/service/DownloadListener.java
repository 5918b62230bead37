package com.app.service;

/**
 * 定义任务下载过程监听
 *
 */
public interface DownloadListener {
	/** 通知下载更新进度 */
	public void onProgress(String packageName, int downloaded, int total);
	/** 更新进度条 */
	public void onUpdate(String url);
	/** 通知下载安装完毕 */
	public void onInstalled(String packageName);
	/** 安装操作结果 */
	public void onInstallResult(String taskid, String filePath, int stage, int error, String extra);
	/** 通知下载已经开始 */
	public void onStart(String packageName); 
        /** 通知下载已经停止 */
	public void onStop(String packageName);
	/** 暂停事件通知 */
	public void onPause(String packageName);
	/** 通知下载完成 */
	public void onDownloaded(String packageName);
	/** 通知下载失败 */
	public void onFailed(String packageName);
        /** 通知包被添加 */
	public void onPackageAdded(String packageName);
        /** 通知包被删除 */
	public void onPackageRemoved(String packageName);
    /** 包的版本已经被替换 */
	public void onPackageReplaced(String packageName);
}
