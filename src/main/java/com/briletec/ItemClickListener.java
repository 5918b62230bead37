/*
 * Handles taps on the update list. In multi-select mode a tap toggles that row's selection, and
 * once nothing is selected it leaves the mode and lets paging resume. Outside that mode a tap
 * expands or collapses the row's update description.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bean.ArticleBean;

import wcl.com.yqshop.R;

class ItemClickListener implements	AdapterView.OnItemClickListener {
	final UpdatePage owner;
	ItemClickListener(UpdatePage owner){
		this.owner=owner;
	}
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Position 0 is the padding header added in initList, so adapter rows start at position 1
		// and are read at position - 1.
		if (position == 0) {
			return;
		}
		ArticleBean application = owner.adapter.getItemAt(position-1);
		if (owner.listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
			owner.adapter.toggleSelection(position - 1);

			// Rebinds only the tapped row by passing its own view as the convert view, so the
			// check state shows without a full notifyDataSetChanged.
			owner.adapter.getView(position - 1, view, owner.listView);
			System.out.println("listView.getCheckedItemCount() = "+owner.listView.getCheckedItemCount());
			if (owner.adapter.selectedIds.size() == 0) {
				owner.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				
				owner.actionPopup.dismiss();
				owner.viewPager.setCanHoriScroll(true);
				MainActivity.viewPager.setCanHoriScroll(true);
			}
			
			owner.updateSelectAllText();
		} else {
			// 处理折叠、展开
			owner.viewPager.setCanHoriScroll(true);
			MainActivity.viewPager.setCanHoriScroll(true);
			TextView launch_des = (TextView) view
					.findViewById(R.id.txtUpdateInfo);
			TextView launch_empty = (TextView) view
					.findViewById(R.id.txtNoUpdate);
			ImageView ivUpAndDown = (ImageView) view
					.findViewById(R.id.ivUpAndDown);
			owner.adapter.toggleDescription(application.getHint(), view,
					launch_des, launch_empty, ivUpAndDown);
		}

		Log.i("viewHolder", "onItemClick    position  :" + position);
	}
}
