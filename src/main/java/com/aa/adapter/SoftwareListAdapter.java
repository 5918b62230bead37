/*
 * Backs a list in which each row shows one CategoryBean: an image loaded from a URI, a title, and
 * a grid of the category's children. getView reuses row views through a ViewHolder. On each bind
 * it attaches new click listeners that carry the row position and read this adapter's items and
 * context through package-private fields. A tap on a sub-type records a statistics event via
 * trackClick before the next screen opens.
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
import com.view.control.NoScrollGridView;
import com.app.entity.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import wcl.com.yqshop.R;

public class SoftwareListAdapter extends BaseAdapter {

    /**
     * Holds CategoryBean elements that are read by casting. These fields are package-private so
     * the click listeners in this package can reach the same list and context.
     */
    List items;
    Context context;
    LayoutInflater inflater;
    private ImageLoader imageLoader;

    public SoftwareListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader(context);
    }

    public CategoryBean getSoftware(int position) {
        return (CategoryBean) this.items.get(position);
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }




    // Records the statistics event that belongs to the category at the given position
    public void trackClick(int position){
        // Positions 0 to 10 map to 3003 plus the position, so position 4 records 3007. Any other
        // position leaves -1, and -1 is still recorded.
        int eventId = -1;
        switch (position){
            case 0:
                eventId = 3003;
                break;
            case 1:
                eventId = 3004;
                break;
            case 2:
                eventId = 3005;
                break;
            case 3:
                eventId = 3006;
                break;
            case 4:
                eventId = 3007;
                break;
            case 5:
                eventId = 3008;
                break;
            case 6:
                eventId = 3009;
                break;
            case 7:
                eventId = 3010;
                break;
            case 8:
                eventId = 3011;
                break;
            case 9:
                eventId = 3012;
                break;
            case 10:
                eventId = 3013;
                break;
        }
        LogUploader.recordEvent(context, eventId);
    }



    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSoftware(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once, then stored as the tag so that
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = this.inflater.inflate(R.layout.new_soft_page01_item, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.Soft_page01_listView_Liner01);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.Soft_page01_listView_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.Soft_page01_listView_tx);
            viewHolder.grid = (NoScrollGridView) convertView.findViewById(R.id.Soft_page01_listView_gridView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listeners and the grid adapter are replaced on every bind, because a recycled row
        // may still carry those of another position.
        viewHolder.grid.setOnItemClickListener(new SubTypeClickListener(this,position));

        viewHolder.container.setOnClickListener(new CardClickListener(this,position));

        viewHolder.grid.setAdapter(new SubTypeGridAdapter(this, ((CategoryBean)this.items.get(position)).getChildren()));

        viewHolder.title.setText(((CategoryBean) this.items.get(position)).getCode());
        viewHolder.icon.setImageURI(Uri.parse(((CategoryBean) this.items.get(position)).getName()));

        if (!AppConfig.loggingEnabled) {
            View navView = convertView.findViewById(R.id.navView);
            // When logging is off, the spacer takes the navigation bar's height and shows only on
            // the last row (position + 1 == count, for example position 9 of 10). Earlier rows
            // hide it, because a recycled view may have kept it visible from a previous last row.
            if (position + 1 == getCount() && navView.getVisibility() == View.GONE) {
                navView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.getNavigationBarHeight(context)));
                navView.setVisibility(View.VISIBLE);
            } else if (position + 1 < this.getCount() && navView.getVisibility() == View.VISIBLE) {
                navView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
