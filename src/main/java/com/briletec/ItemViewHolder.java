/*
 * View holder for a content row of the special detail list, and the click handler for that row.
 * The constructor looks up each child view once so SpecialDetailAdapter can fill them on every
 * bind. On a click, onClick reads the adapter position that was stored as a view tag and subtracts
 * one for the header row. It then takes the matching ArticleBean from the activity's dataList. A
 * download tap goes to AppHelper.handleButtonClick, and a row tap opens DetailActivity.
 */
package com.briletec;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import wcl.com.yqshop.R;

class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SpecialDetailActivity activity;
    public View navDivider;
    public RelativeLayout rootLayout;
    public TextView titleView;
    public TextView nameView;
    public TextView advView;
    public TextView typeView;
    public TextView sizeView;
    public Button downloadButton;
    public LinearLayout itemLayout;
    public SimpleDraweeView iconView;
    public TextView appTypeIcon;
    public RelativeLayout downloadLayout;
    public ProgressBar progressBar;

    @SuppressLint("NewApi")
    public ItemViewHolder(SpecialDetailActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        System.out.println("itemView = " + itemView.getId());
        this.downloadLayout = (RelativeLayout) itemView.findViewById(R.id.lytDownLoad);
        this.downloadButton = (Button) itemView.findViewById(R.id.btnDownLoad);
        this.titleView = (TextView) itemView.findViewById(R.id.tvTitleItem);
        this.advView = (TextView) itemView.findViewById(R.id.tvAdvItem);
        this.nameView = (TextView) itemView.findViewById(R.id.tvNameItem);
        this.typeView = (TextView) itemView.findViewById(R.id.tvSpecialType);
        this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.special_root);
        // Row taps and download-button taps both arrive at onClick, which tells them apart by view
        // id.
        this.rootLayout.setOnClickListener(this);
        this.appTypeIcon = (TextView) itemView.findViewById(R.id.tvSpecial_app_type_icon);
        this.iconView = (SimpleDraweeView) itemView.findViewById(R.id.ivItem);
        this.itemLayout = (LinearLayout) itemView.findViewById(R.id.special_item_ly);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.apkProgressBar);
        this.sizeView = (TextView) itemView.findViewById(R.id.tvSizeItem);
        this.downloadButton.setOnClickListener(this);
        this.navDivider = itemView.findViewById(R.id.navView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownLoad:
                // The button carries its adapter position under tag_special_id_position. Position
                // 0 is the header, so a tap in row 3 handles dataList.get(2).
                AppHelper.handleButtonClick(this.activity, (Button) v, (ArticleBean) this.activity.dataList.get(((Integer) v.getTag(R.string.tag_special_id_position)).intValue() - 1));
                return;
            case R.id.lytDownLoad:
                // The position here comes from the view's plain tag. The click is forwarded to the
                // button tagged btnSpecialDownLoad plus the item's hint if v or one of its
                // children has that tag; otherwise nothing happens.
                ArticleBean app = (ArticleBean) this.activity.dataList.get(((Integer) v.getTag()).intValue() - 1);
                if (v.findViewWithTag("btnSpecialDownLoad" + app.getHint()) != null) {
                    v.findViewWithTag("btnSpecialDownLoad" + app.getHint()).performClick();
                    return;
                }
                return;
            case R.id.special_root:
                ArticleBean listItem = (ArticleBean) this.activity.dataList.get(((Integer) v.getTag(R.string.tag_id_position)).intValue() - 1);
                // The detail screen opens only while CommonUtils.enabled is false and the item has
                // a hint. The flag is set to true first, so further taps are ignored until it is
                // set back to false.
                if (!CommonUtils.enabled && listItem.getHint() != null) {
                    CommonUtils.enabled = true;
                    Intent intent = new Intent(this.activity, DetailActivity.class);
                    // The item's type, not its hint, is passed as the id extra, converted to a
                    // String.
                    intent.putExtra("id", "" + listItem.getType());
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            case R.id.SpecialDetailRefresh:
                // Reloads the seminar with the loading indicator shown.
                this.activity.loadSeminar(true);
                return;
            default:
                return;
        }
    }
}
