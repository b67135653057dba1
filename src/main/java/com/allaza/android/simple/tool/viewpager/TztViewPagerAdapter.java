/*
 * Feeds the pager prebuilt views instead of creating pages; destroyItem does nothing, so views
 * stay attached and are moved between positions.
 */
package com.allaza.android.simple.tool.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.LinkedList;

/**
 * Endless adapter. Every position maps to the view at position % size, so the same view instance
 * serves many positions. A single view is not endless: it has one position.
 */
public class TztViewPagerAdapter extends PagerAdapter
{
	protected TztViewPager _vTztViewPager;
	private LinkedList<View> _AyViewList;

	public TztViewPagerAdapter(TztViewPager vTztViewPager)
	{
		_vTztViewPager = vTztViewPager;
	}

	public TztViewPagerAdapter(LinkedList<View> ayViewList)
	{
		_AyViewList = ayViewList;
		if (_AyViewList == null)
		{
			_AyViewList = new LinkedList<View>();
		}
	}

	public void setViewList(LinkedList<View> ayViewList)
	{
		_AyViewList = ayViewList;
		if (_AyViewList == null)
		{
			_AyViewList = new LinkedList<View>();
		}
	}

	public LinkedList<View> getViewList()
	{
		return _AyViewList;
	}

	@Override
	public int getCount()
	{
		// 只有一个View时不循环: 同一View占相邻几个位置时会排在第一个位置(屏幕左侧)
		return _AyViewList.size() <= 1 ? _AyViewList.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The page object is the view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
	}

	@Override
	public Object instantiateItem(View container, int position)
	{

		// With 2 views at item 200 the pager keeps 199, 200 and 201, i.e. indices 1, 0 and 1, so
		// index 1 is requested while still attached. It is detached first because a View with a
		// parent cannot be added again.
		int nViewIndex = position % _AyViewList.size();
		System.out.println("nViewIndex InstantiateItem " + nViewIndex);

		if (_AyViewList.get(nViewIndex).getParent() != null)
		{
			((ViewPager) container).removeView(_AyViewList.get(nViewIndex));
		}
		((ViewPager) container).addView(_AyViewList.get(nViewIndex), 0);
		return _AyViewList.get(nViewIndex);
	}
}
