package com.briletec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.app.common.Callback;
import com.aa.xml.AppXmlParser;

import java.io.Serializable;
import java.util.List;

import wcl.com.yqshop.R;

class AppListLoadCallback implements Callback {
    final RemdLoadCallback parent;

    AppListLoadCallback(RemdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to String, so the task must deliver the response body. A null parse
        // skips both the merge and the first-screen check.
        List appList = new AppXmlParser(parent.controller.activity).parse((String) result);
        if (appList != null) {
            // Items are written by index into the list the adapter holds: existing slots are
            // replaced, extra items appended, and old items past the new size kept. For example,
            // 10 placeholders and 14 apps give 10 replaced and 4 added.
            for (int i = 0; i < appList.size(); i++) {
                if (i < parent.controller.appList.size()) {
                    parent.controller.appList.set(i, appList.get(i));
                } else {
                    parent.controller.appList.add(appList.get(i));
                }
            }
            // 判断是否显示“首屏推荐”
            SharedPreferences settings = parent.controller.activity.getSharedPreferences(
                    "firstAppCount", Context.MODE_PRIVATE);
            int firstAppCount = settings.getInt("firstAppCount", 0);

            // FirstAppActivity opens only while the stored counter is 0 and firstAppList has at
            // least 9 items. The counter then becomes 1 and is committed synchronously, so later
            // loads skip it.
            if (firstAppCount == 0 && parent.controller.firstAppList.size() >= 9) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("firstAppDatas",
                        (Serializable) parent.controller.firstAppList);
                intent.putExtras(bundle);
                intent.setClass(parent.controller.activity, FirstAppActivity.class);
                parent.controller.activity.startActivity(intent);

                SharedPreferences.Editor editor = settings.edit();
                firstAppCount = firstAppCount + 1;
                editor.putInt("firstAppCount", firstAppCount);
                editor.commit();
            }
        }
        // The list is revealed only when this page and the ads are both non-empty. Otherwise
        // showLoadingState runs, and it does nothing unless refresh is true.
        if (appList != null && appList.size() > 0 && parent.controller.recommendList.size() > 0) {
            if (parent.controller.appAdapter != null) {
                parent.controller.canLoadMore = true;
                // 隐藏加载中控件
                parent.controller.navigationLayout.setVisibility(View.VISIBLE);
                parent.controller.refreshView.setVisibility(View.GONE);
                parent.controller.listView.setFooterVisible(true);
                parent.controller.listView.findViewById(R.id.item_divier).setVisibility(
                        View.VISIBLE);
                parent.controller.listView.findViewById(R.id.nav_item_line).setVisibility(
                        View.VISIBLE);
                // 更新视图
                parent.controller.appAdapter.notifyDataSetChanged();
                if (!parent.refresh) {
                    parent.controller.listView.scrollBy(0, 0);
                }
                // Reaching the last item requests page index + 1. A new HomeBanner replaces
                // recommendSection on each successful first page.
                parent.controller.listView.setOnScrollLastItemRefreshListener(new LastItemLoadListener(this));
                parent.controller.recommendSection = new HomeBanner(
                        parent.controller.activity, parent.controller.navigationLayout,
                        parent.controller.recommendList);
                parent.controller.recommendSection.pager.setOnTouchListener(new HeaderTouchListener(this));
            }
        } else {
            parent.controller.showLoadingState(parent.refresh);
        }
        parent.controller.loadingIndicator.stopLoading();
    }
}
