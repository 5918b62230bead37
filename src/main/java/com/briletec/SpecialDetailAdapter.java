/*
 * Supplies rows to the parallax RecyclerView on the special detail screen from the activity's
 * dataList and slogan. Position 0 is bound as the header, so the item count is the list size plus
 * one, and row n shows dataList.get(n - 1). Items with an empty token become app rows with icon,
 * size and download button. Items with a token become section labels on the main background
 * colour. The positions and download tags set here are what ItemViewHolder and
 * SpecialDownloadListener read back.
 */
package com.briletec;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.poliveira.parallaxrecycleradapter.ParallaxRecyclerAdapter;

import wcl.com.yqshop.R;

class SpecialDetailAdapter implements ParallaxRecyclerAdapter.RecyclerAdapterMethods {
    final SpecialDetailActivity activity;

    SpecialDetailAdapter(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty dataList still yields a count of 1.
        return this.activity.dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 1 builds an item row; any other type gets a header row.
        if (viewType == 1) {
            viewHolder = new ItemViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.apk_special_item, parent, false));
        } else {
            viewHolder = new HeaderViewHolder(activity, activity.getLayoutInflater().inflate(R.layout.special_row_recyclerview, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentViewHolder, int pos) {
        // The holder at position 0 must be a HeaderViewHolder, or this cast fails.
        if (pos == 0) {
            ((HeaderViewHolder) parentViewHolder).textView.setText(this.activity.slogan);
        } else if (pos <= this.activity.dataList.size()) {
            ArticleBean appListItem = (ArticleBean) this.activity.dataList.get(pos - 1);
            View view;
            // A null or empty token marks an app row; otherwise the token text is shown as a
            // section heading.
            if (appListItem.getToken() == null || appListItem.getToken().length() <= 0) {
                // A missing or blank path falls back to the code. The value is written back into
                // the item, so later binds see it too.
                if (appListItem.getPath() == null || "".equals(appListItem.getPath().trim())) {
                    appListItem.setPath(appListItem.getCode());
                }
                ((ItemViewHolder) parentViewHolder).rootLayout.setBackgroundColor(Color.WHITE);
                ((ItemViewHolder) parentViewHolder).typeView.setText("");
                ((ItemViewHolder) parentViewHolder).rootLayout.setBackgroundColor(Color.WHITE);
                ((ItemViewHolder) parentViewHolder).typeView.setVisibility(View.GONE);
                view = ((ItemViewHolder) parentViewHolder).rootLayout;
                // The position is stored as a tag so that ItemViewHolder can map a row tap back to
                // dataList.get(pos - 1).
                view.setTag(R.string.tag_id_position, Integer.valueOf(pos));
                ((ItemViewHolder) parentViewHolder).itemLayout.setVisibility(View.VISIBLE);
                ((ItemViewHolder) parentViewHolder).downloadButton.setVisibility(View.VISIBLE);
                ((ItemViewHolder) parentViewHolder).iconView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) parentViewHolder).titleView.setText(appListItem.getCode());
                ((ItemViewHolder) parentViewHolder).advView.setText(appListItem.getPath());
                ((ItemViewHolder) parentViewHolder).nameView.setText(appListItem.getNote());
                ((ItemViewHolder) parentViewHolder).sizeView.setText(CommonUtils.formatFileSize(Integer.valueOf(appListItem.getWidth())));
                ((ItemViewHolder) parentViewHolder).downloadLayout.setTag(R.string.tag_id_position, Integer.valueOf(pos));
                ((ItemViewHolder) parentViewHolder).downloadButton.setTag("btnSpecialDownLoad" + appListItem.getHint());
                ((ItemViewHolder) parentViewHolder).downloadButton.setTag(R.string.tag_special_id_position, Integer.valueOf(pos));
                // The button has just been tagged with btnSpecialDownLoad plus the item's hint,
                // which is how SpecialDownloadListener finds it. Its state comes from the item and
                // the download task looked up by that hint.
                AppHelper.updateButtonState(this.activity, ((ItemViewHolder) parentViewHolder).downloadButton, appListItem, this.activity.serviceConn.getTask(appListItem.getHint()));
                // Each app row first gets the standard item height; the last row may then grow.
                parentViewHolder.itemView.setLayoutParams(AppHelper.createListLayoutParams(AppHelper.getDimenPixelSize(this.activity, R.dimen.app_list_item_height)));
                ((ItemViewHolder) parentViewHolder).appTypeIcon.setText(appListItem.getCaption());
                ((ItemViewHolder) parentViewHolder).navDivider.setVisibility(View.GONE);
                // Only the last app row, and only when AppConfig.loggingEnabled is false, makes
                // room for the navigation bar. The divider takes the bar's height, and the row
                // grows by the same amount.
                if (pos == this.activity.dataList.size() && !AppConfig.loggingEnabled) {
                    android.view.ViewGroup.LayoutParams params = ((ItemViewHolder) parentViewHolder).navDivider.getLayoutParams();
                    params.height = AppHelper.getNavigationBarHeight(this.activity);
                    ((ItemViewHolder) parentViewHolder).navDivider.setLayoutParams(params);
                    ((ItemViewHolder) parentViewHolder).navDivider.setVisibility(View.VISIBLE);
                    // The height is reset before adding, so a recycled holder does not keep
                    // growing. For example, a 72 px item and a 48 px bar give 120 px.
                    parentViewHolder.itemView.setLayoutParams(AppHelper.createListLayoutParams(AppHelper.getDimenPixelSize(this.activity, R.dimen.app_list_item_height)));
                    android.view.ViewGroup.LayoutParams layoutParams = parentViewHolder.itemView.getLayoutParams();
                    layoutParams.height += AppHelper.getNavigationBarHeight(this.activity);
                    parentViewHolder.itemView.setLayoutParams(layoutParams);
                }
            } else {
                ((ItemViewHolder) parentViewHolder).iconView.setVisibility(View.GONE);
                ((ItemViewHolder) parentViewHolder).itemLayout.setVisibility(View.GONE);
                ((ItemViewHolder) parentViewHolder).downloadButton.setVisibility(View.GONE);
                ((ItemViewHolder) parentViewHolder).typeView.setText(appListItem.getToken());
                ((ItemViewHolder) parentViewHolder).typeView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) parentViewHolder).rootLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.main_bg_color));
                view = ((ItemViewHolder) parentViewHolder).rootLayout;
                view.setTag(R.string.tag_id_position, Integer.valueOf(pos));
                ((ItemViewHolder) parentViewHolder).navDivider.setVisibility(View.GONE);
                // Section rows use the special_type_item_height dimension instead of the app row
                // height.
                parentViewHolder.itemView.setLayoutParams(AppHelper.createListLayoutParams(AppHelper.getDimenPixelSize(this.activity, R.dimen.special_type_item_height)));
            }
            // Any item with a hint gets its icon from the item's name parsed as a URI, section
            // rows included.
            if (appListItem.getHint() != null) {
                ((ItemViewHolder) parentViewHolder).iconView.setImageURI(Uri.parse(appListItem.getName()));
            }
        }
        // Marks the holder recyclable after each bind.
        parentViewHolder.setIsRecyclable(true);
    }
}
