/*
 * Checks for app updates once a minute until LocalService.stopped is set. While ISNOTICEUPDATE is
 * on (its default), it sends at most one update notification until noticeSent is cleared.
 * noticeSent is reset once each time CommonUtils.isInTimeRange(0, 6) turns true, and noticeReset
 * keeps that reset to once per such period.
 */
package com.app.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.app.bean.NotificationConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.briletec.MainActivity;

import java.util.ArrayList;

import wcl.com.yqshop.R;

/**
 * 获取更新信息的线程
 *
 */
class UpdateNoticeThread extends Thread{
	
    final LocalService service;
    UpdateNoticeThread(LocalService service){
    	this.service = service;
    }
	public void run() {
		while(true) {
			if(LocalService.checkStarted==false) {
				LocalService.checkStarted = true;
				Log.d("LocalService","需要下载更新程序");
			}
			// Stop is checked only at the top of the loop, so the thread can take up to one sleep
			// of 60 seconds to exit.
			if(LocalService.stopped) {
				Log.d("LocalService","服务已经停止");
				break;
			}
			Boolean isNoticeUpdate = service.settings.getBoolean("ISNOTICEUPDATE", true);
			if(isNoticeUpdate) {
				if(!LocalService.noticeSent) {
					ArrayList updates = AppHelper.getAppListFromServer(service, false, new boolean[] {true});
					// A notification appears only for a non-empty list, but noticeSent is set
					// either way, so an empty result also waits for the next reset.
					if(updates != null && updates.size() > 0) { 
						// The red point is reset and set to the update count only when HASREDPOINT
						// is already true.
						if(service.settings.getBoolean("HASREDPOINT", false)) {
							service.resetRedPoint(service);
							service.setUpdateRedPoint(service,true,updates.size());
						}
						
						NotificationConfig config = new NotificationConfig();
						config.setNotificationId(123125);
						config.setActivityClass(MainActivity.class);
						config.setText("星河商店检测到有更新程序");
						config.setTitle(updates.size()+"款应用有更新啦！");
						config.setSmallIcon(R.drawable.icon_i4_update);
						config.setTicker("");
						
						Intent notifyIntent = new Intent(service,MainActivity.class);
						notifyIntent.putExtra("isUpdateSoft", true);
						// Request code 123125 matches the notification id, and FLAG_UPDATE_CURRENT
						// refreshes the extras of the existing PendingIntent.
						PendingIntent notifyPendingIntent = PendingIntent.getActivity(service, 123125, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						AppHelper.showNotification(service, config, notifyPendingIntent);
					}
					LocalService.noticeSent = true;
					Log.d("LocalService","服务发送通知");
				} else {
					// 处于0点到6点之间时重置通知标志，允许再次发送
					if(CommonUtils.isInTimeRange(0, 6)) {
						// noticeReset keeps the reset to once per period; leaving the range clears
						// it, so the next period can reset noticeSent again.
						if(!LocalService.noticeReset) {
							LocalService.noticeSent = false;
							LocalService.noticeReset = true;
						}
					} else 
						LocalService.noticeReset =false;
				}
			}
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
