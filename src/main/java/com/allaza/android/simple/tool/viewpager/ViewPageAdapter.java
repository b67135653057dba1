/*
 * A PagerAdapter over a list in which each page is the list's View itself. instantiateItem returns
 * that view as the page key, and isViewFromObject compares identity. The page count follows the
 * list's size at each getCount call.
 */
package com.allaza.android.simple.tool.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

/**
 * 固定页数的 ViewPager 适配器: 第 i 页即列表中第 i 个 View (不同于循环的 TztViewPagerAdapter)。
 */
public class ViewPageAdapter extends PagerAdapter
{
	private LinkedList<View> _AyViewList;

	public ViewPageAdapter(LinkedList<View> ayViewList)
	{
		_AyViewList = ayViewList;
	}

	@Override
	public int getCount()
	{
		return _AyViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView(_AyViewList.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		View view = _AyViewList.get(position);
		// A view still attached is removed from the pager before it is added again at index 0,
		// since a view can have only one parent.
		if (view.getParent() != null)
			((ViewPager) container).removeView(view);
		((ViewPager) container).addView(view, 0);
		return view;
	}
}
