/*
 * Pages through a fixed array of ready-made SimpleDraweeView images. Each page adds the view at
 * its index to the container and removes it again on destroy. The view itself is returned as the
 * page key, so isViewFromObject compares by identity.
 */
package com.aa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImagePagerAdapter extends PagerAdapter
{
	SimpleDraweeView[]	images;

	public ImagePagerAdapter(SimpleDraweeView[] images)
	{
		this.images = images;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		container.addView(images[position]);
		return images[position];
	}

	@Override
	public int getCount()
	{
		return images.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(images[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}
}
