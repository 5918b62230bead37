/*
 * Lists ArticleBean entries as rows with a title, an image and a checkbox, and lets the user tick
 * entries into the static selectedApps list by tapping either the checkbox or the image. getView
 * binds each row through an AppViewHolder and tags both clickable views with the row position.
 * onClick reads that position back to toggle the entry. startSelectedServices then turns each
 * ticked entry that passes AppHelper.checkBeforeInstall into a queued download task.
 */
package com.aa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.view.control.MyImageView;
import com.app.entity.ImageLoader;
import com.app.service.AppDownloadManager;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class AppListAdapter2 extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Static, so the selection is shared by every adapter instance and outlives any one of them.
     * Entries are matched by equals on the beans.
     */
    public static List selectedApps = new ArrayList();
    /**
     * The constructor stores the caller's list as is, so changes the caller makes to it show on
     * the next bind.
     */
    private List apps;
    private ImageLoader imageLoader;

    public AppListAdapter2(Context ctx, List list) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.apps = list;
        this.imageLoader = new ImageLoader(ctx);
    }

    public ArticleBean getApp(int position) {
        return (ArticleBean) this.apps.get(position);
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        // A null convertView means there is no row to recycle. A recycled row brings its holder
        // back through its tag.
        if (convertView == null) {
            viewHolder = new AppViewHolder(this);
            convertView = this.inflater.inflate(R.layout.fistapp_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.fist_text);
            viewHolder.icon = (MyImageView) convertView.findViewById(R.id.fist_image);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.fist_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }
        // The default title and launcher icon are set first and stay only when apps is null or
        // empty.
        viewHolder.titleText.setText("优启助手");
        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
        if (this.apps != null && this.apps.size() > 0) {
            // The title is the bean's code, and the image loader gets the bean's name, with the
            // launcher icon as placeholder.
            viewHolder.titleText.setText(((ArticleBean) this.apps.get(position)).getCode());
            this.imageLoader.displayWithPlaceholder(((ArticleBean) this.apps.get(position)).getName(), R.drawable.ic_launcher, viewHolder.icon);
            viewHolder.checkBox.setSelected(selectedApps.contains(this.apps.get(position)));
            // The position tag is rewritten on every bind because a recycled row can stand for a
            // different entry.
            viewHolder.checkBox.setTag(R.string.tag_id_position, Integer.valueOf(position));
            viewHolder.checkBox.setOnClickListener(this);
            viewHolder.icon.setTag(R.string.tag_id_position, Integer.valueOf(position));
            viewHolder.icon.setOnClickListener(this);

        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Checkbox and image taps do the same thing: they toggle the tagged entry in selectedApps
        // and rebind all rows so the checkbox states follow.
        int position = CommonUtils.toInt(view.getTag(R.string.tag_id_position));
        switch (view.getId()) {
            case R.id.fist_checkbox:
                if (selectedApps.contains(this.apps.get(position))) {
                    selectedApps.remove(this.apps.get(position));
                } else {
                    selectedApps.add(this.apps.get(position));
                }
                notifyDataSetChanged();
                return;
            case R.id.fist_image:
                if (selectedApps.contains(this.apps.get(position))) {
                    selectedApps.remove(this.apps.get(position));
                } else {
                    selectedApps.add(this.apps.get(position));
                }
                notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    /**
     * Walks the shared selection, which can hold entries ticked through other adapter instances,
     * and leaves it unchanged. Entries failing checkBeforeInstall are skipped.
     */
    public void startSelectedServices() {
        for (ArticleBean app : (List<ArticleBean>) selectedApps) {
            if (AppHelper.checkBeforeInstall(this.context, app)) {
                AppDownloadManager.enqueueTask(AppDownloadManager.createTaskFromBean(app));
            }
        }
    }
}
