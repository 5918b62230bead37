package com.app.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities. ActivityStack works on the same list.
 */
public class ExitApplication {

	static final List<Activity> activities = new ArrayList<Activity>();

	private static ExitApplication instance;

	public static ExitApplication getInstance() {
		if (instance == null)
			instance = new ExitApplication();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
