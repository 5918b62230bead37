/*
 * A long press on a row starts multi-select mode unless it is already on, and the event is always
 * consumed.
 */
package com.briletec;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wcl.com.yqshop.R;

class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

	final UpdateManagerFragment fragment;
	
	ItemLongClickListener2(UpdateManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

	
		if (fragment.listView.getChoiceMode() != ListView.CHOICE_MODE_MULTIPLE) {
			fragment.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			fragment.viewPager.setCanHoriScroll(false);
			MainActivity. viewPager.setCanHoriScroll(false);
			// The pressed row becomes the first selection; position - 1 skips the header row.
			fragment.adapter.toggleSelection(position - 1);
			fragment.adapter.notifyDataSetChanged();
			// Registering the fragment as key listener lets Back leave selection mode through
			// onKey.
			fragment.listView.setOnKeyListener(fragment);

			fragment.showPopup();

			
			
			TextView tvShow = (TextView) view.findViewById(R.id.txtUpdateInfo);
			TextView tvInfo = (TextView) view.findViewById(R.id.txtNoUpdate);

			ImageView imgBtn = (ImageView) view.findViewById(R.id.ivUpAndDown);
			fragment.adapter.getItemAt(position - 1);

		
				// The pressed row is collapsed to one line and the static expanded-row markers are
				// cleared, so no row stays marked as open.
				tvShow.setMaxLines(1);
				tvInfo.setVisibility(View.GONE);
				imgBtn.setImageResource(R.drawable.ic_clouse);

				fragment.selectedKey = null;
				UpdateManagerFragment.clickedView = null;
		
		}
		
		// Returning true consumes the long press so the item click listener does not also fire.
		return true;
	}

}
