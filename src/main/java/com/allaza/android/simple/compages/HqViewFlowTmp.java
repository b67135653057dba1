/*
 * Hosts a swipeable ViewFlow of child pages whose IDs depend on a configuration ID and the current
 * stock type. Refresh, repaint, send-state, back and button events are forwarded to whichever
 * child is shown. The constructor builds the static ids_trend list first, then onInit lays out the
 * flow, an optional circle indicator and an optional old-style toolbar, and picks the starting
 * child. createReq can replace the whole page when the stock switches between out-fund and other
 * types.
 */
package com.allaza.android.simple.compages;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.tool.CircleFlowIndicator;
import com.allaza.android.simple.tool.ViewAdapter;
import com.allaza.android.simple.tool.ViewFlow;
import com.allaza.android.simple.ui.ToolBar;

import java.util.LinkedList;

public class HqViewFlowTmp extends LayoutBase{
	
	/**
	 * Static child page IDs given to the adapter and the indicator. Every instance shares this
	 * list and each construction rebuilds it. onbtnClicked matches button actions against it.
	 */
	public static int[] ids_trend = null;
	public ViewFlow viewFlow;
	public boolean bShowTopBar = false;
	public int index = -1;
	public ViewGroupBase vgb;
	private String m_sToobar = "coml2";
	/**
	 * Stock type this page was last built for; -1 until a positive type is known. createReq
	 * compares it with FormBase.m_byteStockType to detect a switch.
	 */
	private int nCurrStockType = -1;
	/**
	 * Keeps the constructor's page type, because d.m_nPageType is overwritten with 1599 just
	 * before.
	 */
	private int	nLocalPageType;
	
	public HqViewFlowTmp(Activity context, View pView, int nPageType, CRect pBodyRect){
		super(context, pView, pBodyRect, nPageType, false);
		// Must run before onInit, which passes ids_trend to the adapter and the indicator.
		onInitIDSTrendList();
		d.m_nPageType=1599;
		nLocalPageType = nPageType;
		
		if ( FormBase.m_byteStockType > 0 )
			nCurrStockType = FormBase.m_byteStockType;
		Pub.SetParam("PARAM_HQMENUACTION",d.m_nPageType+"");
		// A MyScrollView contributes its inner view group; any other pView must itself be a
		// ViewGroupBase or the cast throws.
		vgb = (ViewGroupBase)(pView instanceof MyScrollView ? ((MyScrollView)pView).m_pViewGroup : pView);
		// Starts the timer only when none is running; createBackReq applies the same guard.
		if(RefreshTimer == null){
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		int Index = Rc.cfg.QuanShangID;
		record.m_pStockData = new StockData();
		onInit();
		setTitle();
		setToolBar();
		record.addRecentStock(new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType));
	}
	
	@Override
	public void createReq(boolean IsBg)
	{
		// With no known type, the code is looked up in the local user stock list. The first match
		// supplies code, name and type (text3 parsed as an int), and the title is refreshed.
		if ( nCurrStockType<=0 && record.m_pUserStockLocal!=null )
		{
			LinkedList<ListViewItem> m_StockInfo = 	record.m_pUserStockLocal.QueryUserStockLocal(FormBase.m_StockCode,1);	
			if ( m_StockInfo!=null && m_StockInfo.size()>0 )
			{
				FormBase.m_StockCode =  m_StockInfo.get(0).text1;
				FormBase.m_StockName = m_StockInfo.get(0).text2;
				FormBase.m_byteStockType = Pub.parseInt(m_StockInfo.get(0).text3);
				nCurrStockType = FormBase.m_byteStockType;
				setTitle();
			}
		}
		// Example: a single-entry ids_trend ({1601}) was built for an out-fund stock. If the new
		// type is not out-fund, the page changes to 1600 and returns, so viewFlow.createReq is
		// skipped. A multi-entry list with a new out-fund type changes to 1601 instead.
		if ( nCurrStockType>0 && nCurrStockType!=FormBase.m_byteStockType)
		{
			nCurrStockType = FormBase.m_byteStockType;
			if(ids_trend.length==1)
			{
				if(!record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					ChangePage(1600,false);
					return;
				}
			}
			else
			{
				if(record.IsOutFundStockType(FormBase.m_byteStockType))
				{
					ChangePage(1601,false);
					return;
				}
			}
		}
		viewFlow.createReq(IsBg);
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		if(RefreshTimer == null){
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		// Index -1 asks the flow for its currently shown child; the other forwarding methods use
		// the same call.
		CanvasInterface pCanvas = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
		if ( pCanvas!=null )
		pCanvas.createBackReq(IsBg);
	}
	
	@Override
	public int getPageType(){
		int nPageType = -1;
		// Returns -1 before onInit has created viewFlow or when there is no current child.
		// Otherwise it reports the child's page type, not this container's.
		if ( viewFlow==null )
			return nPageType;
		
		CanvasInterface pCanvas = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
		if ( pCanvas!=null )
			nPageType = pCanvas.getPageType();
		return nPageType;
	}

	@Override
	public void repaint(){
		super.repaint();
		CanvasInterface pCanvas = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
		if ( pCanvas!=null )
			pCanvas.repaint();
	}
	
	@Override
	public void setM_bHaveSending(boolean bHaveSending){
		super.setM_bHaveSending(bHaveSending);
		
		View pCanvas = viewFlow.getCurrentViewBase(-1);
		if ( pCanvas!=null )
		{
			// Only FormBase and LayoutBase children receive the flag; any other view is left
			// alone.
			if ( pCanvas instanceof FormBase ) 
				((FormBase)pCanvas).setM_bHaveSending(bHaveSending);
			else if ( pCanvas instanceof LayoutBase )
				((LayoutBase)pCanvas).setM_bHaveSending(bHaveSending);
		}
	}
	
	@Override
	public void onInit(){
	    // Indicator height is the larger of font height + 1 and Dip2Pix(m_nHqFont).
	    int dotheight=FormBase.GetFontHeight()+1;
	    if(dotheight < record.Dip2Pix(record.m_nHqFont))
	    	dotheight = record.Dip2Pix(record.m_nHqFont);
		boolean	bShowOldToolBar = Rc.cfg.QuanShangID == 2800 && Rc.cfg.IsPhone;
		if (bShowOldToolBar) {
			// Shrinks the body by one title height to leave room for the old toolbar added at the
			// end of onInit.
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - Rc.getTitleHeight());
		}
		
		// Starting child defaults to 1. Example: page type 1004 with an out-fund stock gives 0,
		// with any other stock 2.
		int nPos = 1;
		switch( nLocalPageType )
	    {
			case	1002:
			case	1003:
			case	1020:
			case	1024:
			case	1250:
			case	1252:
			case	1540:
			case	1541:
			case	1605:
			case	1627:
			{
				nPos=1;
			}
			break;
			case 	1004:
			case 	1031:
			case 	1032:
			case 	1033:
			case	1236:
			case	1237:
			case	1238:
			case	1239:
			case	1240:
			case	1241:
			case	1242:
					case   1604:
			{
				if(record.IsOutFundStockType(FormBase.m_byteStockType))
					nPos=0;
				else
					nPos=2;
			}
			break;
			case	1021:
			case	1025:
			case	1511:
			case 1621:
			case 1946:
			{
				nPos=0;
			}
			break;
			default:
			break;
	    }
		int tmpPos=Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED",true));
		// A stored selection of 0 or more overrides the switch. onInitIDSTrendList stores "0" for
		// two configuration IDs, so those always start at 0.
		if ( tmpPos>=0 )
			nPos = tmpPos;
	    
		viewFlow = new ViewFlow(getContext());
		
		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height());
		viewFlow.setLayoutParams(mainlp);
		this.addView(viewFlow);
		// The indicator is added only for non-out-fund stocks, where ids_trend holds several
		// pages.
		if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
			CircleFlowIndicator indic = new CircleFlowIndicator(Rc.m_pActivity);
			LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), dotheight);
			// The negative top margin pulls the indicator up by its own height, so it overlays the
			// bottom of the flow.
			dotlp.setMargins(0, -dotheight, 0, 0);
			indic.setLayoutParams(dotlp);
			viewFlow.setFlowIndicatorImg(ids_trend);
			viewFlow.setFlowIndicator(indic);
			this.addView(indic);
		}
        
		ViewAdapter ptViewAdapt = new ViewAdapter(Rc.m_pActivity, vgb,ids_trend,m_pBodyRect,bShowTopBar,0,nPos);
        viewFlow.setAdapter(ptViewAdapt,this,nPos);
        
        if (bShowOldToolBar) {
			ToolBar pOldToolBar = new ToolBar(Rc.m_pActivity, m_pView, d.m_nPageType, new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, Rc.getTitleHeight()));
			String s = "olduserstockbar";
			// d.m_nPageType is already 1599 when the constructor calls onInit, so that path takes
			// "olduserstockbar".
			if (d.m_nPageType == 1516 || d.m_nPageType == 1001)
				s = "oldselfstockbar";	
			pOldToolBar.setToolBar(Pub.SplitStr2Array(Rc.getMapValue().get(s, 3)));
			LinearLayout m_OldToolBarLayout = new LinearLayout(getContext());
			m_OldToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
			m_OldToolBarLayout.addView(pOldToolBar);
			this.addView(m_OldToolBarLayout);
		}
        
        if(Rc.IsSetRequestedOrientation()){
        	Rc.set_SCREEN_ORIENTATION_USER(this.m_pView);
        }

	}
	
	@Override
    public boolean onKeyUp(int key){	
		// Every key is reported as handled; only Back does anything.
		switch(key)
		{
			case KeyEvent.KEYCODE_BACK:
				BackPage();
				break;
		}
		return true;
	}
	@Override
	public void BackPage()
	{
		((CanvasInterface)viewFlow.getCurrentViewBase(-1)).BackPage();
	}
	
	@Override
	public void onbtnClicked(Button hs)
	{
		// 1108 re-requests data. 1119 is forwarded only when the child's page type is 1004, 1604
		// or 1601, and exceptions are printed.
		switch( hs.m_nAcrion )
	    {
			case	1108:
				createReq(false); 
				break;
			case	1000:
				super.onbtnClicked(hs); 
				break;
			case	1119:{
				try{
						CanvasInterface pCanvas = (CanvasInterface)viewFlow.getCurrentViewBase(-1);
						if ( pCanvas!=null && (pCanvas.getPageType()==1004||pCanvas.getPageType()==1604||
						pCanvas.getPageType()==1601) )
						{
							pCanvas.onbtnClicked( hs );
						}
					}catch( Exception e )
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				// Any other action cancels refresh timers unless it is 1514.
				if(hs.m_nAcrion!=1514)
					super.CancelRefreshTimer();
				int index = this.index;
				for(int i = 0 ; i < ids_trend.length ; i++){
					// An action matching an ids_trend entry goes to the current child, unwrapping
					// a MyScrollView, and stops there. Unmatched actions fall through to the base
					// class.
					if(hs.m_nAcrion == ids_trend[i]){
						View pView = viewFlow;
						if (viewFlow instanceof ViewFlow)
							pView = viewFlow.getCurrentViewBase(-1);
						if ( pView!=null )
						{
							if(pView instanceof MyScrollView){
								pView =  ((MyScrollView)pView).m_pView;
							}
							try{
								if(pView instanceof CanvasInterface){
							((CanvasInterface)pView).onbtnClicked(hs);
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						return ;
					}
				}
				super.onbtnClicked(hs); 
		}	
	}
	
	@Override
	public void CancelRefreshTimer() {
		// Routed through CancelAllRefreshTimer so every child's timer stops too.
		CancelAllRefreshTimer();
	}
	
	public void CancelAllRefreshTimer(){
		// Calls the base method directly; calling the override here would recurse.
		super.CancelRefreshTimer();
		if ( viewFlow instanceof ViewFlow )
		{
			int nCount = viewFlow.getViewsCount();
			// Visits each child by index, unwraps MyScrollView, and casts the result to
			// CanvasInterface.
			for (int i = 0; i < nCount; i++) {
				View pView = viewFlow.getCurrentViewBase(i);
				if ( pView!=null )
				{
					if(pView instanceof MyScrollView){
						pView =  ((MyScrollView)pView).m_pView;
					}
					((CanvasInterface)pView).CancelRefreshTimer();
				}
			}
			return;
		}
		if ( viewFlow instanceof CanvasInterface )
		{
			((CanvasInterface)viewFlow).CancelRefreshTimer();
		}
	}
	
	@Override
    public void setTitle() {
		// A title is set only on phone configurations.
		if (Rc.cfg.IsPhone){
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
	}
	
	@Override
	public void setToolBar(){
		// Button list comes from the map value stored under the m_sToobar key, split into an
		// array.
		m_arrButton = Pub.SplitStr2Array( Rc.getMapValue().get(m_sToobar,9) );
		super.setToolBar(m_arrButton);
	}
	
	private void onInitIDSTrendList(){
		// The list depends on configuration ID and stock type; for example, 2800 with a HuShen
		// type gives four IDs. An out-fund type yields the single {1601} in every branch, which
		// createReq and onInit depend on.
		if(Rc.cfg.QuanShangID == 2800){
			if(record.IsHuShenStockType(FormBase.m_byteStockType)){
				ids_trend = new int[]{1600,1601,1602,1995};
			}else if(record.IsOutFundStockType(FormBase.m_byteStockType)){
				ids_trend = new int[]{1601};
			}else
				ids_trend = new int[]{1600,1601,1602};
			Pub.SetParam("PARAM_INFO_SELEETED", "0");
		}else if(Rc.cfg.QuanShangID == 1602){
			if(record.IsOutFundStockType(FormBase.m_byteStockType))
				ids_trend = new int[]{1601};
			else
				ids_trend = new int[]{1600,1601,1602,1039};
			Pub.SetParam("PARAM_INFO_SELEETED", "0");
		}else{
			if(record.IsOutFundStockType(FormBase.m_byteStockType))
				ids_trend = new int[]{1601};
			else
				ids_trend = new int[]{1602,1600,1601};
		}
	}
}
