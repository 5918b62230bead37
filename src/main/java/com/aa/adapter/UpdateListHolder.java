/*
 * Holds one update-list row's child views as the row tag so getView skips repeated lookups; unlike
 * the history holder it also keeps lytDownLoad, whose click is forwarded.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.control.MyImageView;
import com.facebook.drawee.view.SimpleDraweeView;

class UpdateListHolder {
	RelativeLayout	lytUpdateLable;
	MyImageView		ivUpAndDown;
	TextView		txtNoUpdate;
	SimpleDraweeView		ivItem;
	TextView		tvTitleItem;
	TextView		tvNameItem;
	TextView		tvVersion;
	Button			btnDownLoad;
	RelativeLayout	lytDownLoad;
	LinearLayout	lytUpdateInfo;
	TextView		txtUpdateInfo;
	View			bottomLine;
}
