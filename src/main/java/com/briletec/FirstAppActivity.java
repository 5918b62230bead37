/*
 * Shows a grid of apps passed in the Intent, all preselected, with one button to download
 * everything selected and one to close. initViews copies each app into AppListAdapter2's shared
 * selectedApps list; pressing download-all calls startSelectedServices on the adapter and then
 * closes.
 */
package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.app.common.ExitApplication;
import com.aa.adapter.AppListAdapter2;

import java.util.ArrayList;
import java.util.List;

import wcl.com.yqshop.R;

public class FirstAppActivity extends Activity implements View.OnClickListener {
    Button downloadAllButton;
    private AppListAdapter2 gridAdapter = null;
    private GridView gridView;
    private TextView cancelAllView = null;
    private List appList = new ArrayList();

    public void initViews() {
        // The "firstAppDatas" extra replaces the empty initial list and must be present, since its
        // size is read below.
        this.appList = (List) getIntent().getSerializableExtra("firstAppDatas");
        this.cancelAllView = (TextView) findViewById(R.id.cancelAll);
        this.cancelAllView.setOnClickListener(this);
        this.downloadAllButton = (Button) findViewById(R.id.downloadAll);
        this.downloadAllButton.setOnClickListener(this);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.gridAdapter = new AppListAdapter2(this, this.appList);
        this.gridView.setAdapter(this.gridAdapter);
        // Every app is added to the adapter's static selection, so the grid opens with all entries
        // selected.
        for (int i = 0; i < this.appList.size(); i++) {
            AppListAdapter2.selectedApps.add(this.appList.get(i));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelAll:
                finish();
                return;
            case R.id.downloadAll:
                // Work is handed to the adapter before the activity closes.
                this.gridAdapter.startSelectedServices();
                finish();
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ExitApplication.getInstance().addActivity(this);
        setContentView(R.layout.fistapp_layout);
        initViews();
    }
}
