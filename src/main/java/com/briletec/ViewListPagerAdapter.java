/*
 * Pager adapter over a fixed list of page views held by a ManagerTabsView. instantiateItem adds a
 * view to the container only if it is not already a child, asks the host to set up that page, and
 * returns the host's page object; destroyItem does nothing, so added views stay.
 */
package com.briletec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    final ManagerTabsView host;
    private List views;
    
    public ViewListPagerAdapter(ManagerTabsView tabs_view, List page_views) {
        super();
        host = tabs_view;
        views = page_views;
    }

    @Override
    public Object instantiateItem(ViewGroup vp, int index) {
        // add the page view to the container only once
        boolean already_added = false;
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (views.get(index) == vp.getChildAt(i)) {
                already_added = true;
            }
        }
        if (!already_added) {
            vp.addView((View) views.get(index));
        }
        host.initPage(index);
        return host.pages.get(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison, so each host.pages entry must be the very View at the same index in
        // views for its page to show.
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
