/*
 * Draws a one-day price and volume trend chart for one stock, with an optional side panel of quote
 * fields or sell/buy levels and an optional lower line built from level2bin data. createReq sends
 * a request with action 20109, setData fills it through setTrendReq, and getData hands each answer
 * to getTrendData2013. That method Base64-decodes the header, Grid, Lead, ChiCangL, Title and
 * level2bin fields into arrays indexed by point, from m_nStartPos up to m_nAnsCount.
 * CaltAfterGetData then recomputes rectangles, x positions, draw scales and the text for the
 * selected point. onDraw paints all of this through CreatePadImage or CreateDataImage. Key and
 * touch handlers change only m_nSelIndex, m_bShowLine and the panel state, then call
 * CalculatRealTimeHQ and repaint. A full reload (ClearData plus a zero start position) has to come
 * before incremental refreshes, because each answer leaves m_nStartPos on the last loaded point.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.SaveReqToDB;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.compages.LandScapeLayout;
import com.allaza.android.simple.layout.HistoryTrendLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;

/**
 * Adds the decoded trend arrays and the selection state to TrendBase. The base class supplies the
 * layout rectangles, the drawing helpers, the request plumbing and the shared d and record objects
 * used throughout.
 */
public class TrendCanvas extends TrendBase{
	
	/**
	 * Stores the page type and chooses whether the side panel starts open. For page type 1603 it
	 * loads the list of selectable dates, and it may start the refresh timer; it then runs onInit
	 * and setTitle in that order.
	 */
	public TrendCanvas(Activity pActivity, View pView, int nPageType,
			CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
		
		d.m_nPageType = nPageType;
		m_nIndicate = 0;
		m_nRealTimeLen = new int[] {8, 3, 2, 5};
		
		// The side panel starts open only on phone builds, when record.m_bUIInterface is false and
		// the page type is neither 1587 nor 1603.
		if(Rc.cfg.IsPhone && (!record.m_bUIInterface) && d.m_nPageType != 1587 && d.m_nPageType != 1603){
				m_bShowPanKou = true;
		}

		if(d.m_nPageType == 1603){
			// The dates arrive as one "|"-separated parameter. The selected index is clamped to
			// the last entry so m_sBeginDate reads inside the array; for example, index 7 with 5
			// dates becomes 4.
			m_sHistoryDate = Pub.split(Pub.GetParam("PARAM_HISTORYTREND_DATES", true), "|");
			m_nSelDate = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
			if(m_sHistoryDate != null){
				if(m_nSelDate >= m_sHistoryDate.length)
					m_nSelDate = m_sHistoryDate.length - 1;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
			}
		}
		// The timer is started only if none is running, and never for page type 1603, whose data
		// is tied to a chosen date.
		if(RefreshTimer == null && d.m_nPageType != 1603 && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		onInit();
		setTitle();
	}
	
	/**
	 * Used for the 1603 date pages. The chained constructor's setTitle ran while
	 * pHistoryTrendLayout was still null, so this constructor stores the layout and shows the
	 * selected date itself.
	 */
	public TrendCanvas(Activity pActivity, View pView, int nPageType, CRect pBodyRect, HistoryTrendLayout pHistoryTrendLayout) {
		this(pActivity, pView, nPageType, pBodyRect);
		this.pHistoryTrendLayout = pHistoryTrendLayout;
		pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
		
	}

	/**
	 * Full reload: empties every per-point array, restarts from point 0 and sets m_bReqAllData, so
	 * setTrendReq sends StartPos 0 even if a later position was remembered.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		ClearData();
		m_nStartPos = 0;
		m_bReqAllData = true;
		createReq(false);
	}

	/**
	 * Resets the selection, the running extremes and the panel state, and reallocates the arrays
	 * with the current m_nMaxCount. The next answer may resize them again. Setting m_nPanKouIndex
	 * to -1 makes getTrendData2013 choose the panel page afresh through initPankouType.
	 */
	public void ClearData()
	{
		m_nPanKouIndex = -1;
		m_nPanKouType = 0;
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_bShowLine = false;
		d.m_sTitle = "";
		m_nSelIndex = 0;
		m_pResultData = new TrendResultData(m_nMaxCount);
		m_pXYPos = new TrendXYPos(m_nMaxCount);
		initLeftDataLable();
		m_lLevel = new long[m_nMaxCount][7];
		m_lY1 = new long[m_nMaxCount];
		// The shared top quote view gets a fresh StockData only when that static view exists, so
		// it never shows fields from the previous stock.
		if(TrendLayout.m_vTopQuote != null)
		{
			record.m_pStockData = new StockData();
			TrendLayout.m_vTopQuote.initData();
		}
	}
	
	
	/**
	 * The stock code whose data is currently loaded. It is compared with m_StockCode to detect a
	 * stock switch, and it is empty until the first load.
	 */
	private String m_CurrStockCode = "";

	@Override
	public void onDraw(Canvas canvas)
	{
		// With QuanShangID 1300 and no stock code parameter, every draw clears the arrays.
		// createReq then stops at its first check, so no request goes out.
		if(Rc.cfg.QuanShangID == 1300&&Pub.GetParam("PARAM_STOCKCODE" , false).equals(""))
			RefreshTradeStockInfo();
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		// The canvas state is saved and clipped to the view so the chart cannot paint outside it.
		// It is restored even when drawing throws, because the exception is swallowed.
		Canvas canvasClip = m_pGraphics.getCanvas();
		canvasClip.save();
		canvasClip.clipRect(0, 0, getWidth(), getHeight());
		try
		{
			// Page type 1255 draws only the m_rZjlx line chart; every other page draws the price
			// and volume chart.
			if (d.m_nPageType == 1255)
				CreatePadImage(m_pGraphics);
			else
				CreateDataImage(m_pGraphics);
		}
		catch (Exception e)
		{
			
		}
		canvasClip.restore();
		// nPaintTimes cycles through 0 to 5, one step per draw.
		nPaintTimes++;
		if (nPaintTimes > 5)
			nPaintTimes = 0;
	}
	
	/**
	 * Caches only the first page of an answer (StartPos 0) that is neither flagged nor a
	 * background refresh, under page 1003. req.startPos is forced to 0 so the stored entry replays
	 * as a full load. A missing field or any other failure is ignored.
	 */
	@Override
	public void doSaveReqToDB(Req req)
	{
		boolean bInsert = false;
		try{
			int tmpStartPos = req.Ans.GetInt("StartPos");
			if(tmpStartPos == 0 && !req.m_bFlag  && !req.IsBg)
				bInsert = true;
			if(bInsert) {
				req.startPos = 0;
				SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1003);
				if(pSaveReqToDB != null)
				{
					pSaveReqToDB.insert(req, "", "");
				}
			}
		}catch(Exception e){}
	}
	
	/**
	 * BACK first hides the crosshair; a second BACK clears the stock code parameter and leaves the
	 * page. LEFT and RIGHT move the selection one point inside [0, m_nAnsCount-1]. The first press
	 * shows the crosshair at the last point for LEFT or at point 0 for RIGHT. CENTER opens page
	 * 1004.
	 */
	public void keyPressedStock(int keyCode) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(m_bShowLine){
					m_bShowLine = false;
				}else{
					Pub.SetParam("PARAM_STOCKCODE","");
					BackPage();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			// Up, down and the key codes 1100 and 1101 reach an empty branch and change nothing.
			case 1100:
			case 1101:
				if(m_bHaveSending) {
					
				}else {
				}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(m_nAnsCount > 0){
					if(m_bShowLine){
						if(m_nSelIndex > 0)
							m_nSelIndex--;
					}else{
						m_bShowLine = true;
						m_nSelIndex = m_nAnsCount - 1;
					}
					// The crosshair x comes from the positions CalculatXPos filled in, so they
					// must exist for every index below m_nAnsCount.
					m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
					CalculatRealTimeHQ();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(m_nAnsCount > 0){
					if(m_bShowLine){
						if(m_nSelIndex < m_nAnsCount - 1)
							m_nSelIndex++;
					}else{
						m_bShowLine = true;
						m_nSelIndex = 0;
					}
					m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
					CalculatRealTimeHQ();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				ChangePage(1004, false);
				break;
			default:
				break;
		}
	}

	/**
	 * Every key is consumed on down; the action happens on key up.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode)
	{
		// The repaint is skipped while a request is outstanding (m_bHaveSending), so only the
		// state changes until data arrives.
		if (!isLock(keyCode))
		{
			keyPressedStock(keyCode);
			if (!m_bHaveSending)
			{
				repaint();
			}
		}
		return true;
	}
	
	/**
	 * Returns true only before any result data exists. Then every key except BACK is locked, and
	 * so is the code 0 the touch handler passes. This lets BACK leave the page before the first
	 * answer.
	 */
	public boolean isLock(int keyCode){
		return (m_pResultData == null && (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK)));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!super.onTouchEvent(event))
			return false;
		// On page 1003 with QuanShangID 1300 and no stock code, touches are consumed without any
		// effect.
		if(Rc.cfg.QuanShangID == 1300&&Pub.GetParam("PARAM_STOCKCODE" , false).equals("")&& d.m_nPageType == 1003)
			return true;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(!isLock(0)){
				// A touch down on a side-panel button is left for ACTION_UP, where
				// dealTouchPanKouType handles it. Any other touch down moves the selection. On
				// non-phone builds each down also toggles the crosshair.
				int nPanKouType = getTouchPanKouType((int) event.getX(), (int) event.getY());
				if(nPanKouType < 0){
					dealTouchDown((int) event.getX(), (int) event.getY(), event);
					toTrendZjlsLianDong();
					if (!Rc.cfg.IsPhone){
						m_bShowLine = !m_bShowLine;
						repaint();
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A vertical move marks the gesture, and on non-phone builds forces the crosshair on.
			// Horizontal moves drag the crosshair only while it is shown.
			if(isVerticalMotion()) {
				m_bMotion = true;
				if(!Rc.cfg.IsPhone) 
					m_bShowLine = true;
			}					
			if(m_bShowLine) {
				if(isHorizeMotion() && !isLock(0)){
					dealTouchDown((int) event.getX(), (int) event.getY(), event);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(!isLock(0)){
				// A panel button tap takes priority. A mostly vertical gesture (|dy| more than 3
				// times |dx|, e.g. dy 90 and dx 20) calls dealTouchMotion, except on page 1255. On
				// page 1603, with the crosshair hidden, a mostly horizontal swipe on phone loads
				// the previous date for negative dx and the next date for positive dx.
				if(dealTouchPanKouType((int) event.getX(), (int) event.getY())){
				}else if(m_bMotion){
					if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3){
						if(d.m_nPageType != 1255) dealTouchMotion();
					}else{
						if(d.m_nPageType == 1603 && !m_bShowLine){
							if(Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY) * 3){
								if (m_nTouchDeltaX < 0) {
									if(Rc.cfg.IsPhone)toForwordTrend();
								} else {
									if(Rc.cfg.IsPhone)toNextTrend();
								}
							}
						}
						
					}
				}else if(!isHorizeMotion() && ((Rc.cfg.IsPhone) )){
					if ((int) event.getX() >= m_rPrice.left && (int) event.getX() <= m_rPrice.right){
						m_bShowLine = !m_bShowLine;
						repaint();
					}
				}
				
			}
			// The gesture state is cleared after every release so the next touch starts fresh.
			m_bMotion = false;
			m_nTouchDeltaX = 0;
			break;
		}
		return true;
	}

	/**
	 * Maps a touch x to a point index. It does nothing until the arrays, positions and rectangles
	 * exist and at least one point is loaded.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event){
		if(m_pResultData == null || m_pXYPos == null || m_pXYPos.m_x == null || m_rPrice == null || (d.m_nPageType == 1003 && m_rVolume == null)) return;
		if(m_nAnsCount <= 0) return;
		// The touch counts only when y lies between the top of the price rectangle and the bottom
		// of m_rZjlx, or of the price rectangle when m_rZjlx is null.
		if(x > 0 && (y >= m_rPrice.top) && y <= (m_rZjlx != null ? m_rZjlx : m_rPrice).bottom){
			if(x < m_pXYPos.m_x[m_nAnsCount - 1]){
				// A linear scan finds the pair of neighbouring x positions around the touch and
				// selects the left one. With positions 10, 12 and 14, x = 13 selects index 1. An x
				// past the last point selects the last point.
				for(int i = 1; i < m_nAnsCount; i++){
					if(x >= m_pXYPos.m_x[i-1] && x <= m_pXYPos.m_x[i]){
						if(m_nSelIndex != i-1){
							m_nSelIndex = i-1;
						}
						// On phone, a tap in the first text row above a point whose Title flag is
						// set opens page 1511 and skips the rest.
						if(Rc.cfg.IsPhone && (y < (getFontHeight() + m_rPrice.top))){
							if(m_pResultData.m_bInfoFlag[m_nSelIndex]){
								ChangePage(1511, true);
								return;
							}
						}
						break;
					}
				}
			}else{
				m_nSelIndex = m_nAnsCount - 1;
			}
			// m_nTechYPos keeps the touch y only inside the price rectangle; otherwise it is -1.
			if(y >= m_rPrice.top && y <= m_rPrice.bottom) 
				m_nTechYPos = y;
			else
				m_nTechYPos = -1;
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
			// On phone, with level data and QuanShangID 1000, 1001 or 1002, a non-move touch
			// inside m_rZjlx flips m_nIndicate between 0 and 1. This switches the lower chart in
			// CreateDataImage between the volume bars and the m_rZjlx line.
			if(Rc.cfg.IsPhone && (m_bLevel) && (Rc.cfg.QuanShangID == 1000 || Rc.cfg.QuanShangID == 1001 || Rc.cfg.QuanShangID == 1002)){
				if(event.getAction() != MotionEvent.ACTION_MOVE && (y >= m_rZjlx.top && y <= m_rZjlx.top + m_rZjlx.Height()))
					m_nIndicate = (m_nIndicate + 1) % 2;
			}
			CalculatRealTimeHQ();
		}else{
			if(m_bShowLine) m_bShowLine = false;
			m_nSelIndex = m_nAnsCount-1;
			CalculatRealTimeHQ();
		}
		toTrendZjlsLianDong();
		repaint();
	}
	
	/**
	 * Returns -1 until DrawPanKou has laid out m_rIndicatebtn, or when there is no panel type.
	 * With the panel open, 1 means the close button and 2 means the panel body. With the panel
	 * closed, only 0, the open button, can be hit.
	 */
	public int getTouchPanKouType(int x, int y){
		if(m_nPanKouType <= 0 || m_rIndicatebtn == null)
			return -1;
		if (m_bShowPanKou){
			if(m_rIndicatebtn[1] != null && m_rIndicatebtn[1].PtInRect(x, y)){
				return 1;
			}else if(m_rIndicatebtn[2] != null && m_rIndicatebtn[2].PtInRect(x, y)){
				return 2;
			}
		}else{
			if(m_rIndicatebtn[0] != null && m_rIndicatebtn[0].PtInRect(x, y)){
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Returns true whenever a button was hit, even when QuanShangID 1602 disables the action, so
	 * onTouchEvent skips its other release handling for that tap.
	 */
	public boolean dealTouchPanKouType(int x, int y){
		int nType = getTouchPanKouType(x, y);
		switch(nType){
		case 0:
			if(Rc.cfg.QuanShangID == 1602)
				return true;
			m_bShowPanKou = true;
			m_bShowLine = false;
			initData();
			repaint();
			return true;
		case 1:
			if(Rc.cfg.QuanShangID != 1602){
				m_bShowPanKou = false;
				initData();
				repaint();
			}
			return true;
		case 2:
			changePankouType();
			return true;
		}
		return false;
	}
	
	/**
	 * Stock types for which the panel has two pages (m_nPanKouType 2) that the user can switch
	 * between.
	 */
	private boolean canPankouType(){
		return record.IsQuoted5StockType(FormBase.m_byteStockType) || record.IsHKStockType(FormBase.m_byteStockType) || record.IsFundStockType(FormBase.m_byteStockType);
	}
	
	/**
	 * Cycles the page modulo m_nPanKouType, so with two pages it goes 0, 1, 0. It is reached only
	 * through the hit test, which requires m_nPanKouType > 0, so the modulo never divides by zero.
	 */
	public void changePankouType(){
		if(canPankouType()){
			m_nPanKouIndex = (m_nPanKouIndex + 1) % m_nPanKouType;
		}else{
			m_nPanKouIndex = 0;	
		}
		m_bShowPanKou = true;
		initData();
		repaint();
	}
	
	/**
	 * Two-page types open on page 1, the ten-row sell/buy levels from DrawWuDangItem. All other
	 * types use page 0, the quote fields from DrawPanKouItem.
	 */
	public void initPankouType(){
		if(canPankouType())
			m_nPanKouIndex = 1;	
		else
			m_nPanKouIndex = 0;	
	}
	
	/**
	 * Closes the side panel and recomputes the layout before repainting.
	 */
	public void changeTrendType(){
		m_bShowPanKou = false;
		initData();
		repaint();
	}
	
	/**
	 * On non-phone builds, pushes the selected index and crosshair state to the enclosing
	 * PadViewGroup so a linked view follows along. The cast assumes m_pView is a PadViewGroup
	 * there. The first argument is true only on page 1003.
	 */
	public void toTrendZjlsLianDong(){
		if(Rc.cfg.IsPhone)return;
		((PadViewGroup)m_pView).setTrendZjlsLianDong(d.m_nPageType == 1003, m_nSelIndex, m_bShowLine);
	}
	
	/**
	 * Phone only. Steps to the previous entry in m_sHistoryDate, updates the title and sends a
	 * full request with that date as BeginDate. At index 0 it shows a message instead.
	 */
	public void toForwordTrend(){
		if(!Rc.cfg.IsPhone)return;
		if( m_sHistoryDate != null){
			if(m_nSelDate > 0){
				m_nSelDate--;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(false);
			}else{
				showErrorMessage("第一日", 0);
			}
		}
	}
	/**
	 * Mirror of toForwordTrend: steps to the next date, and at the last index shows a message
	 * instead.
	 */
	public void toNextTrend(){
		if(!Rc.cfg.IsPhone)return;
		if( m_sHistoryDate != null){
			if(m_nSelDate < m_sHistoryDate.length - 1){
				m_nSelDate++;
				m_bReqAllData = true;
				m_sBeginDate = m_sHistoryDate[m_nSelDate];
				pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				createReq(false);
			}else{
				showErrorMessage("最后一日", 0);
			}
		}
	}
	
	/**
	 * Receiving side of the linked selection. It is ignored when the index is not a loaded point
	 * or the positions do not exist yet.
	 */
	public void setTrendZjlsLianDong(int nSelect, boolean bShowLine){
		if(nSelect >= m_nAnsCount || m_pXYPos == null){
			return;
		}
		m_bShowLine = bShowLine;
		m_nSelIndex = nSelect;
		m_nSelXPos = m_pXYPos.m_x[m_nSelIndex];
		CalculatRealTimeHQ();
		repaint();
	}
	
	/**
	 * Stops early when QuanShangID is 1300 without a stock code, or when a login popup is shown
	 * instead.
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		if(Rc.cfg.QuanShangID == 1300&&Pub.GetParam("PARAM_STOCKCODE" , false).equals(""))
			return;
		if(record.CheckLoginPopupWindow(d.m_nPageType, IsBg, record.getViewGroup(m_pView))){
			return;
		}
		// When the app controls orientation and the current view is one of these types, rotation
		// is allowed, except that page 1603 is held in portrait.
		if(Rc.IsSetRequestedOrientation()) {
			PhoneViewGroup pvg=(PhoneViewGroup)record.getViewGroup(m_pView);
			if(pvg.m_vCommView instanceof HqViewFlow || pvg.m_vCommView instanceof LandScapeLayout
					|| pvg.m_vCommView instanceof TrendCanvas || pvg.m_vCommView instanceof TrendCanvas
					|| (Rc.cfg.getTztScreenChangeInterface() != null && Rc.cfg.getTztScreenChangeInterface().IsCanLandScapeView(pvg))
					) {
				if (d.m_nPageType == 1603) {
				    Rc.set_SCREEN_ORIENTATION_PORTRAIT(m_pView);
				} else {
					Rc.set_SCREEN_ORIENTATION_USER(m_pView);
				}
			}
		}
		boolean bEmpty = false;
		// Without a code of its own, the view takes the stock code parameter, and it sends nothing
		// if that is empty too.
		if(Pub.IsStringEmpty(m_StockCode))
		{
			m_StockCode = Pub.GetParam("PARAM_STOCKCODE" , false);
			if(m_StockCode.equals(""))
				return;
		}
		
		// On the first call m_CurrStockCode is still empty, so bEmpty sends control to the else
		// branch. That branch records the code and calls RefreshTradeStockInfo, which calls
		// createReq again; with m_CurrStockCode now set, the request goes out.
		if(Pub.IsStringEmpty(m_CurrStockCode) && !m_StockCode.equals(""))
		{
			bEmpty = true;
			m_CurrStockCode = m_StockCode;
		}
		if(!bEmpty && (!Pub.IsStringEmpty(m_CurrStockCode) || Pub.IsStringEmpty(m_StockCode) || m_CurrStockCode.equals(m_StockCode)))
		{
			// m_bHaveSending stays true until initData runs or an action 32 answer arrives; until
			// then key presses skip the repaint.
			m_bHaveSending = true;
			Req req = new Req(20109, 0, this);
			if (req != null){
				req.IsBg = IsBg;
				req.sendData();
			}
		}
		else
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}
	}
	
	/**
	 * Background refresh: restarts the timer if it has stopped (except on page 1603), lets the
	 * base class run, then sends a background request.
	 */
	@Override
	public void createBackReq(boolean IsBg){
		if(RefreshTimer == null  && d.m_nPageType != 1603 && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	/**
	 * A new body rectangle drops the button rectangles so DrawPanKou lays them out again. If the
	 * stock changed since the data was loaded, the view does a full reload and resets its scroll
	 * rectangle.
	 */
	@Override
	public void ResizePage(CRect rect, String StockCode)
	{
		if(rect != null){
			m_pBodyRect = rect;
			m_rIndicatebtn = null;
		}
		doubleTouchResize();
		if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode))
		{
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
			setScrollRect();
		}
	}

	/**
	 * While true, which is the default, the base title is not set on phone pages other than 1603.
	 */
	public boolean m_bSetTitle = true;
	@Override
	public void setTitle(){
		if(Rc.cfg.IsPhone){
			if(d.m_nPageType  == 1603){
				if(pHistoryTrendLayout != null){
					m_sBeginDate = m_sHistoryDate[m_nSelDate];
					Log.i("jdoe", "m_sBeginDate:" + m_sBeginDate);
					pHistoryTrendLayout.setHistoryTrendTitle(m_sBeginDate);
				}
			}else if(Rc.cfg.QuanShangID != 1300){
				if(!m_bSetTitle){
					super.setTitle();
				}
			}
		}
	}
	
	@Override
	public void initData(){
		m_bHaveSending = false;
		try{
			CaltAfterGetData();
			if(record.IsCanSetTitle(d.m_nPageType, m_pReq))setTitle();
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
	}
	
	/**
	 * Draws the page 1255 chart: the frame, then the m_lY1 line scaled between the maximum and
	 * minimum of column 1 of m_lLevel, the labels, the top text, the time axis and the crosshair.
	 * A failure in the line drawing is swallowed so the labels are still painted.
	 */
	public synchronized void CreatePadImage(Graphics g){
		setTrendImageStyle();
		DrawZjlxFrame(g, true);
		try{
			long tmp[] = getZjlsMaxMin(m_lLevel);
			DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int)tmp[0], (int)tmp[1]);
		}catch(Exception e){}
		setTrendStringStyle();
		DrawZjlxLable(g, m_rZjlx, Align.LEFT);
		DrawZjlxRealTime(g, m_rVolume, m_dealinfo);
		DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
		if(m_bShowLine) DrawZjlxShowLine(g, m_rZjlx);
	}
	/**
	 * Later calls paint over earlier ones, so the order is frames, then the data layers, then the
	 * labels and text, then the crosshair and side panel. Page types 1605 and 1627 have no volume
	 * rectangle, so every volume call is guarded for them.
	 */
	public synchronized void CreateDataImage(Graphics g){
		setTrendImageStyle();
		DrawPriceFrame(g, true);
		if(d.m_nPageType != 1605 && d.m_nPageType != 1627)
			DrawVolumeFrame(g, true);
		// With no points loaded only the frames and axis labels are drawn.
		if(m_nAnsCount <= 0){
			setTrendStringStyle();
			DrawPriceLable(g, m_rPrice, Align.RIGHT);
			if(d.m_nPageType != 1605 && d.m_nPageType != 1627)
				DrawVolumeLable(g, m_rVolume, Align.LEFT);
		}else if(m_pResultData != null){
			if(d.m_nPageType != 1627)
				DrawLead(g, m_rPrice, m_pResultData.m_LeadIndicate, m_pXYPos.m_x, m_nUpPriceColor, m_nDownPriceColor);
			if(isDrawAvage())
				DrawPrice(g, m_rPrice, m_pResultData.m_pAvg, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, m_nVolumeUpPriceColor);
			DrawPrice(g, m_rPrice, m_pResultData.m_pNew, m_pXYPos.m_x, m_lDrawMaxDeltaPrice, Pub.PingPanColor);
			if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
				DrawInfoFlag(g, m_rPrice, m_pResultData.m_bInfoFlag, m_pXYPos.m_x, 0xffff00ff);
			// m_nIndicate 0 shows volume bars plus the ChiCangL line in the volume rectangle.
			// Otherwise phone builds show the m_lY1 line in m_rZjlx, and other builds keep only
			// the volume labels.
			if(m_nIndicate == 0){
				if(d.m_nPageType != 1605 && d.m_nPageType != 1627){
					DrawVolume(g, m_rVolume, m_pResultData.m_pNew, m_pResultData.m_Volume, m_pXYPos.m_x, m_lDrawMaxVolume, m_nUpPriceColor, m_nDownPriceColor);
					// The ChiCangL range is recomputed here from the latest extremes, so the line
					// matches data decoded since the last CaltAfterGetData.
					m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
					DrawChiCanagL(g, m_rVolume, m_pResultData.m_ChiCangLiang, m_pXYPos.m_x, m_lDrawMaxDeltaChiCangL, m_nPurpleColor);
				}
				
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Align.RIGHT);
				if(d.m_nPageType != 1605 && d.m_nPageType != 1627){
					DrawVolumeLable(g, m_rVolume, Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}else{
					DrawTimeLable(g, m_rPrice, m_rPrice.left);
				}
			}else{
				try{
					if(Rc.cfg.IsPhone){
						long tmp[]  = getZjlsMaxMin(m_lLevel);
						DrawZJJZ(g, m_rZjlx, m_pXYPos.m_x, m_lY1, (int) tmp[0], (int) tmp[1]);
					}
				}catch(Exception e){}
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Align.RIGHT);
				if(Rc.cfg.IsPhone){
					DrawZjlxLable(g, m_rZjlx, Align.LEFT);
					DrawTimeLable(g, m_rZjlx, m_rZjlx.left);
				}else{
					DrawVolumeLable(g, m_rVolume, Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}
			}
			DrawRealTime(m_pGraphics, m_rPrice, m_dealinfo, "");
			// The last argument is true while the selection lies in the left half of the full
			// session; for example, index 100 with m_nMaxCount 242 passes true.
			if(m_bShowLine) DrawShowLine(m_pGraphics, m_rPrice, m_rVolume, m_dealinfo, m_nSelIndex < m_nMaxCount/2);
			// The side panel is drawn on phone only, when record.m_bUIInterface is false, the page
			// is not 1627, mIsNeedSuofangFlag is not 1, and it is not page 1603 with QuanShangID
			// 1100.
			if(!record.m_bUIInterface && (Rc.cfg.IsPhone) && d.m_nPageType != 1627 && mIsNeedSuofangFlag != 1 && !(Rc.cfg.QuanShangID == 1100 && d.m_nPageType == 1603))
				DrawPanKou(g, m_pBodyRect);
		}
	}
	
	/**
	 * The average line is drawn only once a stock is loaded and the page is not 1627. For index
	 * stock types it is drawn only for the codes 1A0001 and 2A01, compared in upper case; for all
	 * other types it is always drawn.
	 */
	public boolean isDrawAvage() {
		boolean bResult=false;
		String strCode="";
		if (Pub.IsStringEmpty(m_CurrStockCode))
			strCode=FormBase.m_StockCode;
		else
			strCode =m_CurrStockCode;
		strCode = strCode.toUpperCase();
		if (! Pub.IsStringEmpty(m_CurrStockCode)){
			if (d.m_nPageType != 1627){
				if (record.IsIndexStockTypeOther(m_nLocalStockType) || record.IsIndexStockType(m_nLocalStockType) ){ 
					if ((strCode.equals("1A0001")) || (strCode.equals("2A01")) )  bResult=true;
				}
				else
					bResult=true;
			}	
		}
		return bResult;
	}
	
	/**
	 * Plots lData as a line from the bottom of rRect. vDiv is the pixel height per unit in fixed
	 * point: height × g_lMulti[k] / (max − min). For height 100, range 1000 and a multiplier of
	 * 100, vDiv is 10, so a value 500 above the minimum lands 500 × 10 / 100 = 50 pixels above the
	 * bottom. Returning when max equals min avoids a division by zero.
	 */
	private void DrawZJJZ(Graphics g,CRect rRect, int lXPos[], long lData[], int nMaxValue, int nMinValue)
	{
		if(lData == null || nMaxValue == nMinValue)
			return;
		int y = rRect.bottom, lMaxDelta = nMaxValue - nMinValue, tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_nDrawMultiples, tmpy, nLastY;
		int vDiv = (int) (((long)rRect.Height())*Pub.g_lMulti[tmpMultiples]/lMaxDelta);
		nLastY =(int) (y-((lData[0]-nMinValue)*vDiv)/Pub.g_lMulti[tmpMultiples]);
		g.setColor(0xffffaa00);
		int n = m_nAnsCount;
		if(m_nAnsCount == m_nMaxCount) n = m_nAnsCount;
		m_pGraphics.setAntiAlias(true);
		// Drawing stops at the first point whose x is not positive, and each y is clamped into the
		// rectangle.
		for(int i = 1; i < n && lXPos[i] > 0; i++) {
			if(lXPos[i] > 0) {
				tmpy           = (int) (y-((lData[i]-nMinValue)*vDiv)/Pub.g_lMulti[tmpMultiples]);
				if(tmpy > y)			tmpy = y;
				else if(tmpy<rRect.top)	tmpy = rRect.top;
				g.drawLine(lXPos[i - 1], nLastY, lXPos[i], tmpy);
				nLastY = tmpy;
			}
		}
		m_pGraphics.setAntiAlias(false);
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
	}
	
	/**
	 * Draws a "*" one font height below the top of the price rectangle over each point whose Title
	 * flag is set. It draws nothing while the positions are uncomputed, that is, when the first x
	 * is 0 or left of the rectangle.
	 */
	public void DrawInfoFlag(Graphics g, CRect rRect, boolean lData[], int lXPos[], int nColor){
		if(lData == null || lXPos == null || lXPos[0] == 0 || lXPos[0] < rRect.left)
			return;
		int tmpXPos[] = lXPos;
		setTrendStringStyle();
		g.setColor(nColor);
		int y = rRect.top - 1 + getFontHeight();
		for(int i = 0; i < m_nAnsCount; i++){
			if(lData[i])
				g.drawString("*", tmpXPos[i] + nDeltaX, nDeltaY + y, Align.CENTER);
		}
		setTrendImageStyle();
	}
	
	/**
	 * Plots prices relative to the previous close at the vertical centre of the rectangle.
	 * lMaxDelta is twice the largest deviation, so that deviation reaches the edge: height 200,
	 * span 100 and a multiplier of 1 give vDiv 2, and close + 50 lands 100 pixels above the
	 * centre, at the top.
	 */
	public void DrawPrice(Graphics g,CRect rRect, long lData[], int lXPos[], long lMaxDelta, int nColor)
	{
		if(lMaxDelta == 0 || lData == null || lXPos == null) return;
		m_pGraphics.SetLineWidth(record.get1Pix());
		m_pGraphics.setAntiAlias(true);
		long []tmpData = lData;
		int []tmpXPos = lXPos;
		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv = (int) (((long)rRect.Height())*Pub.g_lMulti[m_nDrawMultiples+tmpAdd]/lMaxDelta);
		g.setColor(nColor);
		int y = rRect.top + rRect.Height()/2, tmpPos, tmpPos0 = 0;
		for(int i = 0; i < m_nAnsCount; i++) {
			// Zero prices are not plotted and do not update tmpPos0, so the next segment starts
			// from the last plotted height.
			if(tmpData[i] != 0 && tmpXPos[i] > 0){
				tmpPos = (int)(y-vDiv*(tmpData[i]-m_lDrawYesterdayClosePrice)/Pub.g_lMulti[m_nDrawMultiples+tmpAdd]);
				if(i > 0)
					g.drawLine(tmpXPos[i-1]+nDeltaX, nDeltaY+tmpPos0, tmpXPos[i]+nDeltaX, nDeltaY+tmpPos);
				tmpPos0 = tmpPos;
			}
		}
		m_pGraphics.SetLineWidth(0);
		m_pGraphics.setAntiAlias(false);
	}
	
	/**
	 * Draws one vertical bar per point, up from the bottom. Its height is volume × height /
	 * lMaxDelta, so volume 250 against a maximum of 1000 in 100 pixels gives about 25 pixels. The
	 * top is clamped to the baseline.
	 */
	public void DrawVolume(Graphics g, CRect rRect, long lDrop[], long lVolume[], int lXPos[], long lMaxDelta, int nUpColor, int nDownColor)
	{
		if(lMaxDelta == 0 || lDrop == null || lVolume == null || lXPos == null) return;
		int tmpXPos[]     = lXPos;
		long tmpDrop[]    = lDrop;
		long tmpVolume[]  = lVolume;
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_nDrawMultiples;
		int vDiv = (int) (((long)rRect.Height())*Pub.g_lMulti[tmpMultiples]/lMaxDelta);
		int y = rRect.bottom-1, tmpPos;
		long yPos = (long)y*Pub.g_lMulti[tmpMultiples];
		for(int i = 0; i < m_nAnsCount; i++) {
			if(tmpVolume[i] != 0 && tmpXPos[i] > 0){
				tmpPos = (int)((yPos-vDiv*tmpVolume[i])/Pub.g_lMulti[tmpMultiples])+1;
				if(tmpPos >= y)
					tmpPos = y;
				// A bar gets the up colour when its price is not below the previous point's price;
				// the first bar is always up-coloured.
				if(i == 0){
					g.setColor(nUpColor);
				}else{
					if(tmpDrop[i] >= tmpDrop[i-1])
						g.setColor(nUpColor);
					else
						g.setColor(nDownColor);
				}
				g.drawLine(tmpXPos[i]+nDeltaX, nDeltaY+tmpPos, tmpXPos[i]+nDeltaX, nDeltaY+y+1);
			}
		}
	}
	
	/**
	 * Draws each Lead value as a percentage of half the rectangle height, up from the middle for
	 * positive values and down for negative ones; 50 reaches halfway to the edge. Zero values are
	 * skipped.
	 */
	public void DrawLead(Graphics g,CRect rRect, int lData[], int lXPos[], int nUpColor, int nDownColor)
	{
		if(lData == null) return;
		int tmpXPos[] = lXPos;
		int h = rRect.Height()/2, y = rRect.top+h, tmpPos;
		for(int i = 0; i < m_nAnsCount; i++){
			if(lData[i] != 0 && tmpXPos[i] > 0){
				tmpPos = y - (lData[i]*h/100);
				if(lData[i] >= 0)
					g.setColor(nUpColor);
				else
					g.setColor(nDownColor);
				g.drawLine(tmpXPos[i]+nDeltaX, nDeltaY+tmpPos, tmpXPos[i]+nDeltaX, nDeltaY+y);
			}
		}
	}
	
	/**
	 * Plots ChiCangL from the bottom between m_lMinChiCangL and the maximum, with two extra steps
	 * of multiplier precision. A zero value repeats the previous height, or the bottom for the
	 * first point, so gaps do not dive to zero.
	 */
	public void DrawChiCanagL(Graphics g, CRect rRect, long lData[], int lXPos[], long lMaxDelta, int nColor){
		if(lMaxDelta == 0 || lData == null || lXPos == null) return;
		long []tmpData = lData;
		int []tmpXPos = lXPos;
		int tmpAdd = CalculatVerPlus(rRect.Height(), lMaxDelta);
		int vDiv = (int) (((long)rRect.Height())*Pub.g_lMulti[m_nDrawMultiples+2+tmpAdd]/lMaxDelta);
		g.setColor(nColor);
		int y = rRect.top + rRect.Height(), tmpPos, tmpPos0 = 0;
		for(int i = 0; i < m_nAnsCount; i++) {
			if(tmpData[i] == 0){
				if(i>0)
					tmpPos = tmpPos0;
				else
					tmpPos = y;
			}else
				tmpPos = (int)(y-vDiv*(tmpData[i]-m_lMinChiCangL)/Pub.g_lMulti[m_nDrawMultiples+2+tmpAdd]);
			if(i > 0)
				g.drawLine(tmpXPos[i-1]+nDeltaX, nDeltaY+tmpPos0, tmpXPos[i]+nDeltaX, nDeltaY+tmpPos);
			tmpPos0 = tmpPos;
		}
	}
	
	/**
	 * Open and close button images for the side panel, created in DrawPanKou whenever the button
	 * rectangles are rebuilt.
	 */
	public Image m_imgPanKouKaiBtn, m_imgPanKouGuanBtn;
	
	/**
	 * Lays out the buttons once for each reset of m_rIndicatebtn. Index 2 is the right third of
	 * the body down to the volume rectangle, index 1 is the close button left of it, and index 0
	 * is the open button at the right edge, both centred vertically. The images are a quarter of
	 * the body height tall and that divided by 2.75 wide; a body 400 high gives 100 by 36.
	 * m_rVolume must exist at this point.
	 */
	public void DrawPanKou(Graphics g, CRect rRect){
		if(m_nPanKouType <= 0) return;
		if(m_rIndicatebtn == null){
			float f=2.75f;
			m_imgPanKouKaiBtn = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_showmenu"), (int)(GetBodyHeight()/(4.0f*f)), GetBodyHeight()/4);
			m_imgPanKouGuanBtn = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_hidemenu"), (int)(GetBodyHeight()/(4.0f*f)), GetBodyHeight()/4);
			m_rIndicatebtn = new CRect[3];
			m_rIndicatebtn[2] = new CRect(m_pBodyRect.left+m_pBodyRect.Width()*2/3, m_pBodyRect.top, m_pBodyRect.right, m_rVolume.bottom - 1);
			if(m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty())
				m_rIndicatebtn[1] = new CRect(m_rIndicatebtn[2].left - m_imgPanKouGuanBtn.getWidth(), (m_pBodyRect.top+m_pBodyRect.bottom)/2 - m_imgPanKouGuanBtn.getHeight()/2, 
						m_rIndicatebtn[2].left,(m_pBodyRect.top+m_pBodyRect.bottom)/2 + m_imgPanKouGuanBtn.getHeight()/2);
			if(m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty())
				m_rIndicatebtn[0] = new CRect(m_pBodyRect.right - m_imgPanKouKaiBtn.getWidth(), (m_pBodyRect.top+m_pBodyRect.bottom)/2 - m_imgPanKouKaiBtn.getHeight()/2, 
						m_pBodyRect.right,(m_pBodyRect.top+m_pBodyRect.bottom)/2 + m_imgPanKouKaiBtn.getHeight()/2);
		}
		// With the panel open, the current page is painted over the chart, then the close button.
		// With it closed, only the open button is drawn. QuanShangID 1600 and 1602 hide both
		// buttons.
		if(m_bShowPanKou){
			m_pGraphics.setColor(Pub.BgColor);
			m_pGraphics.fillRect(m_rIndicatebtn[2].left, m_rIndicatebtn[2].top, m_rIndicatebtn[2].Width(), m_rIndicatebtn[2].Height());
			if (m_rIndicatebtn[2] != null)
			{
				setTrendImageStyle();
				m_pGraphics.DrawRect(m_rIndicatebtn[2].left,  m_rIndicatebtn[2].top + 3, m_rIndicatebtn[2].right, m_rIndicatebtn[2].bottom, 0xff2b2b2b);
				if(m_nPanKouIndex == 0){
					DrawPanKouItem(g, m_rIndicatebtn[2]);
				}else if(m_nPanKouIndex == 1){
					DrawWuDangItem(g, m_rIndicatebtn[2]);
				}
				if(m_imgPanKouGuanBtn != null && !m_imgPanKouGuanBtn.isBitmapEmpty() && m_rIndicatebtn[1] != null && Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
					g.drawImage(m_imgPanKouGuanBtn, m_rIndicatebtn[1].left, m_rIndicatebtn[1].top, 0);
			}
		}else{
			 if (m_imgPanKouKaiBtn != null && !m_imgPanKouKaiBtn.isBitmapEmpty() && m_rIndicatebtn[0] != null && Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
				g.drawImage(m_imgPanKouKaiBtn, m_rIndicatebtn[0].left+1, m_rIndicatebtn[0].top, 0);
		}
		
	}
	
	public Image m_imgPanKouSelected, m_imgPanKouUnSelected;
	
	/**
	 * Chooses a label row Pub.newhqLable[DpFlag] and matching value and colour arrays by stock
	 * type. The loop indexes values and colours by label position, so each label row must be no
	 * longer than its arrays.
	 */
	public void DrawPanKouItem(Graphics g, CRect rRect){
		int DpFlag;
		String [] newhqvalue;
		int [] newhqcolor;
		// && binds tighter than ||, so IsIndexStockType alone selects this branch, and the HK
		// index test applies only to IsIndexStockTypeOther.
		if (record.IsIndexStockType(FormBase.m_byteStockType) || record.IsIndexStockTypeOther(FormBase.m_byteStockType)
				&& !record.IsHKIndexStockType(FormBase.m_byteStockType)){
			DpFlag = 2;
			newhqvalue = new String[]{record.m_pStockData.getStock_YesTodayPrice() ,record.m_pStockData.getStock_StartPrice(),record.m_pStockData.getStock_VibrationAmplitude() ,record.m_pStockData.getStock_TradingVolume() ,
					record.m_pStockData.getStock_WRange() ,record.m_pStockData.getStock_WCha() ,record.m_pStockData.getStock_WBuy() ,record.m_pStockData.getStock_WSell() ,record.m_pStockData.getStock_UpStocks() ,record.m_pStockData.getStock_FlatStocks() ,record.m_pStockData.getStock_DownStocks()};
			newhqcolor = new int[]{record.m_pStockData.getColor_YesTodayPrice() ,record.m_pStockData.getColor_StartPrice(),record.m_pStockData.getColor_VibrationAmplitude() ,record.m_pStockData.getColor_TradingVolume() ,
					record.m_pStockData.getColor_WRange() ,record.m_pStockData.getColor_WCha() ,record.m_pStockData.getColor_WBuy() ,record.m_pStockData.getColor_WSell() ,record.m_pStockData.getColor_UpStocks() ,record.m_pStockData.getColor_FlatStocks() ,record.m_pStockData.getColor_DownStocks()};
		}else{
			if(record.IsQuoted5StockType(FormBase.m_byteStockType) || record.IsBlockStockType(FormBase.m_byteStockType)){
				DpFlag = 1;
				newhqvalue = new String[]{record.m_pStockData.getStock_AveragePrice() ,record.m_pStockData.getStock_NowVolume(),record.m_pStockData.getStock_TradingVolume() ,record.m_pStockData.getStock_HuanShou() ,
						record.m_pStockData.getStock_PE() ,record.m_pStockData.getStock_MeiGuJingZiChan() ,record.m_pStockData.getStock_ZongGuBen() ,record.m_pStockData.getStock_LiuTongPan() ,
						record.m_pStockData.getStock_VolumeRatio() ,record.m_pStockData.getStock_WRange() ,record.m_pStockData.getStock_WCha(),record.m_pStockData.getStock_WaiPan(),record.m_pStockData.getStock_NeiPan()};
				newhqcolor = new int[]{record.m_pStockData.getColor_AveragePrice() ,record.m_pStockData.getColor_NowVolume() ,record.m_pStockData.getColor_TradingVolume() ,record.m_pStockData.getColor_HuanShou() ,
						record.m_pStockData.getColor_PE() ,record.m_pStockData.getColor_MeiGuJingZiChan() ,record.m_pStockData.getColor_ZongGuBen() ,record.m_pStockData.getColor_LiuTongPan() ,
						record.m_pStockData.getColor_VolumeRatio() ,record.m_pStockData.getColor_WRange() ,record.m_pStockData.getColor_WCha(),record.m_pStockData.getColor_WaiPan(),record.m_pStockData.getColor_NeiPan()};
			}else {
				if (record.IsHKStockType(FormBase.m_byteStockType)){
					DpFlag = 5;
					newhqvalue = new String[]{record.m_pStockData.getStock_AveragePrice() ,record.m_pStockData.getStock_NowVolume(),record.m_pStockData.getStock_TradingVolume() ,record.m_pStockData.getStock_VolumeRatio() ,
							record.m_pStockData.getStock_WRange() ,record.m_pStockData.getStock_WCha() ,record.m_pStockData.getStock_WaiPan() ,record.m_pStockData.getStock_NeiPan()};
					newhqcolor = new int[]{record.m_pStockData.getColor_AveragePrice() ,record.m_pStockData.getColor_NowVolume()  ,record.m_pStockData.getColor_TradingVolume() ,record.m_pStockData.getColor_VolumeRatio(),
							record.m_pStockData.getColor_WRange() ,record.m_pStockData.getColor_WCha() ,record.m_pStockData.getColor_WaiPan() ,record.m_pStockData.getColor_NeiPan()};
				}else{
					if(record.IsFutureStockType(FormBase.m_byteStockType) || (record.IsOutPlateStockType(FormBase.m_byteStockType) && (!record.IsOutMoneyStockType(FormBase.m_byteStockType)))){
						DpFlag = 4;
						newhqvalue = new String[]{record.m_pStockData.getStock_YesTodayPrice() ,record.m_pStockData.getStock_StartPrice() ,record.m_pStockData.getStock_MaxPrice() ,record.m_pStockData.getStock_MinPrice() ,
								record.m_pStockData.getStock_WRange() ,record.m_pStockData.getStock_WCha() ,record.m_pStockData.getStock_Sell1() ,record.m_pStockData.getStock_Buy1() ,
								record.m_pStockData.getStock_TradingVolume() ,record.m_pStockData.getStock_NowVolume() ,record.m_pStockData.getStock_DayADD() ,record.m_pStockData.getStock_ZCVolume() ,record.m_pStockData.getStock_WaiPan(),record.m_pStockData.getStock_NeiPan()};
						newhqcolor = new int[]{record.m_pStockData.getColor_YesTodayPrice() ,record.m_pStockData.getColor_StartPrice() ,record.m_pStockData.getColor_MaxPrice() ,record.m_pStockData.getColor_MinPrice() ,
								record.m_pStockData.getColor_WRange() ,record.m_pStockData.getColor_WCha() ,record.m_pStockData.getColor_Sell1() ,record.m_pStockData.getColor_Buy1() ,
								record.m_pStockData.getColor_TradingVolume() ,record.m_pStockData.getColor_NowVolume() ,record.m_pStockData.getColor_DayADD() ,record.m_pStockData.getColor_ZCVolume() ,record.m_pStockData.getColor_WaiPan(),record.m_pStockData.getColor_NeiPan()};
					}else{
						DpFlag = 3;
						newhqvalue = new String[]{record.m_pStockData.getStock_YesTodayPrice() ,record.m_pStockData.getStock_StartPrice() ,record.m_pStockData.getStock_MaxPrice() ,record.m_pStockData.getStock_MinPrice() ,
								record.m_pStockData.getStock_VibrationAmplitude() ,record.m_pStockData.getStock_Sell1() ,record.m_pStockData.getStock_Buy1()};
						newhqcolor = new int[]{record.m_pStockData.getColor_YesTodayPrice() ,record.m_pStockData.getColor_StartPrice() ,record.m_pStockData.getColor_MaxPrice() ,record.m_pStockData.getColor_MinPrice() ,
								record.m_pStockData.getColor_VibrationAmplitude() ,record.m_pStockData.getColor_Sell1() ,record.m_pStockData.getColor_Buy1()};
					}
				}
			}
		}
		String[][] tmpData = new String[][]{Pub.newhqLable[DpFlag],newhqvalue};
		if(tmpData == null || tmpData[0] == null || tmpData[1] == null) return;
		setTrendStringStyle();
		int i = 0;
		if (m_nPanKouType == 2)
			i = getFontHeight()*2;
		int x = rRect.left, y = rRect.top+3, imgw = rRect.Width()/2;
		// Row height is the height left after 6 pixels of padding, the strip and one pixel per
		// row, divided by the row count. For example, 300 pixels and 11 rows give (300 − 6 − 11) /
		// 11 = 25. The font is then capped one below record.getHqFont().
		int nHeight = (rRect.Height() - 6 - i - tmpData[0].length)/ tmpData[0].length, nFont = nHeight;
		if (nFont >= record.getHqFont())
			nFont = record.getHqFont() - 1;
		if (m_nPanKouType == 2){
			if (m_imgPanKouSelected == null)
				m_imgPanKouSelected = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_newpkselected"), imgw, i );
			if (m_imgPanKouUnSelected == null)
				m_imgPanKouUnSelected = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_newpkunselect"), imgw, i );
		
			// The quote tab uses the selected image on the left. DrawWuDangItem swaps the two
			// images so the active page's tab is highlighted.
			g.drawImage(m_imgPanKouSelected, x, y, Align.LEFT);
			g.drawImage(m_imgPanKouUnSelected, x+imgw, y, Align.LEFT);
			g.setColor(fontColor);
			y = rRect.top + (getTrendStringLineHeight() + i) / 2;
			g.drawString("盘口", imgw / 2 + x, y, Align.CENTER);
			g.drawString("五档", x + imgw + imgw / 2, y, Align.CENTER);
		}
		int x2 = rRect.right - 3;
		x = rRect.left + 3;
		// The first baseline sits in the middle of the first row below the strip. Each step adds
		// nHeight + 1, matching the one pixel per row subtracted above.
		y = rRect.top + 3 + i +(nHeight + nFont)/2 ;
		g.SetTextSize(nFont);
		for(i = 0; i < tmpData[0].length; i++) {
			g.setColor(fontColor);
			g.drawString(tmpData[0][i], x, y, Align.LEFT);
			g.setColor(newhqcolor[i]);
			g.drawString(tmpData[1][i], x2, y, Align.RIGHT);
			y += nHeight + 1;
		}
	}
	/**
	 * Reformats a numeric volume string through Pub.GetFormatStringByUnit; text that is not a
	 * number is returned unchanged.
	 */
	private String getValueToW(String value){
		try{
			value = Pub.GetFormatStringByUnit(Long.parseLong(value), 0, 0);
		}catch (Exception e) {
		}
		return value;
	}
	/**
	 * Ten rows: sell levels 5 down to 1, then buy levels 1 to 5. Each row shows the label on the
	 * left, the price centred in its own colour and the unit-formatted volume on the right.
	 */
	public void DrawWuDangItem(Graphics g, CRect rRect){
		int DpFlag = 0;
		String[][] tmpData = new String[][]{
				{Pub.newhqLable[DpFlag][0], record.m_pStockData.getStock_Sell5(), getValueToW(record.m_pStockData.getStock_Sell5Vol())},
				{Pub.newhqLable[DpFlag][1], record.m_pStockData.getStock_Sell4(), getValueToW(record.m_pStockData.getStock_Sell4Vol())},
				{Pub.newhqLable[DpFlag][2], record.m_pStockData.getStock_Sell3(), getValueToW(record.m_pStockData.getStock_Sell3Vol())},
				{Pub.newhqLable[DpFlag][3], record.m_pStockData.getStock_Sell2(), getValueToW(record.m_pStockData.getStock_Sell2Vol())},
				{Pub.newhqLable[DpFlag][4], record.m_pStockData.getStock_Sell1(), getValueToW(record.m_pStockData.getStock_Sell1Vol())},
				{Pub.newhqLable[DpFlag][5], record.m_pStockData.getStock_Buy1(), getValueToW(record.m_pStockData.getStock_Buy1Vol())},
				{Pub.newhqLable[DpFlag][6], record.m_pStockData.getStock_Buy2(), getValueToW(record.m_pStockData.getStock_Buy2Vol())},
				{Pub.newhqLable[DpFlag][7], record.m_pStockData.getStock_Buy3(), getValueToW(record.m_pStockData.getStock_Buy3Vol())},
				{Pub.newhqLable[DpFlag][8], record.m_pStockData.getStock_Buy4(), getValueToW(record.m_pStockData.getStock_Buy4Vol())},
				{Pub.newhqLable[DpFlag][9], record.m_pStockData.getStock_Buy5(), getValueToW(record.m_pStockData.getStock_Buy5Vol())},
		};
		int newhqcolor[] = {
				record.m_pStockData.getColor_Sell5() ,record.m_pStockData.getColor_Sell4() ,record.m_pStockData.getColor_Sell3() ,record.m_pStockData.getColor_Sell2() ,
				record.m_pStockData.getColor_Sell1() ,record.m_pStockData.getColor_Buy1() ,
				record.m_pStockData.getColor_Buy2() ,record.m_pStockData.getColor_Buy3() ,record.m_pStockData.getColor_Buy4() ,record.m_pStockData.getColor_Buy5()
		};
		if(tmpData == null || tmpData[0] == null || tmpData[1] == null) return;
		setTrendStringStyle();
		int i = 0;
		if (m_nPanKouType == 2)
			i = getFontHeight()*2;
		int x = rRect.left, y = rRect.top+3, imgw = rRect.Width()/2;
		// Row height divides by the ten rows, but the font size divides by the length of label row
		// 1, so the text is sized as on the DpFlag 1 quote page.
		int nHeight = (rRect.Height() - 6 - i) / tmpData.length, 
				nFont = (rRect.Height() - 6 - i)/Pub.newhqLable[1].length;
		if (nFont >= record.getHqFont())
			nFont = record.getHqFont() - 1;
		if (m_nPanKouType == 2){
			if (m_imgPanKouSelected == null)
				m_imgPanKouSelected = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_newpkselected"), imgw, i );
			if (m_imgPanKouUnSelected == null)
				m_imgPanKouUnSelected = new Image(Rc.m_pActivity,  Pub.getDrawabelID(getContext(), "tzt_newpkunselect"), imgw, i );
		
			g.drawImage(m_imgPanKouSelected, x+imgw, y, Align.LEFT);
			g.drawImage(m_imgPanKouUnSelected, x, y, Align.LEFT);
			g.setColor(fontColor);
			y = rRect.top + (getTrendStringLineHeight() + i) / 2;
			g.drawString("盘口", imgw / 2 + x, y, Align.CENTER);
			g.drawString("五档", x + imgw + imgw / 2, y, Align.CENTER);
		}
		int x2 = rRect.right - 3, x3 = (rRect.right + rRect.left)/2;
		x = rRect.left + 3;
		y = rRect.top + 3 + i + (nHeight + nFont)/2;
		g.SetTextSize(nFont);
		for(i=0; i < tmpData.length; i++) {
			g.setColor(fontColor);
			g.drawString(tmpData[i][0], x, y, Align.LEFT);
			g.setColor(newhqcolor[i]);
			g.drawString(tmpData[i][1], x3, y, Align.CENTER);
			g.setColor(fontColor);
			g.drawString(tmpData[i][2], x2, y, Align.RIGHT);
			
			// separator line between the sell and buy levels
			if (i == 4){
		        g.setColor(Pub.TrendFrameBoderColor);
		        m_pGraphics.setAntiAlias(false);
	        	// The line sits (nHeight − font height) / 2 below the sell 1 baseline, in the gap
	        	// before the buy 1 row.
	        	g.drawLine(rRect.left, (nHeight - getFontHeight())/2 + y , rRect.right, (nHeight - getFontHeight())/2 + y);
		        m_pGraphics.setAntiAlias(true);
			}
			y += nHeight;
		}
	}
	/**
	 * Action 10116 builds a help request for page "1004"; every other action builds the trend
	 * request.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		if(req.action == 10116)
			return setHelp(req, "1004");
		else
			return setTrendReq(req);
	}
	/**
	 * A stock change since the request discards the answer and starts a full reload instead. An
	 * action 32 answer only clears the sending flag. Any other answer is decoded, and on non-phone
	 * builds the refresh timer starts after the first one.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if(req.action == 10116){
			getHelp(req);
		}else if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			RefreshTradeStockInfo();
		}else if(req.action == 32){
			m_bHaveSending = false;
		}else{
			// A normal unflagged answer ends the full-reload mode, so the next request continues
			// from m_nStartPos.
			if(!req.m_bFlag)
				m_bReqAllData = false;
			getTrendData2013(req);
			
			dealAfterGetData(req);
			if(RefreshTimer == null && !Rc.cfg.IsPhone && d.m_nPageType != 1603 && Rc.CanRefreshTimer(d.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	/**
	 * Sends nothing without a loaded stock code. StartPos falls back to 0 when a full reload is
	 * pending or the remembered position is past the loaded count.
	 */
	private byte[] setTrendReq(Req req) throws Exception {
		if(!Pub.IsStringEmpty(m_CurrStockCode)) {
			if(m_nStartPos >= m_nAnsCount || m_bReqAllData)
				m_nStartPos = 0;
			try {
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				req.SetString("StartPos", m_nStartPos + "");
				req.SetString("Level", "");
				req.SetString("AccountIndex", record.getNewHqValue());
				req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
				req.SetString("BeginDate", m_sBeginDate);
				req.SetString("EndDate", m_sEndDate);
					// BeginDate is cleared once sent, so only the first request after a date
					// change carries it.
					m_sBeginDate = "";
					TztLog.e("StockType", m_CurrStockCode + ":" + FormBase.m_byteStockType);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}
	
	/**
	 * Decodes one answer into the shared arrays. A negative errorNo means failure; otherwise
	 * errorNo is the number of points in this answer. Whatever happens, m_nStartPos ends on the
	 * last loaded point, so the next incremental request fetches that point again.
	 */
	private synchronized boolean getTrendData2013(Req req){
		try{
			if(req.errorNo < 0)
				return false;
			int tmpStartPos = req.Ans.GetInt("StartPos");
			// A server start position beyond the local one would leave a gap, so the view discards
			// this answer and requests everything from point 0.
			if(m_nStartPos < tmpStartPos){
				m_nStartPos = 0;
				m_bReqAllData = true;
				createReq(false);
				return false; 
			}
			
			boolean bInsert = false;
			if((d.m_nPageType != 1603))
				if(tmpStartPos == 0 && !req.m_bFlag  && !req.IsBg)
					bInsert = true;
			if(bInsert)
				setSaveReqToDB(req);
			// An answer starting at point 0 replaces everything, so the old arrays are cleared
			// first.
			if(tmpStartPos == 0)
				ClearData();
			String tempString = req.Ans.GetString("BeginDate");
			if(tempString.endsWith("|"))
				tempString += "\r\n";
			// Row 0 of BeginDate holds the session times as start and end pairs in "HH:MM" form.
			// getEveryQuJian and getMinuteLable read them through characters 0–2 and 3–5.
			String[][] tmp = Pub.parseStr2Array(tempString, "|");
			m_sBottomDateLable = new String[tmp[0].length];
			for(int i = 0; i < m_sBottomDateLable.length; i++)
				m_sBottomDateLable[i] = tmp[0][i];
			if(m_nStartPos == 0)
				m_nQuJianLen = null;
			if(m_nQuJianLen == null)
				getEveryQuJian();
			// MaxCount is the number of points in a full session; it sizes the arrays and sets the
			// x spacing.
			m_nMaxCount = req.Ans.GetInt("MaxCount");
			long tmpMaxPrice = 0, tmpMinPrice = 0, tmpMaxVolume = 0, tempInt;
			byte[] tempData = req.Ans.GetBytes("BinData"),tempData1;
			int nLen = tempData == null ? -1 : tempData.length, index = 0, nEnd, i;
			if(nLen > 0) {
				// stock name, a separator byte, then a Base64 header of fixed-size fields
				boolean bNameEmpty = Pub.IsStringEmpty(m_StockName);
				nEnd = Req.byteSplit(tempData, index);
				m_StockName = new String(tempData, index, nEnd-index).trim();
				index = nEnd + 1;
				tempData1 = Base64.decode(tempData, index, tempData.length-index, 0);
				index = 0;
				// The title is set from the view group only when the name was empty before, and
				// not for QuanShangID 1300 or page 1003.
				if(!bNameEmpty || Rc.cfg.QuanShangID == 1300 || d.m_nPageType == 1003) {
				} else {
					record.setTitle(m_pView, record.getViewGroup(m_pView).StockNameCode(1), "", "", this);
				}
				index = 0;
				// Header fields by byte offset: previous close at 0 (4 bytes), open at 4 (4),
				// points at 8 (1), multiples at 9 (1), minimum price at 10 (4), free volume at 14
				// (8), maximum price at 22 (4), reset flag at 26 (1) and now volume at 27 (4), 31
				// bytes in all.
				m_lYesterdayClosePrice = req.getInt(tempData1, index, 4);
				index += 4;
				m_lTodayOpenPrice = req.getInt(tempData1, index, 4);
				index += 4;
				m_nPoints = req.getInt(tempData1, index, 1);
				index += 1;
				m_lMultiples = req.getInt(tempData1, index, 1);
				index += 1;
				tmpMinPrice = req.getInt(tempData1, index, 4);
				index += 4;
				// The minimum price is kept from the first answer after a clear; later answers
				// only lower it at the end.
				if (m_lMinPrice == 0)
					m_lMinPrice = tmpMinPrice;
				m_lFreeVolume = req.getInt(tempData1, index, 8);
				index += 8;
				tmpMaxPrice = req.getInt(tempData1, index, 4);
				index += 4;
				tempInt = req.getInt(tempData1, index, 1);
				index += 1;
				// A reset flag of 1 drops the results and the selection, so the arrays are
				// reallocated below and loading restarts at point 0.
				if(tempInt == 1){
					m_pResultData = null;
					m_nStartPos = 0;
					m_bShowLine = false;
					m_nSelIndex = 0;
				}
				m_lNowVolume = req.getInt(tempData1, index, 4)/100;
				index += 4;
			}
			
			if(m_pResultData == null || m_nStartPos == 0){
				m_pResultData = new TrendResultData(m_nMaxCount);
				m_pXYPos      = new TrendXYPos(m_nMaxCount);
				m_lLevel = new long[m_nMaxCount][7];
				m_lY1 = new long[m_nMaxCount];
			}
			// For example, start 120 and errorNo 5 give 125 points. The count is capped at the
			// array length so a larger errorNo cannot write past the arrays.
			m_nAnsCount = m_nStartPos + req.errorNo;
			if(m_nAnsCount > m_lLevel.length)
				m_nAnsCount = m_lLevel.length;
			tempData = req.Ans.GetBytes("Grid");
			if(tempData != null){
				tempData = Base64.decode(tempData, 0, tempData.length, 0);
			}
			nLen = tempData == null ? -1 : tempData.length;
			index = 0;
			i = m_nStartPos;
			if(nLen > 0) {
				// Each Grid record is 12 bytes: price and average as offsets from the header
				// minimum, then volume. Minimum 1000 plus a stored 25 gives 1025. Negative volume
				// is clamped to 0, and the running total feeds the turnover figure.
				for(; i < m_nAnsCount; i++) {
					m_pResultData.m_pNew[i]      = req.getInt(tempData, index, 4);
					index +=4;
					m_pResultData.m_pNew[i]      += tmpMinPrice;
					m_pResultData.m_pAvg[i]      = req.getInt(tempData, index, 4);
					index +=4;
					m_pResultData.m_pAvg[i]      += tmpMinPrice;
					tempInt = req.getInt(tempData, index, 4);
					index +=4;
					if(tempInt<0){
						tempInt=0;
					}
					if(tmpMaxVolume < tempInt)
						tmpMaxVolume = tempInt;
					m_pResultData.m_Volume[i]    = tempInt;
					m_pResultData.m_TotalVolume[i] = (i>0?m_pResultData.m_TotalVolume[i-1]:0)+tempInt;
				}
			}
			// A missing open, minimum or maximum falls back to the previous close, so the scales
			// have a non-zero base.
			if(m_lTodayOpenPrice == 0)
				m_lTodayOpenPrice = m_lYesterdayClosePrice;
			if(m_lMinPrice == 0)
				m_lMinPrice = tmpMinPrice =  m_lYesterdayClosePrice;
			if(tmpMaxPrice == 0)
				tmpMaxPrice = m_lYesterdayClosePrice;
			tempData = req.Ans.GetBytes("Lead");
			if(tempData != null){
				tempData = Base64.decode(tempData, 0, tempData.length, 0);
			}
			nLen = tempData == null ? -1 : tempData.length;
			index = 0;
			// Lead holds 4 bytes per point. When the field is absent the array becomes null and
			// DrawLead draws nothing.
			if(nLen > 0) {
				int [] tempIntArr;
				if(m_pResultData.m_LeadIndicate == null)
					m_pResultData.m_LeadIndicate = new int[m_nMaxCount];
				tempIntArr = m_pResultData.m_LeadIndicate;
				for(i = m_nStartPos; i < m_nAnsCount; i++) {
					tempIntArr[i] =req.getInt(tempData, index, 4);
					index +=4;
				}
			}else{
				if(m_pResultData.m_LeadIndicate != null)
					m_pResultData.m_LeadIndicate = null;
			}
			tempData = req.Ans.GetBytes("ChiCangL");
			if(tempData != null){
				tempData = Base64.decode(tempData, 0, tempData.length, 0);
			}
			nLen = tempData == null ? -1 : tempData.length;
			index = 0;
			// ChiCangL holds 4 bytes per point. Its minimum and maximum cover only this answer's
			// points, with the minimum seeded by the first one.
			if(nLen > 0) {
				if(m_pResultData.m_ChiCangLiang == null)
					m_pResultData.m_ChiCangLiang = new long[m_nMaxCount];
				i = m_nStartPos;
				m_lMaxChiCangL = m_lMinChiCangL = 0;
				for(; i < m_nAnsCount; i++) {
					m_pResultData.m_ChiCangLiang[i] = req.getInt(tempData, index, 4);
					index +=4;
					if(m_lMaxChiCangL < m_pResultData.m_ChiCangLiang[i])
						m_lMaxChiCangL = m_pResultData.m_ChiCangLiang[i];
					if(m_lMinChiCangL > m_pResultData.m_ChiCangLiang[i] || i == m_nStartPos)
						m_lMinChiCangL = m_pResultData.m_ChiCangLiang[i];
				}
			}else{
				m_lMaxChiCangL = m_lMinChiCangL = 0;
				if(m_pResultData.m_ChiCangLiang != null)
					m_pResultData.m_ChiCangLiang = null;
			}
			tempData = req.Ans.GetBytes("Title");
			if(tempData != null){
				tempData = Base64.decode(tempData, 0, tempData.length, 0);
			}
			nLen = tempData == null ? -1 : tempData.length;
			index = 0;
			int nCount,nInfoFlag;
			// Title holds a 4-byte count, then 2-byte point offsets relative to m_nStartPos.
			// Offsets outside the array are ignored.
			if(nLen > 0) {
				if(m_pResultData.m_bInfoFlag == null)
					m_pResultData.m_bInfoFlag = new boolean[m_nMaxCount];
				nCount = req.getInt(tempData, index, 4);
				index +=4;
				while(nCount-- > 0){
					nInfoFlag = m_nStartPos + req.getInt(tempData, index, 2);
					index +=2;
					if(nInfoFlag >= 0 && nInfoFlag < m_pResultData.m_bInfoFlag.length)
						m_pResultData.m_bInfoFlag[nInfoFlag] = true;
				}
			}
			// The stock type comes from NewMarketNo, or from stocktype when NewMarketNo is
			// negative.
			m_byteStockType = req.Ans.GetInt("NewMarketNo");
			if(m_byteStockType < 0)
				m_byteStockType = req.Ans.GetInt("stocktype");
			m_nLocalStockType = m_byteStockType;
			if(canPankouType()){
				m_nPanKouType = 2;
			}else{
				m_nPanKouType = 1;
			}
			if(m_nPanKouIndex == -1)
				initPankouType();
			String level = req.Ans.GetString("level");
			// Level data needs both level "2" and a non-empty level2bin. Without it the lower
			// chart falls back to volume bars (m_nIndicate 0).
			m_bLevel = level != null && level.equals("2");
			
			tempData = req.Ans.GetBytes("level2bin");
			if(tempData != null){
				tempData = Base64.decode(tempData, 0, tempData.length, 0);
			}
			nLen = tempData == null ? -1 : tempData.length;
			
			m_bLevel &= nLen > 0;
			
			if(!m_bLevel)
				m_nIndicate = 0;
			index = 0;
			// level2bin starts with a 4-byte multiplier, then for each point a 4-byte column 0.
			// When that is non-zero, or for point 0, five more 4-byte values fill columns 2–6, and
			// column 1 is the sum of columns 2 and 3. A record whose columns 2–5 are all zero
			// copies columns 1–6 from the previous point.
			if(m_bLevel){
				m_lZjlxMultiples= req.getInt(tempData, index, 4);
				index += 4;
				long t[];
				if(nLen > 0) {
					i = m_nStartPos;
					for(; i < m_nAnsCount; i++) {
						// past the end of the data the previous point is repeated
						if(index >= nLen){
							System.arraycopy(m_lLevel[i - 1], 0, m_lLevel[i], 0, m_lLevel[i].length);
							m_lY1[i] = 0;
							continue;
						}
						m_lLevel[i][0] = req.getInt(tempData, index, 4);
						index += 4;
						if(i == 0 || m_lLevel[i][0] != 0){
							m_lLevel[i][1] = 0;
							for(int j = 2; j < m_lLevel[i].length; j++){
								m_lLevel[i][j] = req.getInt(tempData, index, 4);
								index += 4;
								if (j < 4) m_lLevel[i][1] += m_lLevel[i][j];
							}
							if(i != 0 && m_lLevel[i][2] == 0 && m_lLevel[i][3] == 0 && m_lLevel[i][4] == 0 && m_lLevel[i][5] == 0) {
								System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length-1);
							}
							m_lY1[i] = m_lLevel[i][1];
						}else{
							// A zero column 0 repeats the previous point's columns and skips its
							// 20 bytes, the five 4-byte values.
							System.arraycopy(m_lLevel[i - 1], 1, m_lLevel[i], 1, m_lLevel[i].length-1);
							index += 20;
							m_lY1[i] = m_lY1[i - 1];
						}
					}
				}
				// Labels 8, 9 and 10 show the maximum, midpoint and minimum of column 1 across all
				// rows.
				t = getZjlsMaxMin(m_lLevel);
				m_sLeftDataLable[8] = formatZjlxStr(Pub.GetFormatStringByUnit(t[0], 0, 2));
				m_sLeftDataLable[9] = formatZjlxStr(Pub.GetFormatStringByUnit((t[0] + t[1])/2, 0, 2));
				m_sLeftDataLable[10] = formatZjlxStr(Pub.GetFormatStringByUnit(t[1], 0, 2));
			}
			
			int t = req.Ans.GetInt("AccountIndex");
			if ( record.m_bShowNewHq && t>0)
					record.getLonNow(req);
			// Volume labels 5 to 7 show the maximum, half of it and 0. They are rewritten when the
			// new maximum is not smaller than the stored one, or is zero.
			if ((m_lMaxVolume <= tmpMaxVolume) || tmpMaxVolume == 0) {
				m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume, 0, 2);
				m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume/2, 0, 2);
				m_sLeftDataLable[7] = "0";
			}
			
			// Price labels are symmetric about the previous close, in tenths with one extra
			// decimal. Close 1000, high 1030 and low 980 give l = 300 and maxsub = 150, so the
			// labels are 1030, 1015, 1000, 985 and 970. An inner label equal to a neighbour is
			// blanked.
			if (m_lMaxPrice <= tmpMaxPrice || m_lMinPrice >= tmpMinPrice || tmpMinPrice == 0 || tmpMaxPrice == 0){
				long up = Math.abs(m_lYesterdayClosePrice - tmpMaxPrice)*10;
				long down = Math.abs(m_lYesterdayClosePrice - tmpMinPrice)*10;
				long l = (up) < (down) ? down : up;
				long maxsub = l/2;
				m_lLableMaxPrice = (m_lYesterdayClosePrice*10 + 2*maxsub)/10;
				m_lLableMinPrice = (m_lYesterdayClosePrice*10 - 2*maxsub)/10;
				m_sLeftDataLable[0] = Pub.GetFormatString(m_lYesterdayClosePrice*10 + 2*maxsub, m_lMultiples+1, m_nPoints);
				m_sLeftDataLable[1] = Pub.GetFormatString(m_lYesterdayClosePrice*10 + maxsub, m_lMultiples+1, m_nPoints);
				m_sLeftDataLable[2] = Pub.GetFormatString(m_lYesterdayClosePrice, m_lMultiples, m_nPoints);
				m_sLeftDataLable[3] = Pub.GetFormatString(m_lYesterdayClosePrice*10 - maxsub, m_lMultiples+1, m_nPoints);
				m_sLeftDataLable[4] = Pub.GetFormatString(m_lYesterdayClosePrice*10 - 2*maxsub, m_lMultiples+1, m_nPoints);
				if(m_sLeftDataLable[1].equals(m_sLeftDataLable[0]) || m_sLeftDataLable[1].equals(m_sLeftDataLable[2]))
					m_sLeftDataLable[1] = "";
				if(m_sLeftDataLable[3].equals(m_sLeftDataLable[4]) || m_sLeftDataLable[3].equals(m_sLeftDataLable[2]))
					m_sLeftDataLable[3] = "";
			}
			// The stored extremes only widen, so the scale never shrinks during incremental
			// updates.
			if(m_lMaxVolume < tmpMaxVolume)
				m_lMaxVolume = tmpMaxVolume;
			if(m_lMaxPrice < tmpMaxPrice) m_lMaxPrice = tmpMaxPrice;
			if(m_lMinPrice > tmpMinPrice) m_lMinPrice = tmpMinPrice;
			CaltAfterGetData();
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		if(m_nAnsCount > 0)
			m_nStartPos = m_nAnsCount - 1;
		return true;
	}
	
	/**
	 * Recomputes rectangles and x positions, and moves the selection to the latest point unless
	 * the crosshair is shown. The price span is twice the larger deviation from the close: close
	 * 1000, high 1030 and low 980 give 60.
	 */
	public void CaltAfterGetData(){
		CalculatRect();
		if(!m_bShowLine && m_nAnsCount>0)
			m_nSelIndex = m_nAnsCount-1;
		CalculatXPos(m_rPrice);
		CalculatRealTimeHQ();
		long uAbs = Math.abs(m_lYesterdayClosePrice-m_lMaxPrice);
		long dAbs = Math.abs(m_lYesterdayClosePrice-m_lMinPrice);
		long l = (uAbs) < (dAbs) ? dAbs : uAbs;
		m_lDrawMaxDeltaPrice = 2*l;
		m_lDrawMaxVolume     = m_lMaxVolume;
		m_lDrawMaxDeltaChiCangL = m_lMaxChiCangL - m_lMinChiCangL;
		m_lDrawYesterdayClosePrice = m_lYesterdayClosePrice;
		m_nDrawMultiples = m_lMultiples;
		
		
	}
	
	/**
	 * Finds the maximum and minimum of column 1 over every row, including unloaded rows, which
	 * hold zeros after allocation. The array must have at least one row.
	 */
	private long[] getZjlsMaxMin(long[][] l){
		long max = l[0][1], min = l[0][1];
		for(int i = 1; i < l.length; i++){
			if(max < l[i][1])
				max = l[i][1];
			if(min > l[i][1])
				min = l[i][1];
		}
		long ar[] = {max, min};
		return ar;
	}
	
	/**
	 * Spaces the loaded points evenly over the full session width in fixed point, rounding to the
	 * nearest pixel. With width 240, 241 points and a multiplier of 100, the step is 99, so point
	 * 10 gets 990 / 100 = 9 remainder 90, which rounds up to 10. The width comes from m_rPrice,
	 * while the left edge and height come from rRect.
	 */
	public void CalculatXPos(CRect rRect)
	{
		if(m_pXYPos == null || m_nMaxCount <= 0)
			return;
		int tmp, tmpMulti, x = rRect.left, nPointDivCount, ys ;
		tmpMulti = CalculatVerPlus(rRect.Height(), m_nMaxCount);
		nPointDivCount = (int) (((long)m_rPrice.Width()*Pub.g_lMulti[tmpMulti])/m_nMaxCount);
		int lMultiples = (int)Pub.g_lMulti[tmpMulti],lHalfMultiples = (int)(Pub.g_lMulti[tmpMulti]/2);
		try{
			for(int i = 0; i < m_nAnsCount; i++) {
				tmp = nPointDivCount * i;
				tmp = tmp/lMultiples;
				ys = (nPointDivCount * i)%lMultiples;
				if(ys>=lHalfMultiples)
					tmp++;
				m_pXYPos.m_x[i] = x+tmp;
			}
		}catch(Exception e){
			TztLog.i("", "m_pXYPos=" + m_pXYPos +"m_pXYPos.m_x=" + m_pXYPos.m_x.length + "m_pXYPos=" + m_pXYPos);
		}
	}
	
	/**
	 * Fills row 1 of m_dealinfo and the matching m_infocolor entries for the selected point. Any
	 * failure, such as no data at that index, is logged and leaves the previous text in place.
	 */
	private void CalculatRealTimeHQ(){
		if(m_pResultData == null) return;
		if(m_nDrawMultiples <= 0)
			m_nDrawMultiples = m_lMultiples;
		try{
			int nUpCount = (int) (m_pResultData.m_pNew[m_nSelIndex] - m_lDrawYesterdayClosePrice);
			if(m_dealinfo == null){
				m_dealinfo = new String[2][18];
				m_dealinfo[0] = new String[]{"时", "新", "昨", "涨", "幅", "高", "低", "换", "", "", "", "分时量", "","净","主","大","中","散"};
			}
			m_dealinfo[1][0] = getMinuteLable(m_nSelIndex);
			m_dealinfo[1][1] = Pub.GetFormatString(m_pResultData.m_pNew[m_nSelIndex],m_nDrawMultiples, m_nPoints);
			m_dealinfo[1][2] = Pub.GetFormatString(m_lDrawYesterdayClosePrice,m_nDrawMultiples, m_nPoints);
			m_dealinfo[1][3] = Pub.GetFormatString(nUpCount,m_nDrawMultiples, m_nPoints);
			// With fewer than two price decimals, i = 2 − m_nPoints adds extra steps to the
			// multiplier and the format, so the percent change still shows two decimals.
			if(m_nPoints < 2)
			{
				int i = 2-m_nPoints, n = m_nDrawMultiples == 0 ? 2 : 1;
				long lUpRange = m_lDrawYesterdayClosePrice > 0 ? nUpCount*Pub.g_lMulti[n+i+3]*Pub.g_lMulti[m_nDrawMultiples]/m_lDrawYesterdayClosePrice : 0;
				m_dealinfo[1][4] = Pub.GetFormatString(lUpRange, n+i+1+m_nDrawMultiples, 2)+"%";
			}else{
				int n =  m_nDrawMultiples == 0 ? 2 : 1;
				long lUpRange = m_lDrawYesterdayClosePrice > 0 ? nUpCount*Pub.g_lMulti[n+2]*Pub.g_lMulti[m_nDrawMultiples]/m_lDrawYesterdayClosePrice : 0;
				m_dealinfo[1][4] = Pub.GetFormatString(lUpRange,n+m_nDrawMultiples, 2)+"%";
			}
			m_dealinfo[1][5] = Pub.GetFormatString(m_lMaxPrice,m_nDrawMultiples, m_nPoints);
			m_dealinfo[1][6] = Pub.GetFormatString(m_lMinPrice,m_nDrawMultiples, m_nPoints);
			// Turnover is 10000 × the cumulative volume up to the selection ÷ the free volume. It
			// shows "-.-%" when the free volume is not positive.
			m_dealinfo[1][7] = m_lFreeVolume > 0 ? Pub.GetFormatString(10000*m_pResultData.m_TotalVolume[m_nSelIndex]/m_lFreeVolume, 2+2, m_nPoints)+"%" : "-.-%";
			m_dealinfo[1][8] = "";
			m_dealinfo[1][9] = "";
			m_dealinfo[1][10] = "";
			m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);
			m_infocolor = new int[]{fontColor,
					m_pResultData.m_pNew[m_nSelIndex]  >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					fontColor,
					nUpCount > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
					nUpCount > 0 ? Pub.UpPriceColor : Pub.DownPriceColor,
					m_lMaxPrice  >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					m_lMinPrice  >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					fontColor,
					m_pResultData.m_pNew[m_nSelIndex]  >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					m_pResultData.m_pAvg[m_nSelIndex] >= m_lDrawYesterdayClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor,
					fontColor,
					fontColor,
					m_nPurpleColor, m_nYellowColor, m_nPurpleColor, m_nYellowColor, m_nBlueColor, m_nYellowColor};
				m_dealinfo[0][11] = "分时量";
				m_dealinfo[1][11] = Pub.GetFormatStringByUnit(m_pResultData.m_Volume[m_nSelIndex], 0, 2);
				if(m_pResultData.m_ChiCangLiang != null){
					m_dealinfo[0][12] = "持仓线";
					m_dealinfo[1][12] = m_pResultData.m_ChiCangLiang[m_nSelIndex] + "";
				}else
					m_dealinfo[0][12] = "";
				boolean bRight = true;
				if(m_nAnsCount == m_nMaxCount){
					
					bRight = true;
				}
				// Entries 13 to 17 take columns 1–5 of m_lLevel for the selected point. A negative
				// value gets a "-" before its formatted absolute value, and an empty result
				// becomes "-.-".
				for(int i = 13; i < 18; i++){
					if(bRight && m_lLevel != null) 
						m_dealinfo[1][i] = (m_lLevel[m_nSelIndex][i-12] < 0 ? "-" : "") + formatZjlxStr(Pub.GetFormatStringByUnit(Math.abs(m_lLevel[m_nSelIndex][i-12]), 0, 2));
					if(Pub.IsStringEmpty(m_dealinfo[1][i]) || !bRight)
						m_dealinfo[1][i] = "-.-";
				}
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Converts a point index to a clock time by walking the segments until their lengths reach the
	 * index, subtracting the preceding length and adding the rest to that segment's start. With
	 * segments 09:30–11:30 and 13:00–15:00 (120 minutes each), index 130 gives 13:00 + 10 = 13:10.
	 * An index past every segment returns an empty string.
	 */
	private String getMinuteLable(int nIndex){
		if(m_nQuJianLen == null)
			getEveryQuJian();
		int nLen = 0, quJianLen = 0, i = 0;
		String s = "";
		for(; i < m_nQuJianLen.length; i++){
			nLen += m_nQuJianLen[i];
			if(i-1 > 0)
				quJianLen += m_nQuJianLen[i-1];
			else
				quJianLen = m_nQuJianLen[0];
			if(nLen < nIndex)
				continue;
			if(i > 0)
				nIndex -= quJianLen;
			break;
		}
		int nHour1, nMinute1;
		if(i < m_nQuJianLen.length) {
			nHour1 = Pub.parseInt(m_sBottomDateLable[i*2].substring(0, 2));
			nMinute1 = Pub.parseInt(m_sBottomDateLable[i*2].substring(3, 5));
			nHour1 += nIndex/60;
			nMinute1 += nIndex%60;
			if(nMinute1 >= 60) {
				nHour1++;
				nMinute1-=60;
			} else if(nMinute1 < 0){
				nHour1--;
				nMinute1 += 60;
			}
			return (nHour1<10?"0"+nHour1:""+nHour1)+":"+(nMinute1<10?"0"+nMinute1:""+nMinute1);
		}
		return s;
	}
	
	/**
	 * Each segment's length in minutes comes from one start and end pair; 09:30 to 11:30 gives 2 ×
	 * 60 + 0 = 120.
	 */
	private void getEveryQuJian(){
		int nQuJian = m_sBottomDateLable.length/2, nHour1,nHour2, nMinute1, nMinute2;
		m_nQuJianLen = new int[nQuJian];
		for(int i = 0; i < nQuJian; i++){
			nHour1 = Pub.parseInt(m_sBottomDateLable[i*2].substring(0, 2));
			nMinute1 = Pub.parseInt(m_sBottomDateLable[i*2].substring(3, 5));
			nHour2 = Pub.parseInt(m_sBottomDateLable[i*2+1].substring(0, 2));
			nMinute2 = Pub.parseInt(m_sBottomDateLable[i*2+1].substring(3, 5));
			m_nQuJianLen[i] = (nHour2 - nHour1)*60 + (nMinute2 - nMinute1);
		}
	}
	/**
	 * Per-point results. It stays null until the first data, and isLock uses that null to block
	 * input.
	 */
	private TrendResultData    m_pResultData;
	private TrendXYPos         m_pXYPos;
	/**
	 * Seven columns per point decoded from level2bin; column 1 is the plotted value.
	 */
	private long[][]m_lLevel;
	/**
	 * Copy of column 1 used as the line data by DrawZJJZ.
	 */
	private long m_lY1[];
	private boolean m_bLevel;
	/**
	 * Whether the crosshair and the selected point's text are shown instead of the latest point.
	 */
	public boolean m_bShowLine;
	
	public long m_lMaxChiCangL;
	public long m_lMinChiCangL;
	/**
	 * Precision index copied from m_lMultiples; it picks the g_lMulti factor in every scale
	 * calculation.
	 */
	public int     m_nDrawMultiples;
	public int mIsNeedSuofangFlag = 0;
	
	/**
	 * Scales frozen by CaltAfterGetData so drawing between answers uses consistent values.
	 */
	public long    m_lDrawMaxDeltaPrice = 0;
	public long    m_lDrawMaxVolume = 0;
	public long    m_lFreeVolume;
	public long    m_lNowVolume;
	/**
	 * Sent as BeginDate once, then cleared by setTrendReq.
	 */
	public String  m_sBeginDate;
	public String  m_sEndDate;
	/**
	 * Dates offered on page 1603; m_nSelDate indexes into them.
	 */
	public String [] m_sHistoryDate;
	public int m_nSelDate;
	public long m_lDrawYesterdayClosePrice;
	public long m_lDrawMaxDeltaChiCangL;

	
	/**
	 * Set only by the second constructor; when null the history title is never touched.
	 */
	HistoryTrendLayout pHistoryTrendLayout;
}
