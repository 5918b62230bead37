/*
 * Lists categories, with one row per category. Each row shows the category code as its title, an
 * image loaded from the URI in its name field, and a grid of up to eight sub-types. Rows reuse
 * SoftPageViewHolder. Each bind attaches new ClassifyClickListener and SubTypeItemClickListener
 * instances that carry the row position and read items, context and trackClick from this adapter.
 * When logging is disabled, the last row gets a spacer as tall as the navigation bar.
 */
package com.aa.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.CategoryBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.LogUploader;
import com.app.entity.ImageLoader;
import com.view.control.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wcl.com.yqshop.R;

public class SoftPageAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements must be CategoryBean, because getBean and both listeners cast them
	 * by index.
	 */
	@SuppressWarnings("rawtypes")
	List items;
	LayoutInflater inflater;
	Context context;
	
	public ImageLoader imageLoader;
	
	public SoftPageAdapter(Context context,List items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items=items;
		imageLoader = new ImageLoader(context);
	}
	
	public CategoryBean getBean(int index){
		return (CategoryBean) items.get(index);
	}
	
	public ImageLoader getHelper(){
		return imageLoader;
	}
	
	// 将分类位置映射为统计事件ID
	public void trackClick(int position){
		// Maps positions 0 to 12 onto 2003 plus the position, and records -1 for anything else.
		// For example, position 4 records 2007.
		int actionId = -1;
		if(position == 0){
			actionId = 2003;
		}else if(position == 1){
			actionId = 2004;
		}else if(position == 2){
			actionId = 2005;
		}else if(position == 3){
			actionId = 2006;
		}else if(position == 4){
			actionId = 2007;
		}else if(position == 5){
			actionId = 2008;
		}else if(position == 6){
			actionId = 2009;
		}else if(position == 7){
			actionId = 2010;
		}else if(position == 8){
			actionId = 2011;
		}else if(position == 9){
			actionId = 2012;
		}else if(position == 10){
			actionId = 2013;
		}else if(position == 11){
			actionId = 2014;
		}else if(position == 12){
			actionId = 2015;
		}
		LogUploader.recordEvent(context, actionId);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SoftPageViewHolder holder;
		// View lookups happen only on first inflate, and later calls reuse the holder stored in
		// the tag.
		if (convertView == null) {
			holder = new SoftPageViewHolder(this);
			convertView =  inflater.inflate(R.layout.new_soft_page01_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.Soft_page01_listView_Liner01);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.Soft_page01_listView_image);
			holder.titleText = (TextView)convertView.findViewById(R.id.Soft_page01_listView_tx);
			holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.Soft_page01_listView_gridView);
			convertView.setTag(holder);
		}else{
			holder=(SoftPageViewHolder) convertView.getTag();
		}
		
		CategoryBean bean=(CategoryBean) items.get(position);
		// Listeners and the grid adapter are rebuilt on every bind, so a recycled row does not
		// keep the position of its previous category.
		holder.gridView.setOnItemClickListener(new SubTypeItemClickListener(this,position));
		holder.container.setOnClickListener(new ClassifyClickListener(this,position));
		holder.titleText.setText(bean.getCode());
		
		holder.gridView.setAdapter(new SubTypeAdapter(this,bean.getChildren()));
		
		// The bean's name field serves as the image URI.
		holder.image.setImageURI(Uri.parse(bean.getName()));
		
		// The last row shows navView sized to the navigation bar, and earlier rows hide it in case
		// the view was recycled from the last position. For example, with 5 items position 4 shows
		// it and position 2 hides it.
		if(!AppConfig.loggingEnabled){
			View navView = convertView.findViewById(R.id.navView);
			if(position + 1 == getCount() && navView.getVisibility() == View.GONE){
				navView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,AppHelper.getNavigationBarHeight(context)));
				navView.setVisibility(View.VISIBLE);
			} else if(position + 1 < getCount() && navView.getVisibility() == View.VISIBLE){
				navView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	
}
