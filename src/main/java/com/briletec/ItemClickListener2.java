/*
 * Handles taps on update list rows: in multi-select mode a tap toggles the row's selection,
 * otherwise it expands or collapses the row's description.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aa.adapter.UpdateHistoryAdapter;
import com.app.bean.ArticleBean;

import wcl.com.yqshop.R;

class ItemClickListener2 implements AdapterView.OnItemClickListener {

	final UpdateManagerFragment fragment;

	ItemClickListener2(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the padding header added in initList, so it is ignored and every other
		// position is shifted down by one to get the adapter index; position 3 maps to item 2.
		if (position == 0) {
			return;
		}

		ArticleBean item = fragment.adapter.getItemAt(position - 1);

		if (fragment.listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {

			fragment.adapter.toggleSelection(position - 1);
			// getView is passed the tapped row as the recycled view so that this row is rebound at
			// once with its new selected state.
			fragment.adapter.getView(position - 1, view, fragment.listView);
			System.out.println("listView.getCheckedItemCount() = "
					+ fragment.listView.getCheckedItemCount());

			// Unselecting the last row leaves multi-select mode, closing the popup and unlocking
			// paging.
			if (UpdateHistoryAdapter.selectedIds.size() == 0) {
				fragment.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				fragment.popupWindow.dismiss();
				fragment.viewPager.setCanHoriScroll(true);
				MainActivity. viewPager.setCanHoriScroll(true);
			}

			fragment.updateSelectAllText();
		} else {
			fragment.viewPager.setCanHoriScroll(true);
			MainActivity. viewPager.setCanHoriScroll(true);
			TextView tvShow = (TextView) view.findViewById(R.id.txtUpdateInfo);
			TextView tvInfo = (TextView) view.findViewById(R.id.txtNoUpdate);

			ImageView imgBtn = (ImageView) view.findViewById(R.id.ivUpAndDown);

			fragment.adapter.toggleDescription(item.getHint(), view, tvShow,
					tvInfo, imgBtn);
		}

	}

}
