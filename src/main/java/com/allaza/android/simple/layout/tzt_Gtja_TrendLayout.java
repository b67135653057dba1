/*
 * Builds a vertical page that stacks a shared top quote strip, a button bar and one of four
 * canvases selected by view codes 1996 to 1999. Each canvas is created once and cached in its own
 * field, and the current view type decides which cached canvas receives request calls. onInit must
 * run after the body rectangle is set, because CaltRect derives every child size from it.
 * doDealAfterGetData swaps the main canvas and, for codes 1998 and 1999, adds that canvas's extra
 * layout beneath a half-height view.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.ui.HqTopCanvas;
import com.allaza.android.simple.ui.tzt_Gtja_L2HQCanvas;

public class tzt_Gtja_TrendLayout extends HqBarLayout{

public tzt_Gtja_L2HQCanvas m_vGtja_ZhiJinFenBu ;	
public tzt_Gtja_L2HQCanvas m_vGtja_DangRiDaDan ;	
public tzt_Gtja_L2HQCanvas m_vGtja_LiuRuLiuChu ;	
public tzt_Gtja_L2HQCanvas m_vGtja_LiShiDaDan ;	
/**
 * Static, so every instance of this layout shares, and each CreatePage call replaces, the same top
 * quote canvas.
 */
public static HqTopCanvas m_vTopQuote;
public tzt_Gtja_TrendLayout(Activity context,View pView,int nPageType,CRect pBodyRect){
	super(context, pView, nPageType, pBodyRect);
	///1996 指界分布1997 当日大单1998 流入流出1999 历史大单
	d.m_nPageType = nPageType;
	// Any type outside 1996 to 1999 falls back to 1996, so getCanvasInterface and CreateMainView
	// always hit one of the four cached cases.
	switch (m_nCurrViewType) {
	case 1996:
	case 1997:
	case 1998:
	case 1999:break;
	default: 
		m_nCurrViewType = 1996;
		break;
	}
	onInit();
}
/**
 * 发送报文
 */
public void createReq(boolean IsBg){ 
	// Forwards only to the canvas for the current view type, which is null until CreateMainView
	// has built it.
	if(getCanvasInterface()!=null) getCanvasInterface().createReq(IsBg);
}

public void createBackReq(boolean IsBg){
	super.createBackReq(IsBg); 
	CanvasInterface v = getCanvasInterface();
	if(v!=null) v.createBackReq(IsBg);
}
public CanvasInterface getCanvasInterface(){
	CanvasInterface v = null;
	switch(m_nCurrViewType){
	case 1996: v = m_vGtja_ZhiJinFenBu;break;
	case 1997: v = m_vGtja_DangRiDaDan;break;
	case 1998: v = m_vGtja_LiuRuLiuChu;break;
	case 1999: v = m_vGtja_LiShiDaDan;break;
	// Unknown types defer to the parent's canvas.
	default: v = super.getCanvasInterface();
	}
	return v;
}

public void onInit(){
	// Clearing first lets a repeated onInit rebuild the stack without keeping the previous
	// children.
	this.removeAllViews();
	this.setOrientation(LinearLayout.VERTICAL);
	CaltRect();
	CreatePage(m_nCurrViewType);
}
public void CaltRect(){
	// Rects stack down from the body top: with top 0, bottom 800, nTopQuoteHeight 100 and title
	// height 50, the bar spans 100 to 150 and the main area is 650 high.
	m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
	m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom, m_pBodyRect.right,  m_pTopQuoteRect.bottom+Rc.getTitleHeight());
	m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom - m_pHqBarRect.bottom
		      );
 
}
public void CreateHqBar(int nCurrViewType){
    m_LayoutHqBar = new LinearLayout(this.getContext());
    m_LayoutHqBar.setLayoutParams(
			new LinearLayout.LayoutParams(m_pHqBarRect.Width(),
					m_pHqBarRect.Height()));
    String strTopBtnName = "tzt_gtja_hqtopbarbtn_trend_HuShenMarket";
    // The button list comes from a resource string split into an array, and AddTopBar builds the
    // buttons from it.
    m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(strTopBtnName , 8));
    AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
}
public void CreateMainView(int nCurrViewType){
	// Set before the switch so the createReq(false) calls below reach the canvas being shown.
	m_nCurrViewType = nCurrViewType;
	switch(m_nCurrViewType){
	case 1996: if(m_vGtja_ZhiJinFenBu == null)
		{
		    // First use builds the canvas through the view group's manager and caches it; the cast
		    // expects that canvas class for these codes.
		    m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
					m_pView, m_nCurrViewType, m_pMainRect, false, false);
			m_vGtja_ZhiJinFenBu = (tzt_Gtja_L2HQCanvas)m_vMainView;
		}
	else {
		m_vMainView = m_vGtja_ZhiJinFenBu;
		// A cached canvas is reused and only asked for fresh data, not rebuilt.
		createReq(false);
	}
	break;
	case 1997: if(m_vGtja_DangRiDaDan == null)
	{
	    m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
				m_pView, m_nCurrViewType, m_pMainRect, false, false);
	    m_vGtja_DangRiDaDan = (tzt_Gtja_L2HQCanvas)m_vMainView;
	}
	else {
		m_vMainView = m_vGtja_DangRiDaDan;
		createReq(false);
	}
	break;
	case 1998: if(m_vGtja_LiuRuLiuChu == null)
	{
		m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
				m_pView, m_nCurrViewType, m_pMainRect, false, false);
		m_vGtja_LiuRuLiuChu = (tzt_Gtja_L2HQCanvas)m_vMainView;
	}
	else {
		m_vMainView = m_vGtja_LiuRuLiuChu;
		createReq(false);
	}
	break;
	case 1999: if(m_vGtja_LiShiDaDan == null)
	{
		m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
				m_pView,m_nCurrViewType, m_pMainRect, false, false);
		m_vGtja_LiShiDaDan = (tzt_Gtja_L2HQCanvas)m_vMainView;
	}
	else {
		m_vMainView = m_vGtja_LiShiDaDan;
		createReq(false);
	}
	break;
	default:break;
	}
}

public void CreatePage(int nCurrViewType){
	// Page type 1257 is requested for the top quote strip; the add order below (quote, bar, main)
	// gives the vertical order.
	m_vTopQuote = (HqTopCanvas) record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
			m_pView, 1257, m_pTopQuoteRect, false, false);
	LinearLayout.LayoutParams lptop = new LinearLayout.LayoutParams(m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height()); 
	m_vTopQuote.setLayoutParams(lptop);  
	m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));
	this.addView(m_vTopQuote);
    
	 
	CreateHqBar(nCurrViewType);
	this.addView(m_LayoutHqBar);
 	 
	CreateMainView(nCurrViewType);     
	LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()); 
	m_vMainView.setLayoutParams(lpmain);  	 
	this.addView(m_vMainView);
	 
}
public void doDealAfterGetData(int nAction){
	this.removeView(m_vMainView);
	this.m_nCurrViewType = nAction;
	// Looks up the bar button whose tag equals the new view type, so each type needs a matching
	// tagged button.
	Button lBtn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);
	int nCode = Pub.parseInt(lBtn.getTag().toString());
	switch(nCode){
	case 1996:
	case 1997:
	case 1998:
	case 1999:
		if(nCode==nAction){
			if(nAction != 1998 && nAction != 1999){
				CreateMainView(nCode);
				// Extra layouts from types 1998 and 1999 are dropped so a full-height 1996 or 1997
				// view stands alone.
				if(m_vGtja_LiuRuLiuChu != null)this.removeView(m_vGtja_LiuRuLiuChu.m_lGtjaLinearLayout);
				if(m_vGtja_LiShiDaDan != null)this.removeView(m_vGtja_LiShiDaDan.m_lGtjaLinearLayout);
			  	this.addView(m_vMainView);
			  	}
			else{
				CreateMainView(nCode);
				// Types 1998 and 1999 take half the main height, leaving room for the canvas's own
				// layout added below it.
				LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()/2); 
				m_vMainView.setLayoutParams(lpmain); 
				this.addView(m_vMainView);
				if(m_vGtja_LiuRuLiuChu != null)this.removeView(m_vGtja_LiuRuLiuChu.m_lGtjaLinearLayout);
				if(m_vGtja_LiShiDaDan != null)this.removeView(m_vGtja_LiShiDaDan.m_lGtjaLinearLayout);
 
				switch(nAction){
				case 1998: if(m_vGtja_LiuRuLiuChu != null && m_vGtja_LiuRuLiuChu.m_lGtjaLinearLayout != null)  this.addView(m_vGtja_LiuRuLiuChu.m_lGtjaLinearLayout);break; 
				case 1999: if(m_vGtja_LiShiDaDan != null && m_vGtja_LiShiDaDan.m_lGtjaLinearLayout != null)  this.addView(m_vGtja_LiShiDaDan.m_lGtjaLinearLayout); break;
				}
			}
		}
	}
	// Runs for every action, including codes outside 1996 to 1999 after the main view has already
	// been removed.
	RefreshLayout();
}

}
