/*
 * Vertical LinearLayout that follows a ScrollView's vertical offset and tells a
 * TztViewSwitcherListener when a chosen top view scrolls past the top edge and when it comes back.
 * The check runs in computeScroll and does nothing until the top view, the scroll view and the
 * listener are all set. isFlag records which crossing is awaited, so each event fires once per
 * crossing rather than on every redraw.
 */
package com.allaza.android.simple.tool.viewallshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TztViewAllShowLinearLayout extends LinearLayout {
	
	
	/**
	 * 用来判断是否上浮的标记。
	 */
	private boolean isFlag = true;
	
	/**
	 * 顶部View 即滚动上去遮掩的View
	 */
	private View m_vReplaceView;
	
	/**
	 * ScrollView
	 */
	private ScrollView m_vAllScrollView;
	
	private TztViewSwitcherListener pTztViewSwitcherListener;
	
	public TztViewAllShowLinearLayout(Context context) {
		super(context);
		
		onInit();
	}
	
	public TztViewAllShowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		onInit();
	}
	
	private void onInit() {
		setOrientation(LinearLayout.VERTICAL);
	}

	public View getTopView() {
		return m_vReplaceView;
	}

	public void setTopView(View vTopView) {
		this.m_vReplaceView = vTopView;
	}

	public ScrollView getScrollView() {
		return m_vAllScrollView;
	}

	public void setScrollView(ScrollView m_AllScrollView) {
		this.m_vAllScrollView = m_AllScrollView;
	}

	public TztViewSwitcherListener getTztViewSwitcherListener() {
		return pTztViewSwitcherListener;
	}

	public void setTztViewSwitcherListener(
			TztViewSwitcherListener pTztViewSwitcherListener) {
		this.pTztViewSwitcherListener = pTztViewSwitcherListener;
	}

	@Override
	public void computeScroll() {
		if (getTopView() != null && getScrollView() != null
				&& getTztViewSwitcherListener() != null) {
			//获得滚动View的滚动距离
			int y = getScrollView().getScrollY();
			
			// 向上顶
		    if (isFlag) {
		    	// The show event fires once the scroll offset reaches the top view's top, e.g. top
		    	// 200 and scrollY 250.
		    	int nTop = getTopView().getTop();
                if (y >= nTop) {
                	getTztViewSwitcherListener().onTopViewShow();
                	
                	isFlag = false;
                }
		    }
		    
		    // 向下顶
		    if (!isFlag) {
		    	int nBottom = getTopView().getBottom();
                // Bottom minus height equals the view's top, so the gone event fires when the
                // content scrolls back above the same line, e.g. scrollY 150 against top 200.
                // After a flip in the block above, this block runs in the same call, but it cannot
                // fire because y is still at least the top.
                if (y < (nBottom - getTopView().getHeight())) {
                	getTztViewSwitcherListener().onTopViewGone();
                	
                	isFlag = true;
                }
		    }
		}
	}
}
