/*
 * Keeps task states 5 and 6 in step with package broadcasts sent under three custom action
 * strings, reading the extras packageName, bUrl, downloadDate and downloadState. An add without
 * replacing marks the first state-5 task whose version matches the installed one as 6. A removal
 * without replacing turns the first state-6 task back to 5 and resumes a pending reinstall
 * recorded in AppConfig.cache by DownloadHandler. A replace with replacing set flips every task of
 * that package. The three branches are separate ifs, so each one that matches runs and ends by
 * notifying listeners.
 */
package com.app.service;

import static com.app.service.AppDownloadManager.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;

import java.util.Iterator;

/**
 * 广播接收器，接收各类包处理动作处理
 *
 */
class PackageChangeReceiver extends BroadcastReceiver {
    final AppDownloadManager manager;
    PackageChangeReceiver(AppDownloadManager manager){
    	this.manager = manager;
    }
	@SuppressWarnings("unchecked")
	@Override
        public void onReceive(Context context, Intent intent) {
           if(intent.getAction().equals("bootReeceiver.intent.action.PACKAGE_ADDED") == true) {
			String packageName = intent.getStringExtra("packageName");
			// 判断是否在替换应用（这个是更新的情况）
			Boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
				if (!isReplacing) {
					// 更新对应任务的状态
					int versionCode = AppHelper.getVersionCode(context, packageName);
					for (Iterator iterator = AppDownloadManager.tasks.iterator(); iterator.hasNext();) {
						DownloadTask task = (DownloadTask) iterator.next();
						if (  
								packageName.equals(task.getPackageName()) && 
								task.getState()== 5 &&
								task.getVersionCode() == versionCode
								) {
							// 标记为已安装
							task.setState(6);
	                    	             // The start time comes from the downloadDate extra,
	                    	             // falling back to the current time.
	                    	             task.setStartTime(intent.getLongExtra("downloadDate", System.currentTimeMillis()));
	                                 if(intent.getStringExtra("bUrl")!=null){
	                     				// 发送事件供列表更新
	                     				Message msg = new Message();
	                     				msg.what = 6;
	                     				msg.obj =intent.getStringExtra("bUrl");
	                     				handler.sendMessage(msg);	
	                      			}

							// Only the first matching task in list order changes.
							break;
						}
					}
	                   notifyPackageAdded(packageName);
                    }

            }

	        if(intent.getAction().equals("bootReeceiver.intent.action.PACKAGE_REMOVED") == true) {
	                String packageName = intent.getStringExtra("packageName");
				// 判断是否在替换应用
				Boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
				if (!isReplacing) {
					// 更新对应任务的状态
					for (Iterator iterator = AppDownloadManager.tasks.iterator(); iterator.hasNext();) {
						DownloadTask task = (DownloadTask) iterator.next();
						if ( 
								packageName.equals(task.getPackageName()) && 
								task.getState() == 6
								) {
								task.setState(5);
	                                 task.setStartTime(intent.getLongExtra("downloadDate", System.currentTimeMillis()));
								break;
						}
					}
	                                if(intent.getStringExtra("bUrl")!=null){
		                        	 notifyDownloaded(intent.getStringExtra("bUrl"));
	                         	    } 
	                	    // The cached package matches only after DownloadHandler prompted for
	                	    // an uninstall; both cache entries are cleared once the reinstall
	                	    // starts, so this happens only once. installTask returns false if the
	                	    // task is gone.
	                	    if(packageName.equals(CommonUtils.toStringOrNull(AppConfig.cache.get("tmpPackageName")))) {
	                                 String url = CommonUtils.toStringOrNull(AppConfig.cache.get("tmpUrl"));
		                                     if(url != null){
		                                     	installTask(findTaskById(url));
		                                    	 	AppConfig.cache.remove( "tmpUrl");
		                       	      			AppConfig.cache.remove("tmpPackageName");
		                                     }
		                        	}
	                       notifyPackageRemoved(packageName);
               	     }
	        }
	        
	        if(intent.getAction().equals("bootReeceiver.intent.action.PACKAGE_REPLACED") == true) {
                String packageName = intent.getStringExtra("packageName");
			// 判断是否在替换应用
			Boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			// Without EXTRA_REPLACING set to true, this branch does nothing, not even the listener
			// notification.
			if (isReplacing) {
				// 根据新的版本号更新任务状态
				int versionCode = AppHelper.getVersionCode(context, packageName);
				for (Iterator iterator = AppDownloadManager.tasks.iterator(); iterator.hasNext();) {
					DownloadTask task = (DownloadTask) iterator.next();
					if ( 
					packageName.equals(task.getPackageName()) &&
					versionCode == task.getVersionCode() && 
					task.getState()== 5
					) {
						task.setState(6);
                        task.setStartTime(intent.getLongExtra("downloadDate", System.currentTimeMillis()));
					// Unlike the other branches, every matching task is updated. With version 10
					// installed, a state-5 task at version 10 becomes 6 and a state-6 task at
					// version 9 becomes 5.
					continue;
					}
					if ( 
					packageName.equals(task.getPackageName()) &&
					versionCode != task.getVersionCode() && 
					task.getState()== 6) {
					task.setState(5);
                    task.setStartTime(intent.getLongExtra("downloadDate", System.currentTimeMillis()));
				}
				}
                if(intent.getStringExtra("bUrl")!=null){
                	// downloadState is the row's state before the update: 5 is now installed, 6 downloaded again
                	if(intent.getIntExtra("downloadState", 0) == 5){
  	                    // 发送事件供列表更新
  	                    Message msg = new Message();
  	                    msg.what = 6;
  	                    msg.obj = intent.getStringExtra("bUrl");
  	                    handler.sendMessage(msg);	
                		}else if(intent.getIntExtra("downloadState", 0) == 6){
                			notifyDownloaded(intent.getStringExtra("bUrl"));
                		}
                		
                   }
                	notifyPackageReplaced(packageName);
               }
	       }
	    }
	}
