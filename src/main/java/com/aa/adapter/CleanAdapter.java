/*
 * Backs an expandable list of six junk groups: memory, cache, uninstall leftovers, installation
 * packages, app logs and album thumbnails, indexed 0–5 across groupTitles and both byte arrays.
 * Callers report sizes through the add*Size methods and hand over item lists for groups 0–3
 * through the setters. Until setScanFinished(true), every reported byte counts as selected.
 * Afterwards, checkbox taps go through toggleChild or toggleGroup, adjust selectedBytes and notify
 * the CleanListener. The killSelected and cleanSelected methods act on the selected keys, drop the
 * handled items and subtract the handled bytes from the totals.
 */
package com.aa.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.AppItemBean;
import com.app.bean.DownloadItem;
import com.app.bean.FileItem;
import com.app.common.CommonUtils;
import com.app.common.FileUtils;
import com.view.control.MenuPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wcl.com.yqshop.R;

public class CleanAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private CleanListener listener;
    private List pendingPaths = new ArrayList();
    /**
     * Item lists for groups 0–3, holding DownloadItem, FileItem, FileItem and AppItemBean entries
     * by the casts used. Each is null until its setter runs, and getChildrenCount treats null as
     * empty.
     */
    private List processes;
    private List cacheItems;
    private List uninstallItems;
    private List packages;
    /**
     * Ticked groups, held as decimal strings "0" to "5". An entry present means that group's
     * checkbox shows as ticked.
     */
    private List selectedGroups = new ArrayList();
    /**
     * Selection keys rather than items: the process name, the cache path, the leftover path and
     * the package tag. Because matching uses equals, two items with the same key are ticked
     * together.
     */
    private List selectedProcesses = new ArrayList();
    private List selectedCaches = new ArrayList();
    private List selectedUninstalls = new ArrayList();
    private List selectedPackages = new ArrayList();
    /**
     * Per-group counters indexed like groupTitles. totalBytes is everything found; selectedBytes
     * is the ticked part, which the group row shows after the scan.
     */
    private long[] selectedBytes = new long[]{0, 0, 0, 0, 0, 0};
    private long[] totalBytes = new long[]{0, 0, 0, 0, 0, 0};
    private boolean scanFinished = false;
    /**
     * The six titles fix the group count returned by getGroupCount.
     */
    private String[] groupTitles = new String[]{"内存垃圾", "缓存垃圾", "卸载垃圾", "安装包", "应用日志", "相册缩略图"};

    public CleanAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Deletes a file, or every file under a directory depth-first. Directories themselves are
     * removed only when delEmpty is true and they end up empty. A false return from File.delete is
     * ignored, so the undeleted file stays in place.
     */
    private void deleteRecursive(File file, boolean delEmpty) {
        if (file.isDirectory()) {
            // listFiles returns null for an unreadable directory, whose contents stay.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursive(child, delEmpty);
                }
            }
        } else {
            file.delete();
        }

        // Checked after the children are handled, so a nested directory emptied by the recursion
        // is removed too. A directory still holding an undeletable file stays.
        if (delEmpty && file.isDirectory() && file.listFiles() != null && file.listFiles().length == 0) {
            file.delete();
        }
    }

    /**
     * Each add*Size method raises both the selected and total counter of its group, so during the
     * scan everything found counts as selected. For example, cache reports of 40 and 60 leave
     * selectedBytes[1] and totalBytes[1] both at 100.
     */
    public void addCacheSize(long size) {
        this.selectedBytes[1] += size;
        this.totalBytes[1] += size;
    }

    /**
     * Logs have no child list, so this counter is the group's only data. The same holds for
     * thumbnails below.
     */
    public void addLogSize(long size) {
        this.selectedBytes[4] += size;
        this.totalBytes[4] += size;
    }

    public void addMemorySize(long size) {
        this.selectedBytes[0] += size;
        this.totalBytes[0] += size;
    }

    public void addPackageSize(long size) {
        this.selectedBytes[3] += size;
        this.totalBytes[3] += size;
    }

    public void addThumbnailSize(long size) {
        this.selectedBytes[5] += size;
        this.totalBytes[5] += size;
    }

    public void addUninstallSize(long size) {
        this.selectedBytes[2] += size;
        this.totalBytes[2] += size;
    }

    /**
     * Deletes each path in pendingPaths through FileUtils.deleteFile and leaves the list itself
     * unchanged.
     */
    public void cleanPendingPaths() {
        for (String path : (List<String>) this.pendingPaths) {
            FileUtils.deleteFile(path);
        }
    }

    /**
     * Walks cacheItems from the end, so removing an entry never shifts an index not yet visited.
     * Each entry whose path is selected is deleted from disk with emptied directories pruned, then
     * dropped from the list. cacheItems must already be set.
     */
    public void cleanSelectedCaches() {
        for (int i = this.cacheItems.size() - 1; i >= 0; i--) {
            FileItem item = (FileItem) getChild(1, i);
            if (item != null) {
                String path = item.getPath();
                for (String sel : (List<String>) this.selectedCaches) {
                    if (path.equals(sel)) {
                        deleteRecursive(new File(sel), true);
                        this.cacheItems.remove(item);
                    }
                }
            }
        }
        // Clears the selection, the group flag and the cleaned bytes once the matching entries are
        // gone, so later toggles start from nothing.
        this.selectedCaches.clear();
        this.selectedGroups.remove("1");
        // Only the cleaned bytes leave the total. For example, a total of 500 with 300 selected
        // leaves 200 for the items still listed.
        this.totalBytes[1] -= this.selectedBytes[1];
        this.selectedBytes[1] = 0;
    }

    /**
     * Same walk as cleanSelectedCaches, but it matches each AppItemBean's tag and deletes that tag
     * as a path through FileUtils.deleteFile, without recursion.
     */
    public void cleanSelectedPackages() {
        for (int i = this.packages.size() - 1; i >= 0; i--) {
            AppItemBean item = (AppItemBean) getChild(3, i);
            if (item != null) {
                String path = item.getTag();
                for (String sel : (List<String>) this.selectedPackages) {
                    if (path.equals(sel)) {
                        FileUtils.deleteFile(sel);
                        this.packages.remove(item);
                    }
                }
            }
        }
        this.selectedPackages.clear();
        this.selectedGroups.remove("3");
        this.totalBytes[3] -= this.selectedBytes[3];
        this.selectedBytes[3] = 0;
    }

    /**
     * Same as cleanSelectedCaches for group 2. Matching leftovers are deleted recursively, emptied
     * directories included, and removed from uninstallItems before the selection, flag and
     * selected bytes are reset.
     */
    public void cleanSelectedUninstalls() {
        for (int i = this.uninstallItems.size() - 1; i >= 0; i--) {
            FileItem item = (FileItem) getChild(2, i);
            if (item != null) {
                String path = item.getPath();
                for (String sel : (List<String>) this.selectedUninstalls) {
                    if (path.equals(sel)) {
                        deleteRecursive(new File(sel), true);
                        this.uninstallItems.remove(item);
                    }
                }
            }
        }
        this.selectedUninstalls.clear();
        this.selectedGroups.remove("2");
        this.totalBytes[2] -= this.selectedBytes[2];
        this.selectedBytes[2] = 0;
    }

    /**
     * Maps groups 0–3 to their item lists, while groups 4 and 5 give null. An unset list or an
     * out-of-range child index fails with the list's own exception.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object item = null;
        switch (groupPosition) {
            case 0:
                item = this.processes.get(childPosition);
                break;
            case 1:
                item = this.cacheItems.get(childPosition);
                break;
            case 2:
                item = this.uninstallItems.get(childPosition);
                break;
            case 3:
                item = this.packages.get(childPosition);
                break;
        }
        return item;
    }

    /**
     * Ids are child positions, so the same id appears in several groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Binds a child row from the item at childPosition in its group's list. The checkbox carries
     * both positions as tags so onClick can find the item again.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;

        if (convertView == null) {
            childHolder = new ChildViewHolder(this);
            convertView = this.inflater.inflate(R.layout.clean_cathe_item, null);

            childHolder.checkBox = (Button) convertView.findViewById(R.id.cathe_checkBox);
            childHolder.icon = (ImageView) convertView.findViewById(R.id.cathe_imageView);
            childHolder.titleText = (TextView) convertView.findViewById(R.id.cathe_textView);
            childHolder.sizeText = (TextView) convertView.findViewById(R.id.cathe_size);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // A focusable button inside an ExpandableListView row keeps the row itself from getting
        // clicks, so the checkbox is made non-focusable.
        childHolder.checkBox.setFocusable(false);
        childHolder.checkBox.setTag(R.string.tag_id__child_position, Integer.valueOf(childPosition));
        childHolder.checkBox.setTag(R.string.tag_id_position, Integer.valueOf(groupPosition));
        childHolder.checkBox.setOnClickListener(this);

        switch (groupPosition) {
            case 0:
                if (this.processes != null) {
                    // Process rows are keyed by name but titled with the item's URL and sized by
                    // its length.
                    childHolder.checkBox.setSelected(this.selectedProcesses.contains(((DownloadItem) this.processes.get(childPosition)).getName()));
                    childHolder.icon.setImageDrawable(((DownloadItem) this.processes.get(childPosition)).getThumb());
                    childHolder.titleText.setText(((DownloadItem) this.processes.get(childPosition)).getUrl());
                    childHolder.sizeText.setText(CommonUtils.formatFileSize(((DownloadItem) this.processes.get(childPosition)).getLength()));
                    System.out.println(((DownloadItem) this.processes.get(childPosition)).getUrl());
                } else {
                    // In every group, the fallback row for a null list shows the generic icon, the
                    // group's title text and an empty size.
                    childHolder.checkBox.setSelected(false);
                    childHolder.icon.setImageResource(R.drawable.ic_apps);
                    childHolder.titleText.setText("内存垃圾");
                    childHolder.sizeText.setText("");
                }
                break;
            case 1:
                if (this.cacheItems != null) {
                    childHolder.checkBox.setSelected(this.selectedCaches.contains(((FileItem) this.cacheItems.get(childPosition)).getPath()));
                    childHolder.icon.setImageDrawable(((FileItem) this.cacheItems.get(childPosition)).getIcon());
                    childHolder.titleText.setText(((FileItem) this.cacheItems.get(childPosition)).getTitle());
                    childHolder.sizeText.setText(CommonUtils.formatFileSize(((FileItem) this.cacheItems.get(childPosition)).getSize()));
                } else {
                    childHolder.checkBox.setSelected(false);
                    childHolder.icon.setImageResource(R.drawable.ic_apps);
                    childHolder.titleText.setText("缓存垃圾");
                    childHolder.sizeText.setText("");
                }
                break;
            case 2:
                if (this.uninstallItems != null) {
                    childHolder.checkBox.setSelected(this.selectedUninstalls.contains(((FileItem) this.uninstallItems.get(childPosition)).getPath()));
                    // Leftover rows always use the generic app icon, not an item icon.
                    childHolder.icon.setImageResource(R.drawable.ic_apps);
                    childHolder.titleText.setText(((FileItem) this.uninstallItems.get(childPosition)).getTitle());
                    childHolder.sizeText.setText(CommonUtils.formatFileSize(((FileItem) this.uninstallItems.get(childPosition)).getSize()));
                } else {
                    childHolder.checkBox.setSelected(false);
                    childHolder.icon.setImageResource(R.drawable.ic_apps);
                    childHolder.titleText.setText("卸载垃圾");
                    childHolder.sizeText.setText("");
                }
                break;
            case 3:
                if (this.packages != null) {
                    childHolder.checkBox.setSelected(this.selectedPackages.contains(((AppItemBean) this.packages.get(childPosition)).getTag()));
                    childHolder.icon.setImageDrawable(((AppItemBean) this.packages.get(childPosition)).getIcon());
                    childHolder.titleText.setText(((AppItemBean) this.packages.get(childPosition)).getLabel());
                    // A package whose size is exactly 1000000 shows the text "ok" instead of a
                    // formatted size.
                    if (((AppItemBean) this.packages.get(childPosition)).getSize() == 1000000L) {
                        childHolder.sizeText.setText("ok");
                    } else {
                        childHolder.sizeText.setText(CommonUtils.formatFileSize(((AppItemBean) this.packages.get(childPosition)).getSize()));
                    }
                } else {
                    childHolder.checkBox.setSelected(false);
                    childHolder.icon.setImageResource(R.drawable.ic_apps);
                    childHolder.titleText.setText("安装包");
                    childHolder.sizeText.setText("");
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups 4 and 5, and any group whose list is still null, report no children, so they
        // never expand into rows.
        int count = 0;

        switch (groupPosition) {
            case 0:
                if (this.processes != null) {
                    count = this.processes.size();
                    break;
                }
                break;
            case 1:
                if (this.cacheItems != null) {
                    count = this.cacheItems.size();
                    break;
                }
                break;
            case 2:
                if (this.uninstallItems != null) {
                    count = this.uninstallItems.size();
                    break;
                }
                break;
            case 3:
                if (this.packages != null) {
                    count = this.packages.size();
                    break;
                }
                break;
        }

        return count;
    }

    /**
     * Returns the stored list itself, so removals made by cleanSelectedCaches show through it.
     */
    public List getCacheItems() {
        return this.cacheItems;
    }

    public List getUninstallItems() {
        return this.uninstallItems;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Binds a group row: title, size or scanning state, arrow direction, and a checkbox tied to
     * selectedGroups.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GroupViewHolder(this);
            convertView = this.inflater.inflate(R.layout.activity_cleanrub, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.textView_type);
            viewHolder.sizeText = (TextView) convertView.findViewById(R.id.textView_size);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_imageView);
            viewHolder.expandLayout = convertView.findViewById(R.id.rotate_layout);
            viewHolder.scanView = convertView.findViewById(R.id.scan_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(this.groupTitles[groupPosition]);

        // After the scan, a group with no bytes found and no children is shown as empty, and its
        // checkbox and arrow are hidden.
        if (isScanFinished()) {
            // After the scan the scan view is shown and the expand layout hidden, the reverse of
            // the scanning branch below.
            viewHolder.scanView.setVisibility(View.VISIBLE);
            viewHolder.expandLayout.setVisibility(View.GONE);
            // A found group whose bytes were all deselected still shows its (zero) size and its
            // checkbox, so it can be selected again.
            if (this.totalBytes[groupPosition] == 0 && getChildrenCount(groupPosition) == 0) {
                viewHolder.sizeText.setTextColor(Color.GRAY);
                viewHolder.sizeText.setText("未发现");
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the checkbox's space in the layout, while GONE removes the
                // arrow's space.
                viewHolder.arrowImage.setVisibility(View.GONE);
            } else {
                viewHolder.sizeText.setTextColor(Color.BLACK);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                // Shows selectedBytes, not totalBytes, so the size follows the ticks. For example,
                // a total of 800 with 300 unticked shows 500.
                viewHolder.sizeText.setText(CommonUtils.formatFileSize(this.selectedBytes[groupPosition]));
            }
        } else {
            viewHolder.scanView.setVisibility(View.GONE);
            // While scanning, every bind passes expandLayout to a new MenuPopup.
            showPopup(viewHolder.expandLayout);
            viewHolder.sizeText.setText("正在扫描...");
            viewHolder.expandLayout.setVisibility(View.VISIBLE);
        }

        if (isExpanded) {
            // arrow_down marks an expanded group and arrow_up a collapsed one.
            viewHolder.arrowImage.setImageResource(R.drawable.arrow_down);
        } else {
            viewHolder.arrowImage.setImageResource(R.drawable.arrow_up);
        }

        viewHolder.checkBox.setFocusable(false);
        // Only the group index is tagged here, which is all the R.id.checkBox branch of onClick
        // uses.
        viewHolder.checkBox.setTag(R.string.tag_id_position, Integer.valueOf(groupPosition));
        viewHolder.checkBox.setOnClickListener(this);

        // Group flags are strings, so groupPosition is turned into decimal text to match entries
        // like "1".
        viewHolder.checkBox.setSelected(this.selectedGroups.contains(groupPosition + ""));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isScanFinished() {
        return this.scanFinished;
    }

    /**
     * Walks processes from the end so removals skip nothing. For each selected name it asks
     * ActivityManager to kill background processes of that package and drops the item. Then it
     * resets the group's selection, flag and selected bytes the same way the cleanSelected methods
     * do.
     */
    public void killSelectedProcesses() {
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = this.processes.size() - 1; i >= 0; i--) {
            DownloadItem item = (DownloadItem) getChild(0, i);
            if (item != null) {
                String processName = item.getName();
                Iterator<String> it = selectedProcesses.iterator();
                while (it.hasNext()) {
                    String sel = it.next();
                    if (processName.equals(sel)) {
                        activityManager.killBackgroundProcesses(processName);
                        this.processes.remove(item);
                    }
                }
            }
        }
        this.selectedProcesses.clear();
        this.selectedGroups.remove("0");
        // For example, a total of 900 with 600 selected leaves 300.
        this.totalBytes[0] -= this.selectedBytes[0];
        this.selectedBytes[0] = 0;
    }

    /**
     * Reads the group index, plus the child index for child checkboxes, from the tags set at bind
     * time. It then updates the selection and keeps selectedBytes and the listener in step with
     * it.
     */
    @Override
    public void onClick(View v) {
        int position = CommonUtils.toInt(v.getTag(R.string.tag_id_position));
        int childPosition = CommonUtils.toInt(v.getTag(R.string.tag_id__child_position));
        switch (v.getId()) {
            case R.id.cathe_checkBox:
                // During the scan every byte found already counts as selected while no child is,
                // so a tick then would count its size twice; the scan's end selects them all.
                if (!isScanFinished()) {
                    break;
                }
                // toggleChild runs first, so the membership test below sees the new state: absence
                // now means the tap unticked the item.
                toggleChild(position, childPosition);
                switch (position) {
                    case 0:
                        if (!this.selectedProcesses.contains(((DownloadItem) this.processes.get(childPosition)).getName())) {
                            // For example, selectedBytes[0] at 500 with an unticked item of length
                            // 120 becomes 380, and the listener receives 120. The listener is
                            // called without a null check, so setListener must come before any tap
                            // after the scan.
                            this.selectedBytes[position] = this.selectedBytes[position] - ((DownloadItem) getChild(position, childPosition)).getLength();
                            this.listener.onDeselectItem(((DownloadItem) getChild(position, childPosition)).getLength());
                            break;
                        }
                        this.selectedBytes[position] = this.selectedBytes[position] + ((DownloadItem) getChild(position, childPosition)).getLength();
                        this.listener.onSelectItem(((DownloadItem) getChild(position, childPosition)).getLength());
                        break;
                    case 1:
                        if (!this.selectedCaches.contains(((FileItem) this.cacheItems.get(childPosition)).getPath())) {
                            this.selectedBytes[position] = this.selectedBytes[position] - ((FileItem) getChild(position, childPosition)).getSize();
                            this.listener.onDeselectItem(((FileItem) getChild(position, childPosition)).getSize());
                            break;
                        }
                        this.selectedBytes[position] = this.selectedBytes[position] + ((FileItem) getChild(position, childPosition)).getSize();
                        this.listener.onSelectItem(((FileItem) getChild(position, childPosition)).getSize());
                        break;
                    case 2:
                        if (!this.selectedUninstalls.contains(((FileItem) this.uninstallItems.get(childPosition)).getPath())) {
                            this.selectedBytes[position] = this.selectedBytes[position] - ((FileItem) getChild(position, childPosition)).getSize();
                            this.listener.onDeselectItem(((FileItem) getChild(position, childPosition)).getSize());
                            break;
                        }
                        this.selectedBytes[position] = this.selectedBytes[position] + ((FileItem) getChild(position, childPosition)).getSize();
                        this.listener.onSelectItem(((FileItem) getChild(position, childPosition)).getSize());
                        break;
                    case 3:
                        if (!this.selectedPackages.contains(((AppItemBean) this.packages.get(childPosition)).getTag())) {
                            this.selectedBytes[position] = this.selectedBytes[position] - ((AppItemBean) getChild(position, childPosition)).getSize();
                            this.listener.onDeselectItem(((AppItemBean) getChild(position, childPosition)).getSize());
                            break;
                        }
                        this.selectedBytes[position] = this.selectedBytes[position] + ((AppItemBean) getChild(position, childPosition)).getSize();
                        this.listener.onSelectItem(((AppItemBean) getChild(position, childPosition)).getSize());
                        break;
                }
                break;
            case R.id.checkBox:
                // Group taps are handled even while the scan is running.
                toggleGroup(position);
                if (!this.selectedGroups.contains(position + "")) {
                    // Unticking reports the bytes that were selected, then zeroes them. For
                    // example, 300 selected out of 500 reports 300.
                    this.listener.onDeselectAll(this.selectedBytes[position]);
                    this.selectedBytes[position] = 0;
                    break;
                }
                // Ticking reports only the bytes not yet selected. For example, a total of 500
                // with 200 selected reports 300 and then marks all 500 as selected.
                this.listener.onSelectAll(this.totalBytes[position] - this.selectedBytes[position]);
                this.selectedBytes[position] = this.totalBytes[position];
                break;
        }
    }

    /**
     * Stores the caller's list itself; later cleanups remove entries from it in place.
     */
    public void setCacheItems(List cacheItems) {
        this.cacheItems = cacheItems;
    }

    public void setListener(CleanListener listener) {
        this.listener = listener;
    }

    public void setPackages(List packages) {
        this.packages = packages;
    }

    public void setProcesses(List processes) {
        this.processes = processes;
    }

    /**
     * Switches group rows from the scanning state to sizes and lets onClick act on child taps. It
     * does not call notifyDataSetChanged itself.
     */
    public void setScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public void setUninstallItems(List uninstallItems) {
        this.uninstallItems = uninstallItems;
    }

    /**
     * Builds a MenuPopup for the view and keeps no reference to it.
     */
    public void showPopup(View view) {
        new MenuPopup(this.context, view);
    }

    /**
     * Flips the child's key in its group's selection list, then flags the group when every item is
     * selected and unflags it otherwise. For example, with 3 caches and 2 selected, ticking the
     * third makes 3 equal 3 and adds "1".
     */
    public void toggleChild(int groupPosition, int childPosition) {
        switch (groupPosition) {
            case 0:
                if (!this.selectedProcesses.contains(((DownloadItem) this.processes.get(childPosition)).getName())) {
                    this.selectedProcesses.add(((DownloadItem) this.processes.get(childPosition)).getName());
                } else {
                    this.selectedProcesses.remove(((DownloadItem) this.processes.get(childPosition)).getName());
                }
                if (this.selectedProcesses.size() == this.processes.size()) {
                    this.selectedGroups.add("0");
                    break;
                } else if (this.selectedGroups.contains("0")) {
                    this.selectedGroups.remove("0");
                    break;
                }
                break;
            case 1:
                if (!this.selectedCaches.contains(((FileItem) this.cacheItems.get(childPosition)).getPath())) {
                    this.selectedCaches.add(((FileItem) this.cacheItems.get(childPosition)).getPath());
                } else {
                    this.selectedCaches.remove(((FileItem) this.cacheItems.get(childPosition)).getPath());
                }
                if (this.selectedCaches.size() == this.cacheItems.size()) {
                    this.selectedGroups.add("1");
                    break;
                } else if (this.selectedGroups.contains("1")) {
                    this.selectedGroups.remove("1");
                    break;
                }
                break;
            case 2:
                if (!this.selectedUninstalls.contains(((FileItem) this.uninstallItems.get(childPosition)).getPath())) {
                    this.selectedUninstalls.add(((FileItem) this.uninstallItems.get(childPosition)).getPath());
                } else {
                    this.selectedUninstalls.remove(((FileItem) this.uninstallItems.get(childPosition)).getPath());
                }
                if (this.selectedUninstalls.size() == this.uninstallItems.size()) {
                    this.selectedGroups.add("2");
                    break;
                } else if (this.selectedGroups.contains("2")) {
                    this.selectedGroups.remove("2");
                    break;
                }
                break;
            case 3:
                if (!this.selectedPackages.contains(((AppItemBean) this.packages.get(childPosition)).getTag())) {
                    this.selectedPackages.add(((AppItemBean) this.packages.get(childPosition)).getTag());
                } else {
                    this.selectedPackages.remove(((AppItemBean) this.packages.get(childPosition)).getTag());
                }
                if (this.selectedPackages.size() == this.packages.size()) {
                    this.selectedGroups.add("3");
                    break;
                } else if (this.selectedGroups.contains("3")) {
                    this.selectedGroups.remove("3");
                    break;
                }
                break;
        }
        // Rows rebind so the checkbox states follow the new selection.
        notifyDataSetChanged();
    }

    /**
     * If not every item is selected, adds the missing keys so each appears once; if all are
     * selected, clears them. The group flag flips on its own presence, separate from the list
     * result.
     */
    public void toggleGroup(int position) {
        switch (position) {
            case 0:
                if (this.processes != null) {
                    if (this.selectedProcesses.size() != this.processes.size()) {
                        for (int i = 0; i < this.processes.size(); i++) {
                            if (!this.selectedProcesses.contains(((DownloadItem) this.processes.get(i)).getName())) {
                                this.selectedProcesses.add(((DownloadItem) this.processes.get(i)).getName());
                            }
                        }
                    } else {
                        this.selectedProcesses.clear();
                    }
                }
                if (!this.selectedGroups.contains("0")) {
                    this.selectedGroups.add("0");
                    break;
                }
                this.selectedGroups.remove("0");
                break;
            case 1:
                if (this.cacheItems != null) {
                    if (this.selectedCaches.size() != this.cacheItems.size()) {
                        for (int i = 0; i < this.cacheItems.size(); i++) {
                            if (!this.selectedCaches.contains(((FileItem) this.cacheItems.get(i)).getPath())) {
                                this.selectedCaches.add(((FileItem) this.cacheItems.get(i)).getPath());
                            }
                        }
                    } else {
                        this.selectedCaches.clear();
                    }
                }
                if (!this.selectedGroups.contains("1")) {
                    this.selectedGroups.add("1");
                    break;
                }
                this.selectedGroups.remove("1");
                break;
            case 2:
                if (this.uninstallItems != null) {
                    if (this.selectedUninstalls.size() != this.uninstallItems.size()) {
                        for (int i = 0; i < this.uninstallItems.size(); i++) {
                            if (!this.selectedUninstalls.contains(((FileItem) this.uninstallItems.get(i)).getPath())) {
                                this.selectedUninstalls.add(((FileItem) this.uninstallItems.get(i)).getPath());
                            }
                        }
                    } else {
                        this.selectedUninstalls.clear();
                    }
                }
                if (!this.selectedGroups.contains("2")) {
                    this.selectedGroups.add("2");
                    break;
                }
                this.selectedGroups.remove("2");
                break;
            case 3:
                if (this.packages != null) {
                    if (this.selectedPackages.size() != this.packages.size()) {
                        for (int i = 0; i < this.packages.size(); i++) {
                            if (!this.selectedPackages.contains(((AppItemBean) this.packages.get(i)).getTag())) {
                                this.selectedPackages.add(((AppItemBean) this.packages.get(i)).getTag());
                            }
                        }
                    } else {
                        this.selectedPackages.clear();
                    }
                }
                if (!this.selectedGroups.contains("3")) {
                    this.selectedGroups.add("3");
                    break;
                }
                this.selectedGroups.remove("3");
                break;
            // Logs and thumbnails have no items, so only their flag flips; onClick moves their
            // bytes.
            case 4:
                if (!this.selectedGroups.contains("4")) {
                    this.selectedGroups.add("4");
                    break;
                } else {
                    this.selectedGroups.remove("4");
                    break;
                }
            case 5:
                if (!this.selectedGroups.contains("5")) {
                    this.selectedGroups.add("5");
                    break;
                }
                this.selectedGroups.remove("5");
                break;
        }
        notifyDataSetChanged();
    }
}
