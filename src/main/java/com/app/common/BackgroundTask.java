/*
 * Runs an HTTP GET on a worker thread and hands the result to a Callback on the thread that built
 * the task. execute stores the URL and starts the thread, run fetches it through HttpRequester and
 * posts the response to ResultHandler, which decodes it and calls deliverResult to hide the
 * loading UI and invoke the callback.
 */
package com.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.app.entity.HttpRequester;

public class BackgroundTask extends Thread {
	private boolean showLoading = true;
	private LinearLayout loadingView = null;
	private boolean autoHide = true;
	public String message = null;
	private boolean cancelled = false;
	private boolean looping = false;
	private boolean started = false;
	private byte[] lock = new byte[0];
    boolean firstRun = true;
	Handler handler = null;
	private String[] params;
	Context context;
	Dialog dialog;
	private HttpRequester request;
	private Callback callback;

	/**
	 * Build this on a thread with a Looper, normally the main thread, because the handler binds to
	 * the creating thread's looper and results are delivered there.
	 */
	public BackgroundTask(Context context) {
		this.handler = new ResultHandler(this);
		this.context = context;
	}

	public BackgroundTask(Context context, boolean showLoading) {
		this.handler = new ResultHandler(this);
		this.context = context;
		this.showLoading = showLoading;
	}

	public void cancel() {
		try {
			super.stop();
			lock.notifyAll();
			lock = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelled = true;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Called by ResultHandler on the handler's thread; after cancel the callback is skipped, but
	 * the loading UI is still hidden.
	 */
	protected void deliverResult(Object result) {
		if (dialog != null && autoHide) {
			dialog.dismiss();
		}

		if (loadingView != null && autoHide) {
			loadingView.setVisibility(View.GONE);
		}

		if (callback != null && !cancelled) {
			callback.onResult(result);
		}
	}

	/**
	 * Only the first element is used, as the URL.
	 */
	public void execute(String... params) {
		this.params = params;
		if (!started) {
			start();
			started = true;
		} else {
			synchronized (lock) {
				lock.notify();
			}
		}
	}

	@Override
	public void run() {
		while (true) {
            // The first pass fetches at once; later passes block on lock until execute calls
            // notify.
            if (firstRun) {
                firstRun = false;
            } else {
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
			if (cancelled)
				break;
			if (params != null) {
				Message msg = new Message();
				request = new HttpRequester();
				msg.obj = request.get(params[0]);
				handler.sendMessage(msg); // 把结果交给主线程处理
				// Cleared so a wake-up without new params does not repeat the request.
				params=null;
			}

			if (!looping || cancelled) {
				break;
			}
		}
		started = false;
	}
}
