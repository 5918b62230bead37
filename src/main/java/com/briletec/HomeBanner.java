/*
 * Builds a looping image banner inside a given root view: a ViewPager of Fresco image views and a
 * row of indicator dots, one per item. Items with height 1 are dropped first. The pager holds two
 * more pages than items, a copy of the last item in front and of the first at the end, and starts
 * on page 1; BannerPageListener uses the copies to wrap and moves the dots. A click maps its page
 * back to an item, logs it and opens a screen chosen by the item's depth.
 */
package com.briletec;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aa.adapter.ImagePagerAdapter;
import com.app.bean.ConfigBean;
import com.app.common.CommonUtils;
import com.app.common.LogUploader;
import com.view.control.MyImageView;
import com.app.entity.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * 广告栏的
 */
public class HomeBanner implements  View.OnClickListener
{
	public  ViewPager pager;
	
	private  Context context;
	
	private  ViewGroup rootView;
	
	/**
	 * Banner items after the height filter; BannerPageListener and onClick index into it.
	 */
	List items;
	
	/**
	 * Pager pages, items.size()+2 long; page i shows item i-1, page 0 the last item and the final
	 * page the first item.
	 */
	SimpleDraweeView[] images;
	
	//小圆点
	private  ViewGroup pointGroup;
	
	/**
	 * One dot per item, at the same index as its item; BannerPageListener marks the selected one.
	 */
	MyImageView[] points;
	
	private ArrayList pending = new ArrayList();
	
	private boolean ready = true;
	

	public HomeBanner(Context context,ViewGroup rootView, List items) {
		super();
		this.context = context;
		// Removes items with height 1 from the caller's own list; stepping i back after a removal
		// checks the item that slid into slot i, so heights [1,1,2] lose both 1s.
		for (int i=0; i < items.size(); i++) {
			if (((ConfigBean) items.get(i)).getHeight() == 1) {
				items.remove(i);
				i -= 1;
			}
		}
		this.items = items;
		this.rootView = rootView;
		this.ready = true;
		setupViews();
	}
	
	
	/**
	 * 初始化
	 */
	void setupViews()
	{
		//小圆点
		pointGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		// Old dots and pages are cleared so the new views aren't added on top of earlier ones.
		pointGroup.removeAllViews();
		
		pager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pager.removeAllViews();
		points = new MyImageView[items.size()];
		
		for (int i = 0; i < points.length; i++) {
			MyImageView view = new MyImageView(context);
			view.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			points[i] = view;
			// 第一个页面需要设置为选中状态，这里采用两张不同的图片
			if (i == 0) {
				points[i].setBackgroundResource(R.drawable.point_select);
			} else {
				points[i].setBackgroundResource(R.drawable.point);
			}
			// 创建LayoutParams,作为View的布局参数
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					context.getResources().getDimensionPixelSize(R.dimen.home_point_width),
					context.getResources().getDimensionPixelSize(R.dimen.home_point_heigth)));

			// The params given to addView replace the ones set on the view above.
			layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.home_point_padding_right);
			
			layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.home_point_padding_right);
			
			layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.home_point_padding_bottom);

			pointGroup.addView(view, layoutParams);
		}
		// E.g. 3 items give 5 pages showing items 2, 0, 1, 2, 0.
		images = new SimpleDraweeView[items.size() + 2];
		
		for (int i=0; i < this.images.length; i++) {
			final SimpleDraweeView view = new SimpleDraweeView(context);
			this.images[i] = view;
			view.setOnClickListener(this);
			// The page index travels with the view so onClick can find its item.
			view.setTag(R.string.tag_id_01, i);
			view.setFocusableInTouchMode(true);
			view.setFocusable(true);

			view.setScaleType(ImageView.ScaleType.CENTER_CROP);			
			ImageLoader imageLoader = new ImageLoader(context);
			imageLoader.setLoadMode(0);
			if (i == 0) {
				Uri uri = Uri.parse(((ConfigBean) items.get(items.size()-1)).getSource());
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.build();
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setAutoPlayAnimations(true)
						.build();
				view.setController(controller);
			}
			else if (i == this.images.length - 1) {
				Uri uri = Uri.parse(((ConfigBean) items.get(0)).getSource());
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.build();
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setAutoPlayAnimations(true)
						.build();
				view.setController(controller);
			}
			else {
				Uri uri = Uri.parse(((ConfigBean) items.get(i-1)).getSource());
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.build();
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setAutoPlayAnimations(true)
						.build();
				view.setController(controller);
			}

			
		}
		
		ImagePagerAdapter adapter = new ImagePagerAdapter(this.images);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new BannerPageListener(this));
		// Page 1 is the first real item, matching dot 0 selected above.
		pager.setCurrentItem(1);
		// ViewPager raises a limit below 1 to 1, keeping one page on each side.
		pager.setOffscreenPageLimit(0);	
	}	
	 /**
	 * 汇报点击事件
	 */
	public void reportClick(int position) {
		 // Item index 0 to 5 maps to event ids 1001 to 1006; any other index reports -1.
		 int eventId = -1;
		 if (position == 0) {
			eventId = 1001;
		}
		else if (position == 1) {
			eventId = 1002;
		}
		else if (position == 2) {
			eventId = 1003;
		}
		else if (position == 3) {
			eventId = 1004;
		}
		else if (position == 4) {
			eventId = 1005;
		}
		else if (position == 5) {
			eventId = 1006;
		}
		LogUploader.recordEvent(context,eventId);
	}
	 

	@Override
	public void onClick(final View v) {
		// 添加统计
		TCAgent.onEvent(context, "橱窗栏");
		// Subtracting one turns a page index into an item index, e.g. page 3 is item 2.
		int index = CommonUtils.toInt(v.getTag(R.string.tag_id_01));
		--index;
		reportClick(index);
		final ConfigBean bean = (ConfigBean) items.get(index);
		final int type = bean.getDepth();

		System.out.println("type = " + type);
		Intent intent;
		// Depth 1 opens DetailActivity with the level as id; 2 opens SpecialDetailActivity with
		// the version as id and title, subtitle and author as name, slogan and namecolor; 3 opens
		// WebViewActivity with label as url and link as title; other depths open nothing.
		switch (type) {
		case 1:// 应用，跳详情页
			intent = new Intent(context, DetailActivity.class);
			String level = bean.getLevel() + "";
			intent.putExtra("id", level);
			context.startActivity(intent);

			break;
		case 2:// 专题
			intent = new Intent(context,SpecialDetailActivity.class);
			String id = bean.getVersion()+"";
			intent.putExtra("id", id);
			intent.putExtra("name", bean.getTitle());
			intent.putExtra("slogan", bean.getSubtitle());
			intent.putExtra("namecolor", bean.getAuthor());				
			context.startActivity(intent);
			break;
		case 3:// 网页，打开网页
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", bean.getLabel());
			intent.putExtra("title", bean.getLink());
			context.startActivity(intent);
			break;

		}
	}
	
	
}
