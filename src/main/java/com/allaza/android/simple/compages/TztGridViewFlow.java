/*
 * Builds a vertical layout holding a swipeable ViewFlow pager over the page types in ids_trend,
 * with a CircleFlowIndicator dot strip laid over the pager's bottom edge. The constructor fills
 * the static ids_trend and resolves vgb from the host view. It starts the refresh timer if none is
 * running, then calls onInit to build the pager and indicator, and sets the title last. Requests,
 * repaint, the sending flag and timer cancellation are passed on to whichever page the pager
 * currently shows, fetched with getCurrentViewBase(-1). Only getCurrPageType checks viewFlow for
 * null, so the other forwarding methods rely on onInit having run in the constructor.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.view.KeyEvent;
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

public class TztGridViewFlow extends LayoutBase
{
	protected View m_vToolBar = null;
	protected int nLocalPageType = 0;
	/**
	 * Static, so every instance shares one array; each constructor overwrites it before onInit
	 * hands it to the adapter.
	 */
	public static int[] ids_trend = null;
	public ViewFlow viewFlow;
	public ViewGroupBase vgb;

	public void createReq(boolean IsBg)
	{
		viewFlow.createReq(IsBg);
	}
	public TztGridViewFlow(Activity activty,View v,int nPageType,CRect pBodyRect)
	{
		super(activty,v,pBodyRect,nPageType,false);
		d.m_nPageType = nPageType;
		// The switch has only a default branch, so every QuanShangID gets the same two page types.
		switch(Rc.cfg.QuanShangID)
		{
		default: 
			int[] ids=
			{
				1000,
				1220,
			};
			ids_trend=ids;
		}

		d.m_nPageType = nPageType;
		nLocalPageType = nPageType;
		d.m_bHaveNotToolBar = false;
		// A MyScrollView host is unwrapped to its inner m_pViewGroup; any other host must itself
		// be a ViewGroupBase or the cast throws ClassCastException.
		vgb = (ViewGroupBase)(v instanceof MyScrollView ? ((MyScrollView)v).m_pViewGroup: v);
		// The timer is started only when none is running, so a timer that is already running is
		// reused rather than duplicated.
		if(  RefreshTimer==null)
			this.StartRefreshTimer(this,record.m_nHQRefreshTime);
		// onInit reads vgb and ids_trend, so both must be set before this call.
		onInit();
		setTitle();
	}

	/**
	 * Back opens the quit dialog of the owning view group when there is one; the method returns
	 * false for every key.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			ViewGroupBase vg = record.getViewGroup(m_pView);
			if(vg!=null)
				vg.StartSystemQiutDialog();
			break;
		}
		return false;
	}	

	/**
	 * Restarts the timer if it was cancelled, runs the base back-request, then forwards the
	 * request to the page on screen.
	 */
	public void createBackReq(boolean IsBg)
	{
		if(  RefreshTimer==null)
			this.StartRefreshTimer(this,record.m_nHQRefreshTime);
		super.createBackReq(IsBg);

		CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
		if(v!=null)
			v.createBackReq(IsBg);
	}

	/**
	 * Returns the page type of the page on screen, or -1 when the pager is not built yet or has no
	 * current page.
	 */
	public int getCurrPageType()	{
		if(viewFlow!=null)  {
			CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1);

			if(v!=null)
				return v.getPageType();
		}

		return -1;

	}

	public void repaint() {
		super.repaint();
		CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1);	

		if(v!=null)
			v.repaint();
	}

	/**
	 * The flag is pushed to the current page through whichever base class it extends; a page that
	 * is neither FormBase nor LayoutBase is left unchanged.
	 */
	public void setM_bHaveSending(boolean bHaveSending){
		super.setM_bHaveSending(bHaveSending);
		View v = viewFlow.getCurrentViewBase(-1);		
		

		if(v!=null)
		{
			if(v instanceof FormBase)
				((FormBase)v).setM_bHaveSending(bHaveSending);
			else if(v instanceof LayoutBase)
				((LayoutBase)v).setM_bHaveSending(bHaveSending);
		}
	}

	/**
	 * Only phones get a title, which is the app name with two empty extra strings.
	 */
	public void setTitle(){
		if(Rc.cfg.IsPhone){
			d.m_sTitle = record.m_sAppName;
			this.setTitle(d.m_sTitle,"","");
		}
	}

	/**
	 * Forwards cancellation to the page on screen only.
	 */
	public void CancelRefreshTimer(){
		CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1);		
		if(v!=null)
			v.CancelRefreshTimer();
	}


	public void onInit()
	{
		// For example, a font height of 20 gives 21, but if the quote font converts to 24 pixels
		// the strip becomes 24 high.
		int dotheight = FormBase.GetFontHeight()+1;			
		if(dotheight<record.Dip2Pix(record.m_nHqFont)) // 不小于行情字体高度
			dotheight = record.Dip2Pix(record.m_nHqFont);	
		removeAllViews();
		setOrientation(VERTICAL);

		// A negative stored position falls back to page 0.
		int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",true));
		int nPos = 0;
		if(tmpPos>=0)
			nPos = tmpPos;

		viewFlow = new ViewFlow(getContext());
		// The pager fills the whole body height, e.g. body 800 gives a pager of 800; the indicator
		// is drawn over its bottom edge.
		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), m_pBodyRect.Height());  

		viewFlow.setLayoutParams(mainlp);  			


		// The adapter gets the toolbar height of the owning view group, so
		// record.getViewGroup(m_pView) must return non-null at this point.
		viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity, vgb,ids_trend,m_pBodyRect,false,record.getViewGroup(m_pView).m_pToolBarRect.Height(),nPos), this,nPos);
		viewFlow.setBackgroundColor(Pub.fontColor);
		addView(viewFlow);

		CircleFlowIndicator indic = new CircleFlowIndicator(getContext());		


		LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
				m_pBodyRect.Width(), dotheight); 
		indic.setLayoutParams(dotlp);		
		// The negative top margin pulls the strip up by its own height, so with a body of 800 and
		// a strip of 24 the dots cover pixels 776 to 800 and the layout stays 800 high.
		dotlp.setMargins(0, -dotheight, 0, 0);		 
		// Linking the indicator to the pager lets the dots follow page changes.
		viewFlow.setFlowIndicator(indic);
		addView(indic);

	}
}
