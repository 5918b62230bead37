/*
 * Enters multi-select mode on a long press. The list switches to multiple choice, both view pagers
 * stop swiping, the pressed row is selected, the page starts taking back-key events and the action
 * popup appears. The pressed row's description is collapsed to one line and the static
 * expanded-row markers are cleared.
 */
package com.briletec;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wcl.com.yqshop.R;

class ItemLongClickListener  implements AdapterView.OnItemLongClickListener{
	final UpdatePage owner;
	ItemLongClickListener(UpdatePage owner){
		this.owner = owner;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
		if (owner.listView.getChoiceMode() != ListView.CHOICE_MODE_MULTIPLE) {
			owner.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			owner.viewPager.setCanHoriScroll(false);
			MainActivity.viewPager.setCanHoriScroll(false);
			owner.adapter.toggleSelection(position - 1);
			owner.adapter.notifyDataSetChanged();
			owner.listView.setOnKeyListener(owner);
			owner.showActionPopup();

			
			TextView launch_des = (TextView) view
					.findViewById(R.id.txtUpdateInfo);
			TextView launch_empty = (TextView) view
					.findViewById(R.id.txtNoUpdate);
			ImageView ivUpAndDown = (ImageView) view
					.findViewById(R.id.ivUpAndDown);
			owner.adapter.getItemAt(position-1);
			

			launch_des.setMaxLines(1);
			launch_empty.setVisibility(View.GONE);
			ivUpAndDown.setImageResource(R.drawable.ic_clouse);
			
			UpdatePage.selectedItemKey = null;
			UpdatePage.selectedItemView = null;
		}
	
		// Always consumes the long press, so no item click follows it, even when the list was
		// already in multi-select mode.
		return true;
	}

}
