/*
 * Feeds a grid with SimpleBean cells: each cell shows the bean's caption as text and loads an
 * image from a URI parsed from the bean's title. Tapping a cell opens DetailActivity through a
 * GridItemClickListener bound to that bean. Cells are inflated once and then reused through a
 * GridViewHolder kept in the view's tag.
 */
package com.aa.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.bean.SimpleBean;
import com.app.entity.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wcl.com.yqshop.R;

public class DetailGridAdapter extends BaseAdapter {
    /**
     * Package-visible so GridItemClickListener can start activities from it.
     */
    Activity activity;
    private List items;

    public DetailGridAdapter(Activity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        GridViewHolder gridViewHolder;
        if (view == null) {
            gridViewHolder = new GridViewHolder(this);
            view = LayoutInflater.from(this.activity).inflate(R.layout.detail_item_grid_item, null, false);
            gridViewHolder.titleText = (TextView) view.findViewById(R.id.ItemText);
            gridViewHolder.iconImage = (SimpleDraweeView) view.findViewById(R.id.ItemImage);
            view.setTag(gridViewHolder);
        } else {
            gridViewHolder = (GridViewHolder) view.getTag();
        }
        if (this.items != null) {
            SimpleBean simpleBean = (SimpleBean) this.items.get(position);
            // Text, image and click listener are bound only when the image view exists in the
            // inflated layout; otherwise a recycled cell keeps its previous content.
            if (gridViewHolder.iconImage != null) {
                gridViewHolder.titleText.setText(simpleBean.getCaption());
                // the created loader is not used further
                new ImageLoader(this.activity);
                gridViewHolder.iconImage.setTag(R.string.tag_url, simpleBean.getTitle());
                gridViewHolder.iconImage.setImageURI(Uri.parse(simpleBean.getTitle()));
                // A new listener is set on every bind, so a recycled cell opens the bean it now
                // shows rather than the one it held before.
                view.setOnClickListener(new GridItemClickListener(this, simpleBean));
            }
        }
        return view;
    }
}
