/*
 * Shows the same screen as its parent, but the main view is a TechLayout created with page type
 * 1601 instead of a page from the view group's manager. The other overrides repeat the parent's
 * timer, request and view-flow forwarding. BackPage goes through CanvasInterface and does nothing
 * when the main view does not implement it.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.layout.TechLayout;

public class TztHtsccftHqReportOutFundDetailLayout extends TztHtsccftHqReportDetailLayout {
	public TztHtsccftHqReportOutFundDetailLayout(Activity pActivity , View pView, int nPageType,CRect pBodyRect) {
		super(pActivity, pView, nPageType,pBodyRect);
	}

	/**
	 * 主视图使用TechLayout
	 */
	@Override
	public void onInitViewFlow(LinearLayout pViewGroup,boolean IsShowMarqueeView)
	{
		// Runs from the parent constructor through onInit, before this class's constructor body.
		// It uses only inherited fields, which are already set by then. The height is worked out
		// as in the parent: body minus toolbar, minus the scroll bar when the flag is on.
		int nHeight = GetBodyHeight()-m_nViewToolBarHeight;
		
		if(IsShowMarqueeView){
			//扣除滚动控件的高度
			nHeight = nHeight - m_nMarqueeViewHeight;
		}
		m_pViewFlowRect = new CRect(m_pBodyRect.left,0,m_pBodyRect.right,nHeight);
		m_vViewFlow = new TechLayout(Rc.m_pActivity,record.getViewGroup(m_pView),1601,m_pViewFlowRect);
		pViewGroup.addView(m_vViewFlow);
	}
	
	@Override
	public void BackPage() {
		
		// A main view that is not a CanvasInterface makes this a no-op.
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).BackPage();
	}
	
	@Override
	public void CancelRefreshTimer(){
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).CancelRefreshTimer();
		if(record.getViewGroup(m_pView).m_vScollBar instanceof CanvasInterface)
			((CanvasInterface)record.getViewGroup(m_pView).m_vScollBar).CancelRefreshTimer();
		super.CancelRefreshTimer();
	}
	
	@Override
	public void createReq(boolean IsBg)
	{
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).createReq(IsBg);
		// As in the parent, the warning request 44810 goes out only for a foreground request.
		if(!IsBg)
		{

			Req req = new Req(44810,0,this);
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		if (m_vViewFlow instanceof CanvasInterface)
			((CanvasInterface)m_vViewFlow).createBackReq(IsBg);
		Req req = new Req(44810,0,this);
		req.IsBg = IsBg;
		req.sendData();
		super.createBackReq(IsBg);
	}
	
	@Override
	public HqViewFlow getHqViewFlow()
	{
		return ((HqViewFlow)m_vViewFlow);
	}
	
}
