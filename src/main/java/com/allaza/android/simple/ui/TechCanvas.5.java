package com.allaza.android.simple.ui;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.compages.LandScapeLayout;
import com.allaza.android.simple.tool.TztLog;
import java.util.Vector;

// This file shows part of the TechCanvas class: the touch handling, the option menus,
// the request and data callbacks, and the indicator and range calculations.
// Members used here, declared elsewhere in the class:
//   public void RefreshTradeStockInfo()
//   public boolean onKeyUp(int keyCode)
//   public void CaltAfterGetData()
//   public int[] CalculatIndicateCircles(int nIndex)
//   private int CaltDispLen()
//   private int CaltPageCount()
//   private int CaltDispStartPos()
//   private void CalculatRealTimeHQ()
//   private void CalculatMACD(TechData lData, int nStart, int nLen, int[] nCircles)
//   private void CalculatKDJ(TechData lData, int nStart, int nLen, int[] nCircles)
//   private void CalculatPSY(TechData lData, int nStart, int nLen, int[] nCircles)
//   private void CalculatBOLL(TechData lData, int nStart, int nLen, int[] nCircles)
//   public void CalculatCCI(TechData lData, int nStart, int nLen, int[] nCircles)
//   CalculatRSI, CalculatVolume, CalculatWR, RefreshYunChouWeiWoInfo, ZFXFCalculatQuanXian,
//   ZFXF_CalculatZhiJinZhiShuZhiBiao, getEveryQuJian, getPageSize, getReqCount, getTechData2013,
//   getYunChouWeiWoZhiBiao, getZhiJinZhiShuZhiBiao, setTechReq, setYunChouWeiWo
public class TechCanvas extends TrendBase{
	private String m_CurrStockCode;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	public CanvasInterface m_canvas;
	public int[] m_nKLineWidthArray = new int[]{record.Dip2Pix(3),record.Dip2Pix(5),record.Dip2Pix(7),
			record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 3;
	public TechData m_TechData;
	public int m_nPageSize,m_nPageCount,m_nPageIndex;
	public int m_nDispStartPos;
	private TechResultData m_pResultData;
	private TechXYPos m_pXYPos;
    private Vector<DateRect> m_rectMap = new Vector<DateRect>();
	public int m_nCycle;
	public int m_nEndPos;

    private class DateRect {
    	protected CRect m_rect;  
        protected String m_date;
         
        public DateRect(long date, CRect rect) {  
        	m_rect = rect;
            m_date = date + "";
        }  
    }
	
	public void dealTouchDown(int x, int y, MotionEvent event) {
		if(m_nAnsCount>0 && (pageData.m_nPageType != 1004 || m_rVolume != null)){
			// A touch counts toward bar i from x[i]-half up to x[i+1]-half, so each bar owns the
			// strip starting half a width to its left. A width of 1 gives half 0. For example, a
			// width of 18 px gives half 9.
			int nHalfWidth = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex]/2;
			// Any touch right of the last visible bar's left edge selects that bar. Indices are
			// stored as absolute positions, which are local plus m_nDispStartPos.
			if(x>=m_pXYPos.m_x[CaltDispLen()-1]-nHalfWidth)
				m_nSelIndex = CaltDispLen()-1+m_nDispStartPos;
			else{
				// A touch left of the first bar's strip matches nothing and leaves m_nSelIndex
				// unchanged.
				for(int i=0;i<CaltDispLen()-1;i++){
					if(x>=m_pXYPos.m_x[i]-nHalfWidth && x<=m_pXYPos.m_x[i+1]-nHalfWidth){
						m_nSelIndex = i+m_nDispStartPos;
						break;
					}
				}
			}
			
			// -1 marks a touch outside the price area.
			if(y>=m_rPrice.top&&y<=m_rPrice.bottom)
				m_nTechYPos = y;
			else
				m_nTechYPos = -1;
			
			CalculatRealTimeHQ();
			if(pageData.m_nPageType==1606)
				InBsPoint(x, y, m_nSelIndex);
			repaint();
		}
	}
	
	private void InBsPoint(int x, int y, int nPos){
		DateRect tmpRect = null;
		// Iterates over a copy so changes to m_rectMap during the loop do not disturb it.
		Vector<DateRect> rectVector = (Vector<DateRect>) m_rectMap.clone();
		boolean bTruePoint = false;
		for(int i=0;i<rectVector.size();i++){
			tmpRect = rectVector.elementAt(i);
			// A hit needs both the selected bar's date and an x inside the rect's horizontal span.
			// y is not tested.
			if(tmpRect.m_date.equals(m_TechData.m_lDate[nPos]+"") && x>=tmpRect.m_rect.left && x<=tmpRect.m_rect.right){
				bTruePoint = true;
				break;
			}
		}
		if(bTruePoint){
			if(tmpRect!=null)
				Pub.SetParam("PARAM_DATE", tmpRect.m_date);
			m_canvas.createReq(false);
		}
	}
	
	public boolean ZuoYouFanYe(int x,int y){
		boolean bCheck = false;
		// Each edge button is as wide as an eight-character string.
		int btnWidth = (int) getStringWidth("20111234");
		// Returns true for any touch in the strip below the volume area, even when neither edge
		// button is hit.
		if(y >= m_rVolume.bottom && y <= m_pBodyRect.bottom){
			bCheck = true;
			if(x <= btnWidth){
				// Sets the selection before the key is handled. For example, 200 answers, page
				// size 60 and page index 0 give 140.
				m_nSelIndex = m_nAnsCount - m_nPageSize*(m_nPageIndex+1);
				onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
			}
			else if(x >= GetBodyWidth()-btnWidth){
				m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
				onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
		}
		return bCheck;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		menu.clear();
		// Out-fund stock types get no menu, and false is returned.
		if(record.IsOutFundStockType(FormBase.m_byteStockType))
			return false;
		addCircleSubMenu(menu, 1, pageData.m_nPageType);
		addIndicateSubMenu(menu, 2, pageData.m_nPageType);
		addMenuItem(menu, 4, 1027);
		addMenuItem(menu, 6, 1000);
		return true;
	};

	public void addCircleSubMenu(android.view.Menu menu,int order,int pageType) {
		// Item id minus 10 becomes m_nCycle, so id 19 gives cycle 9 and id 11 gives cycle 1.
		// Display order differs from id order.
		SubMenu menuSubTrade = menu.addSubMenu(Menu.NONE, 0, order,"\u5468\u671f\u5207\u6362");
		menuSubTrade.add(3, 10, 0, "\u65e5\u7ebf");
		menuSubTrade.add(3, 19, 1, "\u4e00\u5206\u949f");
		menuSubTrade.add(3, 11, 2, "\u4e94\u5206\u949f");
		menuSubTrade.add(3, 12, 3, "\u5341\u4e94\u5206\u949f");
		menuSubTrade.add(3, 13, 4, "\u4e09\u5341\u5206\u949f");
		menuSubTrade.add(3, 14, 5, "\u516d\u5341\u5206\u949f");
		menuSubTrade.add(3, 15, 6, "\u5468\u7ebf");
		menuSubTrade.add(3, 16, 7, "\u6708\u7ebf");
	}
	
	public void addIndicateSubMenu(android.view.Menu menu,int order,int pageType) {
		// Item id minus 100 becomes m_nIndicate, so these items give 3 to 9.
		SubMenu menuSubTrade = menu.addSubMenu(Menu.NONE, 1118, order,"\u6307\u6807\u5207\u6362");
		menuSubTrade.add(4, 103, 103, "\u6210\u4ea4\u91cf\u5e73\u5747");
		menuSubTrade.add(4, 104, 104, "MACD");
		menuSubTrade.add(4, 105, 105, "KDJ");
		menuSubTrade.add(4, 106, 106, "RSI");
		menuSubTrade.add(4, 107, 107, "WR");
		menuSubTrade.add(4, 108, 108, "PSY");
		menuSubTrade.add(4, 109, 109, "BOLL");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items handled by the base class skip this handling.
		if(super.onOptionsItemSelected(item))
			return false;
		int nItemId = item.getItemId();
		// ids 10..19 switch the cycle, ids 100..119 switch the indicator
		if(nItemId>=10&&nItemId<=19){
			// A cycle change resets paging and selection and drops the data, so the next response
			// rebuilds from scratch.
			m_nCycle = nItemId-10;
			m_nStartPos = 0;
			m_nPageIndex=0;
			m_nSelIndex = 0;
			m_nEndPos = getReqCount(0);
			m_TechData = null;
			createReq(false);
		}else if(nItemId>=100&&nItemId<=119){
			m_nIndicate = nItemId-100;
			CalculatIndicate();
			repaint();
		}
		return false;
	}
	
	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}
	
	public void setTechDate(String[] YearDate){
		m_TechData.m_pBS = YearDate;
	}
	
	@Override
	public void createReq(boolean bgflag) {
		if (record.CheckLoginPopupWindow(pageData.m_nPageType, bgflag, record
				.getViewGroup(m_pView)))
			return;
		if(Rc.IsSetRequestedOrientation()){
			PhoneViewGroup pViewGroup = (PhoneViewGroup) record.getViewGroup(m_pView);
			if (pViewGroup.m_vCommView instanceof HqViewFlow
					|| pViewGroup.m_vCommView instanceof LandScapeLayout 
					|| pViewGroup.m_vCommView instanceof TrendCanvas
					|| pViewGroup.m_vCommView instanceof TechCanvas  
					|| (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pViewGroup) )) {
				Rc.set_SCREEN_ORIENTATION_USER(m_pView);
			}
		}
		
		// With no current code yet, the stock code is adopted and stock info is refreshed instead
		// of sending a request. Request 64 is sent only when the code is unchanged.
		boolean bEmptyStockCode = false;
		if(Pub.IsStringEmpty(m_CurrStockCode)){
			bEmptyStockCode = true;
			m_CurrStockCode = m_StockCode;
		}
		if(bEmptyStockCode || Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}else{
			{
				// Set before sending. It is cleared in initData and when an action 32 answer
				// arrives.
				m_bHaveSending = true;
				Req req = new Req(64, 0, this);
				if(req != null){
					req.IsBg = bgflag;
					req.sendData();
				}
			}
		}
	}
	
	@Override
	public void createBackReq(boolean bgflag) {
		// The refresh timer starts once, and only for page types allowed to refresh.
		if(RefreshTimer==null && Rc.CanRefreshTimer(pageData.m_nPageType))
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		super.createBackReq(bgflag);
		createReq(bgflag);
	}

	@Override
	public void ResizePage(CRect rBodyRect,String strStockCode) {
		if (null != rBodyRect)
			m_pBodyRect = rBodyRect;
		doubleTouchResize();
		if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}
	
	private void CalculatDpcw(TechData cTechData,CRect rRect,int nStartPos,int nDispLen){
		if(nDispLen==0||cTechData==null) return;
		// Values are scaled as parts of 100 of the rect height, with integer division. A height of
		// 250 gives 2 px per unit. Under 100 px, every point sits on the bottom line.
		int nValueHight = rRect.Height()/100;
		int y = rRect.top+rRect.Height();
		int x = 0;
		for(int i=nStartPos;i<nStartPos+nDispLen;i++){
			m_pResultData.m_iLine1[x] = cTechData.m_lDpcw[i];
			m_pXYPos.m_yiLine1[x] = (int) (y - nValueHight*cTechData.m_lDpcw[i]);
			x++;
		}
	}
	
	public void CalculatIndicate(){
		// The result arrays are reallocated to the current display length on every call.
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];

		// Page types 1604 and 1606 skip indicator lines but still update the real-time quote.
		if(pageData.m_nPageType != 1604 && pageData.m_nPageType != 1606){
			if(m_bIsShowJczb && m_bIsDpcw){		//显示大盘成交分布情况
				CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen());
			}else{
				switch (m_nIndicate) {
				case 3:
					CalculatVolume(m_TechData,m_rVolume,m_nDispStartPos,CaltDispLen(),m_lMaxVolume);
					break;
				case 4:
					CalculatMACD(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 5:
					CalculatKDJ(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 6:
					CalculatRSI(m_TechData,m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 7:
					CalculatWR(m_TechData,m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 8:
					CalculatPSY(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 9:
					CalculatBOLL(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 10:
					CalculatCCI(m_TechData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				case 11:
					ZFXF_CalculatZhiJinZhiShuZhiBiao(m_cZFXFTechZhiBiaoData, m_nDispStartPos,CaltDispLen(),CalculatIndicateCircles(m_nIndicate));
					break;
				// An unknown indicator falls back to 3 and recomputes. The recursion ends because
				// 3 is handled.
				default:
					m_nIndicate = 3;
					CalculatIndicate();
					break;
				}
			}
		}
		CalculatRealTimeHQ();
	}

	private void initRect() {
		if(m_TechData == null)
			return;
		m_nPageSize = getPageSize("");
		m_nPageCount= CaltPageCount();
		if(m_nPageIndex>=m_nPageCount)
			m_nPageIndex=m_nPageCount;
		
		m_nDispStartPos = CaltDispStartPos();
		try {
			// The reference close is the bar before the first visible one, or the first bar when
			// the display starts at 0. A failure is only logged.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos-(m_nDispStartPos>0 ? 1 : 0)];
		} catch (Exception e) {
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());
		getEveryQuJian();
		
		boolean bHuoBi = record.IsHuoBiOutFundStockType(FormBase.m_byteStockType);
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		int x = 0;
		if(m_TechData != null){
			for(int i=m_nDispStartPos;i<m_nDispStartPos+CaltDispLen();i++){
				// For this fund type, both close and m_lTotal feed the price range.
				if(bHuoBi){
					if(m_TechData.m_lClosePrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
					// 0 stands for an unset minimum, so a real 0 value is overwritten by the next
					// bar.
					if(m_TechData.m_lClosePrice[i]<m_lMinPrice||m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i]<m_lMinPrice||m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lTotal[i];
					
				}else{
					if(m_TechData.m_lMaxPrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if(m_TechData.m_lMinPrice[i]<m_lMinPrice||m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}
				if(m_TechData.m_lTotal[i]>m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];
				m_pResultData.m_lDate[x] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[x] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[x] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[x] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[x] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[x] = m_TechData.m_lTotal[i];
				x++;
			}
		}
		// The range is kept at least 4 units high. For example, max 1000 and min 998 give min 996.
		if(m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;

		if(record.m_bZFXFYunChouWeiWou == 1){
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
		
			// With no source data, the result arrays stay allocated but zero-filled.
			if(m_cZFXFTechYunChouWeiWouData == null){
				return;
			}
			
			int index = 0;
			// Finds the last source row dated like the first visible bar. If none matches, index
			// stays 0.
			for(int i=0; i<m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++){
				if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]){
					index = i;
				}
			}
		
			// Exceptions here are discarded silently.
			try {
				for(int j=0; j<m_pResultData.m_lDate.length; j++){
					// Source rows are consumed in step with visible dates. On a mismatch the row
					// is zeroed, but both trend lines carry the previous matched row, or row 0.
					if(index < m_cZFXFTechYunChouWeiWouData.m_lDate.length && m_cZFXFTechYunChouWeiWouData.m_lDate[index] == m_pResultData.m_lDate[j]){
						m_cZFXFResultData.m_lDate[j] = m_cZFXFTechYunChouWeiWouData.m_lDate[index];
						m_cZFXFResultData.m_A1[j] = m_cZFXFTechYunChouWeiWouData.m_A1[index];
						m_cZFXFResultData.m_A7[j] = m_cZFXFTechYunChouWeiWouData.m_A7[index];
						m_cZFXFResultData.m_A13[j] = m_cZFXFTechYunChouWeiWouData.m_A13[index];
						m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[index];		
						m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[index];		
						m_cZFXFResultData.m_lChanKaoJia[j] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[index];
						m_cZFXFResultData.m_NewPr1[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[index];
						m_cZFXFResultData.m_NewPr2[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[index];
						m_cZFXFResultData.m_NewPr3[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[index];
						m_cZFXFResultData.m_NewPr4[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[index];
						m_cZFXFResultData.m_NewPr6[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[index];
						m_cZFXFResultData.m_NewPr7[j] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[index];
						m_cZFXFResultData.m_lNum1[j] = m_cZFXFTechYunChouWeiWouData.m_lNum1[index];
						m_cZFXFResultData.m_lNum2[j] = m_cZFXFTechYunChouWeiWouData.m_lNum2[index];
						m_cZFXFResultData.m_lNum3[j] = m_cZFXFTechYunChouWeiWouData.m_lNum3[index];
						m_cZFXFResultData.m_lNum4[j] = m_cZFXFTechYunChouWeiWouData.m_lNum4[index];
						m_cZFXFResultData.m_lShangJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[index];
						m_cZFXFResultData.m_lXiaJiaTou[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[index];
						index++;
					}else{
						m_cZFXFResultData.m_lDate[j] = 0;
						m_cZFXFResultData.m_A1[j] = 0;
						m_cZFXFResultData.m_A7[j] = 0;
						m_cZFXFResultData.m_A13[j] = 0;
						m_cZFXFResultData.m_lXiaQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[(index-1)>=0?(index-1):0];
						m_cZFXFResultData.m_lShangQuShiXian[j] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[(index-1)>=0?(index-1):0];
						m_cZFXFResultData.m_lChanKaoJia[j] = 0;
						m_cZFXFResultData.m_NewPr1[j] = 0;
						m_cZFXFResultData.m_NewPr2[j] = 0;
						m_cZFXFResultData.m_NewPr3[j] = 0;
						m_cZFXFResultData.m_NewPr4[j] = 0;
						m_cZFXFResultData.m_NewPr6[j] = 0;
						m_cZFXFResultData.m_NewPr7[j] = 0;
						m_cZFXFResultData.m_lShangJiaTou[j] = 0;
						m_cZFXFResultData.m_lXiaJiaTou[j] = 0;
						m_cZFXFResultData.m_lNum1[j] = 0;
						m_cZFXFResultData.m_lNum2[j] = 0;
						m_cZFXFResultData.m_lNum3[j] = 0;
						m_cZFXFResultData.m_lNum4[j] = 0;
					}
				}
				ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice-m_lMinPrice);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void initData() {
		// Cleared before the base class processes the data.
		m_bHaveSending = false;
		super.initData();
		try {
			CaltAfterGetData();
			TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
			if(record.IsCanSetTitle(pageData.m_nPageType,m_pReq))
				setTitle();
		} catch (Exception e) {
			TztLog.e("showTime", "initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		// Requests a redraw without needing the UI thread.
		postInvalidate();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// 10116 is help, 20181 and 20182 are the extra indicator requests, and everything else is
		// tech data.
		switch (req.action) {
		case 10116:
			return setHelp(req,"1007");
		case 20181:
		case 20182:
			return setYunChouWeiWo(req);
		default:
			return setTechReq(req);
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action == 10116) {
			getHelp(req);
		} else {
			// An answer arriving after the stock changed is discarded, and stock info is refreshed
			// instead.
			if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
				m_CurrStockCode = m_StockCode;
				RefreshTradeStockInfo();
			}else{
				// Action 32 only clears the sending flag, and no data is read.
				if(req.action == 32)
					m_bHaveSending = false;
				else{
					if(req.action == 20181){
						getYunChouWeiWoZhiBiao(req);
					}
					else if(req.action == 20182){
						getZhiJinZhiShuZhiBiao(req);
					}
					else{
						TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
						// A request without m_bFlag marks the data as not fully loaded.
						if (!req.m_bFlag)
							m_bReqAllData = false;
						getTechData2013(req);
						if(record.m_bZFXFYunChouWeiWou == 1){
							RefreshYunChouWeiWoInfo();
						}
					}
					dealAfterGetData(req);
					// Here the timer starts only on non-phone devices.
					if(RefreshTimer==null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageData.m_nPageType))
						StartRefreshTimer(this,record.m_nHQRefreshTime);
				}
			}
		}
	}
}
