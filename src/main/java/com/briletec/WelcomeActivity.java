/*
 * Launch screen. On the first run it stores a launch count and hands off to WelcomePageActivity.
 * On later runs it shows a cached splash image, starts a five-second countdown and requests the
 * home ad list. A tap on the image cancels the countdown and opens the target saved in the
 * "welcome" preferences: an app detail, a topic page or a web page.
 */
package com.briletec;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.ExitApplication;
import com.app.common.NameValuePair;
import com.app.common.UrlBuilder;
import com.view.control.MyImageView;
import com.app.entity.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class WelcomeActivity extends Activity implements View.OnClickListener {

	CountDownTimer countDownTimer;
	TextView timeText;
	MyImageView welcomeImage;
    ImageLoader imageLoader;
	List advList = new ArrayList();
	private String defaultText = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations turns off the enter transition.
		overridePendingTransition(0, 0);
        ExitApplication.getInstance().addActivity(this);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        SharedPreferences pref = getSharedPreferences("count", MODE_PRIVATE);

        // 首次启动时进入引导页
        int count = pref.getInt("count", 0);
        if (count == 0) {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, WelcomePageActivity.class);
            startActivity(intent);
            // finish() only marks the activity to close, so the lines after it still run and the
            // count is saved.
            finish();

            SharedPreferences.Editor editor = pref.edit();
            count++;
            editor.putInt("count", count);
            editor.commit();

        } else {
            setContentView(R.layout.welcome);
            timeText = (TextView) findViewById(R.id.time_text);
            timeText.setOnClickListener(new SkipClickListener(this));
            welcomeImage = (MyImageView) findViewById(R.id.welcome_img);
            welcomeImage.setOnClickListener(this);
            imageLoader = new ImageLoader(this);
            imageLoader.setLoadMode(0);
			SharedPreferences prefs = getSharedPreferences("welcome", MODE_PRIVATE);
			// The image is shown only when the saved value contains "http"; a missing key gives ""
			// and the image stays empty.
			if(prefs.getString("welcomeImg", "").contains("http")) {
				imageLoader.display(prefs.getString("welcomeImg", ""), welcomeImage);
			}
			// Runs 5000 ms in steps of 1000 ms, with SkipCountDownTimer handling the ticks and the
			// end.
			countDownTimer = new SkipCountDownTimer(this, 5000, 1000);
            countDownTimer.start();
			loadAds();
        }

	}


	private void loadAds() {
		BackgroundTask task = new BackgroundTask(WelcomeActivity.this);
		task.setCallback(new WelcomeDataCallback(this, task));
		// Requests getAdinfos.go with type home and page 0; WelcomeDataCallback receives the
		// response along with the task.
		task.execute(UrlBuilder.buildUrl(AppConfig.baseUrl+"online/getAdinfos.go", buildAdParams(0)));
	}
	protected ArrayList buildAdParams(int page){
		ArrayList result = new ArrayList();
		result.add(new NameValuePair("type", "home"));
		result.add(new NameValuePair("page", page + ""));
		return result;
	}
	@Override
	public void onClick(View v) {
		TCAgent.onEvent(this, "启动页");
		// The timer and this listener are both set up only in the later-run branch, so the timer
		// exists whenever a tap arrives.
		countDownTimer.cancel();
		SharedPreferences prefs = getSharedPreferences("welcome", MODE_PRIVATE);
		// Missing keys default to 0 or "". Type 0 and any value other than 1 to 3 open nothing.
		int type = prefs.getInt("type",0);
		int typeId = prefs.getInt("typeId",0);
		int specialId = prefs.getInt("specialId",0);
		String specialColor = prefs.getString("specialColor","");
		String specialName = prefs.getString("specialName", "");
		String specialSlogan = prefs.getString("specialSlogan", "");
		String advUrl = prefs.getString("advUrl", "");
		String advName = prefs.getString("advName", "");
		System.out.println("============="+advUrl);
		System.out.println("============="+advName);
		switch (type) {
			case 1:
				Intent detailIntent = new Intent(WelcomeActivity.this,DetailActivity.class);
				// The int id is sent as a string, the form DetailActivity receives under "id".
				detailIntent.putExtra("id",typeId+"");
				startActivity(detailIntent);
				break;
			case 2:
				Intent specialIntent = new Intent(WelcomeActivity.this,SpecialDetailActivity.class);
				// Uses the keys SpecialDetailActivity reads: id, name, slogan and namecolor.
				specialIntent.putExtra("id",specialId+"");
				specialIntent.putExtra("name",specialName);
				specialIntent.putExtra("slogan",specialSlogan);
				specialIntent.putExtra("namecolor",specialColor);
				startActivity(specialIntent);
				break;
			case 3:
				Class activityClass = null;
				try {
					// The class is looked up by name, and the Intent carries the url and title
					// extras that WebViewActivity reads.
					activityClass = Class.forName("com.briletec.WebViewActivity");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(WelcomeActivity.this,activityClass);
				intent.putExtra("url",advUrl);
				intent.putExtra("title",advName);
				startActivity(intent);
				break;
			case 0:
				break;
			default:break;
		}
	}
}
