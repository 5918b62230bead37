package com.aa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.app.entity.ImageLoader;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wcl.com.yqshop.R;

/**
 * Lists ArticleBean apps with a download button per row. Both the button and its row use this
 * adapter as their click listener.
 */
public class AppListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context = null;
	private List items;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	private final AppDownloadManager appService;
	private int displayMode = 0;
	private boolean showNavigation = false;

	// 创建圆角背景
	public GradientDrawable createRoundedBackground(final String color) {
		// color must be a string Color.parseColor accepts, or it throws IllegalArgumentException.
		// The radius is scaled from dp; the stroke is 2 raw pixels.
		int radius = AppHelper.dipToPixels(context, 2); // 2dp圆角
		int strokeColor = Color.parseColor(color); // 边框颜色
		int backgroundColor = Color.WHITE; // 白色背景
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(radius);
		drawable.setStroke(2, strokeColor); // 2px边框
		return drawable;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setDisplayMode(int val) {
		displayMode = val;
	}

	public void bindDownloadButton(Button button, ArticleBean app) {
		if (app != null) {
			// Download state is looked up by the item's hint; a null app is ignored.
			DownloadTask task = appService.getTask(app.getHint());
			AppHelper.updateButtonState(context, button, app, task);
		}
	}

	// 设置navigation显示状态
	public void setShowNavigation(boolean show) {
		this.showNavigation = show;
	}

	public ArticleBean getAppAt(int position) {
		return (ArticleBean) items.get(position);
	}

	/**
	 * 根据key找到对应App的对象
	 */
	public ArticleBean findItemByKey(String key) {

		// Items with a null hint never match. Returns null when the list is null or nothing
		// matches.
		if (items != null) {
			for (ArticleBean app : (List<ArticleBean>) items) {
				if (app.getHint() != null && app.getHint().equals(key)) {
					return app;
				}
			}
		}
		return null;
	}

	public AppListAdapter(Context ct, List items) {
		this.context = ct;
		this.inflater = (LayoutInflater) ct
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(ct);
		this.items = items;
		appService = new AppDownloadManager(ct);
	}

	@Override
	public int getCount() {
		int size = 0;
		// A null list counts as empty.
		if (items != null && items.size() > 0) {
			size = items.size();
		}
		return size;
	}

	@Override
	public Object getItem(int 位置) {
		return getAppAt(位置);
	}

	@Override
	public long getItemId(int 位置) {
		return 位置;
	}

	@Override
	public View getView(int 位置, View 转换视图, ViewGroup 父级视图) {
		// If we weren't given a view, inflate one
		if (转换视图 == null) {
			ListItemHolder holder = new ListItemHolder(this);

			转换视图 = this.inflater.inflate(R.layout.apk_content_item, null);
			holder.container = (LinearLayout) 转换视图.findViewById(R.id.content);
			holder.countText = (TextView) 转换视图
					.findViewById(R.id.tvSpecial_app_type_text);
			holder.titleText = (TextView) 转换视图
					.findViewById(R.id.tvTitleItem);
			holder.button = (Button) 转换视图.findViewById(R.id.btnDownLoad);
			holder.button.setOnClickListener(this);
			holder.image = (SimpleDraweeView) 转换视图.findViewById(R.id.ivItem);
			holder.subtitleText = (TextView) 转换视图.findViewById(R.id.tvNameItem);
			holder.tagText = (TextView) 转换视图.findViewById(R.id.tvSizeItem);
			holder.priceText = (TextView) 转换视图.findViewById(R.id.tvAdvItem);
			holder.row = (RelativeLayout) 转换视图.findViewById(R.id.lytDownLoad);
			holder.row.setOnClickListener(this);

			holder.container.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, AppHelper.getDimenPixelSize(
							context, R.dimen.apk_content_item_height)));

			转换视图.setTag(holder);
		}

		// The holder is built once per inflated view and kept in its tag, and recycled views reuse
		// it.
		ListItemHolder holder = (ListItemHolder) 转换视图.getTag();

		ArticleBean app = getAppAt(位置);
		// Rows with a null or empty hint are made INVISIBLE, so they still take up their space.
		if (app.getHint() != null && !"".equals(app.getHint())) {
			// Set the view contents
			转换视图.setVisibility(View.VISIBLE);

			// 获取应用描述
			if (app.getPath() == null || "".equals(app.getPath().trim())) {
				// A blank path is replaced by the code and written back into the bean, so later
				// binds use that value.
				app.setPath(app.getCode());
			}
			holder.priceText.setText(Html.fromHtml(app.getPath()));

			holder.image.setImageURI(Uri.parse(app.getName()));
			// Views are recycled, so the position tags are reset on every bind; onClick reads them
			// back.
			holder.row.setTag(R.string.tag_id_position, 位置);
			// onClick finds the button by this tag, so both must build the same string.
			holder.button.setTag("btnDownLoad" + app.getHint());
			holder.button.setTag(R.string.tag_id_position, 位置);
			holder.button.setOnClickListener(this);
			bindDownloadButton(holder.button, app);

			holder.subtitleText.setText(CommonUtils.formatCount(app.getOwner()));
			holder.tagText.setText(CommonUtils.formatFileSize(app.getWidth()));

			switch (displayMode) {
			case 0:
				holder.titleText.setText(app.getCode());
				holder.countText.setText(app.getCaption());
				break;
			case 1:
				holder.titleText.setText(app.getCode());
				holder.countText.setText(app.getCaption());
				break;
			case 2:
				holder.titleText.setText(app.getCode());
				holder.countText.setVisibility(View.GONE);
				break;
			default:
				holder.titleText.setText(app.getCode());
				holder.countText.setText(app.getCaption());
				break;
			}
			holder.countText.setTextColor(Color.parseColor(AppHelper
					.getCategoryColor(app.getCaption())));
			holder.countText.setBackground(createRoundedBackground(AppHelper
					.getCategoryColor(app.getCaption())));
			Log.i("SetTextColor", "" + AppHelper.getCategoryColor(app.getCaption()));
			Log.i("SetBgColor", "" + app.getCaption());
			// 处理navigation显示
			if (!AppConfig.loggingEnabled) {
				// Only the last row shows a spacer of navigation bar height. A recycled row that
				// still shows it gets it hidden again.
				View navView = 转换视图.findViewById(R.id.navView);
				if (navView != null) {
					if (showNavigation && 位置 == items.size() - 1
							&& navView.getVisibility() == View.GONE) {
						navView.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, AppHelper
										.getNavigationBarHeight(context)));
						navView.setVisibility(View.VISIBLE);
					} else if (showNavigation && 位置 < items.size() - 1
							&& navView.getVisibility() == View.VISIBLE) {
						navView.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// Prevent the View from being seen
			转换视图.setVisibility(View.INVISIBLE);
		}

		return 转换视图;
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		switch (v.getId()) {
		case R.id.lytDownLoad:
			position = CommonUtils.toInt(v.getTag(R.string.tag_id_position)); // 获取项目位置
			ArticleBean article = getAppAt(position);
			// findViewWithTag searches only the clicked view and its children, so the click is
			// forwarded only if the button is inside the row.
			if (v.findViewWithTag("btnDownLoad" + article.getHint()) != null) {
				v.findViewWithTag("btnDownLoad" + article.getHint())
						.performClick();
			}
			break;
		case R.id.btnDownLoad:
			position = CommonUtils.toInt(v.getTag(R.string.tag_id_position)); // 获取项目位置
			ArticleBean buttonArticle = getAppAt(position);
			AppHelper.handleButtonClick(context, (Button) v, buttonArticle);
			break;
		}
	}
}
