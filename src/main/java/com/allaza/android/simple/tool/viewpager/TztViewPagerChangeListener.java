/*
 * Receives scroll-state changes and raw page positions forwarded from TztViewPager.
 */
package com.allaza.android.simple.tool.viewpager;

public interface TztViewPagerChangeListener
{
	public void onPageScrollStateChanged(int state);

	public void onPageSelected(int position);
}
