/*
 * Drives a download-manager ListView from a list of DownloadTask objects. getView rebinds every
 * row from scratch: it first applies the install-ready look and then overrides it according to
 * task.getState(). It also tags each row's widgets with the task URL so they can be found later
 * with findViewWithTag. Row selection is tracked by URL in a static list shared by all instances,
 * which toggleSelection fills and deleteSelected consumes. Clicks from every row widget go to the
 * single onClick, which reads the row position back from view tags and acts on the matching task.
 */
package com.aa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.briletec.DetailActivity;
import com.briletec.DownloadPage;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class DownloadAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static, so every instance sees the same selection; entries are task URLs rather than
     * positions, so they stay valid when rows shift.
     */
    public static List selectedIds = new ArrayList();
    private Context context = null;
    private ImageLoader imageLoader;
    private List items;
    private LayoutInflater inflater;
    /**
     * Found by id inside the view passed to the constructor and used only to mirror the selection
     * into the list's checked state.
     */
    private ListView listView;

    /**
     * The view must contain the list with id manager_download_page01_listview; its context serves
     * inflation, resources and starting activities, and onClick casts it to Activity.
     */
    public DownloadAdapter(View view, List list) {
        this.items = list;
        this.context = view.getContext();
        this.imageLoader = new ImageLoader(this.context);
        this.imageLoader.setLoadMode(0);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listView = (ListView) view.findViewById(R.id.manager_download_page01_listview);
    }

    public ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    /**
     * Flips the membership of the row's URL: a first call adds it and a second call removes it.
     * The position must point to an existing row, because getTask returns null for an empty list.
     */
    public void toggleSelection(int position) {
        String url = getTask(position).getUrl();
        if (!selectedIds.contains(url)) {
            selectedIds.add(url);
        } else {
            selectedIds.remove(url);
        }
    }

    /**
     * Each of the four button-state helpers stores a numeric code under tag_id_button_states and
     * sets colors and a label. Waiting and pausing share code 1 with a transparent background,
     * while pause uses 2 and resume uses 3, each with a drawable background.
     */
    public void setWaitingState(Button button) {
        button.setTag(R.string.tag_id_button_states, 1);
        button.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        button.setTextColor(this.context.getResources().getColor(R.color.main_text_color_notice));
        button.setText("等待中");
    }

    /**
     * Returns null when the list is null or empty; for a non-empty list, get(position) throws on
     * an index out of range.
     */
    public DownloadTask getTask(int position) {
        if (this.items == null || this.items.size() <= 0) {
            return null;
        }
        return (DownloadTask) this.items.get(position);
    }

    /**
     * Walks the list from the end and passes each task whose URL equals a selected id, ignoring
     * case, to AppDownloadManager.removeTask; the list is not edited here. The selection is
     * cleared afterwards, even when nothing matched.
     */
    public void deleteSelected() {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            DownloadTask task = (DownloadTask) this.items.get(i);
            if (task != null) {
                String url = task.getUrl();
                // A task that matches two selected ids differing only in case is passed to
                // removeTask once per match.
                for (String selectedId : (List<String>) selectedIds) {
                    if (selectedId.equalsIgnoreCase(url)) {
                        System.out.println("data.remove(i) = " + i);
                        AppDownloadManager.removeTask(task);
                    }
                }
            }
        }
        selectedIds.clear();
    }

    public void setPausingState(Button button) {
        button.setTag(R.string.tag_id_button_states, 1);
        button.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        button.setTextColor(this.context.getResources().getColor(R.color.main_text_color_notice));
        button.setText("暂停中");
    }

    public void setResumeState(Button button) {
        button.setTag(R.string.tag_id_button_states, 3);
        button.setBackgroundResource(R.drawable.btn_pause_selector);
        button.setTextColor(this.context.getResources().getColor(R.color.white));
        button.setText("继续");
    }

    public void setPauseState(Button button) {
        button.setTag(R.string.tag_id_button_states, 2);
        button.setBackgroundResource(R.drawable.btn_download_selector);
        button.setTextColor(this.context.getResources().getColor(R.color.white));
        button.setText("暂停");
    }

    public int getCount() {
        // Unlike getTask, this assumes the list is not null.
        return this.items.size();
    }

    public Object getItem(int position) {
        return getTask(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        DownloadViewHolder downloadViewHolder;
        if (view == null) {
            downloadViewHolder = new DownloadViewHolder(this);
            view = this.inflater.inflate(R.layout.manager_download_page01_item, null);
            downloadViewHolder.sizeText = (TextView) view.findViewById(R.id.txtSize);
            downloadViewHolder.bottomLine = view.findViewById(R.id.bottomLine);
            downloadViewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.lytDelete);
            // The delete, detail and download-area listeners are attached once at inflation,
            // because they are the adapter itself and find the row from tags when clicked.
            downloadViewHolder.deleteLayout.setOnClickListener(this);
            downloadViewHolder.detailLayout = (LinearLayout) view.findViewById(R.id.lytDetail);
            downloadViewHolder.detailLayout.setOnClickListener(this);
            downloadViewHolder.topLayout = (RelativeLayout) view.findViewById(R.id.rltTop);
            downloadViewHolder.shrinkLayout = view.findViewById(R.id.lytShrink);
            downloadViewHolder.rateText = (TextView) view.findViewById(R.id.txtProgressRate);
            downloadViewHolder.remarkText = (TextView) view.findViewById(R.id.txtProgressRemark);
            downloadViewHolder.speedText = (TextView) view.findViewById(R.id.txtProgressSpeed);
            downloadViewHolder.iconImage = (SimpleDraweeView) view.findViewById(R.id.ivLoadItem);
            downloadViewHolder.nameText = (TextView) view.findViewById(R.id.tvResouceName);
            downloadViewHolder.downloadButton = (Button) view.findViewById(R.id.manager_page01_btnDownLoad);
            downloadViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            downloadViewHolder.appInfoLayout = (RelativeLayout) view.findViewById(R.id.lytAppInfo);
            downloadViewHolder.appInfoLayout.setTag(R.string.app_name, "nom");
            downloadViewHolder.installText = (TextView) view.findViewById(R.id.tvIsInstall);
            downloadViewHolder.downloadLayout = (RelativeLayout) view.findViewById(R.id.rytBtnDownLoad);
            downloadViewHolder.downloadLayout.setOnClickListener(this);
            view.setTag(downloadViewHolder);
        } else {
            downloadViewHolder = (DownloadViewHolder) view.getTag();
        }
        // The bottom divider shows only on the last row; with 3 tasks, only position 2 gets it.
        if (position + 1 == getCount()) {
            downloadViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            downloadViewHolder.bottomLine.setVisibility(View.GONE);
        }
        DownloadTask task = getTask(position);
        // Selected rows get the highlight color and are marked checked in the list at position +
        // 1, so adapter row 0 maps to list item 1.
        if (!selectedIds.contains(task.getUrl())) {
            downloadViewHolder.appInfoLayout.setBackgroundColor(Color.WHITE);
            this.listView.setItemChecked(position + 1, false);
        } else {
            downloadViewHolder.appInfoLayout.setBackgroundColor(this.context.getResources().getColor(R.color.manager_choice_color));
            this.listView.setItemChecked(position + 1, true);
        }
        // Positions are tagged again on every bind because recycled rows move; onClick reads them
        // back with CommonUtils.toInt.
        downloadViewHolder.deleteLayout.setTag(R.string.tag_id_position, position);
        downloadViewHolder.detailLayout.setTag(R.string.tag_id_position, position);
        downloadViewHolder.downloadButton.setTag(R.string.tag_id_01, Integer.valueOf(position));
        downloadViewHolder.downloadButton.setOnClickListener(this);
        // These defaults are reset on every bind so a recycled row carries nothing over from its
        // previous task: the size line, the waiting-to-install text, the install button, and the
        // hidden remark and progress bar. The state switch below then overrides them.
        downloadViewHolder.sizeText.setVisibility(View.VISIBLE);
        downloadViewHolder.installText.setVisibility(View.VISIBLE);
        downloadViewHolder.installText.setText("等待安装");
        // The size line is the version name, two spaces, the total size from
        // CommonUtils.formatMegabytes, then MB.
        StringBuilder sizeLine = new StringBuilder().append(task.getVersionName()).append("  ");
        sizeLine.append(CommonUtils.formatMegabytes(CommonUtils.toInt(task.getTotalSize())));
        sizeLine.append("MB");
        downloadViewHolder.sizeText.setText(sizeLine.toString());
        downloadViewHolder.remarkText.setVisibility(View.GONE);
        downloadViewHolder.progressBar.setVisibility(View.GONE);
        downloadViewHolder.downloadButton.setText("安装");
        downloadViewHolder.downloadButton.setTextColor(Color.WHITE);
        downloadViewHolder.downloadButton.setBackgroundResource(R.drawable.btn_install_selector);
        // The icon URL comes from getIconUrl, while the label uses getFileName.
        downloadViewHolder.iconImage.setTag(task.getIconUrl());
        downloadViewHolder.iconImage.setImageURI(Uri.parse(task.getIconUrl()));

        downloadViewHolder.nameText.setText(task.getFileName());
        downloadViewHolder.rateText.setText("");
        downloadViewHolder.rateText.setTextColor(this.context.getResources().getColor(R.color.main_text_color_sub_heading));
        downloadViewHolder.speedText.setText("");
        // These plain tags are stored apart from the keyed tags set above. Prefixing the URL with
        // the widget name lets findViewWithTag locate one widget of one task, as the
        // rytBtnDownLoad click does.
        downloadViewHolder.downloadButton.setTag("btnDownLoad" + task.getUrl());
        downloadViewHolder.progressBar.setTag("progressBar" + task.getUrl());
        downloadViewHolder.rateText.setTag("txtProgressRate" + task.getUrl());
        downloadViewHolder.speedText.setTag("txtProgressSpeed" + task.getUrl());
        downloadViewHolder.remarkText.setTag("txtProgressRemark" + task.getUrl());
        int state = task.getState();
        // States 5 and 8 keep the install look, and 6 switches to the open look. Every other state
        // shows progress, and states 1 to 4 also pick a button look.
        switch (state) {
            case 5:
            case 8:
                break;
            case 6:
                downloadViewHolder.installText.setText("安装完成");
                downloadViewHolder.rateText.setTextColor(this.context.getResources().getColor(R.color.main_text_color_sub_heading));
                downloadViewHolder.downloadButton.setText("打开");
                downloadViewHolder.downloadButton.setTextColor(this.context.getResources().getColor(R.color.lightblack));
                downloadViewHolder.downloadButton.setBackgroundResource(R.drawable.btn_open_selector);
                break;
            default:
                downloadViewHolder.remarkText.setVisibility(View.VISIBLE);
                downloadViewHolder.sizeText.setVisibility(View.GONE);
                downloadViewHolder.installText.setVisibility(View.GONE);
                downloadViewHolder.progressBar.setVisibility(View.VISIBLE);
                downloadViewHolder.rateText.setTextColor(this.context.getResources().getColor(R.color.main_text_color_sub_heading));
                downloadViewHolder.speedText.setTextColor(this.context.getResources().getColor(R.color.manager_download_speed_text_color));
                downloadViewHolder.speedText.setText("");
                // Divides as floats before scaling: 512 of 2048 gives 0.25 * 100 = 25, shown as
                // 25%. With a total of 0, the quotient is NaN or infinity, which the int cast
                // turns into 0 or Integer.MAX_VALUE.
                String percent = ((int) (((float) task.getDownloaded()) / ((float) task.getTotalSize()) * 100.0f)) + "%";
                StringBuilder progress = new StringBuilder();
                progress.append(CommonUtils.formatMegabytes(task.getDownloaded()));
                progress.append("MB/");
                progress.append(CommonUtils.formatMegabytes(task.getTotalSize()));
                downloadViewHolder.remarkText.setText(progress.append("MB").toString());
                // The bar takes raw values, so 512 of 2048 draws a quarter full whatever the unit.
                downloadViewHolder.progressBar.setMax(task.getTotalSize());
                downloadViewHolder.progressBar.setProgress(task.getDownloaded());
                downloadViewHolder.rateText.setText(percent);
                Button button = downloadViewHolder.downloadButton;
                TextView rateText = downloadViewHolder.rateText;
                // A state outside 1 to 4 that reaches this branch keeps the button as reset above,
                // showing the install label next to the progress bar.
                switch (state) {
                    case 1:
                        System.out.println("等待中状态");
                        rateText.setTextColor(this.context.getResources().getColor(R.color.button_update_cancel_color));
                        setWaitingState(button);
                        break;
                    case 2:
                        System.out.println("下载状态");
                        rateText.setTextColor(this.context.getResources().getColor(R.color.main_color));
                        setPauseState(button);
                        break;
                    case 3:
                        System.out.println("开始状态");
                        rateText.setTextColor(this.context.getResources().getColor(R.color.button_update_cancel_color));
                        setResumeState(button);
                        break;
                    case 4:
                        System.out.println("暂停中状态");
                        rateText.setTextColor(this.context.getResources().getColor(R.color.button_update_cancel_color));
                        setPausingState(button);
                        break;
                }
                break;
        }
        // Only the row whose package equals DownloadPage.selectedPackage is expanded, and its view
        // is published to DownloadPage.selectedView; getPackageName must not return null here.
        if (task.getPackageName().equals(DownloadPage.selectedPackage)) {
            downloadViewHolder.shrinkLayout.setVisibility(View.VISIBLE);
            DownloadPage.selectedView = view;
        } else {
            downloadViewHolder.shrinkLayout.setVisibility(View.GONE);
        }
        // When AppConfig.loggingEnabled is false, the last row shows a spacer sized to the
        // navigation bar height and other rows hide it. Visibility is checked first, so layout
        // params change only on a transition.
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

    /**
     * Every registered widget routes here, and the row is identified by position tags set in
     * getView, not by the view's place in the list.
     */
    public void onClick(View view) {
        DownloadTask task;
        switch (view.getId()) {
            case R.id.lytDelete:
                DownloadTask rowTask = getTask(CommonUtils.toInt(view.getTag(R.string.tag_id_position)));
                // A task in state 4 is not removed: the click only clears the page's expanded-row
                // selection if it belongs to this task, then refreshes the list. A task in any
                // other state goes to AppDownloadManager.removeTask.
                if (rowTask.getState() == 4) {
                    if (rowTask.getPackageName().equals(DownloadPage.selectedPackage)) {
                        DownloadPage.selectedView = null;
                        DownloadPage.selectedPackage = null;
                    }
                    notifyDataSetChanged();
                    return;
                }
                AppDownloadManager.removeTask(rowTask);
                return;
            case R.id.lytDetail:
                // Rows for this app's own package and for com.az.helpserver open nothing; any
                // other row starts DetailActivity with the app id passed as a string extra named
                // id.
                if (AppHelper.isClickAllowed(2000)) {
                    task = getTask(CommonUtils.toInt(view.getTag(R.string.tag_id_position)));
                    if (task != null && (task.getPackageName().equals(this.context.getPackageName()) || task.getPackageName().equals("com.az.helpserver"))) {
                        return;
                    }
                    Intent intent = new Intent(this.context, DetailActivity.class);
                    intent.putExtra("id", "" + task.getAppId());
                    System.out.println("应用详情 = " + task.getAppId());
                    ((Activity) this.context).startActivity(intent);
                }
                return;
            case R.id.manager_page01_btnDownLoad:
                DownloadTask buttonTask = getTask(CommonUtils.toInt(view.getTag(R.string.tag_id_01)));
                // Taps are ignored while the task is in state 1; otherwise the task is converted
                // with toBean, and the tapped button itself is passed to
                // AppHelper.handleButtonClick.
                if (1 != buttonTask.getState()) {
                    ArticleBean articleBean = buttonTask.toBean();
                    AppHelper.handleButtonClick(this.context, (Button) view, articleBean);
                    return;
                }
                return;
            case R.id.rytBtnDownLoad:
                // The enclosing download area forwards its click: it reads the row position from
                // the inner button's tag_id_01, builds the btnDownLoad tag from that task's URL
                // and clicks the matching descendant, so both areas run the same handler. Nothing
                // happens if no descendant carries that tag.
                View button = view.findViewWithTag("btnDownLoad" + getTask(CommonUtils.toInt(view.findViewById(R.id.manager_page01_btnDownLoad).getTag(R.string.tag_id_01))).getUrl());
                if (button != null) {
                    button.performClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
