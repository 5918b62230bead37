package com.briletec;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.bean.NewSubTypeBean;

import java.util.List;

/**
 * Pager for the classification tabs. Pages 0 to 14 are supported, and each builds its ClassifyPage
 * the first time it is shown.
 */
public class ClassificationPagerAdapter extends PagerAdapter {

    final ClassificationActivity activity;
    private List<View> pageViews;

    /**
     * pageViews must hold the page views in tab order, and activity.items must have at least as
     * many entries, because getPageTitle and createPage index into it by position.
     */
    public ClassificationPagerAdapter(ClassificationActivity activity, List pageViews) {
        super();
        this.activity = activity;
        this.pageViews = pageViews;
    }

    // creates the page for the given position the first time it is shown
    private View createPage(int position) {
        switch (position) {
            case 0:
                // The tag "inited" marks a view whose page is already built, so coming back to a
                // tab does not create a second ClassifyPage. The tag lives on the view, so it
                // lasts as long as the views do.
                if (pageViews.get(position).getTag() == null) {
                    // The page is created with true only when it is the tab currently selected in
                    // the activity.
                    if (activity.position == position) {
                        // Page 0 is the top-level category, so it gets -1 as its sub-type. Every
                        // other page gets item 0's id plus its own item's id.
                        activity.pageW = new ClassifyPage(activity, activity.pageView0, ((NewSubTypeBean) activity.items.get(0)).getCount(), -1, true);
                    } else {
                        activity.pageW = new ClassifyPage(activity, activity.pageView0, ((NewSubTypeBean) activity.items.get(0)).getCount(), -1, false);
                    }
                    pageViews.get(position).setTag("inited");
                    // The pageCache entry under each position is what the activity uses to reach
                    // the page for a tab.
                    activity.pageCache.put(position, activity.pageW);
                }
                break;
            case 1:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageX = new ClassifyPage(activity, activity.pageView1, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageX = new ClassifyPage(activity, activity.pageView1, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageX);
                }

                break;
            case 2:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageY = new ClassifyPage(activity, activity.pageView2, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageY = new ClassifyPage(activity, activity.pageView2, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageY);
                }
                break;
            case 3:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageZ = new ClassifyPage(activity, activity.pageView3, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageZ = new ClassifyPage(activity, activity.pageView3, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageZ);
                }
                break;
            case 4:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageA = new ClassifyPage(activity, activity.pageView4, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageA = new ClassifyPage(activity, activity.pageView4, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageA);
                }
                break;
            case 5:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageB = new ClassifyPage(activity, activity.pageView5, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageB = new ClassifyPage(activity, activity.pageView5, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageB);
                }
                break;
            case 6:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageC = new ClassifyPage(activity, activity.pageView6, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageC = new ClassifyPage(activity, activity.pageView6, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageC);
                }
                break;

            case 7:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageD = new ClassifyPage(activity, activity.pageView7, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageD = new ClassifyPage(activity, activity.pageView7, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageD);
                }
                break;
            case 8:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageE = new ClassifyPage(activity, activity.pageView8, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageE = new ClassifyPage(activity, activity.pageView8, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageE);
                }
                break;
            case 9:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageF = new ClassifyPage(activity, activity.pageView9, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageF = new ClassifyPage(activity, activity.pageView9, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageF);
                }
                break;
            case 10:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageG = new ClassifyPage(activity, activity.pageView10, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageG = new ClassifyPage(activity, activity.pageView10, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageG);
                }
                break;
            case 11:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageH = new ClassifyPage(activity, activity.pageView11, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageH = new ClassifyPage(activity, activity.pageView11, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageH);
                }
                break;
            case 12:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageI = new ClassifyPage(activity, activity.pageView12, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageI = new ClassifyPage(activity, activity.pageView12, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageI);
                }
                break;
            case 13:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageJ = new ClassifyPage(activity, activity.pageView13, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageJ = new ClassifyPage(activity, activity.pageView13, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageJ);
                }
                break;	case 14:
                if (pageViews.get(position).getTag() == null) {
                    if (activity.position == position) {
                        activity.pageK = new ClassifyPage(activity, activity.pageView14, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), true);
                    } else {
                        activity.pageK = new ClassifyPage(activity, activity.pageView14, ((NewSubTypeBean) activity.items.get(0)).getCount(),
                                ((NewSubTypeBean) activity.items.get(position)).getCount(), false);
                    }
                    pageViews.get(position).setTag("inited");
                    activity.pageCache.put(position, activity.pageK);
                }
                break;
        }
        return pageViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        boolean has = false;
        // The view may already be in the container, because destroyItem never removes it; adding
        // it a second time would throw.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (pageViews.get(position) == container.getChildAt(i)) {
                has = true;
            }
        }
        if (has == false) {
            // The view is added before createPage, so ClassifyPage works on a view that is already
            // attached.
            container.addView(pageViews.get(position));
        }
        // The page view itself is returned as the key, which is why isViewFromObject compares the
        // two directly.
        return createPage(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The number of tabs follows pageViews, not activity.items.
        return pageViews.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((NewSubTypeBean) activity.items.get(position)).getName();
    }

}
