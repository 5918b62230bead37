package com.aa.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Presses the system installer's buttons while an install started by the app is under way.
 */
public class MyAccessibilityService extends AccessibilityService {

	/** 0: nothing to do; 2: an install was started (AppHelper.installApk) */
	public static int installState = 0;

	private static final String[] NEXT_TEXTS = { "安装", "下一步", "继续", "Install", "Next" };

	private static final String[] DONE_TEXTS = { "完成", "Done" };

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (installState == 0)
			return;
		AccessibilityNodeInfo root = getRootInActiveWindow();
		if (root == null)
			return;
		if (clickByText(root, DONE_TEXTS)) {
			installState = 0;
		} else {
			clickByText(root, NEXT_TEXTS);
		}
	}

	// 点击文字完全一致的可用按钮
	private boolean clickByText(AccessibilityNodeInfo root, String[] texts) {
		for (String text : texts) {
			List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
			if (nodes == null)
				continue;
			for (AccessibilityNodeInfo node : nodes) {
				if (node.getText() != null && text.equalsIgnoreCase(node.getText().toString())
						&& node.isEnabled() && node.isClickable()) {
					return node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
				}
			}
		}
		return false;
	}

	@Override
	public void onInterrupt() {
	}
}
