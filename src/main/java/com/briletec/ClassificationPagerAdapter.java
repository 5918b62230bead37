/*
 * Supplies a ViewPager with a fixed list of pre-built page views and, the first time each page is
 * instantiated, builds a ClassifyPage for it and records that page on the owning activity.
 * instantiateItem attaches the view to the container only if it is not already a child, then
 * createPage builds the page object once, using the view's tag as the marker. Each built page goes
 * both into the activity's numbered pageN field and into activity.pageCache under its position.
 * Because destroyItem leaves views attached and the keys returned are the views themselves, a page
 * revisited after swiping is found in the container and reused. Titles and counts come from
 * activity.items, whose entries are cast to NewSubTypeBean.
 */
package com.briletec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.bean.NewSubTypeBean;

import java.util.List;

/**
 * Holds no page state of its own: built pages live in fields of the activity, and the view tags
 * record which positions are done.
 */
public class ClassificationPagerAdapter extends PagerAdapter {

    /**
     * Shared with the activity: createPage reads its position and items, and writes its pageN
     * fields and pageCache.
     */
    final ClassificationActivity activity;
    /**
     * One view per pager position; getCount returns its size, so the pager shows exactly as many
     * pages as this list holds.
     */
    private List<View> pageViews;

    /**
     * Keeps the given list itself, not a copy, so adding or removing views from it later changes
     * the page count; its elements must be Views, since they are handed out as View.
     */
    public ClassificationPagerAdapter(ClassificationActivity activity, List pageViews) {
        super();
        this.activity = activity;
        this.pageViews = pageViews;
    }

    // creates the page for the given position the first time it is shown
    private View createPage(int position) {
        // Only positions 0 to 14 have a case; for any other position no page is built and the view
        // is returned as it is, so views after the fifteenth never get a ClassifyPage.
        switch (position) {
            // Position 0 is the only case whose fourth argument is -1 instead of a count from
            // items; its third argument, the count of items.get(0), is the same value every other
            // case passes.
            case 0:
                // A null tag means the page has not been built yet; any non-null tag, not only
                // "inited", skips construction, so a tag set on these views elsewhere would keep
                // the page from ever being created.
                if (pageViews.get(position).getTag() == null) {
                    // The last argument is true only for the page at the activity's current
                    // position, read at build time; e.g. with activity.position 3, page 3 is built
                    // with true and every other page with false, and a page built earlier keeps
                    // the flag it got then.
                    if (activity.position == position) {
                        activity.page0 = new ClassifyPage(activity, activity.pageView0, ((NewSubTypeBean) activity.items.get(0)).getCount(), -1, true);
                    } else {
                        activity.page0 = new ClassifyPage(activity, activity.pageView0, ((NewSubTypeBean) activity.items.get(0)).getCount(), -1, false);
                    }
                    // Setting the tag after the page is assigned makes any later instantiateItem
                    // for this position skip straight to returning the view.
                    pageViews.get(position).setTag("inited");
                    // pageCache is keyed by pager position, so the page can be looked up by index
                    // as well as through the page0 field.
                    activity.pageCache.put(position, activity.page0);
                }
                break;
            // From position 1 on, each case passes the count of items.get(0) and the count of the
            // item at its own position; e.g. for position 1 with counts 12 and 5, the page is
            // built with 12, 5 and the current-position flag.
            case 1:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        // The two branches differ only in the final boolean; activity.items must
                        // hold at least position + 1 entries, or get throws
                        // IndexOutOfBoundsException.
                        activity.page1 = new ClassifyPage(activity, activity.pageView1, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page1 = new ClassifyPage(activity, activity.pageView1, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    // Stored under key 1, matching the field page1, so the cache and the numbered
                    // field refer to the same object.
                    activity.pageCache.put(position, activity.page1);
                }

                break;
            case 2:
                // Each case uses only its own numbered fields: the page is built over
                // activity.pageViewN, while the tag guarding it sits on the list entry at position
                // N.
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page2 = new ClassifyPage(activity, activity.pageView2, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page2 = new ClassifyPage(activity, activity.pageView2, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page2);
                }
                break;
            case 3:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page3 = new ClassifyPage(activity, activity.pageView3, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page3 = new ClassifyPage(activity, activity.pageView3, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page3);
                }
                break;
            case 4:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page4 = new ClassifyPage(activity, activity.pageView4, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page4 = new ClassifyPage(activity, activity.pageView4, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page4);
                }
                break;
            case 5:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page5 = new ClassifyPage(activity, activity.pageView5, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page5 = new ClassifyPage(activity, activity.pageView5, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page5);
                }
                break;
            case 6:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page6 = new ClassifyPage(activity, activity.pageView6, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page6 = new ClassifyPage(activity, activity.pageView6, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page6);
                }
                break;

            case 7:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page7 = new ClassifyPage(activity, activity.pageView7, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page7 = new ClassifyPage(activity, activity.pageView7, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page7);
                }
                break;
            case 8:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page8 = new ClassifyPage(activity, activity.pageView8, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page8 = new ClassifyPage(activity, activity.pageView8, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page8);
                }
                break;
            case 9:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page9 = new ClassifyPage(activity, activity.pageView9, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page9 = new ClassifyPage(activity, activity.pageView9, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page9);
                }
                break;
            case 10:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page10 = new ClassifyPage(activity, activity.pageView10, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page10 = new ClassifyPage(activity, activity.pageView10, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page10);
                }
                break;
            case 11:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page11 = new ClassifyPage(activity, activity.pageView11, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page11 = new ClassifyPage(activity, activity.pageView11, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page11);
                }
                break;
            case 12:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page12 = new ClassifyPage(activity, activity.pageView12, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page12 = new ClassifyPage(activity, activity.pageView12, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page12);
                }
                break;
            case 13:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page13 = new ClassifyPage(activity, activity.pageView13, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page13 = new ClassifyPage(activity, activity.pageView13, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page13);
                }
                // The break of case 13 and the label of case 14 share this line; case 14 is the
                // last position handled and follows the same pattern with page14 and pageView14.
                break;	case 14:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.page14 = new ClassifyPage(activity, activity.pageView14, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.page14 = new ClassifyPage(activity, activity.pageView14, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.page14);
                }
                break;
        }
        // Returns the list entry whether or not a page was built just now, so the key handed back
        // is always the view itself, which isViewFromObject relies on.
        return pageViews.get(position);
    }

    /**
     * Called by the pager for each position it wants ready; the value it returns is the page view,
     * through createPage.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Compares each child of the container with the page view by identity; since destroyItem
        // never removes views, a page shown before is still a child, and adding it again would
        // throw IllegalStateException because a view can have only one parent.
        boolean has = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (pageViews.get(position) == container.getChildAt(i)) {
                has = true;
            }
        }
        if (has == false) {
            container.addView(pageViews.get(position));
        }
        // createPage runs even when the view was already attached; its tag check keeps the page
        // from being rebuilt.
        return createPage(position);
    }

    /**
     * Leaves the view in the container and the page object on the activity, so every page visited
     * stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * Only forwards to the base class; the selected page gets no extra handling here.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from activity.items at the same index as the page, so items must be at least
        // as long as pageViews for every tab to have a title.
        return ((NewSubTypeBean) activity.items.get(position)).getName();
    }

}
