/*
 * Collects a feedback report (a chosen level, body text and optional e-mail) and submits it off
 * the main thread. The level is picked from a popup dropdown built lazily from a string array;
 * item clicks go to DropdownItemClickListener. Submitting validates the input, builds a
 * URL-encoded parameter string into requestParams, locks the form and starts FeedbackSubmitThread;
 * unlockForm reverses that locking. Both the header back button and the BACK key return RESULT_OK.
 */
package com.briletec;

import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.AppHelper;
import com.app.common.ExitApplication;
import com.app.common.UrlBuilder;
import com.aa.network.NetworkMonitor;
import com.view.control.MyImageView;
import com.aa.swipe.SwipeBackActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import wcl.com.yqshop.R;

public class FeedBackActivity extends SwipeBackActivity implements View.OnClickListener {
    Button submitButton = null;
    /**
     * -1 means no level has been chosen; onClick refuses to submit while it holds this value.
     */
    int feedbackId = -1;
    private DropdownAdapter levelAdapter = null;
    private RelativeLayout levelSpinner = null;
    TextView levelText = null;
    TextView spinnerArrow = null;
    PopupWindow levelDropdown = null;
    private String[] levelNames = null;
    private List levelList = null;
    /**
     * Query string built in onClick just before the submit thread starts.
     */
    String requestParams = null;
    LinearLayout progressBar = null;
    /**
     * Created with the field initializers, so it exists before onCreate runs.
     */
    Handler handler = new FeedbackResultHandler(this);

    void initViews() {
        this.progressBar = (LinearLayout) findViewById(R.id.feedback_ProgressBar);
        this.levelSpinner = (RelativeLayout) findViewById(R.id.feedback_spinner);
        this.levelText = (TextView) findViewById(R.id.feedback_spinner_content);
        this.spinnerArrow = (TextView) findViewById(R.id.spinner_content_arrow);
        // Level names come from the affair_level array and back both the adapter and the dropdown
        // items.
        this.levelNames = getResources().getStringArray(R.array.affair_level);
        this.levelList = Arrays.asList(this.levelNames);
        this.levelAdapter = new DropdownAdapter(this, this, this.levelList);
        this.levelSpinner.setOnClickListener(new DropdownToggleListener(this));
    }

    public void showLevelDropdown(View anchor, TextView target) {
        // The popup is built only while the field is null; every path that dismisses it here also
        // nulls it, so the next open rebuilds it.
        if (this.levelDropdown == null) {
            View dropdownView = LayoutInflater.from(this).inflate(R.layout.spinner_dropdown, null);
            LinearLayout linearLayout = (LinearLayout) dropdownView.findViewById(R.id.spinnerLinear);
            if (this.levelList != null && this.levelList.size() > 0) {
                for (int i = 0; i < this.levelList.size(); i++) {
                    TextView itemText = new TextView(this);
                    itemText.setTextSize(12.0f);
                    itemText.setTextColor(getResources().getColor(R.color.main_text_color_content));
                    itemText.setGravity(Gravity.CENTER_VERTICAL);
                    itemText.setPadding(getResources().getDimensionPixelSize(R.dimen.feedback_outerframe_padding_left), 0, 0, 0);
                    itemText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.feedback_text_height)));
                    linearLayout.addView(itemText);
                    // Each item is tagged with its 1-based position, so the first level carries 1
                    // and no item carries -1.
                    itemText.setTag(Integer.valueOf(i + 1));
                    itemText.setText((CharSequence) this.levelList.get(i));
                    itemText.setOnClickListener(new DropdownItemClickListener(this, target, itemText));
                }
            }
            this.levelDropdown = new PopupWindow(anchor);
            this.levelDropdown.setBackgroundDrawable(new PaintDrawable());
            // The popup takes the width of the level text view so it lines up under the spinner.
            this.levelDropdown.setWidth(this.levelText.getWidth());
            this.levelDropdown.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            this.levelDropdown.setFocusable(true);
            this.levelDropdown.setOutsideTouchable(true);
            this.levelDropdown.setContentView(dropdownView);
            this.levelDropdown.showAsDropDown(anchor, 0, 0);
            // The dismiss listener is attached after showAsDropDown, so it applies to the popup
            // once it is on screen.
            this.levelDropdown.setOnDismissListener(new DropdownDismissListener(this));
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            // Header back: hides the keyboard, closes any open dropdown and leaves with RESULT_OK.
            case R.id.second_header_ivItem:
                AppHelper.hideKeyboard(view);
                if (this.levelDropdown != null && this.levelDropdown.isShowing()) {
                    this.levelDropdown.dismiss();
                    // Nulling lets showLevelDropdown rebuild the popup; a non-null field would
                    // block it from being shown again.
                    this.levelDropdown = null;
                }
                setResult(RESULT_OK);
                finish();
                return;
            case R.id.btnSubmit:
                // Clicks arriving within 1100 ms of an allowed one are dropped, so a double tap
                // cannot start two submissions.
                if (AppHelper.isClickAllowed(1100)) {
                    EditText feedbackEdit = (EditText) findViewById(R.id.edtFeedback);
                    String content = feedbackEdit.getText().toString();
                    // Checks run in this order: level chosen, then non-empty body, then network
                    // available; the first failure shows a toast and stops.
                    if (this.feedbackId == -1) {
                        Toast.makeText(this, getResources().getString(R.string.feedback_id), 2000).show();
                        return;
                    } else if ("".equals(content)) {
                        Toast.makeText(this, getResources().getString(R.string.feedback_body), 2000).show();
                        return;
                    } else {
                        EditText mailEdit = (EditText) findViewById(R.id.edtMail);
                        String email = mailEdit.getText().toString();
                        if (NetworkMonitor.getNetworkType() == 0) {
                            Toast.makeText(this, getResources().getString(R.string.no_network), 2000).show();
                            return;
                        }
                        try {
                            // Values are URL-encoded as UTF-8, so a body of "a b" is sent as
                            // content=a+b; feedBackId, deviceId and time are appended unencoded.
                            this.requestParams = "feedBackId=" + this.feedbackId + "&versionCode=" + URLEncoder.encode(AppHelper.getVersionCode(this, getPackageName()) + "", "utf-8") + "&content=" + URLEncoder.encode(content, "utf-8") + "&email=" + URLEncoder.encode(email, "utf-8") + "&deviceId=" + UrlBuilder.deviceId + "&time=" + System.currentTimeMillis();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The button, spinner and both text fields are disabled and the progress
                        // bar is shown, so the form cannot be edited while the thread runs.
                        view.setEnabled(false);
                        ((Button) view).setText(getResources().getString(R.string.submiting));
                        // The thread starts only after requestParams has been assigned.
                        new FeedbackSubmitThread(this).start();
                        view.setBackgroundColor(getResources().getColor(R.color.grey));
                        this.levelSpinner.setEnabled(false);
                        feedbackEdit.setEnabled(false);
                        mailEdit.setEnabled(false);
                        AppHelper.hideKeyboard(view);
                        this.progressBar.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    // 提交失败后解除锁定，可重新提交
    void unlockForm() {
        // Also restores the button's selector background, replacing the grey color set on submit.
        this.submitButton.setEnabled(true);
        this.submitButton.setText(getResources().getString(R.string.feedback_submit));
        this.submitButton.setBackgroundResource(R.drawable.btn_download_selector);
        this.levelSpinner.setEnabled(true);
        findViewById(R.id.edtFeedback).setEnabled(true);
        findViewById(R.id.edtMail).setEnabled(true);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.feedback_layout);
        ((MyImageView) findViewById(R.id.second_header_ivItem)).setOnClickListener(this);
        ((TextView) findViewById(R.id.second_header_tvTitle)).setText(getResources().getString(R.string.feedback));
        this.submitButton = (Button) findViewById(R.id.btnSubmit);
        this.submitButton.setOnClickListener(this);
        // Registers with ExitApplication alongside the other activities.
        ExitApplication.getInstance().addActivity(this);
        initViews();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK first closes an open dropdown; only a second press leaves the screen with
        // RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.levelDropdown != null && this.levelDropdown.isShowing()) {
                this.levelDropdown.dismiss();
                this.levelDropdown = null;
            } else {
                setResult(RESULT_OK);
                AppHelper.hideKeyboard(this.submitButton);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
