/*
 * Posts a -1 progress message about once a second for each task whose isDownloading is true, with
 * downloaded and total bytes in arg1 and arg2 and the URL in obj. It reads the shared task list
 * directly and loops forever.
 */
package com.app.service;

import android.os.Message;

import java.util.Iterator;
import java.util.List;

/**
 * 定时发送下载进度的线程
 *
 */
class ProgressPollThread extends Thread{
    final AppDownloadManager manager;
    
    ProgressPollThread(AppDownloadManager manager){
    	this.manager = manager;
    }

    public void run() {
      while (true) {
    	// The flag is set again on every pass; AppDownloadManager's constructor reads it to decide
    	// whether to start a poll thread.
    	AppDownloadManager.pollRunning= true;
        // Any exception in a pass is swallowed; because the sleep sits inside the same try, the
        // next pass then starts without waiting.
        try {
          List remain = AppDownloadManager.tasks;
          if (remain != null) {
            for (Iterator iterator = remain.iterator(); iterator.hasNext();) {
              DownloadTask task = (DownloadTask) iterator.next();
              if (task != null && task.isDownloading()) {
                Message msg= new Message();
                msg.what= -1;//通知进度事件
  				msg.arg1 = task.getDownloaded();
  				msg.arg2 = task.getTotalSize();
                msg.obj= task.getUrl();
                AppDownloadManager.handler.sendMessage(msg);
              }
            }
          }
          // 休眠等待
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        catch (Exception e) {
        }
      }
    }
}
