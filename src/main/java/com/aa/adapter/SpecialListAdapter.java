/*
 * Lists RemarkBean items, each titled with its content and showing an image through a Fresco
 * controller that autoplays animations. Row decorations depend on position. The top line appears
 * only on the first row and the bottom line only on the last. With logging disabled, the last row
 * also gets a spacer as tall as the navigation bar. Rows are recycled through SpecialViewHolder.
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

import com.app.bean.RemarkBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.entity.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

import wcl.com.yqshop.R;

public class SpecialListAdapter extends BaseAdapter{
	private Context context;
	private List items;
	/**
	 * Created per adapter and exposed by getHelper, while getView loads its images through Fresco.
	 */
	ImageLoader imageLoader;
	
	public SpecialListAdapter(Context context,List items){
		this.context=context;
		this.items=items;
		imageLoader = new ImageLoader(context);
	}
	
	public RemarkBean getItemAt(int index){
		return (RemarkBean) items.get(index);
	}
	
	public ImageLoader getHelper(){
		return imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the item id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialViewHolder holder;
		if(convertView==null){
			holder=new SpecialViewHolder(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.special_list_item, null,false);
			holder.titleText=(TextView) convertView.findViewById(R.id.text_titel);
			holder.image=(SimpleDraweeView) convertView.findViewById(R.id.special_img);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.topLine = convertView.findViewById(R.id.topLine);
			convertView.setTag(holder);
		}else{
			holder=(SpecialViewHolder) convertView.getTag();
		}
		// Both lines are set in each branch because a recycled row may carry the other state. For
		// example, with 3 items position 0 shows only the top line and position 2 only the bottom
		// line, while a single item shows both.
		if(position == 0){
			holder.topLine.setVisibility(View.VISIBLE);
		}else{
			holder.topLine.setVisibility(View.GONE);
		}
		if(position+1 == getCount()){
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		
		RemarkBean bean=(RemarkBean) items.get(position);
		// Title and image are set only when the inflated layout contains the image view.
		if(holder.image != null)
		{
			holder.titleText.setText(bean.getContent());
			String imageUrl = bean.getImageUrl();
			// A null or empty URL clears the controller a recycled row kept from its previous item.
			if(imageUrl != null && !imageUrl.equals("")){
				// The request is rebuilt on every bind and replaces whatever controller the
				// recycled view held.
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request).setAutoPlayAnimations(true).build();
				holder.image.setController(controller);
			}else{
				holder.image.setController(null);
			}
		}
		
		// Follows the same spacer rule as SoftPageAdapter. The last row shows navView at
		// navigation-bar height, and earlier rows hide it if they were recycled from the end.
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
