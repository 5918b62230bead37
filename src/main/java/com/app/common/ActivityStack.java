package com.app.common;

import android.app.Activity;

/**
 * The activities added through ExitApplication, seen as a stack.
 */
public class ActivityStack {

	private static ActivityStack instance;

	public static ActivityStack getInstance() {
		if (instance == null)
			instance = new ActivityStack();
		return instance;
	}

	public void removeActivity(Activity activity) {
		ExitApplication.activities.remove(activity);
	}

	public int getActivityCount() {
		return ExitApplication.activities.size();
	}

	/** null when the index is out of range */
	public Activity getActivity(int index) {
		if (index < 0 || index >= ExitApplication.activities.size())
			return null;
		return ExitApplication.activities.get(index);
	}
}
