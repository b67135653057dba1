/*
 * Drives a stock quote screen whose layout is chosen by d.m_nPageType. The phone titles name the
 * types: 1250 is the buy and sell order queues, 1251 the ten-level quote with summary figures, and
 * 1252 the big-order monitor with a pie chart and a list; 1258 draws a pie and a table from a
 * 5-by-4 grid. createReq builds a Req for the page's action, setData fills its fields through
 * setMmdl, setDdjk or setHtscZjlx, and getData parses the answer into L2HqDwRect, QuoteDwRectColor
 * and d.m_pDwRect before deriving column widths. onDraw reads that shared state and calls the
 * matching Draw method, while key and touch handlers move the visible column window, change the
 * page index or switch pages. Page 1251 without level2 data is handed to the parent class for
 * drawing, input and initData.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.Vector;

/**
 * Every parsing and drawing method branches on d.m_nPageType, which the constructor sets before
 * onInit so that onInit picks the matching placeholder table.
 */
public class TableL2HQCanvas extends QuotedPriceCanvas {
	/**
	 * Queue entries wrapped by StringToVector into space-joined lines that fit the body width;
	 * rebuilt in onInit and initMmdl.
	 */
	protected Vector<String> buy_draw,sell_draw;
	/**
	 * Raw queue entries, one string per order; the queue drawings lay them out biShu per row, and
	 * setScrollRect sizes the pad page from their counts.
	 */
	private String buy[];
	private String sell[];
	/**
	 * Main text table, shaped by page type: 5x4 for 1250, a 19x5 placeholder for 1251 that
	 * initPadDw replaces with 37x3 on pad, and an 18x6 placeholder for 1252 that getDdjk2013
	 * replaces with the folded grid. getData derives dwWidth from it.
	 */
	private String L2HqDwRect[][];
	/**
	 * Four widths for the pad summary block of page 1251, in the order label, odd-row value,
	 * label, even-row value; set in initPadDw.
	 */
	private int m_pWidth[];
	/**
	 * Colours parallel to L2HqDwRect, read by the 1250 queue drawings and filled by initMmdl.
	 */
	private int L2HqDwRectColor[][];
	/**
	 * True when the pad summary block cannot fit two label/value pairs per line; Draw_pad_Sdhq
	 * then draws every row one per line in its main loop.
	 */
	private boolean m_bIssmall;
	/**
	 * Reference that initMmdl compares average and best prices against to choose their colours.
	 */
	private int yesterPrice; // 昨收
	/**
	 * Down time of the last tap on a trade region; zero until the first tap, and compared in
	 * onTouchEvent to detect a second tap within 500 ms.
	 */
	private long m_preUpTime = 0;
	private long m_NowUpTime = 0;

	protected long buyHQ[], sellHQ[];// 买、卖档期行情

	/**
	 * Both are indexes into dwWidth: keyPressedStock moves celstart, and getWidth(int[])
	 * recomputes celend from it.
	 */
	private int celstart=0,celend=0; // 显示数值列的起点和终点
	/**
	 * For each column, the widest cell's text width plus 6, taken from getWidth(String[][]).
	 */
	private int dwWidth[]; // 数值列的宽度
	/**
	 * Widths of columns celstart..celend with the spare body width spread across them; index 0
	 * belongs to column celstart.
	 */
	private int dwDrawWidth[];//绘制使用的内容宽度
	/**
	 * Set by getWidth(int[]) to true when every column from celstart onward fits; right-arrow
	 * scrolling does nothing while it is true.
	 */
	private boolean islr = false;

	/**
	 * d.m_nPageType is set before onInit because onInit picks the placeholder table from it; the
	 * refresh timer starts only if none is running and Rc allows it for this page type.
	 */
	public TableL2HQCanvas(Activity A, View v, int nPageType, CRect pBodyRect) {
		super(A, v, nPageType, pBodyRect);
		
		d.m_nPageType = nPageType;
	  
		onInit();

		if(RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this,record.m_nHQRefreshTime);
	}
	
	/**
	 * Handles a failed request. A pending send is flushed first, and nType -1 ends the handling
	 * there. For action 20119 the answer's AccountIndex is still checked so the extra quote data
	 * is read even on error. Messages appear only for foreground requests: a negative errorNo
	 * opens a dialog, any other goes to showErrorMessage.
	 */
	public void SetReqErrorMsg(String sMsg, int nType, Req req) {
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		
		if(nType!=-1) {
			if (req.action == 20119) {
				try {
					int t = req.Ans.GetInt("AccountIndex");
					if(record.m_bShowNewHq && t>0) {
						record.getLonNow(req);
					}
				} catch (Exception e) {
				}
			}
			
			if (!Pub.IsStringEmpty(sMsg) && !req.IsBg) {
				if(req.errorNo<0)
				{
					startDialog(d.m_nPageType, "", sMsg, 3);

				}else
					showErrorMessage(sMsg, nType);
				
			}
		}
	}

	/**
	 * Computes the full scrollable height for the page, never less than the body height, then
	 * stores it in m_pHoleScrollRect while m_pCanScrollRect stays the visible body.
	 */
	public void setScrollRect() {
		int nHeight = m_pBodyRect.Height();
		switch (d.m_nPageType) {
		case 1250:
			// Before the first answer the widths are null, so the body height is kept.
			if (QuoteDwRectColor == null || dwWidth == null|| dwDrawWidth == null) {
				nHeight = m_pBodyRect.Height();
				break;
			}
			
			// The phone queue page has a fixed 20 lines, each the line height plus 3.
			if (Rc.cfg.IsPhone) {
				setTrendStringStyle();
				int nRow = 20;
				nHeight = nRow * (getTrendStringLineHeight() + 3);
				break;
			}
			
			// pad委买队列
			int m_nIcoCount = 20;
			// On pad, biShu is how many queue entries fit across the body when each cell is twice
			// the width of a five-digit string. Example: body 800 and string width 50 give biShu
			// 8; 40 buy entries need 5 rows and 10 sell entries 1 row, so 5+2=7 lines.
			int yibiMaxWidth = (int)getStringWidth("88888");
			int biShu = GetBodyWidth()/(yibiMaxWidth*2);
			
			int nbuyCol = 1;
			if(buy ==null)
				nbuyCol = 1;
            else
                nbuyCol = Math.max(buy.length / biShu, 1);

			int nsellCol = 1;
			if(sell ==null)
				nsellCol = 1;
			else
				nsellCol = Math.max(sell.length / biShu, 1);

			// Two extra lines hold the title and best-price rows above the queues.
			m_nIcoCount = Math.max(nbuyCol, nsellCol) + 2;
			nHeight = m_nIcoCount * getTrendStringLineHeight()+3;

			break;
		case 1251:
			// Level2 layout: 31 lines on pad, 21 on phone, each the line height plus 6. Without
			// level2 the parent sizes the page and this method returns before its own rect update.
			if(level2){		
				int m_nNewsCount = 31;
				if (Rc.cfg.IsPhone) {
					m_nNewsCount = 21;
				} 	
				nHeight = m_nNewsCount * (getTrendStringLineHeight()+6);
				break;
			}
			super.setScrollRect();
			return ;

		case 1252:
			nHeight = 13 * (getTrendStringLineHeight()+6);
			break;
		}
		
		// Page 1258 and any other type keep the body height set at the start; the clamp also
		// covers short tables.
		if(nHeight < m_pBodyRect.Height())
		  nHeight = m_pBodyRect.Height();
			
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top
			+ nHeight);
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}
		
	
	/**
	 * Titles are set on phone only; each of the three pages appends its own suffix to the stock
	 * name, and setSelfTitle then passes the view group's StockNameCode(1) to the three-argument
	 * setTitle.
	 */
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			switch (d.m_nPageType) {
			case 1250:
				d.m_sTitle = m_StockName+"-买卖队列";
				break;
			case 1251:
				d.m_sTitle = m_StockName+"-十档报价";
				break;
			case 1252:
				d.m_sTitle = m_StockName+"-大单监控";
				break;
			default:
				super.setTitle();
				break;
			}
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		ViewGroupBase pvg = record.getViewGroup(m_pView);
		setTitle(pvg.StockNameCode(1), "", "");
	}

	/**
	 * Takes the new body rect if one is given, adopts FormBase.m_StockCode when the current code
	 * is empty or different, refreshes the stock info and recomputes the scroll area; a null rect
	 * keeps the old one.
	 */
	public void ResizePage(CRect pRc, String StockCode) {
		if(pRc!=null)
		   m_pBodyRect = pRc;
		if((Pub.IsStringEmpty(m_CurrStockCode))||!(m_CurrStockCode.equals(FormBase.m_StockCode))) {
			m_CurrStockCode = FormBase.m_StockCode;
		}
		RefreshTradeStockInfo();
		setScrollRect();
	}

	/**
	 * Builds and sends the request for the current page. A required login stops the call. When the
	 * stock code is empty or has changed, it only adopts the new code and refreshes the stock
	 * info, so the request goes out on a later call.
	 */
	public void createReq(boolean IsBg) {
		if (record.CheckLoginPopupWindow(d.m_nPageType,IsBg,record.getViewGroup(m_pView))){
			return;
	    }
		if (Pub.IsStringEmpty(m_CurrStockCode)
				|| !m_CurrStockCode.equals(FormBase.m_StockCode)) {
			m_CurrStockCode = FormBase.m_StockCode;
			if (!Pub.IsStringEmpty(m_CurrStockCode))
				RefreshTradeStockInfo();
			return;
		}
		// Set before the switch, so page types without a request, the default case, also leave it
		// set; initData clears it and SetReqErrorMsg flushes it.
		m_bHaveSending = true;
		
		Req req = null;
		
		switch (d.m_nPageType) {

		case 1250:
			req = new Req(20115,0,this);
			break;
		case 1251:
			req = new Req(43,0,this);
			break;
		case 1252:
			req = new Req(20119,0,this);
			break;
		// Page 1253 stops the refresh timer and takes a separate request path.
		case 1253:
			CancelRefreshTimer();
			createReqWithoutLink();
			return;
		case 1258:
			req = new Req(20130,0,this);
			break;
		default:
			break;
		}
		if(req!=null)
		{
			req.IsBg = IsBg;
			req.sendData();
			return;
		}
		
		
	}
	
	

	/**
	 * Restarts the refresh timer if it is missing, lets the parent do its background work, then
	 * issues this page's request.
	 */
	public void createBackReq(boolean IsBg) {
		//加定时器控制
    	if(RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
    		StartRefreshTimer(this,record.m_nHQRefreshTime);
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Under the 2013 protocol, reads 27 four-byte integers from the Base64 AccountIndex field into
	 * level2HQ. Returns false when the field is absent, or when level2 is on but the decoded
	 * length is not 108 bytes, in which case level2 is also switched off. A new level2HQ is
	 * allocated on every call, so earlier values are dropped even on failure. Without the
	 * protocol, or with level2 off, nothing is read and it returns true.
	 */
	private boolean getL2LonNow(Req req) throws Exception{
		byte sTemp[] = null;
		level2HQ = new long[27];
		if(Rc.m_bProtocol2013) {
			int nOffSet = 0;
			int len = -1;
			sTemp = req.Ans.GetBytes("AccountIndex");
			if (sTemp != null)
				sTemp = Base64.decode(sTemp, 0, sTemp.length, 0);
			len = (sTemp == null) ? -1 : sTemp.length;
			if (len < 0)
				return false;
			if(level2){
				if( len !=4*27){
					level2 = false;
					return false;
				}

				// 每次读两项，第26项之后额外多读一项，共27项
				for (int mm=0;mm<27;) {
					level2HQ[mm++] = req.getInt(sTemp, nOffSet, 4);
					nOffSet+=4;			
					
					level2HQ[mm++] = req.getInt(sTemp, nOffSet, 4);
					nOffSet+=4;			
					
					// After 13 passes mm reaches 26; the extra read fills index 26, mm becomes 27
					// and the loop ends with nOffSet at 108.
					if(mm==26) {
						level2HQ[mm++] = req.getInt(sTemp, nOffSet, 4);
						nOffSet+=4;	
					}
				}
				
				}
			}
		return true;

	}

	/**
	 * Fills the 1250 summary table from NewHqData and rewraps the queues. All colours start as
	 * fontColor, and the colour array is reallocated only when its row count differs from
	 * L2HqDwRect. Volumes are divided by 100 before display.
	 */
	protected void initMmdl() {
		if (L2HqDwRectColor == null || L2HqDwRectColor.length != L2HqDwRect.length)
			L2HqDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		
		for (int i = 0; i < L2HqDwRectColor.length; i++) {
			for (int j = 0; j < L2HqDwRectColor[i].length; j++) {
				L2HqDwRectColor[i][j] = fontColor;
			}
		}
		
		//填充数据
		L2HqDwRect[0][1] = Long.toString(NewHqData[6]/100);
		L2HqDwRectColor[0][1] = Pub.UpPriceColor;
		L2HqDwRect[0][3] = Pub.ToFloatString(NewHqData[7], false,
					true, m_nPointSize,  m_byteStockType);
		L2HqDwRectColor[0][3] = Pub.GetColor(NewHqData[7], yesterPrice);

		// Row 1 shows NewHqData[8] minus [6], coloured by its sign against zero; for example 50000
		// minus 30000 shows 200.
		L2HqDwRect[1][1] = Long.toString((NewHqData[8] - NewHqData[6]) / 100);
		L2HqDwRectColor[1][1] = Pub.GetColor(NewHqData[8] - NewHqData[6], 0);

		// Row 2: total sell from [8] and its average price from [9].
		L2HqDwRect[2][1] = Long.toString(NewHqData[8]/100);
		L2HqDwRectColor[2][1] = Pub.DownPriceColor;
		L2HqDwRect[2][3] = Pub.ToFloatString(NewHqData[9], false,
				true, m_nPointSize,  m_byteStockType);
		L2HqDwRectColor[2][3] = Pub.GetColor(NewHqData[9],yesterPrice);

		// Row 3 (buy one) takes price [0], volume [2] in hands and count [1]; row 4 (sell one)
		// takes [3], [5] and [4] the same way.
		L2HqDwRect[3][1] = Pub.ToFloatString(NewHqData[0], false,
				true, m_nPointSize,  m_byteStockType);
		L2HqDwRectColor[3][1] = Pub.GetColor(NewHqData[0],yesterPrice);

		L2HqDwRect[3][2] = Long.toString(NewHqData[2] / 100)+"手";
		L2HqDwRectColor[3][2] = -22016;

		L2HqDwRect[3][3] = Long.toString(NewHqData[1])+"笔";
		L2HqDwRectColor[3][3] = -22016;

		L2HqDwRect[4][1] = Pub.ToFloatString(NewHqData[3], false,
				true, m_nPointSize, m_byteStockType);
		L2HqDwRectColor[4][1] = Pub.GetColor(NewHqData[3], yesterPrice);

		L2HqDwRect[4][2] = Long.toString(NewHqData[5] / 100)+"手";
		L2HqDwRectColor[4][2] = -22016;

		L2HqDwRect[4][3] = Long.toString(NewHqData[4])+"笔";
		L2HqDwRectColor[4][3] = -22016;
		
		// The queues are rewrapped here because each line's length depends on the current body
		// width.
		buy_draw = StringToVector(buy);
		sell_draw = StringToVector(sell);
		
		}

	/**
	 * Parses the 1252 answer. The Grid text is split into d.m_nAnsCount rows, and the lower half
	 * is folded beside the upper half so each row holds a buy entry and a sell entry; for example
	 * 12 rows of 3 columns become 6 rows of 6. The MaxCount list then goes to d.m_pDwRect with one
	 * colour byte per row from BinData, and the extra quote data is read when AccountIndex is
	 * positive.
	 */
	private boolean getDdjk2013(Req req) throws Exception {
		String tString = null;
		int i = 0, j = 0;
		
		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		tString = req.Ans.GetString("Grid");
		
		String tmp[][] = Req.parseDealInfo(tString, d.m_nAnsCount);

		try {
			L2HqDwRect = new String[tmp.length / 2][tmp[0].length * 2];
		} catch (Exception e) {
		}
		
		// Row 0 and every value column get colour -22016; only column 0 of the data rows uses
		// fontColor.
		QuoteDwRectColor = new int[tmp.length / 2][tmp[0].length * 2];
		for (i = 0; i < tmp.length / 2; i++) {
			for (j = 0; j < tmp[i].length; j++) {
				L2HqDwRect[i][j] = tmp[i][j];
				// Row i + half of the source lands in the right half of row i.
				L2HqDwRect[i][tmp[i].length + j] = tmp[i + tmp.length / 2][j];
				QuoteDwRectColor[i][tmp[i].length + j] = (j == 0 && i != 0) ? fontColor
						: -22016;
				QuoteDwRectColor[i][j] = (j == 0 && i != 0) ? fontColor
						: -22016;
			}
		}
		
		// Halved to match the folded row count.
		d.m_nAnsCount /= 2;
		int m_nMax = req.Ans.GetInt("MaxCount");

		if (m_nMax > 0) {
			// Added to rather than replaced, so d.m_nMaxCount grows with every answer that carries
			// a list.
			d.m_nMaxCount += m_nMax;
			tString = req.Ans.GetString("Level2Bin");
			d.m_pDwRect = Req.parseDealInfo(tString, m_nMax);
			int Colors[];
			Colors = new int[d.m_pDwRect.length];
			for (i = 0; i < Colors.length; i++) {
				Colors[i] = fontColor;
			}
			int len = -1;
			int nOffSet = 0;
			int curPos = 0;
			byte sTemp[] = null;
			sTemp = req.Ans.GetBytes("BinData");
			if (sTemp != null)
				sTemp = Base64.decode(sTemp, 0, sTemp.length, 0);
			len = (sTemp == null) ? -1 : sTemp.length;
			if (len > 0) {
				// BinData starts with a two-byte header read as first*100+second (bytes 1 and 23
				// give 123), followed by one byte per list row; those row bytes are handed to rgb.
				curPos = req.getInt(sTemp, nOffSet, 1) * 100 + req.getInt(sTemp, nOffSet + 1, 1);
				nOffSet += 2;
				for (i = 0; i <Colors.length ; i++) {
						Colors[i] = req.getInt(sTemp, nOffSet, 1);
						nOffSet++;
				}
				
				rgb(Colors);	
		     	}
		}
		
		int t = req.Ans.GetInt("AccountIndex");
		if(record.m_bShowNewHq && t>0) {
			record.getLonNow(req);
		}

		return true;
	}

	/**
	 * Parses the 1258 answer: the Grid rows go straight into d.m_pDwRect, the extra quote data is
	 * read when AccountIndex is positive, and the market number is stored for later price
	 * formatting.
	 */
	private boolean getHtscZjlx(Req req) throws Exception {
		String tString = null;

		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		
		tString = req.Ans.GetString("Grid");
		d.m_pDwRect = Req.parseDealInfo(tString, d.m_nAnsCount);
		
		int t = req.Ans.GetInt("AccountIndex");
		if(record.m_bShowNewHq && t>0) {
			record.getLonNow(req);
		}
	
		m_byteStockType = req.Ans.GetInt("NewMarketNo");

		return true;
	}

    /**
     * Entry point for answers. Unless reReq asks for a resend, the answer is parsed by action,
     * column widths are recomputed from L2HqDwRect, the pad refresh timer is started if missing,
     * and dealAfterGetData finishes. It is synchronized, like the Draw methods, so a locked draw
     * never sees half-built tables.
     */
    public synchronized void getData(Req req) throws Exception {
		if(reReq())
	   	    return;
		
		boolean bCalcWidth = true;
		switch(req.action)
		{
		case 43:
			// getL2LonNow runs only after getLonNow succeeds with level2 on. If any step fails,
			// setColCount is used and the width calculation is skipped. Phone builds its rows in
			// the parent's initData, pad in initPadDw.
			if (getLonNow(req) && level2 && getL2LonNow(req)) {
				if (Rc.cfg.IsPhone)
					super.initData();
				else
					initPadDw();
			} else {
				setColCount();
				bCalcWidth = false;
			}
			break;
		case 20119:
			getDdjk2013(req);
			break;
			
		case 20130:
			getHtscZjlx(req);
			break;
		}	
		
		// dwDrawWidth is derived from dwWidth, so this order matters; both keep their previous
		// values when L2HqDwRect is null. Action 20115 has no case above, so only this width step
		// runs for it.
		if (bCalcWidth) {
			if(L2HqDwRect!=null)
				dwWidth = getWidth(L2HqDwRect);
			if(dwWidth!=null)
			   	dwDrawWidth = getWidth(dwWidth);
		}
			
		// Pad only; phone pages start the timer in the constructor and createBackReq.
		if (RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		dealAfterGetData(req);
	}

	/**
	 * Packs entries into space-joined lines; a line is closed when adding the next entry plus 6
	 * pixels would pass the body width. Example: body 200 and 60 pixels per entry with its space:
	 * three entries give 186 and fit, a fourth would give 246, so each line holds three. If the
	 * first entry alone overflows, an empty line is added before it. Null or empty input gives an
	 * empty vector.
	 */
	private Vector<String> StringToVector(String[] t){
		if(t==null || t.length==0) {
			return new Vector<String>();			
		}

		Vector<String> v = new Vector<String>();
		String tmp = "";
		for(int i=0;i<t.length;i++){
			if(getStringWidth(tmp + t[i]+" ")+6>GetBodyWidth()){
				v.addElement(tmp);
				tmp = "";
			}
			tmp = tmp + t[i] + " ";
		}
		if (!tmp.equals(""))
			v.addElement(tmp);
		return v;
	}
	
	 /**
	  * Chooses the columns visible from celstart. Widths are summed until the total passes the
	  * body width; celend becomes the last column that fits and islr is cleared. If all fit,
	  * celend is the last column and islr stays true. The unused width, divided evenly and reduced
	  * by 3, is added to each visible column. Example: widths 100, 120, 90 in a 400 body give
	  * (400-310)/3-3=27, so 127, 147, 117.
	  */
	 private  int[] getWidth(int[] tmp) {
	    	 int i,n=0;
	    	 islr = true;
	    	 for(i=celstart ;i<tmp.length;i++){
	    		 n +=tmp[i];
	    		 if(n>GetBodyWidth()){
	    			 celend = i-1;
	    			 n -=tmp[i];
	    			 islr = false;
	    			 break;
	    		 }
	    	 }
	    	 
	    	 if(islr)
	    			 celend = tmp.length-1;
	    		 
	    	 int t[] = new int[celend-celstart+1];
	    	 n = (GetBodyWidth()-n)/t.length-3;
	    	 for (i = 0; i < t.length; i++) {
				t[i] = tmp[celstart+i]+n;
			}		     	 
	    	 return t;
	     }
	     
	     /**
	      * For each column, the widest cell's text width plus 6 over all rows, with null cells
	      * counting as 0; the column count is taken from row 0.
	      */
	     private  int[] getWidth(String[][] tmp) {
	    	 if (tmp == null)
	    		 return null;
	    	 int t[] = new int[tmp[0].length];
	    	 for (int i = 0; i < t.length; i++) { // 计算各列宽度
					t[i] = 0;
					for (int j = 0; j < tmp.length; j++) {
						int a1 = 0;
						if (tmp[j][i] == null)
							a1 = 0;
						else
							a1 = (int) getStringWidth(tmp[j][i]) + 6;
						if (a1 > t[i]) {
							t[i] = a1;
						}
					}
				}
	    	 return t;
	     }

	/**
	 * Fills the request for each action. The helpers write fields into req and return null, so
	 * only action 43 can return bytes, through the parent.
	 */
	public byte[] setData(Req req) throws Exception {
		byte sTemp[] = null;
		
		switch (req.action) {
		case 43:
			sTemp = super.setData(req);
			break;
		case 20115:
			sTemp = setMmdl(req);
			break;
		case 20119:
			sTemp = setDdjk(req);
			break;
		case 20130:
			sTemp = setHtscZjlx(req);
			break;
		}
		return sTemp;
	}

	/**
	 * Action 20115 sends the stock code, an empty Level, the extra quote value and the market
	 * number; an exception is logged and the request keeps whatever fields were already set.
	 */
	private byte[] setMmdl(Req req) throws Exception {
		try {
		
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("Level", "");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", String.valueOf(FormBase.m_byteStockType));	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Action 20119 also sends the number of body lines as MaxCount and DeviceType 0.
	 */
	private byte[] setDdjk(Req req) throws Exception {
		try {
			req.addFunction();
			
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("MaxCount", String.valueOf(GetBodyLineCount()));
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", String.valueOf(FormBase.m_byteStockType));	

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setHtscZjlx(Req req) throws Exception {
		try {
		
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", String.valueOf(FormBase.m_byteStockType));	
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the 37x3 pad table for the level2 order book. Rows 0-9 hold sell ten down to sell
	 * one, rows 10-19 buy one to buy ten, rows 20-35 summary figures, and row 36 stays empty.
	 * Levels six to ten come from level2HQ, levels one to five and the figures from NewHqData.
	 * Prices are coloured against NewHqData[0], and volumes use -22016.
	 */
	private void initPadDw() {
		L2HqDwRect = new String[37][3];

		QuoteDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		for (int i = 0; i < QuoteDwRectColor.length; i++) {
			for (int j = 0; j < QuoteDwRectColor[i].length; j++) {
				QuoteDwRectColor[i][j] = fontColor;
				L2HqDwRect[i][j] = "";
			}
		}
		
		long Close_p = NewHqData[0];
		int ID = 0;
		
		L2HqDwRect[ID++][0] = "卖十";
		L2HqDwRect[ID++][0] = "卖九";
		L2HqDwRect[ID++][0] = "卖八";
		L2HqDwRect[ID++][0] = "卖七";
		L2HqDwRect[ID++][0] = "卖六";
		L2HqDwRect[ID++][0] = "卖五";
		L2HqDwRect[ID++][0] = "卖四";
		L2HqDwRect[ID++][0] = "卖三";
		L2HqDwRect[ID++][0] = "卖二";
		L2HqDwRect[ID++][0] = "卖一";

		// Buy labels are written from row 19 upward, so buy one ends at row 10.
		ID = 19;
		L2HqDwRect[ID--][0] = "买十";
		L2HqDwRect[ID--][0] = "买九";
		L2HqDwRect[ID--][0] = "买八";
		L2HqDwRect[ID--][0] = "买七";
		L2HqDwRect[ID--][0] = "买六";
		L2HqDwRect[ID--][0] = "买五";
		L2HqDwRect[ID--][0] = "买四";
		L2HqDwRect[ID--][0] = "买三";
		L2HqDwRect[ID--][0] = "买二";
		L2HqDwRect[ID--][0] = "买一";
		
		// 买六至买十
		int str_m_nPrice = 0;
		// level2HQ holds price/volume pairs: indexes 0-9 are buy six to ten, written to rows
		// 15-19, and indexes 10-19 are sell six to ten, written upward from row 4 to row 0.
		int str_m_nVolume = 1;
		ID = 15;
		for (int i = 0; i < 5; i++) {
			L2HqDwRect[ID][1] = Pub.ToFloatString(
					level2HQ[str_m_nPrice], false, true,
					m_nPointSize, m_byteStockType);
			QuoteDwRectColor[ID][1] = Pub.GetColor(
					level2HQ[str_m_nPrice],Close_p);
			L2HqDwRect[ID][2] = Long
					.toString(level2HQ[str_m_nVolume] / 100);
			QuoteDwRectColor[ID][2] = -22016;
			
			str_m_nPrice += 2;
			str_m_nVolume += 2;
			ID++;
		}

		// 卖六至卖十
		ID = 4;
		str_m_nPrice = 10;
		str_m_nVolume = 11;
		for (int i = 0; i < 5; i++) {
			L2HqDwRect[ID][1] = Pub.ToFloatString(
					level2HQ[str_m_nPrice], false, true,
					m_nPointSize, m_byteStockType);
			QuoteDwRectColor[ID][1] = Pub.GetColor(
					level2HQ[str_m_nPrice], Close_p);
			L2HqDwRect[ID][2] = Long
					.toString(level2HQ[str_m_nVolume] / 100);
			QuoteDwRectColor[ID][2] = -22016;
			
			str_m_nPrice += 2;
			str_m_nVolume += 2;
			ID--;
		}
		
		// Rows 5-14 take price/volume pairs from NewHqData: [25,26], [23,24], [17,18], [15,16],
		// [13,14] for sell five to sell one, then [7,8], [9,10], [11,12], [19,20], [21,22] for buy
		// one to buy five.
		ID=5;
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[25], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[25], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[26]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;

		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[23], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[23], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[24]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[17], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[17], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[18]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[15], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[15], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[16]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;

		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[13], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[13], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[14]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;

		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[7], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[7], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[8] / 100);
		QuoteDwRectColor[ID++][2] = -22016;

		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[9], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[9], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[10]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[11], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[11], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[12]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[19], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[19], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[20]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][1] = Pub.ToFloatString(NewHqData[21], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID][1] = Pub.GetColor(NewHqData[21], Close_p);
		L2HqDwRect[ID][2] = Long.toString(NewHqData[22]/ 100);
		QuoteDwRectColor[ID++][2] = -22016;

		// From row 20 the label goes in column 0 and the value in column 2, leaving column 1
		// empty. Rows 20-22 are drawn by DrawTop, the rest in the summary block.
		ID=20;
		L2HqDwRect[ID][0] = "最新";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[4],
				false, true, m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[4], Close_p);

		L2HqDwRect[ID][0] = "涨跌";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[29],
				false,false, m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[29], 0);
		
		L2HqDwRect[ID][0] = "幅度";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.GetPercent(NewHqData[30], 10000, false);
		QuoteDwRectColor[ID++][2] = QuoteDwRectColor[22][1];
		
		L2HqDwRect[ID][0] = "换手";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.GetPercent(NewHqData[34], 10000, false);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][0] = "现手";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Long.toString(NewHqData[27] / 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][0] = "总手";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Long.toString(NewHqData[5] / 100);
		QuoteDwRectColor[ID++][2] = -22016;
		
		L2HqDwRect[ID][0] = "总额";
		QuoteDwRectColor[ID][0] = fontColor;
		// The amount is divided by 10 before going through the shared price formatter.
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[6] / 10,false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[ID++][2] = -15597569;

		L2HqDwRect[ID][0] = "均价";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[28], false,true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[28], Close_p);

		L2HqDwRect[ID][0] = "开盘";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[1], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[1],Close_p);
		
		L2HqDwRect[ID][0] = "昨收";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[0], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[0], Close_p);
					
		L2HqDwRect[ID][0] = "最高";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[2], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[2],Close_p);
		
		L2HqDwRect[ID][0] = "最低";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.ToFloatString(NewHqData[3], false, true,m_nPointSize,  m_byteStockType);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[3], Close_p);

		// Totals the volumes on all ten levels of each side: five from NewHqData and five from the
		// odd indexes of level2HQ.
		long buy = NewHqData[8] + NewHqData[10] + NewHqData[12]
				+ NewHqData[20] + NewHqData[22] + level2HQ[1]
				+ level2HQ[3] + level2HQ[5] + level2HQ[7] + level2HQ[9];//買
		long sell = NewHqData[14] + NewHqData[16] + NewHqData[18]
				+ NewHqData[24] + NewHqData[26] + level2HQ[11]
				+ level2HQ[13] + level2HQ[15] + level2HQ[17] + level2HQ[19];//賣
		
		// NewHqData[31] is (buy-sell)/(buy+sell) scaled by 10000. Example: 3000 against 1000 gives
		// 2000*10000/4000=5000; 30000 against 10000 takes the first branch,
		// 20000*100/(40000/100)=5000. The first branch keeps the intermediate product smaller for
		// large differences. When both totals are zero, the previous value stays.
		if (buy + sell != 0){
			if (Math.abs(buy - sell) > 10000)// 差值大於100.00
				NewHqData[31] = (buy - sell) * 100 / ((buy + sell) / 100);
			else
				NewHqData[31] = (buy - sell) * 1000 * 10 / (buy + sell);
		}
	
		NewHqData[32] = buy - sell;//委差
		// Amplitude (high-low)*10000/previous close, computed only when the open and the previous
		// close are non-zero.
		if (NewHqData[1] != 0 && NewHqData[0] != 0)
			NewHqData[33] = (NewHqData[2] - NewHqData[3]) * 1000 * 10
					/ NewHqData[0];   //振幅
		
		
		L2HqDwRect[ID][0] = "委比";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Pub.GetPercent(NewHqData[31], 10000, false);
		QuoteDwRectColor[ID++][2] = Pub.GetColor(NewHqData[31], 0);
		
		L2HqDwRect[ID][0] = "委差";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Long.toString(NewHqData[32] / 100);
		QuoteDwRectColor[ID][2] = Pub.GetColor(NewHqData[32], 0);
		ID++;

		L2HqDwRect[ID][0] = "内盘";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Long.toString(NewHqData[35] / 100);
		QuoteDwRectColor[ID++][2] = Pub.DownPriceColor;
		
		L2HqDwRect[ID][0] = "外盘";
		QuoteDwRectColor[ID][0] = fontColor;
		L2HqDwRect[ID][2] = Long.toString(NewHqData[36] / 100);
		QuoteDwRectColor[ID++][2] = Pub.UpPriceColor;	
		
		// Pad summary layout: all four widths start at the width of the last label, columns 1 and
		// 3 widen to the widest odd-row and even-row values, and the spare width (body minus 18,
		// both values and two labels) is shared by all four. Example: body 600, label 40, values
		// 80 and 90 give (600-18-80-90-80)/4=83, so widths 123, 163, 123, 173. A negative share
		// sets m_bIssmall.
		if(!Rc.cfg.IsPhone) {
			m_pWidth = new int[4];
			Arrays.fill(m_pWidth, m_pGraphics.stringWidth(L2HqDwRect[ID-1][0]));
			int tmp = m_pWidth[0] * 2;
			for (int i = 23; i < L2HqDwRect.length; i++) {
				int t = m_pGraphics.stringWidth(L2HqDwRect[i][2]);
				if (i % 2 != 0 && t > m_pWidth[1]) {
					m_pWidth[1] = t;
				} else if (i % 2 == 0 && t > m_pWidth[3]) {
					m_pWidth[3] = t;
				}			
			}
			tmp = (GetBodyWidth() - 18 - m_pWidth[1] - m_pWidth[3] - tmp)/4;
			m_bIssmall = tmp < 0;
			if(!m_bIssmall){
				for (int ik = 0; ik < m_pWidth.length; ik++) {
					m_pWidth[ik] += tmp;
				}		
			}
		}
	}

	/**
	 * Clears and redraws the body. Non-level2 1251 is drawn by the parent. Other pages draw only
	 * once their tables exist, and any exception during drawing is swallowed, so the frame keeps
	 * whatever was drawn before it.
	 */
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);

		if(!level2 &&(d.m_nPageType ==1251) )//非level2用业务的行情方法
			super.onDraw(canvas);
		else{			
			try {
			switch (d.m_nPageType) {
			case 1250:
				if (QuoteDwRectColor == null || dwWidth == null|| dwDrawWidth == null)
					break;
				if (Rc.cfg.IsPhone)
					Draw_new_phone_mmdl(m_pGraphics);
				else
					Draw_pad_mmdl(m_pGraphics);
				break;
			case 1251:
				if (QuoteDwRectColor == null || dwWidth == null|| dwDrawWidth == null)
					break;
				
				if (!Rc.cfg.IsPhone)
					clearBody(true);
	
				// Reset so that the tap regions exist only if this draw reaches the rows that set
				// them.
				rSelfBtn = null;
				rTradeBuy = null;
				rTradeSell = null;
				
				if (Rc.cfg.IsPhone)
					Draw_Phone_Sdhq(m_pGraphics);
				else
					Draw_pad_Sdhq(m_pGraphics,0,0,L2HqDwRect.length,L2HqDwRect);
				break;	
			case 1252:
				if (QuoteDwRectColor == null || dwWidth == null|| dwDrawWidth == null)
					break;
				
				DrawDdjk(m_pGraphics);
				break;
			case 1258:
				DrawHtscZjlx(m_pGraphics);
				break;
			}
	        } catch(Exception e){

	        }
		}
	}

	/**
	 * Buttons 1002 and 1021 change to the page of that action; 1100 and 1101 pass key codes 19 and
	 * 20, Android's DPAD up and down, to onKeyUp; anything else goes to the parent.
	 */
	public void onbtnClicked(Button btn) {
		switch (btn.m_nAcrion) {
		case 1002: {
			ChangePage(btn.m_nAcrion,false);
		}
			break;
		case 1021: {
			ChangePage(btn.m_nAcrion,false);
		}
			break;
		case 1100:
			onKeyUp(19);
			break;
		case 1101:
			onKeyUp(20);
			break;
		default:
			super.onbtnClicked(btn);

		}
	}
	
	/**
	 * Acts only when the parent consumed the event. On release without a vertical drag, a tap on
	 * the self-stock button adds or removes the stock in the local list, and a double tap on the
	 * buy or sell region opens the trade page, through the pad view group when there is one.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = super.onTouchEvent(event);
		if (ret) {
			switch (event.getAction()) {				
			case MotionEvent.ACTION_UP:
				m_nTouchDeltaY = m_nTouchDeltaX = 0;
				m_NowUpTime = event.getDownTime();
				if (!m_bMotion) {
					if (rSelfBtn != null && rSelfBtn.PtInRect((int) event.getX(), (int) event.getY()))   {
						StockStruct st = new StockStruct(m_StockName,
								m_StockCode, m_byteStockType);
						record.EditLocalSelfStock(record.ExistLocalSelfStock(st), st);
						newSelfBrn();
						repaint();
					}
					else if(rTradeBuy!=null && rTradeBuy.PtInRect((int)event.getX(), (int)event.getY()))	
					{
						// Double-tap test: an earlier tap exists, differs from this one and went
						// down under 500 ms before it. Example: taps at 1000 and 1300 give 300 and
						// switch. m_preUpTime is shared by both regions, so a quick buy tap
						// followed by a sell tap also counts.
						if(m_preUpTime!=0 && m_preUpTime!=m_NowUpTime && (event.getDownTime()-m_preUpTime)<500) {
							ViewGroupBase pvg = record.getViewGroup(m_pView);
							if (pvg instanceof PadViewGroup)
								((PadViewGroup)pvg).ChangeToTradeBuy();
							else ChangePage(2103,false);
						}
						m_preUpTime=m_NowUpTime;
					}	
					else if(rTradeSell!=null && rTradeSell.PtInRect((int)event.getX(), (int)event.getY()))	
					{
						if(m_preUpTime!=0 && m_preUpTime!=m_NowUpTime && (event.getDownTime()-m_preUpTime)<500) {
							ViewGroupBase pvg = record.getViewGroup(m_pView);
							if (pvg instanceof PadViewGroup)
								((PadViewGroup)pvg).ChangeToTradeSell();
							else ChangePage(2104,false);
						}
						m_preUpTime=m_NowUpTime;
					}
				}
				// Cleared on every release so the next gesture starts without a drag.
				m_bMotion = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isVerticalMotion()) {
					m_bMotion = true;
				}
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Only non-level2 1251 reacts to presses here; the other pages rely on onTouchEvent.
	 */
	public void pointerPressed(int x, int y) {
		if(!level2 && (d.m_nPageType ==1251) )//非level2用业务的行情方法
		 super.pointerPressed(x, y);
	}
	
	/**
	 * Up and down step d.m_nPageIndex, wrapping within 0..m_nPageCount-1. Left shifts the first
	 * visible value column back, clamped at 0; right shifts it forward only while some columns are
	 * hidden, wrapping to 0 once the last column is visible. Both recompute dwDrawWidth.
	 */
	public void keyPressedStock(int i) {		
		if( !level2 && (d.m_nPageType ==1251))//非level2用业务的行情方法
		   super.keyPressedStock(i);
		else
		   switch (i) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			 d.m_nPageIndex--; // 页数减1
			   if (d.m_nPageIndex < 0) {
				   d.m_nPageIndex = d.m_nPageCount - 1;
			   }
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			   d.m_nPageIndex++; // 页数加1
			   if (d.m_nPageIndex >= d.m_nPageCount) {
				   d.m_nPageIndex = 0;
			   }		
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT: 
					celstart --;
					if (celstart < 0){
						celstart=0;
						}
					dwDrawWidth = getWidth(dwWidth);
				break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
					if(!islr){
					celstart ++;
					if(celend==dwWidth.length-1 || celstart>=dwWidth.length) 
						celstart = 0;
					dwDrawWidth = getWidth(dwWidth);
					}
			
		}					
		
		  
	}

	/**
	 * Placeholder tables shown before the first answer; their shapes set the column count that
	 * getWidth works with.
	 */
	public void onInit() {
		// 添加页面初始化
		switch (d.m_nPageType) {
		case 1250: {
			String tmpstr = "";
			L2HqDwRect = new String[][] {{"总买:", tmpstr,"均价:",tmpstr}, {"单差:", tmpstr,tmpstr,tmpstr},
					{"总卖:", tmpstr,"均价:",tmpstr},{"买一","","手","笔"},{"卖一","","手","笔"}};
		
			buy = new String[]{""};
			buy_draw = StringToVector(buy);

			sell = new String[]{""};
			sell_draw = StringToVector(sell);

		}
			break;
		case 1251:
			L2HqDwRect = new String[][] {{"","买盘","","卖盘",""}, {"-.-","--", "一","-.-","--"},
					{"-.-","--", "二","-.-","--"}, {"-.-","--", "三","-.-","--"}, {"-.-","--", "四","-.-","--"}, 
					{"-.-","--", "五","-.-","--"}, {"-.-","--", "六","-.-","--"}, {"-.-","--", "七","-.-","--"},
					{"-.-","--", "八","-.-","--"}, {"-.-","--", "九","-.-","--"}, {"-.-","--", "十","-.-","--"},
					{"最新","--", "","现手","--"}, {"均价","--", "","总手","--"}, {"涨跌","--", "","总额","--"},
					{"幅度","--", "","换手","--"}, {"开盘","--", "","昨收","-.-"}, {"最高","--", "","最低","-.-"},
					{"委比","--", "","委差","--"},{"内盘","--", "","外盘","--"}};
			break;
		case 1252:
			L2HqDwRect = new String[][] { {"", "总买","", "", "总卖","" }, {"共", "--","--%","共", "--","--%" },
			{"特大", "--","--%","特大", "--","--%" },{"大单", "--","--%","大单", "--","--%" },
			{"中单", "--","--%","中单", "--","--%" },{"小单", "--","--%","小单", "--","--%" },
			{ "大笔买入", "0","","", "特大被动买", "405手" },
			{ "大笔卖出", "0","","", "特大主动买","405手" },
			{ "急速拉升", "0","","", "特大被动买", "405手" },
			{ "猛烈打压", "0","","", "特大主动卖","405手" },
			{ "特大主动买", "0","1553手","", "特大被动买","405手" },
			{ "特大主动卖", "0","","", "特大被动买","405手" },
			{ "特大被动买", "0","","", "特大被动买","405手" },
			{ "特大被动卖", "0","","", "特大被动卖","405手" },
			{ "特大挂买", "0","","", "特大被动买","405手" },
			{ "特大挂卖", "0","","", "特大挂卖","405手" },
			{ "拖拉机挂买", "0","","", "特大挂卖","405手" },
			{ "拖拉机挂卖", "0","","", "拖拉机挂卖","405手"} };
			break;
		}
	}
	/**
	 * Level2 path: clears the pending-send flag, resizes the scroll area and sets the title when
	 * record allows it.
	 */
	public void initData() {
		if(!level2 && (d.m_nPageType ==1251) )//非level2用业务的行情方法
			super.initData();
		else {
			m_bHaveSending = false;
			setScrollRect();
			if (record.IsCanSetTitle(d.m_nPageType, m_pReq))
				setTitle();
		}
	}

	public synchronized void Draw_Phone_Sdhq(Graphics g) {
		if (QuoteDwRect == null)
			return;
		if (QuoteDwRect[0] == null) {
			return;
		}
		int nDeltaX = 0;
		int nDeltaY = 0;
		int Row = 0;
		int Y, X1, X2, X3, X4;
		int ColIndex3;
		int lastRow;

		Y = nDeltaY;
		Y = Y - goScrollViewDeltaY();
		// The body is cut into fifths: X1 and X2 hold the left figures, X3, X5 and the
		// right-aligned X4 hold the order book.
		int nEcery = GetBodyWidth() / 5;
		X1 = nDeltaX + 3;
		X2 = nDeltaX + nEcery;
		X3 = nDeltaX + nEcery * 2;
		X4 = nDeltaX + (GetBodyWidth() - 6);
		int X5 = nDeltaX + nEcery * 3;

		ColIndex3 = ColIndex * (ColCount - 1) + 2;
		lastRow = QuoteDwRect.length - 1;
		if (ColCount == 3 && ColIndex3 > lastRow)
			;
		try {
			if (QuoteDwRect[0] != null)
				Row = QuoteDwRect[0].length;
			else
				return;
			
			setTrendStringStyle();
			int nlineheight = getTrendStringLineHeight()+6;
			int index=0;
			int m_ntotalPadding = 0;
			
			// 共十个档
			for (int i = 0; i < 100; i++) {
				// Each row adds m_nyPadding to the running padding, so later rows shift further
				// down.
				int yt = (i+1) * nlineheight + Y + m_ntotalPadding;
					// Fewer than 37 items: return without drawing.
					if (Row < 37)// 档位不足37
						return;
				
				if (i == 0) {
					// Row 0 first draws the latest-price block with DrawPhoneNewPrice, then
					// restores the text style before its book entries.
					DrawPhoneNewPrice(g, yt, Y, X3, nlineheight);

					setTrendStringStyle();
					yt = Y+nlineheight;

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt,Paint.Align.RIGHT);

				} else if (i == 1) {

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt,Paint.Align.RIGHT);

				} else if (i == 2) {
					g.setColor(QuoteDwRectColor[2][2]);
					g.drawString(QuoteDwRect[2][2], X1, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][3]);
					g.drawString(QuoteDwRect[2][3], X2, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt,Paint.Align.RIGHT);
					
				} else if (i < 5) {
					if (i + 1 < 17) {
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt,Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt,Paint.Align.LEFT);
					}

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt,Paint.Align.RIGHT);
					
				} else if (i < 10) {
					if (i + 1 < 17) {
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1,yt,Paint.Align.LEFT);
						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2,yt,Paint.Align.LEFT);
					}

					g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
					g.drawString(QuoteDwRect[0][i + 17 - 5], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
					g.drawString(QuoteDwRect[1][i + 17 - 5], X5, yt,Paint.Align.LEFT);
					
					g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
					g.drawString(QuoteDwRect[2][i + 17 - 5], X4, yt,Paint.Align.RIGHT);

					// rTradeBuy spans from the top of the view to this tenth row, and a divider is
					// drawn below it.
					if (i == 9) {
						rTradeBuy = new CRect(X3, nDeltaY - goScrollViewDeltaY(), GetBodyWidth(), yt);
						
						g.setColor(-13948117);
						g.drawLine(X3, yt+6, GetBodyWidth()-3, yt+6);
					}
				} else if (i < 15) {
					if (i + 1 < 17) {
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt,Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt,Paint.Align.LEFT);
					}

					g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
					g.drawString(QuoteDwRect[0][i + 17 - 5], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
					g.drawString(QuoteDwRect[1][i + 17 - 5], X5, yt,Paint.Align.LEFT);
					
					g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
					g.drawString(QuoteDwRect[2][i + 17 - 5], X4, yt,Paint.Align.RIGHT);
				}

				else if (i < 20) {
					// index starts at 15 and grows by 2 each row, so i+36-index yields items 36,
					// 35, 34, 33, 32 for rows 15-19.
					if (i == 15)
						index = i;
					if (i + 1 < 17) {
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt,Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt,Paint.Align.LEFT);
					}

					g.setColor(QuoteDwRectColor[0][i + 36 - index]);
					g.drawString(QuoteDwRect[0][i + 36 - index], X3, yt,Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 36 - index]);
					g.drawString(QuoteDwRect[1][i + 36 - index], X5, yt,Paint.Align.LEFT);
					
					g.setColor(QuoteDwRectColor[2][i + 36 - index]);
					g.drawString(QuoteDwRect[2][i + 36 - index], X4, yt,Paint.Align.RIGHT);
					index+=2;
					// rTradeSell spans from the bottom of rTradeBuy, set at row 9, down to row 19.
					if(i == 19) {
						rTradeSell = new CRect(X3, rTradeBuy.bottom, GetBodyWidth(), yt);
					}
				} else {
					if (i + 1 < 17) {
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt,Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt,Paint.Align.LEFT);
					}
				}
			
			m_ntotalPadding += m_nyPadding;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Pad ten-level view of L2HqDwRect: DrawTop draws the header from rows 20-22, then rows 0-19
	 * (or every row when m_bIssmall) in three aligned columns, then the summary rows 23-36 as two
	 * pairs per line. Returns the y below the last line.
	 */
	private synchronized int Draw_pad_Sdhq(Graphics g, int nDeltaY, int nStart, int nMaxRow, String[][] Rect) {
		int left = 0;
		int middle = 0;
		int right = 0;

		if (!Rc.cfg.IsPhone) {
			left = 6;
			middle = GetBodyWidth() * 3/5;
			right = GetBodyWidth() - 6;
		}

		int nCurrY = 0;
		int top = nDeltaY + (0 - goScrollViewDeltaY() + nCurrY);
		if (!Rc.cfg.IsPhone)
			drawPadQuotePriceBoder(g, 3, 0);

		int x = 0;
		int x1 = x;
		int[] t = DrawTop(g, Rect[20][2], Rect[21][2], Rect[22][2], QuoteDwRectColor[20][2], 6, top, 24);
		// Row padding is DrawTop's first result clamped to 0..6.
		int m_nTrendLinePaddY = t[0] > 0 ? (t[0] > 6 ? 6 : t[0]) : 0;
		int rowH = (getFontHeight() + m_nTrendLinePaddY);

		int y = t[1] + rowH;
		g.setColor(-13948117);
		g.drawLine(left, y - getFontHeight(), right, y - getFontHeight());
		
		// When m_bIssmall, the summary rows are drawn here one per line instead of in pairs below.
		for (int i = 0; i < (!m_bIssmall?20:Rect.length); i++) {
			if (i == 20) {
				i += 3;		// 20-22行已由DrawTop绘制
			}
			x = 0;
			// Only columns celstart..celend are drawn, but their positions are fixed: column 0
			// left-aligned at the left edge, column 1 right-aligned at three fifths of the width,
			// later columns right-aligned at the right edge.
			for (int j = celstart; j <= celend; j++) {
				g.setColor(QuoteDwRectColor[i][j]);
				
				int n = dwDrawWidth[j-celstart];
				if(j == 0)
					x1 = left;
				else if (j == 1)
					x1 = middle;
				else 
					x1 = right;
				
				g.drawString(Rect[i][j], x1, y, j!=0?Paint.Align.RIGHT:Paint.Align.LEFT);//右对齐
				x += n;
			}
			
			// Row 9 closes rTradeBuy from the top, and row 19 closes rTradeSell from rTradeBuy's
			// bottom; each gets a divider.
			if(i==9) {
				rTradeBuy = new CRect(0, 0 - goScrollViewDeltaY() + nCurrY, GetBodyWidth(), y);
				g.setColor(-13948117);
				g.drawLine(left, y+m_nTrendLinePaddY, right, y+m_nTrendLinePaddY);
				
			}else if(i==19) {
				rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(), y);
				g.setColor(-13948117);
				g.drawLine(left, y+m_nTrendLinePaddY, right, y+m_nTrendLinePaddY);
			}
			y += rowH;
		}
		
		if(!m_bIssmall) {
			// Odd rows start a line at x=6 using m_pWidth[0] and [1]; the following even row
			// continues on that line with m_pWidth[2] and [3] and then moves y down, so rows 23
			// and 24 share a line, up to 35 and 36.
			for (int i = 23; i < Rect.length; i++) {// 显示今开、昨收等数值
				if (i % 2 != 0)
					x1 = 6 ;
				for (int j = 0; j < 3; j+=2) {
					g.setColor(QuoteDwRectColor[i][j]);
					g.drawString(Rect[i][j], x1, y, j > 0?Paint.Align.RIGHT:Paint.Align.LEFT);
					if (j == 0) {
						x1 += i % 2 != 0 ? m_pWidth[0]
								+ m_pWidth[1] : m_pWidth[2] + m_pWidth[3]; // 移至第二列绘制（值列）
					}
				}
				
				x1 += 6;
				if (i % 2 == 0)
					y += rowH;
			}
		}
		
		return y;			
	}
	
	/**
	 * Phone queue view. The left half holds the sell queue and best sell, then best buy and the
	 * buy queue, each queue capped at 9 rows; the right half lists the 20 book levels from
	 * QuoteDwRect. If the leftover after biShu cells is more than half a cell, one more cell is
	 * added and all shrink. Example: half width 240 and cell 50 give 4 with 40 left over, so 5
	 * cells of 48.
	 */
	private synchronized void Draw_new_phone_mmdl(Graphics g) {
		int WIDTH = GetBodyWidth() / 2;
		int yibiMaxWidth = (int)getStringWidth("88888");
		int biShu = WIDTH /yibiMaxWidth;
		if(WIDTH % yibiMaxWidth > yibiMaxWidth/2) {
			biShu += 1;
			yibiMaxWidth = WIDTH /biShu;
		}
		
		int lineHieght = getTrendStringLineHeight() + 3;
		int nLineCount = 20;
		
		int nBuyListCount = 9;
		int nSellListCount =9;
		
		int y = 0, x = 0;
		int i;
		
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(m_pBodyRect.left+WIDTH-1, 0, m_pBodyRect.left+WIDTH-1, nLineCount*lineHieght);//划左右分割线
		g.drawLine(0, 1, m_pBodyRect.Width(), 1);//划上边线
		g.drawLine(0, nLineCount*lineHieght, m_pBodyRect.Width(), nLineCount*lineHieght );//划下边线
		setTrendStringStyle();
		
		//委卖绘制	
		x = 0;y += lineHieght;
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) { //先计算委卖队列 范围宽度
			String totalStr = "";
			//计算委卖的
			for(i = 0;i < L2HqDwRect[4].length;i ++) {
				totalStr += L2HqDwRect[4][i];
			}		
			int totalWidth = (int)getStringWidth(totalStr);//获得文本的总宽度
			// The free width is added after each cell, so the row spans the half width.
			int nColWidth = (WIDTH - totalWidth) / L2HqDwRect[4].length;//获得文本的间隔宽度
			for(i = 0;i < L2HqDwRect[4].length;i ++) {
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y-3, Paint.Align.LEFT);
				x += (int)getStringWidth(L2HqDwRect[4][i]) + nColWidth;
			}
		}			
		
		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y );
		setTrendStringStyle();
		
		x = 0;y += lineHieght;
		g.setColor(Pub.DownPriceColor);
		if(sell !=null)
			for(i = 0; i < Math.min(nSellListCount * biShu, sell.length); i++) {
					//计算委卖队列
					x += yibiMaxWidth - 3;
					// Entries are right-aligned 3 pixels before the end of their cell; the row
					// advances after every biShu-th entry.
					g.drawString(sell[i], x, y-3, Paint.Align.RIGHT);
					if(i>0  && (i+1)%biShu == 0){
						y += lineHieght;
						x = 0;
					}
			}		
		
		y = lineHieght*10;
		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y );
		setTrendStringStyle();
		
		x = 0; y += lineHieght;
		g.setColor(Pub.UpPriceColor);	
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) { //先计算委买队列 范围宽度
			String totalStr = "";
			//计算委买的
			for(i = 0;i < L2HqDwRect[3].length;i ++) {
				totalStr += L2HqDwRect[3][i];
			}		
			int totalWidth = (int)getStringWidth(totalStr);//获得文本的总宽度
			int nColWidth = (WIDTH - totalWidth) / L2HqDwRect[3].length;//获得文本的间隔宽度
			for(i = 0;i < L2HqDwRect[3].length;i ++) {
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y-3, Paint.Align.LEFT);
				x += (int)getStringWidth(L2HqDwRect[3][i]) + nColWidth;
			}
		}
		
		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y );	
		setTrendStringStyle();
	
		x = 0;y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if(buy!=null)
			for(i = 0; i < Math.min(nBuyListCount * biShu,buy.length); i++) {
				//计算委买队列
				x += yibiMaxWidth - 3;
				g.drawString(buy[i], x, y-3, Paint.Align.RIGHT);
				if (i > 0 && (i + 1) % biShu == 0) {
					y += lineHieght;
					x = 0;
				}
		}
		
		setTrendImageStyle();
		y = lineHieght * 10;
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y);

        if (QuoteDwRect != null) {
            setTrendStringStyle();
            x = WIDTH;
            y = lineHieght;
            int nColWidth = WIDTH / 3;

            String sLable[] = { "卖十", "卖九", "卖八", "卖七", "卖六",
                        "卖五", "卖四", "卖三", "卖二", "卖一",
                        "买一", "买二", "买三", "买四", "买五",
                        "买六", "买七", "买八", "买九", "买十" };
            for (i = 0; i < 20; i++) {

                g.setColor(QuoteDwRectColor[i][0]);

                g.drawString(sLable[i], x, y - 3, Paint.Align.LEFT);

                g.setColor(QuoteDwRectColor[i][1]);
                // Values starting with '-' are placeholders: prices show as -- and volumes as 0.
                String s=QuoteDwRect[i][0].startsWith("-")?"--":QuoteDwRect[i][0];

                g.drawString(s, x + nColWidth, y - 3, Paint.Align.LEFT);

                g.setColor(QuoteDwRectColor[i][2]);		
                String s1=QuoteDwRect[i][1].startsWith("-")?"0":QuoteDwRect[i][1];

                g.drawString(s1, x + nColWidth * 3 - 3, y - 3,
                            Paint.Align.RIGHT);
                if (i == 9) {
                        setTrendImageStyle();
                        g.setColor(-13948117);
                        g.drawLine(WIDTH, y, 2 * WIDTH, y);
						setTrendStringStyle();		
                }
                y += lineHieght;
            }
        }	
	}

	
	/**
	 * Single-column phone queue view sized to the body: sell queue, best sell, best buy, buy
	 * queue, then three totals rows. The line count rounds up when the leftover height is at least
	 * half a line. Five lines are reserved for the fixed rows and the rest split between the
	 * queues, with an odd spare line going to the buy queue when it needs more rows, otherwise to
	 * the sell queue. Example: height 640 and lines of 40 give 16 lines, 11 to split, 5 and 5 plus
	 * one.
	 */
	protected void Draw_phone_mmdl(Graphics g) {
		m_nyPadding = 6;
		int WIDTH = GetBodyWidth();
		int yibiMaxWidth = (int)getStringWidth("88888");
		int biShu = WIDTH /yibiMaxWidth;
		if(WIDTH % yibiMaxWidth > yibiMaxWidth/2) {
			biShu += 1;
			yibiMaxWidth = WIDTH /biShu;
		}
		int nbuyCol = 1;
		if(buy ==null)
			nbuyCol = 1;
		else
			nbuyCol = Math.max(buy.length / biShu, 1);
		int nsellCol = 1;
		if(sell ==null)
			nsellCol = 1;
		else
			nsellCol = Math.max(sell.length / biShu, 1);
		int lineHieght = getTrendStringLineHeight() + m_nyPadding;
		int nMaxLines = GetBodyHeight()/lineHieght;
		if(GetBodyHeight() % lineHieght >= lineHieght/2 ) 
			nMaxLines += 1;

		int nBuyListCount = (nMaxLines - 5)/2;
		int nSellListCount = (nMaxLines - 5)/2;
		if((nMaxLines - 5)%2>0) {
			if (nbuyCol > nsellCol) {
				nBuyListCount++;
			} else {
				nSellListCount++;
			}
		}
		
		int y = 0, x = 0;
		int i;
		
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(m_pBodyRect.right-1, 0, m_pBodyRect.right-1, m_pBodyRect.Height());
		setTrendStringStyle();
		
		//委卖绘制
		x = y = 0;y += lineHieght;
		g.setColor(Pub.DownPriceColor);
		if(sell !=null)
			for(i = 0; i < Math.min(nSellListCount * biShu, sell.length); i++) {
					//计算委卖队列
					x += yibiMaxWidth - 3;
					g.drawString(sell[i], x, y-m_nyPadding, Paint.Align.RIGHT);
					if(i>0  && (i+1)%biShu == 0){
						y += lineHieght;
						x = 0;
					}
			}						
		y = lineHieght*nSellListCount;
		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y );
		setTrendStringStyle();
		
		x = 0;y += lineHieght;
		String totalStr = "";
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) {
			for(i = 0;i < L2HqDwRect[4].length;i ++) {
				totalStr += L2HqDwRect[4][i];
			}		
			int totalWidth = (int)getStringWidth(totalStr);//获得文本的总宽度
			int nColWidth = (m_pBodyRect.Width() - totalWidth) / L2HqDwRect[4].length;//获得文本的间隔宽度
			for(i = 0;i < L2HqDwRect[4].length;i ++) {
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y-m_nyPadding, Paint.Align.LEFT);
				x += (int)getStringWidth(L2HqDwRect[4][i]) + nColWidth;
			}
		}			 

		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y );
		setTrendStringStyle();
		
		x = 0;y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) {
			totalStr = "";
			for(i = 0;i < L2HqDwRect[3].length;i ++) {
				totalStr += L2HqDwRect[3][i];
			}		
			int totalWidth = (int)getStringWidth(totalStr);//获得文本的总宽度
			int nColWidth = (m_pBodyRect.Width() - totalWidth) / L2HqDwRect[3].length;//获得文本的间隔宽度
			for(i = 0;i < L2HqDwRect[3].length;i ++) {
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y-m_nyPadding, Paint.Align.LEFT);
				x += (int)getStringWidth(L2HqDwRect[3][i]) + nColWidth;
			}
		}		
		
		setTrendImageStyle();			
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y );	
		setTrendStringStyle();
	
		x = 0;y += lineHieght;
			
		
		g.setColor(Pub.UpPriceColor);
		if(buy!=null)
			for(i = 0; i < Math.min(nBuyListCount * biShu,buy.length); i++) {
				//计算委买队列
				x += yibiMaxWidth - 3;
				g.drawString(buy[i], x, y-m_nyPadding, Paint.Align.RIGHT);
				if(i>0  && (i+1)%biShu == 0){
					y += lineHieght;
					x = 0;
				}
		}
		
		setTrendStringStyle();
		// The totals start below both queues and the two best-price rows; rows 0, 2 and 1 are
		// drawn in that order in quarter-width columns.
		y = lineHieght * (nBuyListCount + nSellListCount + 2);
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y );
		setTrendStringStyle();
		
		x = 0;y += lineHieght;
		g.setColor(Pub.UpPriceColor);		
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) {
			int nColWidth = m_pBodyRect.Width()/4;
			for(i = 0; i < L2HqDwRect[0].length; i++) {
				g.setColor(L2HqDwRectColor[0][i]);
				g.drawString(L2HqDwRect[0][i], x, y-m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}
			
			x = 0;y += lineHieght;
			for(i = 0; i < L2HqDwRect[2].length; i++) {
				g.setColor(L2HqDwRectColor[2][i]);
				g.drawString(L2HqDwRect[2][i], x, y-m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}
			
			x = 0;y += lineHieght;
			for(i = 0; i < L2HqDwRect[1].length; i++) {
				g.setColor(L2HqDwRectColor[1][i]);
				g.drawString(L2HqDwRect[1][i], x, y-m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}			
		}						
	}
			
   /**
    * Pad queue view: the sell queue fills the left half and the buy queue the right half, each
    * under its title and best-price row. Cells are twice a five-digit width as in setScrollRect,
    * and whole queues are drawn because the scroll area was sized for them.
    */
   private synchronized void Draw_pad_mmdl(Graphics g) {
		int WIDTH = GetBodyWidth();
		int yibiMaxWidth = (int)getStringWidth("88888");
		int biShu = WIDTH /(yibiMaxWidth*2);
		int nbuyCol = 1;
		if(buy ==null)
			nbuyCol = 1;
		else
			nbuyCol = Math.max(buy.length / biShu, 1);
		int nsellCol = 1;
		if(sell !=null)
			nsellCol = Math.max(sell.length / biShu, 1);
		// Grid rows: the longer queue's row count plus two, the same count setScrollRect used.
		int lineCount =  Math.max(nbuyCol, nsellCol) + 2;

		int lineHieght = getTrendStringLineHeight();
		int y = 0, x = 0, nColWidth = 0;
		int i;

		x = 0;
		y = 3 - goScrollViewDeltaY();
		setTrendImageStyle();


		g.setColor(-13948117);
		g.drawRect(x, y, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-y);
		g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2, m_pHoleScrollRect.bottom);

		for(i = 0; i < lineCount+3; i++)
		{
			y += lineHieght;
			g.drawLine(x, y, m_pBodyRect.Width()-3, y);
		}
			
		setTrendStringStyle();
		
		x = 3;

		y = lineHieght - goScrollViewDeltaY();
		g.setColor(-22016);
		g.drawString("委卖队列", x, y, Paint.Align.LEFT);
		y += lineHieght;
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) {
			nColWidth = m_pBodyRect.Width()/8;
			for(i = 0; i < L2HqDwRect[4].length; i++) {
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y, Paint.Align.LEFT);
				x += nColWidth;
			}
		}
		x = 0;y += lineHieght;
		
		g.setColor(Pub.DownPriceColor);
		if(sell !=null)
			for(i = 0; i < sell.length; i++) {
				//计算委卖队列
				x += yibiMaxWidth - 3;
				g.drawString(sell[i], x, y, Paint.Align.RIGHT);
				if(i>0  && (i+1)%biShu == 0){
					y += lineHieght;
					x = 0;
				}
			}

		x = m_pBodyRect.Width()/2 + 3;
		y = lineHieght - goScrollViewDeltaY();
		g.setColor(-22016);
		g.drawString("委买队列", x, y, Paint.Align.LEFT);
		y += lineHieght;
		if(L2HqDwRect!=null && L2HqDwRect.length > 4) {
			nColWidth = m_pBodyRect.Width()/8;
			for(i = 0; i < L2HqDwRect[3].length; i++) {
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y, Paint.Align.LEFT);
				x += nColWidth;
			}
		}
		x = m_pBodyRect.Width()/2; y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if(buy !=null)
			for(i = 0; i < buy.length; i++) {
				//计算委买队列
				x += yibiMaxWidth - 3;
				g.drawString(buy[i], x, y, Paint.Align.RIGHT);
				if(i>0  && (i+1)%biShu == 0){
					y += lineHieght;
					x = m_pBodyRect.Width()/2;
				}
		}
	}
	
	/**
	 * Shortens a digit string: more than 8 characters become hundred-millions with two truncated
	 * decimals plus 亿, 6 to 8 characters lose the last four digits and get 万, and shorter strings
	 * are unchanged. Examples: 1234567890 gives 12.34亿, 1234567 gives 123万.
	 */
	private String getValueToString(String tmp){
		String t =tmp;
		if(tmp.length()>8){//亿
			t = tmp.substring(0, tmp.length()-8)+"."+ tmp.substring(tmp.length()-8,tmp.length()-6)+"亿";
		}else if(tmp.length()>5)//万
			t = tmp.substring(0, tmp.length()-4)+"万";
		
		return t;
	}

	/**
	 * Big-order view: an eight-slice pie at the top left, the d.m_pDwRect list beside it, and
	 * below them the L2HqDwRect table with the buy side on the left half and the sell side on the
	 * right. Each category row gets a colour swatch matching its pie slice.
	 */
	private synchronized void DrawDdjk(Graphics g) {
		if (L2HqDwRect == null)
			return;
		
		setTrendImageStyle();
		int nColWidth = m_pBodyRect.Width()/6;
		int lineCount = L2HqDwRect.length;
		int lineHieght = getTrendStringLineHeight()+6;
		int nBingTuLines = 5;//至少5条饼图
		int y = 0, x = 0;
		int size ;
		int i;
		
		if(d.m_pDwRect !=null)
			nBingTuLines = d.m_pDwRect.length < 5? 5 : d.m_pDwRect.length;
		
		// The pie size is the smaller of that many lines and half the width, enlarged to the spare
		// height below the table, capped at two fifths of the width, when there is room.
		size = Math.min( lineHieght* nBingTuLines, GetBodyWidth()/2);
		
		if(GetBodyHeight() - lineHieght*lineCount > size){
			size = Math.min(GetBodyHeight() - lineHieght*lineCount, GetBodyWidth()*2/5);
		}
		x = 0;
		y = size + 3 - goScrollViewDeltaY();
		setTrendImageStyle();
		
		int []colmaxwidth = null;
		g.setColor(-13948117);
		// Phone draws open lines, pad an enclosing rectangle down to the scroll bottom; both split
		// the first six lines at the middle.
		if(Rc.cfg.IsPhone)
		{
			g.drawLine(0, y, m_pBodyRect.Width(), y);
			g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2,y+lineHieght*6);
			for (i = 0; i < lineCount; i++) {
				y += lineHieght;
				g.drawLine(x, y, m_pBodyRect.Width() - 3, y);
			}
		}else
		{
		g.drawRect(x, y, m_pBodyRect.Width(), m_pHoleScrollRect.bottom-y);
		g.drawLine(m_pBodyRect.Width()/2, y, m_pBodyRect.Width()/2,y+lineHieght*6);
		for(i = 0; i < lineCount; i++)
		{
			y += lineHieght;
			g.drawLine(x, y, m_pBodyRect.Width()-3, y);
		}
		}
		
		setTrendStringStyle();

		x =  m_pBodyRect.Width() / 4;
		y = size + lineHieght - goScrollViewDeltaY();
		g.setColor(-22016);
		g.drawString(L2HqDwRect[0][1], x, y-3, Paint.Align.CENTER);			
	
		y += lineHieght;
		x = 3;
		int x1 = x;

		int x2 = nColWidth + 3;
		int x3 = x2 + nColWidth;
		int lRectColor[] = { 5246762, 209787968, 11874408, 14173059, 537905,
				1403494, 2205853, 3002042 };
		if(L2HqDwRect!=null) {
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[1][0], x1, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			// Amounts in column 1 are shortened with getValueToString; percentages in column 2 are
			// drawn as they are.
			g.drawString(getValueToString(L2HqDwRect[1][1]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[1][2], x3, y-3, Paint.Align.LEFT);
					
			y += lineHieght;	
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[0]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[2][0], lineHieght+3, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[2][1]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[2][2], x3, y-3, Paint.Align.LEFT);

			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[1]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[3][0], lineHieght+3, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[3][1]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[3][2], x3, y-3, Paint.Align.LEFT);
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[2]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[4][0], lineHieght+3, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[4][1]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[4][2], x3, y-3, Paint.Align.LEFT);			
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[3]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[5][0], lineHieght+3, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[5][1]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[5][2], x3, y-3, Paint.Align.LEFT);			
		}
	
		x =  m_pBodyRect.Width() * 3 / 4;
		y = size + lineHieght - goScrollViewDeltaY();
		g.setColor(-22016);
		g.drawString(L2HqDwRect[0][4], x, y-3, Paint.Align.CENTER);
		y += lineHieght;
		
		x = m_pBodyRect.Width()/2 + 3;
		x1 = x;
		x2 = x1 + nColWidth;
		x3 = x2 + nColWidth;
		if(L2HqDwRect!=null) {
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[1][3], x1, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[1][4]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[1][5], x3, y-3, Paint.Align.LEFT);
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[4]);			
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[2][3], x1+lineHieght, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[2][4]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[2][5], x3, y-3, Paint.Align.LEFT);
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[5]);	
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[3][3], x1+lineHieght, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[3][4]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[3][5], x3, y-3, Paint.Align.LEFT);
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[6]);	
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[4][3], x1+lineHieght, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[4][4]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[4][5], x3, y-3, Paint.Align.LEFT);
			
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght-3, y,
					lRectColor[7]);				
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[5][3], x1+lineHieght, y-3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[5][4]), x2, y-3, Paint.Align.LEFT);			
			g.drawString(L2HqDwRect[5][5], x3, y-3, Paint.Align.LEFT);
		}
		
		colmaxwidth = new int[3];
		
		if (d.m_pDwRect != null) {
			y = lineHieght  + 3 - goScrollViewDeltaY();		
			
			// Each list column is as wide as its widest entry plus 10. If the three fit in half
			// the body, the spare width is shared and the list starts at the middle; otherwise it
			// is aligned to the right edge. The row count is limited to what fits beside the pie.
			for (int col = 0; col < 3; col++) {		// 以最大值宽度填充
				for (int rows = 0; rows < d.m_pDwRect.length; rows++) {	
					if(colmaxwidth[col] < getStringWidth(d.m_pDwRect[rows][col]))
						colmaxwidth[col] = (int)getStringWidth(d.m_pDwRect[rows][col])+10;
				}
			}
				
			int sumwidth = colmaxwidth[0]+colmaxwidth[1]+colmaxwidth[2];
			if (sumwidth < GetBodyWidth() / 2) {
				int padding = (GetBodyWidth() / 2 - sumwidth) / 3;
				colmaxwidth[0] += padding;
				colmaxwidth[1] += padding;
				colmaxwidth[2] += padding;
		
				x = GetBodyWidth() / 2;
			}else {					//宽度范围不足，单独对齐
				x = GetBodyWidth() - sumwidth;
			}		
			y -= 3;
			int nCount =Math.min(size / lineHieght,
					d.m_pDwRect.length);
			try {
				for (i = 0; i < nCount; i++) {
					g.setColor(fontColor);
					g.drawString(d.m_pDwRect[i][0], x + 3, y, Paint.Align.LEFT);
					// Value colours come from d.m_pRGB, one entry per list row.
					g.setColor(d.m_pRGB[i]);
					g.drawString(d.m_pDwRect[i][1], colmaxwidth[0] + x + 3, y, Paint.Align.LEFT);
					g.drawString(d.m_pDwRect[i][2], m_pBodyRect.Width() - 6, y, Paint.Align.RIGHT);
					y += lineHieght;
				}
			} catch (Exception e) {
			}
		}
		
		//绘制饼图
		x = 3;
		y = 3 - goScrollViewDeltaY();
		// The pie size is computed as above, then reduced so it stays clear of the list columns.
		size = Math.min( lineHieght* nBingTuLines, GetBodyWidth()/2);
		if(GetBodyHeight() - lineHieght*lineCount > size){
			size = Math.min(GetBodyHeight() - lineHieght*lineCount, GetBodyWidth()*2/5);
		}
		if (colmaxwidth != null) {
			size = Math.min(size,GetBodyWidth()
					- (colmaxwidth[0] + colmaxwidth[1] + colmaxwidth[2]));
		}
		
		// When every percentage in columns 2 and 5 reads 0.00%, each slice gets 12.5%, which is 45
		// degrees.
		boolean bNoData = true;
		for (i = 2; i < L2HqDwRect.length; i++) {
			if (!L2HqDwRect[i][2].equals("0.00%")
					|| !L2HqDwRect[i][5].equals("0.00%")) {
				bNoData = false;
				break;
			}
		}					
		float[] Angle = new float[8];
		String [] Persent = new String [8];
	
		if (!bNoData) {
			// A slice's angle is its percentage without the % sign times 3.6, so 25.00% gives 90
			// degrees; rows 2-5 fill slices 0-3 from column 2 and slices 4-7 from column 5.
			for (i = 2; i < L2HqDwRect.length; i++) {
				Angle[i-2] = Float.parseFloat(L2HqDwRect[i][2].substring(0,
						L2HqDwRect[i][2].length()-1)) * 360 / 100;
				Angle[i+2] = Float.parseFloat(L2HqDwRect[i][5].substring(0,
						L2HqDwRect[i][5].length()-1)) * 360 / 100;
				Persent[i-2]= L2HqDwRect[i][2];
				Persent[i+2]= L2HqDwRect[i][5];
			}
		} else {
			float f =12.5f;
			for (i = 2; i < L2HqDwRect.length; i++) {
				Angle[i-2] = f * 360 / 100;
				Angle[i+2] = f * 360 / 100;
				Persent[i-2]= String.valueOf(f);
				Persent[i+2]= String.valueOf(f);
			}
		}
					
		// Slices start at -90 and each one starts where the previous truncated angle ended; the
		// last sweeps to 270, so the circle closes despite truncation. With eight 45-degree slices
		// the last starts at 225 and sweeps 45.
		int nAngle = -90; // 开始角度
		for (i = 0; i < 8; i++) {
			if (i >= 1)
				nAngle += (int) Angle[i - 1];
				int toAngle = 0;
				if (i < 7)
					toAngle = (int) Angle[i];
				else
					toAngle = 270 - nAngle;

				g.setColor(lRectColor[i]);
				g.drawArc(new CRect(x, y, x + size, y + size), nAngle,
						toAngle, true);

		}		
	}
	
	/**
	 * Two-part view for a d.m_pDwRect of exactly 5 rows by 4 columns. The top half shows three
	 * labelled figures from row 1 on the left and a six-slice pie on the right; the bottom half
	 * shows rows 0 and 2-4 as a table whose columns are scaled to the body width.
	 */
	private synchronized void DrawHtscZjlx(Graphics g) {
		if(d.m_pDwRect==null || d.m_pDwRect.length!=5 || d.m_pDwRect[0].length!=4)
			return;
		
		setTrendStringStyle();
		int y=2;
		g.setColor(Rc.cfg.IsPhone ? Pub.TrendFrameBoderColor : -13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y);
		y = m_pBodyRect.Height()/2;
		g.drawLine(0, y, m_pBodyRect.Width(), y);
		
		int x = m_pBodyRect.Width()/2;
		g.drawdotLine(x, 2, x, y);

		y = m_pBodyRect.Height()/6;
		g.drawdotLine(0,  y, m_pBodyRect.Width()/2, y);		

		y = y + y;
		g.drawdotLine(0,  y, m_pBodyRect.Width()/2, y);		
		
		int lRectColor[] = { 10682882, 12256260, 16591407, 31235, 232198,
				1956386 };
		int fontHieght = getFontHeight();
		int nPadding = record.Dip2Pix(5);
		// The top half is divided into slots of a twelfth of the height, and each text baseline is
		// centred in its slot.
		int nlineHeight = m_pBodyRect.Height()/12;
		x = nPadding;
		y = nlineHeight - (nlineHeight - fontHieght)/2;
		
		g.setColor(fontColor);
		g.drawString(d.m_pDwRect[1][0]+d.m_pDwRect[0][1], x, y, Paint.Align.LEFT);
		
		x += nPadding;
		y += nlineHeight;
		g.FillRect(x,  y-fontHieght, x+fontHieght, y, lRectColor[0]);
		
		x += fontHieght+nPadding;
		g.FillRect(x,  y-fontHieght, x+fontHieght, y, lRectColor[1]);
		
		x += fontHieght+nPadding;
		g.setColor(Pub.UpPriceColor);
		g.drawString(d.m_pDwRect[1][1], x, y, Paint.Align.LEFT);
				
		x = nPadding;
		y = nlineHeight*2 + nlineHeight - (nlineHeight - fontHieght)/2;
		g.setColor(fontColor);
		g.drawString(d.m_pDwRect[1][0]+d.m_pDwRect[0][2], x, y, Paint.Align.LEFT);
		
		x += nPadding;
		y += nlineHeight;
		g.FillRect(x,  y-fontHieght, x+fontHieght, y, lRectColor[3]);
		
		x += fontHieght+nPadding;
		g.FillRect(x,  y-fontHieght, x+fontHieght, y, lRectColor[4]);
		
		x += fontHieght+nPadding;
		g.setColor(Pub.DownPriceColor);
		g.drawString(d.m_pDwRect[1][2], x, y, Paint.Align.LEFT);

		x = nPadding;
		y = nlineHeight*4 + nlineHeight - (nlineHeight - fontHieght)/2;
		g.setColor(fontColor);
		g.drawString(d.m_pDwRect[1][0]+d.m_pDwRect[0][3], x, y, Paint.Align.LEFT);
		
		x += nPadding;
		y += nlineHeight;
		x += (fontHieght+nPadding)*2;
		// The column 3 value is coloured up when positive and down otherwise, zero included.
		g.setColor(Pub.parseFloat(d.m_pDwRect[1][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
		g.drawString(d.m_pDwRect[1][3], x, y, Paint.Align.LEFT);
				
		x = nPadding + m_pBodyRect.Width()/2;
		y = nPadding;
		// The pie side is the smaller of half the height and half the width, minus padding; it is
		// centred vertically when the body is taller than wide, otherwise horizontally in the
		// right half.
		int size = Math.min( m_pBodyRect.Height()/2 , GetBodyWidth()/2 ) - nPadding*2;
		if(GetBodyHeight() > GetBodyWidth()){
			y = (m_pBodyRect.Height()/2-size)/2;
		} else
			x = m_pBodyRect.Width()/2 + (GetBodyWidth()/2-size)/2;
		
		boolean bNoData = false;
		float  totalJLR = 0;
		// Sums the absolute column 1 and column 2 values over rows 2-4, and each slice gets its
		// share of 360. When the total is at most 1, all six slices get 60 degrees.
		for(int i=2;i<=4;i++){
			totalJLR+=Math.abs(Pub.parseFloat(d.m_pDwRect[i][1]))+Math.abs(Pub.parseFloat(d.m_pDwRect[i][2]));
		}
		float[] Angle = new float[6];
		if (!bNoData && totalJLR >1){
			for (int i = 0; i < 3; i++) {
				Angle[i] = (Math.abs(Pub.parseFloat(d.m_pDwRect[i+2][1]))/totalJLR)*360;
				Angle[i+3] = (Math.abs(Pub.parseFloat(d.m_pDwRect[i+2][2]))/totalJLR)*360;
			}
		} else {
			for (int i = 0; i < 3; i++) {
				Angle[i] = 60f;
				Angle[i+3] = 60f;
			}
		}
		// Reordered so slices 0-2 are column 2 for rows 2-4 and slices 3-5 are column 1 for rows 4
		// down to 2; the colours follow the same mapping, matching the table swatches.
		float [] result = new float [6];
		result[5] = Angle[0];
		result[4] = Angle[1];
		result[3] = Angle[2];
		result[0] = Angle[3];
		result[1] = Angle[4];
		result[2] = Angle[5];
		
		int [] lResultColor = new int[6];
		lResultColor[5] = lRectColor[0];
		lResultColor[4] = lRectColor[1];
		lResultColor[3] = lRectColor[2];
		lResultColor[0] = lRectColor[3];
		lResultColor[1] = lRectColor[4];
		lResultColor[2] = lRectColor[5];
	
		// As in DrawDdjk, the last slice sweeps to 270, so the pie closes.
		int nAngle = -90; // 开始角度
		for (int i = 0; i < 6; i++) {
			if (i >= 1)
				nAngle += (int) result[i - 1];
			int toAngle = 0;
			if (i < 5)
				toAngle = (int) result[i];
			else
				toAngle = 270 - nAngle;
 
			g.setColor(lResultColor[i]);
			g.drawArc(new CRect(x, y, x + size, y + size), nAngle, toAngle, true);
		}
		
		// The bottom half uses an eighth of the height per line.
		setGraphicsDefault();
		nlineHeight = m_pBodyRect.Height()/8;
		//求取栏目的宽度，添加间隙，求取该行宽度占总的百分比
		int [] textwidth = new int [4];
		int [] colwidth = new int [4];
		int nMaxWidth = 0;
		// Text width per column is the widest value from row 2 up to the second-last row, plus
		// padding; the header width, plus a swatch for columns 1 and 2, may widen it below.
		for (int col = 0; col < 4; col++) {
			int max = 0;
			for (int row = 2; row < d.m_pDwRect.length-1; row++) {
				int strwidh = (int)m_pGraphics.stringWidth_pjl(d.m_pDwRect[row][col], record.getMainFont());
				if (max < strwidh){
					max = strwidh;
				}
			}		
			textwidth[col] = max + nPadding;
			nMaxWidth += textwidth[col];
		} 
		nMaxWidth = 0;
		for (int col = 0; col < 4; col++) {
			colwidth[col] = textwidth[col];
			int strwidh = (int)m_pGraphics.stringWidth_pjl(d.m_pDwRect[0][col], record.getMainFont());
			if (col == 1 || col == 2)
				strwidh += fontHieght;
			if (colwidth[col] < strwidh)
				colwidth[col] = strwidh;
			
			nMaxWidth += colwidth[col];
		}
		
		// Columns are scaled to fill the body, with bs2 = width*100/total in integer steps.
		// Example: body 400 and total 320 give 125, so a 64-pixel column becomes 80.
		float bs2 = m_pBodyRect.Width()*100/nMaxWidth;
		for (int col = 0; col < 4; col++) {
			colwidth[col] = (int) (colwidth[col]*bs2/100);
		}
		
		for (int rows = 0; rows < d.m_pDwRect.length; rows++) {
			// Row 0 is the header; row 1 is skipped in the table; rows 2-4 get swatches left of
			// their right-aligned values.
			if (rows == 0) {
				x = 0;
				y = m_pBodyRect.Height()/2 + nlineHeight - (nlineHeight - fontHieght)/2;
				g.setColor(fontColor);
				g.drawString(d.m_pDwRect[rows][0], x + colwidth[0]/2, y, Paint.Align.CENTER);

				x += colwidth[0] + colwidth[1];
				g.drawString(d.m_pDwRect[rows][1], x, y, Paint.Align.RIGHT);
				x += colwidth[2];
				g.drawString(d.m_pDwRect[rows][2], x, y, Paint.Align.RIGHT);

				x = m_pBodyRect.Width()-nPadding;
				
				g.drawString(d.m_pDwRect[rows][3], x, y, Paint.Align.RIGHT);
			} else if (rows > 1) {
				x = 0;
				y = m_pBodyRect.Height()/2 + (rows-1)*nlineHeight + nlineHeight - (nlineHeight - fontHieght)/2;
				g.setColor(fontColor);
				g.drawString(d.m_pDwRect[rows][0],x + colwidth[0]/2, y, Paint.Align.CENTER);//居中对齐

				x += colwidth[0] + colwidth[1];
				// The swatch sits one padding plus the column's text width to the left of the
				// value's right edge.
				g.FillRect(x-textwidth[1] -  fontHieght -nPadding, y-fontHieght, x-textwidth[1] - nPadding, y, lRectColor[rows-2]);
				g.setColor(Pub.UpPriceColor);
				g.drawString(d.m_pDwRect[rows][1], x, y, Paint.Align.RIGHT);
				
				x += colwidth[2];
				g.FillRect(x-textwidth[2] -  fontHieght -nPadding, y-fontHieght, x-textwidth[2] - nPadding, y, lRectColor[rows-2+3]);
				g.setColor(Pub.DownPriceColor);
				g.drawString(d.m_pDwRect[rows][2], x, y, Paint.Align.RIGHT);

				x = m_pBodyRect.Width()-nPadding;
				g.setColor(Pub.parseFloat(d.m_pDwRect[rows][3])>0?Pub.UpPriceColor:Pub.DownPriceColor);
				g.drawString(d.m_pDwRect[rows][3], x, y, Paint.Align.RIGHT);
			}
		}
	}
}
