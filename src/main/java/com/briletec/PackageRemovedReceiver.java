/*
 * Broadcast receiver that closes InstallWorkActivity once the package stored under tmpPackageName
 * is removed, but only while a tmpUrl is also cached; it then clears all three temporary keys.
 */
package com.briletec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.common.AppConfig;
import com.app.common.CommonUtils;

// 系统广播
class PackageRemovedReceiver extends BroadcastReceiver {
	final InstallWorkActivity owner;

    PackageRemovedReceiver(final InstallWorkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // For a package-removed broadcast, the data URI's scheme-specific part is the package
        // name, which is compared with the cached one.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && intent.getData().getSchemeSpecificPart()
                .equals(CommonUtils.toStringOrNull(AppConfig.cache.get("tmpPackageName")))
                && CommonUtils.toStringOrNull(AppConfig.cache.get("tmpUrl")) != null) {
            // 清除标记
            AppConfig.cache.remove("tmpPackageName");
            AppConfig.cache.remove("tmpVersionCode");
            AppConfig.cache.remove("tmpUrl");
            this.owner.finish();
        }
    }
}
