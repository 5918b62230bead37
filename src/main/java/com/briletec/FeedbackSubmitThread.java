package com.briletec;

import android.os.Message;

import com.app.common.AppConfig;
import com.app.common.CommonUtils;
import com.app.entity.HttpRequester;

import org.json.JSONObject;

class FeedbackSubmitThread extends Thread {

	FeedbackSubmitThread(FeedBackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	public void run() {
		try {
			HttpRequester requester = new HttpRequester();
			// Posts requestParams as UTF-8 bytes to the feedback endpoint. This runs on this
			// worker thread and the result goes to the UI handler.
			String response = CommonUtils.readStreamToString(requester
					.postData(AppConfig.baseUrl + "feedback/getFeedback.go?",
							activity.requestParams
							.getBytes("utf-8")));
			JSONObject json;
			String result;
			// An empty or null reply is sent as "false", the same as a rejected submission.
			if (response == null || response.isEmpty() || response.equals("")) {
				Message message = new Message();
				message.obj = "false";
				activity.handler.sendMessage(message);
			} else {
				json = new JSONObject(response);
				// Sends the server's "result" string as it stands. Any exception, such as a
				// network or JSON error, sends "error", which the handler shows as no network.
				result = json.getString("result");
				Message message = new Message();
				message.obj = result;
				activity.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			Message message = new Message();
			message.obj = "error";
			activity.handler.sendMessage(message);
		}
	}

	final FeedBackActivity activity;
}
