// Stand-in for TalkingData's analytics agent (SDK not served): no analytics service is reachable
// here, so nothing is recorded or sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
	public static boolean LOG_ON = false;

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
