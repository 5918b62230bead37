/*
 * Handles a tap on a sub-type cell by opening the classification screen for the parent category
 * with that sub-type preselected. It builds the same list as ClassifyClickListener: a synthetic
 * all entry followed by each child whose name is not "null". It shares the static CommonUtils flag
 * that guards against repeated launches.
 */
package com.aa.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.CommonUtils;
import com.briletec.ClassificationActivity;
import com.briletec.MainActivity;

import java.util.ArrayList;
import java.util.List;

class SubTypeItemClickListener implements AdapterView.OnItemClickListener {
	final SoftPageAdapter adapter;
	final int categoryIndex;
	
	SubTypeItemClickListener(SoftPageAdapter owner,int index){
		this.adapter = owner;
		categoryIndex = index;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Sets the shared flag as soon as a tap is accepted, before checking whether the cell is a
		// placeholder.
		if(!(CommonUtils.enabled)){
			CommonUtils.enabled=true;
			// The grid position indexes the unfiltered children list directly, matching
			// SubTypeAdapter, which keeps placeholder cells in place.
			if (!((NewSubTypeBean) ((CategoryBean) adapter.items.get(categoryIndex)).getChildren().get(position)).getName().equals("null")) {
				adapter.trackClick(categoryIndex);
				Intent intent=new Intent(adapter.context,ClassificationActivity.class);
				intent.putExtra("titleName",((CategoryBean) adapter.items.get(categoryIndex)).getCode());
				// Adds one to skip the leading all entry in the list built below. For example, the
				// first grid cell sends 1.
				intent.putExtra("position", position+1);
				
				ArrayList<NewSubTypeBean> list=new ArrayList<NewSubTypeBean>();
				NewSubTypeBean all=new NewSubTypeBean();	
				all.setCount(((CategoryBean) adapter.items.get(categoryIndex)).getLevel());
				all.setName("全部");
				list.add(all);
				if(((CategoryBean) adapter.items.get(categoryIndex)).getChildren()!=null){
					List<NewSubTypeBean> children=((CategoryBean) adapter.items.get(categoryIndex)).getChildren();
					for (int i = 0; i < children.size(); i++) {
						if (!children.get(i).getName().equals("null")) {
							list.add(children.get(i));
						}
					}
				}
				// The adapter's context must be a MainActivity for the cast used when starting the
				// activity.
				intent.putParcelableArrayListExtra("value", list);
				
				((MainActivity)adapter.context).startActivity(intent);
			}
		}
	}
}
