/*
 * Downloads one byte range of a DownloadTask's URL on a background thread. download sends an HTTP
 * Range request from start plus downloaded to end, writes what arrives at the same offset of the
 * task's local file, and adds each chunk to the task's shared count. The paused flag is set by the
 * task, or by download itself once the range ends or retries run out. It stops the loop and makes
 * the finally block save the block's size through the DAO. When run ends, the worker checks its
 * siblings in task.workers, and a worker that finds them all exited sets the task to 3 and reports
 * the result once.
 */
package com.app.service;

import android.os.Process;
import android.util.Log;

import com.app.common.FileUtils;
import com.app.entity.Progress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分段下载的其中一个线程,用于处理封装具体的下载流程
 */
public class DownloadThread extends Thread {

	final DownloadTask task;

	// 重试次数
	private int retryCount = 0;

	private int threadId;

	private int start;

	private int end;

	/**
	 * Bytes of this block already saved, counted from start; it moves the request and file offset
	 * forward and is the size the DAO stores.
	 */
	private int downloaded;

	private String url;

	// 是否停止线程开关
	boolean paused = false;

	// 是否已经执行完毕
	private boolean exited = false;

	public DownloadThread(DownloadTask task, int threadId, int start, int end,int downloaded, String url) {
		this.task = task;
		this.threadId = threadId;
		this.start = start;
		this.end = end;
		this.downloaded = downloaded;
		this.url = url;
		
	}

	// 分段下载的线程执行下载操作
	protected void download() {
		HttpURLConnection connection = null;
		BufferedOutputStream out = null;
		BufferedInputStream bis = null;
		RandomAccessFile localFile = null;
		try {

			URL targetURL = new URL(url);
			connection = (HttpURLConnection) targetURL.openConnection();
			connection.setConnectTimeout(60 * 1000);
			connection.setReadTimeout(60 * 1000);
			connection.setRequestMethod("GET");
			connection.setUseCaches(false);
			// Example: start 333 with 100 bytes saved and end 665 asks for bytes=433-665.
			connection.setRequestProperty("Range", "bytes="+ (start + downloaded) + "-" + end);
			int respCode = connection.getResponseCode();
			Log.d(DownloadTask.TAG, "responseCode:" + respCode);
			FileUtils.ensureAppDirs(task.context);
			// Writes at this block's own offset, so blocks running side by side each fill their range.
			localFile = new RandomAccessFile(task.localPath, "rw");
			localFile.seek(start + downloaded);
			out = new BufferedOutputStream(new FileOutputStream(localFile.getFD()));
			if(respCode == HttpURLConnection.HTTP_OK||respCode == HttpURLConnection.HTTP_PARTIAL) {
				bis = new BufferedInputStream(connection.getInputStream());
				// A 200 answer ignored the range and carries the whole file from its first byte, so
				// the bytes before this block's offset are read past.
				long skip = respCode == HttpURLConnection.HTTP_OK ? start + downloaded : 0;
				while (skip > 0 && bis.read() != -1)
					skip--;
				byte[] buffer = null;
				// The buffer is 1 MiB when a quarter of the maximum heap exceeds the threshold, 1
				// KiB when it exceeds 1 KiB, and otherwise that quarter itself.
				long maxLimit = Runtime.getRuntime().maxMemory() / 4L;
				if (maxLimit > 1049076L)
					buffer = new byte[1048576]; 
				else if (maxLimit > 1024L)
					buffer = new byte[1024];
				else
					buffer = new byte[(int)maxLimit];
				while (true) {
					// Reads no further than this block's end, which a 200 answer runs past.
					int len = bis.read(buffer, 0, Math.min(buffer.length, end - start + 1 - downloaded));
					// Once the range is full the requested length is 0 and read returns 0; e.g.
					// block 333-665 with 233 bytes saved may read at most 100 more.
					if (len <= 0) {
						break ;
					}
					// A pause stops after a read but before its write, so those bytes are not
					// counted and are fetched again on the next start.
					if(paused)
					 return ;
					out.write(buffer, 0, len);
					downloaded += len;
					// Blocks run side by side, so the task's count is added to under its lock.
					synchronized (task) {
						task.downloaded += len;
					}
				}
			}else {
				Log.d(DownloadTask.TAG, "连接服务器出错：" + connection.getResponseMessage());
				bis = null;
			}
			// Set after a full range or a non-success answer, so the finally block saves the size.
			paused = true;
			if (bis != null) {
				bis.close();
				bis = null;
			}
			if (out != null) {
				out.close();
				out = null;
			}
			if (localFile != null) {
				localFile.close();
			}
			if (connection != null)
				connection.disconnect();
		} catch (Exception ex) {
			System.out.println("断掉下载链接："+ex.getMessage());
			try {
				if (bis != null) {
					bis.close();
					bis = null;
				}
				if (out != null) {
					out.close();
					out = null;
				}
				if (localFile != null) {
					localFile.close();
				}
				if (connection != null)
					connection.disconnect();
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}

			// Only an unplanned failure is retried, after 2 seconds and only while the task is
			// still running, from the saved offset. Four retries are made; the fifth failure stops
			// the block as paused.
			if (!paused) {

				try {
					sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (task.state == 2) {
					retryCount++;
					if (retryCount <= 4) {
						Log.d(DownloadTask.TAG, "获取网络数据失败，尝试重新链接");
						download();
					}else {
						paused=true;
					}
				}else {
					paused=true;
				}

			} 
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (localFile != null) {
				try {
					localFile.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			// The size is saved only when the block counts as stopped.
			if (paused) {
				task.dao.updateCompleteSize(threadId, downloaded, url);
			}
			
			// The input stream and connection are closed on a separate thread.
			new StreamCloser(task,bis, connection);
		}
	}

	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		try {
			download();
		} finally {
			System.out.println("线程执行完毕");
			// Marked exited before the scan, so a worker that finds every slot null or exited is
			// among the last to finish.
			exited = true;
			boolean allStopped = true;
			if (task.workers != null) {
				for (int i = 0; i < task.workers.length; i++) {
					DownloadThread thread = task.workers[i];
					if (thread == null || thread.exited) {
						System.out.println("线程  " + i + " 状态 为空或者暂停 ");
					} else {
						System.out.println("线程  " + i + " 状态 ： "
								+ thread.paused);
						allStopped = false;
						break;
					}
				}
			} else {
				System.out.println("线程都为空");
			}
			if (allStopped) {
				task.state = 3;
			}

			// The first worker to get here saves and sends state 3. It then moves the task to 5
			// with a new time if the stored progress is full, and finishDelete turns it to 7 if
			// the task was deleted.
			if (task.state == 3) {
				// 通知一次回来
				if (!task.notified) {
					task.notified = true;
					Log.d(DownloadTask.TAG, "进入下载暂停状态");
					task.dao.updateStates(url, task.state + "");
					task.notifyHandler();
					Progress progress = task.getProgress();
					if (progress.getDone() == progress.getTotal()
							&& progress.getTotal() > 0) {
						Log.d(DownloadTask.TAG, "进入下载完成状态");
						task.state = 5;
						task.startTime = System.currentTimeMillis();
						task.dao.updateStatesAndDate(url, task.state + "",
								task.startTime);
						task.notifyHandler();
					}
					task.finishDelete();
				} else {
					System.out.println("已经通知过了，不需要发送通知");
				}

			} else {
				System.out.println("已经被删除");
			}

		}

	}


}
