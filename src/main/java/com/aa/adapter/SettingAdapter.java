/*
 * Shows the whole settings screen as a single list row. Each switch mirrors a boolean entry in the
 * SETTING preferences, and every entry defaults to true. Each getView call inflates and binds a
 * fresh row, which also starts a background cache-size query. CacheSizeThread and
 * DeleteCacheThread report back through uiHandler, which updates cacheSizeText. A tap on a row or
 * its button toggles the matching preference and usually records an analytics event. The
 * clear-cache entry opens a confirmation dialog only when no deletion is running.
 */
package com.aa.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.AppHelper;
import com.app.common.LogUploader;
import com.briletec.UpdateDialog;

import wcl.com.yqshop.R;

public class SettingAdapter extends BaseAdapter implements OnClickListener{
	
	private SharedPreferences prefs=null;
	private Button networkButton,updateButton,autoInstallButton,deletePackageButton,fullScreenButton;
	View networkRow,updateRow,autoInstallRow,deletePackageRow,fullScreenRow;
	TextView cacheSizeText=null;
	private LayoutInflater inflater;
	/**
	 * Used for preferences, toasts, starting activities and analytics. showClearCacheDialog casts
	 * it to Activity, so there it must be one.
	 */
	Context context;
	private boolean loadingFlag=false;
	private boolean pendingFlag=false;
	
	
	public SettingAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
	}
	
	/**
	 * Looks up every switch and row and sets each switch from its stored preference. It registers
	 * this adapter as click listener on both the row and its button, so either one toggles the
	 * same setting. It ends by labelling the cache size as loading and starting a size query.
	 */
	private void bindViews(View container){
		networkRow=container.findViewById(R.id.rel_stIsSetNetwork);
		updateRow=container.findViewById(R.id.rel_stIsSetUpdate);
		autoInstallRow=container.findViewById(R.id.rel_stIsSetAutoInstall);
		deletePackageRow=container.findViewById(R.id.rel_stIsSetDeletePackage);
		fullScreenRow=container.findViewById(R.id.rel_stIsSetstIsSetFullScreen);
		AppHelper.installPending = false;
		
		prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		
		networkButton=(Button) container.findViewById(R.id.stIsSetNetwork);
		boolean isNotice3G = prefs.getBoolean("ISNOTICE3G", true); 		
		networkButton.setSelected(isNotice3G);
		networkButton.setOnClickListener(this);
		networkRow.setOnClickListener(this);
		
		updateButton=(Button) container.findViewById(R.id.stIsSetUpdate);
		boolean isNoticeUpdate = prefs.getBoolean("ISNOTICEUPDATE", true); 				
		updateButton.setSelected(isNoticeUpdate);
		updateButton.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		
		autoInstallButton=(Button) container.findViewById(R.id.stIsSetAutoInstall);
		boolean isAutoInstall = prefs.getBoolean("ISAUTOINSTALL",true);
		autoInstallButton.setSelected(isAutoInstall);
		autoInstallButton.setOnClickListener(this);
		autoInstallRow.setOnClickListener(this);
        
		deletePackageButton=(Button) container.findViewById(R.id.stIsSetDeletePackage);
		boolean isDeleteFile = prefs.getBoolean("ISDELETEFILE", true);
		deletePackageButton.setSelected(isDeleteFile);
		deletePackageButton.setOnClickListener(this);
		deletePackageRow.setOnClickListener(this);
		
		fullScreenButton=(Button) container.findViewById(R.id.stIsSetFullScreen);
		boolean isFullScreen = prefs.getBoolean("ISFULLSCREEN", true);
		// This switch is inverted: selected means ISFULLSCREEN is stored as false.
		fullScreenButton.setSelected(!isFullScreen);
		fullScreenButton.setOnClickListener(this);
		fullScreenRow.setOnClickListener(this);
		// The full-screen row is hidden when the device brand is Meizu or when AppHelper reports
		// no navigation bar.
		if("Meizu".equals(Build.BRAND) || !AppHelper.hasNavigationBar(context)){
			fullScreenRow.setVisibility(View.GONE);
		}
		
		container.findViewById(R.id.rltSetClearCache).setOnClickListener(this);
		container.findViewById(R.id.rltOpenServer).setOnClickListener(this);
		
		cacheSizeText = (TextView) container.findViewById(R.id.tvSetClearCacheSize);
		cacheSizeText.setText("获取数据中...");
		
		// A new thread starts on every bind, and its result comes back as a code 2 message.
		new CacheSizeThread(this).start();

	}
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds this
	 * adapter, so the adapter must be constructed on the UI thread for handleMessage to touch
	 * views.
	 */
	Handler uiHandler = new CacheSizeHandler(this);
	
	/**
	 * True while DeleteCacheThread is working. That thread sets it, and CacheSizeHandler resets
	 * it.
	 */
	boolean clearingCache= false;
	
	/**
	 * Builds a dialog with a custom layout. Cancel only dismisses it, while OK hands off to
	 * ConfirmDeleteClickListener, which starts the deletion.
	 */
	protected void showClearCacheDialog(){
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.normal_dialog, null);  
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面
		
		((TextView)view.findViewById(R.id.content_dialog)).setText(R.string.clear_cache);
		
		//取消按钮
		View btnCancel = dialog.getWindow().findViewById(R.id.btn_cancal_dialog);
		btnCancel.setOnClickListener(new DismissClickListener(this, dialog));
		
		View btnOk = dialog.getWindow().findViewById(R.id.btn_ok_dialog);
		btnOk.setOnClickListener(new ConfirmDeleteClickListener(this, dialog));
		
	}
	
	@Override
	public int getCount() {
		// A single row holds the entire settings layout.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates anew on every call instead of reusing convertView, so each call rebinds all
        // views and restarts the cache-size thread.
        View view = inflater.inflate(R.layout.new_setting_item, null);       				
		bindViews(view);
		
		return view;
	}

	public UpdateDialog updateDialog;
	
	// 将设置项位置映射为统计事件ID
	public void trackSettingClick(int position){
		// Maps positions 0 to 6 onto 6003 plus the position, and records -1 for any other value.
		// For example, the clear-cache entry passes 6 and records 6009.
		int actionId = -1;
		if(position == 0){
			actionId = 6003;
		}else if(position == 1){
			actionId = 6004;
		}else if(position == 2){
			actionId = 6005;
		}else if(position == 3){
			actionId = 6006;
		}else if(position == 4){
			actionId = 6007;
		}else if(position == 5){
			actionId = 6008;
		}else if(position == 6){
			actionId = 6009;
		} 
		LogUploader.recordEvent(context, actionId);
	}

	@Override
	public void onClick(View v) {
		// Each setting has two ids, its row and its button, which share one case. A toggle reads
		// the stored value, selects the button as its negation and commits the selection. For
		// example, ISNOTICE3G stored as true leaves the button unselected and commits false.
		switch (v.getId()) {
		case R.id.rel_stIsSetNetwork:
		case R.id.stIsSetNetwork:
			// Acts only when AppHelper.isClickAllowed(500) returns true, and otherwise drops the
			// tap.
			if(AppHelper.isClickAllowed(500)){
				trackSettingClick(0);
				networkButton.setSelected(!prefs.getBoolean("ISNOTICE3G", true));
				SharedPreferences.Editor networkEditor=prefs.edit();
				networkEditor.putBoolean("ISNOTICE3G", networkButton.isSelected());
				networkEditor.commit();

			}
			break;
		case R.id.rel_stIsSetUpdate:
		case R.id.stIsSetUpdate:
			if(AppHelper.isClickAllowed(500)){
				trackSettingClick(1);
				updateButton.setSelected(!prefs.getBoolean("ISNOTICEUPDATE", true));
				SharedPreferences.Editor updateEditor=prefs.edit();
				updateEditor.putBoolean("ISNOTICEUPDATE", updateButton.isSelected());
				updateEditor.commit();

			}
			break;
		case R.id.rel_stIsSetAutoInstall:
		case R.id.stIsSetAutoInstall:
			if(AppHelper.isClickAllowed(500)){
				trackSettingClick(2);
				autoInstallButton.setSelected(!prefs.getBoolean("ISAUTOINSTALL", true));
				SharedPreferences.Editor autoInstallEditor=prefs.edit();
				autoInstallEditor.putBoolean("ISAUTOINSTALL", autoInstallButton.isSelected());
				autoInstallEditor.commit();
				
			}
			break;
		case R.id.rel_stIsSetDeletePackage:
		case R.id.stIsSetDeletePackage:
			if(AppHelper.isClickAllowed(500)){
				trackSettingClick(3);
				deletePackageButton.setSelected(!prefs.getBoolean("ISDELETEFILE", true));
				SharedPreferences.Editor deletePackageEditor=prefs.edit();
				deletePackageEditor.putBoolean("ISDELETEFILE", deletePackageButton.isSelected());
				deletePackageEditor.commit();
				
			} 
			break;
		case R.id.rel_stIsSetstIsSetFullScreen:
		case R.id.stIsSetFullScreen:
			if(AppHelper.isClickAllowed(500)){
				// Inverted as in bindViews: the button takes the old stored value and its negation
				// is saved. For example, ISFULLSCREEN true leaves the button selected and commits
				// false. This toggle records no event, and its toast says a restart is needed.
				fullScreenButton.setSelected(prefs.getBoolean("ISFULLSCREEN", true));
				SharedPreferences.Editor editor=prefs.edit();
				editor.putBoolean("ISFULLSCREEN", !fullScreenButton.isSelected());
				editor.commit();
				Toast.makeText(context, "该设置需重启应用才会生效。", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rltSetClearCache:
			// Passes 1000 instead of 500 and opens the dialog only while clearingCache is false,
			// so a second deletion cannot start during the first.
			if(AppHelper.isClickAllowed(1000)){
				trackSettingClick(6);
				if(!clearingCache){
					showClearCacheDialog();
				}
			}
			break;
		case R.id.rltOpenServer:
			// Opens the system accessibility settings, with no click check.
			Intent intent=new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
