/*
 * Runs the install check for one downloaded APK off the calling thread and reports through two -2
 * messages: stage 0 when it begins and stage 1 with a result code. Codes: 0 passes, -1 checksum
 * mismatch with the expected checksum in the extra text, 1 from the version comparison, 2
 * signature mismatch. The checks run in order, and each later one runs only while the result is
 * still 0.
 */
package com.app.service;

import static com.app.service.AppDownloadManager.*;

import android.os.Message;

import com.app.common.AppHelper;
import com.app.common.FileUtils;
import com.app.common.LogUploader;

import wcl.com.yqshop.R;

/**
 * 检查已下载应用进行安装相关判定
 *
 */
final class InstallCheckThread extends Thread{
    final DownloadTask task;
    InstallCheckThread(DownloadTask t) {
      task= t;
    }
    public void run() {
      Message doing= new Message();
      doing.what= -2;
      doing.obj= new Object[] {task.getUrl(), task.getLocalPath(), 0, 0, null};
      handler.sendMessage(doing);
      
      //设置结果值
      String extraInfo = null;
      int result= 0;
      
      // 1. 检查文件是否被修改
      String checksum = task.getFileCode();//期望的文件校验码
      String actual = FileUtils.getFileChecksum(task.getLocalPath());
      // The checksum is compared only when both the expected and the actual value are non-empty;
      // if either is missing the check is skipped, and case is ignored.
      if (checksum != null && !checksum.isEmpty() && actual != null && !actual.isEmpty() && checksum.equalsIgnoreCase(actual) == false) {
          result= -1;
          extraInfo= String.format(appContext.getString(R.string.install_check_err), checksum);
      }
      else {
          // 2. 比较下载包与系统中已安装应用的版本号
      if (result == 0 && AppHelper.compareVersionCode(appContext, task.getPackageName(), task.getVersionCode()) == -1) {
      result= 1;
            }
      }
      
      // 3. 版本之间签名是否一致
      if (result == 0) {
             //获取已安装应用的签名信息
        String signature = AppHelper.getSignatureHash(appContext, task.getPackageName());
                    
        // A mismatch is also reported through LogUploader before result 2 is set.
        if (signature != "" && task.getSignature() != null && signature.equals(task.getSignature()) == false) {
                LogUploader.recordEventWithExtra(appContext, task.getUrl(), task.getPackageName(), "signature", task.getAppId());
                result= 2;
            }
      }
      
      Message done= new Message();
      done.what= -2;
      done.obj= new Object[] {task.getUrl(), task.getLocalPath(), 1, result, extraInfo};
      handler.sendMessage(done);
      // The task leaves state 8 only after the result message is queued; from then on installTask
      // accepts it again.
      task.setState(5);
    }
}
