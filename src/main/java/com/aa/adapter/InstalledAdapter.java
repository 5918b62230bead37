/*
 * Lists ArticleBean entries in rows with an icon, title, size, version, date and an uninstall
 * button. getView binds each row from the bean's getters and stores the row position in view tags.
 * onClick reads that position back, then uninstalls the app or opens its details through
 * AppHelper, keyed in both cases by the bean's alias. The uninstall area forwards its click to the
 * row's uninstall button, which it finds by a tag built from the bean's hint.
 */
package com.aa.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.ArticleBean;
import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;
import com.app.common.LogUploader;
import com.view.control.MyImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import wcl.com.yqshop.R;

public class InstalledAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List items;
    private LayoutInflater inflater = null;
    private ArrayList selectedItems;

    public InstalledAdapter(View view, List list) {
        this.context = view.getContext();
        this.items = list;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedItems = new ArrayList();
    }

    /**
     * Unlike getCount, this assumes the list is not null and the position is valid.
     */
    public ArticleBean getItemAt(int position) {
        return (ArticleBean) this.items.get(position);
    }

    /**
     * Formats the given epoch milliseconds as yyyy-MM-dd in the default time zone, after the
     * prefix 更新日期; for example, 0 in a UTC zone gives 更新日期 1970-01-01.
     */
    public String formatUpdateDate(long timeMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeMillis);
        Date now = new Date(currentTimeMillis);
        simpleDateFormat.format(now);
        String formatted = simpleDateFormat.format(date);
        Math.abs((now.getTime() - date.getTime()) / DateUtils.DAY_IN_MILLIS);
        return "更新日期 " + formatted;
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        InstalledViewHolder installedViewHolder;
        if (view == null) {
            installedViewHolder = new InstalledViewHolder(this);
            // The uninstall area, button and detail area all get the adapter as listener, and it
            // works out the row from tags.
            view = this.inflater.inflate(R.layout.manager_page03_item, null);
            installedViewHolder.uninstallButton = (Button) view.findViewById(R.id.btnUninstall);
            installedViewHolder.detailLayout = (RelativeLayout) view.findViewById(R.id.lytDetail);
            installedViewHolder.dateText = (TextView) view.findViewById(R.id.tvDate);
            installedViewHolder.iconView = (MyImageView) view.findViewById(R.id.ivItem);
            installedViewHolder.titleText = (TextView) view.findViewById(R.id.tvTitleItem);
            installedViewHolder.versionText = (TextView) view.findViewById(R.id.tvVersion);
            installedViewHolder.sizeText = (TextView) view.findViewById(R.id.tvSize);
            installedViewHolder.uninstallLayout = (RelativeLayout) view.findViewById(R.id.rytUninstall);
            installedViewHolder.uninstallLayout.setOnClickListener(this);
            installedViewHolder.bottomLine = view.findViewById(R.id.bottomLine);

            view.setTag(installedViewHolder);
        } else {
            installedViewHolder = (InstalledViewHolder) view.getTag();
        }
        // Only the last row shows its bottom divider.
        if (position + 1 == getCount()) {
            installedViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            installedViewHolder.bottomLine.setVisibility(View.GONE);
        }
        ArticleBean app = getItemAt(position);
        // Bean getters are used as they stand: the title comes from getAuthor, the size in
        // megabytes from getWidth, the version from getNote, and the date from getSize read as
        // milliseconds.
        installedViewHolder.iconView.setImageDrawable(app.getDrawable());
        installedViewHolder.titleText.setText(app.getAuthor());
        installedViewHolder.sizeText.setText(CommonUtils.formatMegabytes(app.getWidth()) + "MB");
        installedViewHolder.versionText.setText(app.getNote() + "  ");
        // The keyed tag holds the position for onClick, while the plain tag joins btnUninstall
        // with the hint so the rytUninstall click can find this button.
        installedViewHolder.uninstallButton.setTag(R.string.tag_id_position, Integer.valueOf(position));
        installedViewHolder.uninstallButton.setTag("btnUninstall" + app.getHint());
        installedViewHolder.uninstallButton.setOnClickListener(this);
        installedViewHolder.uninstallLayout.setTag(R.string.tag_id_position, position);

        installedViewHolder.dateText.setText(formatUpdateDate(app.getSize()));
        installedViewHolder.detailLayout.setTag(R.string.tag_id_position, Integer.valueOf(position));
        installedViewHolder.detailLayout.setOnClickListener(this);
        // Follows the same navigation-bar spacer rule as the download list: only the last row
        // shows it, and only when AppConfig.loggingEnabled is false.
        if (!AppConfig.loggingEnabled) {
            View navView = view.findViewById(R.id.navView);
            if (position + 1 == getCount() && navView.getVisibility() == View.GONE) {
                ViewGroup.LayoutParams layoutParams = navView.getLayoutParams();
                layoutParams.height = AppHelper.getNavigationBarHeight(this.context);
                navView.setLayoutParams(layoutParams);
                navView.setVisibility(View.VISIBLE);
            } else if (position + 1 < getCount() && navView.getVisibility() == View.VISIBLE) {
                navView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void onClick(View view) {
        // A view without a position tag falls back to row 0.
        int position = 0;
        int id = view.getId();
        Object tag = view.getTag(R.string.tag_id_position);
        if (tag != null) {
            // The tag holds an Integer, so parsing its string form gives the position back.
            position = Integer.parseInt(tag.toString());
        }
        switch (id) {
            case R.id.btnUninstall:
                // Proceeds only when AppHelper.isClickAllowed(500) returns true. Each allowed tap
                // records event 5006, then passes the bean's alias to AppHelper.uninstallApp.
                if (AppHelper.isClickAllowed(500)) {
                    LogUploader.recordEvent(this.context, 5006);
                    ArticleBean app = getItemAt(position);
                    AppHelper.uninstallApp(this.context, app.getAlias());
                    return;
                }
                return;
            case R.id.lytDetail:
                AppHelper.openAppDetails(this.context, getItemAt(position).getAlias());
                return;
            case R.id.rytUninstall:
                // Forwards the click to the row's uninstall button, so tapping anywhere in the
                // area behaves like the button, including its click check. Nothing happens if no
                // descendant carries that tag.
                ArticleBean rowApp = getItemAt(CommonUtils.toInt(view.getTag(R.string.tag_id_position)));
                if (view.findViewWithTag("btnUninstall" + rowApp.getHint()) != null) {
                    view.findViewWithTag("btnUninstall" + rowApp.getHint()).performClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
