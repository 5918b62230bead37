/*
 * Turns the integer codes that tasks and worker threads post into listener callbacks and follow-up
 * actions, and holds the switching logic of the download flow. It is built with the no-argument
 * Handler constructor, so it runs on the Looper of the thread that first initialised
 * AppDownloadManager. Messages come from tasks, from ProgressPollThread (-1), from
 * InstallCheckThread (-2) and from markInstalled and PackageChangeReceiver (6). The state-3 branch
 * also starts the next queued download, so pendingQueue drains one task per stop.
 */
package com.app.service;

import static com.app.service.AppDownloadManager.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.briletec.InstallWorkActivity;

import java.io.File;

import wcl.com.yqshop.R;

/**
 *   自定义handler类，来处理各条消息
 *	
 *
 */
     final class DownloadHandler extends Handler {

                 @Override public void handleMessage(Message msg) {
                         int state = msg.what;
                         // For every code except -2, msg.obj is the task URL; for -2 it is an
                         // Object array, and that branch reads its fields itself.
                         String url = CommonUtils.toStringOrNull(msg.obj);
                         switch (state) {
                 case -1://下载进度
                                notifyProgress(url, msg.arg1, msg.arg2);
                                break;
                 case 1://下载开始
                                notifyStarted(url);
                                break;
                 case 3://中途停止
                                // Listeners hear the stop first, then this URL's notification is
                                // removed or the remaining ones are retitled.
                                notifyStopped(url);
                                hideDownloadNotification(url);
                                // A local declared in one switch case is in scope for the later
                                // cases, which is why those branches assign task without declaring
                                // it.
                                DownloadTask task = findTaskById(url);
                                String packageName = (task != null) ? task.getPackageName() : null;
                                // A URL with no task gives a null package name, which also raises
                                // downloadLimit.
                                if (!appContext.getPackageName().equals(packageName))
                                     DownloadTask.downloadLimit++;		                                 	
                                //是否还有等待队列里的下载
                                if (pendingQueue.size() > 0) {
                                    System.out.println("下载下一个");
                                    // The head of the queue is taken, so waiting tasks start in
                                    // the order they were queued; a URL whose task is gone is
                                    // dropped.
                                    String next = (String) pendingQueue.removeFirst();
                                    task = findTaskById(next);
                                    if (task != null) {
                                             task.setHandler(handler);
                                            // The queued task is set to state 3 and run back
                                            // through enqueueTask; if startDownload returns 1
                                            // again it goes to the tail of the queue.
                                            task.setState(3);
                                                enqueueTask(task);
                                            }
                                        }
                                break;
                        		case 2://暂停下载
                                // showDownloadNotification shows something only while
                                // task.isDownloading() is true.
                                showDownloadNotification(url);
                                notifyPaused(url);
                                break;
                        		case 5://下载完成
                                notifyDownloaded(url);
                                
                        	// When the installed version code equals the downloaded one, the task
                        	// is marked installed and the install check is skipped; markInstalled
                        	// queues a state-6 message.
                        	task = findTaskById(url);
                        	// 已安装版本与下载包版本一致时直接标记为已安装
                        	if(task != null&&task.getVersionCode()==AppHelper.getVersionCode(appContext, task.getPackageName())
                        		){
                                    markInstalled(task);
                                    break;
                        	}
                            
                            
                        	// The auto-install setting defaults to true when it has never been
                        	// saved.
                        	if (task != null) {
                         // 判断是否自动安装
                        if (appContext.getSharedPreferences("SETTING", Context.MODE_PRIVATE).getBoolean("ISAUTOINSTALL", true))
                            installTask(task);
                             }
                        		
                            
                                break;
                	       	case 6://安装完成
                                notifyInstalled(url);
                                // The APK is deleted only when ISDELETEFILE is true, which is also
                                // its default.
                                task = findTaskById(url);
                                //判断是否自动删除apk
                                SharedPreferences sharedPreferences = appContext.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
            		                Boolean isDelete = sharedPreferences.getBoolean("ISDELETEFILE", true);
            		                if(isDelete)
            		                	new File(task.getLocalPath()).delete();
                                // Tasks for this one package name are removed from the list
                                // altogether once installed.
                                if(task.getPackageName().equals("com.az.helpserver"))
                                	removeTask(task);
                                break;
                        	case -2://安装事件通知
                                // Payload layout, as InstallCheckThread builds it: URL, file path,
                                // stage, result code, extra text.
                                Object[] ext = (Object[])msg.obj;
                                String taskid = (String) ext[0];
                                String filePath = (String) ext[1];
                                int stage = (Integer) ext[2];
                                int error = CommonUtils.toInt(ext[3]);
                                String extra = (String) ext[4];
                                // At stage 1, result 0 opens the installer, -1 (checksum mismatch)
                                // deletes and downloads again through retryTask, and 1 or 2
                                // (version or signature) open InstallWorkActivity with an
                                // uninstall prompt. Stage 0 only reaches the listeners.
                                if (stage == 1 && error == 0) {
                                     AppHelper.installApk(filePath,appContext);
                                }else if(stage == 1 && error == -1){
                                	DownloadTask mtask = findTaskById(taskid);
                                      retryTask(mtask);
                                }else if(stage == 1 && (error == 1 ||error == 2) ){
                                 	DownloadTask mtask = findTaskById(taskid);
                                	if(mtask!=null){
                                		// These cache entries let PackageChangeReceiver's removal
                                		// branch reinstall this task once the old package is
                                		// uninstalled.
                                		AppConfig.cache.put("tmpUrl", taskid);
                                		AppConfig.cache.put("tmpPackageName", mtask.getPackageName());
                                		AppConfig.cache.put("tmpVersionCode", AppHelper.getVersionCode(appContext, mtask.getPackageName()));//存版本号
                                		Intent uIntent = new Intent(appContext, InstallWorkActivity.class);
                                		if(error == 1){
                                			uIntent.putExtra("flag", error);
                                			uIntent.putExtra("okTxt", appContext.getResources().getString(R.string.uninstall));
                                			uIntent.putExtra("cancelTxt", appContext.getResources().getString(R.string.cancel));
                                			uIntent.putExtra("titleTxt", appContext.getResources().getString(R.string.prompt));
                                			uIntent.putExtra("contentTxt", appContext.getResources().getString(R.string.uninstall_old_version));
                                		}else if(error == 2){
                                			uIntent.putExtra("flag", error);
                                			uIntent.putExtra("okTxt", appContext.getResources().getString(R.string.uninstall));
                                			uIntent.putExtra("cancelTxt", appContext.getResources().getString(R.string.cancel));
                                			uIntent.putExtra("titleTxt", appContext.getResources().getString(R.string.prompt));
                                			uIntent.putExtra("contentTxt", appContext.getResources().getString(R.string.uninstall_errer_singure));
                                		}
                                		// Starting an activity from a non-activity context
                                		// requires FLAG_ACTIVITY_NEW_TASK.
                                		uIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                		appContext.startActivity(uIntent);
                                	}
                                }
                                // Listeners get every -2 message, both stages, after the action
                                // above has been taken.
                                notifyInstallResult(taskid, filePath, stage, error, extra);
                                break;
                   case 4://更新进度条
                                notifyUpdated(url);
                                break;
                   case 7://下载失败
                                notifyFailed(url);
                                break;
                   default:
                       break;
                }
            }
    }
