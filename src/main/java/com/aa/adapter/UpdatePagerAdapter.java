package com.aa.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.briletec.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page more than there are items, so the pages run from 0 to items.size().
 */
public class UpdatePagerAdapter extends FragmentPagerAdapter
{
	PageSelectListener pageListener;
	public List items = new ArrayList<>();
	public Context		context;

	public UpdatePagerAdapter(Context context, FragmentManager fm , List imgList)
	{
		super(fm);
		this.context = context;
		this.items = imgList;
		// The instance is thrown away; only the constructor's side effects matter.
		new RecommendFragment(context ,imgList);
	}

	@Override
	public Fragment getItem(int position) 
	{
		return RecommendFragment.newInstance(context , position, items);
	}

	@Override
	public int getCount() 
	{
		return  items.size()+1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Reports the page being destroyed to the listener, not the one being selected: page 1
		// goes only when the pager moves on to page 3, past today's card, where
		// LogoFinishListener closes the screen.
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
		super.destroyItem(container, position, object);
	}

	public void setPageSelectListener(PageSelectListener aPageListener)
	{
		this.pageListener = aPageListener;
	}

}
