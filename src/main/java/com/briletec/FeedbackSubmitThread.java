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
			HttpRequester httprequester = new HttpRequester();
			// Posts requestParams as UTF-8 bytes to the feedback endpoint. This runs on this
			// worker thread and the result goes to the UI handler.
			String s = CommonUtils.readStreamToString(httprequester
					.postData((new StringBuilder(String.valueOf(
							AppConfig.baseUrl)).append("feedback/getFeedback.go?")
							.toString()), activity.requestParams
							.getBytes("utf-8")));
			JSONObject jsonobject;
			String s1;
			// An empty or null reply is sent as "false", the same as a rejected submission.
			if (s == null || s.isEmpty() || s.equals("")) {
				Message message1 = new Message();
				message1.obj = "false";
				activity.handler.sendMessage(message1);
			} else {
				jsonobject = new JSONObject(s);
				// Sends the server's "result" string as it stands. Any exception, such as a
				// network or JSON error, sends "error", which the handler shows as no network.
				s1 = jsonobject.getString("result");
				Message message = new Message();
				message.obj = s1;
				activity.handler.sendMessage(message);
			}
		} catch (Exception exception) {
			Message message2 = new Message();
			message2.obj = "error";
			activity.handler.sendMessage(message2);
		}
	}

	final FeedBackActivity activity;
}
