/*
 * Extends TztSlidingView with side panels that sit outside its own bounds. The center view is set
 * through setView. Each side view is added as a child, measured at m_nAlignScreenWidth wide and
 * the full measured height, and laid out just left of x=0 or just right of this view's width. The
 * side views come into sight only when the content scrolls sideways.
 */
package com.allaza.android.simple.tool.scrollerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带左右侧滑菜单的 TztSlidingView: 中间view占满本身, 左右view(宽为 setAlignScreenWidth)
 * 作为子view排在中间view的左边和右边, 滑动或 showLeftView/showRightView 时移入。
 */
public class TztSlindingMenu extends TztSlidingView {
	private int m_nAlignScreenWidth = 0;

	public TztSlindingMenu(Context context) {
		super(context);
	}

	// 左右view的宽度
	public void setAlignScreenWidth(int nWidth) {
		m_nAlignScreenWidth = nWidth;
		requestLayout();
	}

	public void setCenterView(View v) {
		setView(v);
	}

	@Override
	public void setLeftView(View v) {
		// The old left view, as getMenuView returns it, must be read and removed before
		// super.setLeftView replaces it, so this order matters.
		replaceSideView(getMenuView(), v);
		super.setLeftView(v);
	}

	@Override
	public void setRightView(View v) {
		replaceSideView(getRightView(), v);
		super.setRightView(v);
	}

	private void replaceSideView(View vOld, View vNew) {
		if (vOld != null)
			removeView(vOld);
		if (vNew != null) {
			// A view can have only one parent, and addView throws if the view is still attached
			// elsewhere.
			if (vNew.getParent() instanceof ViewGroup)
				((ViewGroup) vNew.getParent()).removeView(vNew);
			addView(vNew);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is 0 until setAlignScreenWidth is called, so the side views measure zero wide.
		int nWidthSpec = MeasureSpec.makeMeasureSpec(m_nAlignScreenWidth, MeasureSpec.EXACTLY);
		int nHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		if (getMenuView() != null)
			getMenuView().measure(nWidthSpec, nHeightSpec);
		if (getRightView() != null)
			getRightView().measure(nWidthSpec, nHeightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int nWidth = right - left;
		int nHeight = bottom - top;
		if (getMenuView() != null)
			getMenuView().layout(-m_nAlignScreenWidth, 0, 0, nHeight);
		if (getRightView() != null)
			getRightView().layout(nWidth, 0, nWidth + m_nAlignScreenWidth, nHeight);
	}
}
