/*
 * Wraps one page view in a ScrollView and sorts each touch gesture into vertical or horizontal
 * once it moves more than 5 px. Vertical drags scroll this view and, on a FormBase page, turn
 * pages at the top or bottom edge. Horizontal drags and taps go to the page's own onTouchEvent.
 * Layout sizes the child to the page's full scroll height, so the scroll range follows the page's
 * rectangles.
 */
package com.allaza.android.simple.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.TableBase;

@SuppressLint("WrongCall")
public class MyScrollView extends ScrollView{
	public View m_pView;
	public boolean m_bTurnPage;
	private Rect normal = new Rect();
	private int y;
	public boolean m_bReqed;

	public int m_nPressDownX;
	public int m_nPressDownY;

	public float m_fDeltaY;
	
	public int m_nTouchDeltaX;
	public int m_nTouchDeltaY;
	/**
	 * The default -1 is kept unless the page is a TableBase. With -1, direction tracking is off
	 * and MOVE and UP go straight to ScrollView.
	 */
	private int m_nDirection = -1;//0:无 1:上下滚动 2：左右滚动
	public ViewGroupBase m_pViewGroup;
	public PageManager manager;

	public MyScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	/**
	 * The page is built by the page manager only when nPageType is positive. Rc.cfg must already
	 * be loaded, because the overridden scroll bar setters called here read it.
	 */
	public MyScrollView(Context context,ViewGroupBase pViewGroup,PageManager _manager,CRect rect, int nPageType, boolean bBack ,boolean bViewFlow)
	{						
		super(context);
				
		m_pViewGroup = pViewGroup;
		if(_manager != null)
			manager = _manager;
		else _manager = pViewGroup.manager;
		if(nPageType > 0)		
		{
			m_pView = _manager.createPage(Rc.m_pActivity,this,nPageType, rect, bBack,bViewFlow);
			setLayoutParams(new FrameLayout.LayoutParams(rect.Width(),rect.Height()));
			addView();
		}		
		setBackgroundColor(Pub.BgColor);
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);					
		if(m_pView instanceof TableBase)
			m_nDirection = 0;		
	}
	
	public void addView()
	{
		if(m_pView != null)
			this.addView(m_pView);	
	}
	
	/**
	 * Always returns true, so the key counts as handled even when no page exists.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 //键盘事件
		if(m_pView != null && m_pView instanceof CanvasInterface)
			((CanvasInterface)m_pView).onKeyDown(keyCode, event);			
		return true;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 //键盘事件
		if(m_pView != null)
			((CanvasInterface)m_pView).onKeyUp(keyCode, event);			
		return true;
	}
	
	/**
	 * Replaces ScrollView's layout. The child spans the body rect horizontally and runs from 0 to
	 * the height of m_pHoleScrollRect, so a 1200 px scroll rect gives a 1200 px child. Without a
	 * usable scroll rect, the child is not laid out here.
	 */
	public void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		if(m_pView != null)
		{
			if(m_pView  instanceof FormBase)
			{
				FormBase fb = (FormBase)m_pView;
				if(fb.m_pHoleScrollRect != null && fb.m_pHoleScrollRect.bottom > 0)
				{					
					View v = getChildAt(0);	
					int top = 0;
					int bottom = fb.m_pHoleScrollRect.Height();
					v.layout(fb.m_pBodyRect.left, top, fb.m_pBodyRect.right, bottom);					
				}
			}
			else if(m_pView  instanceof LayoutBase)
			{
				LayoutBase lb = (LayoutBase)m_pView;
				if(lb.m_pHoleScrollRect != null && lb.m_pHoleScrollRect.bottom > 0 && lb.m_pBodyRect != null)
				{
					View v = getChildAt(0);	
					int top = 0;
					int bottom = lb.m_pHoleScrollRect.Height();
					v.layout(lb.m_pBodyRect.left, top, lb.m_pBodyRect.right, bottom);					
				}
			}
		}
	}  
	/**
	 * When inflated from XML, the first child becomes the page.
	 */
	protected void onFinishInflate()
	{  
		if(getChildCount()> 0)
		{
		  	m_pView = getChildAt(0);   
		}
		
	}  

	public boolean onTouchEvent(MotionEvent ev)
	{  	
		if(m_pView == null)
			return super.onTouchEvent(ev);
			
		int action = ev.getAction();
		boolean bNull = false;
		switch(action)
		{
			case MotionEvent.ACTION_DOWN:
				m_bReqed = false;	
				m_nPressDownX = (int) ev.getX();
				m_nPressDownY = (int) ev.getY();	
				if(m_nDirection >= 0)
					m_nDirection = 0;
				((CanvasInterface)m_pView).onTouchEvent(ev);
				commOnTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				// Both press coordinates are zero after an UP, so a MOVE with no prior DOWN
				// records the current point as its start and is not consumed.
				bNull = ((m_nPressDownX == 0) && (m_nPressDownY == 0));
				if(bNull && m_nDirection >= 0)
					m_nDirection = 0;
				if(m_nPressDownX == 0)
					m_nPressDownX = (int) ev.getX();
				if(m_nPressDownY == 0)
					m_nPressDownY = (int) ev.getY();
				if(bNull)return false;
				// Deltas are start minus current, so a finger moving left or up gives positive
				// values.
				m_nTouchDeltaX = m_nPressDownX - (int) ev.getX();
				m_nTouchDeltaY = m_nPressDownY - (int) ev.getY();			
				
				if(m_nDirection == 0)
				{
					// Either delta must exceed 5 px before a direction is chosen. dx=20, dy=8 gives
					// horizontal; dx=3, dy=4 stays undecided.
					if((Math.abs(m_nTouchDeltaX) > 5) || (Math.abs(m_nTouchDeltaY) > 5))
					{	
						if(Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY))
							m_nDirection = 2;
						else m_nDirection = 1;
					}
					else return false;
				}
				
				if(m_nDirection == 1)
					commOnTouchEvent(ev);
				else if(m_nDirection == 2)
				{
					((CanvasInterface)m_pView).onTouchEvent(ev);
					// Returning false keeps ScrollView from scrolling during a horizontal drag.
					return false;
				}
				break;
				
			case MotionEvent.ACTION_UP:
				// Clearing the press point lets the next stray MOVE be detected as having no
				// start.
				m_nPressDownX = 0;
				m_nPressDownY = 0;
				if(m_nDirection == 1)
				{
					m_nDirection = 0;
					commOnTouchEvent(ev);	
				}
				else if(m_nDirection == 2)
				{
					m_nDirection = 0;
					((CanvasInterface)m_pView).onTouchEvent(ev);
					return false;
				}
				else if(m_nDirection == 0)
				{
					((CanvasInterface)m_pView).onTouchEvent(ev);
					return false;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The first MOVE after DOWN only records y. Each later MOVE calls TurnPage(true) at the top
	 * edge or TurnPage(false) at the bottom, at most once per gesture through m_bReqed. UP runs
	 * goToScroll and clears the page's touch deltas.
	 */
	public void commOnTouchEvent(MotionEvent ev)
	{
		int action = ev.getAction();
		switch (action) 
		{
			case MotionEvent.ACTION_DOWN:
				m_bReqed = false;	
				y = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if(y <= 0.1)
				{		
					m_bReqed = false;					
					y = (int)ev.getY();
					break;
				}
	  
				int nowY = (int)ev.getY();   		
				y = nowY;
				if(m_pView  instanceof FormBase && !m_bReqed)
				{
					if(IsToTop())
					{						
						m_bReqed = true;
						((FormBase)m_pView).TurnPage(true);
					}	
					else if(IsToBottom())
					{
						m_bReqed = true;
						((FormBase)m_pView).TurnPage(false);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				y = 0;
				m_fDeltaY = 0;
				if(m_pView  != null && m_pView instanceof FormBase)
				{
					FormBase fb = (FormBase)m_pView;				
					if(fb != null)
					{
						fb.goToScroll();	
						fb.m_nTouchDeltaX = 0;
						fb.m_nTouchDeltaY = 0;	
					}
				}
				break;
		}  
	}   
	
	/**
	 * Plays a 500 ms translation with the same start and end offset and a repeat count of 5. It
	 * then places the page at normal and empties it, which makes isNeedAnimation false.
	 */
	public void animation()	
	{  
		TranslateAnimation ta=new TranslateAnimation(0,0,normal.top,normal.top);	
		ta.setDuration(500);
		ta.setRepeatCount(5);
		m_pView.startAnimation(ta);				
		m_pView.layout(normal.left,normal.top,normal.right,normal.bottom);
		normal.setEmpty();
	}
	
	public boolean isNeedAnimation()
	{  
		return !normal.isEmpty();
	}  
	
	public boolean isNeedMove() 
	{  
		// The cast is unchecked, so the page must be a FormBase.
		FormBase fb = (FormBase)m_pView;
		int offset = fb.m_pHoleScrollRect.Height() - getHeight();
		int scrollY = getScrollY();		
		return scrollY <= 0 || scrollY >= offset;  
	}	
	public boolean IsToTop()
	{
		boolean bToTop = false;
		
		if(m_pView  instanceof FormBase)
		{
			int scrollY = getScrollY();
			if(scrollY <= 0)
				bToTop = true;
		}
		return bToTop;
	}
	public boolean IsToBottom()
	{
		boolean bIsToBottom = false;
		if(m_pView  instanceof FormBase)
		{
			FormBase fb = (FormBase)m_pView;
			// offset is content height minus viewport height: 1200 and 800 give 400, so a scrollY
			// of 400 or more counts as bottom. Content shorter than the view makes offset
			// negative, so the page is at top and bottom at once.
			int offset = fb.m_pHoleScrollRect.Height() - getHeight();
			int scrollY = getScrollY();
			if(scrollY >= offset)
				bIsToBottom = true;
		}
		return bIsToBottom;
	}

	public void refresh(boolean changed, int l, int t, int r, int b) 
	{
		// 有布局请求未处理时交给下次布局: 不测量直接布局会丢掉子视图(如刚换数据的列表)的请求
		if (!isLayoutRequested())
			onLayout(true, l, t, r, b);
	}
	
	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {	
		// For QuanShangID 1600 and 1602 the argument is ignored and the bar is always disabled;
		// other values pass through unchanged.
		if(Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)
		{
        	verticalScrollBarEnabled=false;
        	super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
		}
		else {
			super.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
		}
	}
	
	@Override
	public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {	
		if(Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)
		{
			horizontalScrollBarEnabled=false;
        	super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
		}
		else {
			super.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
		}
	}
	

	@Override
	public void computeScroll() {
		super.computeScroll();
	} 
	
	@Override
	public boolean arrowScroll(int direction) {
		return  super.arrowScroll(direction);
	}
	
	
}
