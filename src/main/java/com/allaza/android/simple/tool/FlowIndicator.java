package com.allaza.android.simple.tool;

/**
 * It is also a ViewFlow switch listener, so it gets switch and scroll notifications.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

	/**
	 * Set the current ViewFlow.
	 */
	public void setViewFlow(ViewFlow view);
	
	/* 设置图片 */
	public void setViewFlowIndicatorImg(int[] nResID);

	/**
	 * Notifies the FlowIndicator that the Flow of the ViewFlow was scrolled.
	 */
	public void onScrolled(int x, int y, int oldx, int oldy);

}
