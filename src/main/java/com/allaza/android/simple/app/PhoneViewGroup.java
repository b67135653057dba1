/*
 * Hosts one current page view for a phone screen, together with title bar, tool bar and progress
 * views, and places each child by the numeric tag it was added with. setRect builds the bars and
 * the first page. ChangePage, BackPage and ChangeFullScreenPage replace m_vCommView, first giving
 * the outgoing view to manager.addPage when it is to be kept. The HaveNot* queries read flags from
 * the current page's data object; onLayout uses them to decide how far the body stretches, and the
 * page swaps use them to decide which bars show. The bar show and hide methods call onLayout
 * directly with all-zero bounds, which forces the tag-driven placement.
 */
package com.allaza.android.simple.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.layout.InfoContent;
import com.allaza.android.simple.layout.InformationLayout;
import com.allaza.android.simple.layout.TitleLayout;
import com.allaza.android.simple.layout.WebLayout;

@SuppressLint("WrongCall")
public class PhoneViewGroup extends ViewGroupBase {
	public CRect		m_pTopHqRect;
	public CRect		m_pRightHqRect;

	public View		m_vPreLoading;

	public PhoneViewGroup(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}

	public PhoneViewGroup(Context context, AttributeSet attrs){
		super(context,attrs);
	}

	public PhoneViewGroup(Context context) {
		super(context);
	}

	@Override
	public void setRect(CRect rect, int nPageType) {
		super.setRect(rect, nPageType);
		// Spinner size is half the title bar height and serves as both its width and height in
		// onLayout.
		ProgressBarSize    = Rc.getTitleHeight() / 2;	// 转圈按钮大小

		// Under config ID 2900 no bars are built, and page type 2049 is kept as it is.
		if(Rc.cfg.QuanShangID!=2900)
		{
			if(nPageType!=2004)
				InitBar();

			// Page type 2049 is swapped for the start home page, so both the created page and its
			// tag carry the start page's type.
			if( nPageType == 2049 ) {
				nPageType = Pub.m_nStartHomePage;
			}
		}

		// The first page spans the whole canvas and is tagged with its page type string, which
		// onLayout parses to choose its slot.
		m_vCommView = manager.createPage(Rc.m_pActivity,this, nPageType,new CRect(0,0,Rc.GetCanvasWidth(),Rc.GetCanvasHeight()),false,true);
		addView(m_vCommView,""+nPageType);
	}


	@Override
	protected void onResume(){
		if( m_vCommView != null )
			this.getCanvasInterface(m_vCommView).onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if( m_vCommView != null )
			this.getCanvasInterface(m_vCommView).onActivityResult(requestCode, resultCode, data);
	}

	public boolean IsProgressBarCenter()
	{
		// Centres the spinner for page type 2004 or config IDs 1602 and 1300; otherwise onLayout
		// pins it beside the title bar's scroll position.
		return (getDd(m_vCommView).m_nPageType==2004 ||
				Rc.cfg.QuanShangID == 1602 ||
				Rc.cfg.QuanShangID == 1300);
	}
	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A bottom edge strictly between 0 and the canvas height goes to the base layout; a
		// full-height pass, or the zero bounds from the bar toggles, runs the tag-driven placement
		// below.
		if( b > 0 && b != Rc.GetCanvasHeight() && b <= Rc.GetCanvasHeight() ) {
			super.onLayout(changed, l, t, r, b);
		} else {
			int nCount = getChildCount();
			for (int i = 0; i < nCount; i++) {
				View v = getChildAt(i);
				CRect tmprect;
				// Every child needs a non-null tag, because the tag text chooses the case below.
				int tag=Pub.parseInt(v.getTag().toString());
				switch(tag){
				case 999:
					if(Rc.cfg.IsPhone&&!IsProgressBarCenter()){
						v.measure(ProgressBarSize, ProgressBarSize);
						// Spinner sits just left of the title bar's scroll position; with size 20
						// and position 300 it spans x 280 to 300 and y 10 to 30.
						int x=((TitleLayout)m_vTitleBar).getScrollBarPos()-ProgressBarSize;
						v.layout(x,
								 ProgressBarSize/2,
								 x+ProgressBarSize,
								 ProgressBarSize*3/2);
					}else{
						v.measure(ProgressBarSize, ProgressBarSize);
						// Centred spinner: with a 400 by 600 body and size 20 it spans x 190 to
						// 210 and y 290 to 310.
						v.layout((m_pBodyRect.Width() - ProgressBarSize) / 2,
								 (m_pBodyRect.Height() - ProgressBarSize) / 2,
								 (m_pBodyRect.Width() + ProgressBarSize) / 2,
								 (m_pBodyRect.Height() + ProgressBarSize) / 2);
					}
					break;

				case 1099:
					if(Rc.cfg.QuanShangID!=2900)
					{
						v.measure(m_pScollBarRect.Width(), m_pScollBarRect.Height());
						v.layout(m_pScollBarRect.left, m_pScollBarRect.top,
								m_pScollBarRect.right, m_pScollBarRect.bottom);
					}
					break;

				case 1501:
					if( Rc.cfg.QuanShangID!=2900 ) {
						v.measure(m_pTitleBarRect.Width(), m_pTitleBarRect.Height());
						v.layout(m_pTitleBarRect.left, m_pTitleBarRect.top,
								m_pTitleBarRect.right, m_pTitleBarRect.bottom);
					}
					break;
				case 1502:
					if(Rc.cfg.QuanShangID!=2900){
						v.measure(m_pToolBarRect.Width(), m_pToolBarRect.Height());
						v.layout(m_pToolBarRect.left, m_pToolBarRect.top,
								m_pToolBarRect.right, m_pToolBarRect.bottom);
					}
					break;

				// Page type 2004 uses its own body rectangle, and a MyScrollView wrapper uses the
				// rectangle of the page it wraps.
				case 2004:
					if( v instanceof MyScrollView )
					{
						CRect rect=((LayoutBase)(((MyScrollView)v).m_pView)).m_pBodyRect;
						v.measure(rect.Width(),rect.Height());
						v.layout(rect.left,rect.top,rect.right,rect.bottom);
					}
					else
					{
						CRect rect=((LayoutBase)(v)).m_pBodyRect;
						v.measure(rect.Width(),rect.Height());
						v.layout(rect.left,rect.top,rect.right,rect.bottom);
					}
					break;
				default:
					// Other pages fill the body width from the title bar's bottom (its top when
					// that bar is hidden) down to the tool bar's bottom when that bar is hidden,
					// or else the body bottom.
					tmprect=new CRect(m_pBodyRect.left,
							HaveNotTitleBar() ? m_pTitleBarRect.top:m_pTitleBarRect.bottom,
									m_pBodyRect.right,
									HaveNotToolBar() ? m_pToolBarRect.bottom:m_pBodyRect.bottom);
					if( Rc.cfg.QuanShangID!=2900 ) {
						// Where bars exist, a visible tool bar cuts the bottom to its top, and a
						// visible scroll bar cuts further, but only for CanvasInterface pages.
						if(!HaveNotToolBar())
							tmprect.bottom = m_pToolBarRect.top;
						if(!HaveNotScollBar())
							if(v instanceof CanvasInterface )
								tmprect.bottom = m_pScollBarRect.top;
					}
					v.measure(tmprect.Width(), tmprect.Height());
					v.layout(tmprect.left, tmprect.top,
							tmprect.right, tmprect.bottom);
					break;

				case 1587:
				case 1588:
					// Full-screen tags fill the landscape rectangle from the origin and move the
					// spinner two sizes in from its right edge; any exception from placing the
					// spinner is discarded.
					v.measure(m_pLandScapeRect.Width(), m_pLandScapeRect.Height());
					tmprect=new CRect(0,0, m_pLandScapeRect.Width(), m_pLandScapeRect.Height());
					v.layout(tmprect.left, tmprect.top,
							tmprect.right, tmprect.bottom);
					try{
						int x=m_pLandScapeRect.Width()-ProgressBarSize*2;
						m_vProgressBar.layout(x,
								ProgressBarSize/2,
								x+ProgressBarSize,
								ProgressBarSize*3/2);
					}catch(Exception e){}
					break;
				}
			}
		}
	}
	public void ShowTitleBar() {
		m_vTitleBar.setVisibility(View.VISIBLE);
		// Zero bounds force the tag-driven branch of onLayout, so children are placed again at
		// once.
		this.onLayout(true, 0, 0, 0, 0);
	}

	@SuppressLint("WrongCall")
	public void HideTitleBar() {
		m_vTitleBar.setVisibility(View.GONE);
		this.onLayout(true, 0, 0, 0, 0);
	}

	public void ShowToolBar() {
		m_vToolBar.setVisibility(View.VISIBLE);
		this.onLayout(true, 0, 0, 0, 0);
	}

	@SuppressLint("WrongCall")
	public void HideToolBar() {
		m_vToolBar.setVisibility(View.GONE);
		this.onLayout(true, 0, 0, 0, 0);
	}

	@Override
	public void onButtonClick(String sName)
	{
	}
/*
 * 页面切换 d:页面所需数据
 * */
	@Override
	public void ChangePage(Dd d,View v,int nToPageType, String infostring, boolean bSavePage, boolean bViewFlow) {
		// Asking for the start home page while already on it stops here unless
		// getActionWithCheckWebUpVersion allows it.
		if( nToPageType == Pub.m_nStartHomePage && !Rc.cfg.m_bUIInterface ) {
			if( Pub.parseInt(m_vCommView.getTag().toString()) == nToPageType ) {
				if( !Rc.getActionWithCheckWebUpVersion(Pub.m_nStartHomePage) ) {
					return;
				}
			}
		} else {
			// Page type 1543 is never opened through this path.
			if(nToPageType == 1543 ) {
				return;
			}

			// The current page type is stored before a trend page opens.
			if (IsTrendPageType(nToPageType)) {
				// 记录一下
				if( m_vCommView != null && m_vCommView.getTag() != null ) {
					nPageTypeBeforeTrend = Pub.parseInt(m_vCommView.getTag().toString());
				}
			}
		}
		Dd dd = this.getDd(this.m_vCommView);
		View tmpView = null;
		View fbView = null;

		if( m_vTitleBar==null || m_vToolBar==null )
		{
			InitBar();
		}

		boolean bPreLoading = false;
		// A preloaded view whose tag matches the target is reused instead of building a new page.
		if( m_vPreLoading != null && m_vPreLoading.getTag() != null
				&& Pub.parseInt(m_vPreLoading.getTag().toString())==nToPageType )
		{
			bPreLoading = true;
			tmpView = m_vPreLoading;
			fbView = tmpView;
		}

		if(!bPreLoading) {
			// Base views and pages accepted by the trade-table or user-stock-table checks are
			// built directly at the body rectangle; others are wrapped in a MyScrollView, and its
			// inner view is what gets saved.
			if( IsBaseView(nToPageType)
					|| Rc.GetIns().getActionWithTradeTable(nToPageType)
					|| Rc.GetIns().getActionWithUserStockTable(nToPageType)
					) {
				tmpView = manager.createPage(Rc.m_pActivity, this, nToPageType,
						this.m_pBodyRect, false , bViewFlow);
				fbView = tmpView;
			} else {
				if( Rc.GetIns().getActionWithTradeTable(nToPageType)
					|| Rc.GetIns().getActionWithUserStockTable(nToPageType)
						) {
					boolean bDZQuery = !Rc.GetIns().m_bUIInterface;
					tmpView = manager.createPage(Rc.m_pActivity, this, nToPageType,
							this.m_pBodyRect, false , bDZQuery);
					fbView = tmpView;
				} else {
					tmpView = new MyScrollView(Rc.m_pActivity, this, this.manager,
							this.m_pBodyRect, nToPageType,false,bViewFlow);
					fbView = ((MyScrollView) tmpView).m_pView;
				}
			}
		}

		// The outgoing page's refresh timer is cancelled before the swap.
		CancelRefreshTimer(m_vCommView);

		if(tmpView != null && fbView != null ) {
			// Opening the start home page keeps no record of the current page, except under config
			// ID 2700.
			if (nToPageType == Pub.m_nStartHomePage && Rc.cfg.QuanShangID != 2700) {
				bSavePage = false;
			}

			// 先保存position
			if (dd != null && bSavePage ) {
				// The save key is the old page type followed by infostring; type 1200 with "abc"
				// gives "1200abc".
				manager.addPage(m_vCommView, fbView, "" + dd.m_nPageType+(infostring==null ? "" : infostring),false,false);
			}

			removeView(m_vCommView);
			m_vCommView = null;
			System.gc();
			m_vCommView = tmpView;
			Dd newd = this.getDd(m_vCommView);
			// The new view is tagged with its page type, or an empty string when it has no data
			// object.
			String s = (newd == null) ? "" : "" + newd.m_nPageType;
			addView(m_vCommView,s);
			// 重新调整title,tool显示
			if (this.HaveNotTitleBar()) {
				this.HideTitleBar();
			} else {
				this.ShowTitleBar();
			}

			if (this.HaveNotToolBar()) {
				this.HideToolBar();
			} else {
				this.ShowToolBar();
			}
		}
	}

	public void ChangeFullScreenPage(int nToPageType, boolean bSaved)
	{
		if( Rc.GetIns().m_bUIInterface ) {
			// With m_bUIInterface the body and landscape rectangles become the full canvas.
			// Otherwise width and height swap: a 720 by 1200 canvas with status heights 50 and 40
			// gives a landscape rectangle 1290 wide and 670 high.
			m_pLandScapeRect = m_pBodyRect = new CRect( 0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight() );
		} else {
			m_pLandScapeRect = new CRect( 0, 0, Rc.GetCanvasHeight() + (Rc.GetIns().getTopStatusHeight() +Rc.GetIns().getBottomStatusHeight()), Rc.GetCanvasWidth() - Rc.GetIns().getTopStatusHeight() );
		}
		View tmpView = null;
		View fbView = null;
		if( Rc.cfg.QuanShangID==3200){
			tmpView = manager.createPage(Rc.m_pActivity, this, nToPageType,
					m_pLandScapeRect, false , true);
		}else{
			tmpView = manager.createPage(Rc.m_pActivity, this, nToPageType,
					m_pLandScapeRect, false , true);
		}
		
		tmpView.setLayoutParams(new ViewGroup.LayoutParams(
				m_pLandScapeRect.Width(),m_pLandScapeRect.Height()));
		fbView = tmpView;

		CancelRefreshTimer(m_vCommView);

		if(tmpView != null && fbView != null ) {
			if( bSaved ) {
				// When saving, the current view is stored under its own tag string.
				manager.addPage(m_vCommView, fbView, "" + m_vCommView.getTag().toString(),false,true);
			}
			RemoveAllViews(null);
			m_vCommView = tmpView;
			Dd newd = this.getDd(m_vCommView);
			String s = (newd == null) ? "" : "" + newd.m_nPageType;
			
			// 非全屏页面类型时按 1587 处理
			if(Pub.parseInt(s)!=1587 && Pub.parseInt(s)!=1588){
				s="1587";
			}
			addView(m_vCommView,s);

			m_vTitleBar.setVisibility(View.GONE);
			m_vToolBar.setVisibility(View.GONE);
		}

		// Runs the tag-driven layout so the new page takes the landscape rectangle.
		this.onLayout(true, 0, 0, 0, 0);
	}

	@Override
	public void addPage()
	{
		// Web, information and info-content pages add their info string to the key, a null info
		// string counts as empty, and other pages are keyed by tag alone.
		String infostring = "";
		if( this.m_vCommView instanceof WebLayout ) {
			infostring = ((WebLayout) m_vCommView).getInfoString();
		} else {
			if( this.m_vCommView instanceof InformationLayout ) {
				infostring = ((InformationLayout) m_vCommView).getInfoString();
			} else {
				if( this.m_vCommView instanceof InfoContent ) {
					infostring = ((InfoContent) m_vCommView).getInfoString();
				}
			}
		}

		if( infostring == null ) infostring = "";

		manager.addPage(m_vCommView, null, "" + m_vCommView.getTag().toString()+infostring, false,true);
	}

	@Override
	public void BackPage(View v,String sPageType) {
		// A null view leaves the current page in place.
		if(v!=null){
			CancelRefreshTimer(m_vCommView);
			removeView(m_vCommView);
			m_vCommView = null;
			System.gc();
			m_vCommView = v;
			addView(m_vCommView,"");
			// 重新调整title,tool显示
			if (this.HaveNotTitleBar()) {
				this.HideTitleBar();
			} else {
				this.ShowTitleBar();
			}
	
			if (this.HaveNotToolBar()) {
				this.HideToolBar();
			} else {
				this.ShowToolBar();
			}
		}
	}

	/**
	 * With no current page or no data object this returns false, so the title bar is treated as
	 * present.
	 */
	public boolean HaveNotTitleBar() {
		Dd d = null;
		boolean bRet = false;
		if (m_vCommView != null) {
			d = getDd(m_vCommView);
		} else {
			return bRet;
		}

		if (d == null)
			return bRet;
		bRet = d.m_bHaveNotTtitleBar;
		return bRet;
	}
	@Override
	public boolean HaveNotToolBar() {
		Dd d = null;
		boolean bRet = false;
		if (m_vCommView != null) {
			d = getDd(m_vCommView);
		} else {
			return bRet;
		}

		if (d != null)
			bRet = d.m_bHaveNotToolBar;
		// Config-specific rules can force the tool bar hidden even when the page flag says it
		// should show.
		bRet=IsHideToolBarWithSc(bRet);
		return bRet;
	}
	public boolean IsHideToolBarWithSc(boolean bRet){
		switch (Rc.cfg.QuanShangID) {
		case 1600:
		case 1602:
			// For config IDs 1600 and 1602 with m_bUIInterface, the tool bar hides when
			// getActionWithJYLogin(type, 1) holds or the page type is one of the five listed;
			// otherwise the incoming value stands.
			if(Rc.cfg.m_bUIInterface && getDd(m_vCommView) != null){
				if(Rc.getActionWithJYLogin(getDd(m_vCommView).m_nPageType,1)){
					return true;
				}else{
					switch (getDd(m_vCommView).m_nPageType) {
					case 1017:
					case 1018:
					case 1026:
					case 1030:
					case 1968:
						return true;
					}
				}
			}
			break;
		default:
			break;
		}
		return bRet;
	}

	public boolean HaveNotScollBar() {
		Dd d = null;
		boolean bRet = false;
		if (m_vCommView != null) {
			d = getDd(m_vCommView);
		} else {
			return bRet;
		}
		if (d == null)
			return bRet;
		bRet = d.m_bHaveNotScollBar;
		return bRet;
	}

	@Override
	public void BackFromActivity(int nPageType){
		// Reopens through ChangePage with saving on, and only when the current page has a data
		// object.
		Dd d=getDd(m_vCommView);
		if( d != null ) {
			ChangePage(d,this.m_vCommView,nPageType,"", true, true);
		}
	}


	public void InitBar()
	{
		// Existing bars are only made visible again. Otherwise both are created at their
		// rectangles and tagged 1501 and 1502, so onLayout can place them.
		if( m_vTitleBar != null && m_vToolBar != null ) {
			m_vTitleBar.setVisibility(View.VISIBLE);
			m_vToolBar.setVisibility(View.VISIBLE);
		} else {
			m_vTitleBar = manager.createPage(Rc.m_pActivity,this, 1501,this.m_pTitleBarRect,false, true);
			this.addView(m_vTitleBar,"1501");

			m_vToolBar = manager.createPage(Rc.m_pActivity,this, 1502,this.m_pToolBarRect,false, true);
			this.addView(m_vToolBar,"1502");

			switch(Rc.cfg.QuanShangID){
			}
		}
	}


	@Override
	public void resetFont(){
		((TitleLayout)m_vTitleBar).resetFont();
	}
}
