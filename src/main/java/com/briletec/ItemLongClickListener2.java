package com.briletec;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wcl.com.yqshop.R;

/**
 * A long press enters multi-select mode and selects the pressed row.
 */
class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

	final UpdateManagerFragment p;
	
	ItemLongClickListener2(UpdateManagerFragment p) {
		this.p = p;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

	
		// Repeated long presses while already selecting do nothing but consume the event.
		if (p.listView.getChoiceMode() != ListView.CHOICE_MODE_MULTIPLE) {
			p.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			p.viewPager.setCanHoriScroll(false);
			MainActivity. viewPager.setCanHoriScroll(false);
			// Subtracts one for the header at position 0.
			p.adapter.toggleSelection(position - 1);
			p.adapter.notifyDataSetChanged();
			p.listView.setOnKeyListener(p);

			p.showPopup();

			
			
			TextView tvShow = (TextView) view.findViewById(R.id.txtUpdateInfo);
			TextView tvInfo = (TextView) view.findViewById(R.id.txtNoUpdate);

			ImageView imgBtn = (ImageView) view.findViewById(R.id.ivUpAndDown);
			p.adapter.getItemAt(position - 1);

		
				tvShow.setMaxLines(1);
				tvInfo.setVisibility(View.GONE);
				imgBtn.setImageResource(R.drawable.ic_clouse);

				// Assigns the static field through an instance; it is shared by every fragment.
				p.selectedKey = null;
				UpdateManagerFragment.clickedView = null;
		
		}
		
		return true;
	}

}
