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

/**
 * Toggles selection in multi-select mode; otherwise expands or collapses the row description.
 */
class ItemClickListener2 implements AdapterView.OnItemClickListener {

	final UpdateManagerFragment p;

	ItemClickListener2(UpdateManagerFragment p) {
		this.p = p;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the padding header, which has no item.
		if (position == 0) {
			return;
		}

		ArticleBean infoHint = (ArticleBean) p.adapter.getItemAt(position - 1);

		if (p.listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {

			p.adapter.toggleSelection(position - 1);
			p.adapter.getView(position - 1, view, p.listView);
			System.out.println("listView.getCheckedItemCount() = "
					+ p.listView.getCheckedItemCount());

			// Deselecting the last row leaves multi-select mode and restores paging.
			if (UpdateHistoryAdapter.selectedIds.size() == 0) {
				p.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				p.popupWindow.dismiss();
				p.viewPager.setCanHoriScroll(true);
				MainActivity. viewPager.setCanHoriScroll(true);
			}

			p.updateSelectAllText();
		} else {
			p.viewPager.setCanHoriScroll(true);
			MainActivity. viewPager.setCanHoriScroll(true);
			TextView tvShow = (TextView) view.findViewById(R.id.txtUpdateInfo);
			TextView tvInfo = (TextView) view.findViewById(R.id.txtNoUpdate);

			ImageView imgBtn = (ImageView) view.findViewById(R.id.ivUpAndDown);

			p.adapter.toggleDescription(infoHint.getHint(), view, tvShow,
					tvInfo, imgBtn);
		}

	}

}
