// Stand-in for the QQ SDK's result listener (SDK not served): the share reports success, error or
// cancel to it.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(String message);

	void onCancel();
}
