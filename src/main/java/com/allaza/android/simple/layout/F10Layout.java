/*
 * Builds a page with a row of tab buttons above one content view, where the current view type
 * chooses which of five child pages fills the content area. The tab buttons come from a configured
 * string; the first entry's page type is the fallback for any unsupported or "1602" type. Child
 * pages for 1025, 1946 and 1621 are created once and reused, while the default type and 1511 are
 * built anew each time. Requests, back navigation and the reported page type are all routed to the
 * active child through getCanvasInterface. Under QuanShangID 1602, CheckDoDispOnlyXxdl changes
 * which tab buttons show, based on whether the stock is an index.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

public class F10Layout extends HqBarLayout {
	public View m_vF10;
	public WebLayout m_vXinXiDiLei;
	public DetailsLauout m_vFinance;
	public WebLayout m_vWSTF10;
	public InformationLayout m_vVipNews;
	 
	/**
	 * Page type from the second field of the first configured button row, used as the fallback
	 * view type.
	 */
	private int nSefPageType; 
	public F10Layout(Activity pActivity, View pView,
			int nPageType, CRect mBodyRect) {
		super(pActivity, pView, nPageType,mBodyRect); 
 
		d.m_nPageType = nPageType;
		// With the phone UI interface enabled, the body rect is taken from the owning view group
		// instead of the one passed in.
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone) 
			m_pBodyRect = this.record.getViewGroup(m_pView).m_pBodyRect;
	 	 
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				"tzthqtopbarbtn_f10_all", 8));

		if (m_arrButton.length > 0)
			nSefPageType = Pub.parseInt(m_arrButton[0][1]);
		
		// A requested type of 1602 is replaced by the first button's type before the supported
		// types are checked.
		if (m_nCurrViewType==1602)
			m_nCurrViewType = nSefPageType;
		
		// Only these five types are kept; any other value falls back to nSefPageType, so onInit
		// always builds a page the switches below handle.
		switch(m_nCurrViewType) 
		{ 
		case 1021: 
		case 1025:
		case 1511: 
		case 1621:
		case 1946: 
				break;	 
		default:
			m_nCurrViewType = nSefPageType;
			break;
		}  	   
		
		onInit();
	} 
	@Override
	public void createReq(boolean IsBg)
	{   
		// When orientation may be changed, user rotation is enabled only if the common view is one
		// of these chart or flow views, or if the screen-change interface accepts it.
		if (Rc.IsSetRequestedOrientation())
		{
			PhoneViewGroup pvg = (PhoneViewGroup) this.record.getViewGroup(m_pView);
			if (pvg.m_vCommView instanceof HqViewFlow || pvg.m_vCommView instanceof com.allaza.android.simple.compages.LandScapeLayout 
					|| pvg.m_vCommView instanceof TrendCanvas ||pvg.m_vCommView instanceof TechCanvas || 
					( Rc.cfg.getTztScreenChangeInterface() != null && 
							Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg)) )
				Rc.set_SCREEN_ORIENTATION_USER(m_pView);
				
		}
		// Tab visibility is brought in line with the current stock before any request is made, and
		// this may switch the page.
		CheckDoDispOnlyXxdl(false);
		// In the foreground, type 1946 needs a HuShen stock. Otherwise the view is hidden and a
		// dialog is shown. If the view was never built, it is built through doDealAfterGetData and
		// the method returns without forwarding the request.
		if (m_nCurrViewType == 1946 && IsBg==false)
		{
			if (!record.IsHuShenStockType(FormBase.m_byteStockType))
			{
				if (m_vMainView!=null)
					m_vMainView.setVisibility(View.INVISIBLE);
				startDialog(1946, "", "此股票暂无图表F10", 3);
				return;
			}
			else
			{
				if (m_vMainView==null)
				{
					doDealAfterGetData(m_nCurrViewType);
					return;
				}
				else
				{
					m_vMainView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Background refreshes are not forwarded to the child page.
		if (this.getCanvasInterface()!=null && IsBg==false)
			this.getCanvasInterface().createReq(IsBg); 
		 
	}
	/**
	 * Only acts when QuanShangID is 1602. For index stocks, button 0 is shown as a plain label,
	 * every other button is hidden, and outside init the page switches to button 0's tag. For
	 * other stocks, button 0 is hidden and the rest are shown. Every child of the bar is cast to
	 * Button.
	 */
	public void CheckDoDispOnlyXxdl(boolean IsInit)
	{
		if (Rc.cfg.QuanShangID==1602 )
		{
			boolean bDoDisp = false;
			if ((record.IsIndexStockType(FormBase.m_byteStockType)) ||
					(record.IsIndexStockTypeOther(FormBase.m_byteStockType)))
				bDoDisp = true;
			
			if (m_LayoutHqBar!=null)
			{
				Button v;
				int nCount = m_LayoutHqBar.getChildCount();
				int thetag = -1;
				for (int i = 0; i< nCount;i++)
				{
					v = (Button)m_LayoutHqBar.getChildAt(i);
					if (v.getTag()!=null)
					{
						thetag = Pub.parseInt(v.getTag().toString());
						if (bDoDisp)
						{
							if (i==0)
							{
								if (IsInit==false)
								{
									m_nCurrViewType = thetag;
									doDealAfterGetData(m_nCurrViewType);
								}
								v.setVisibility(View.VISIBLE);
								v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_blank"));
							}
							else if (i==1)
							{
								v.setVisibility(View.GONE);
								v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabselected"));
							}
							else
							{
								v.setVisibility(View.GONE);
								v.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqtoptabdefult"));
							}
							
						}
						else
						{
							if (i==0)
								v.setVisibility(View.GONE);
							else 
								v.setVisibility(View.VISIBLE);
						}
					}
				} 
			}
		}
	}
	@Override
	public CanvasInterface getCanvasInterface()
	{
		// Starts from m_vF10, so a type outside the switch returns m_vF10, which may still be
		// null.
		CanvasInterface pF10 = (CanvasInterface)m_vF10;
		switch(m_nCurrViewType) 
		{ 
		case 1021: 
			pF10 = (CanvasInterface)m_vF10; 
			break;
		case 1025:
			pF10 = (CanvasInterface)m_vFinance; 
			break;
		case 1621: 
			pF10 = (CanvasInterface)m_vXinXiDiLei;
			break;
		case 1511:
			pF10 = (CanvasInterface)m_vVipNews;
			break;
		case 1946:
			pF10 = (CanvasInterface)m_vWSTF10;
			break;
		} 
		return pF10;
	}
	@Override
	public void BackPage()
	{
		// Types 1621 and 1946 hand back navigation to their web child when it exists. For 1621,
		// m_vWSTF10 is tried next, and the inherited behaviour is the last resort.
		switch(m_nCurrViewType) 
		{ 
		case 1021: 
			super.BackPage();
			break;
		case 1025:
			super.BackPage();
			break;
		case 1621: 
			if (m_vXinXiDiLei!=null)
				m_vXinXiDiLei.BackPage();
			else if (m_vWSTF10!=null)
				m_vWSTF10.BackPage();
			else
				super.BackPage();
			break;
		case 1511:
			super.BackPage();
			break;
		case 1946:
			if (m_vWSTF10!=null)
				m_vWSTF10.BackPage();
			else
				super.BackPage();
			break;
		default:
			super.BackPage();
			break;
		}  
	}

	@Override
	public int getPageType()
	{
		// Reports the active child's page type, or this layout's own current type when no child
		// exists yet.
		CanvasInterface v = this.getCanvasInterface();
		if ( v == null)
			return this.m_nCurrViewType;
		else
			return v.getPageType();
	}

	@Override
	public void onInit() {
		// CaltRect must run before CreatePage, because CreatePage sizes both views from the rects
		// it computes.
		removeAllViews();
		setOrientation(VERTICAL);
		CaltRect(); 
		CreatePage(m_nCurrViewType);
	}
	public void CaltRect() {
		// The bar height is 13/200 of the canvas height; for example, 800 gives 52. On phones, a
		// height below the title height becomes the title height minus 5.
		int nHqBarHeight = Rc.GetCanvasHeight()* 13 / 200;
		
		if ( nHqBarHeight < Rc.getTitleHeight() && Rc.cfg.IsPhone)
			nHqBarHeight = Rc.getTitleHeight()-5;
		m_pHqBarRect = new CRect(m_pBodyRect.left,m_pBodyRect.top , m_pBodyRect.right - m_nBorderPadding*2, m_pBodyRect.top + nHqBarHeight);

		// The main rect runs from 0 to body bottom minus bar bottom. For example, body bottom 800
		// and bar bottom 52 give 748. Both rects lose twice the border padding on the right.
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding*2, m_pBodyRect.bottom - m_pHqBarRect.bottom);
	}
	public void CreatePage(int nCurrViewType) {
		// The bar is added before the content view, so the vertical layout shows it on top.
		CreateHqBar(nCurrViewType);
		this.addView(m_LayoutHqBar);
		
		CreateMainView(nCurrViewType);
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
		this.addView(m_vMainView); 
	}
	public void CreateHqBar(int nCurrViewType) 
	{ 
		m_LayoutHqBar = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height()); 
		m_LayoutHqBar.setLayoutParams(lp1); 
		 
		String strTopBtnName = "tzthqtopbarbtn_f10_all";
		String sTzValue = "";
		// The prepended entry becomes button 0, which is the one hidden and restyled as a label
		// below.
		if (Rc.cfg.QuanShangID==1602)
			sTzValue = "信息地雷,1511|";
		
		m_arrButton = Pub.SplitStr2Array(sTzValue + 
				Rc.getMapValue().get(strTopBtnName, 8));
		AddTopBar(m_arrButton, m_LayoutHqBar,nCurrViewType);  
		
		if (Rc.cfg.QuanShangID==1602)
		{
			Button button = (Button)m_LayoutHqBar.getChildAt(0); 
			button.setVisibility(View.GONE);
			button.setTextColor(0xffbb7b00);
			button.setClickable(false);
			
			button.setTextSize(record.m_nMainFont + 2);
			button.setGravity(Gravity.LEFT);
            button.setBackgroundResource(Pub.getDrawabelID (getContext(), "tzt_blank"));
		}	
        
		// IsInit is true here, so visibility is set without switching pages while the view is
		// still being built.
		CheckDoDispOnlyXxdl(true);
	}
	
	public void CreateMainView(int nCurrViewType) {
		// The current type is stored first so createReq on a reused child sees the new type.
		// Reused children get a fresh foreground request instead of being recreated.
		m_nCurrViewType = nCurrViewType;
		
		switch(m_nCurrViewType) 
		{ 
		default: 
		{
			// The default branch always builds a new page after InitInfo(1021) and keeps it in
			// m_vF10.
			record.InitInfo(1021);
			m_vMainView = this.record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,m_pView,
					m_nCurrViewType, m_pMainRect, false, false);
			m_vF10 = m_vMainView;
		}
			break;
		case 1025:
		{
			if (m_vFinance== null )
			{
				m_vMainView = this.record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,m_pView,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vFinance = (DetailsLauout)m_vMainView;
			}
			else
			{
				m_vMainView = m_vFinance;
				createReq(false);
			}    
		}
			break;
		case 1946: 
			{
				if (m_vWSTF10== null )
				{
					m_vMainView = this.record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,m_pView,
							m_nCurrViewType, m_pMainRect, false, false);
					m_vWSTF10 = (WebLayout)m_vMainView;
				}
				else
				{
					m_vMainView = m_vWSTF10;
					createReq(false);
				}    
			}
			break;
		case 1621: 
		{
			if (m_vXinXiDiLei== null )
			{
				m_vMainView = this.record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,m_pView,
						m_nCurrViewType, m_pMainRect, false, false);
				m_vXinXiDiLei = (WebLayout)m_vMainView;
			}
			else
			{
				m_vMainView = m_vXinXiDiLei;
				createReq(false);
			} 
		}
			break;
		case 1511:
		{
			// The 1511 page is rebuilt on every switch, and the previous instance is not reused.
			record.InitInfo(1511);
			m_vMainView = this.record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity,
					m_pView,
					m_nCurrViewType, m_pMainRect, false, false);
			m_vVipNews = (InformationLayout)m_vMainView;
		}
			break;
		} 
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// The old content view is removed first. The button is then found by an Integer tag equal
		// to the new type, and the switch runs on that tag.
		this.removeView(m_vMainView);
		m_nCurrViewType = nAction;
		Button btn = (Button)m_LayoutHqBar.findViewWithTag(m_nCurrViewType); 
		int tag = Pub.parseInt(btn.getTag().toString());
		
		switch(tag) 
		{ 
		case 1021: 
			{
				if (tag == nAction) 
				{
					CreateMainView(tag); 
					addView(m_vMainView);
				} 
			}
			break;
		case 1025:
			{
				if (tag == nAction) 
				{
					CreateMainView(tag); 
					addView(m_vMainView);
				} 
			}
			break;
		case 1621: 
			{
				if (tag == nAction) 
				{
					CreateMainView(tag); 
					addView(m_vMainView);
				} 
			}
			break;
		case 1511:
			{
				if (tag == nAction) 
				{
					CreateMainView(tag); 
					addView(m_vMainView);
				} 
			}
			break;
		case 1946: 
			{
				if (tag == nAction) 
				{
					// For a non-HuShen stock, m_vMainView points at the cached web view, but
					// nothing is added back. Only the dialog is shown.
					if(!record.IsHuShenStockType(FormBase.m_byteStockType))
					{
						m_nCurrViewType = tag;
						m_vMainView = m_vWSTF10;
						startDialog(tag, "", "此股票暂无图 表F10", 3);
					}
					else
					{
						CreateMainView(tag); 
						addView(m_vMainView);
					}				 
				} 
			}
			break;
		}
		// Runs for every tag, including ones the switch does not handle, which leave the content
		// area empty.
		RefreshLayout();
	} 
}
