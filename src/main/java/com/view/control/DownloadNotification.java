/*
 * Keeps one status-bar notification under a caller-given id and updates it in place. show() builds
 * an ongoing notification with the given icon, title and tap intent and posts it. updateText and
 * updateTitle each change one field on that same builder and repost under the same id, replacing
 * the shown entry, and cancel removes it.
 */
package com.view.control;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class DownloadNotification {
	
	Context context;
    int icon;
    String title, text;
    long startTime = System.currentTimeMillis();
    NotificationManager notificationManager;
    RemoteViews remoteViews = null;
    Notification.Builder builder;
    PendingIntent contentIntent;
    boolean ongoing = false;
    int notificationId;

    public DownloadNotification(Context context, PendingIntent pi,int id) {
        this.context = context;   
        this.notificationId = id;
        this.contentIntent = pi;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    public void cancel(){
        notificationManager.cancel(notificationId);
    }

    public void show(int icon, String title, String text) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        // builder is created only here, so updateText and updateTitle throw NullPointerException
        // if they are called before show.
        builder = new Notification.Builder(context).setContentTitle(this.title)
        											.setSmallIcon(this.icon)
        											.setOngoing(true)
        											.setContentIntent(contentIntent);
        updateText(text);
    }
    
    public void updateText(String content){
    	builder.setContentText(content).build();
    	notificationManager.notify(notificationId, builder.getNotification());
    }
    
    public void setOngoing2(boolean on){
    	ongoing = on;
    }
    
    public void updateTitle(String title){
    	builder.setContentTitle(title).build();
    	notificationManager.notify(notificationId, builder.getNotification());
    }
}
