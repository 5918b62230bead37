/*
 * Second link of the home load chain, started by loadHomeData. It fills the banner data before
 * page 0 is fetched, so AppListLoadCallback can rely on recommendList. The refresh flag is kept
 * for AppListLoadCallback, which reads it through parent.
 */
package com.briletec;

import com.app.common.AppConfig;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.app.common.UrlBuilder;
import com.aa.xml.XmlAdParser;

import java.util.List;

/**
 * Replaces recommendList's contents in place with the ads and then requests page 0 of the list.
 */
class RemdLoadCallback implements Callback {
    final MainPageController controller;
    final boolean refresh;

    RemdLoadCallback(MainPageController controller, boolean refresh) {
        this.controller = controller;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object result) {
        // The ads are copied into the existing list, never assigned, so any holder of
        // recommendList sees them.
        List ads = new XmlAdParser(controller.activity).parseAds((String) result);
        controller.recommendList.clear();
        for (int i = 0; i < ads.size(); i++) {
            if (i < controller.recommendList.size()) {
                controller.recommendList.set(i, ads.get(i));
            } else {
                controller.recommendList.add(ads.get(i));
            }
        }
        // Page 0 uses the same type=home parameters as the ad request.
        BackgroundTask task = new BackgroundTask(controller.activity, false);
        task.setCallback(new AppListLoadCallback(this));
        String url = AppConfig.baseUrl + "online/getRemd.go";
        url = UrlBuilder.buildUrl(url, controller.buildRequestParams(0));
        task.execute(url);
    }
}
