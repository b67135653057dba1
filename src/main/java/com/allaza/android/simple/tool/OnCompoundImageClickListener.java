/*
 * Callback pair for taps on an edit field's left and right images.
 */
package com.allaza.android.simple.tool;

/**
 * tztEditText 左右两侧图标(compound drawable)的点击回调
 */
public interface OnCompoundImageClickListener {
	public void OnClickLeftImage();

	public void OnClickRightImage();
}
