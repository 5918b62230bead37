/*
 * Click handler for InstallWorkActivity. When okText equals the "no install" string it just
 * closes. Otherwise it uninstalls the cached package if the installed version code still matches
 * the cached one, or toasts that the package is already uninstalled.
 */
package com.briletec;

import android.view.View;
import android.widget.Toast;

import com.app.common.AppConfig;
import com.app.common.AppHelper;
import com.app.common.CommonUtils;

import wcl.com.yqshop.R;

// 卸载安装
final class UninstallClickListener implements View.OnClickListener {
	final InstallWorkActivity owner;
    @Override
    public void onClick(final View v) {
        if (this.owner.okText.equals(this.owner.getResources().getString(R.string.noinstall))) {
            this.owner.finish();
        } else {
            // 卸载应用
            final String packageName = CommonUtils.toStringOrNull(AppConfig.cache.get("tmpPackageName"));
            final int version = CommonUtils.toInt(AppConfig.cache.get("tmpVersionCode"));
            // Example: cached 12 and installed 12 starts the uninstall; installed 13 shows the
            // toast instead.
            if (version == AppHelper.getVersionCode(this.owner, packageName)) {
                AppHelper.uninstallApp(this.owner, packageName);
            } else {
                Toast.makeText(this.owner, this.owner.getResources().getString(R.string.already_uninstall), Toast.LENGTH_SHORT).show();
            }
            // 清楚标记
            AppConfig.cache.remove("tmpVersionCode");
            // Only tmpVersionCode is removed; tmpPackageName and tmpUrl stay cached, which
            // PackageRemovedReceiver needs in order to match the removal.
            this.owner.finish();
        }
    }

    UninstallClickListener(final InstallWorkActivity owner) {
        this.owner = owner;
    }
}
