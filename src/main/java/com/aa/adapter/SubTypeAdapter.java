/*
 * Backs a category row's sub-type grid with that category's children list, capped at eight cells.
 * Cells whose name is the text "null" are hidden and disabled rather than removed. Positions
 * therefore still match indices in the children list that SubTypeItemClickListener reads. Cells
 * are inflated with the parent adapter's inflater.
 */
package com.aa.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.NewSubTypeBean;

import java.util.List;

import wcl.com.yqshop.R;

class SubTypeAdapter extends BaseAdapter{
	final SoftPageAdapter parentAdapter;
	
	/**
	 * May be null, in which case getCount treats it as empty.
	 */
	List subItems;
	
	public SubTypeAdapter(SoftPageAdapter owner,List list){
		super();
		parentAdapter = owner;
		this.subItems=list;
	}
	
	public NewSubTypeBean getSubItem(int index){
		return (NewSubTypeBean) subItems.get(index);
	}
	
	@Override
	public int getCount() {
		// Caps the grid at eight cells: 12 children give 8 cells, 5 give 5, and null gives 0.
		int result = 8;
		if(subItems != null){
			if (subItems.size()<=8) {
				result = subItems.size();
			}
		}else{
			result = 0;
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return getSubItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubTypeViewHolder holder;
		if (convertView == null) {
			holder = new SubTypeViewHolder(this);
			convertView = parentAdapter.inflater.inflate(R.layout.new_soft_page01_item_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.Soft_page01_listView_gridView_tx);
			convertView.setTag(holder);
		}else{
			holder=(SubTypeViewHolder) convertView.getTag();
		}
		
		// Placeholder names hide the cell; a real name shows it again on a recycled view.
		if(((NewSubTypeBean) subItems.get(position)).getName().equals("null")){
			holder.nameText.setVisibility(View.GONE);
			holder.nameText.setEnabled(false);
		}else{
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setEnabled(true);
		}
		// The text is set even on hidden cells.
		holder.nameText.setText(((NewSubTypeBean) subItems.get(position)).getName());
		return convertView;
	}

}
