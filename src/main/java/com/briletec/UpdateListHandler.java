/*
 * Merges the server's update list into UpdatePage on the thread that created the handler. Each
 * server entry is added unless its hint matches an entry already in updateList or a stored
 * download row whose states column is 1. The page then shows the list, the no-update state when
 * the server answered but nothing is listed, or the no-network state when the result is null and
 * nothing is listed. The badge count is refreshed at the end.
 */
package com.briletec;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.bean.ArticleBean;
import com.download.database.DownloadDao;

import java.util.ArrayList;
import java.util.List;

class UpdateListHandler extends Handler {

	final UpdatePage owner;
	UpdateListHandler(UpdatePage owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		owner.loadingHelper.stopLoading();

		ArrayList<ArticleBean> serverList = (ArrayList<ArticleBean>) msg.obj;
		List<ArticleBean> installingList = DownloadDao.getInstance(owner.context).getUpdateInfos(
				"states = \'" + 1 + "\'");
		if (serverList != null) {
			// The snapshot is taken once, before the loop, so two server entries with the same
			// hint are both added.
			List<ArticleBean> listedApps = new ArrayList<ArticleBean>();
			listedApps.addAll(owner.updateList);
			listedApps.addAll(installingList);
			for (int i = 0; i < serverList.size(); i++) {
				ArticleBean app = (ArticleBean) serverList.get(i);
				boolean containApp = false;
				for (int j = listedApps.size() - 1; j >= 0; j--) {
					ArticleBean listed = listedApps.get(j);
					if ((listed != null)
							&& (listed.getHint().equals(app.getHint()))) {
						containApp = true;
					}
				}
				if (!containApp) {
					owner.updateList.add(app);
				}
			}
		}
		if ((owner.updateList.size() <= 0) && (serverList != null)) {
			owner.showNoUpdate();
		} else if ((owner.updateList.size() <= 0) && (serverList == null)) {
			owner.showNoNetwork();
		} else {
			owner.emptyLayout.setVisibility(View.GONE);
		}

		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		} else {
			// Without an adapter the list is built now, and initList recounts the badge itself.
			owner.initList();
		}

		owner.updateCount();
		super.handleMessage(msg);

	}
}
