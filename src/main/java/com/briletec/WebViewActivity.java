/*
 * Opens the url extra in a WebView with JavaScript enabled, with WebViewUrlClient handling page
 * navigation and the title extra shown in the header. The back key steps back through the page
 * history and closes the screen only when no earlier page is left.
 */
package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.common.ExitApplication;
import com.view.control.MyImageView;

import wcl.com.yqshop.R;

public class WebViewActivity extends Activity {
	private WebView webView;

	private void setupHeader(String title) {
		MyImageView imgview = (MyImageView) findViewById(R.id.second_header_ivItem);
		// Both header views are looked up with null checks, so a layout without them still loads
		// the page.
		if (imgview != null) {
			imgview.setOnClickListener(new BackToMainClickListener(this));
		}

		TextView viewTitle = (TextView) this
				.findViewById(R.id.second_header_tvTitle);
		if (viewTitle != null) {
			viewTitle.setText(title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		webView = (WebView) findViewById(R.id.wvForgetPass);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewUrlClient(this));
		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		setupHeader(getIntent().getStringExtra("title"));
        // Adds this activity to ExitApplication's activity list.
        ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
