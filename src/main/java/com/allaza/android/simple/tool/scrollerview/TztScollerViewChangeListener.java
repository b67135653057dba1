/*
 * Callback that receives the index of the page a scroller now shows.
 */
package com.allaza.android.simple.tool.scrollerview;

public interface TztScollerViewChangeListener{
	public void OnViewChange(int nCurView);	
}
