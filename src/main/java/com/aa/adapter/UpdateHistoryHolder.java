/*
 * Holds one update-history row's child views, stored as the row's tag, so getView looks them up
 * once per inflated view rather than on every bind.
 */
package com.aa.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.control.MyImageView;
import com.facebook.drawee.view.SimpleDraweeView;

class UpdateHistoryHolder {
	RelativeLayout	lytUpdateLable;
	MyImageView		ivUpAndDown;
	TextView		txtNoUpdate;
	SimpleDraweeView		ivItem;
	TextView		tvTitleItem;
	TextView		tvNameItem;
	TextView		tvVersion;
	Button			btnDownLoad;
	LinearLayout	lytUpdateInfo;
	TextView		txtUpdateInfo;
	View			bottomLine;
}
