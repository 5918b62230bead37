/*
 * Receives the installed-app list for an UninstallPage on the handler's thread, stores it as the
 * page's apps and hides the loading layout. A null or empty list shows the empty layout with the
 * no-data image and text, and any other list hides that layout. The page's list is then rebuilt
 * through initList, so apps has to be set before that call.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.view.control.MyImageView;

import java.util.ArrayList;

import wcl.com.yqshop.R;

class EmptyViewHandler extends Handler {
	final UninstallPage owner;
	final  LinearLayout loadingLayout;
	EmptyViewHandler(UninstallPage owner,LinearLayout loadingLayout){
		this.owner = owner;
		this.loadingLayout = loadingLayout;
	}
	@Override
	public void handleMessage(Message msg) {
		loadingLayout.setVisibility(View.GONE);
		owner.apps = (ArrayList<ArticleBean>) msg.obj;
		if ((owner.apps != null) && (owner.apps.size() > 0)) {
			owner.emptyLayout.setVisibility(View.GONE);
		} else {
			owner.emptyLayout.setVisibility(View.VISIBLE);
			MyImageView iv = (MyImageView) owner.emptyLayout
					.findViewById(R.id.ivRefresh);
			TextView tv = (TextView) owner.emptyLayout
					.findViewById(R.id.tvRefresh);
			iv.setImageResource(R.drawable.shy);
			tv.setText(owner.context.getString(R.string.no_data));
		}

		owner.initList();
		
		super.handleMessage(msg);
	}
}
