/*
 * Builds a RelativeLayout that holds a TztViewAllShowLinearLayout, which wraps a ScrollView around
 * a vertical body LinearLayout, plus an optional copy view pinned to the top. Callers add
 * scrolling content with setTopView and onAddViewWithNotTopView, in the order it should appear,
 * and give a copy with setCopyView. The inner layout tracks the top view and calls this class's
 * listener. The listener shows the copy while the top view is scrolled past the top and hides it
 * when the top view returns.
 */
package com.allaza.android.simple.tool.viewallshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class TztViewScrollViewLinearLayout extends RelativeLayout {
	
	/**
	 * 顶部浮动View
	 */
	private View m_vCopyView;
	
	private LinearLayout m_vBodyLinearLayout;
	
	private ScrollView m_vScrollView;
	
	private TztViewAllShowLinearLayout m_vViewAllShowLinearLayout;
	
	public TztViewScrollViewLinearLayout(Context context) {
		super(context);
		
		onInit();
	}
	
	public TztViewScrollViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		onInit();
	}
	
	public TztViewScrollViewLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		onInit();
	}
	
	private void onInit() {
		//初始化View布局属性 
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		//整体的LinearLayout
		m_vViewAllShowLinearLayout = new TztViewAllShowLinearLayout(getContext());
		m_vViewAllShowLinearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		//初始化滚动View 
		m_vScrollView = new ScrollView(m_vViewAllShowLinearLayout.getContext());
		m_vScrollView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		//滚动View Body
		m_vBodyLinearLayout = new LinearLayout(m_vScrollView.getContext());
		m_vBodyLinearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		m_vBodyLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		//初始化 布局嵌套 
		m_vViewAllShowLinearLayout.setScrollView(m_vScrollView);
		// The listener field is initialized before the constructor body calls onInit, so the value
		// passed here is non-null.
		m_vViewAllShowLinearLayout.setTztViewSwitcherListener(pTztViewSwitcherListener);
		m_vScrollView.addView(m_vBodyLinearLayout);
		m_vViewAllShowLinearLayout.addView(m_vScrollView);
		addView(m_vViewAllShowLinearLayout);
	}
	
	/**
	 * 添加置顶和浮顶View
	 * @param view
	 */
	public void setTopView(View view) {
		// The view is also registered as the one whose position is tracked, so a second call adds
		// another view to the body and replaces the tracked one.
		if (null != view) {
			m_vBodyLinearLayout.addView(view);
			m_vViewAllShowLinearLayout.setTopView(view);
		}
	}
	
	/**
	 * 添加浮动的View的前提是 已经 setTopView
	 * @param view
	 */
	public void setCopyView(View view) {
		if (null != view) {
			
			m_vCopyView = view;
			//不显示 对象
			m_vCopyView.setVisibility(View.GONE);
			// The copy must already have layout params, because their width and height are reused;
			// a view without them throws here.
			LayoutParams layoutParams = new LayoutParams(view.getLayoutParams().width,
					view.getLayoutParams().height);
			
			layoutParams.alignWithParent = true;// 是否根据父容器来定位.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 指定绘制位于父容器的顶端
			
			m_vCopyView.setLayoutParams(layoutParams);
			
			// The copy is added after the inner layout, so it draws over the scroll area at the
			// parent's top edge.
			addView(m_vCopyView);
		}
	}
	
	/**
	 * 添加一个将滚动的View
	 * @param view
	 */
	public void onAddViewWithNotTopView(View view) {
		if (null != view) {
			m_vBodyLinearLayout.addView(view);
		}
	}
	
	/**
	 * 布局改变的监听事件
	 */
	private TztViewSwitcherListener pTztViewSwitcherListener = new TztViewSwitcherListener() {
		
		@Override
		public void onTopViewShow() {
			if (m_vCopyView != null) {
				m_vCopyView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onTopViewGone() {
			if (m_vCopyView != null) {
				m_vCopyView.setVisibility(View.GONE);
			}
		}
	};
}
