/*
 * Fills the ListView found under manager_updata_page02_listview with ArticleBean rows keyed by
 * their getHint value, and turns taps on those rows into downloads, expansion changes and
 * removals. getView binds a cached UpdateHistoryHolder, reapplies the open or closed description
 * through expandDescription and paints selection from the static selectedIds list. Only one
 * description is treated as open: its key and row view sit in UpdateManagerFragment.selectedKey
 * and clickedView, which toggleDescription, expandDescription, restoreSelected and onClick all
 * read or reset. Removed rows get position 0, lose their DownloadDao update record, are cached
 * under updateData and announced by an UPDATE_COUNT broadcast carrying 1.
 */
package com.aa.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.view.control.MyImageView;
import com.download.database.DownloadDao;
import com.app.entity.ImageLoader;
import com.briletec.UpdateManagerFragment;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import wcl.com.yqshop.R;

public class UpdateHistoryAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * When true, restoreSelected keeps selectedIds and skips the redraw after removing rows; when
	 * false it clears the selection and redraws.
	 */
	public boolean					keepSelection			= false;
	private UpdateHistoryHolder		holder;
	private Context					context					= null;
	private PackageManager			packageManager			= null;
	private LayoutInflater			inflater;
	/** 列表数据 */
	private List					items;
	private ImageLoader				imageLoader;
	/** 已选择标签 */
	public static List				selectedIds				= new ArrayList<String>();
	private final AppDownloadManager	downloadManager;
	private boolean					navVisible				= true;
	private ListView	listView;
	
	/**
	 * v must contain manager_updata_page02_listview. The items list is kept itself, not copied, so
	 * rows removed here also vanish from the caller's list.
	 */
	public UpdateHistoryAdapter(View v, List items) {
		context = v.getContext();
		this.items = items;
		packageManager = context.getPackageManager();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		imageLoader.setLoadMode(0);
		downloadManager = new AppDownloadManager(context);
		this.listView = (ListView) v.findViewById(R.id.manager_updata_page02_listview);
	}

	/**
	 * Exact, case-sensitive key match returning the first hit, or null when the list is null or
	 * holds no such row.
	 */
	public ArticleBean findItemById(String id) {
		if (items != null) {
			for (Object entry : items) {
				ArticleBean item = (ArticleBean) entry;
				if (item.getHint().equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	/** 切换选中状态 */
	public void toggleSelection(int position) {
		// position must be below getCount(), since getItemAt gives null past the end and getHint
		// is called on the result. A key is added only when absent, so this method never stores it
		// twice.
		ArticleBean article = getItemAt(position);
		if (!selectedIds.contains(article.getHint())) {
			selectedIds.add(article.getHint());
		} else {
			selectedIds.remove(article.getHint());
		}
	}

	public void refreshDownloadButton(Button btnDownload, ArticleBean article) {
		if (article != null) {
			final DownloadTask task = downloadManager.getTask(article.getHint());
			AppHelper.updateButtonState(context, btnDownload, article, task);
		}
	}

	/**
	 * Accordion toggle for one row's description. Expanded means 100 max lines, txtNoUpdate shown
	 * and ic_open; collapsed means one line, txtNoUpdate gone and ic_clouse. Example: row A open,
	 * tap B: A's views are found through clickedView and collapsed, then B opens and becomes the
	 * stored key and view.
	 */
	public void toggleDescription(String packId, View clickView, TextView txtUpdateInfo, TextView txtNoUpdate, ImageView ivUpAndDown) {
		if (UpdateManagerFragment.selectedKey == null
				&& UpdateManagerFragment.selectedKey == null) {
			txtUpdateInfo.setMaxLines(100);
			txtNoUpdate.setVisibility(View.VISIBLE);
			ivUpAndDown.setImageResource(R.drawable.ic_open);
			UpdateManagerFragment.selectedKey = packId;
			UpdateManagerFragment.clickedView = clickView;
		} else if (UpdateManagerFragment.selectedKey != null) {
			if (packId.equals(UpdateManagerFragment.selectedKey)) {
				txtUpdateInfo.setMaxLines(1);
				txtNoUpdate.setVisibility(View.GONE);
				ivUpAndDown.setImageResource(R.drawable.ic_clouse);
				UpdateManagerFragment.selectedKey = null;
				UpdateManagerFragment.clickedView = null;
			} else {
				// clickedView must still hold the previously opened row's layout, since its three
				// child views are looked up there.
				TextView textTitle = (TextView) UpdateManagerFragment.clickedView.findViewById(R.id.txtUpdateInfo);
				TextView txtNoUpdate02 = (TextView) UpdateManagerFragment.clickedView.findViewById(R.id.txtNoUpdate);
				ImageView ivUpAndDown02 = (ImageView) UpdateManagerFragment.clickedView.findViewById(R.id.ivUpAndDown);
				textTitle.setMaxLines(1);
				txtNoUpdate02.setVisibility(View.GONE);
				ivUpAndDown02.setImageResource(R.drawable.ic_clouse);

				txtUpdateInfo.setMaxLines(100);
				txtNoUpdate.setVisibility(View.VISIBLE);
				ivUpAndDown.setImageResource(R.drawable.ic_open);
				UpdateManagerFragment.selectedKey = packId;
				UpdateManagerFragment.clickedView = clickView;
			}
		}
	}

	/**
	 * Guards only the upper bound: a position at or past the end gives null, while a negative one
	 * reaches items.get and throws.
	 */
	public ArticleBean getItemAt(int position) {
		if (position < items.size()) {
			return (ArticleBean) items.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Matching ignores case and runs in list order. With rows [A,B,C] and selection {a,C},
	 * startDownload runs for A, then C. The selection is then emptied and the list redrawn, even
	 * for ids that matched no row.
	 */
	public void downloadSelected() {
		@SuppressWarnings("unused")
		String appName = "";
		for (int i = 0; i < items.size(); i++) {
			ArticleBean article = getItemAt(i);
			if (article != null) {
				String hint = article.getHint();
				appName = article.getCode();

				Iterator it = selectedIds.iterator();
				while (it.hasNext()) {
					String selectedId = (String) it.next();
					if (selectedId.equalsIgnoreCase(hint)) {
						AppDownloadManager.startDownload(article);
					}
				}
			}
		}

		selectedIds.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reapplies the open state during binding: only the row whose key equals selectedKey opens,
	 * and it re-records the current view as clickedView, so the stored view follows the row when
	 * ListView recycles views.
	 */
	public void expandDescription(String packId, View clickView, TextView textTitle, TextView txtNoUpdate, ImageView ivUpAndDown) {
		if (packId.equals(UpdateManagerFragment.selectedKey)) {
			textTitle.setMaxLines(100);
			txtNoUpdate.setVisibility(View.VISIBLE);
			ivUpAndDown.setImageResource(R.drawable.ic_open);
			UpdateManagerFragment.selectedKey = packId;
			UpdateManagerFragment.clickedView = clickView;
		} else {
			textTitle.setMaxLines(1);
			txtNoUpdate.setVisibility(View.GONE);
			ivUpAndDown.setImageResource(R.drawable.ic_clouse);
		}
	}

	/**
	 * 移除选中项并广播更新数量
	 */
	public void restoreSelected() {
		DownloadDao downloadDao = DownloadDao.getInstance(context);
		List<ArticleBean> articlesTemp = new ArrayList<ArticleBean>();
		// Walks from the end so items.remove(i) shifts only rows already visited; removed articles
		// are gathered in reverse and flipped back by Collections.reverse. Example: rows [A,B,C],
		// selection {A,C}: C then A are removed, and articlesTemp [C,A] becomes [A,C].
		for (int i = items.size() - 1; i >= 0; i--) {
			ArticleBean article = getItemAt(i);
			if (article != null) {
				String hint = article.getHint();
				for (Object id : selectedIds) {
					String selectedId = (String) id;
					if (selectedId.equalsIgnoreCase(hint)) {
						article = getItemAt(i);
						article.setPosition(0);
						DownloadDao.getInstance(context).deleteUpdateByPackage(article.getAlias());
						items.remove(i);
						articlesTemp.add(article);
					}
					// Any selected id equal to selectedKey clears the stored open row, so the next
					// toggle starts from the nothing-open case.
					if (selectedId.equals(UpdateManagerFragment.selectedKey)) {
						UpdateManagerFragment.selectedKey = null;
						UpdateManagerFragment.clickedView = null;
					}
				}
			}
		}
		Collections.reverse(articlesTemp);
		// The broadcast carries updateCount 1 however many rows were removed.
		AppConfig.cache.put("updateData", articlesTemp);
		Intent intent = new Intent();
		intent.setAction("com.i4.action.UPDATE_COUNT");
		intent.putExtra("updateCount", 1);
		context.sendBroadcast(intent);

		if (!keepSelection) {
			selectedIds.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Inflates a view and caches its children in an UpdateHistoryHolder tag only when no recycled
	 * view is given. The holder field is overwritten on every call, so it refers only to the row
	 * bound most recently.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ArticleBean article;
		if (v == null) {
			holder = new UpdateHistoryHolder();
			v = inflater.inflate(R.layout.manager_update_page02_content_item, null);
			holder.lytUpdateInfo = (LinearLayout) v.findViewById(R.id.lytUpdateInfo);
			holder.lytUpdateLable = (RelativeLayout) v.findViewById(R.id.lytUpdateLable);
			holder.ivUpAndDown = (MyImageView) v.findViewById(R.id.ivUpAndDown);
			holder.ivItem = (SimpleDraweeView) v.findViewById(R.id.ivItem);
			holder.tvTitleItem = (TextView) v.findViewById(R.id.tvTitleItem);
			holder.tvNameItem = (TextView) v.findViewById(R.id.tvNameItem);
			holder.tvVersion = (TextView) v.findViewById(R.id.tvVersion);
			holder.btnDownLoad = (Button) v.findViewById(R.id.btnDownLoad);
			holder.btnDownLoad.setOnClickListener(this);
			holder.txtUpdateInfo = (TextView) v.findViewById(R.id.txtUpdateInfo);
			holder.txtNoUpdate = (TextView) v.findViewById(R.id.txtNoUpdate);
			holder.txtNoUpdate.setOnClickListener(this);
			holder.bottomLine = v.findViewById(R.id.bottomLine);
			v.setTag(holder);
		} else {
			holder = (UpdateHistoryHolder) v.getTag();
		}
		/** 只在最后一项显示底线 */
		if ((position + 1) == getCount()) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		article = getItemAt(position);
		holder.ivItem.setTag(article.getHint());
		holder.ivItem.setImageURI(Uri.parse(article.getName()));

		holder.tvTitleItem.setText(article.getCode());
		holder.tvNameItem.setText("大小："
				+ CommonUtils.formatMegabytes(article.getWidth()) + "MB");
		holder.tvVersion.setText("版本：" + AppHelper.getVersionName(context, article.getAlias())
				+ " -> " + article.getNote());

		holder.btnDownLoad.setVisibility(View.VISIBLE);
		// The position goes under the tag2_id_position key for onClick; the plain tag holds
		// btnDownLoad plus the row key, a separate slot, so neither overwrites the other.
		holder.btnDownLoad.setTag(R.string.tag2_id_position, position);
		holder.btnDownLoad.setTag("btnDownLoad" + article.getHint());
		holder.btnDownLoad.setTag(R.string.tag2_id_position, position);
		holder.btnDownLoad.setOnClickListener(this);
		this.refreshDownloadButton(holder.btnDownLoad, article);

		holder.lytUpdateLable.setTag(R.string.tag2_id_position, position);

		holder.txtNoUpdate.setTag(R.string.tag2_id_position, position);

		Spanned description = null;
		if (article.getZone() != null) {
			description = Html.fromHtml(article.getZone());
		}
		imageLoader.displayBitmap("2130837674", R.drawable.ic_open, holder.ivUpAndDown);
		// Runs on every bind so a recycled view shows the open or closed state of the row it now
		// displays, not of the row it showed before.
		this.expandDescription(article.getHint(), v, holder.txtUpdateInfo, holder.txtNoUpdate, holder.ivUpAndDown);
		holder.txtUpdateInfo.setText(description == null || description.length() == 0 ? "暂时没有简介" : description);

		// Selection follows selectedIds on every bind; the ListView checked flag is set at
		// position + 1, one past the adapter position.
		if (!selectedIds.contains(article.getHint())) {
			holder.lytUpdateLable.setBackgroundColor(Color.WHITE);
			listView.setItemChecked(position + 1, false);
		} else {
			holder.lytUpdateLable.setBackgroundColor(context.getResources().getColor(R.color.manager_choice_color));
			listView.setItemChecked(position + 1, true);
		}

		// With logging off, only the last row shows navView, its height set to
		// AppHelper.getNavigationBarHeight; a recycled view that had it visible hides it again
		// when bound to an earlier row.
		if (!AppConfig.loggingEnabled) {
			// 设置透明控件
			View navView = v.findViewById(R.id.navView);
			// 显示透明控件
			if ((position + 1) == getCount() && navView.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
				layoutParams.height = AppHelper.getNavigationBarHeight(context);
				navView.setLayoutParams(layoutParams);
				navView.setVisibility(View.VISIBLE);
			}
			// 隐藏透明控件
			else if ((position + 1) < getCount()
					&& navView.getVisibility() == View.VISIBLE) {
				navView.setVisibility(View.GONE);
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		DownloadDao downloadDao = DownloadDao.getInstance(context);
		switch (v.getId()) {
			case R.id.btnDownLoad: {
				ArticleBean article = this.getItemAt(CommonUtils.toInt(v.getTag(R.string.tag2_id_position)));
				Button btnDownLoad = (Button) v;
				AppHelper.handleButtonClick(context, btnDownLoad, article);
				break;
			}
			case R.id.txtNoUpdate: {
				// Removes this one row: position 0, DownloadDao record deleted by getAlias, row
				// dropped and list redrawn, a one-element list cached under updateData, a
				// broadcast with 1, and the open state cleared.
				Integer position = Integer.parseInt(v.getTag(R.string.tag2_id_position).toString());
				ArticleBean article = getItemAt(position);
				article.setPosition(0);
				DownloadDao.getInstance(context).deleteUpdateByPackage(article.getAlias());
				// intValue() selects List.remove(int), removing by index; passing the Integer
				// itself would call remove(Object) and look for an equal element instead.
				items.remove(position.intValue());
				notifyDataSetChanged();
				List<ArticleBean> articleList = new ArrayList<ArticleBean>();
				articleList.add(article);
				AppConfig.cache.put("updateData", articleList);
				Intent intent = new Intent();
				intent.setAction("com.i4.action.UPDATE_COUNT");
				intent.putExtra("updateCount", 1);
				context.sendBroadcast(intent);
				UpdateManagerFragment.selectedKey = null;
				UpdateManagerFragment.clickedView = null;
				break;
			}
			default:
				break;
		}
	}

}
