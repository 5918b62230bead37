package com.briletec;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aa.adapter.CleanAdapter;
import com.app.common.CommonUtils;
import com.app.common.ExitApplication;
import com.app.scan.ApkScanner;
import com.app.scan.AppDataManager;
import com.app.scan.ProcessScanner;
import com.view.control.MyImageView;

import wcl.com.yqshop.R;

/**
 * Junk cleaning page: three scanners fill the groups of CleanAdapter, their sizes are summed in
 * junkSize by CleanRubHandler, and the clean button removes what is selected.
 */
public class CleanRubActivity extends Activity implements View.OnClickListener {
    /** Bytes of junk found and selected */
    long junkSize = 0;
    TextView totalSizeText;
    TextView scanText;
    Button cleanButton;
    /**
     * Holds the found items and their selection, and performs the cleaning.
     */
    CleanAdapter adapter;
    /** Set by the scan callbacks; CleanRubHandler finishes the scan when all four are set */
    boolean processDone = false;
    boolean appDataDone = false;
    boolean memoryDone = false;
    boolean apkDone = false;
    ExpandableListView listView;
    View bottomLayout;
    View finishLayout;
    /**
     * Created with the activity itself, so it exists before onCreate starts the scanners.
     */
    Handler handler = new CleanRubHandler(this);
    /** Running processes */
    ProcessScanner processScanner;
    /** Files that removed and installed apps left in the download directory */
    AppDataManager appDataScanner;
    /** APK and log files on the storage */
    ApkScanner apkScanner;

    void updateCleanButtonText(long size) {
        // The size goes in full-width brackets after the button label.
        cleanButton.setText(getResources().getString(R.string.clean_button) + "（" + CommonUtils.formatFileSize(size) + "）");
    }

    // Called by CleanAnimationEndListener once the finish layout is shown.
    void showFinishAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        animation.setAnimationListener(new CleanAnimationFinishListener(this));
        finishLayout.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_rub_layout);
        ((MyImageView) findViewById(R.id.second_header_ivItem)).setOnClickListener(this);
        ((TextView) findViewById(R.id.second_header_tvTitle)).setText(getResources().getString(R.string.clean_title));
        totalSizeText = (TextView) findViewById(R.id.tvCleanTotal);
        scanText = (TextView) findViewById(R.id.tvCleanScan);
        listView = (ExpandableListView) findViewById(R.id.lvClean);
        bottomLayout = findViewById(R.id.lytCleanBottom);
        finishLayout = findViewById(R.id.lytCleanFinish);
        cleanButton = (Button) findViewById(R.id.btnClean);
        cleanButton.setOnClickListener(this);

        adapter = new CleanAdapter(this);
        adapter.setListener(new CleanProgressListener(this));
        listView.setAdapter(adapter);

        // Each scanner starts in its constructor; its results arrive later on the main thread.
        processScanner = new ProcessScanner(this);
        processScanner.setListener(new CleanScanCallback(this));
        // Flag 0 asks only for basic package info; the list is taken once, when the page opens.
        appDataScanner = new AppDataManager(this, getPackageManager().getInstalledPackages(0));
        appDataScanner.setListener(new CleanScanResultCallback(this));
        apkScanner = new ApkScanner(this);
        apkScanner.setListener(new CleanSizeCallback(this));
        ExitApplication.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.second_header_ivItem:
                // The header back image shares this click handler and just closes the page.
                finish();
                break;
            case R.id.btnClean:
                // The lists are complete only once the scan has finished.
                if (adapter.isScanFinished()) {
                    adapter.killSelectedProcesses();
                    adapter.cleanSelectedCaches();
                    adapter.cleanSelectedUninstalls();
                    adapter.cleanSelectedPackages();
                    // Disabled so a second tap cannot start another clean while the animation
                    // runs.
                    cleanButton.setEnabled(false);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
                    animation.setAnimationListener(new CleanAnimationEndListener(this));
                    // The list slides out first; its end listener shows the finish layout, which
                    // then zooms in.
                    listView.startAnimation(animation);
                }
                break;
        }
    }
}
