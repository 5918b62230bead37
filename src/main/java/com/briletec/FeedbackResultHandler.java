/*
 * Turns the feedback submit outcome posted as message.obj into UI. It hides the progress bar; on
 * "true" it returns OK, shows success and closes, on "false" it shows failure, and otherwise it
 * shows no network, unlocking the form in both failure cases.
 */
package com.briletec;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import wcl.com.yqshop.R;

class FeedbackResultHandler extends Handler {

	FeedbackResultHandler(FeedBackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	public void handleMessage(Message message) {
		String result = (String) message.obj;
		// Only the exact strings "true" and "false" are matched; anything else takes the last
		// branch.
		if (result.equals("true")) {
			// A null message.obj would throw at the comparison above.
			activity.progressBar.setVisibility(View.GONE);
			activity.setResult(Activity.RESULT_OK);
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.submit_success),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (result.equals("false")) {
			activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.submit_false), Toast.LENGTH_SHORT)
					.show();
			activity.unlockForm();
		} else {
			activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(activity,
					activity.getResources().getString(R.string.no_network),
					2000).show();
			activity.unlockForm();
		}
	}

	final FeedBackActivity activity;
}
