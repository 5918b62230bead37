package com.briletec;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 底部标签页面的适配器
 */
public class MainPagerAdapter extends android.support.v4.view.PagerAdapter {
    /**主Activity引用**/
    final MainActivity activity;
    /**底部标签页面集集合**/
    private List pages;

    /**
     * 构造方法
     *
     * @param activity 主Activity
     * @param pages    底部标签页面集集合
     */
    public MainPagerAdapter(MainActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    /**
     * 实例化指定标签页
     * @param container 标签页对象容器
     * @param position 当前标签页
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the page view only if it is not already a child. The destroy method never removes
        // pages, so they stay attached once added.
        boolean isCurPageAdded = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (pages.get(position) == container.getChildAt(i)) {
                isCurPageAdded = true;
            }
        }
        if (!isCurPageAdded) {
            container.addView((View) pages.get(position));
        }
        // The home controller and the download view are built lazily on the first instantiation of
        // any page. The deep link is handled only when the home controller is first created.
        if (MainActivity.mainPage01Gui == null) {
            System.out.println("mainPage01Gui 为空");
            MainActivity.mainPage01Gui = new MainPageController(
                    activity, activity.homePageView);
            activity.listeningPages.add(MainActivity.mainPage01Gui);
            activity.handleDeepLink( activity.getIntent());
        } else {
            System.out.println("mainPage01Gui 不为空");
        }
        if (activity.downloadPage == null) {
            activity.downloadPage = new ManagerTabsView(activity,
                    activity.downloadPageView);
        }

        // Returns the view itself as the key, which matches the identity check in the
        // view-to-object comparison.
        return pages.get(position);
    }

    /**
     * 销毁指定标签页
     * @param container 标签页对象容器
     * @param position 当前标签页
     * @param object 标签页对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * 判断标签页对象的关系
     * @param view 对象
     * @param object 对象
     * @return 返回判断结果
     *      <code>false</code> 不是同一个标签对象
     *      <code>true</code> 是同一个标签对象
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取标签页面数量
     * @return 返回标签页面数量
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * 覆盖原生setPrimaryItem方法
     * @param container 标签页对象容器
     * @param position 当前标签页
     * @param object 标签页对象
     */
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}
