/*
 * Shows a settings list backed by SettingAdapter under a header with a title and a close button,
 * and registers the screen with ExitApplication. On destroy it dismisses any update dialog the
 * adapter still holds before the activity goes away.
 */
package com.briletec;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.aa.adapter.SettingAdapter;
import com.app.common.ExitApplication;
import com.view.control.MyImageView;
import com.aa.swipe.SwipeBackActivity;

import wcl.com.yqshop.R;

public class SettingActivity extends SwipeBackActivity{
	ListView settingList;
	private SettingAdapter adapter;
	private void setHeaderTitle(String title) {
		MyImageView imageItem = (MyImageView) this
				.findViewById(R.id.second_header_ivItem);
		// The header icon acts as the close button for this screen.
		imageItem.setOnClickListener(new SettingCloseListener(this));

		TextView tvTitle = (TextView) this
				.findViewById(R.id.second_header_tvTitle);
		tvTitle.setText(title);
	}
	
	protected void initList(){
		adapter = new SettingAdapter(this);
		settingList = (ListView)findViewById(R.id.laySettingContent);
		settingList.setAdapter(adapter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initList();
		setHeaderTitle(getResources().getString(R.string.setting_title));
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The adapter's update dialog is dismissed before super.onDestroy so it does not outlive
		// the activity's window.
		if(adapter.updateDialog!=null){
			adapter.updateDialog.dismiss();
		}
		super.onDestroy();
	}
	
	

}
