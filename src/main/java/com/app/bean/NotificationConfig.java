package com.app.bean;

/**
 * What AppHelper.showNotification shows: ticker, small icon, title and text, under a notification id.
 */
public class NotificationConfig {

	/**
	 * activityClass has a setter but no getter here.
	 */
	private Class activityClass;
	private String ticker, text, title;
	/**
	 * notificationId starts at 0 and priority at -1. priority has no accessor here.
	 */
	private int smallIcon, notificationId = 0, priority = -1;

	public int getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(int value) {
		notificationId = value;
	}

	public void setActivityClass(Class value) {
		activityClass = value;
	}

	public void setTicker(String value) {
		ticker = value;
	}

	public String getTicker() {
		return ticker;
	}

	public void setSmallIcon(int value) {
		smallIcon = value;
	}

	public void setTitle(String value) {
		title = value;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String value) {
		text = value;
	}

	public String getText() {
		return text;
	}

	public int getSmallIcon() {
		return smallIcon;
	}

}
