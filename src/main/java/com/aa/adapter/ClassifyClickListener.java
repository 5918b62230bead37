/*
 * Handles a tap on a category row by opening the classification screen for that category, together
 * with its sub-type list. The list starts with a synthetic all entry, followed by each child whose
 * name is not the text "null". Page index 0 selects that leading entry. A static flag in
 * CommonUtils guards against repeated launches.
 */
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

class ClassifyClickListener implements View.OnClickListener {
	final SoftPageAdapter adapter;
	int categoryIndex;
	
	public ClassifyClickListener(SoftPageAdapter spAdapter, int position) {
		this.adapter = spAdapter;
		categoryIndex = position;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Soft_page01_listView_Liner01:
			// Proceeds only while the flag is false and sets it before launching, so further taps
			// do nothing while it stays true.
			if(!(CommonUtils.enabled)){
				CommonUtils.enabled=true;
				adapter.trackClick(categoryIndex);
				Intent intent=new Intent(adapter.context,ClassificationActivity.class);
				
				intent.putExtra("titleName",((CategoryBean) adapter.items.get(categoryIndex)).getCode());
				intent.putExtra("position", 0);
				
				ArrayList<NewSubTypeBean> list=new ArrayList<NewSubTypeBean>();
				NewSubTypeBean all=new NewSubTypeBean();
				// The leading all entry takes its count from the category's level.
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
				// The adapter's context must be a MainActivity, or the cast when starting the
				// activity throws.
				intent.putParcelableArrayListExtra("value", list);
				((MainActivity)adapter.context).startActivity(intent);
			}
			break;

		default:
			break;
		}
		
	}
	
}
