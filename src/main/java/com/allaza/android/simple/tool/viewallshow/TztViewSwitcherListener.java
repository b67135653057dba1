package com.allaza.android.simple.tool.viewallshow;

/**
 * 浮动View显示对象监听器
 */
public interface TztViewSwitcherListener {
	
	/**
	 * 滚动View浮动显示监听事件
	 */
	public void onTopViewShow();
	
	/**
	 * 滚动View不显示监听事件
	 */
	public void onTopViewGone();
}
