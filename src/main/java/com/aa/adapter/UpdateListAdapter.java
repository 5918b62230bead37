/*
 * Backs the ListView found under manager_updata_page01_listview with ArticleBean rows keyed by
 * their getHint value, binding each through a cached UpdateListHolder. The static selectedIds
 * list, shared by all instances, drives row highlighting, batch downloads and batch removal. A
 * single open description is tracked in UpdatePage.selectedItemKey and selectedItemView, which the
 * toggle, rebind, removal and click paths all update. Rows taken out here get position 1, have
 * their DownloadDao update record deleted and inserted again, are cached under updateData and
 * announced by an UPDATE_COUNT broadcast with -1.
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
import com.briletec.UpdatePage;
import com.app.service.AppDownloadManager;
import com.app.service.DownloadTask;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import wcl.com.yqshop.R;

public class UpdateListAdapter extends BaseAdapter implements View.OnClickListener
{

	private UpdateListHolder holder;
	private Context context = null;
	private PackageManager packageManager = null;
	private LayoutInflater inflater;
	/** 列表数据 */
	private List items;
	private ImageLoader imageLoader;

	/** 已选择标签 */
	public static List selectedIds = new ArrayList<String>();
	private final AppDownloadManager downloadManager;
	private boolean navVisible = true;
	private ListView	listView;
	
	/**
	 * Keeps the caller's list itself, so rows removed by ignoreSelected or onClick vanish from it
	 * as well; v must contain manager_updata_page01_listview.
	 */
	public UpdateListAdapter(View v, List items)
	{
		context = v.getContext();
		this.items = items;
		packageManager = context.getPackageManager();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		imageLoader.setLoadMode(0);
		downloadManager = new AppDownloadManager(context);
		this.listView = (ListView) v.findViewById(R.id.manager_updata_page01_listview);
	}


	/**
	 * Exact, case-sensitive key match returning the first hit, or null if the list is null or
	 * holds no such row.
	 */
	public ArticleBean findItemById(String id)
	{
		if (items != null)
		{
			for (Object entry : items)
			{
				ArticleBean item = (ArticleBean) entry;
				if (item.getHint().equals(id))
				{
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Each selected item is handed to startDownload, then the selection is cleared and the list
	 * redrawn.
	 */
	public void downloadSelected()
	{
		// Matching ignores case, so a selected id a matches a row keyed A; with rows [A,B] and
		// selection {a,B} both downloads start, in list order.
		String appName = "";
		for (int i = 0; i < items.size(); i++)
		{
			ArticleBean article = getItemAt(i);
			if (article != null)
			{
				String hint = article.getHint();
				appName = article.getCode();

				Iterator it = selectedIds.iterator();
				while (it.hasNext())
				{
					String selectedId = (String) it.next();
					if (selectedId.equalsIgnoreCase(hint))
					{
						AppDownloadManager.startDownload(article);
					}
				}
			}
		}
		selectedIds.clear();
		this.notifyDataSetChanged();
	}

	/** 切换选中状态 */
	public void toggleSelection(int position)
	{
		// Adds the row key when absent and removes it when present, so this method never stores a
		// key twice. position must be below getCount(), as getItemAt gives null beyond it.
		ArticleBean article = getItemAt(position);
		if (!selectedIds.contains(article.getHint()))
		{
			selectedIds.add(article.getHint());
		} else
		{
			selectedIds.remove(article.getHint());
		}
	}

	public void refreshDownloadButton(Button btnDownload, ArticleBean article)
	{
		if (article != null)
		{
			final DownloadTask task = downloadManager.getTask(article.getHint());
			AppHelper.updateButtonState(context, btnDownload, article, task);
		}
	}

	/**
	 * Opens or closes one row's description so only one row is recorded as open. Case one: nothing
	 * open, so this row opens. Case two: this row is open, so it closes and the stored key and
	 * view are cleared. Case three: another row is open, so it is closed through the views found
	 * in selectedItemView, then this row opens and is recorded.
	 */
	public void toggleDescription(String packId, View clickView, TextView txtUpdateInfo, TextView txtNoUpdate, ImageView ivUpAndDown)
	{
		if (UpdatePage.selectedItemKey == null && UpdatePage.selectedItemKey == null)
		{
			txtUpdateInfo.setMaxLines(100);
			txtNoUpdate.setVisibility(View.VISIBLE);
			ivUpAndDown.setImageResource(R.drawable.ic_open);
			UpdatePage.selectedItemKey = packId;
			UpdatePage.selectedItemView = clickView;
		} else if (UpdatePage.selectedItemKey != null)
		{
			if (packId.equals(UpdatePage.selectedItemKey))
			{
				txtUpdateInfo.setMaxLines(1);
				txtNoUpdate.setVisibility(View.GONE);
				ivUpAndDown.setImageResource(R.drawable.ic_clouse);
				UpdatePage.selectedItemKey = null;
				UpdatePage.selectedItemView = null;
			} else
			{
				// selectedItemView must still hold the previously opened row's layout, since its
				// three child views are looked up there.
				TextView textTitle = (TextView) UpdatePage.selectedItemView.findViewById(R.id.txtUpdateInfo);
				TextView txtNoUpdate02 = (TextView) UpdatePage.selectedItemView.findViewById(R.id.txtNoUpdate);
				ImageView ivUpAndDown02 = (ImageView) UpdatePage.selectedItemView.findViewById(R.id.ivUpAndDown);
				textTitle.setMaxLines(1);
				txtNoUpdate02.setVisibility(View.GONE);
				ivUpAndDown02.setImageResource(R.drawable.ic_clouse);

				txtUpdateInfo.setMaxLines(100);
				txtNoUpdate.setVisibility(View.VISIBLE);
				ivUpAndDown.setImageResource(R.drawable.ic_open);
				UpdatePage.selectedItemKey = packId;
				UpdatePage.selectedItemView = clickView;
			}
		}
	}

	public ArticleBean getItemAt(int position)
	{
		if (position < items.size())
		{
			return (ArticleBean) items.get(position);
		} else
		{
			return null;
		}
	}

	/** 将选中项移出更新列表 */
	public void ignoreSelected()
	{
		DownloadDao downloadDao = DownloadDao.getInstance(context);
		List<ArticleBean> articlesTemp = new ArrayList<ArticleBean>();
		// Reverse traversal keeps each remaining index valid after items.remove(i), and
		// Collections.reverse later restores list order: rows [A,B,C] with selection {B,C} collect
		// [C,B], then cache [B,C].
		for (int i = items.size() - 1; i >= 0; i--)
		{
			ArticleBean article = getItemAt(i);
			if (article != null)
			{
				String hint = article.getHint();
				for (Object id : selectedIds)
				{
					String selectedId = (String) id;
					if (selectedId.equalsIgnoreCase(hint))
					{
						article = getItemAt(i);
						// The row is marked with position 1 and its update record replaced:
						// deleted by getAlias, then inserted again from the article.
						article.setPosition(1);
						DownloadDao dao = DownloadDao.getInstance(context);
						dao.deleteUpdateByPackage(article.getAlias());
						dao.insertUpdateInfo(article);
						items.remove(i);
						articlesTemp.add(article);
					}
					// A selected id equal to the open row's key resets the open state, so later
					// toggles start from the nothing-open case.
					if (selectedId.equals(UpdatePage.selectedItemKey))
					{
						UpdatePage.selectedItemKey = null;
						UpdatePage.selectedItemView = null;
					}
				}
			}
		}

		Collections.reverse(articlesTemp);
		AppConfig.cache.put("updateData", articlesTemp);
		Intent intent = new Intent();
		intent.setAction("com.i4.action.UPDATE_COUNT");
		// The broadcast always carries -1, however many rows were removed, and the selection is
		// always cleared afterwards.
		intent.putExtra("updateCount", -1);
		context.sendBroadcast(intent);
		selectedIds.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Used while binding: the row matching selectedItemKey is opened and its current view stored,
	 * keeping selectedItemView pointed at a live row view after recycling; every other row is
	 * drawn closed.
	 */
	public void expandDescription(String packId, View clickView, TextView textTitle, TextView txtNoUpdate, ImageView ivUpAndDown)
	{
		if (packId.equals(UpdatePage.selectedItemKey))
		{
			textTitle.setMaxLines(100);
			txtNoUpdate.setVisibility(View.VISIBLE);
			ivUpAndDown.setImageResource(R.drawable.ic_open);
			UpdatePage.selectedItemKey = packId;
			UpdatePage.selectedItemView = clickView;
		} else
		{
			textTitle.setMaxLines(1);
			txtNoUpdate.setVisibility(View.GONE);
			ivUpAndDown.setImageResource(R.drawable.ic_clouse);
		}
	}

	
	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Inflates and caches child views only when no recycled view is passed; the holder field is
	 * overwritten on each call and points at the row just bound.
	 */
	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{
		ArticleBean article;		
		if (v == null)
		{
			holder = new UpdateListHolder();
			v = inflater.inflate(R.layout.manager_update_page01_content_item, null);
			holder.lytUpdateInfo = (LinearLayout) v.findViewById(R.id.lytUpdateInfo);
			holder.lytUpdateLable = (RelativeLayout) v.findViewById(R.id.lytUpdateLable);
			holder.ivUpAndDown = (MyImageView) v.findViewById(R.id.ivUpAndDown);
			holder.txtNoUpdate = (TextView) v.findViewById(R.id.txtNoUpdate);
			holder.ivItem = (SimpleDraweeView) v.findViewById(R.id.ivItem);
			holder.tvTitleItem = (TextView) v.findViewById(R.id.tvTitleItem);
			holder.tvNameItem = (TextView) v.findViewById(R.id.tvNameItem);
			holder.tvVersion = (TextView) v.findViewById(R.id.tvVersion);
			holder.btnDownLoad = (Button) v.findViewById(R.id.btnDownLoad);
			holder.btnDownLoad.setOnClickListener(this);
			holder.txtUpdateInfo = (TextView) v.findViewById(R.id.txtUpdateInfo);
			holder.lytDownLoad = (RelativeLayout) v.findViewById(R.id.lytDownLoad);
			holder.lytDownLoad.setOnClickListener(this);
			holder.bottomLine = v.findViewById(R.id.bottomLine);
			v.setTag(holder);
		} else
		{
			holder = (UpdateListHolder) v.getTag();
		}
		/** 只在最后一项显示底线 */
		if ((position + 1) == getCount())
		{
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else
		{
			holder.bottomLine.setVisibility(View.GONE);
		}
		// 获取当前行对象
		article = getItemAt(position);
		holder.ivItem.setTag(article.getHint());

		holder.ivItem.setImageURI(Uri.parse(article.getName()));
		holder.tvTitleItem.setText(article.getCode());
		holder.tvNameItem.setText("大小：" + CommonUtils.formatMegabytes(article.getWidth()) + "MB");
		// Labels show getCode as the title, getWidth formatted as megabytes, and the installed
		// version name for getAlias followed by getNote.
		holder.tvVersion.setText("版本：" + AppHelper.getVersionName(context, article.getAlias()) + " -> " + article.getNote());

		holder.btnDownLoad.setVisibility(View.VISIBLE);
		// The plain tag btnDownLoad plus key lets the lytDownLoad click find this button with
		// findViewWithTag. The position sits under the tag_id_position key on the button, the
		// layout, the label and txtNoUpdate.
		holder.btnDownLoad.setTag("btnDownLoad" + article.getHint());
		holder.btnDownLoad.setTag(R.string.tag_id_position, position);
		holder.lytDownLoad.setTag(R.string.tag_id_position, position);
		holder.btnDownLoad.setOnClickListener(this);
		this.refreshDownloadButton(holder.btnDownLoad, article);

		holder.lytUpdateLable.setTag(R.string.tag_id_position, position);

		holder.txtNoUpdate.setTag(R.string.tag_id_position, position);
		holder.txtNoUpdate.setOnClickListener(this);

		Spanned description = null;
		if (article.getZone() != null)
		{
			description = Html.fromHtml(article.getZone());
		}
		imageLoader.displayBitmap("2130837674", R.drawable.ic_open, holder.ivUpAndDown);
		// Called on every bind so a reused view shows the open state of its current row.
		this.expandDescription(article.getHint(), v, holder.txtUpdateInfo, holder.txtNoUpdate, holder.ivUpAndDown);
		holder.txtUpdateInfo.setText(description == null || description.length() == 0 ? "暂时没有简介" : description);

		if (!selectedIds.contains(article.getHint()))
		{
			holder.lytUpdateLable.setBackgroundColor(Color.WHITE);
			// The ListView checked flag goes to position + 1, one past the adapter position, and
			// follows selectedIds just like the background colour.
			listView.setItemChecked(position + 1, false);
		} else
		{
			holder.lytUpdateLable.setBackgroundColor(context.getResources().getColor(R.color.manager_choice_color));
			listView.setItemChecked(position + 1, true);
		}

		// With logging off, navView appears only on the last row, with its height set to the
		// navigation bar height; an earlier row that reuses a view with it visible hides it.
		if (!AppConfig.loggingEnabled)
		{
			// 设置透明控件
			View navView = v.findViewById(R.id.navView);
			// 显示透明控件
			if ((position + 1) == getCount() && navView.getVisibility() == View.GONE)
			{
				ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
				layoutParams.height = AppHelper.getNavigationBarHeight(context);
				navView.setLayoutParams(layoutParams);
				navView.setVisibility(View.VISIBLE);
			}
			// 隐藏透明控件
			else if ((position + 1) < getCount() && navView.getVisibility() == View.VISIBLE)
			{
				navView.setVisibility(View.GONE);
			}
		}
		return v;
	}
	

	@Override
	public void onClick(View v)
	{
		DownloadDao downloadDao = DownloadDao.getInstance(context);
		switch (v.getId())
		{
			case R.id.btnDownLoad:
			{
				ArticleBean article = this.getItemAt(CommonUtils.toInt(v.getTag(R.string.tag_id_position)));
				Button btnDownLoad = (Button) v;
				AppHelper.handleButtonClick(context, btnDownLoad, article);
				break;
			}
			case R.id.txtNoUpdate:
			{
				Integer position = Integer.parseInt(v.getTag(R.string.tag_id_position).toString());
				ArticleBean article = getItemAt(position);
				// Ignores one row: position 1, update record deleted and inserted again, row
				// removed by index (intValue picks List.remove(int), not remove(Object)) and the
				// list redrawn. It is then cached alone under updateData, with a -1 broadcast and
				// the open state reset.
				article.setPosition(1);
				DownloadDao dao = DownloadDao.getInstance(context);
				dao.deleteUpdateByPackage(article.getAlias());
				dao.insertUpdateInfo(article);
				items.remove(position.intValue());
				notifyDataSetChanged();
				List<ArticleBean> articleList = new ArrayList<ArticleBean>();
				articleList.add(article);
				AppConfig.cache.put("updateData", articleList);
				Intent intent = new Intent();
				intent.setAction("com.i4.action.UPDATE_COUNT");
				intent.putExtra("updateCount", -1);
				context.sendBroadcast(intent);
				UpdatePage.selectedItemKey = null;
				UpdatePage.selectedItemView = null;
				break;
			}
			case R.id.lytDownLoad:
			{
				ArticleBean article = this.getItemAt(CommonUtils.toInt(v.getTag(R.string.tag_id_position)));
				// Clicking the surrounding layout searches its own subtree for the button tagged
				// btnDownLoad plus key and forwards the click, so the layout acts like the button;
				// nothing happens if no such button is found.
				if (v.findViewWithTag("btnDownLoad" + article.getHint()) != null)
				{
					v.findViewWithTag("btnDownLoad" + article.getHint()).performClick();
				}
				break;
			}
		}
	}

}
