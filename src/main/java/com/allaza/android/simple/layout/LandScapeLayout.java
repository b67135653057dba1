/*
 * Shows a full-screen page made of a title page, a swipeable ViewFlow of the page types in
 * ids_trend, and a CircleFlowIndicator row of dots below it. The constructor starts the refresh
 * timer if none is running, builds the views in onInit and then sets the title, which needs the
 * pTitle page that onInit creates. Calls for requests, repaint, the sending flag and the timer are
 * passed on to the page the ViewFlow currently shows, found with getCurrentViewBase(-1). Every
 * override except getCurrPageType therefore needs onInit to have run first.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.ViewAdapter;
import com.allaza.android.simple.tool.ViewFlow;

public class LandScapeLayout extends LayoutBase
{
    /**
     * Page type given to the constructor. onInit maps it to the starting ViewFlow position.
     */
    private int nLocalPageType;
    
    /**
     * Static, so each new instance overwrites the list shared by all instances. It is passed to
     * ViewAdapter as the page types to show.
     */
    public static int[] ids_trend = null;
    
    // ViewGroupBase父控件
    public ViewGroupBase vgb;
    
    TitleLayout pTitle;
    // ViewFlow
    public ViewFlow viewFlow;
    public LandScapeLayout(Activity activity,
    		                View view,
    		                int nPageType,
    		                CRect rect)
    {
        super(activity, view, rect, nPageType, false);
        d.m_nPageType = nPageType;
        ids_trend = new int[]{1587,1588};
        d.m_nPageType = nPageType;
        nLocalPageType = nPageType;
        d.m_bHaveNotToolBar = true; // Landscape 隐藏工具栏标志位
        // When the host view is a MyScrollView, its inner m_pViewGroup is used as the parent
        // handed to ViewAdapter.
        vgb = (ViewGroupBase)((view instanceof MyScrollView) ? ((MyScrollView)view).m_pViewGroup : view);
        // Guarded so a running timer is not started twice. createBackReq repeats the same check.
        if (RefreshTimer == null)
        	StartRefreshTimer(LandScapeLayout.this, record.m_nHQRefreshTime);
        // onInit must run before setTitle, because setTitle calls pTitle.setTitle.
        onInit();
        setTitle();
    }
    @Override
    public void createReq(boolean IsBg)
    {
    	setTitle();
    	// Refreshes the title first, then lets the ViewFlow issue the page request.
    	viewFlow.createReq(IsBg);
    }
    
    @Override
    public void createBackReq(boolean IsBg)
    {
    	if (RefreshTimer == null)
        	StartRefreshTimer(LandScapeLayout.this, record.m_nHQRefreshTime);
    	super.createBackReq(IsBg);
        // After its own back request, the current page gets the same call so its data is refreshed
        // too.
        CanvasInterface v = ((CanvasInterface)viewFlow.getCurrentViewBase(-1));
        if (v != null)
        	v.createBackReq(IsBg);   
    }
    
    public int getCurrPageType()
    {
    	if (viewFlow != null)
    	{
	    	CanvasInterface v = ((CanvasInterface)viewFlow.getCurrentViewBase(-1));
	    	// Returns -1 when the ViewFlow has not been built or shows no page.
	    	return (v != null) ? v.getPageType() : -1;
    	}
    	else return -1;
    }
    
    @Override
    public void repaint()
    {
    	super.repaint();
    	CanvasInterface v = ((CanvasInterface)viewFlow.getCurrentViewBase(-1));
    	if (v != null)
    		v.repaint();
    }
    
    @Override
    public void setM_bHaveSending(boolean bHaveSending)
    {
    	super.setM_bHaveSending(bHaveSending);
    	View v = viewFlow.getCurrentViewBase(-1);
    	if (v != null)
    	{
        	// The flag is passed on by concrete type, since FormBase and LayoutBase each have
        	// setM_bHaveSending.
        	if (v instanceof FormBase)
        	{
        		((FormBase)v).setM_bHaveSending(bHaveSending);
        	}
        	else if (v instanceof LayoutBase)
        	{
        		((LayoutBase)v).setM_bHaveSending(bHaveSending);
        	}
    	}
    }
    
    @Override
    public void setTitle()
    {
    	// On other devices the title is left as it is.
    	if (Rc.cfg.IsPhone)
    	{
	        d.m_sTitle = record.getViewGroup(m_pView).StockNameCode(1);
	        pTitle.setTitle("", d.m_sTitle, "");
    	}
    }
    
	@Override
	public void CancelRefreshTimer()
	{
		super.CancelRefreshTimer();
		CanvasInterface v = ((CanvasInterface)viewFlow.getCurrentViewBase(-1));
		if (v != null)
			v.CancelRefreshTimer();
	}
	   
    /**
     * 初始化Layout
     */
    @Override
    public void onInit()
    {
        int dotheight = FormBase.GetFontHeight();
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        // Trend height is the body height minus one font-height row for the dots and minus the
        // title height, so title, pages and dots stack to the full body height. For example, a
        // body 800 high with a title of 60 and a font height of 20 leaves 720.
        CRect TrendCRect = new CRect(m_pBodyRect.left,
                                    m_pBodyRect.top,
                                    m_pBodyRect.right,
                                    m_pBodyRect.bottom
                                    - dotheight
                                    - Rc.getTitleHeight());
        
        CRect TitleCRect = new CRect(m_pBodyRect.left,
                                     m_pBodyRect.top,
                                     m_pBodyRect.right,
                                     m_pBodyRect.top + Rc.getTitleHeight());
        
        // Starting position: page type 1587 starts at 0, and 1588 or any other type starts at 1.
        int nPos = 1;
		switch (nLocalPageType)
		{
	        case 1587:
	        	nPos = 0;
	        	break;
	        case 1588:
	        	nPos = 1;
        	break;
		}

        // A stored PARAM_INFO_SELEETED value replaces that position when it parses to zero or
        // more.
        int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
        if (tmpPos >= 0)
        	nPos = tmpPos;
        
        viewFlow = new ViewFlow(getContext());
        
        LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(TrendCRect.Width(),
                                                                         TrendCRect.Height());
        viewFlow.setLayoutParams(mainlp);
        
        viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity, vgb, ids_trend, TrendCRect, false, dotheight, nPos),
        					this,
        					nPos);
        CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
        LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(TrendCRect.Width(),
                                                                       dotheight);
        indic.setLayoutParams(dotlp);
        viewFlow.setFlowIndicator(indic);
        
        // Asks for user-controlled orientation only when the page shown is one of the two
        // ids_trend types and IsSetRequestedOrientation returns true.
        int nCurrPageType = getCurrPageType();
        if ((nCurrPageType == 1587 || nCurrPageType == 1588) && Rc.IsSetRequestedOrientation())
        	Rc.m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        
        ViewGroupBase vb = record.getViewGroup(m_pView);
        // 标题
        LinearLayout m_TitleLayout = new LinearLayout(getContext());
        m_TitleLayout.setLayoutParams(new LinearLayout.LayoutParams(TitleCRect.Width(),TitleCRect.Height()));
		// The title is page type 1501, made by the view group's manager. It is cast to TitleLayout
		// because setTitle calls its setTitle.
		pTitle = (TitleLayout)vb.manager.createPage(Rc.m_pActivity, m_pView, 1501, TitleCRect, false, false);
        m_TitleLayout.addView(pTitle);
        addView(m_TitleLayout);
        
        // 分时图
        LinearLayout m_TrendLayout = new LinearLayout(getContext());
        m_TrendLayout.setLayoutParams(new LinearLayout.LayoutParams(TrendCRect.Width(),TrendCRect.Height()));
        m_TrendLayout.addView(viewFlow);
        addView(m_TrendLayout);
        
        // 点
        addView(indic);
    }
}
