/*
 * Click handler that removes the temporary package name, version code and URL keys from
 * AppConfig.cache, then closes the owning InstallWorkActivity.
 */
package com.briletec;

import android.view.View;

import com.app.common.AppConfig;

// 清除所选
final class ClearTempClickListener implements View.OnClickListener {
    final InstallWorkActivity owner;
    @Override
    public void onClick(final View v) {
    	// 清楚标记
        AppConfig.cache.remove("tmpPackageName");
        AppConfig.cache.remove("tmpVersionCode");
        AppConfig.cache.remove("tmpUrl");
        this.owner.finish();
    }

    ClearTempClickListener(final InstallWorkActivity owner) {
        this.owner = owner;
    }
}
