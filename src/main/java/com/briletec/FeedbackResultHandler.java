package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import wcl.com.yqshop.R;

class FeedbackResultHandler extends Handler {

	FeedbackResultHandler(FeedBackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	public void handleMessage(Message message) {
		String s = (String) message.obj;
		// Only "true" closes the screen with RESULT_OK; "false" keeps it open to try again. Any
		// other value is shown as a network error.
		if (s.equals("true")) {
			// 8 is View.GONE. A null message.obj would throw at the comparison above.
			activity.progressBar.setVisibility(8);
			activity.setResult(-1);
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.submit_success),
					0).show();
			activity.finish();
		} else if (s.equals("false")) {
			activity.progressBar.setVisibility(8);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.submit_false), 0)
					.show();
			activity.unlockForm();
		} else {
			activity.progressBar.setVisibility(8);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.no_network),
					2000).show();
			activity.unlockForm();
		}
	}

	final FeedBackActivity activity;
}
