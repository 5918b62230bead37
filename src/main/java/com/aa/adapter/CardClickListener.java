package com.aa.adapter;

import android.content.Intent;
import android.view.View;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.CommonUtils;
import com.briletec.ClassificationActivity;
import com.briletec.MainActivity;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * Click handler for one category card; position indexes owner.items.
 */
class CardClickListener implements View.OnClickListener {

	int position;
	final SoftwareListAdapter owner;

	public CardClickListener(SoftwareListAdapter adapter, int position) {
		super();
		owner = adapter;
		this.position = position;
	}

	public void onClick(View v) {
        Intent intent;
		switch (v.getId()) {
		case R.id.Soft_page01_listView_Liner01:
			// CommonUtils.enabled blocks repeat taps: it is set before opening, and while it is
			// true, taps here do nothing.
			if (!CommonUtils.enabled) {
				CommonUtils.enabled = true;
				owner.trackClick(position);
				intent = new Intent(owner.context,
						ClassificationActivity.class);
				intent.putExtra("titleName", ((CategoryBean) owner.items
						.get(position)).getCode());
				intent.putExtra("position", 0);
				// The first entry is "全部" with the category id. Subtypes named the literal "null"
				// are left out.
				ArrayList arraylist = new ArrayList();
				NewSubTypeBean all = new NewSubTypeBean();
				all.setCount(((CategoryBean) owner.items.get(position)).getLevel());
				all.setName("全部");
				arraylist.add(all);
				if (((CategoryBean) owner.items.get(position)).getChildren() != null) {
					List children = ((CategoryBean) owner.items.get(position))
							.getChildren();
					for (int i = 0; i < children.size(); i++)
						if (!((NewSubTypeBean) children.get(i)).getName().equals(
								"null"))
							arraylist.add(children.get(i));
				}
				// owner.context must be a MainActivity, or the cast below throws
				// ClassCastException.
				intent.putParcelableArrayListExtra("value", arraylist);
				((MainActivity) owner.context).startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
