/*
 * Draws a candlestick chart with a lower indicator pane and drives it from keys, touches and
 * menus; the fund types that record.IsOutFundStockType reports get a reduced two-line chart
 * instead. createReq and setTechReq build the bar request, and getData sends each answer to
 * getTechData2013. That method decodes the bars into m_TechData, oldest first, and merges them
 * with bars already held. CaltAfterGetData and initRect then cut out the page on screen and fill
 * m_pResultData and m_pXYPos, which CreateDataImage draws under the same lock that getData holds.
 * Paging, zoom and the cross line live in m_nPageIndex, m_nKLineWidthIndex, m_nSelIndex and
 * m_bShowLine; the handlers change these and rebuild through initData. Indicator lines must be
 * recomputed by CalculatIndicate whenever m_pResultData is rebuilt, and all indicator periods come
 * from the shared table record.m_nKIndicate.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.SaveReqToDB;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.base.TrendBase;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.tool.Image;
import java.util.Vector;
import android.graphics.Paint;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.base.Button;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.compages.LandScapeLayout;
import android.util.Base64;

/**
 * Shared state. m_TechData holds every received bar, oldest at index 0. The page on screen is the
 * slice that starts at m_nDispStartPos and has CaltDispLen() bars; it is copied into m_pResultData
 * and placed by m_pXYPos. Any index into those two objects therefore subtracts m_nDispStartPos
 * from the absolute bar index first.
 */
public class TechCanvas extends TrendBase {
	// K线图买卖点矩形框及其日期
	private class DateRect {
		/**
		 * Hit rectangle of one drawn buy/sell marker, exactly as DrawBuySell returned it.
		 */
		protected CRect m_rect;
		protected String m_date;

		public DateRect(long date, CRect rect) {
			super();
			m_rect = rect;
			// The bar date is kept as its decimal string because InBsPoint compares it with
			// m_TechData.m_lDate[n] + "" rather than with the number.
			m_date = date + "";
		}
	}

	/**
	 * Target of createReq on page 1606, both from getTechData2013 and from InBsPoint. Neither
	 * place checks it for null, so it must be set before data arrives on that page.
	 */
	public CanvasInterface m_canvas;
	// 商品K线
	//业务数据
	// 原始数据
	public TechData m_TechData;
	/* 指标数据 */
	/** 云筹唯我数据结构 */
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	/** 指标数据结构 */
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;
	// 智分险风韵筹维握
	//结果数据
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData = null;
	// 取所有技术图
	/** 是否请求全部量化指标 */
	public boolean m_bReqAllTechs; // 请求所有数据
	//历史K线起始位置
	// 显示起始日渭
	/**
	 * Result and position arrays are indexed relative to this position.
	 */
	// 当前显示的第一条数据的位置
	public int m_nDispStartPos = 0;
	// 是否显示查图线
	public boolean m_bShowLine = false;
	/** K线类型 */
	public int m_nKLineType;
	//流通股本
	public long m_lFreeVolume;
	/**
	 * The zoom button images are loaded on the first DrawTechBigSmall call and reused on every
	 * later draw.
	 */
	protected Image m_imgTech2Smallbtn = null;
	protected Image m_imgTech2Bigbtn = null;
	// 指标计算结果，为空时锁定操作
	// 计算结果
	private TechResultData m_pResultData = null;
	// m_pResultData数据x,y的位置
	private TechXYPos m_pXYPos = null;

	/** 最大值 */
	private long m_nZlgzMax = 0;
	// 周期
	// 技术图周期
	public int m_nCycle = 0;
	/**
	 * Cycle labels, indexed by m_nCycle from 0 to 9. Slots 7 and 8 start empty and are rebuilt on
	 * every draw. Each is record.m_nSelfDayCycle or record.m_nSelfMinCycle followed by the label
	 * in slot 0 or slot 9; a custom day count of 45 gives "45" + m_nKLineNameArray[0].
	 */
	public String[] m_nKLineNameArray = {"日线", "5MIN", "15MIN", "30MIN", "60MIN", "周线",
			"月线", "", "", "MIN" };
	// K线的宽度
	/** K线宽度 */
	public int[] m_nKLineWidthArray = { record.Dip2Pix(3),
			record.Dip2Pix(5),
			record.Dip2Pix(7),
			record.Dip2Pix(9),
			record.Dip2Pix(13),
			record.Dip2Pix(19),
	};
	/**
	 * This is an index into m_nKLineWidthArray, from 0 to 5. The default of 3 selects 9dp bars.
	 */
	// K线的宽度索引
	/** K线当前宽度索引 */
	public int m_nKLineWidthIndex = 3;

	// 自选股K线图上画出的买卖点
	private Vector<DateRect> m_rectMap = new Vector<DateRect>(); // 存放一页数据对于的X位置
	/** 当前股票代码 */
	private String m_CurrStockCode;

	// K线图页索引
	public int m_nPageIndex;  //公式显示页
	// K线图页数量
	public int m_nPageCount;  //公式页总数
    //每页最大公式数
    // K线图每页显示天数
    public int m_nPageSize = 0;
	// 技术图结束日渭
	/** 请求个数 */
	public int m_nEndPos;     //一次可以请求的数量
    
    //----------------------函数---------------------
	public TechCanvas(Activity pContext, View Parent, int nPageType,
			CRect pRect) {

		// The base constructor runs first. Everything below only adjusts fields after it, so the
		// cycle, width and request size chosen here replace whatever it set up.
		super(pContext, Parent, nPageType, pRect);
		//赋值
		d.m_nPageType = nPageType;
		// Indicator 3 is volume. CreateDataImage and CalculatIndicate both fall back to 3 when
		// they meet an indicator they do not know.
		m_nIndicate = 3;
		
		// The page type picks the starting cycle. The cycle is an index into m_nKLineNameArray and
		// is also sent as StockIndex in setTechReq; for example, page 1236 starts at cycle 5.
		switch(d.m_nPageType)
		{
		case 1236:
			m_nCycle = 5; // 周线
			break;
		case 1237:
			m_nCycle = 6; // 月线
			break;
		case 1242:
			m_nCycle = 3; // 30分钟
			break;
		case 1004:
		case 1606:  // 分时转成技术线
		case 1604:
			// 恢复周期，缺省为日线
			String tmpType = Pub.GetParam("PARAM_TECH_TYPE", false);
			// A non-empty saved PARAM_TECH_TYPE is parsed as the cycle to restore; an empty value
			// falls back to the daily cycle 0.
			if(!tmpType.equals(""))
				m_nCycle = Integer.parseInt(tmpType);
			else
				m_nCycle = 0;
			// Page 1606 starts at the middle width: 6 widths / 2 gives index 3.
			if(d.m_nPageType == 1606)
			{
				// 默认K线宽度取中间值
				m_nKLineWidthIndex = m_nKLineWidthArray.length / 2;
			}
			break;
		default:
			m_nCycle = 0;
			break;
		}
		
		// Sets the first-load request size from whatever record.m_nKIndicateMaxDay holds now;
		// CalculatKIndicateMaxDay recomputes that value further down. See getReqCount for the
		// formula.
		m_nEndPos = getReqCount(0);
		// 初始化隐藏图标矩形
		m_rIndicatebtn = new CRect[4 + 1];
		// 查询是货币股票还是其他股票
		String tmpType = Pub.GetParam("PARAM_ACCOUNT_TYPE", false);
		// The stock type comes from PARAM_ACCOUNT_TYPE. If Pub.parseInt rejects the value, the
		// exception is swallowed and m_byteStockType keeps its previous value.
		if (!tmpType.equals("")) {
			try {
				m_byteStockType = Pub.parseInt(tmpType);
			} catch (Exception e) {
			}
		}
		// 判断是否为场外基金
		if (record.IsOutFundStockType(m_byteStockType)) {
			// Fund types start with the narrowest bars and a shorter info row. m_nRealTimeLen[0]
			// is the first column of the average labels in m_dealinfo, and m_nRealTimeLen[0] +
			// m_nRealTimeLen[1] is the first indicator column; CalculatRealTimeHQ reads both.
			m_nKLineWidthIndex = 0;
			if (record.IsHuoBiOutFundStockType(m_byteStockType)) // 货币 单独取数据
			{
				m_nRealTimeLen = new int[] { 0, 3 };
			} else {// 场外基金买入卖出+净值
				m_nRealTimeLen = new int[] { 0, 2 };
			}
		} else // 其他各种股票
		{
			// For stocks, columns 0 to 6 hold date, open, high, low, close, change and percent.
			// The averages start at column 7 and the indicators at 7 + 4 = 11, which fills all 14
			// columns of m_dealinfo.
			m_nRealTimeLen = new int[] { 7, 4, 3, 0 };
		}

		// The indicator parameter table is shared through record and loaded once from the
		// "techsetindicate" entry. Row 2 lists the moving-average periods, row 3 the
		// volume-average periods, and row n the periods for indicator n; each list runs from
		// column 2 up to a "-1".
		if(record.m_nKIndicate == null)
		{
			record.m_nKIndicate = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		}

		//十字星
		record.m_nKlineCaoPan = 0;
		// 计算一下技术主图能显示的最大数量
		CalculatKIndicateMaxDay();
		// 定时刷新
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		setTitle();
	}

	/**
	 * Pop-up menu selections arrive here as one encoded int; setIndicateCircleFormPopWindow
	 * decodes it.
	 */
	@Override
	public void setType(int value)
	{
		setIndicateCircleFormPopWindow(value);
		return;
	}

	/**
	 * Runs the same setup as the four-argument constructor, then replaces whatever cycle the page
	 * type chose with nCycle.
	 */
	public TechCanvas(Activity pContext, View Parent, int nPageType,
			CRect pRect, int nCycle) {

		this(pContext, Parent, nPageType, pRect);
		m_nCycle = nCycle;
	}
	
	// 请求运筹帷幄数据
	public void RefreshYunChouWeiWoInfo() {
		// Marks a request as in flight so onKeyUp skips its own repaint; initData clears the flag.
		// setData builds this action 20181 in setYunChouWeiWo, and getData parses its answer in
		// getYunChouWeiWoZhiBiao.
		m_bHaveSending = true;
		// 发送请求包
		Req req = new Req(20181, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	// 请求资金指数数据
	public void RefreshZhiJinZhiShuInfo() {
		// Action 20182. Its answer is parsed by getZhiJinZhiShuZhiBiao into
		// m_cZFXFTechZhiBiaoData, the source of indicator 11.
		m_bHaveSending = true;
		// 发送请求包
		Req req = new Req(20182, 0, this);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	// 改变股票
	@Override
	public void RefreshTradeStockInfo() {
		// Drops all held bars and sets m_bReqAllData. That flag makes setTechReq ask for the full
		// range m_nStartPos..m_nEndPos instead of the one-bar background update.
		ClearData();
		m_bReqAllData = true;
		createReq(false);
		// 日线时从数据库查询保存的数据
		if (m_nCycle == 0) {
			// The daily cycle also has a locally saved copy under 1004, the same table that
			// doSaveReqToDB writes. It is queried after the network request has been sent.
			SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
			if (pSaveReqToDB != null)
				pSaveReqToDB.query();
		}
	}

	/**
	 * Resets paging, the price and volume ranges, and all decoded data, so the next answer is
	 * parsed as a fresh series. With m_pResultData null, isLock blocks input until initRect builds
	 * a new page.
	 */
	public void ClearData() {
		// 初始化数据变量
		m_nStartPos = 0;
		m_lMaxVolume = 0;
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		d.m_sTitle = "";
		m_cZFXFTechYunChouWeiWouData = null;
		m_cZFXFTechZhiBiaoData = null;
		m_TechData = null;
		m_bShowLine = false;

		m_nPageIndex = 0;  //公式显示页
        m_nSelIndex = 0;
		// The request size returns to the first-load size computed by getReqCount(0).
		m_nEndPos = getReqCount(0);     //一次可以请求的数量
		m_pResultData = null;
		initLeftDataLable();
		m_pXYPos = null;
		m_bReqAllTechs = false;
		
		// 初始化TOPView 数据
		if(TechLayout.m_vTopQuote != null)
		{
			// The quote header gets a fresh StockData object, which getTechData2013 fills again
			// for fund types.
			record.m_pStockData=new StockData();
			TechLayout.m_vTopQuote.initData();
		}
	}

	/**
	 * Each frame binds m_pGraphics to the canvas, clears the body and draws the chart from
	 * prepared state. Any exception is swallowed, which stops that frame's drawing instead of
	 * letting the exception leave onDraw.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// nDeltaX and nDeltaY are offsets added to every drawn coordinate; a normal draw sets both
		// to zero.
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		nDeltaX = 0;
		nDeltaY = 0;
		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {

		} 
		// nPaintTimes counts frames in a cycle from 0 to 5.
		nPaintTimes++;
		if (nPaintTimes > 5) {
			nPaintTimes = 0;
		}
	}

	// 保存请求返回内容到数据库
	@Override
	public void doSaveReqToDB(Req req) {
		// Only first-hand foreground daily answers are stored. The request is stored with startPos
		// 0, whatever range it actually asked for.
		boolean IsSave = false;
		try { 
			// 非定时、非后台请求的日线数据返回后保存
			IsSave = !req.m_bFlag && !req.IsBg;
			if (IsSave && m_nCycle == 0) {
				req.startPos = 0;
				SaveReqToDB pSaveReqToDB = new SaveReqToDB(this, 1004);
				if (pSaveReqToDB != null) {
					pSaveReqToDB.insert(req, "", "");
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Widens the seed pair {max, min} with every value of lData and returns a new pair; a null
	 * array returns the seed unchanged. A minimum of 0 counts as unset, so seed {0, 0} with data
	 * {3, -2, 7} gives {7, -2}. With a seed max of 0, an all-negative series keeps max 0.
	 */
	private long[] GetMaxMinValue(long[] lData, long[] nMaxMin) {
		long nMax = nMaxMin[0];
		long nMin = nMaxMin[1];

		if (lData != null) {
			for (int i = 0; i < lData.length; ++i) {
				if (nMax < lData[i])
					nMax = lData[i];

				if (nMin > lData[i] || nMin == 0) {
					nMin = lData[i];
				}
			}
		}
		return new long[] { nMax, nMin };
	}

	// 计算技术图最大最小值
	private long[] GetMaxDelta(TechResultData pResultData) {
		// Returns the combined range of the three indicator lines, which scales the lower pane.
		long[] nMaxMin = new long[2];
		nMaxMin = GetMaxMinValue(pResultData.m_iLine1, nMaxMin);
		nMaxMin = GetMaxMinValue(pResultData.m_iLine2, nMaxMin);
		return GetMaxMinValue(pResultData.m_iLine3, nMaxMin);

	}
	
	/**
	 * Draws the whole chart from prepared state only. It reads m_pResultData and m_pXYPos, built
	 * by initRect and the Calculat methods, and does no decoding. It is synchronized like getData,
	 * so a frame never sees bars that an answer has half replaced.
	 */
	public synchronized void CreateDataImage(Graphics g) {
		int nMaxValue = 0;
		int nMinValue = 0;
		int nMidCalue = 0;
		
		//左设标题
		try{
			// The lower-pane axis labels go in m_sLeftDataLable slots 5 (top), 6 (middle) and 7
			// (bottom). The nMaxValue and nMinValue worked out here are also the scale the
			// indicator lines are drawn with further down.
			if(m_bIsShowJczb && m_bIsDpcw){
				m_sLeftDataLable[5] = "100%";
				m_sLeftDataLable[6] = "50%";
				m_sLeftDataLable[7] = "0%";
			}else{
				switch (m_nIndicate) {
				case 3: // 成交量
					long tmpMaxVolume = m_lMaxVolume;
					m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					tmpMaxVolume = m_lMaxVolume/2;
					m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(tmpMaxVolume,0,2);
					m_sLeftDataLable[7] = "0";
					break;
				// Cases 5 to 8 use a fixed scale from 0 to Pub.g_lMulti[m_lMultiples] instead of
				// the data range. The labels show that value times 100, half of it, and 0.
				case 5:
				case 6:
				case 7:
				case 8:
					nMaxValue = (int) Pub.g_lMulti[m_lMultiples];
					nMinValue = 0;
					m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue * 100,m_lMultiples,2);
					nMidCalue = (nMaxValue + nMinValue)/2;
					m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue * 100,m_lMultiples,2);
					m_sLeftDataLable[7] = Pub.GetFormatString(0,m_lMultiples,2);
					break;
				// Every other indicator, MACD included, is scaled to the combined range of its
				// three lines. m_pResultData must exist here; a null one throws, and the catch
				// below logs it.
				default:
					if(m_bIsShowJczb && m_bIsDpcw){
						long[] nMaxMin = GetMaxDelta(m_pResultData);
						nMaxValue = (int)nMaxMin[0];
						nMinValue = (int)nMaxMin[1];
				
						m_sLeftDataLable[5] = nMaxValue + "%";
						m_sLeftDataLable[6] = (nMaxValue + nMinValue)/2 + "%";
						m_sLeftDataLable[7] = nMinValue + "%";
					}else{
						long[] nMaxMin = GetMaxDelta(m_pResultData);
						nMaxValue = (int)nMaxMin[0];
						nMinValue = (int)nMaxMin[1];
						m_sLeftDataLable[5] = Pub.GetFormatString(nMaxValue,m_lMultiples,2);
						nMidCalue = (nMaxValue + nMinValue)/2;
						m_sLeftDataLable[6] = Pub.GetFormatString(nMidCalue,m_lMultiples,2);
						m_sLeftDataLable[7] = Pub.GetFormatString(nMinValue,m_lMultiples,2);
					}
				}
			}
		}catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// Fund types draw a reduced chart: one frame, the close line and, for the money-fund type,
		// the m_lTotal line in orange, plus the info row and cross line. There are no candles and
		// no lower pane.
		if (record.IsOutFundStockType(FormBase.m_byteStockType)) // 境外分时
		{
			setTrendImageStyle();
			DrawOutFundFrame(g);
			setTrendStringStyle();			
			DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
			DrawTimeLable(g, m_rVolume, m_rVolume.left);
			// These lines need the m_ypAvg5 and m_ypAvg10 positions that CalculatOutFundPrice
			// filled.
			if (m_nAnsCount > 0) {
				DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, fontColor);
				if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, 0xFFFFAA00);
				}
				
				DrawRealTime(g, m_rPrice, m_dealinfo,"");
				if (m_bShowLine) {
					// The last argument tells DrawShowLine whether the selected bar is in the left
					// half of the page. For 60 bars starting at 440, index 460 gives 20 <= 30, so
					// it is true.
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
							(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));
				}
			}
		} else // 国内主线
		{		
			setTrendImageStyle();
			DrawPriceFrame(g, false);
			setTrendStringStyle();
			// Page types 1604 and 1606 show only the price pane, with no cycle label and no volume
			// frame.
			if (d.m_nPageType != 1606 && d.m_nPageType != 1604) {
				// Custom cycles 7 and 8 rebuild their label on every draw, so a changed custom
				// period shows at once.
				if(m_nCycle==7){
					m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle+m_nKLineNameArray[0];
				}else if(m_nCycle==8){
					m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle+m_nKLineNameArray[9];					
				}
				DrawRechCircle(g, m_rPrice, m_nKLineNameArray[m_nCycle]);
			}
			if (d.m_nPageType != 1604 && d.m_nPageType != 1606)
			{
				DrawVolumeFrame(g, false);	
			}
			// With no bars, only the frames and the empty axis labels are drawn.
			if (m_nAnsCount <= 0) {
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if (d.m_nPageType != 1604 && d.m_nPageType != 1606) {
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
				}
				DrawTimeLable(g, m_rVolume, m_rVolume.left);
			} else {
				// Bars exist but no page has been built yet. Drawing stops here until initRect
				// creates m_pResultData.
				if (m_pResultData == null) {
					return;
				}
				// The price span of the page. initRect keeps it at least 4, so DrawKLine's early
				// return for a zero span is not reached after a page has been built.
				long nPriceDelta = (m_lMaxPrice - m_lMinPrice);
				
				switch(d.m_nPageType){
				// Page 1607 shows only the first moving-average line in place of candles.
				case 1607:
					DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5,m_nBlueColor);
					break;
				default:
					// When record.m_bZFXFYunChouWeiWou is 1, the candles carry the ZFXF marks and
					// the two ZFXF trend lines replace the moving averages. Otherwise the averages
					// are drawn only when record.m_nKlineShowJunXian is 1.
					if( record.m_bZFXFYunChouWeiWou ==1 ){
						ZFXFDrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nPriceDelta,
								m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex],
								m_nUpPriceColor, m_nDownPriceColor);
					}else{
						DrawKLine(g, m_rPrice, m_pResultData, m_pXYPos.m_x, nPriceDelta,
								m_nDispStartPos,
								m_nKLineWidthArray[m_nKLineWidthIndex],
								m_nUpPriceColor, m_nDownPriceColor);						
					}
					if(record.m_bZFXFYunChouWeiWou ==1 ){
						if(   m_cZFXFResultData !=null){
							if( null != m_cZFXFResultData.m_lXiaQuShiXianPosY )
								DrawPrice(g, m_rPrice, m_pXYPos.m_x,  m_cZFXFResultData.m_lXiaQuShiXianPosY, 
										getRGBColor(0, 255, 100));
						}

						if(   m_cZFXFResultData !=null){
							if( null != m_cZFXFResultData.m_lShangQuShiXianPosY )
								DrawPrice(g, m_rPrice, m_pXYPos.m_x,  m_cZFXFResultData.m_lShangQuShiXianPosY, 
										getRGBColor(255, 25, 0));
						}
					}else{
						// Slots m_ypAvg5, 10, 20 and 30 hold the first to fourth periods of row 2
						// of record.m_nKIndicate, whatever those periods are. The colors match the
						// info row that CalculatRealTimeHQ builds: blue, purple, yellow, then the
						// down color.
						if(record.m_nKlineShowJunXian == 1){
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg20, m_nYellowColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg10, m_nPurpleColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg5, m_nBlueColor);
							DrawPrice(g, m_rPrice, m_pXYPos.m_x, m_pXYPos.m_ypAvg30, m_nDownPriceColor);
						}				
					}
					break;
				}

				if (d.m_nPageType != 1604 && d.m_nPageType != 1606)
				{
					try {
						// In the Dpcw mode the lower pane plots m_iLine1 on a fixed 0 to 100
						// scale; CalculatDpcw fills it.
						if( m_bIsShowJczb && m_bIsDpcw){
							DrawIndicateLine(g, m_rVolume, 
									m_pXYPos.m_x, m_pResultData.m_iLine1,100, 0,
									fontColor);							
						}else{
							switch (m_nIndicate) {
							// The volume bars use y positions precomputed by CalculatVolume. The
							// two volume averages in m_yiLine2 and m_yiLine3 are drawn as lines
							// over the bars.
							case 3: // 成交量
								DrawVolume(g, m_rVolume, 
										m_pXYPos.m_x, m_pXYPos.m_yiLine1,
										m_pResultData.m_lOpenPrice, m_pResultData.m_lClosePrice,
										m_nDispStartPos,
										m_nKLineWidthArray[m_nKLineWidthIndex],
										m_nUpPriceColor, m_nDownPriceColor);
								// 均线
								DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine2, m_nPurpleColor);
								DrawPrice(g, m_rVolume, m_pXYPos.m_x, m_pXYPos.m_yiLine3, m_nYellowColor);
								break;

							// MACD: m_iLine1 holds the histogram, twice DIF minus DEA, drawn as
							// bars from the zero line. m_iLine2 (DEA) and m_iLine3 (DIF) are then
							// drawn as lines, all on the range found above.
							case 4: // MACD
								DrawMACD(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1,
										nMaxValue, nMinValue, Pub.UpPriceColor, m_nDownPriceColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2,
										nMaxValue, nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine3,
										nMaxValue, nMinValue, m_nPurpleColor);
								break;
							case 5:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue,  m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nBlueColor);
								break;
							case 6:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								break;
							case 7:
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 8:
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							// BOLL shares the pane with price bars, so the scale is widened to
							// cover the page's price range too. With bands from 980 to 1040 and
							// prices from 960 to 1050, the scale becomes 960 to 1050.
							case 9: // BOLL
								if (nMaxValue < m_lMaxPrice)
									nMaxValue = (int) m_lMaxPrice;
								if (nMinValue > m_lMinPrice || nMinValue == 0)
									nMinValue = (int) m_lMinPrice;
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nPurpleColor);
								DrawIndicateLine(g, m_rVolume,
										m_pXYPos.m_x, m_pResultData.m_iLine3, nMaxValue,
										nMinValue, m_nGreenColor);
								DrawBOLL(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData, m_pResultData.m_lOpenPrice,
										m_pResultData.m_lClosePrice, m_nKLineWidthArray[m_nKLineWidthIndex], m_nDispStartPos, nMaxValue,
										nMinValue, m_nUpPriceColor, m_nDownPriceColor);
								break;
							case 10:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nYellowColor);
								break;
							case 11:
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine1, nMaxValue,
										nMinValue, m_nUpPriceColor);
								DrawIndicateLine(g, m_rVolume, 
										m_pXYPos.m_x, m_pResultData.m_iLine2, nMaxValue,
										nMinValue, m_nGreenColor);
								break;
							// An unknown indicator falls back to volume and is recomputed; the new
							// lines appear on the next draw.
							default:
								m_nIndicate = 3;
								CalculatIndicate();
								break;
							}							
						}
					}
					catch (java.lang.Exception e) {
				    }					
				}
				// Axis labels, date labels and the zoom buttons are drawn after the plotted lines,
				// so they sit on top.
				setTrendStringStyle();
				DrawPriceLable(g, m_rPrice, Paint.Align.RIGHT);
				if (d.m_nPageType != 1604 && d.m_nPageType != 1606) {
					DrawVolumeLable(g, m_rVolume, Paint.Align.LEFT);
					DrawTimeLable(g, m_rVolume, m_rVolume.left);
				}
				else
					DrawTimeLable(g,m_rPrice,m_rPrice.left);
				
				DrawTechBigSmall(g,m_rPrice);
				
				// Page 1606 always shows the cross line.
				if(d.m_nPageType == 1606){
					DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
							(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));
				}
				else{
					if(m_nCycle==7){
						m_nKLineNameArray[m_nCycle] = record.m_nSelfDayCycle+m_nKLineNameArray[0];
					}else if(m_nCycle==8){
						m_nKLineNameArray[m_nCycle] = record.m_nSelfMinCycle+m_nKLineNameArray[9];					
					}
					DrawRealTime(g,m_rPrice,m_dealinfo, record.IsOutFundStockType(FormBase.m_byteStockType)? //境外不显示
							"" : m_nKLineNameArray[m_nCycle]);
					if(m_bShowLine){
						DrawShowLine(g, m_rPrice, m_rVolume, m_dealinfo, 
								(m_nSelIndex - m_nDispStartPos <= m_nPageSize / 2));

						// On a phone, daily bars of page 1004 with the cross line shown get a "分时"
						// button over the volume pane at the cross line. Its rectangle goes into
						// m_rIndicatebtn[4], which onTouchEvent tests on touch-down.
						if(Rc.cfg.IsPhone && d.m_nPageType == 1004
							&& m_nCycle==0 && m_nSelXPos+nDeltaX >= m_rPrice.left)
						{
							int w = (int)getStringWidth("分时", record.getHqFont())+6;
							m_rIndicatebtn[4] = new CRect(m_nSelXPos-w/2, m_rVolume.top,
									m_nSelXPos+w/2, m_rVolume.top+getFontHeight()+6);
							fillAlphaRoundRect(g, m_rIndicatebtn[4], Pub.UpPriceColor, Pub.UpPriceColor);
							g.setColor(fontColor);
							g.drawString("分时", m_nSelXPos, m_rVolume.top+getFontHeight(), Paint.Align.CENTER);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Frames the price and volume rectangles and draws one horizontal line midway between their
	 * bottoms. CalculatOutFundRect makes both rectangles the same object, so for fund types the
	 * two frames coincide and the line lands at bottom + 1.
	 */
	public void DrawOutFundFrame(Graphics g) {
		g.setColor(Pub.TrendFrameBoderColor);
		g.drawRect(m_rPrice.left + nDeltaX, m_rPrice.top + nDeltaY,
				m_rPrice.Width() + 1, m_rPrice.Height() + 2);
		g.drawRect(m_rVolume.left + nDeltaX, m_rVolume.top + nDeltaY,
				m_rVolume.Width() + 1, m_rVolume.Height() + 2);
		int y = (m_rPrice.bottom + m_rVolume.bottom) / 2 + 1;
		g.drawLine(m_rVolume.left + nDeltaX, (y) + nDeltaY, m_rVolume.left
				+ nDeltaX + m_rVolume.Width(), (y) + nDeltaY);
	}  
	
	/**
	 * 绘制垂直放大缩小的图标
	 * @param g
	 */
	public void DrawTechBigSmall(Graphics g, CRect rect){
        // Both buttons are square and four font heights wide. They sit side by side, centred on
        // rect: the narrowing button left of the centre line, the widening one right of it.
        int nSize = getFontHeight()*4;
		if(m_imgTech2Bigbtn == null){
			m_imgTech2Bigbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_tech2big"),nSize,nSize);
		}
		
		if(m_imgTech2Smallbtn == null){
			m_imgTech2Smallbtn = new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(), "tzt_tech2small"),nSize,nSize);
		}
			
		int left_smallbtn = rect.left + rect.Width()/2 - nSize;
		int left_bigbtn = rect.left + rect.Width()/2;
		
		// The top is three quarters of an image height above rect.bottom, so the images reach a
		// quarter height below the price pane's bottom edge.
		int top = rect.bottom - m_imgTech2Bigbtn.getHeight()*3/4;
		
		// The hit rectangles are created only when a slot is empty, so they keep the position of
		// the first draw. Slot 2 widens the bars and slot 3 narrows them; see onTouchEvent.
		if(m_rIndicatebtn[2] == null)
			m_rIndicatebtn[2] = new CRect(left_bigbtn, top, left_bigbtn+nSize, rect.bottom);
		
		if(m_rIndicatebtn[3] == null)
			m_rIndicatebtn[3] = new CRect(left_smallbtn, top, left_smallbtn+nSize, rect.bottom);  
		
		// A button is drawn with 255 / 3 = 85 instead of 255 as its alpha argument when its
		// direction is exhausted: widening at the last width index, narrowing at index 0.
		int alpha = 255;
		if(m_nKLineWidthIndex == m_nKLineWidthArray.length -1)
			alpha = 255/3;
		
		g.drawImage(m_imgTech2Bigbtn, left_bigbtn, top, alpha, 255);
		
		alpha = 255;
		if( m_nKLineWidthIndex == 0)
			alpha  = 255/3;
		g.drawImage(m_imgTech2Smallbtn, left_smallbtn, top, alpha, 255);
	}
	
	
	//绘制均线
	public void DrawPrice(Graphics g, CRect rRect, int[] lXPos, int[] lYPos,
			int nColor) {
		// tmpYPos is the caller's array, not a copy, so the clamping below writes back into
		// m_pXYPos.
		int[] tmpXPos = lXPos;
		int[] tmpYPos = lYPos;

		// Clips to the pane so segments outside it are cut, and restores the clip to the whole
		// view at the end.
		g.setClip(rRect.left, rRect.top, rRect.Width(), rRect.Height());
		g.setColor(nColor);

		for (int i = 1; i < tmpXPos.length; i++) {
			// A y of 0 marks a bar with no value, because warm-up and out-of-range averages are
			// stored as 0. Any segment that touches such a point is skipped.
			if (tmpYPos[i - 1] == 0 || tmpYPos[i] == 0)
				continue;

			// Points above the pane are pinned to its top edge; points below it are left to the
			// clip.
			if (tmpYPos[i - 1] < rRect.top)
				tmpYPos[i - 1] = rRect.top;
			if (tmpYPos[i] < rRect.top)
				tmpYPos[i] = rRect.top;

			g.drawLine(tmpXPos[i - 1] + nDeltaX, tmpYPos[i - 1] + nDeltaY, tmpXPos[i]
					+ nDeltaX, tmpYPos[i] + nDeltaY);

		}
		g.setClip(0, 0, getWidth(), getHeight());
	}

	// 画K线图
	// * @param nWidth
	// * K线宽度
	// * @param nUpColor
	// * K线阳线边框颜色
	// * @param nDownColor
	// * K线阴线颜色
	private void DrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int[] lXPos, long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {

		// A zero price span would divide by zero in vDiv, so the method returns. initRect normally
		// keeps the span at least 4.
		if (lData == null || lMaxDelta == 0)
			return;

		int[] tmpXPos = lXPos; // 用于计算各个点X坐标的数组
		TechResultData tmpData = lData; // K线数据，其中所有的数组都是以传入的nStart为起始点的
										// 因此，对这些数组的访问都要把下标减去nStart
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);

		// vDiv is pixels per price unit multiplied by Pub.g_lMulti[tmpMultiples]; every conversion
		// divides that factor back out, keeping precision in integer math. With height 300, span
		// 1000 and a factor of 100, vDiv is 30, and a price 500 above m_lMinPrice maps to 30 * 500
		// / 100 = 150 px above the bottom.
		tmpMultiples += m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples]
				/ lMaxDelta); // Y轴价格到像素的换算系数

		int y = rRect.top + rRect.Height();

		int nOpen, nHeigh, nLow, nClose; // 开盘价、最高价、最低价、收盘价的坐标
		int nPos; // 当前点X坐标的变量
		boolean bIsUp; // 是否是阳线

		int half; // K线实体的半宽
		// The body is centred on the x position: width 9 gives half 4, and width 1 gives a single
		// column.
		if (nWidth == 1)
			half = 0;
		else
			half = nWidth / 2;
		int kh;

		setTrendImageStyle();
		
		// On page 1606 the marker hit list is rebuilt on each draw, so InBsPoint sees only the
		// markers of the page on screen.
		if (d.m_nPageType == 1606) { // 买卖点清单
    		// 先清除
    		m_rectMap.clear();
    	}

		// i is the absolute bar index into m_TechData. The displayed copy tmpData and the x array
		// are indexed by i - nStart instead.
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			// 以下的代码是把各个价格转换成实际的象素点坐标
			nOpen = (int) (y - (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nHeigh = (int) (y - (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nLow = (int) (y - (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = lXPos[i - nStart];
			// R.G.B 设置颜色
			if (m_bIsShowJczb) {
				// In the basic-indicator mode, each bar's color comes from the Account field
				// decoded in getTechData2013, indexed by the absolute bar.
				g.setColor(m_TechData.m_lColors[i]);
			}

			// y grows downward, so for a rising bar nClose lies above nOpen and the body height is
			// nOpen - nClose.
			bIsUp = false;

			// 如果收盘价高于开盘价则是阳线
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				bIsUp = true;

				// 如果收盘价到开盘价高度小于2则取值为2个像素
				if ((nOpen - nClose) < 2) {
					// Bodies thinner than 2 px are drawn 2 px high. nClose moves up one pixel so
					// the body keeps its lower edge at nOpen.
					kh = 2;
					nClose--; // 因振幅较小,kh为2px的高度，为保证nOpen处显示高度为1px，
								// 向下减1
				} else
					kh = nOpen - nClose;

			} else { // 阴线
				// 如果开盘价到收盘价高度小于2则取值为2个像素
				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--;
				} else
					kh = nClose - nOpen;

				// A down bar gets the down color. A flat bar, with open equal to close, is colored
				// by its close against the previous bar's close from the third displayed bar on;
				// the first two use fontColor.
				if (!m_bIsShowJczb) {
					// 收盘价与开盘价相等时，按与前一根K线收盘价的比较定色
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						if (((i - nStart) > 1)) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nUpColor);
							} else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nDownColor);
							} else {
								g.setColor(fontColor);
							} // 平线
						} else {
							g.setColor(fontColor);
						}
					} else
						g.setColor(nDownColor);
				}
			}

			// 画K线实体,阳线是空心的,阴线是实心的
			if (bIsUp) {
				// Rising bars are hollow: an upper wick from the high to the body top, a lower
				// wick from just above the open to the low, and an outline rectangle. Falling and
				// flat bars get one high-to-low line under a filled body.
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);
			} else { // 阴线
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);
			}
			
			// Page 1606 overlays buy/sell markers. m_pBS[i] holds the records for bar i; they are
			// counted with Req.CharCount and split by Req.parseDealInfo into rows with a type in
			// column 0 and a price in column 1.
			if (d.m_nPageType == 1606 && m_TechData.m_pBS != null) { // 买卖点清单
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							// The price arrives as a decimal string. Multiplying by
							// Pub.g_lMulti[m_lMultiples] brings it to the integer price scale
							// before the same y conversion as the candles.
							int	nyPos = (int) (y - (vDiv
								* (Pub.parseFloat(tmp[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));				
							// Each marker's rectangle is stored with its bar date for InBsPoint.
							// The radius (nWidth + 6) / 2 is 7 for 9-pixel bars.
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g,Pub.parseInt(tmp[m][0]), nPos, nyPos + nDeltaY, (nWidth+6)/2)));
						}
					}
				}
			}
		}
	}

	// 画带智分险风韵筹维握标记的K线图
	private void ZFXFDrawKLine(Graphics g, CRect rRect, TechResultData lData,
			int[] lXPos, long lMaxDelta, int nStart, int nWidth, int nUpColor,
			int nDownColor) {

		// Uses the same price-to-pixel mapping and candle drawing as DrawKLine. When
		// record.m_bZFXFYunChouWeiWou is 1 it also paints marks from m_cZFXFResultData, whose
		// arrays initRect aligns to the displayed bars, so they are indexed by i - nStart.
		if (lData == null || lMaxDelta == 0)
			return;

		int[] tmpXPos = lXPos; // 用于计算各个点X坐标的数组
		TechResultData tmpData = lData; // K线数据，其中所有的数组都是以传入的nStart为起始点的
										// 因此，对这些数组的访问都要把下标减去nStart
		int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta);

		tmpMultiples += m_lMultiples;
		int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples]
				/ lMaxDelta); // Y轴价格到像素的换算系数

		int y = rRect.top + rRect.Height();

		int nOpen, nHeigh, nLow, nClose; // 开盘价、最高价、最低价、收盘价的坐标
		int nPos; // 当前点X坐标的变量
		boolean bIsUp; // 是否是阳线

		int half; // K线实体的半宽
		if (nWidth == 1)
			half = 0;
		else
			half = nWidth / 2;
		int kh;

		setTrendImageStyle();

		if (d.m_nPageType == 1606) { // 买卖点清单
			m_rectMap.clear();
		}
		
		for (int i = nStart; i < tmpXPos.length + nStart; i++) {
			// 以下的代码是把各个价格转换成实际的象素点坐标
			nOpen = (int) (y - (vDiv
					* (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nHeigh = (int) (y - (vDiv
					* (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nLow = (int) (y - (vDiv
					* (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));
			nClose = (int) (y - (vDiv
					* (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));

			nPos = lXPos[i - nStart];
			// R.G.B 设置颜色
			if (m_bIsShowJczb) {
				g.setColor(m_TechData.m_lColors[i]);
			}

			bIsUp = false;

			// 如果收盘价高于开盘价则是阳线
			if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i
					- nStart]) {
				bIsUp = true;

				// 如果收盘价到开盘价高度小于2则取值为2个像素
				if ((nOpen - nClose) < 2) {
					kh = 2;
					nClose--; // 因振幅较小,kh为2px的高度，为保证nOpen处显示高度为1px，
								// 向下减1
				} else
					kh = nOpen - nClose;

			} else { // 阴线
				// 如果开盘价到收盘价高度小于2则取值为2个像素
				if ((nClose - nOpen) < 2) {
					kh = 2;
					nOpen--;
				} else
					kh = nClose - nOpen;

				if (!m_bIsShowJczb) {
					// 收盘价与开盘价相等时，按与前一根K线收盘价的比较定色
					if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i
							- nStart]) {
						if (((i - nStart) > 1)) {
							if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nUpColor);
							} else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i
									- nStart - 1]) {
								g.setColor(nDownColor);
							} else {
								g.setColor(fontColor);
							} // 平线
						} else {
							g.setColor(fontColor);
						}
					} else
						g.setColor(nDownColor);
				}
			}

			// 画K线实体,阳线是空心的,阴线是实心的
			if (bIsUp) {
				if (!m_bIsShowJczb) {
					g.setColor(nUpColor);
				}
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nClose);
				g.drawLine(nDeltaX + nPos, nDeltaY + nOpen - 1, nDeltaX + nPos,
						nDeltaY + nLow);
				g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, nDeltaY
						+ nClose, nWidth + 1, kh);

				// 有值的时候才画
				int tempX = tmpXPos[i - nStart] - half + nDeltaX;// 横坐标
				// Each mark is six stacked fills. Fill k, for k = 2..6, is inset by tempWidth * k
				// / 20 and narrowed by tempWidth * k / 10, giving a centred gradient. With
				// tempWidth 10 the widths are 9, 8, 7, 6, 5 and 4 at offsets 0, 1, 1, 2, 2 and 3.
				int tempWidth = nWidth + 1;// 宽度

				if (record.m_bZFXFYunChouWeiWou == 1) {

					// For a rising bar, the m_A1 and m_A13 marks fill the lower half of the body,
					// kh / 2 pixels starting at nOpen - 1 - kh / 2. The m_A7 mark fills the upper
					// half starting at nClose.
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));// 255,51,0
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(255, 102, 0));// 255,102,0
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 153, 0));// 255,153,0
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 187, 0));// 255,187,0
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 221, 0));// 255,221,0
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(255, 255, 0));// 255,255,0
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0) {

						g.setColor(getRGBColor(0, 68, 255));// 0,68,255
						g.fillRect(tempX, nDeltaY + nClose,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 119, 255));// 0,119,255
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(17, 153, 255));// 17,153,255
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(34, 187, 255));// 34,187,255
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(51, 221, 255));// 51,221,255
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(51, 255, 255));// 51,255,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY
								+ nClose, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0) {

						g.setColor(getRGBColor(0, 0, 85));// 0,0,85
						g.fillRect(tempX, nDeltaY + nOpen - 1 - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 119));// 0,0,119
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 2 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 153));// 0,0,153
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 3 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 187));// 0,0,187
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 4 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 221));// 0,0,221
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 5 / 10,
								kh / 2);

						g.setColor(getRGBColor(0, 0, 255));// 0,0,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1 - kh / 2, tempWidth - tempWidth * 6 / 10,
								kh / 2);
					}

					// An up arrow is drawn at the body's lower edge when m_lShangJiaTou is set.
					// m_lNum1 is written there too when m_NewPr1 is set, half a body lower.
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lShangJiaTou != null // 上涨箭头
							&& m_cZFXFResultData.m_lShangJiaTou[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 25, 0));
						g.drawString("↑", nDeltaX
								+ tmpXPos[i - nStart] - getStringWidth("↑")/2,
								nDeltaY + nOpen - 1 + 5);
					}

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr1 != null
							&& m_cZFXFResultData.m_NewPr1[i - nStart] > 0
							&& m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lNum1 != null) {
						g.setColor(getRGBColor(255, 25, 0));
						g.drawString(
								Pub.GetFormatString(
										m_cZFXFResultData.m_lNum1[i - nStart],
										m_lMultiples, 2),
								nDeltaX + tmpXPos[i - nStart] - getStringWidth(Pub.GetFormatString(
										m_cZFXFResultData.m_lNum1[i - nStart],
										m_lMultiples, 2))/2, nDeltaY + nOpen - 1
										+ 5 + kh / 2);
					}
				}
			} else { // 阴线
				// 画最高/最低点
				g.drawLine(nDeltaX + nPos, nDeltaY + nHeigh, nDeltaX + nPos,
						nDeltaY + nLow);
				g.fillRect(tmpXPos[i - nStart] - half + nDeltaX - 1, nDeltaY
						+ nOpen, nWidth + 1, kh);

				// 有值的时候才画
				int tempX = tmpXPos[i - nStart] - half + nDeltaX;// 横坐标
				int tempWidth = nWidth + 1;// 宽度
				// For a falling bar the layout flips: m_A1 and m_A13 fill the upper half from
				// nOpen - 1, and m_A7 the lower half ending at nClose. The down arrow and the
				// m_lNum4 value are placed relative to the high.
				if (record.m_bZFXFYunChouWeiWou == 1) {
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A1 != null
							&& m_cZFXFResultData.m_A1[i - nStart] > 0) {
						g.setColor(getRGBColor(255, 51, 0));// 255,51,0
						g.fillRect(tempX, nDeltaY + nOpen - 1,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(255, 102, 0));// 255,102,0
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(255, 153, 0));// 255,153,0
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(255, 187, 0));// 255,187,0
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(255, 221, 0));// 255,221,0
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(255, 255, 0));// 255,255,0
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}

					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A7 != null
							&& m_cZFXFResultData.m_A7[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 68, 255));// 0,68,255
						g.fillRect(tempX, nDeltaY + nClose - kh / 2,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 119, 255));// 0,119,255
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(17, 153, 255));// 17,153,255
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(34, 187, 255));// 34,187,255
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(51, 221, 255));// 51,221,255
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(51, 255, 255));// 51,255,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY
								+ nClose - kh / 2,
								tempWidth - tempWidth * 6 / 10, kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_A13 != null
							&& m_cZFXFResultData.m_A13[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 0, 85));// 0,0,85
						g.fillRect(tempX, nDeltaY + nOpen - 1,
								tempWidth - tempWidth / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 119));// 0,0,119
						g.fillRect(tempX + tempWidth * 2 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 2 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 153));// 0,0,153
						g.fillRect(tempX + tempWidth * 3 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 3 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 187));// 0,0,187
						g.fillRect(tempX + tempWidth * 4 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 4 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 221));// 0,0,221
						g.fillRect(tempX + tempWidth * 5 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 5 / 10, kh / 2);

						g.setColor(getRGBColor(0, 0, 255));// 0,0,255
						g.fillRect(tempX + tempWidth * 6 / 20, nDeltaY + nOpen
								- 1, tempWidth - tempWidth * 6 / 10, kh / 2);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_lXiaJiaTou != null // 下跌箭头
							&& m_cZFXFResultData.m_lXiaJiaTou[i - nStart] > 0) {
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString("↓", nDeltaX
								+ tmpXPos[i - nStart] - getStringWidth("↑")/2,
								nHeigh - kh / 2 + 5);
					}
					if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr4 != null
							&& m_cZFXFResultData.m_NewPr4[i - nStart] > 0
							&& m_cZFXFResultData != null
							&& m_cZFXFResultData.m_lNum4 != null) {
						g.setColor(getRGBColor(0, 255, 0));
						g.drawString(
								Pub.GetFormatString(
										m_cZFXFResultData.m_lNum4[i - nStart],
										m_lMultiples, 2),
										nDeltaX + tmpXPos[i - nStart] - getStringWidth(Pub.GetFormatString(
										m_cZFXFResultData.m_lNum4[i - nStart],
										m_lMultiples, 2))/2,nDeltaY + nHeigh  - 1- kh + 10);
					}
				}
			}

			// 在最后一根K线的下方显示趋势符号
			if (record.m_bZFXFYunChouWeiWou == 1
					&& i == tmpXPos.length + nStart - 1) {
				// Only the last displayed bar gets a trend symbol. The final element of m_NewPr6
				// is checked first, then m_NewPr7; if neither is set, an empty string is drawn.
				g.setColor(nUpColor);
				String tempStr = "";
				if (m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr6 != null
						&& m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length - 1] > 0) {
						tempStr = "☆";
				}else if(m_cZFXFResultData != null && m_cZFXFResultData.m_NewPr7 != null
						&& m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length - 1] > 0){		
							tempStr = "★";
				}
				g.drawString(tempStr,
						nDeltaX + tmpXPos[i - nStart] - getStringWidth(tempStr)/2,
						nDeltaY + nLow );
			}
			
			if (d.m_nPageType == 1606 && m_TechData.m_pBS != null) { // 买卖点清单
				String bsstr = m_TechData.m_pBS[i];
				int nCount = Req.CharCount(bsstr, 13);
				if (!Pub.IsStringEmpty(bsstr) && nCount > 0) {
					String[][] tmp = Req.parseDealInfo(bsstr, nCount);
					if (tmp != null) {
						for (int m = 0; m < tmp.length; m++) {
							int	nyPos = (int) (y - (vDiv
								* (Pub.parseFloat(tmp[m][1])*Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]));				
							m_rectMap.add(new DateRect(m_TechData.m_lDate[i],
									DrawBuySell(g,Pub.parseInt(tmp[m][0]), nPos, nyPos + nDeltaY, (nWidth+6)/2)));
						}
					}
				}
			}
		}
	}

    // 画买卖点
    private CRect DrawBuySell(Graphics g, int type, int x, int y, int r) {
        // Types 1 and 2 draw three concentric circles in two color sets: an outer ring at r + 2, a
        // body at r, and a 2-pixel centre. Type 3 draws only an outlined outer ring, and only when
        // record.m_bShowCaoGenCheDanKLine is set. Any other type draws nothing, yet the square of
        // half-size r around (x, y) is still returned and recorded as a hit area.
        setTrendStringStyle();
        if (type == 1) {
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.setColor(0xff0033);
            g.drawCircle(x, y, r, 170);
            g.setColor(0xff6666);
            g.drawCircle(x, y, 2, 255);
        } else if (type == 2) {
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.setColor(0x009933);
            g.drawCircle(x, y, r, 170);
            g.setColor(0x00ff66);
            g.drawCircle(x, y, 2, 255);
        } else if (type == 3 && record.m_bShowCaoGenCheDanKLine) {
            // Stroke style is switched on for this ring only and set back to fill, so later
            // drawing is unaffected.
            g.m_paint.setStyle(Paint.Style.STROKE);
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r + 2, 170);
            g.m_paint.setStyle(Paint.Style.FILL);

        }
        // Restores the image style that DrawKLine set before calling here.
        setTrendImageStyle();
        return new CRect(x - r, y - r, x + r, y + r);
    }

    /**
     * Draws one volume bar per displayed bar, from the pane bottom up to its precomputed y; a y of
     * 0 means no value and is skipped. Bars with open <= close are hollow in the up color, the
     * rest filled in the down color. y is clamped so a rising bar keeps at least a 2-pixel
     * outline, and the clamp writes back into the caller's array.
     */
    public void DrawVolume(Graphics g, CRect rRect, int[] lXPos, int[] lYPos, long[] lOpenPrice,
            long[] lClosePrice, int nStart, int nWidth, int nUpColor, int nDownColor) {

        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;
       
        int y = rRect.top + rRect.Height();
        int half = (nWidth == 1 ? 0 : nWidth / 2 );
        for (int i = 0; i < tmpXPos.length; i++) {
            if (tmpYPos[i] == 0)
                continue;
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
                if (tmpYPos[i] >= y) {
                    tmpYPos[i] = y - 1;
                }
                g.drawRect(tmpXPos[i] + nDeltaX - half, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1
                        - tmpYPos[i]);
            } else {
                g.setColor(nDownColor);
                if (tmpYPos[i] > y) {
                    tmpYPos[i] = y;
                }
                g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y
                        - tmpYPos[i]);
            }
        }
    }

    /**
     * Draws the MACD histogram as vertical lines from the zero level to each value, in the up
     * color for values >= 0. The zero level is y - (0 - min) * height / span, kept no lower than
     * the bottom. With min -50, max 50 and height 100 it sits 50 px up, and a value of 25 reaches
     * 75 px up. Equal max and min would divide by zero, so the method returns.
     */
    private void DrawMACD(Graphics g, CRect rRect, int[] lXPos, long[] lData, int lMaxValue,
            int lMinValue, int nUpColor, int nDownColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        CalculatVerPlus(rRect.Height(), lMaxDelta);
        int tmpy0 = y - ((0 - lMinValue) * rRect.Height()) / lMaxDelta;
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        int tmpy1;
        for (int i = 0; i < tmpXPos.length; i++) {
            // Each value is mapped with plain height / span scaling, without the precision factor
            // the price conversions use.
            tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height()) / lMaxDelta);
            if (tmpData[i] >= 0) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
        }
    }

    /**
     * Draws an OHLC bar chart on the indicator scale: a high-to-low line, a tick left to the open
     * and a tick right to the close, colored up when open <= close. Prices use the same scaled
     * vDiv as DrawKLine, with the min and max from the BOLL case of CreateDataImage, which already
     * cover the page's price range.
     */
    private void DrawBOLL(Graphics g, CRect rRect, int[] lXPos, TechResultData lData,
            long[] lOpenPrice, long[] lClosePrice, int nWidth, int nStart, int lMaxValue,
            int lMinValue, int nUpColor, int nDownColor) {
        if (lMaxValue == lMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        int vDiv = (int) (((rRect.Height() * Pub.g_lMulti[tmpMultiples])) / lMaxDelta);
        // half is one pixel longer than the candle half width, so width 9 gives ticks 5 px long.
        int half = (nWidth == 1 ? 0 : nWidth / 2 + 1);

        int tmpy0, tmpy1, tmpy2, tmpy3;
        for (int i = 0; i < tmpXPos.length; i++) {
            if (lOpenPrice[i] <= lClosePrice[i]) {
                g.setColor(nUpColor);
            } else {
                g.setColor(nDownColor);
            }
            tmpy0 = (int) (y - ((tmpData.m_lMaxPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy1 = (int) (y - ((tmpData.m_lMinPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy2 = (int) (y - ((tmpData.m_lClosePrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));
            tmpy3 = (int) (y - ((tmpData.m_lOpenPrice[i] - lMinValue) * vDiv / Pub.g_lMulti[tmpMultiples]));

            // 画竖线
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
            // 画横线
            g.drawLine(tmpXPos[i] - half + nDeltaX, nDeltaY + tmpy3, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy3);
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy2, tmpXPos[i] + half + nDeltaX, nDeltaY
                    + tmpy2);
        }
    }

    /**
     * Draws lData as a polyline on the scale nMinValue..nMaxValue. Each point is pinned into the
     * pane, so values off the scale run along its edge. A null array or an empty scale returns at
     * once.
     */
    public void DrawIndicateLine(Graphics g, CRect rRect, int[] lXPos, long[] lData,
            int nMaxValue, int nMinValue, int nColor) {
        if (lData == null || nMaxValue == nMinValue) {
            return;
        }
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = nMaxValue - nMinValue;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                + m_lMultiples;
        // Uses the scaled integer mapping of DrawKLine. With height 100, range 0 to 200 and a
        // factor of 10, vDiv is 5, and a value of 50 maps to 5 * 50 / 10 = 25 px above the bottom.
        int vDiv = (int) (((rRect.Height() * Pub.g_lMulti[tmpMultiples])) / lMaxDelta);

        int tmpy0, tmpy1;
        g.setColor(nColor);
       
        // The first point is computed and pinned before the loop; each step then draws from the
        // previous pinned point to the next.
        tmpy0 = (int) (y - ((tmpData[0] - nMinValue) * vDiv / Pub
                .g_lMulti[tmpMultiples]));
        if (tmpy0 > y) {
            tmpy0 = y;
        } else if (tmpy0 < rRect.top) {
            tmpy0 = rRect.top;
        }
        for (int i = 1; i < tmpXPos.length; i++) {
            tmpy1 = (int) (y - ((tmpData[i] - nMinValue) * vDiv / Pub
                    .g_lMulti[tmpMultiples]));
            if (tmpy1 > y) {
                tmpy1 = y;
            } else if (tmpy1 < rRect.top) {
                tmpy1 = rRect.top;
            }
            g.drawLine(tmpXPos[i - 1] + nDeltaX, nDeltaY + tmpy0,
                    tmpXPos[i] + nDeltaX, nDeltaY + tmpy1);
            tmpy0 = tmpy1;
        }
    }

    public void DrawZlgz(Graphics g, CRect rRect, int[] lXPos, long[] lData, int nMaxValue,
            int nMinValue, int nColor) {
    }
    
    /**
     * Draws each value as a vertical line from the zero level, all in one color. It uses the same
     * plain height / span scaling as DrawMACD and returns early on an empty range.
     */
    public void DrawZlgzValue(Graphics g, CRect rRect, int[] lXPos, long[] lData, long lMaxValue,
            long lMinValue, int nColor) {
        if (lMaxValue == lMinValue)
            return;
        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        long lMaxDelta = lMaxValue - lMinValue;
        CalculatVerPlus(rRect.Height(), lMaxDelta);
        int tmpy0 = (int) (y - ((0 - lMinValue) * rRect.Height()) / lMaxDelta);
        if (tmpy0 > y) {
            tmpy0 = y;
        }
        for (int i = 0; i < tmpXPos.length; i++) {
            int tmpy1 = (int) (y - ((tmpData[i] - lMinValue) * rRect.Height()) / lMaxDelta);
            g.setColor(nColor);
            
            g.drawLine(tmpXPos[i] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i] + nDeltaX, nDeltaY
                    + tmpy1);
        }
    }

    /**
     * Key handling for the chart. BACK hides the cross line first and leaves the page only when it
     * is already hidden; up and down, and codes 1100 and 1101, change the bar width. Left and
     * right move the cross line and page through history, and centre leaves or switches the page.
     * nStep is how many bars one left or right press moves.
     */
    public void keyPressedStock(int keyCode, int nStep) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (m_bShowLine) {
                m_bShowLine = false;
            } else {
                BackPage();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case 1100:
        case 1101:
            keyPressedStockUpDown(keyCode);
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (m_nAnsCount > 0) {
                if (m_bShowLine) {
                    // Left at the first bar of the page turns to the next older page when there
                    // are more bars than one page holds. The test value m_nAnsCount - m_nPageSize
                    // * (m_nPageIndex + 1) is the unclamped page start: for 500 bars, 60 per page
                    // and page 0 it is 440.
                    if (m_nSelIndex <= m_nAnsCount - m_nPageSize * (m_nPageIndex + 1)
                            && m_nAnsCount > m_nPageSize) {
                        m_nPageIndex++;
                        // Past the last held page, and while not all history is held, older bars
                        // are requested. StartPos is just past the held count and MaxCount one
                        // page's worth further; getTechData2013 merges the answer in front of the
                        // held bars.
                        if (m_nPageIndex >= m_nPageCount && !m_bReqAllTechs) {
                            m_nPageIndex = m_nPageCount;
                            m_nStartPos = m_nAnsCount + 1;
                            m_nEndPos = m_nStartPos + getReqCount(1);
                            createReq(false);
                            break;
                        } else {
                            // Otherwise the older page is shown with the cross line on its newest
                            // bar: page 1 of 500 bars starts at 380, so 439 is selected.
                            m_nDispStartPos = CaltDispStartPos();
                            if (m_nDispStartPos > 0) {
                                m_nSelIndex = m_nDispStartPos + m_nPageSize - 1;
                            }
                            initData();
                            break;
                        }
                    } else {
                        // Within the page, the cross line moves left by nStep bars and stops at
                        // the first displayed bar.
                        m_nSelIndex = m_nSelIndex - nStep;
                        if (m_nSelIndex < m_nDispStartPos) {
                            m_nSelIndex = m_nDispStartPos;
                        }
                    }
                } else {
                    m_bShowLine = true;
                    // The first left press only shows the cross line, placed on the newest bar of
                    // the page.
                    m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
                }
                CalculatRealTimeHQ();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (m_nAnsCount > 0) {
                if (m_bShowLine) {
                    // Right moves the cross line up to the last displayed bar. At that bar it
                    // turns to the next newer page, if any, and keeps the selection only when it
                    // falls inside the new page.
                    if (m_nSelIndex < m_nDispStartPos + CaltDispLen() - 1) {
                        m_nSelIndex = m_nSelIndex + nStep;
                        if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                            m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                        }
                    } else if (m_nPageIndex > 0) {
                        m_nPageIndex--;
                        m_nDispStartPos = CaltDispStartPos();
                        if (m_nSelIndex < m_nDispStartPos
                                || m_nSelIndex >= m_nDispStartPos + CaltDispLen() - 1) {
                            m_nSelIndex = m_nDispStartPos;
                        }
                        initData();
                        break;
                    }
                } else {
                    m_bShowLine = true;
                    // The first right press shows the cross line on the oldest bar of the page, or
                    // on bar 0 when all bars fit on one page.
                    if (m_nAnsCount < m_nPageSize) {
                        m_nSelIndex = 0;
                    } else {
                        m_nSelIndex = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1);
                    }
                }
                CalculatRealTimeHQ();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_CENTER:
            // Centre leaves fund-type pages and switches other pages to page type 1002.
            if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                BackPage();
            } else {
                ChangePage(1002, false);
            }
            break;
        }
    }

    /**
     * Changes the bar width by one step and rebuilds the page. DOWN or 1101 widens, UP or 1100
     * narrows, and a press at either end of m_nKLineWidthArray does nothing. Wider bars mean fewer
     * bars per page, so the page size is recomputed. When there are more bars than one page plus
     * the warm-up count, the page count is recomputed, the view returns to page 0 (the newest) and
     * the selection is moved onto that page.
     */
    public void keyPressedStockUpDown(int keyCode) {
        
        if (keyCode == 1101 || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if(m_nKLineWidthIndex >= m_nKLineWidthArray.length - 1) {
                return;
            }
            m_nKLineWidthIndex++;
        } else if (keyCode == 1100 || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (m_nKLineWidthIndex <= 0) {
                return;
            }
            m_nKLineWidthIndex--;
        }

        m_nPageSize = getPageSize("");
        if (m_nAnsCount > m_nPageSize + record.m_nKIndicateMaxDay) {
            m_nPageCount = CaltPageCount();
            int tmpLen = m_nAnsCount - m_nSelIndex - 1;
            m_nPageIndex = tmpLen / m_nPageSize;
            m_nPageIndex = 0;
            // Keeps the selection on the newest page: with 500 bars and 54 per page, a selection
            // below 446 becomes 446.
            if (m_nSelIndex < m_nAnsCount - m_nPageSize) {
                m_nSelIndex = m_nAnsCount - m_nPageSize;
            }
        }
        initData();
    }

    /**
     * Sets record.m_nKIndicateMaxDay to the largest number in columns 2 and up of any row of
     * record.m_nKIndicate, or to 25 when none is positive; the "-1" ends never win. Rows 0 and 1
     * count too, so a custom cycle stored there can raise the value. It is the number of extra
     * bars requested for indicator warm-up, and the count CaltPageCount leaves out until all
     * history is held.
     */
    private void CalculatKIndicateMaxDay() {
        record.m_nKIndicateMaxDay = 0;
        if (record.m_nKIndicate == null) {
            record.m_nKIndicate = Pub.SplitStr2Array(
                    Rc.getMapValue().get("techsetindicate", 8));
        }
        int tmpInt;
        for (int i = 0; i < record.m_nKIndicate.length; i++) {
            for (int j = 2; j < record.m_nKIndicate[i].length; j++) {
                tmpInt = Pub.parseInt(record.m_nKIndicate[i][j]);
                if (record.m_nKIndicateMaxDay < tmpInt) {
                    record.m_nKIndicateMaxDay = tmpInt;
                }
            }
        }
        if (record.m_nKIndicateMaxDay == 0) {
            record.m_nKIndicateMaxDay = 25;
        }
        // Column 2 of rows 0 and 1 holds the custom day and minute periods used by cycles 7 and 8.
        // A short row or a bad number leaves the old value in place.
        try {
            record.m_nSelfDayCycle = Pub.parseInt(record.m_nKIndicate[0][2]);
        } catch (Exception e) {
        }
        try {
            record.m_nSelfMinCycle = Pub.parseInt(record.m_nKIndicate[1][2]);
        } catch (Exception e) {
        }
    }

    /**
     * Steps to the next indicator. Values past 11 hit the default case of CalculatIndicate, which
     * resets them to volume (3).
     */
    public void ChangeIndicate() {
        m_nIndicate++;
        CalculatIndicate();
    }

    /**
     * Decodes a pop-up menu value. 0..99 is a cycle and reloads the stock; 111 selects indicator
     * 11 and reloads. Other values below 10000 select indicator value % 100 and only recompute, so
     * 105 gives 5. 10001, 10201 and 10301 toggle record.m_nKlineFuquan, record.m_nKlineShowJunXian
     * and record.m_bZFXFYunChouWeiWou between 0 and 1 and reload; 10101 toggles the
     * basic-indicator mode. Negative values are ignored, and other values of 10000 and above only
     * repaint.
     */
    public void setIndicateCircleFormPopWindow(int value) {
        if (value < 0) {
            return;
        }
        if (value < 100) {
            m_nCycle = value;
            int tmpCycle = m_nCycle;
            record.m_nKlineCaoPan = 0;
            // A cycle change leaves the basic-indicator mode and resets record.m_nKlineCaoPan,
            // which onbtnClicked keeps in step with that mode.
            m_bIsShowJczb = false;

            RefreshTradeStockInfo();
        } else if (value == 111) {
            // Indicator 11 reloads the stock, while the other indicators only recompute.
            m_nIndicate = value % 100;
            RefreshTradeStockInfo();
        } else if (value < 10000) {
            m_nIndicate = value % 100;
            CalculatIndicate();
        } else if (value == 10001) {
            record.m_nKlineFuquan = (record.m_nKlineFuquan + 1) % 2;
            RefreshTradeStockInfo();
        } else if (value == 10101) {
            // Runs the same path as a tap on a button carrying action 1119, which onbtnClicked
            // handles, then reloads.
            onbtnClicked(new Button("", "1119", null, 0));
            RefreshTradeStockInfo();
        } else if (value == 10201) {
            record.m_nKlineShowJunXian = (record.m_nKlineShowJunXian + 1) % 2;
            RefreshTradeStockInfo();
        } else if (value == 10301) {
            record.m_bZFXFYunChouWeiWou = (record.m_bZFXFYunChouWeiWou + 1) % 2;
            RefreshTradeStockInfo();
        }
        repaint();
    }

    /**
     * All key-downs are consumed; the work happens in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        // On a phone held in landscape, with orientation control on, keys only show a prompt.
        // Otherwise unlocked keys are handled. The repaint is skipped while a request is in
        // flight, since initData posts a redraw when the answer is applied.
        if (Rc.cfg.IsPhone && Rc.IsSetRequestedOrientation()
                && record.IsOrientationLandScape()) {
            showErrorMessage("请旋转手机到竖屏", 0);
        } else if(!isLock(keyCode)){
            keyPressedStock(keyCode, 1);
            if(!m_bHaveSending){
                repaint();
            }
        }
        return true;
    }

    /**
     * Input is locked while no page has been built (m_pResultData null) for every key except BACK.
     * The condition reduces to keyCode != BACK, and the touch handlers pass 0, so touches are
     * locked too. A Rc.cfg.QuanShangID of 1300 locks all input regardless.
     */
    public boolean isLock(int keyCode) {
        return ((m_pResultData == null && (keyCode == 0
                        || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK))) 
                        || (Rc.cfg.QuanShangID == 1300));// 当前K线未返回，且操作类型不为空或退出键

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        boolean ret = true;
        // The base handler sees the event first; if it declines, the chart does nothing with the
        // event.
        if (!super.onTouchEvent(e)) {
            return false;
        }

        switch (e.getAction()) {
        // On release, when unlocked: a drag whose |dy| is more than three times |dx| goes to
        // dealTouchMotion. A tap that is not a horizontal drag toggles the cross line on a phone,
        // unless it hit one of the m_rIndicatebtn buttons, which touch-down already handled.
        case MotionEvent.ACTION_UP:
            if (!isLock(0)) {
                // 上下滑动上下拉伸K线
                if (m_bMotion) {
                    if (Math.abs(m_nTouchDeltaY) > Math.abs(m_nTouchDeltaX) * 3) {
                        dealTouchMotion();
                    }
                } else if (!isHorizeMotion()) {
                        boolean tmp = true;
                        if( !record.m_bUIInterface ) {
                            for (int i = 0; i < m_rIndicatebtn.length; i++) {
                                if (m_rIndicatebtn[i] != null
                                        && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
                                        tmp = false;
                                }
                            }
                        } else {
                            // union界面点击成交量区域切换指标
                            if(d.m_nPageType == 1004 && !m_bShowLine && m_rVolume.PtInRect((int) e.getX(), (int) e.getY())) {
                                // With record.m_bUIInterface on page 1004, a tap in the volume
                                // pane while the cross line is hidden steps the indicator. Values
                                // above 11 hit the default case of CalculatIndicate, which resets
                                // them to 3, so taps cycle from 3 through 11.
                                m_nIndicate++;
                               
                                if( m_nIndicate > 109 ) {
                                    m_nIndicate = 103;
                                }
                                CalculatIndicate();
                                return true;
                            }
                        }
                        if (Rc.cfg.IsPhone && tmp && m_TechData != null && (int) e.getX() >= m_rPrice.left
                                && (int) e.getX() <= m_rPrice.right) {
                            m_bShowLine = !m_bShowLine;
                            // 关闭查图线后选中最后一日
                            if (!m_bShowLine && m_TechData.m_lDate != null
                                    && m_TechData.m_lDate.length > 0) {
                                // Hiding the cross line moves the selection back to the newest
                                // bar, so the info row shows the latest values.
                                m_nSelIndex = m_TechData.m_lDate.length - 1;
                                CalculatRealTimeHQ();
                            }
                            repaint();
                        }
                    }
                }
                // Motion state is cleared on every release, locked or not.
                m_bMotion = false;
                m_nTouchDeltaX = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // While locked, touch-down neither hits buttons nor moves the cross line.
                if (isLock(0)) {
                    break;
                }
                if( !record.m_bUIInterface ) {
                    for (int i = 0; i < m_rIndicatebtn.length; i++) {
                        if (m_rIndicatebtn[i] != null
                                && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
                            // Slots 0 and 1 open the cycle and indicator pop-ups. The current
                            // choice is stored in PARAM_MENU_PAGETYPE in the encoding that
                            // setIndicateCircleFormPopWindow decodes: the cycle as it is, the
                            // indicator plus 100.
                            if( i < 2 ) {
                                m_bShowLine = false;
    
                                int nSelected = 0;
                                if (i == 1) {
                                    nSelected = m_nIndicate + 100;
                                } else {
                                    nSelected = m_nCycle;
                                }
                                Pub
                                        .SetParam("PARAM_MENU_PAGETYPE", nSelected + "");
    
                                CRect rect = Rc.cfg.IsPhone ? record
                                        .getViewGroup(m_pView).m_pBodyRect : ((PadViewGroup) record
                                        .getViewGroup(m_pView)).m_pTrendRect;
                                String name = i == 0 ? "techcycle" : "techindicate";
    
                                String[][] tmpMenu = Pub.SplitStr2Array(Rc.getMapValue().get(name, 8));
                                setTrendStringStyle();
                                // The pop-up is sized from its menu table: each row takes two font
                                // heights plus Dip2Pix(3), and the width is that of the label text
                                // plus 20 px.
                                int menuh = tmpMenu.length * FormBase.getFontHeight() * 2
                                        + record.Dip2Pix(3 * tmpMenu.length);
                                int width = (int) getStringWidth("自定义分钟线") + 20;
    
                                int xPos, yPos;
                                if (Rc.cfg.IsPhone) {
                                    // On a phone the menu opens just below the button when it
                                    // fits. Otherwise it is moved up so its bottom meets the
                                    // canvas bottom, shifted right by the button image width.
                                    if (menuh > Rc.GetCanvasHeight()
                                            - record.getTopStatusHeight() - m_pBodyRect.top
                                            - m_rIndicatebtn[i].bottom) {
                                        xPos = rect.left + rect.xPos + m_imgIndicatebtn.getWidth();
                                        yPos = Rc.GetCanvasHeight()
                                                - menuh + m_rIndicatebtn[i].Height() - 3;
                                    } else {
                                        xPos = rect.left + rect.xPos;
                                        yPos = record.getTopStatusHeight() + m_pBodyRect.top
                                                + m_rIndicatebtn[i].bottom;
                                    }
                                } else {
                                    xPos = rect.left + rect.xPos;
                                    yPos = record.getTopStatusHeight() + rect.yPos
                                            + m_rIndicatebtn[i].bottom;
                                }
    
                                CRect rRect = new CRect(xPos, yPos, xPos + width, yPos + menuh);
                                record.toPopupWindow(i == 0 ? 1538 : 1539, this,
                                        rRect, record.getViewGroup(m_pView));
                            } else if( i == 2 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                            } else if( i == 3 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                            } else if (i == 4 && m_bShowLine && m_TechData != null) {
                                // Slot 4 is the "分时" button. All held dates joined by "|", and the
                                // selected index, are stored as parameters, and then page 1603 is
                                // opened.
                                String dates = "";
                                for (int j = 0; j < m_TechData.m_lDate.length; j++) {
                                    dates += (m_TechData.m_lDate[j] + "|");
                                }
                                Pub.SetParam("PARAM_HISTORYTREND_DATES", dates);
                                Pub.SetParam("PARAM_INFO_SELEETED", m_nSelIndex + "");
                                
                                record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1603, true);
                            }
    
                            repaint();
                            return true;
                        }
                    }
    
                    // A touch outside every button moves the cross line to the touched bar. On a
                    // tablet, each touch-down also toggles the cross line.
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                    
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = !m_bShowLine;
                        repaint();
                    }

                } else {
                    // In the record.m_bUIInterface layout, only the zoom buttons react on
                    // touch-down.
                    for (int i = 0; i < m_rIndicatebtn.length; i++) {
                        if (m_rIndicatebtn[i] != null
                                && m_rIndicatebtn[i].PtInRect((int) e.getX(), (int) e.getY())) {
 
                            if( i == 2 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_DOWN);
                            } else if( i == 3 ) {
                                keyPressedStockUpDown(KeyEvent.KEYCODE_DPAD_UP);
                            } 
    
                            repaint();
                            return true;
                        }
                    }
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A vertical move marks a drag for the release handler; on a tablet it also shows
                // the cross line.
                if (isVerticalMotion()) {
                    m_bMotion = true;
                    // 只针对pad有效
                    if (!Rc.cfg.IsPhone) {
                        m_bShowLine = true;
                    }
                }
                // 显示查图线时横向拖动移动查图线
                if (m_bShowLine && isHorizeMotion() && !isLock(0)) {
                    // With the cross line shown, a horizontal drag keeps moving it to the bar
                    // under the finger.
                    dealTouchDown((int) e.getX(), (int) e.getY(), e);
                }
                break;
        }

        return ret;
    }
	
	/**
	 * Maps a touch x to a displayed bar and selects it. Bar i owns the span from its own
	 * half-width edge to the next bar's: with x positions 67, 79 and 91 and half 4, x = 80 lies in
	 * 75..87 and picks the second bar. Anything from the last bar's edge rightward picks the last
	 * bar, and an x left of the first edge leaves the selection unchanged. The touch y is kept
	 * only inside the price pane, otherwise -1.
	 */
	public void dealTouchDown(int x, int y, MotionEvent event) {
		if(m_nAnsCount>0 && (d.m_nPageType != 1004 || m_rVolume != null)){
			int nHalfWidth = m_nKLineWidthArray[m_nKLineWidthIndex] == 1 ? 0 : m_nKLineWidthArray[m_nKLineWidthIndex]/2;
			if(x>=m_pXYPos.m_x[CaltDispLen()-1]-nHalfWidth)
				m_nSelIndex = CaltDispLen()-1+m_nDispStartPos;
			else{
				for(int i=0;i<CaltDispLen()-1;i++){
					if(x>=m_pXYPos.m_x[i]-nHalfWidth && x<=m_pXYPos.m_x[i+1]-nHalfWidth){
						m_nSelIndex = i+m_nDispStartPos;
						break;
					}
				}
			}
			
			if(y>=m_rPrice.top&&y<=m_rPrice.bottom)
				m_nTechYPos = y;
			else
				m_nTechYPos = -1;
			
			CalculatRealTimeHQ();
			// On page 1606 the same touch is also tested against the buy/sell markers.
			if(d.m_nPageType==1606)
				InBsPoint(x, y, m_nSelIndex);
			repaint();
		}
	}
	
	/**
	 * Finds a marker drawn on the selected bar whose rectangle spans x horizontally; y is not
	 * compared. A hit stores the bar date in PARAM_DATE and has m_canvas send its request. The
	 * scan runs on a clone of m_rectMap, so a rebuild of the list does not affect it.
	 */
	private void InBsPoint(int x, int y, int nPos){
		DateRect tmpRect = null;
		Vector<DateRect> rectVector = (Vector<DateRect>) m_rectMap.clone();
		boolean bTruePoint = false;
		for(int i=0;i<rectVector.size();i++){
			tmpRect = rectVector.elementAt(i);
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
	
	/**
	 * Handles taps in the strip between the volume pane bottom and the body bottom, returning true
	 * for any tap there. A tap in the left band, as wide as an eight-digit label, sets the
	 * selection to the unclamped page start and feeds a left key, which turns to the older page
	 * when the cross line is shown. A tap in the right band selects the last displayed bar and
	 * feeds a right key to turn to the newer page.
	 */
	public boolean ZuoYouFanYe(int x,int y){
		boolean bCheck = false;
		int btnWidth = (int) getStringWidth("20111234");
		if(y >= m_rVolume.bottom && y <= m_pBodyRect.bottom){
			bCheck = true;
			if(x <= btnWidth){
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
		// Fund types get no options menu. Other types get the cycle and indicator sub-menus and
		// two items built by addMenuItem.
		menu.clear();
		if(record.IsOutFundStockType(FormBase.m_byteStockType))
			return false;
		addCircleSubMenu(menu, 1, d.m_nPageType);
		addIndicateSubMenu(menu, 2, d.m_nPageType);
		addMenuItem(menu, 4, 1027);
		addMenuItem(menu, 6, 1000);
		return true;
	};

	/**
	 * Adds the cycle sub-menu. Each item id minus 10 is the cycle that onOptionsItemSelected
	 * selects, so ids 10..16 give cycles 0..6 and id 19 gives cycle 9. The titles are Unicode
	 * escapes, and the third argument sets the display order.
	 */
	public void addCircleSubMenu(android.view.Menu menu,int order,int pageType) {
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
	
	/**
	 * Item ids 103..109 select indicators 3..9 (id minus 100) in onOptionsItemSelected; the order
	 * argument equals the id.
	 */
	public void addIndicateSubMenu(android.view.Menu menu,int order,int pageType) {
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
		// Items the base class accepts are not processed again here.
		if(super.onOptionsItemSelected(item))
			return false;
		int nItemId = item.getItemId();
		// ids 10..19 switch the cycle, ids 100..119 switch the indicator
		if(nItemId>=10&&nItemId<=19){
			// A new cycle needs new data: paging and selection return to the newest page and the
			// first-load size, the held bars are dropped, and a request goes out.
			m_nCycle = nItemId-10;
			m_nStartPos = 0;
			m_nPageIndex=0;
			m_nSelIndex = 0;
			m_nEndPos = getReqCount(0);
			m_TechData = null;
			createReq(false);
		}else if(nItemId>=100&&nItemId<=119){
			m_nIndicate = nItemId-100;
			// An indicator change recomputes only when a page exists, since CalculatIndicate
			// writes into m_pResultData.
			if(m_pResultData != null)
				CalculatIndicate();
			repaint();
		}
		return false;
	}
	
	/**
	 * Returns the dates of all held bars, oldest first; m_TechData must be non-null.
	 */
	public long[] getTechDate() {
		return m_TechData.m_lDate;
	}
	
	/**
	 * Stores the buy/sell strings for the bars. DrawKLine reads m_pBS[i] by absolute bar index, so
	 * this array must line up with m_lDate.
	 */
	public void setTechDate(String[] YearDate){
		m_TechData.m_pBS = YearDate;
	}
	
	/**
	 * Sends the bar request unless record.CheckLoginPopupWindow stops it. When the stock differs
	 * from the one the held data belongs to, it reloads through RefreshTradeStockInfo instead.
	 * m_CurrStockCode is updated first, so the nested createReq from there finds the codes equal
	 * and sends action 64 once. An empty stock code sends nothing.
	 */
	@Override
	public void createReq(boolean bgflag) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, bgflag, record
				.getViewGroup(m_pView)))
			return;
		// With orientation control on, the listed view types get Rc.set_SCREEN_ORIENTATION_USER;
		// the cast assumes the view group is a PhoneViewGroup.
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
		
		boolean bEmptyStockCode = false;
		if(Pub.IsStringEmpty(m_CurrStockCode)){
			bEmptyStockCode = true;
			m_CurrStockCode = m_StockCode;
		}
		if(bEmptyStockCode || Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
			m_CurrStockCode = m_StockCode;
			if (!Pub.IsStringEmpty(m_CurrStockCode))
				RefreshTradeStockInfo();
		}else{
			{
				m_bHaveSending = true;
				// m_bHaveSending stays set until initData clears it.
				Req req = new Req(64, 0, this);
				if(req != null){
					req.IsBg = bgflag;
					req.sendData();
				}
			}
		}
	}
	
	/**
	 * Background refresh: starts the refresh timer if none is running, lets the base class act,
	 * then sends with the background flag. Once data is held and the full load is done, setTechReq
	 * turns that flag into a one-bar update.
	 */
	@Override
	public void createBackReq(boolean bgflag) {
		if(RefreshTimer==null && Rc.CanRefreshTimer(d.m_nPageType))
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		super.createBackReq(bgflag);
		createReq(bgflag);
	}

	/**
	 * Keeps the old body rectangle when null is passed. A stock change seen here reloads the data
	 * and resets the scroll rectangle.
	 */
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
		int nValueHight = rRect.Height()/100;
		int y = rRect.top+rRect.Height();
		int x = 0;
		for(int i=nStartPos;i<nStartPos+nDispLen;i++){
			m_pResultData.m_iLine1[x] = cTechData.m_lDpcw[i];
			m_pXYPos.m_yiLine1[x] = (int) (y - nValueHight*cTechData.m_lDpcw[i]);
			x++;
		}
	}
	
	/**
	 * Recomputes the lower-pane lines for the displayed page into fresh arrays of CaltDispLen()
	 * elements, then refreshes the info row. m_pResultData must exist. The price-only pages 1604
	 * and 1606 get zero-filled lines.
	 */
	public void CalculatIndicate(){
		m_pResultData.m_iLine1 = null;
		m_pResultData.m_iLine2 = null;
		m_pResultData.m_iLine3 = null;
		m_pResultData.m_iLine1 = new long[CaltDispLen()];
		m_pResultData.m_iLine2 = new long[CaltDispLen()];
		m_pResultData.m_iLine3 = new long[CaltDispLen()];

		if(d.m_nPageType != 1604 && d.m_nPageType != 1606){
			// Each Calculat method receives the absolute start and length of the page and writes
			// output index 0 for bar m_nDispStartPos. MACD, KDJ, RSI and WR walk the history from
			// bar 0, so their smoothed values are settled by the page start.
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
				// Unknown values fall back to volume and recurse once.
				default:
					m_nIndicate = 3;
					CalculatIndicate();
					break;
				}
			}
		}
		CalculatRealTimeHQ();
	}

	/**
	 * Builds the displayed page: page size and count, start position, fresh result and position
	 * arrays, bottom date labels, the price and volume ranges, and a copy of the page's bars into
	 * m_pResultData. Earlier result arrays are discarded, so CalculatIndicate and the position
	 * calculations must run again afterwards, as CaltAfterGetData does.
	 */
	private void initRect() {
		if(m_TechData == null)
			return;
		m_nPageSize = getPageSize("");
		m_nPageCount= CaltPageCount();
		// The page index is held to at most m_nPageCount.
		if(m_nPageIndex>=m_nPageCount)
			m_nPageIndex=m_nPageCount;
		
		m_nDispStartPos = CaltDispStartPos();
		try {
			// The reference close is the bar just before the page, or the first bar when the page
			// starts at 0.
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
				// The money-fund type scales to its two plotted lines, close and m_lTotal; other
				// types use highs and lows. A minimum of 0 counts as unset, as in GetMaxMinValue.
				if(bHuoBi){
					if(m_TechData.m_lClosePrice[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i]>m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];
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
		// Keeps the price span at least 4 units so scaling never divides by zero: max 1000 and min
		// 998 give min 996.
		if(m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;

		// ZFXF data is aligned by date. index starts at the ZFXF row whose date equals the first
		// displayed date, the last such row, or 0 when none matches. Walking the page, a matching
		// date copies that row and advances; any other bar gets zeros, but keeps the two
		// trend-line values of the previous matched row so the lines stay continuous.
		if(record.m_bZFXFYunChouWeiWou == 1){
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
		
			if(m_cZFXFTechYunChouWeiWouData == null){
				return;
			}
			
			int index = 0;
			for(int i=0; i<m_cZFXFTechYunChouWeiWouData.m_lDate.length; i++){
				if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0]){
					index = i;
				}
			}
		
			try {
				for(int j=0; j<m_pResultData.m_lDate.length; j++){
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
				// The y positions of the two trend lines use the same price span as the candles.
				ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice-m_lMinPrice);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Applies a finished answer: clears the in-flight flag, lets the base class reset, rebuilds
	 * the page through CaltAfterGetData and posts a redraw. Errors are logged, and m_bReqErrorBack
	 * is cleared either way.
	 */
	@Override
	public void initData() {
		m_bHaveSending = false;
		super.initData();
		try {
			CaltAfterGetData();
			TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
			if(record.IsCanSetTitle(d.m_nPageType,m_pReq))
				setTitle();
		} catch (Exception e) {
			TztLog.e("showTime", "initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		m_bReqErrorBack = false;
		postInvalidate();
	}

	/**
	 * Builds the outgoing request body by action: 10116 goes to setHelp, 20181 and 20182 to
	 * setYunChouWeiWo, and every other action to setTechReq.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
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

	/**
	 * Routes an answer by action. Action 32 only clears the in-flight flag, and 20181 and 20182
	 * fill the ZFXF structures. Any other action carries bars; once they are parsed, a ZFXF
	 * request follows when that overlay is on.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action == 10116) {
			getHelp(req);
		} else {
			// The held data belongs to another stock, so the answer is not merged and the current
			// stock is loaded instead.
			if(Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(m_StockCode)){
				m_CurrStockCode = m_StockCode;
				RefreshTradeStockInfo();
			}else{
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
						// A non-timer answer ends the full-load phase, so later background
						// requests ask for only one bar.
						if (!req.m_bFlag)
							m_bReqAllData = false;
						getTechData2013(req);
						if(record.m_bZFXFYunChouWeiWou == 1){
							RefreshYunChouWeiWoInfo();
						}
					}
					// dealAfterGetData runs after every parsed answer except 32. On tablets the
					// refresh timer is started here if it is not already running.
					dealAfterGetData(req);
					if(RefreshTimer==null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(d.m_nPageType))
						StartRefreshTimer(this,record.m_nHQRefreshTime);
				}
			}
		}
	}

	/**
	 * @description 根据类型获取请求数据量
	 * @param bType
	 *            请求类型
	 * @return 请求的数据量
	 */
	public final int getReqCount(int bType) {
		// Type 0, the first load: plot width divided by the narrowest bar plus a 1-pixel gap, plus
		// the warm-up count; a 660 px plot with 3 px bars and warm-up 25 gives 660 / 4 + 25 = 190.
		// Type 1, an older page: one page at the current bar step, plus 1. Type 2, a background
		// update: 1. Any other type: half the plot width.
		int nReqCount = 1;

		if (bType == 0) {
			int nWidth = (GetBodyWidth() - getLeftWidth());
			nReqCount = nWidth / (m_nKLineWidthArray[0] + 1)
					+ record.m_nKIndicateMaxDay;
		} else if (bType == 1) {
			int nWidth = (GetBodyWidth() - getLeftWidth());
			int nKWidth = m_nKLineWidthArray[m_nKLineWidthIndex]
					+ record.Dip2Pix(1);
			nReqCount = nWidth / (nKWidth + m_nKLineWidthIndex) + 1;
		} else if (bType != 2)
			nReqCount = (GetBodyWidth() - getLeftWidth()) / 2;

		return nReqCount;
	}

	/**
	 * @description 获取页大小
	 * @return 页大小
	 */
	public int getPageSize(String nPrice) {
		// Bars per page: the plot width less half a step, divided by the step, where the step is
		// bar width + Dip2Pix(1) + width index. CaltAfterGetData passes the same step to
		// CalculatXPos. For a 660 px plot and a 12 px step, (660 - 6) / 12 = 54.
		int m_nLeftWidth;
		m_nLeftWidth = getLeftWidth();

		int nPSize;
		nPSize = (GetBodyWidth() - m_nLeftWidth - (m_nKLineWidthArray[m_nKLineWidthIndex]
				+ record.Dip2Pix(1) + m_nKLineWidthIndex) / 2)
				/ (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
		return nPSize;
	}

	/**
	 * @description 云筹唯我请求
	 * @param req
	 *            请求头
	 * @return null
	 */
	private byte[] setYunChouWeiWo(Req req) throws Exception {
		// Uses the same position fields as setTechReq. A background request with data held and the
		// full load done asks for one bar from position 0; anything else asks for
		// m_nStartPos..m_nEndPos. Nothing is set for an empty stock code.
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				if (req.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					req.SetString("StartPos", "0");
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(getReqCount(2)))
									.toString());
				} else {
					req.SetString("StartPos",
							new StringBuilder(String.valueOf(m_nStartPos))
									.toString());
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(m_nEndPos))
									.toString());
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * @description 请求技术指标数据
	 * @param req
	 *            请求头
	 * @return null
	 */
	private byte[] setTechReq(Req req) throws Exception {
		// Fills the bar request. StockIndex is the cycle; Volume is the custom period for cycle 8
		// (minutes) or 7 (days), else 0; Direction is m_nKLineType; BankDirection is
		// record.m_nKlineFuquan; NewMarketNo is the stock type. Nothing is set for an empty stock
		// code, and an exception while filling is logged and leaves the request partly filled.
		if (!Pub.IsStringEmpty(m_CurrStockCode)) {
			try {
				req.addFunction();
				req.SetString("StockCode", m_CurrStockCode);
				if (req.IsBg && m_nAnsCount > 0 && !m_bReqAllData) {
					req.SetString("StartPos", "0");
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(getReqCount(2)))
									.toString());
				} else {
					req.SetString("StartPos",
							new StringBuilder(String.valueOf(m_nStartPos))
									.toString());
					req.SetString("MaxCount",
							new StringBuilder(String.valueOf(m_nEndPos))
									.toString());
				}
				req.SetString("StockIndex",
						new StringBuilder(String.valueOf(m_nCycle)).toString());
				String volume = new StringBuilder(String
						.valueOf((m_nCycle == 8) ? record.m_nSelfMinCycle
								: (m_nCycle == 7) ? record.m_nSelfDayCycle : 0))
						.toString();
				req.SetString("Volume", volume);
				req.SetString("Direction",
						new StringBuilder(String.valueOf(m_nKLineType))
								.toString());
				req.SetString("BankDirection",
						new StringBuilder(
								String.valueOf(record.m_nKlineFuquan))
								.toString());
				req.SetString("level", "");
				req.SetString("title",
						Rc.cfg.m_bShowTouZiTong ? "1" : "0");
				req.SetString("yybcode",
						Rc.cfg.m_bShowTouZiTong ? "1" : "0");
				req.SetString("AccountIndex", record.getNewHqValue());
				req.SetString("NewMarketNo", new StringBuilder(String.valueOf(FormBase.m_byteStockType)).toString());
				TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
				TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
				TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
				TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
				TztLog.e("TechCanvas", "volume=" + volume);
				TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
				TztLog.e("TechCanvas", "BankDirection="
						+ record.m_nKlineFuquan);
				TztLog.e("TechCanvas", "Level=2");
				TztLog.e("TechCanvas", "title="
						+ (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
				TztLog.e("TechCanvas", "yybcode="
						+ (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 
	 * @Description：主力资金显示颜色
	 * @param value
	 *            资金数值
	 * @return 颜色值
	 */
	private long setZlgzColors(long value) {
		// The sign of value picks the up, down or flat color.
		return (value > 0) ? Pub.UpPriceColor : ((value < 0) ? Pub.DownPriceColor
				: Pub.PingPanColor);
	}

	/**
	 * 
	 * @Description：更新主力资金柱状图最大绝对值
	 * @param value
	 *            资金数值
	 */
	private void setZlgzMax(long value) {
		// m_nZlgzMax only ever grows.
		long tmp = Math.abs(value);
		if (m_nZlgzMax < tmp) {
			m_nZlgzMax = tmp;
		}
	}

	/**
	 * 
	 * @Description：获取唯我线
	 * @param req
	 *            请求体
	 * @return 始终返回true
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req) {
		// Decodes the Base64 Grid of a 20181 answer into m_cZFXFTechYunChouWeiWouData. Each row is
		// 34 width-4 fields, 136 bytes: date, m_lXiaQuShiXian, m_lShangQuShiXian, m_lChanKaoJia,
		// the two arrow fields, six NewPr fields, m_lNum1 to m_lNum4, then m_A1 to m_A18. The
		// reading order must match the answer's layout exactly. Rows are parsed only when the
		// structure is first created, sized by m_nAnsCount and filled for MaxCount rows. A read
		// failure keeps the rows read so far, and the method returns true in every case.
		int nStart;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		// 仅在首次创建数据结构时解析数据
		int nEnd = 0;
		byte[] grid = req.Ans.GetBytes("Grid");
		if (grid != null) {
			// A null Grid leaves nLen at -1, and nothing is parsed.
			grid = Base64.decode(grid, 0, grid.length, Base64.DEFAULT);
		}
		int nLen = (grid == null) ? (-1) : grid.length;
		int nCur = 0;
		try {
			if (nLen >= 0) {
				if (m_cZFXFTechYunChouWeiWouData == null) {
					nEnd = nMaxCount;
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(
							m_nAnsCount);
				}
				for (nStart = 0; nStart < nEnd; nStart++) {
					m_cZFXFTechYunChouWeiWouData.m_lDate[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A1[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A2[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A3[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A4[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A5[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A6[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A7[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A8[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A9[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A10[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A11[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A12[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A13[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A14[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A15[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A16[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A17[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechYunChouWeiWouData.m_A18[nStart] = req.getInt(
							grid, nCur, 4);
					nCur += 4;
				}
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	/**
	 * 
	 * @Description：获取指标
	 * @param req
	 *            请求体
	 * @return 始终返回true
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req req) {
		// Same scheme for a 20182 answer: rows of three width-4 fields (date, m_lZhuLiZhiJinXian,
		// m_lShanHuZhiJinXian), 12 bytes each. They are read into m_cZFXFTechZhiBiaoData only when
		// that structure is first created; indicator 11 copies them per displayed bar.
		int nStart;
		int nMaxCount = req.Ans.GetInt("MaxCount");
		// 仅在首次创建数据结构时解析数据
		int nEnd = 0;
		byte[] grid = req.Ans.GetBytes("Grid");
		if (grid != null) {
			grid = Base64.decode(grid, 0, grid.length, Base64.DEFAULT);
		}
		int nLen = (grid == null) ? (-1) : grid.length;
		int nCur = 0;
		try {
			if (nLen >= 0) {
				if (m_cZFXFTechZhiBiaoData == null) {
					nEnd = nMaxCount;
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(
							m_nAnsCount);
				}
				for (nStart = 0; nStart < nEnd; nStart++) {
					m_cZFXFTechZhiBiaoData.m_lDate[nStart] = req.getInt(grid,
							nCur, 4);
					nCur += 4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[nStart] = req
							.getInt(grid, nCur, 4);
					nCur += 4;
				}
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}


    /**
     * Decodes a bar answer and merges it into m_TechData; req.errorNo is used as the number of
     * rows returned, and 0 or less stops at once. It reads the header (stock name, precision,
     * scale, free float, fund figures), then the Grid of 24-byte rows. Next come the optional
     * per-row sections (settlement prices, level-2 flows, color codes), read only for the rows
     * just written, and finally the page is rebuilt. Failures are logged, and the method still
     * returns true.
     */
    private boolean getTechData2013(Req req) {
        try {
            byte[] byteTemp;
            int nTemp = 0, nTempTemp = 0;
            TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + req.errorNo);
            if (req.errorNo <= 0)
                return false;


            boolean bInsert = false;
            // Only non-timer foreground daily answers are saved locally.
            if (!req.m_bFlag && !req.IsBg && m_nCycle == 0) {
                bInsert = true;
            }

            if (bInsert) {
                setSaveReqToDB(req);
            }


            // A foreground answer to a request for older bars (paging left sets m_nStartPos past
            // the held bars) keeps the held bars, so that it is merged in front of them below.
            if (!req.IsBg && m_nStartPos == 0)
                ClearData();
            // A foreground answer with fewer rows than the range asked for is taken to mean all
            // history is now held; asking for 0..200 and getting 150 rows sets the flag.
            // CaltPageCount then counts the warm-up bars in the pages, and keyPressedStock stops
            // requesting older bars.
            if (!m_bReqAllTechs) {
                if (!req.IsBg && req.errorNo < m_nEndPos - m_nStartPos + 1)
                    m_bReqAllTechs = true;
            }

            //保存起始日期
            String temp = req.Ans.GetString("BeginDate");
            // The first and last dates of the answer are published as PARAM_DATE_BEGIN and
            // PARAM_DATE_END.
            Pub.SetParam("PARAM_DATE_BEGIN", temp);
            temp = req.Ans.GetString("EndDate");
            Pub.SetParam("PARAM_DATE_END", temp);


            int nPos = 0;
            byteTemp = req.Ans.GetBytes("BinData");
            int nRLen = byteTemp == null ? -1 : byteTemp.length;

            if (nRLen > 0) {
                // BinData starts with the stock name, up to the separator that Req.byteSplit
                // finds; the rest after the separator is Base64.
                nTemp = Req.byteSplit(byteTemp, nPos);
                //股票名称
                m_StockName = new String(byteTemp, nPos, nTemp - nPos).trim();
                nPos += nTemp + 1;

                //以下是保存股票信息头部，base64解码
                byteTemp = Base64.decode(byteTemp, nPos, byteTemp.length - nPos, Base64.DEFAULT);
                nPos = 0;
                if (byteTemp.length > nPos) {
                    //图形精度 1
                    int nPoints = req.getInt(byteTemp, nPos, 1);
                    nPos += 1;
                    // The header is used only when its precision byte is at most 4; a larger value
                    // skips the whole header.
                    if (nPoints <= 4) { //仅当值合法时才处理。
                        m_nPoints = nPoints;
                        //合约单位 1
                        m_lMultiples = req.getInt(byteTemp, nPos, 1);
                        nPos += 1;
                        // A header price value may raise m_lMaxPrice; initRect recomputes the
                        // range from the bars later.
                        long lTemp = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        if (m_lMaxPrice < lTemp) {
                            m_lMaxPrice = lTemp;
                        }
                        //废弃字段
                        req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //流通股本
                        m_lFreeVolume = req.getInt(byteTemp, nPos, 8);
                        nPos += 8;

                        // The money-fund type carries two figures after two skipped fields. The
                        // first is formatted at m_nPoints precision, the second at 2 decimals with
                        // "%".
                        if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                            //跳过两个字段
                            nPos += 4;
                            nPos += 4;
                            record.m_pStockData.setStock_wfsy(Pub.GetFormatString(req.getInt(byteTemp, nPos, 4),
                                    m_lMultiples, m_nPoints));
                            nPos += 4;

                            record.m_pStockData.setStock_7rnhsy(Pub.GetFormatString(req.getInt(byteTemp, nPos, 4),
                                    m_lMultiples, 2) + "%");
                            nPos += 4;

                        }
                        else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                            // Other fund types carry week and month change percentages, each
                            // formatted with 2 and 2 and colored by its sign, followed by two
                            // skipped fields.
                            int nWeek = req.getInt(byteTemp, nPos, 4);
                            record.m_pStockData.setStock_weekupflow(Pub.GetFormatString(nWeek, 2, 2) + "%");

                            record.m_pStockData.setColor_Stock_weekupflow(nWeek > 0 ? Pub.UpPriceColor
                                    : Pub.DownPriceColor);
                            nPos += 4;
                            int nMonth = req.getInt(byteTemp, nPos, 4);

                            record.m_pStockData.setStock_monthupflow(Pub.GetFormatString(nMonth, 2, 2) + "%");
                            record.m_pStockData.setColor_Stock_monthupflow(nMonth > 0 ? Pub.UpPriceColor
                                    : Pub.DownPriceColor);
                            nPos += 4;
                            nPos += 4;
                            nPos += 4;


                        }

                    }
                }
            }

            //以下是K线数据，base64解码
            nPos = 0;
            nTemp = -1;
            // Grid holds the bars as Base64, 24 bytes per row: date, open, high, low, close and
            // total, each of width 4.
            byteTemp = req.Ans.GetBytes("Grid");


            if (byteTemp != null) {
                byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
            }

            int nRlen = (byteTemp == null ? -1 : byteTemp.length);
            nPos = 0;
            // Without a Grid the header is kept, but the bars and the page stay as they were.
            if (nRlen < 0) {
                return true;
            }
            // With data already held, only the dates are read first, stepping 24 bytes a row, to
            // find where the answer overlaps the held bars.
            if (m_TechData != null) {
                int[] nLD = new int[req.errorNo];
                int i;
                for (i = 0; i < req.errorNo; i++) {
                    //保存日期
                    nLD[i] = req.getInt(byteTemp, nPos, 4);
                    nPos += 24;
                }

                // A foreground answer brings older bars. Rows up to the first one dated like the
                // oldest held bar are new, so errorNo is cut there, and the new rows go in front
                // at indices 0..errorNo - 1.
                if (!req.IsBg) {
                    for (i = 0; i < req.errorNo; i++) {
                        if (nLD[i] == m_TechData.m_lDate[0]) {
                            req.errorNo = i;
                            break;
                        }
                    }
                    m_nAnsCount += req.errorNo;

                    nTemp = nTempTemp = 0;
                    nTemp = req.errorNo;
                    nPos = 0;

                } else {
                    // A background answer is an update. From the row dated like the newest held
                    // bar onward, rows overwrite that bar and append after it. With 100 held bars
                    // and 5 rows matching at row 2, errorNo becomes 3, rows 2..4 are written to
                    // indices 99..101 starting at byte 48, and the count becomes 102.
                    for (i = 0; i < req.errorNo; i++) {
                        if (nLD[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1]) {
                            req.errorNo = req.errorNo - i;
                            break;
                        }
                    }
                    nTemp = m_nAnsCount - 1;
                    nTempTemp = nTemp;
                    m_nAnsCount += req.errorNo - 1;
                    nTemp = m_nAnsCount;
                    nPos = i * 24;
                }

                //往前复制
                int nFirstIndex = req.IsBg ? 0 : req.errorNo;
                // The arrays grow whenever the count passes their length. Old rows are copied to
                // index nFirstIndex: the same indices when appending, after the older rows when
                // merging them in front. Every per-row array must be carried over, or its history
                // is lost.
                if (m_TechData.m_lDate.length < m_nAnsCount) {
                    //清除已建的属性变量，由于增加了数据长度，需要重建这些属性对象。
                    m_pResultData = null;
                    // The page objects sized for the old count are dropped here; initRect creates
                    // new ones in CaltAfterGetData.
                    m_pXYPos = null;

                    TechData pTechData = m_TechData;
                    m_TechData = new TechData(m_nAnsCount);
                    int nGetingCount = pTechData.m_lDate.length;

                    //保持原来数据
                    System.arraycopy(pTechData.m_lDate, 0, m_TechData.m_lDate, nFirstIndex, nGetingCount);
                    pTechData.m_lDate = null;

                    System.arraycopy(pTechData.m_lOpenPrice, 0, m_TechData.m_lOpenPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lOpenPrice = null;

                    System.arraycopy(pTechData.m_lMaxPrice, 0, m_TechData.m_lMaxPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lMaxPrice = null;


                    System.arraycopy(pTechData.m_lMinPrice, 0, m_TechData.m_lMinPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lMinPrice = null;

                    System.arraycopy(pTechData.m_lClosePrice, 0, m_TechData.m_lClosePrice, nFirstIndex, nGetingCount);
                    pTechData.m_lClosePrice = null;

                    System.arraycopy(pTechData.m_lTotal, 0, m_TechData.m_lTotal, nFirstIndex, nGetingCount);
                    pTechData.m_lTotal = null;

                    System.arraycopy(pTechData.m_lDpcw, 0, m_TechData.m_lDpcw, nFirstIndex, nGetingCount);
                    pTechData.m_lDpcw = null;

                    System.arraycopy(pTechData.m_lSettlementPrice, 0, m_TechData.m_lSettlementPrice, nFirstIndex, nGetingCount);
                    pTechData.m_lSettlementPrice = null;

                    System.arraycopy(pTechData.m_lColors, 0, m_TechData.m_lColors, nFirstIndex, nGetingCount);
                    pTechData.m_lColors = null;

                    //主力动向
                    System.arraycopy(pTechData.m_lGzzlDh, 0, m_TechData.m_lGzzlDh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlDh = null;
                    System.arraycopy(pTechData.m_lGzzlSh, 0, m_TechData.m_lGzzlSh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlSh = null;
                    System.arraycopy(pTechData.m_lGzzlZh, 0, m_TechData.m_lGzzlZh, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZh = null;
                    System.arraycopy(pTechData.m_lGzzlZl, 0, m_TechData.m_lGzzlZl, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZl = null;
                    System.arraycopy(pTechData.m_lGzzlJz, 0, m_TechData.m_lGzzlJz, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlJz = null;
                    //颜色
                    System.arraycopy(pTechData.m_lGzzlDhColors, 0, m_TechData.m_lGzzlDhColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlDhColors = null;
                    System.arraycopy(pTechData.m_lGzzlShColors, 0, m_TechData.m_lGzzlShColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlShColors = null;
                    System.arraycopy(pTechData.m_lGzzlZhColors, 0, m_TechData.m_lGzzlZhColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZhColors = null;
                    System.arraycopy(pTechData.m_lGzzlZlColors, 0, m_TechData.m_lGzzlZlColors, nFirstIndex, nGetingCount);
                    pTechData.m_lGzzlZlColors = null;

                    //买卖点 (only page 1606 fills them; TechData leaves them null)
                    if (pTechData.m_pBS != null) {
                        m_TechData.m_pBS = new String[m_nAnsCount];
                        System.arraycopy(pTechData.m_pBS, 0, m_TechData.m_pBS, nFirstIndex, nGetingCount);
                    }
                    pTechData.m_pBS = null;


                    // After growth, the selection goes to the newest bar of the current page
                    // index: 600 bars and page 1 of 54 give 545.
                    m_nSelIndex = m_nAnsCount - (m_nPageIndex * m_nPageSize) - 1;


                }

            } else {
                // First answer: the count is the start position plus the rows received, and rows
                // are written from index 0.
                m_nAnsCount = m_nStartPos + req.errorNo;
                nTemp = req.errorNo;

                m_TechData = new TechData(m_nAnsCount);
                // Page 1606 also asks m_canvas for its data once bars exist.
                if (d.m_nPageType == 1606) {
                    m_canvas.createReq(false);
                }

            }

            // Writes rows nTempTemp..nTemp - 1 starting at byte nPos, six width-4 fields each.
            for (int i = nTempTemp; i < nTemp; i++) {
                m_TechData.m_lDate[i] = req.getInt(byteTemp, nPos, 4); //保存日期
                nPos += 4;
                m_TechData.m_lOpenPrice[i] = req.getInt(byteTemp, nPos, 4); //开
                nPos += 4;
                m_TechData.m_lMaxPrice[i] = req.getInt(byteTemp, nPos, 4); //高
                nPos += 4;
                m_TechData.m_lMinPrice[i] = req.getInt(byteTemp, nPos, 4); //低
                nPos += 4;
                m_TechData.m_lClosePrice[i] = req.getInt(byteTemp, nPos, 4); //收
                nPos += 4;
                m_TechData.m_lTotal[i] = req.getLong(byteTemp, nPos, 4); //总额
                nPos += 4;
            }

            // The remaining sections apply only when rows were written, and each one covers
            // exactly those rows.
            if (nTempTemp < nTemp) {
                // NewMarketNo is preferred; a negative value falls back to stocktype.
                m_byteStockType = req.Ans.GetInt("NewMarketNo");
                if (m_byteStockType < 0) {
                    m_byteStockType = req.Ans.GetInt("stocktype");
                }
                if (record.IsOutFundStockType(FormBase.m_byteStockType))
                    m_nKLineWidthIndex = 2;

                byteTemp = req.Ans.GetBytes("AccountList");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);

                nPos = 0;
                if (nRlen > 0) {
                    // AccountList holds one width-4 settlement price per row. CalculatRealTimeHQ
                    // uses these for the change figures when they are non-zero.
                    for (int i = nTempTemp; i < nTemp; i++) {
                        m_TechData.m_lSettlementPrice[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                    }
                }


                String level = req.Ans.GetString("level");
                byteTemp = req.Ans.GetBytes("level2bin");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);
                nPos = 0;
                boolean bLevel2 = false;

                // Level-2 flows are read only when level is "2" and the section is present. Each
                // row has four width-4 values, and each value also updates m_nZlgzMax.
                if (level != null) {
                    if (level.equals("2"))
                        bLevel2 = true;
                }
                if (bLevel2 && nRlen > 0) {
                    for (int i = nTempTemp - 1; ++i < nTemp; ) {
                        //主力动向 zl
                        m_TechData.m_lGzzlZl[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlZl[i]);
                        //主力动向 dh
                        m_TechData.m_lGzzlDh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlDh[i]);

                        //主力动向 zh
                        m_TechData.m_lGzzlZh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlZh[i]);

                        //主力动向 sh
                        m_TechData.m_lGzzlSh[i] = req.getInt(byteTemp, nPos, 4);
                        nPos += 4;
                        //极值
                        setZlgzMax(m_TechData.m_lGzzlSh[i]);

                        //主力动向均值线 zl + dh
                        m_TechData.m_lGzzlJz[i] = m_TechData.m_lGzzlZl[i] + m_TechData.m_lGzzlDh[i];

                        //计算颜色
                        m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
                        m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
                        m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
                        m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);


                    }
                }

                byteTemp = req.Ans.GetBytes("Account");
                if (byteTemp != null) {
                    byteTemp = Base64.decode(byteTemp, 0, byteTemp.length, Base64.DEFAULT);
                }
                nRlen = (byteTemp == null ? -1 : byteTemp.length);

                nPos = 0;
                // Account holds one color-code byte per row: 0 means font color, 1 the up color, 2
                // orange, and anything else the down color. Its presence enables the
                // basic-indicator mode; its absence also turns that mode's display off.
                if (nRlen > 0) {
                    m_bIsJczb = true;

                    for (int i = nTempTemp; i < nTemp; i++) {
                        long lTemp = req.getInt(byteTemp, nPos, 1);
                        nPos += 1;
                        int nColor = lTemp == 0 ? fontColor : lTemp == 1 ? Pub.UpPriceColor : lTemp == 2 ? 0xffffaa00 : Pub.DownPriceColor;
                        m_TechData.m_lColors[i] = nColor;
                    }
                } else {
                    m_bIsJczb = false;
                    m_bIsShowJczb = m_bIsJczb;
                }
                // The Dpcw mode is always off after a bar answer.
                m_bIsDpcw = false;

                int index = req.Ans.GetInt("AccountIndex");

                // An AccountIndex above 0 with record.m_bShowNewHq passes the answer on to
                // record.getLonNow.
                if (record.m_bShowNewHq && index > 0)
                    record.getLonNow(req);

            }

            CaltAfterGetData();

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));

        }
        return true;
    }

    /**
     * Rebuilds everything the draw needs after a data or layout change: axis labels, the page
     * (initRect), pane rectangles, the selection, x positions, average and indicator lines, and
     * the info row. With no bars it only lays out the panes and may set the title.
     */
    public void CaltAfterGetData() {
        if (m_nAnsCount <= 0) {
            if (record.IsOutFundStockType(FormBase.m_byteStockType))
                CalculatOutFundRect();
            else
                CalculatRect(); //界面矩形区域
            postInvalidate();
            if (record.IsCanSetTitle(d.m_nPageType, m_pReq)) {
                setTitle();
            }
            return;
        }

        //最大成交量标注
        long lTemp;
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 100;
        else
            lTemp = m_lMaxVolume;
        // Volume labels are the max, half and 0, or 100, 50 and 0 in the Dpcw mode.
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 50;
        else
            lTemp = m_lMaxVolume / 2;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        m_sLeftDataLable[7] = m_bIsShowJczb && m_bIsDpcw ? "0" : "0"; //量
        long lDeavrage = (m_lMaxPrice - m_lMinPrice) / 4; //平均剩余值
        initRect();

        //标注数据值坐标
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 100;
        else
            lTemp = m_lMaxVolume;
        m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        if (m_bIsShowJczb && m_bIsDpcw)
            lTemp = 50;
        else
            lTemp = m_lMaxVolume / 2;
        m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lTemp, 0, 2); //量
        m_sLeftDataLable[7] = m_bIsShowJczb && m_bIsDpcw ? "0" : "0"; //量
        long lDeltaPrice = m_lMaxPrice - m_lMinPrice; //价格最大差
        lDeavrage = lDeltaPrice / 4; //平均剩余值
        // Five price labels at equal steps of a quarter of the span, from the top. With min 1000
        // and max 1203 the step is 50, giving 1200, 1150, 1100, 1050 and 1000; m_lLableMaxPrice is
        // then 1200, the top of the labelled range rather than the max.
        m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + 4 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + 3 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + 2 * lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lDeavrage, m_lMultiples, m_nPoints); //价格
        m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice, m_lMultiples, m_nPoints); //价格
        m_lLableMaxPrice = m_lMinPrice + 4 * lDeavrage;
        m_lLableMinPrice = m_lMinPrice;

        if (record.IsOutFundStockType(FormBase.m_byteStockType))
            CalculatOutFundRect();
        else
            CalculatRect(); //界面矩形区域
        initRect();
        if (record.IsOutFundStockType(FormBase.m_byteStockType))
            CalculatOutFundRect();
        else
            CalculatRect(); //界面矩形区域
        //标注最新数据

        try {
            // Without the cross line, the selection follows the newest bar of the page; with it, a
            // selection that fell off the page is brought back onto it.
            if (!m_bShowLine) {
                if (m_nAnsCount < m_nPageSize)
                    m_nSelIndex = m_nAnsCount - 1;
                else
                    m_nSelIndex = m_nAnsCount - m_nPageSize * m_nPageIndex - 1;
            } else {
                if (m_nSelIndex < m_nDispStartPos) {
                    m_nSelIndex = m_nAnsCount - 1;
                } else if (m_nSelIndex > m_nDispStartPos + CaltDispLen() - 1) {
                    m_nSelIndex = m_nDispStartPos + CaltDispLen() - 1;
                }
            }

            // The bar step here is the same one getPageSize divides by, so the page fills the plot
            // width.
            CalculatXPos(m_rPrice, m_nDispStartPos, CaltDispLen(),
                    m_nKLineWidthArray[m_nKLineWidthIndex]
                            + record.Dip2Pix(1) + m_nKLineWidthIndex);

            if (!record.IsOutFundStockType(FormBase.m_byteStockType)) {
                CalculatPrice(m_TechData, m_rPrice, m_nDispStartPos, CaltDispLen(), lDeltaPrice);
                CalculatIndicate();
            } else {
                CalculatOutFundPrice(m_TechData, m_rPrice, m_nDispStartPos,
                        CaltDispLen(), lDeltaPrice, record.IsHuoBiOutFundStockType(FormBase.m_byteStockType));
                CalculatRealTimeHQ();

            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));

        }

    }


    /**
     * Returns the periods of row nIndex of record.m_nKIndicate, from column 2 up to the first "-1"
     * or the end of the row; a row ending "MACD", "12", "26", "9", "-1" gives {12, 26, 9}. An
     * index outside the table returns null.
     */
    public int[] CalculatIndicateCircles(int nIndex) {
        if (nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
            return null;
        int j;
        for (j = 2; j < record.m_nKIndicate[nIndex].length; j++) {
            if (!record.m_nKIndicate[nIndex][j].equals("-1"))
                continue;
            break;
        }
        int[] Circles = new int[j - 2];
        for (j = 2; j < Circles.length + 2; j++) {
            Circles[j - 2] = Pub.parseInt(record.m_nKIndicate[nIndex][j]);
        }
        return Circles;
    }

    public String GetCircles(int nIndex) {
        // Formats those periods as "(12,26,9)" for the info row; an empty list gives "()".
        String Str = "(";
        int[] Circles = CalculatIndicateCircles(nIndex);
        for (int j = 0; j < Circles.length; j++) {
            if (j == 0)
                Str += Circles[j];
            else
                Str += "," + Circles[j];
        }
        Str += ")";
        return Str;
    }

    /**
     * 计算一屏数据分段
     */
    private void getEveryQuJian() {
        // Sets up one date segment covering the page, and the two bottom date labels for the first
        // and last displayed bar. Labels are fitted to 8 characters: a shorter value gets one
        // leading 0 (1234567 becomes 01234567), and a longer one keeps its last 8 digits
        // (123456789012 becomes 56789012).
        if (m_TechData == null || m_TechData.m_lDate == null)
            return;


        int nLen = m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;

        m_nQuJianLen = new int[1];
        m_nQuJianLen[0] = nLen;

        m_sBottomDateLable = new String[2];
        m_sBottomDateLable[0] = "" + m_TechData.m_lDate[m_nDispStartPos];
        if (m_sBottomDateLable[0].length() < 8) {//日期最标准长度为8位，除非把数字截取
            m_sBottomDateLable[0] = "0" + m_sBottomDateLable[0];
        } else if (m_sBottomDateLable[0].length() > 8) {
            m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(m_sBottomDateLable[0].length() - 8, m_sBottomDateLable[0].length());
        }


        m_sBottomDateLable[1] = "" + m_TechData.m_lDate[m_nDispStartPos + nLen - 1];
        if (m_sBottomDateLable[1].length() < 8) {//日期最标准长度为8位，除非把数字截取
            m_sBottomDateLable[1] = "0" + m_sBottomDateLable[1];
        } else if (m_sBottomDateLable[1].length() > 8) {
            m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(m_sBottomDateLable[1].length() - 8, m_sBottomDateLable[1].length());
        }

    }

    /** 当按钮时,进行的绘制操作及响应操作. */
    @Override
    public void onbtnClicked(Button btn) {
        // Button 1119 toggles the basic-indicator mode. Turning it on sets m_nCycle to 0 and takes
        // effect only if the last answer carried color codes (m_bIsJczb);
        // setIndicateCircleFormPopWindow reloads afterwards. record.m_nKlineCaoPan mirrors the
        // result, and other buttons go to the base class.
        if (btn.m_nAcrion == 1119)//基础指标切换
        {
            m_bIsShowJczb = !m_bIsShowJczb;
            if (m_bIsShowJczb) {
                m_nCycle = 0;
                m_bIsShowJczb = m_bIsJczb;
                if (m_bIsJczb) {
                    CalculatIndicate();
                    CalculatRealTimeHQ();
                }
            }
            record.m_nKlineCaoPan = m_bIsShowJczb ? 1 : 0;
            repaint();
            return;
        }
        super.onbtnClicked(btn);
    }

    /**
     * 计算资金区域的矩形
     */
    public void CalculatOutFundRect() {
        // 上下各预留两倍字高
        int buttonHeight = getFontHeight() * 2;
        // Leaves two font heights at the top and two at the bottom: with font height 20 and body
        // height 600, the pane runs from 40 to 560. The volume rectangle is the same object as the
        // price rectangle.
        int grid_Top = buttonHeight;
        int grid_Bottom = GetBodyHeight() - buttonHeight * 2;
        int y1 = grid_Top;
        int left = getLeftWidth();
        int right = GetBodyWidth() - 1;
        int y2 = y1 + grid_Bottom;

        m_rPrice = null;
        m_rPrice = new CRect(left, y1, right, y2);
        m_rVolume = m_rPrice;
    }

    /** 计算显示长度 */
    private int CaltDispLen() {
        // Bars on screen: the page size, or all bars when there are fewer.
        if (m_nPageSize > m_nAnsCount)
            return m_nAnsCount;

        return m_nPageSize;
    }

    /** 计算分页总数 */
    private int CaltPageCount() {
        // Number of pages of history. While warm-up history is still unloaded, that many oldest
        // bars are left out and only whole pages count: 500 bars, warm-up 25 and 60 per page give
        // 475 / 60 = 7. Once all history is held, every bar counts and a partial page adds one:
        // 500 / 60 is 8 with 20 left over, so 9. The result is at least 1.
        int pageCount = 0;
        if (m_nAnsCount <= record.m_nKIndicateMaxDay) {
            pageCount = 1;
        } else {
            int count = m_nAnsCount - (m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
            pageCount = count / m_nPageSize;
            if (m_bReqAllTechs) {
                if (count % m_nPageSize > 0)
                    pageCount++;
            }
            if (pageCount < 1)
                pageCount = 1;
        }

        return pageCount;
    }

    /** 计算显示的起始点 */
    private int CaltDispStartPos() {
        // Page 0 ends at the newest bar, and each page index shifts the start back one page,
        // clamped at 0: with 500 bars and 60 per page, page 2 starts at 320.
        int pos = m_nAnsCount - m_nPageSize * (m_nPageIndex + 1); // 计算起始点
        if (pos < 0)
            pos = 0;

        return pos;
    }


	/**
	 * 计算最新走势信息，选种时更新
	 */
	private void CalculatRealTimeHQ()
	{
		// Fills m_dealinfo (labels in row 0, values in row 1) and m_infocolor for the selected
		// bar, and sets m_nSelXPos. A selection before the page is moved to its first bar. Fund
		// types show the date and one or two values; stocks show OHLC, change and percent, the
		// averages, and the current indicator in the columns set by m_nRealTimeLen. Errors are
		// logged.
		if(m_TechData == null)
			return;
		try
		{
			if (m_nSelIndex < m_nDispStartPos)
				m_nSelIndex = m_nDispStartPos;
			m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];
			// 显示场外基金实时走势信息
			if(record.IsOutFundStockType(FormBase.m_byteStockType))
			{
				if(m_dealinfo==null)
				{
					if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)){
						m_dealinfo = new String[2][3];
						m_dealinfo[0][0] = "时间";
						m_dealinfo[0][1] = "万份";
						m_dealinfo[0][2] = "七日";
						m_dealinfo[1][0] = "";
						m_dealinfo[1][1] = "";
						m_dealinfo[1][2] = "";
					}else{
						m_dealinfo = new String[2][2];
						m_dealinfo[0][0] = "时间";
						m_dealinfo[0][1] = "净值";
						m_dealinfo[1][0] = "";
						m_dealinfo[1][1] = "";
					}
					m_infocolor = new int[]{-22016, fontColor, -22016};
				}
				m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
				m_dealinfo[1][0] = "";
				m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
				if(record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)){
					m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
				}
			}
			// 显示股票期货实时走势信息
			else
			{
				long lUpPrice, lUpRange;
				// The change is taken against the previous settlement price when that array is
				// filled and the previous value is non-zero, else against the previous close.
				// lUpRange is the percentage times Pub.g_lMulti[m_lMultiples], the price scale: a
				// previous value of 1000 and a current 1050 give 5 times that factor.
				if(m_TechData.m_lSettlementPrice.length>1 && m_nSelIndex>0 && m_TechData.m_lSettlementPrice.length>m_nSelIndex && m_TechData.m_lSettlementPrice[m_nSelIndex-1] != 0)
				{
					if (m_nSelIndex >= 1)
						lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex-1];
					else
						lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					if (m_nSelIndex >= 1)
						lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex-1])*100*Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex-1];
					else
						lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				else if (m_TechData.m_lClosePrice.length>1 && m_nSelIndex>0 && m_TechData.m_lClosePrice[m_nSelIndex-1] != 0)
				{
					if (m_nSelIndex >= 1)
						lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex-1];
					else
						lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					if (m_nSelIndex >= 1)
						lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex-1])*100*Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex-1];
					else
						lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				else
				{
					// -1000 times the scale factor marks a value that cannot be computed; it shows
					// as "-.-".
					lUpPrice = (-1000 * Pub.g_lMulti[m_lMultiples]);
					lUpRange = (-1000 * Pub.g_lMulti[m_lMultiples]);
				}
				
				long tmpYesClosePrice;
				// The reference for the colors is the previous bar's close, or the bar's own close
				// at index 0.
				if(m_TechData.m_lClosePrice.length == 1 || m_nSelIndex==0) 
					tmpYesClosePrice=m_TechData.m_lClosePrice[m_nSelIndex];
				else
					tmpYesClosePrice=m_TechData.m_lClosePrice[m_nSelIndex-1];
	
				if(m_dealinfo==null)
				{
					m_dealinfo = new String[2][14];
					m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
					m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
					m_infocolor = new int[14];
				}
				
				m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";

				// Dates are fitted to 8 characters, as in getEveryQuJian.
				if(m_dealinfo[1][0].length()<8){ //日期不足8位时前面补0
					m_dealinfo[1][0]="0"+m_dealinfo[1][0];
				}else if(m_dealinfo[1][0].length()>8){ //日期超过8位时取后8位
					m_dealinfo[1][0]=m_dealinfo[1][0].substring(m_dealinfo[1][0].length()-8, m_dealinfo[1][0].length());
				}
				
				m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
				m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
				
				m_dealinfo[1][5] = lUpPrice>-1000*Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpPrice, m_lMultiples, m_nPoints) : "-.-";
				m_dealinfo[1][6] = lUpRange>-1000*Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpRange, m_lMultiples, m_nPoints) + "%" : "-.-%";
				
				m_infocolor[0] = fontColor;
				m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[5] = lUpRange>0 ? Pub.UpPriceColor : Pub.DownPriceColor;
				m_infocolor[6] = lUpRange>0 ? Pub.UpPriceColor : Pub.DownPriceColor;
				// 均线参数
				m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ? record.m_nKIndicate[2][2] : "";
				// Each average label and value appears only once enough bars precede the
				// selection; for a period of 20, that is from index 19 on. Values come from the
				// page's m_pAvg arrays at m_nSelIndex - m_nDispStartPos.
				m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1 ? record.m_nKIndicate[2][3] : "";
				m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1 ? record.m_nKIndicate[2][4] : "";
				// The fourth average is labelled only when row 2 has a fourth period column.
				if(record.m_nKIndicate[2].length > 5)
					m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5])-1 ? record.m_nKIndicate[2][5] : "";
				m_dealinfo[1][m_nRealTimeLen[0]] = m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+1] = m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+2] = m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ? "" : Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
				m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
				m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
				m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
				m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
				
				// 指标
				if(record.m_bZFXFYunChouWeiWou==1){
					// With the ZFXF overlay, the average columns show the ZFXF trend lines and
					// m_lChanKaoJia instead, gated by the same periods.
					m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][2])-1 ? "下趋" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+1] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][3])-1 ? "上趋" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+2] = m_nSelIndex>=Pub.parseInt(record.m_nKIndicate[2][4])-1 ? "参考介入" : "";
					m_dealinfo[0][m_nRealTimeLen[0]+3] = "";
					
					m_dealinfo[1][m_nRealTimeLen[0]] = m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+1] = m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+2] = m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? "" : Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex-m_nDispStartPos], m_lMultiples, m_nPoints);
					m_dealinfo[1][m_nRealTimeLen[0]+3] = m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ? "" : "";
					
					m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
					m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
					m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
					m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;
				}
				String str;
				// The indicator columns start after the averages: 7 + 4 = 11 for stocks, using
				// columns 11, 12 and 13.
				int Index = m_nRealTimeLen[0] + m_nRealTimeLen[1];
				m_dealinfo[0][Index]="";
				m_dealinfo[0][Index+1]="";
				m_dealinfo[0][Index+2]="";
				m_dealinfo[1][Index]="";
				// The Dpcw mode shows the percentage of the selected bar in place of an indicator.
				if(m_bIsShowJczb&&m_bIsDpcw)
				{
					m_dealinfo[0][Index] = " ";
					m_dealinfo[1][Index] = m_TechData.m_lDpcw[m_nSelIndex]+"%";
					m_infocolor[Index+1]=m_infocolor[Index]=fontColor;
				}
				else
					switch( m_nIndicate )   
	    			{
					case 3:
					{
						// Volume: the row 3 name labels the bar's volume, colored by the close
						// against the reference close. Each average label needs as many bars as
						// its period.
						str = m_nSelIndex >= 0 ? record.m_nKIndicate[m_nIndicate][1] : "";
						m_dealinfo[0][Index] = str;
						if(!m_dealinfo[0][Index].equals(""))
						{
							m_dealinfo[1][Index] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index] = (m_TechData.m_lClosePrice[m_nSelIndex]>=tmpYesClosePrice ? m_nUpPriceColor : m_nDownPriceColor);
						}
						
							
						str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? record.m_nKIndicate[m_nIndicate][2] : "";
						m_dealinfo[0][Index+1] = str;
						if(!m_dealinfo[0][Index+1].equals(""))
						{
							m_dealinfo[1][Index+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index+1] = m_nPurpleColor;
						}	
						str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? record.m_nKIndicate[m_nIndicate][3] : "";
						m_dealinfo[0][Index+2] = str;
						if(!m_dealinfo[0][Index+2].equals(""))
						{
							m_dealinfo[1][Index+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], 0, 2);
							m_infocolor[Index+2] = m_nYellowColor;
						}
						
						
					}
						break;
					case 4:
						{
							// MACD shows the histogram in the first column, DIF from m_iLine3 and
							// DEA from m_iLine2, matching how CalculatMACD fills the lines.
							str = "MACD" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1)
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = ((m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos])>=0 ? Pub.UpPriceColor : m_nDownPriceColor);
							}
								
							str = m_nSelIndex >= 1 ? "DIF" : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
							str = m_nSelIndex >= 1 ? "DEA" : "";
							m_dealinfo[0][Index+2] = str;
							if(!m_dealinfo[0][Index+2].equals(""))
							{
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+2] = m_nYellowColor;
							}	
							
							
						}
						break;
					case 5:
						{
							
							// KDJ, RSI, WR and PSY values are multiplied by 100 before formatting,
							// matching the labels CreateDataImage gives these cases.
							str = "KDJ" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1)
							{
								m_dealinfo[0][Index]+=" K";
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
							str = m_nSelIndex >= 1 ? "D" : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
							str = m_nSelIndex >= 1 ? "J" : "";
							m_dealinfo[0][Index+2] = str;
							if(!m_dealinfo[0][Index+2].equals(""))
							{
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+2] = m_nBlueColor;
							}	
					
						}
						break;
					case 6:
						{	
							
							str = "RSI" + GetCircles(m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
							{
								m_dealinfo[0][Index]+=" RSI"+record.m_nKIndicate[m_nIndicate][2];
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
							str = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
							m_dealinfo[0][Index+1] = str;
							if(!m_dealinfo[0][Index+1].equals(""))
							{
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
							}	
				
					
						}
						break;
					case 7:
						{
							str = "WR" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 8:
						{
							str = "PSY" + GetCircles( m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= 1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos]*100, m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 9:
						{
							str = "BOLL" + GetCircles( m_nIndicate);
							// BOLL shows the MID label from one bar before the period completes,
							// but the values, with UP and LOW, only from the period itself on.
							m_dealinfo[0][Index] = str + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? " MID" : "" );
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
								m_dealinfo[0][Index+1] = "UP";
								m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+1] = m_nPurpleColor;
								m_dealinfo[0][Index+2] = "LOW";
								m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index+2] = m_nGreenColor;
							}
								
						}
						break;
					case 10:
						{
							str = "CCI" +  GetCircles(m_nIndicate);
							m_dealinfo[0][Index] = str;
							if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 )
							{
								m_dealinfo[1][Index] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
								m_infocolor[Index] = m_nYellowColor;
							}
								
						}
						break;
					case 11:
					{
						// Indicator 11 shows the two lines copied from m_cZFXFTechZhiBiaoData.
						str = "资金指数";
						m_dealinfo[0][Index] = str;
						
						m_infocolor[Index] = m_nWhiteColor;
						
						str = m_nSelIndex >= 1 ? "主力" : "";
						m_dealinfo[0][Index+1] = str;
						if(!m_dealinfo[0][Index+1].equals(""))
						{
							m_dealinfo[1][Index+1] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
							m_infocolor[Index+1] = m_nUpPriceColor;
						}	
						String tmp = m_nSelIndex >= 1 ? "散户" : "";
						m_dealinfo[0][Index+2] = tmp;
						if(!m_dealinfo[0][Index+2].equals(""))
						{
							m_dealinfo[1][Index+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex-m_nDispStartPos], m_lMultiples, 2);
							m_infocolor[Index+2] = m_nGreenColor;
						}	
					}
						break;
	    			}	
			
			}
		}
		catch (Exception e) {        	
			TztLog.e("error",TztLog.getStackTraceString(e));

		}
	
	}
	
	public void CalculatXPos(CRect rRect,int nStart,int nLen,int nPointDivCount)//计算X坐标	
	{
		// The x of displayed bar j is left + j * nPointDivCount, where left is the rectangle's
		// left plus half a step plus 1. Left 60 with step 12 gives 67, 79, 91 and so on.
		int left = rRect.left;
		left += (nPointDivCount == 1? 0: (nPointDivCount/2)) + 1;
		for (int i = nStart,j=0;i < nStart+nLen;i++)
		{
			//Shorten deal with the first data problem
			if (i == nStart)
				m_pXYPos.m_x[j] = left;
			else
				m_pXYPos.m_x[j] = m_pXYPos.m_x[j-1] + nPointDivCount;
			j++;
		}
	}
	
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算上下趋势线坐标
	{
		// Maps both trend lines of every displayed row to y with the same scaled formula as the
		// candles; lMaxDelta is the page's price span.
		int tmpMultiples,vDiv;
		int top,y,tmp;
		if (lMaxDelta == 0 || lData == null ||
			m_cZFXFResultData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		y = top + rRect.Height();
		for (int i = 0;i < lData.m_lShangQuShiXian.length;i++)
		{
			tmp = (int)(y - vDiv * (lData.m_lShangQuShiXian[i]-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			lData.m_lShangQuShiXianPosY[i] = tmp;	
			tmp = (int)(y - vDiv * (lData.m_lXiaQuShiXian[i]-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			lData.m_lXiaQuShiXianPosY[i] = tmp;	
		}
	}	
	
	//计算净流入和净流出坐标
	private void CalculatOutFundPrice(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta,boolean bHuoBi)//计算两条均线坐标
	{
		// For fund types, stores the close and m_lTotal of each displayed bar in m_pAvg5 and
		// m_pAvg10, and their y positions in m_ypAvg5 and m_ypAvg10. CreateDataImage draws these
		// as the fund lines.
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int tmp2 = 0;
		int i,j;
		long avg,avg2;
		if (lMaxDelta == 0 || lData == null)
			return;
					
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		y = top + rRect.Height();
		for (i = nStart,j=0;i < nStart+nLen;i++)
		{
				avg = lData.m_lClosePrice[i];
				avg2 = lData.m_lTotal[i];
			
			if (avg > m_lMinPrice || avg < m_lMaxPrice)
			{
				tmp = (int)(y - vDiv * (avg-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
				tmp2 = (int)(y - vDiv * (avg2-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
			}
			else
			{
				// tmp2 keeps the previous value here
				tmp = 0;
			}
			
			m_pResultData.m_pAvg5[j] = avg;
			m_pResultData.m_pAvg10[j] = avg2;
			
			m_pXYPos.m_ypAvg5[j] = tmp;
			m_pXYPos.m_ypAvg10[j] = tmp2;
			
			j++;
		}
	}
	
	private void CalculatPrice(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算均线价格	(收盘价)
	{
		// Computes up to four moving averages of the close, from the periods in row 2 of
		// record.m_nKIndicate in order, into the m_pAvg5, 10, 20 and 30 slots with their y
		// positions. Each is a running sum that starts nDay - 1 bars before the page, or at bar 0,
		// so the first displayed bar already has a full window.
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int i,j,nDay,k;
		long sum,avg;
		int nType;
		
		int nBegin=nStart;
		int nCount=0;
		if (lMaxDelta == 0 || lData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		
		nType = 0;
		y = top + rRect.Height();
		for (j = 2;j <= record.m_nKIndicate[2].length-1;j++)
		{
			if (!record.m_nKIndicate[2][j].equals("-1"))
			{
				nBegin=nStart;
				nDay = Pub.parseInt(record.m_nKIndicate[2][j]);
				// A period below 1 is skipped without using a slot.
				if (nDay < 1)
					continue;
				if (nBegin-nDay >= 0)
					nBegin-=nDay-1;
				else
					nBegin=0;
				sum = 0;
				nCount=0;
				k = 0;
				for (i = nBegin;i < nStart+nLen;i++)
				{
					nCount++;
					sum += lData.m_lClosePrice[i];
					// The first average comes at the nDay-th bar of the window; each later step
					// adds the new close and drops the one nDay bars back.
					if (nCount == nDay)//如果满nDay个索引值，计算。
					{
						avg=sum/nDay;
					}
					else if (nCount>nDay)
					{
						sum -= lData.m_lClosePrice[i-nDay];
						avg=sum/nDay;
					}
					else
					{
						// Near the start of history, bars on the page that cannot have a full
						// window still advance k, so the output stays aligned with the display.
						// Start 2 and period 5 put the first average, bar 4, at k = 2; the skipped
						// slots stay 0 and are not drawn.
						if (i + nStart < nDay - 1)
							k++;
						continue;
					}
					
					if (avg > m_lMinPrice || avg < m_lMaxPrice)
						tmp = (int)(y - vDiv * (avg-m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
					else
						tmp = 0;
					// A point outside the price pane becomes 0, so DrawPrice leaves that segment
					// out.
					if (tmp < rRect.top)
						tmp = 0;
					else if( tmp > rRect.bottom)
						tmp = 0;
					switch (nType)
					{
					case 0:
						m_pResultData.m_pAvg5[k] = avg;
						m_pXYPos.m_ypAvg5[k] = tmp;
						break;
					case 1:
						m_pResultData.m_pAvg10[k] = avg;
						m_pXYPos.m_ypAvg10[k] = tmp;
						break;
					case 2:
						m_pResultData.m_pAvg20[k] = avg;
						m_pXYPos.m_ypAvg20[k] = tmp;
						break;
					case 3:
						m_pResultData.m_pAvg30[k] = avg;
						m_pXYPos.m_ypAvg30[k] = tmp;
						break;
					default:
						break;
					}
					k++;
				}
				nType ++;
			}
		}
	}
	
	private void CalculatVolume(TechData lData,CRect rRect,int nStart,int nLen,long lMaxDelta)//计算成交量坐标
	{
		// Maps each displayed bar's total to a y above a zero baseline. It then averages the total
		// over the periods in columns 2 to 4 of row 3, with the same running sum and k alignment
		// as CalculatPrice. The first period goes to m_iLine2, the second to m_iLine3.
		int tmpMultiples,vDiv;
		int top,y,tmp;
		int i,j;
		int nType;
		
		if (lMaxDelta == 0 || lData == null)
			return;
		
		tmpMultiples = CalculatVerPlus(rRect.Height(),lMaxDelta);
		tmpMultiples += m_lMultiples;
		vDiv = (int)(rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
		top = rRect.top;
		
		y = top + rRect.Height();
		nType = 0;
		
		//Volume
		for (i = nStart,j=0;i < nStart+nLen;i++)
		{	
			m_pResultData.m_iLine1[j] = lData.m_lTotal[i];
			m_pXYPos.m_yiLine1[j] = (int)(y - vDiv * (lData.m_lTotal[i]) / Pub.g_lMulti[tmpMultiples]);
			j++;
		}
		nType ++;
		
		//Volume MA
		int nDay;
		long sum,avg;
		int nBegin,nCount,k;
		for (j = 2;j <= 4;j++)
		{
			if (!record.m_nKIndicate[3][j].equals("-1"))
			{
				nBegin=nStart;
				nDay = Pub.parseInt(record.m_nKIndicate[3][j]);
				if (nBegin-nDay >= 0)
					nBegin-=nDay-1;
				else
					nBegin=0;
				sum = 0;
				nCount=0;
				k = 0;
				for (i = nBegin;i < nStart+nLen;i++)
				{
					nCount++;
					sum += lData.m_lTotal[i];
					// nDay > 0 guards the division, so a period that is not positive never
					// produces a value.
					if (nCount == nDay && nDay>0)//如果满nDay个索引值，计算。
					{
						avg=sum/nDay;
					}
					else if (nCount > nDay && nDay>0)
					{
						sum -= lData.m_lTotal[i-nDay];
						avg=sum/nDay;
					}
					else
					{
						if (i + nStart < nDay - 1)
							k++;
						continue;
					}

						tmp = (int)(y - vDiv * (avg) / Pub.g_lMulti[tmpMultiples]);
					switch (nType)
					{
					case 1:
						m_pResultData.m_iLine2[k] = avg;
						m_pXYPos.m_yiLine2[k] = tmp;
						break;
					case 2:
						m_pResultData.m_iLine3[k] = avg;
						m_pXYPos.m_yiLine3[k] = tmp;
						break;
					default:
						break;
					}
					k++;
				}
				nType ++;
			}
		}
	}
	
	/**
	 * One integer exponential-average step, (2x + (n - 1)y) / (n + 1): x 110, n 12 and previous
	 * 100 give 1320 / 13 = 101, truncated.
	 */
	private final long EMA(long x,long n,long y)
	{
		return (2*x+(n-1)*y)/(n+1);
	}
	
	private void CalculatMACD(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		// Runs MACD over all bars from 0 so the averages are settled by the page start. AX and BX
		// are EMAs of the close for the first two periods and CX the EMA of their difference for
		// the third, all seeded from the first bar's own values. From bar nStart, DIF goes to
		// m_iLine3, DEA to m_iLine2, and the histogram 2 * (DIF - DEA) to m_iLine1. Exactly three
		// periods are required.
		int i;
		if (lData == null)
			return;
		
		if (nCircles == null || nCircles.length != 3)
			return;
		
		long AX = 0,BX = 0,CX = 0;
		int nIndex = 0;
		
		for (i = 0;i < m_nAnsCount;i++)
		{
			if (i > 0)
			{
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],AX);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],BX);
				CX = EMA(AX - BX,nCircles[2],CX);
			}
			else	//Init
			{
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],lData.m_lClosePrice[i]);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],lData.m_lClosePrice[i]);
				CX = EMA(AX - BX,nCircles[2],(AX - BX));
			}
			
			if (i >= nStart)
			{
				m_pResultData.m_iLine3[nIndex] = (AX - BX);
				m_pResultData.m_iLine2[nIndex] = (CX);
				m_pResultData.m_iLine1[nIndex] = (2 * (m_pResultData.m_iLine3[nIndex] - m_pResultData.m_iLine2[nIndex]));
				
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	/**
	 * One weighted step, (m x + (n - m) y) / n: x 80, n 3, m 1 and previous 50 give 180 / 3 = 60.
	 */
	private final long SMA(long x,long n,long m,long y)
	{
		return (m*x+(n-m)*y)/n;
	}
	private void CalculatKDJ(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		// KDJ from bar 0. RSV is where the close sits in the high-low range of the last
		// nCircles[0] bars (fewer at the start), scaled so the full range is
		// Pub.g_lMulti[m_lMultiples]; high 120, low 100 and close 115 give 0.75 of it, and a flat
		// range gives 0. K smooths RSV over nCircles[1] and D smooths K over nCircles[2], both
		// starting at 0, with J = 3K - 2D. Values are stored from bar nStart.
		int i;
		long lRSV = 0;
		long lLine1 = 0;
		long lLine2 = 0;
		long lLine3 = 0;
		if (lData == null)
			return;
		
		int nIndex = 0;
		int j = 0;
		long lMax=0,lMin=0;
		for (i = 0;i < m_nAnsCount;i++)
		{	
			
			if (i == 0)
			{
				if (lData.m_lMaxPrice[i] == lData.m_lMinPrice[i])
					lRSV = 0;
				else
					lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i]) * Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			else if (i <= nCircles[0]-1)
			{
				for (j=0;j<=i;j++)
				{
					if (j == 0)
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else
					{
						if (lMax < lData.m_lMaxPrice[j])
							lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j])
							lMin = lData.m_lMinPrice[j];
					}
				}
				if (lMax == lMin)
					lRSV = 0;
				else
					lRSV = (lData.m_lClosePrice[i]-lMin) * Pub.g_lMulti[m_lMultiples] / (lMax-lMin);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			else
			{
				for (j=i+1-nCircles[0];j<=i;j++)
				{
					if (j == i+1-nCircles[0])
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else
					{
						if (lMax < lData.m_lMaxPrice[j])
							lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j])
							lMin = lData.m_lMinPrice[j];
					}
				}
				if (lMax == lMin)
					lRSV = 0;
				else
					lRSV = (lData.m_lClosePrice[i]-lMin) * Pub.g_lMulti[m_lMultiples] / (lMax-lMin);
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = (3*lLine1-2*lLine2);
			}
			if (i >= nStart)
			{				
				m_pResultData.m_iLine1[nIndex] = (lLine1);
				m_pResultData.m_iLine2[nIndex] = (lLine2);
				m_pResultData.m_iLine3[nIndex] = (lLine3);
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	private void CalculatRSI(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		// Two RSI lines, for the periods nCircles[0] and nCircles[1]. Up to the period, up and
		// down moves are summed and the line is 0; at the period the ratio up / (up + down) is
		// taken. After that each average becomes (n - 1) * previous + move, divided by n, with
		// moves times 10 for precision. The result is rounded as (nMultiples * up / (up + down) +
		// 5) / 10, so nMultiples 1000 with up 30 and down 10 gives 75. Bars before nStart land in
		// slot 0 and are overwritten.
		if (lData == null)
			return ;
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples+1];
		
		int i;
		int nIndex = 0;
		long upsum1,downsum1,upsum2,downsum2;
		long AX1,BX1,AX2,BX2;
		upsum1=downsum1=upsum2=downsum2=0;
		AX1=BX1=AX2=BX2=0;
		
		for (i = 0;i < m_nAnsCount;i++)
		{
			if (i == 0)
			{
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;
			}
			else
			{
				if (i < nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum1+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum1+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine1[nIndex] = 0;
				}
				else if (i == nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum1+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum1+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					AX1=10*upsum1/nCircles[0];
					BX1=10*downsum1/nCircles[0];
					if (AX1+BX1==0)
					{
						m_pResultData.m_iLine1[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine1[nIndex]=(nMultiples*upsum1/(upsum1+downsum1)+5)/10;
					}
				}
				else
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						AX1=(nCircles[0]-1)*AX1+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
						BX1=(nCircles[0]-1)*BX1;
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						AX1=(nCircles[0]-1)*AX1;
						BX1=(nCircles[0]-1)*BX1+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
					}
					else
					{
						AX1=(nCircles[0]-1)*AX1;
						BX1=(nCircles[0]-1)*BX1;
					}
					AX1/=nCircles[0];
					BX1/=nCircles[0];
					if (AX1+BX1==0)
					{
						m_pResultData.m_iLine1[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine1[nIndex]=(nMultiples*AX1/(AX1+BX1)+5)/10;
					}
				}
				
				if (i < nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum2+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum2+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					m_pResultData.m_iLine2[nIndex] = 0;
				}
				else if (i == nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						upsum2+=lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						downsum2+=lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					}
					AX2=10*upsum2/nCircles[1];
					BX2=10*downsum2/nCircles[1];
					if (AX2+BX2==0)
					{
						m_pResultData.m_iLine2[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine2[nIndex]=(nMultiples*upsum2/(upsum2+downsum2)+5)/10;
					}
				}
				else
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
					{
						AX2=(nCircles[1]-1)*AX2+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
						BX2=(nCircles[1]-1)*BX2;
					}
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
					{
						AX2=(nCircles[1]-1)*AX2;
						BX2=(nCircles[1]-1)*BX2+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
					}
					else
					{
						AX2=(nCircles[1]-1)*AX2;
						BX2=(nCircles[1]-1)*BX2;
					}
					AX2/=nCircles[1];
					BX2/=nCircles[1];
					if (AX2+BX2==0)
					{
						m_pResultData.m_iLine2[nIndex]=0;
					}
					else
					{
						m_pResultData.m_iLine2[nIndex]=(nMultiples*AX2/(AX2+BX2)+5)/10;
					}
				}
			}
			if (i >= nStart)
			{
				nIndex++;
				if (nIndex >= nLen)
					break;
			}
		}
	}
	
	private void CalculatWR(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		// Williams %R for each bar with a full window of nCircles[0] bars: (highest - close) * 100
		// / (highest - lowest), or 0 for a flat window; high 120, low 100 and close 105 give 75.
		// Displayed values are multiplied by Pub.g_lMulti[m_lMultiples - 2], so m_lMultiples must
		// be at least 2. Only the first period is used.
		int j;
		int i;
		int nIndex = 0;
		long lMax=0,lMin=0;
		
		if (lData == null || m_lMultiples < 2 || lData == null)
			return;
		
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];

		for (j=0;j<1;j++)
		{
			//WR
			if (nCircles[j]<=0)
			{
				for(i = 0;i < m_nAnsCount;i++)
					m_pResultData.m_iLine1[nIndex] = 0;
			}
			else
			{
				for(i = 0;i < m_nAnsCount;i++)
				{
					if (i >= nCircles[j]-1)
					{
						for (int k=i+1-nCircles[j];k<=i;k++)
						{
							if (k == i+1-nCircles[j])
							{
								lMax = lData.m_lMaxPrice[k];
								lMin = lData.m_lMinPrice[k];
							}
							else
							{
								if (lMax < lData.m_lMaxPrice[k])
									lMax = lData.m_lMaxPrice[k];
								if (lMin > lData.m_lMinPrice[k])
									lMin = lData.m_lMinPrice[k];
							}
						}
						if (lMax == lMin)
							m_pResultData.m_iLine1[nIndex] = 0;
						else
							m_pResultData.m_iLine1[nIndex] = ((lMax-lData.m_lClosePrice[i])*100/(lMax-lMin));
					}
					else
						m_pResultData.m_iLine1[nIndex] = 0;
					if (i >= nStart)
					{
						m_pResultData.m_iLine1[nIndex] = (m_pResultData.m_iLine1[nIndex]*nMultiples);
						nIndex++;
						if (nIndex >= nLen)
							break;
					}
				}
			}
		}
	}
	
	private void CalculatPSY(TechData lData,int nStart,int nLen,int[] nCircles)
	{
		// PSY is the share of up closes over the window, times nMultiples: 5 up closes in 12 bars
		// give nMultiples * 5 / 12. Windows start nCircles[0] - 1 bars before the page. Near the
		// start of history, shorter windows divide by the bars available. Output stops at the line
		// length.
		if (lData == null)
			return ;
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples];
		int nDays = nCircles[0]-1;
		int j,m;
		int nIndex = 0;
		int nBegin=nStart-nDays;
		m = 0;
		while (m < nDays+nLen && m < m_nAnsCount && nIndex < m_pResultData.m_iLine1.length)
		{
			int totalUP=0;
			if (m >= nDays)
			{
				for (j=m-nDays;j<=m;j++)
				{	
					if (nBegin+j>0 && nBegin+j<lData.m_lClosePrice.length)
					{
						if (lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1])
							totalUP++;
					}
				}
				m_pResultData.m_iLine1[nIndex] = (nMultiples*totalUP/nCircles[0]);
				nIndex++;
			}
			else
			{
				if (nBegin+m<0)//判断是不是小于0的
				{
					if (m==0)
					{
						totalUP++;
					}
					for (j=1;j<=m;j++)
					{
						if (j<lData.m_lClosePrice.length)
						{
							if (lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1])
								totalUP++;
						}
					}	
					m_pResultData.m_iLine1[nIndex] = nMultiples*totalUP/(m+1);
					nIndex++;
					
				}
			}
			m++;
		}
	}

	// 布林指标
	private void CalculatBOLL(TechData lData, int nStart, int nLen, int[] nCircles) {
		// Bollinger bands for the page. MID is the nCircles[0]-bar mean close, and the deviation
		// is the square root of the mean squared distance from it; UP = MID + nCircles[1] *
		// deviation and LOW = MID - nCircles[1] * deviation. Mean 1000, deviation 15 and width 2
		// give 1030 and 970. Bars outside the data add nothing, but the divisor stays nCircles[0].
		// Slot 0 takes zeros until the first full window overwrites it.
		if (lData == null) {
			return;
		}
		int nCurrentIndex = 0;
		int nDays = nCircles[0] - 1;
		// 第一个参与计算的收盘价下标
		int nBegin = nStart - nDays;
		for (int nDayCount = 0; (nDayCount < nDays + nLen) && (nDayCount < m_nAnsCount); nDayCount++) {
			if (nDayCount >= nCircles[0] - 1) {
				long lTotalPrice = 0;
				for (int j = nDayCount - nDays; j <= nDayCount; j++) {
					if ((nBegin + j >= 0) && ((nBegin + j) < lData.m_lClosePrice.length))
						lTotalPrice += lData.m_lClosePrice[nBegin + j];
				}
				m_pResultData.m_iLine1[nCurrentIndex] = lTotalPrice / nCircles[0];

				long lTotalValue = 0;
				for (int j = nDayCount - nDays; j <= nDayCount; j++) {
					if ((nBegin + j >= 0) && ((nBegin + j) < lData.m_lClosePrice.length))
						lTotalValue += (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nCurrentIndex])
								* (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nCurrentIndex]);
				}
				lTotalValue = (long) Math.sqrt(lTotalValue / nCircles[0]);

				m_pResultData.m_iLine2[nCurrentIndex] = m_pResultData.m_iLine1[nCurrentIndex] + nCircles[1] * lTotalValue;
				m_pResultData.m_iLine3[nCurrentIndex] = m_pResultData.m_iLine1[nCurrentIndex] - nCircles[1] * lTotalValue;
				nCurrentIndex++;
			} else {
				m_pResultData.m_iLine1[nCurrentIndex] = 0;
				m_pResultData.m_iLine2[nCurrentIndex] = 0;
				m_pResultData.m_iLine3[nCurrentIndex] = 0;
			}
		}
	}

	// 顺势指标
	public void CalculatCCI(TechData lData, int nStart, int nLen, int[] nCircles) {
		// CCI for each displayed bar with a full window. The typical price is (close + open + high
		// + low) / 4, and D is the mean absolute distance from the window mean. The result is
		// (typical - mean) * 1000 / (15 * D), which is dividing by 0.015 * D, scaled by
		// Pub.g_lMulti[m_lMultiples]. Bars without a full window, or with D 0, get 0, and a null
		// field array ends the loop quietly.
		if (lData == null) {
			return;
		}
		int nCurrentIndex = 0;
		int i = nStart;
		try {
			for (; (i < nStart + nLen) && (i < m_nAnsCount); i++) {
				if (i >= nCircles[0] - 1) {
					long lPriceTotal = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						lPriceTotal += (lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
					}
					long lAveragePrice = lPriceTotal / nCircles[0];
					// b.总平均离差
					long D = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						D += Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[j] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4
								- lAveragePrice);
					}
					D = D / nCircles[0];
					if (D > 0) {
						m_pResultData.m_iLine1[nCurrentIndex] = (int) ((((double) lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i])
								/ 4 - lAveragePrice)
								* 1000 * Pub.g_lMulti[m_lMultiples] / (15 * D));
					} else {
						m_pResultData.m_iLine1[nCurrentIndex] = 0;
					}
					nCurrentIndex++;
				} else {
					m_pResultData.m_iLine1[nCurrentIndex] = 0;
					nCurrentIndex++;
				}
			}
		} catch (NullPointerException e) {

		}
	}

	// 资金指标
	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, int[] nCircles) {
		// Copies the two indicator-11 lines for the displayed bars, stopping after nLen values or
		// at the end of the data; a row that fails is skipped.
		if (lData == null) {
			return;
		}

		int nCurrentIndex = 0;
		for (int i = 0; i < m_nAnsCount; i++) {
			try {
				// Output begins at bar nStart.
				if (i < nStart || i >= lData.m_lZhuLiZhiJinXian.length) {
					continue;
				}
				m_pResultData.m_iLine1[nCurrentIndex] = lData.m_lZhuLiZhiJinXian[i];
				m_pResultData.m_iLine2[nCurrentIndex] = lData.m_lShanHuZhiJinXian[i];
				nCurrentIndex++;

				if (nCurrentIndex >= nLen) {
					break;
				}
			} catch (Exception e) {

			}
		}
	}
}
