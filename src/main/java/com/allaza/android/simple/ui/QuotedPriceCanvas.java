/*
 * Shows the latest quote for one stock, reached by page type 1002, and refreshes it on a timer.
 * createReq sends action 43, with fields filled by setLonNow, for the code in m_CurrStockCode.
 * getData hands the answer to getLonNow2013, which decodes the Base64 block into NewHqData.
 * initData then turns NewHqData into three parallel label/value/color rows, so it has to run after
 * a successful parse. onDraw picks DrawPhoneHqAboutOther or DrawPadHqAboutOther to lay those rows
 * out and rebuilds the touch rectangles that pointerPressed and the self-stock icon use. Whenever
 * m_StockCode and m_CurrStockCode differ, reReq or createReq adopts the new code and sends a fresh
 * request instead of showing stale data.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;

/**
 * 最新报价
 */
public class QuotedPriceCanvas extends FormBase{
	
	//关键字信息
	protected String[][] QuoteDwRect= new String[3][]; 
	/**
	 * QuoteDwRect holds three rows of equal length. Row 0 is the labels from Pub.lonNowName, row 1
	 * is a secondary value such as an order-book price, and row 2 is the main value.
	 * QuoteDwRectColor mirrors it index for index. A null entry in row 1 means nothing is drawn in
	 * that column.
	 */
	protected int[] [] QuoteDwRectColor=new int [3][]; 
    
    /**
     * Holds 37 values for non-index types and 31 for index types, filled by getLonNow2013. Some
     * slots are read from the answer and others, such as 28 to 33 for stocks, are derived there.
     */
    protected long[] NewHqData;
	protected String timeNow;
	
	/**
	 * The code the last request was sent for. Comparing it with m_StockCode is how a stock switch
	 * is detected.
	 */
	public String m_CurrStockCode;
	
	/**
	 * Column group selector. Both draw methods compute ColIndex*(ColCount-1)+2 as the value row;
	 * the pad layout clamps it to the last row of QuoteDwRect.
	 */
	protected int ColIndex;
	/**
	 * Set to 3 by setColCount after each answer. Values above 2 enable the third column and its x
	 * positions in both layouts.
	 */
	protected int ColCount;
	
	/**
	 * These hit rectangles are rebuilt on every draw. onDraw nulls them first, so a layout that
	 * doesn't reach their rows leaves them null.
	 */
	protected CRect rSelfBtn;
	protected CRect rTradeBuy;
	protected CRect rTradeSell;
	/**
	 * Extra vertical gap added per phone row. It accumulates, so row n is shifted down by n times
	 * this value.
	 */
	public int m_nyPadding;
	protected Image imgSelfBtn;
	/**
	 * Read as one byte from the answer and passed to every Pub.ToFloatString call in initData.
	 */
	protected int m_nPointSize;
	
	/**
	 * Color given to every label in row 0 by initData.
	 */
	public int fontColor = Pub.fontColor;

	/**
	 * Read only by the level2 branch of initData, at the even indices 0 to 18 for row 1 and the
	 * odd indices 1 to 19 (divided by 100) for row 2.
	 */
	protected long[] level2HQ;//Level2五档行情数据
	/**
	 * Set in getLonNow2013 from the answer's "Level" field. It picks label set 4 in initData, adds
	 * ten extra order-book rows, and halves the row estimate in setScrollRect.
	 */
	protected boolean level2 = false;
	
	/**
	 * The refresh timer is only started when none is running and Rc allows it for this page type.
	 * createBackReq and the pad branch of getData apply the same guard, so at most one timer is
	 * created.
	 */
	public QuotedPriceCanvas(Activity context,View parent, int PageType, CRect pRect){
		super(context,parent, pRect, PageType,false);
		d.m_nPageType = PageType;
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)){
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		setTitle();
	}
	
	/**
	 * Y positions of the rows after 卖一 and 买五, recorded by DrawPadHqAboutOther. They stay 0 until
	 * a pad draw with more than 17 rows sets them, and pointerPressed uses them as tap bands.
	 */
	private int middleRoller;
	private int bottomRoller;
	
	/**
	 * The background is cleared before the body is drawn. Any exception from the layout code is
	 * dropped, so a partly built table leaves the page blank rather than ending the draw with an
	 * error.
	 */
	public void onDraw(Canvas canvas){
		m_pGraphics.SetCanvas(canvas);
		//先填渲染背景
		setGraphicsDefault();
		//绘制公众体内容背景
		clearBody(true);
		try{
			// Cleared so that hit areas from the previous frame cannot survive a layout that no
			// longer produces them.
			rSelfBtn=null;
			rTradeBuy = null;
			rTradeSell = null;
			if (Rc.cfg.IsPhone) {
				DrawPhoneHqAboutOther(m_pGraphics);
			}else {
				DrawPadHqAboutOther(m_pGraphics);
			}
		}catch(Exception e){
		}
		
	}
	
	/**
	 * On phones with the top quote strip enabled, answers for actions 43, 20119, 20115 and 20130
	 * also repaint that strip (via repaintTopHq(1600)) before the base handling runs.
	 */
	public void doDealAfterGetData(Req req) {
		if (Rc.cfg.IsPhone && (req.action==43 || req.action==20119 || req.action==20115 || req.action == 20130) && record.m_bShowNewHq){
			record.repaintTopHq(1600);
		}
		super.doDealAfterGetData(req);
	}
	

	/**
	 * Up and button 1100 step the page index back, wrapping to the last page. Down and button 1101
	 * step it forward, wrapping to 0. Center switches to page 1600. Because setPageCount fixes the
	 * count at 1, index 0 goes to -1 and back to 0, so paging has no visible effect.
	 */
	public void keyPressedStock(int keyCode){
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case 1100:
			d.m_nPageIndex--;
			if (d.m_nPageIndex <0)
				d.m_nPageIndex=d.m_nPageCount-1;
			break;		
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 1101:
			d.m_nPageIndex++;
			if (d.m_nPageIndex>= d.m_nPageCount)
				d.m_nPageIndex=0;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1600,false);
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Every key is consumed on press; the action happens in onKeyUp.
	 */
	public boolean onKeyDown(int keyCode){
		return true;
	}

	/**
	 * A repaint is skipped while a request is outstanding. m_bHaveSending is set in createReq and
	 * cleared in initData, so the answer's handling is left to redraw.
	 */
	public boolean onKeyUp(int keyCode){
		keyPressedStock(keyCode);
		if (!m_bHaveSending) {
			repaint();
		}
		return true;
	}	
	
	/**
	 * Buttons 1100 and 1101 share the arrow-key path; all other actions go to the base class.
	 */
	public void onbtnClicked(Button pBtn) {
		switch (pBtn.m_nAcrion) {
		case 1100:
			keyPressedStock(KeyEvent.KEYCODE_DPAD_UP);
			break;	
		case 1101:
			keyPressedStock(KeyEvent.KEYCODE_DPAD_DOWN);
			break;	
		default:
			super.onbtnClicked(pBtn);
			break;
		}
	}

	/**
	 * Only events the base class accepts are examined. A vertical move marks m_bMotion, and
	 * lifting the finger clears the deltas and the motion flag so the next gesture starts fresh.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = false;
		if (super.onTouchEvent(event)){
		    switch(event.getAction())
		    {
			    case MotionEvent.ACTION_MOVE:
			    	if (isVerticalMotion())
			    		m_bMotion=true;
			        break;
			    case MotionEvent.ACTION_UP:
			    	m_nTouchDeltaX=0;
			    	m_nTouchDeltaY=0;
			    	m_bMotion = false;
			        break;
			    default:
			    	break;
		    }
		    returnValue = true;
		}
		
		return returnValue;
	    }
	
	/**
	 * Uses the delete icon when record reports the stock is already in the local self list,
	 * otherwise the add icon. DrawPhoneNewPrice draws it beside the price.
	 */
	public void newSelfBrn(){
		imgSelfBtn=new Image(Rc.m_pActivity,record.ExistLocalSelfStock()?Pub.getDrawabelID(getContext(), "tzt_padquerydelstock"):Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock"));
	}
	
	/**
	 * The stock code is placed in the shared params before any page change. On page 0, a tap
	 * strictly between the font height and middleRoller opens page 2103, and a tap strictly
	 * between middleRoller and bottomRoller opens 2104. Taps on a boundary, or taps made while
	 * both rollers are still 0, do nothing.
	 */
	public void pointerPressed(int x, int y) {
        Pub.resetParam();
		Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
		if (GetFontHeight() < y && y < middleRoller && d.m_nPageIndex==0) {
			ChangePage(2103, true);
		} else if (middleRoller < y && y < bottomRoller && d.m_nPageIndex==0) {
			ChangePage(2104, true);
		}
	}
	
	/**
	 * Always a foreground request, as IsBg is false.
	 */
	public void RefreshTradeStockInfo(){
		createReq(false);
	}
	
	/**
	 * A null rectangle keeps the current body. The code is synced before requesting so that
	 * createReq sends at once instead of taking its resync branch.
	 */
	public void ResizePage(CRect pBodyRect, String stockcode){
		if (pBodyRect != null)
			m_pBodyRect=pBodyRect;
		if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode=m_StockCode;
		}		
		RefreshTradeStockInfo();
		setScrollRect();
	}
	
	/**
	 * Only phones set a title here; the title string comes from the view group's name/code text.
	 */
	public void setTitle(){
		if (Rc.cfg.IsPhone){
			d.m_sTitle="最新报价";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle(){
		setTitle(record.getViewGroup(m_pView).StockNameCode(1),"","");
	}	
	
	/**
	 * m_bHaveSending is set before anything else, so key-up repaints pause. If the code matches,
	 * only page type 1002 builds a request (action 43). Otherwise the new code is adopted and the
	 * method runs once more through RefreshTradeStockInfo, where it now matches. If m_StockCode is
	 * empty, nothing is sent and the flag stays set.
	 */
	public void createReq(boolean IsBg){
		m_bHaveSending = true;
		if (!Pub.IsStringEmpty(m_CurrStockCode) && m_CurrStockCode.equals(m_StockCode))
		{
			Req req=null;
			switch (d.m_nPageType) {
			case 1002:
				req = new Req(43,0,this);
				break;
			default:
				break;
			}
			if(req != null){
				req.IsBg = IsBg;
				req.sendData();
			}	
		}
		else
		{
			m_CurrStockCode=m_StockCode;
			if (!Pub.IsStringEmpty(m_CurrStockCode))
				RefreshTradeStockInfo();
		}
	}
	
	/**
	 * 子类如果有特殊的情况，自己重新写
	 */
	public void createBackReq(boolean IsBg){
		// The timer guard runs first, so background refreshes also restart the timer if it was
		// lost. The base request is sent before this page's own quote request.
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)){
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	/**
	 * 设置列数
	 */
	protected void setColCount(){
		// Fixed at 3: a label column plus row 1 and row 2 values.
		ColCount=3;
	}
	
	/**
	 * 设置页数
	 */
	private void setPageCount() {
		// One page only, so the key paging wraps back onto the same page.
		d.m_nPageCount = 1;
	}

	/**
	 * 大小盘初始化字段
	 */
	public void initData() {
		
		// Clearing the flag here lets onKeyUp repaint again after the answer is applied. The
		// branch picks which label set in Pub.lonNowName to use: Level-2 first, then index, then
		// types above 8192 as funds, split into off-exchange and on-exchange.
		m_bHaveSending = false;
		int DpFlag;
		if (level2) {
			DpFlag = 4; //L2五档行情
		}else if(record.IsIndexStockType(m_byteStockType))
		{
			DpFlag = 1; //指数
		}
		else if (m_byteStockType > 70 && m_byteStockType > 8192)
		{
            //基金
			if(record.IsOutMoneyStockType(m_byteStockType)){
				DpFlag=2; //场外基金
			}else{
				DpFlag=3; //场内基金
			}
		}else{
			DpFlag=0; //股票
		}
			// Each row is sized to the label count. Every slot filled below must therefore have a
			// label, or the write throws, as there is no catch here.
			QuoteDwRect[0] = Pub.lonNowName[DpFlag];
			int count = QuoteDwRect[0].length;
			QuoteDwRectColor[0]=new int[count];
			for(int i=0;i<count;i++){
				QuoteDwRectColor[0][i]=fontColor;
			}
			QuoteDwRect[1]=new String[count];
			QuoteDwRectColor[1]=new int[count];
			QuoteDwRect[2]=new String[count];
			QuoteDwRectColor[2]=new int[count];
			
			// k walks the slots in label order. Slots 0 to 7 are the same for every type: code,
			// latest price [4], change [29], change percent [30], then [0], [1], [2] and [3].
			// Price colors come from Pub.GetColor against P_Immediacy, which is NewHqData[0].
			int k=0;
			long	P_Immediacy =NewHqData[0];
			
			//当前
			QuoteDwRect[2][k]=m_StockCode;
			QuoteDwRectColor[2][k]=-22016;
			k+=1;				
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[4], false, true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[4], P_Immediacy);
			k+=1;			
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[29], false, false,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[29], 0);
			k+=1;
			QuoteDwRect[2][k]=Pub.GetPercent(NewHqData[30], 10000, false);
			// The percent slot reuses the change slot's color so that both show the same
			// direction.
			QuoteDwRectColor[2][k]=QuoteDwRectColor[2][2];			
			k+=1;
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[0], false, true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[0], P_Immediacy);
			k+=1;
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[1], false, true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[1], P_Immediacy);
			k+=1;
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[2], false, true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[2], P_Immediacy);
			k+=1;
			QuoteDwRect[2][k]=Pub.ToFloatString(NewHqData[3], false, true,m_nPointSize,m_byteStockType);
			QuoteDwRectColor[2][k]=Pub.GetColor(NewHqData[3], P_Immediacy);
			k+=1;
			// The remaining slots depend on the market type byte. These four cases read the index
			// layout of NewHqData: [5], [6], [9], [10], [13], [14], [7], [15], [8].
			switch(m_byteStockType)
			{
			
			case 16:
			case 32:
			case 4352:
			case 4608:
				level2 = false;
				QuoteDwRect[2][k] = Long.toString(NewHqData[5]); // 现手
				QuoteDwRectColor[2][k] = -22016;
				k++;
				QuoteDwRect[2][k] = Pub.ToFloatString(NewHqData[6], false, true,m_nPointSize,m_byteStockType); // 匹均价
				QuoteDwRectColor[2][k] = -15597569;
				k++;
				QuoteDwRect[2][k] = Long.toString(NewHqData[9]); // 外盘
				QuoteDwRectColor[2][k] = Pub.UpPriceColor;
				k++;
				QuoteDwRect[2][k] = Long.toString(NewHqData[10]); // 内盘
				QuoteDwRectColor[2][k] = Pub.DownPriceColor;
				k++;
				QuoteDwRect[2][k] = Pub.GetPercent(NewHqData[13], 10000, false);// 委比
				QuoteDwRectColor[2][k] = Pub.GetColor(NewHqData[13],0);
				k++;
				QuoteDwRect[2][k] = Long.toString(NewHqData[14]);// 委差
				// Slot 12 is the 委比 entry filled just above, so 委差 takes the same sign color.
				QuoteDwRectColor[2][k] = QuoteDwRectColor[2][12];
				k++;				
				
				QuoteDwRect[2][k] = Long.toString(NewHqData[7]); // 上涨家数
				QuoteDwRectColor[2][k] = Pub.UpPriceColor;
				k++;
				// [15] is stockNum minus up minus down. A negative result, meaning inconsistent
				// counts, is shown as "--".
				QuoteDwRect[2][k] =   NewHqData[15]<0?"--":Long.toString(NewHqData[15]);// 平盘家数
				QuoteDwRectColor[2][k] = Pub.PingPanColor;
				k++;
				QuoteDwRect[2][k] = Long.toString(NewHqData[8]);// 下跌家数
				QuoteDwRectColor[2][k] = Pub.DownPriceColor;
				k++;
				
				break;
			// These types add three slots (8 to 10) from [33], [13] and [7] and no order book.
			case 81:
			case 82:
			case 83:
			case 33024:
			case 33280:
			case 33536:
				QuoteDwRect[2][k] = Pub.GetPercent(NewHqData[33],10000,false);// 振幅
				QuoteDwRectColor[2][k] = Pub.GetColor(NewHqData[33], 0);
				k++;
				QuoteDwRect[2][k] = Pub.ToFloatString(
						NewHqData[13], false, true,m_nPointSize,m_byteStockType);
				QuoteDwRectColor[2][k] = Pub.GetColor(
						NewHqData[13], P_Immediacy);
				k++;
				
				QuoteDwRect[2][k] = Pub.ToFloatString(NewHqData[7], false, true,m_nPointSize,m_byteStockType);
				QuoteDwRectColor[2][k] = Pub.GetColor(NewHqData[7], P_Immediacy);
				k++;
				
				break;
			default:		
				// Fund rows: slots 8 and 9 are 委比/委差, and slot 9 takes slot 8's color. Slots 10
				// and 11 also fill row 1 with a price, so the phone layout draws them as
				// price/volume pairs. Volumes are divided by 100.
				if (m_byteStockType > 70 && m_byteStockType > 8192) {
					//基金
					QuoteDwRect[2][k] = Pub.GetPercent(NewHqData[31], 10000, false);// 委比
					QuoteDwRectColor[2][k] = Pub.GetColor(NewHqData[31], 0);
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[32] / 100);// 委差
					QuoteDwRectColor[2][k] = QuoteDwRectColor[2][8];
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize, m_byteStockType);
					QuoteDwRectColor[1][k] = Pub.GetColor(NewHqData[13],P_Immediacy);
					
					QuoteDwRect[2][k] = Long.toString(NewHqData[14] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_byteStockType);
					QuoteDwRectColor[1][k] = Pub.GetColor(NewHqData[7],P_Immediacy);
					
					QuoteDwRect[2][k] = Long.toString(NewHqData[8] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[2][k] = Long.toString(NewHqData[5] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[9] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[27] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[19] / 100);
					QuoteDwRectColor[2][k] = Pub.GetColor(NewHqData[19], 0);
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[15] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Long.toString(NewHqData[17] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
				} else {
					//股票
					QuoteDwRect[2][k] = Pub.ToFloatString(
							NewHqData[28], false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[2][k] = Pub.GetColor(
							NewHqData[28], P_Immediacy);
					k++;

					QuoteDwRect[2][k] = Long.toString(
							NewHqData[5] / 100);// 现手
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Pub.ToFloatString(
							NewHqData[6] / 10, false, true,m_nPointSize,m_byteStockType);// 匹均价
					QuoteDwRectColor[2][k] = -15597569;
					k++;
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[27] / 100);// 总手
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[2][k] = Pub.GetPercent(
							NewHqData[34], 10000, false);// 换手率
					QuoteDwRectColor[2][k] = -22016;
					k++;
					QuoteDwRect[2][k] = Pub.GetPercent(
							NewHqData[31], 10000, false);// 委比
					QuoteDwRectColor[2][k] = Pub.GetColor(
							NewHqData[31], 0);
					k++;
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[32] / 100);// 委差
					// Slot 13 is the 委比 entry, so 委差 follows its sign color.
					QuoteDwRectColor[2][k] = QuoteDwRectColor[2][13];
					k++;
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[35] / 100); // 内盘
					QuoteDwRectColor[2][k] = Pub.DownPriceColor;
					k++;
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[36] / 100);// 外盘
					QuoteDwRectColor[2][k] = Pub.UpPriceColor;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[25],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[25],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[26] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[23],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[23],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[24] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[17],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub.GetColor(
							NewHqData[17],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[18] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[15],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub.GetColor(
							NewHqData[15],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[16] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[13],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[13],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[14] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[7],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[7],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[8] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[9],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[9],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[10] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[11],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[11],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[12] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[19],false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub
							.GetColor(NewHqData[19],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[20] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					
					QuoteDwRect[1][k] = Pub.ToFloatString(
							NewHqData[21], false, true,m_nPointSize,m_byteStockType);
					QuoteDwRectColor[1][k] = Pub.GetColor(
							NewHqData[21],P_Immediacy);
					QuoteDwRect[2][k] = Long.toString(
							NewHqData[22] / 100);
					QuoteDwRectColor[2][k] = -22016;
					k++;
					// Level-2 adds ten more book slots (27 to 36) from level2HQ, taking pairs from
					// index 18/19 down to 0/1. The level-2 label set must have 37 entries for this
					// to fit.
					if(level2){
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[18], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[18],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[19] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[16], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[16],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[17] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[14], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[14],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[15] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[12], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[12],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[13] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[10], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[10],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[11] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[8], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[8],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[9] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[6], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[6],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[7] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[4], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[4],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[5] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[2], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[2],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[3] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
						
						QuoteDwRect[1][k] = Pub.ToFloatString(
								level2HQ[0], false, true,m_nPointSize,m_byteStockType);
						QuoteDwRectColor[1][k] = Pub.GetColor(
								level2HQ[0],P_Immediacy);
						QuoteDwRect[2][k] = Long.toString(
								level2HQ[1] / 100);
						QuoteDwRectColor[2][k] = -22016;
						k++;
					}
				}
			}
			
			// Once the rows exist, the scroll height, page count, self-stock icon and title can be
			// recomputed from them. Each of these reads state set above.
			m_bReqErrorBack = false;
			setScrollRect();
			setPageCount();
			newSelfBrn();
			if (record.IsCanSetTitle(d.m_nPageType,m_pReq)){
				setTitle();
			}
	}
	
	/**
	 * Content height is estimated from the label count. Level-2 uses half the rows plus 2 and
	 * otherwise rows plus 1, each line being getTrendStringLineHeight()+6. Example: 27 labels and
	 * a 20px line give 28*26=728. The result is never less than the body height, so a short table
	 * still fills the view.
	 */
	public void setScrollRect(){
		if (QuoteDwRect != null && QuoteDwRect[0] != null){
			int nHeight=0;
			if (level2) {
				nHeight=(QuoteDwRect[0].length/2+2)*(getTrendStringLineHeight() + 6);
			}else {
				nHeight=(QuoteDwRect[0].length+1)*(getTrendStringLineHeight() + 6);
			}
			
			//低于默认的高度，设为默认的高度
			if (nHeight < m_pBodyRect.Height())
				nHeight = m_pBodyRect.Height();
			
			m_pHoleScrollRect=new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,m_pBodyRect.top+nHeight);
			m_pCanScrollRect=m_pBodyRect;
			RefreshLayout();
		}else{
			super.setScrollRect();
		}
	}
	/**
	 * 竖屏画面
	 * 
	 */
	public synchronized void DrawPhoneHqAboutOther(Graphics newgs) {
		// The body width is cut into fifths. X1 and X2 are the left label and value. X3 is the
		// right label, X5 the right secondary price, and X4 the right-aligned value at the body
		// edge. With two or fewer columns, X4 moves to 3/5 of the width and X5 sits just off the
		// left edge.
		if (QuoteDwRect == null || QuoteDwRect[0] == null)
			return;
		
		int startx = 0;
		int starty = 0;
		String dw;
		
		int	Y = starty - goScrollViewDeltaY();
		
		int nEcery=GetBodyWidth()/5;
		int	X1;
		int	X2;
		int	X3;
		int X4;
		int X5;
		if (ColCount > 2){
			X1 = startx + 3;
			X2 = startx + nEcery;
			X3 = startx + nEcery * 2;
			X4 = startx + GetBodyWidth()-6;
			X5 = startx + nEcery*3;
		}else{
			X1 = startx + 3;
			X2 = startx + nEcery;
			X3 = startx + nEcery * 2;
			X4 = startx + nEcery*3;
			X5 = startx - 1;
		}
		
		int ColIndex3 = ColIndex * (ColCount - 1) + 2; //买
		// QuoteDwRect always has 3 rows here, so tmpCount is 2 and ColIndex3 cannot go past the
		// value row.
		int tmpCount = QuoteDwRect.length - 1; 
		if (ColCount == 3){
			if (ColIndex3 > tmpCount){
				ColIndex3 = tmpCount;
			}
		}
		
		int Row = 0;
		if(QuoteDwRect[0]!=null){
			Row=QuoteDwRect[0].length;
		}
		
		setTrendStringStyle();
		// Row i sits at Y + (i+1)*line height plus the padding accumulated over earlier rows. The
		// loop bound of 100 is only a ceiling; each layout ends itself with return or break.
		int nlineheight=getTrendStringLineHeight() + 6;
		int m_ntotalPadding = 0;
		try {
			for(int i=0;i<100;i++){
				int yt = Y +m_ntotalPadding+ (i+1) * nlineheight;
				if(Row>18){
					if(i==0){
						DrawPhoneNewPrice(newgs, yt, Y, X3,nlineheight);
						setTrendStringStyle();
						yt = Y +nlineheight;
						dw = QuoteDwRect[0][i+17];
						newgs.setColor(QuoteDwRectColor[0][i+17]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[1][i+17]);
						newgs.drawString(QuoteDwRect[1][i+17],
								X5, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+17]);
						newgs.drawString(QuoteDwRect[2][i+17],
								X4, yt, Paint.Align.RIGHT);	
					}else if(i==1){
						
						dw = QuoteDwRect[0][i+17];
						newgs.setColor(QuoteDwRectColor[0][i+17]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[1][i+17]);
						newgs.drawString(QuoteDwRect[1][i+17],
								X5, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+17]);
						newgs.drawString(QuoteDwRect[2][i+17],
								X4, yt, Paint.Align.RIGHT);
					}else if(i==2){					
						
						newgs.setColor(QuoteDwRectColor[2][2]);
						newgs.drawString(QuoteDwRect[2][2],
								X1, yt, Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][3]);
						newgs.drawString(QuoteDwRect[2][3],
								X2, yt, Paint.Align.LEFT);


						dw = QuoteDwRect[0][i+17];
						newgs.setColor(QuoteDwRectColor[0][i+17]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[1][i+17]);
						newgs.drawString(QuoteDwRect[1][i+17],
								X5, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+17]);
						newgs.drawString(QuoteDwRect[2][i+17],
								X4, yt, Paint.Align.RIGHT);			
						
					}else if(i<10){
						newgs.setColor(QuoteDwRectColor[0][i+1]);
						dw = QuoteDwRect[0][i+1];
						newgs.drawString(dw,
								X1, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+1]);
						newgs.drawString(QuoteDwRect[2][i+1],
								X2, yt,Paint.Align.LEFT);						

						dw = QuoteDwRect[0][i+17];
						newgs.setColor(QuoteDwRectColor[0][i+17]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[1][i+17]);
						newgs.drawString(QuoteDwRect[1][i+17],
								X5, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+17]);
						newgs.drawString(QuoteDwRect[2][i+17],
								X4, yt, Paint.Align.RIGHT);	
						if( i==4){
							newgs.setColor(-13948117);
							//画5档下面的分界线
							newgs.drawLine(X3,  yt+6,
									X4,  yt+6);
							// The buy rectangle runs from the top of the scrolled content to the
							// fifth book row. The sell rectangle starts at its bottom, so it
							// depends on rTradeBuy having been set at i==4 in the same pass.
							rTradeBuy = new CRect(X3, starty-goScrollViewDeltaY(), GetBodyWidth(),yt);
						}else if (i==9){
							rTradeSell = new CRect(X3, rTradeBuy.bottom, GetBodyWidth(),yt);
						}	
					}else if (i<17){
						if (((i - 10) * 2 + 11)>=QuoteDwRect[0].length-10)
							return;
						newgs.setColor(QuoteDwRectColor[0][(i - 10) * 2 + 11]);
						newgs.drawString(QuoteDwRect[0][(i - 10) * 2 + 11],
								X1, yt, Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][(i - 10) * 2 + 11]);
						newgs.drawString(QuoteDwRect[2][(i - 10) * 2 + 11],
								X2, yt, Paint.Align.LEFT);

						if (((i - 10) * 2 + 12)<QuoteDwRect[0].length-10){
							newgs.setColor(QuoteDwRectColor[0][(i - 10) * 2 + 12]);
							dw = QuoteDwRect[0][(i - 10) * 2 + 12];
							newgs.drawString(dw,X3, yt,Paint.Align.LEFT);
							if(QuoteDwRect[1][(i - 10) * 2 + 12]!=null){
								newgs.setColor(QuoteDwRectColor[1][(i - 10) * 2 + 12]);
								newgs.drawString(QuoteDwRect[1][(i - 10) * 2 + 12],
										X5, yt,Paint.Align.LEFT);
							}
							newgs.setColor(QuoteDwRectColor[2][(i - 10) * 2 + 12]);
							newgs.drawString(QuoteDwRect[2][(i - 10) * 2 + 12],
									X4, yt, Paint.Align.RIGHT);
						}
						else{
							newgs.setColor(QuoteDwRectColor[0][0]);
							newgs.drawString(QuoteDwRect[0][0],
									X3, yt,Paint.Align.LEFT);
							newgs.setColor(QuoteDwRectColor[2][0]);
							newgs.drawString(QuoteDwRect[2][0],
									X4, yt, Paint.Align.RIGHT);
							break;
						}
					}					
				}else{
					int halfstart1 = 1;
					int halfstart2 = ((QuoteDwRect[0].length-1)/2+((QuoteDwRect[0].length-1)%2>0?1:0)+halfstart1);
					if(i==0){
						DrawPhoneNewPrice(newgs, yt, Y, X3,nlineheight);
						setTrendStringStyle();
						yt = Y +nlineheight;

						dw = QuoteDwRect[0][halfstart2];
						newgs.setColor(QuoteDwRectColor[0][halfstart2]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						if(QuoteDwRect[1][halfstart2]!=null){
							newgs.setColor(QuoteDwRectColor[1][halfstart2]);
							newgs.drawString(QuoteDwRect[1][halfstart2],
									X5, yt,Paint.Align.LEFT);
						}
						newgs.setColor(QuoteDwRectColor[2][halfstart2]);
						newgs.drawString(QuoteDwRect[2][halfstart2],
								X4, yt, Paint.Align.RIGHT);
					}else if(i==1){
						
						dw = QuoteDwRect[0][i+halfstart2];
						newgs.setColor(QuoteDwRectColor[0][i+halfstart2]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						if(QuoteDwRect[1][i+halfstart2]!=null){
							newgs.setColor(QuoteDwRectColor[1][i+halfstart2]);
							newgs.drawString(QuoteDwRect[1][i+halfstart2],
									X5, yt,Paint.Align.LEFT);
						}
						newgs.setColor(QuoteDwRectColor[2][i+halfstart2]);
						newgs.drawString(QuoteDwRect[2][i+halfstart2],
								X4, yt, Paint.Align.RIGHT);
					}else if(i==2){					
						
						newgs.setColor(QuoteDwRectColor[2][2]);
						newgs.drawString(QuoteDwRect[2][2],
								X1, yt, Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][3]);
						newgs.drawString(QuoteDwRect[2][3],
								X2, yt, Paint.Align.LEFT);


						dw = QuoteDwRect[0][i+halfstart2];
						newgs.setColor(QuoteDwRectColor[0][i+halfstart2]);
						newgs.drawString(dw,
								X3, yt,Paint.Align.LEFT);
						if(QuoteDwRect[1][i+halfstart2]!=null){
							newgs.setColor(QuoteDwRectColor[1][i+halfstart2]);
							newgs.drawString(QuoteDwRect[1][i+halfstart2],
									X5, yt,Paint.Align.LEFT);
						}
						newgs.setColor(QuoteDwRectColor[2][i+halfstart2]);
						newgs.drawString(QuoteDwRect[2][i+halfstart2],
								X4, yt, Paint.Align.RIGHT);			
						
					}else if(i+halfstart1<halfstart2){
						if (i + halfstart1>=QuoteDwRect[0].length)
							return;
						newgs.setColor(QuoteDwRectColor[0][i+halfstart1]);
						newgs.drawString(QuoteDwRect[0][i+halfstart1],
								X1, yt,Paint.Align.LEFT);
						newgs.setColor(QuoteDwRectColor[2][i+halfstart1]);
						newgs.drawString(QuoteDwRect[2][i+halfstart1],
								X2, yt,Paint.Align.LEFT);

						// When the right half runs out first, slot 0 (the code) fills its place
						// and drawing stops.
						if (i + halfstart2>=QuoteDwRect[0].length){
							newgs.setColor(QuoteDwRectColor[0][0]);
							newgs.drawString(QuoteDwRect[0][0],
									X3, yt,Paint.Align.LEFT);
							newgs.setColor(QuoteDwRectColor[2][0]);
							newgs.drawString(QuoteDwRect[2][0],
									X4, yt, Paint.Align.RIGHT);
							break;
						}else{
							newgs.setColor(QuoteDwRectColor[0][i+halfstart2]);
							newgs.drawString(QuoteDwRect[0][i+halfstart2],
									X3, yt,Paint.Align.LEFT);
							if(QuoteDwRect[1][i+halfstart2]!=null){
								newgs.setColor(QuoteDwRectColor[1][i+halfstart2]);
								newgs.drawString(QuoteDwRect[1][i+halfstart2],
										X5, yt,Paint.Align.LEFT);
							}
							newgs.setColor(QuoteDwRectColor[2][i+halfstart2]);
							newgs.drawString(QuoteDwRect[2][i+halfstart2],
									X4, yt, Paint.Align.RIGHT);	
						}

					}						
				}
				m_ntotalPadding  += m_nyPadding ;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Starts at size 32 and shrinks one point at a time until the price plus a 30px icon slot fits
	 * left of X3. The measure relies on newgs being m_pGraphics, as onDraw passes it. The price is
	 * centred vertically over two lines of height L=padding+line height: y=starty+2L-(2L-font)/2.
	 * Example: L=30 and font 20 give starty+40. The icon and rSelfBtn sit right after the price,
	 * 30px wide and two lines tall.
	 */
	public void DrawPhoneNewPrice(Graphics newgs,int yt, int starty,int X3,int nlineheight){
		int nFontSize=32;
		m_pGraphics.SetTextSize(nFontSize--);
		m_pGraphics.SetLineWidth(2);
		int y = starty+(m_nyPadding+nlineheight)*2- ((m_nyPadding+nlineheight)*2-getFontHeight())/2;				
		
		newgs.setColor(QuoteDwRectColor[2][1]);
		int nLength = (int) newgs.m_paint.measureText(QuoteDwRect[2][1]);
		if(nLength+30 > X3){
			do{
				m_pGraphics.SetTextSize(nFontSize--);
				nLength =(int) newgs.m_paint.measureText(QuoteDwRect[2][1]);
			}while(nLength+30 >= X3);
		}
		newgs.drawString(QuoteDwRect[2][1],
				(X3-nLength-30)/2, y, Paint.Align.LEFT);// 当前值	
		if (imgSelfBtn!=null){
			y = starty + ((m_nyPadding+nlineheight)*2-getFontHeight())/2;
			newgs.drawImage(imgSelfBtn, (X3+nLength-30)/2, y,0);
			rSelfBtn = new CRect((X3+nLength-30)/2, starty, (X3+nLength-30)/2+30, starty+(m_nyPadding+nlineheight)*2);
		}
	}
	
	/**
	 * Starts one below the quote line height and shrinks until the price plus the wider of the two
	 * small values, drawn at half size minus 3, fits in the body width minus 9. Example: a 40px
	 * line tries 39 first, with small text at 16. The small values start after the larger of the
	 * price width and half the view width, stacked in two lines. Returns the per-row height for
	 * totalrow rows, where zero rows would throw, and the top block height.
	 */
	public synchronized int[] DrawTop(Graphics g,String Price,String HqPrice1,String HqPrice2,int color,int r,int rOffy,int totalrow) {
		setTrendStringStyle();
		//最新报价字体大小与股票信息一致 
		int nLineHeight = record.getLineHeight()+getFontHeight()+3;    // 股票名称高度
		int nFontSize = nLineHeight;
		int tmpStrWidth = 0;
		int nStrLength1 = 0;
		//宽度超出时自动缩小字体
		do{
			nFontSize--;
			g.SetTextSize(nFontSize);
			nStrLength1 = (int) getStringWidth(Price, nFontSize); // 价格的长度
			g.SetTextSize(nFontSize/2-3); 
			tmpStrWidth = (int) (nStrLength1 + Math.max(getStringWidth(HqPrice1, nFontSize/2-3),getStringWidth(HqPrice2, nFontSize/2-3))); // 卖一买一的长度
			
		}while(tmpStrWidth > GetBodyWidth()-8-1);   // 要小于canvas宽度减去边距
		
		g.SetTextSize(nFontSize);
		
		g.setColor(color);
		int nY = (nLineHeight - getFontHeight()) / 2;
		g.drawString(Price, r, nY + 0);
		//价格长度
		nStrLength1 = (int) getStringWidth(Price, nFontSize);
		
		if (nStrLength1 <= getWidth()/2)
			nStrLength1 = getWidth()/2;	
		int i1=r+(nStrLength1+3);
		int nHqFontSize = nFontSize/2-3;
		g.SetTextSize(nHqFontSize);   // 卖一、买一的大小
		
		int npadding = (nLineHeight - getFontHeight()*2)/2;
		nY = npadding;
		//第一个值
		g.drawString(HqPrice1, i1, nY);
		nY += getFontHeight()+npadding;
		//第二个值
		g.drawString(HqPrice2, i1, nY);
		
		setTrendStringStyle();
		//每个区域高度
		int rowHeight = (GetBodyHeight() - nLineHeight - getFontHeight()) / totalrow;
		return new int[]{rowHeight,nLineHeight};
	}
	
	/**
	 * 平板画面
	 * 
	 */
	public synchronized void DrawPadHqAboutOther(Graphics newgs) {
		if (QuoteDwRect == null || QuoteDwRect[0] == null)
			return;
		
		// On pads, labels are left-aligned at X1, row 1 is right-aligned at X2 just past
		// mid-width, and row 2 is right-aligned at the body edge X3.
		int	Y = 0 - goScrollViewDeltaY();
		
		if (!Rc.cfg.IsPhone){
			drawPadQuotePriceBoder(newgs,3,0);
		}
		int	X1 = 6;
         
		int X2 = GetBodyWidth()-3;
		int X3 = X2;
		if (ColCount > 2){
			X2 = GetBodyWidth()/2+(int)getStringWidth("卖");
		}
		
		int ColIndex2 = ColIndex * (ColCount - 1) + 1; //卖
		int ColIndex3 = ColIndex * (ColCount - 1) + 2; //买
		int tmpCount = QuoteDwRect.length - 1; 
		if (ColCount == 3){
			if (ColIndex3 > tmpCount){
				ColIndex2 = tmpCount - 1;
				ColIndex3 = tmpCount;
			}
		}
		
		int nlineheight=getTrendStringLineHeight() + 6;
				
		// Index maps display rows to slots: the ten book slots 17 to 26 first, then 0 and 4 to 16.
		// Slots 1 to 3 are left out because DrawTop shows them as the big price and the two small
		// values.
		int[] Index = {17,18,19,20,21,22,23,24,25,26,0,4,5,6,7,8,9,10,11,12,13,14,15,16};	//设置特殊的Index值
		
		// The row count is the smaller of the 24 mapped rows and the label count.
		int nTotleRow = 0;
		if (QuoteDwRect[0] != null) {
			if (Index.length>QuoteDwRect[0].length ) {
				nTotleRow = QuoteDwRect[0].length;
			}else {
				nTotleRow = Index.length;
			}
		}
		
		//当前值
		String Price = QuoteDwRect[ColIndex3][1];
		String HqPrice1;
		String HqPrice2;
		
		HqPrice1 = QuoteDwRect[ColIndex3][2];
		HqPrice2 = QuoteDwRect[ColIndex3][3];
		int color = QuoteDwRectColor[ColIndex3][1];

		int[] topMetrics = DrawTop(newgs, Price, HqPrice1, HqPrice2, color, 6,9,nTotleRow);
		
		int	height = getTrendStringLineHeight()+6;
		
		// Rows start under the top block, whose height is DrawTop's second return value.
		Y = topMetrics[1];	
		
		newgs.setColor(-13948117);
		//画标题下面的分界线
		newgs.drawLine(X1,Y + 6, X3,Y + 6);

		for(int i=0;i<nTotleRow;i++){
			try {
				// With 17 or fewer labels there is no book, so rows begin at Index[10] (slot 0).
				// With exactly 18, row 0 still shows slot 17 and the rest skip to Index[11] on.
				// Any row whose slot lies past the label count is skipped without advancing Y.
				int RowIndex = i;
				if (nTotleRow <= 17)
					RowIndex += 10;
				else if (nTotleRow <= 18 && RowIndex > 0)
					RowIndex += 10;
				
				if (RowIndex < Index.length && Index[RowIndex] < QuoteDwRect[0].length)
				{
					Y += height;
					
					if (QuoteDwRect[0][Index[RowIndex]] != null) {
						newgs.setColor(QuoteDwRectColor[0][Index[RowIndex]]);
						newgs.drawString(QuoteDwRect[0][Index[RowIndex]],
								X1, Y, Paint.Align.LEFT);
					}
					
					if (ColCount > 1) {
						if (QuoteDwRect.length > 1){
							if (QuoteDwRect[ColIndex2][Index[RowIndex]] != null) {
								newgs.setColor(QuoteDwRectColor[ColIndex2][Index[RowIndex]]);
								newgs.drawString(QuoteDwRect[ColIndex2][Index[RowIndex]],
										X2, Y, Paint.Align.RIGHT);
							}
						}
						
						if (ColCount > 2 && QuoteDwRect.length > 1) {
							if (QuoteDwRect[ColIndex3][Index[RowIndex]] != null) {
								newgs.setColor(QuoteDwRectColor[ColIndex3][Index[RowIndex]]);
								newgs.drawString(QuoteDwRect[ColIndex3][Index[RowIndex]],
										X3, Y, Paint.Align.RIGHT);
							}
						}
					}
					
					// The separator and hit area are placed above the row after 卖一 or 买五, which is
					// why the previous row's label is checked. rTradeSell reads rTradeBuy.bottom,
					// so 卖一 has to come first; otherwise the exception ends the draw.
					int tmpRedLineIndex = RowIndex - 1;
					if (nTotleRow > 17){
						if (tmpRedLineIndex < 0)
							tmpRedLineIndex = 0;
						if (QuoteDwRect[0][Index[tmpRedLineIndex]] == "卖一"
								|| QuoteDwRect[0][Index[tmpRedLineIndex]] == "买五"){
							newgs.setColor(-13948117);
							//画5档上面的分界线
							newgs.drawLine(X1,Y - height + 6, X3,Y - height + 6);
							if (QuoteDwRect[0][Index[tmpRedLineIndex]] == "卖一")
								rTradeBuy = new CRect(0, 0-goScrollViewDeltaY(), GetBodyWidth(),Y-nlineheight+3);
							else if (QuoteDwRect[0][Index[tmpRedLineIndex]] == "买五")
								rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(),Y-nlineheight+3);
							if (QuoteDwRect[0][Index[tmpRedLineIndex]] == "卖一")
								middleRoller = Y;
							if (QuoteDwRect[0][Index[tmpRedLineIndex]] == "买五")
								bottomRoller = Y;
						}
					}
				}
			}catch (Exception e){
				// Any failure stops the remaining rows for this frame.
				return;
			}
		}
	}
	
	
	/**
	 * Fields are only added when m_StockCode is set. The request carries m_CurrStockCode, an empty
	 * Level, the account index from record and the market type. The method returns null in every
	 * case; a failure is logged and the request goes on with whatever fields were added.
	 */
	protected byte[] setLonNow(Req req) throws Exception {//个股行情
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			try{
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				req.SetString("Level","");
				req.SetString("AccountIndex", record.getNewHqValue());
				req.SetString("NewMarketNo", ""+ m_byteStockType);
			}catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}	
	
	
	public byte[] setData(Req req) throws Exception {
		return setLonNow(req);
	}
	
	/**
	 * Returns true, after asking for the new stock's quote, when the shown code differs from the
	 * requested one. Callers then drop the answer they hold, as it belongs to the old code.
	 */
	public boolean reReq(){
		if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode))
		{
			m_CurrStockCode=m_StockCode;
			RefreshTradeStockInfo();
			return true;
		}
		return false;
	}
	
	/**
	 * An answer is only applied when the stock has not changed meanwhile. Pads start the refresh
	 * timer here, after the first answer; phones start it in the constructor and createBackReq.
	 */
	public synchronized void getData(Req req) throws Exception {
		if (!reReq()){
			switch (req.action) {
			case 43:
				getLonNow(req);
				break;
			default:
				break;
			}
			setColCount();			
			dealAfterGetData(req);
			if (RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(d.m_nPageType)){
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
	}
	
	protected boolean getLonNow(Req req) throws Exception{
		return getLonNow2013(req);
	}
	
	/**
	 * BinData holds delimited fields split by Req.byteSplit. The text before the first delimiter
	 * is skipped, the second field is the stock name, and the third is the Base64 quote block. A
	 * missing BinData returns true with nothing changed.
	 */
	protected boolean getLonNow2013(Req req) throws Exception{
		try {
			byte[] tempTotalData = req.Ans.GetBytes("BinData");
			int len = -1;
			if (tempTotalData == null)
				len = -1;
			else
				len = tempTotalData.length;
			if (len < 0)
				return true;
			int index = Req.byteSplit(tempTotalData, 0);
			int nEnd = index + 1;
			nEnd = Req.byteSplit(tempTotalData, nEnd);
			//股票名称
			m_StockName = new String(tempTotalData, index + 1, nEnd - index - 1).trim();
			index = nEnd + 1;
			nEnd = Req.byteSplit(tempTotalData, index);
			//行情数据为Base64编码
			byte[] tempData = Base64.decode(tempTotalData, index, nEnd - index, 0);
			index = nEnd +1;
			int tempStart = 0;

			// The block starts with a 1-byte type and a 6-byte code. If that code shows the stock
			// has changed, the rest is ignored and false is returned.
			int stockType = tempData[tempStart];
			tempStart += 1;

			String code = req.getString(tempData,tempStart,6,false);
			if (!Pub.IsStringEmpty(code)){
				m_StockCode = code;
			}					
			
			if (reReq())
				return false;
				
			tempStart += 6;
			// Non-index layout: 27 four-byte fields into slots 0 to 26, with slot 6 read as a
			// float. Then 4 skipped bytes, the total in slot 27, a 1-byte point size, a 2-byte
			// time, and slots 34 to 36.
			if (!record.IsIndexStockType(stockType)) {
				NewHqData = new long [37];
				for (int k = 0; k < 27; k++) {
					if (k == 6)
						NewHqData[k] = req.getFloat(tempData, tempStart);// 匹均价
					else
						NewHqData[k] = req.getInt(tempData, tempStart, 4);
					tempStart += 4;
				}
				tempStart += 4;
				NewHqData[27] = req.getInt(tempData, tempStart, 4);
				tempStart += 4;
				m_nPointSize = tempData[tempStart];
				tempStart++;
				timeNow = req.getTime(tempData, tempStart);
				tempStart += 2;
				NewHqData[34] = req.getInt(tempData, tempStart, 4);
				tempStart += 4;
				NewHqData[35] = req.getInt(tempData, tempStart, 4);
				tempStart += 4;
				NewHqData[36] = req.getInt(tempData, tempStart, 4);
				tempStart += 4;
				// Percent-like slots are scaled by 10000, so mul*10 or mul*100 with a later /10.
				int mul = 1000;

				// 算委差委比
				if (NewHqData[5] / 100 != 0)
					NewHqData[28] = (NewHqData[6] / (NewHqData[5] / 100)) * 10L;

				if (NewHqData[4] != 0 && NewHqData[0] != 0)
					NewHqData[29] = NewHqData[4] - NewHqData[0];
				else
					NewHqData[29] = 0;

				// Percent change with half-up rounding on the last digit. Example: [4]=1050,
				// [0]=1000 gives 50*100000/1000=5000, so n2=500. A remainder of 5 or more adds 1.
				// Negative remainders never reach 5, so negative values just truncate toward zero.
				if (NewHqData[1] != 0 && NewHqData[0] != 0) {
					String stockNum1 = "" + (NewHqData[4] - NewHqData[0]) * mul * 100 / NewHqData[0];
					long n = Pub.parseInt(stockNum1);
					long n2 = n / 10;
					int n1 = (int) (n % 10);
					//四舍五入
					if (n1 >= 5)
						n2 += 1;
					NewHqData[30] = n2;
				}

				// tmp1 and tmp2 sum two sets of five alternating book volumes. Both branches give
				// (tmp1-tmp2)*10000/(tmp1+tmp2); the large-difference branch divides the sum by
				// 100 first. Example: 300 and 100 give 200*10000/400=5000. A difference over 10000
				// forces the sum above 10000, so that divisor stays above 100.
				long tmp1 = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22];
				long tmp2 = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26];
				if ((tmp1 + tmp2)!=0){
					if (Math.abs(tmp1 - tmp2) > 10000)
						NewHqData[31] = (tmp1 - tmp2) * 100 / ((tmp1 + tmp2) / 100);
					else
						NewHqData[31] = (tmp1 - tmp2) * mul * 10 / (tmp1 + tmp2);
				}

				NewHqData[32] = tmp1 - tmp2;
				// Amplitude is ([2]-[3])*10000/[0]. Like slot 30, it stays 0 in the fresh array
				// when [1] or [0] is zero.
				if (NewHqData[1]!=0 && NewHqData[0]!=0)
					NewHqData[33] = (NewHqData[2] - NewHqData[3]) * mul * 10 / NewHqData[0]; // 振幅

			}else{
				// Index layout: six ints, the float 匹均价 times 10, 2-byte up and down counts, then
				// skipped bytes. Then 内盘/外盘 in slots 9 and 10, a 2-byte stock count, more skipped
				// bytes, the point size and the time.
				NewHqData = new long [31];
				for (int k = 0; k < 6; k++) {
					NewHqData[k] = req.getInt(tempData, tempStart, 4);
					tempStart += 4;
				}
				NewHqData[6] = req.getFloat(tempData, tempStart) * 10L;// 匹均价
				tempStart += 4;
				NewHqData[7] = req.getInt(tempData, tempStart, 2);
				tempStart += 2;
				NewHqData[8] = req.getInt(tempData, tempStart, 2);
				tempStart += 2 + 2;
				//9,10 内外盘
				NewHqData[9] = req.getInt(tempData, tempStart, 4);
				tempStart += 4;
				NewHqData[10] = req.getInt(tempData, tempStart, 4);
				tempStart += 4 + 16;
				int stockNum = req.getInt(tempData, tempStart, 2);
				tempStart += 2 + 56;
				m_nPointSize = tempData[tempStart];
				tempStart++;
				timeNow = req.getTime(tempData, tempStart);
				int mul = 1000;
				//算委差委比
				if (NewHqData[9] + NewHqData[10]!=0)
					NewHqData[13] = (NewHqData[9] - NewHqData[10]) * mul * 10 / (NewHqData[9] + NewHqData[10]); // 委比
				
				NewHqData[14] = NewHqData[9] - NewHqData[10];
				NewHqData[15] = stockNum - NewHqData[7] - NewHqData[8];
				NewHqData[29] = NewHqData[4] - NewHqData[0];

				if (NewHqData[1] != 0 && NewHqData[0] != 0)
					NewHqData[30] = (NewHqData[4] - NewHqData[0]) * mul * 10  / NewHqData[0];
			}
			
			// Level-2 is never used for index types. For other types it is only read when
			// Rc.cfg.HQ_Type is at least 1; otherwise the earlier value stays.
			if (record.IsIndexStockType(stockType))
				level2 = false;
			else
			if(Rc.cfg.HQ_Type>=1){
				String tmp = req.Ans.GetString("Level");
				level2 = (tmp!=null && tmp.equals("2"))?true:false;
			}
			
			// A positive NewMarketNo from the answer overrides the type byte from the block. The
			// resulting type drives the label and slot choice in initData.
			int nStockType = req.Ans.GetInt("NewMarketNo");
			if (nStockType > 0)
				m_byteStockType = nStockType;
			else
				m_byteStockType = stockType;
			
		} catch (Exception e) {
			// Parse errors are logged and still return true, so getData goes on with whatever
			// NewHqData holds.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return true;
	}

}
