/*
 * Drives four capital-flow screens for the current stock, chosen by page type 1996 to 1999.
 * createReq maps the page type to an action from 44330 to 44333, and setData fills that request.
 * getData parses the answer grid into d.m_pDwRect and records its column indexes in the m_i*Index
 * fields; for actions 44332 and 44333 the after-data step also rebuilds a header-plus-list layout.
 * onDraw uses the same page type to pick a chart routine that reads d.m_pDwRect and those index
 * fields. The index fields are shared between parsing, drawing and the list layout, and some
 * fallback branches overwrite them with fixed column numbers.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tzt_Gtja_L2HQCanvas extends TableL2HQCanvas{

	/**
	 * Container rebuilt by ChuLiGtjaLayout on each call: cleared, then given a header row and a
	 * ListView, in that vertical order.
	 */
	public LinearLayout m_lGtjaLinearLayout=new LinearLayout(getContext());
	/**
	 * Column indexes into the rows of d.m_pDwRect. The parsers set them from answer fields, with
	 * -1 when a field is absent. Some draw and layout branches overwrite them with the column
	 * numbers of their own placeholder rows.
	 */
	private int m_iTimeIndex;
	private int m_iBuyIndex;
	private int m_iSellIndex;
	private int m_iStockCodeIndex;
	private int m_iDateIndex;
	private int m_iPriceIndex;
	private int m_iDirectionIndex;
	private int m_iCaptionIndex;
	private int m_iFlagIndex;
	/**
	 * One map per data row, keyed by the text view names that zhengLiXmlXianShi fills.
	 * ChuLiGtjaLayout replaces it with a new list each time, and the adapter reads its size as the
	 * row count.
	 */
	private List<Map<String, Object>> m_lListData;
	/**
	 * Starts the refresh timer only when none is running and Rc allows refreshing for this page
	 * type. The interval comes from record.m_nHQRefreshTime.
	 */
	public tzt_Gtja_L2HQCanvas(Activity pActivity, View pView, int nPageType,
			CRect pRect) {
		super(pActivity, pView, nPageType, pRect);
		if (RefreshTimer == null&& Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
	}
	
	/**
	 * Sends nothing while the login popup is shown. When the stored code is empty or differs from
	 * FormBase.m_StockCode, it adopts the new code and refreshes stock info instead of sending. So
	 * after a stock change the data request goes out on a later call, once the codes match.
	 */
	@Override
	public void createReq(boolean bBG) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, bBG,record.getViewGroup(m_pView)))
			return ;
		if(Pub.IsStringEmpty(m_CurrStockCode)
				||!(m_CurrStockCode.equals(FormBase.m_StockCode)))
		{
			m_CurrStockCode = FormBase.m_StockCode;
			if (!Pub.IsStringEmpty(m_CurrStockCode))
				RefreshTradeStockInfo();
		}
		else {
			// Set before the switch, so it is also set for page types outside 1996 to 1999, where
			// no request is built.
			m_bHaveSending = true;
			Req req = null;
			// Page types 1996 to 1999 map to actions 44330 to 44333 in order. onDraw uses the same
			// page types to pick the chart, and getData uses the actions to pick the parser.
			switch (d.m_nPageType) {
			case 1996:
				req=new Req(44330,0, this);
				break;
			case 1997:
				req=new Req(44331,0, this);
				break;
			case 1998:
				req=new Req(44332,0, this);
				break;
			case 1999:
				req=new Req(44333,0, this);
				break;
			default:
				break;
			}
			if (req!=null) {
				// Passes the caller's background flag on to the request before sending.
				req.IsBg=bBG;
				req.sendData();
			}
		}
	}
	
	/**
	 * All four capital-flow actions share one parameter builder. Other actions run super.setData,
	 * but this method then returns null rather than the result of super.setData.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch (req.action) {
		case 44330:
		case 44331:
		case 44332:
		case 44333:
			return setDangRiMaiMaiZhiJinFenBu(req);
		default:
			super.setData(req);
			break;
		}
		return null;
	}
	
	/**
	 * Stops early when reReq() reports true. Otherwise it parses by action, may start the refresh
	 * timer, then runs the after-data step. It is synchronized on this, like the draw routines, so
	 * parsing into d.m_pDwRect and the index fields does not interleave with a chart drawing from
	 * them.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception{
		if(reReq())
			return;
		switch (req.action) {
		case 44330://笔当日买卖资金分布
			getGtjaZhiJinLiouXiang2013(req);
			break;
		case 44331://笔当日每小时
			getGtjaZhiJinDangRiMeiXiaoShi2013(req);
			break;
		case 44332://笔资金流入流出
			getGtjaZhiJinLuiRuLuiChu2013(req);
			break;
		case 44333://笔大单买卖分析明细
			getGtjaZhiJinDaDanMaiMaiMingXi2013(req);
			break;
		default:
			super.getData(req);
			break;
		}
		// Unlike the constructor, this start also requires a non-phone configuration.
		if (RefreshTimer==null&& !Rc.cfg.IsPhone&&Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		dealAfterGetData(req);
	}
	/**
	 * Runs after both successful and failed requests; SetReqErrorMsg calls it too. For 44332 and
	 * 44333 it rebuilds the list layout from whatever d.m_pDwRect holds at that moment.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		if (record.m_bShowNewHq)
		{
			record.repaintTopHq(1995);
		}
		switch (req.action) {
		case 44332://笔资金流入流出
		case 44333://笔大单买卖分析明细
			//动态布局
			ChuLiGtjaLayout(req.action);
			break;
		default:
			break;
		}
	}
	/**
	 * Binds the canvas to m_pGraphics before any drawing. Any exception from a chart routine, such
	 * as a cell that fails to parse as a number or a flag outside 1 to 8, is logged here. That
	 * frame is left partly drawn.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);
		try {
			switch (d.m_nPageType) {
			case 1996:
				DrawZhiJinDangRiMaiMaiZhiJinFenBu(m_pGraphics);
				break;
			case 1997:
				DrawZhiJinDangRiMeiXiaoShi(m_pGraphics);
				break;
			case 1998:
				DrawZhiJinLuiRuLuiChu(m_pGraphics);
				break;
			case 1999:
				DrawZhiJinDaDanMaiMaiMingXi(m_pGraphics);
				break;
			default:
				super.onDraw(canvas);
				break;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	
	/**
	 * Adds nothing to the parent's behavior.
	 */
	@Override
	public void createBackReq(boolean bBG)
	{
		super.createBackReq(bBG);
	}
	
	/**
	 * Ignores the message and model and runs the after-data step, so a failed request still
	 * rebuilds the layout from the current grid.
	 */
	@Override
	public void SetReqErrorMsg(String pErrorMessage,int nModel,Req req)
	{
		doDealAfterGetData(req);
	}

	/**
	 * Adds the function, then the stock code, a fixed account index and the market number as a
	 * decimal string. A failure is only logged, and null is returned either way.
	 */
	private byte[] setDangRiMaiMaiZhiJinFenBu(Req req) throws Exception {
		try{
		req.addFunction();
		req.SetString("StockCode", m_CurrStockCode);
		req.SetString("AccountIndex", "1");
		req.SetString("NewMarketNo", ""+FormBase.m_byteStockType);
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/*
	 * 笔资金流向
	 */
	private boolean getGtjaZhiJinLiouXiang2013(Req req) throws Exception{
		// Rows of the grid are counted by character 10 (newline) and split by Req.parseDealInfo.
		// An empty grid returns false and leaves d.m_pDwRect and the index fields as they were.
		// getData does not read the boolean.
		String strGrid = req.Ans.GetString("Grid");
		String strDW = strGrid;
		if (Pub.IsStringEmpty(strDW)) {
			return false;
		}
		strGrid = null;
		int nRowCount = Req.CharCount(strDW, 10);
		d.m_pDwRect = Req.parseDealInfo(strDW, nRowCount);
		strDW = null;
		
		// Reads the five columns the pie chart uses: code, caption, direction, amount and flag.
		m_iStockCodeIndex=req.Ans.GetInt("StockCodeIndex",-1);
		m_iCaptionIndex=req.Ans.GetInt("CaptionIndex",-1);
		m_iDirectionIndex=req.Ans.GetInt("DirectionIndex",-1);
		m_iPriceIndex=req.Ans.GetInt("PriceIndex",-1);
		m_iFlagIndex=req.Ans.GetInt("FlagIndex",-1);
		
		if (m_iStockCodeIndex>=0) {
		}
		
		// The long/now quote data is taken only when the new quote view is shown and the answer
		// carries a positive account index.
		int nAccountIndex = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq) {
			if (nAccountIndex > 0)
				record.getLonNow(req);
		}
		return true;
	}
	
	/*
	 * 笔资金当日每小时
	 */
	private boolean getGtjaZhiJinDangRiMeiXiaoShi2013(Req req) throws Exception{
		// Same grid parsing as the other parsers. This one records the time, buy and sell columns
		// for the hourly chart.
		String strGrid = req.Ans.GetString("Grid");
		String strDW = strGrid;
		if (Pub.IsStringEmpty(strDW)) {
			return false;
		}
		strGrid = null;
		int nRowCount = Req.CharCount(strDW, 10);
		d.m_pDwRect = Req.parseDealInfo(strDW, nRowCount);
		strDW = null;
		
		m_iStockCodeIndex=req.Ans.GetInt("StockCodeIndex",-1);
		m_iTimeIndex=req.Ans.GetInt("TimeIndex",-1);
		m_iBuyIndex=req.Ans.GetInt("BuyIndex",-1);
		m_iSellIndex=req.Ans.GetInt("SellIndex",-1);
		
		int nAccountIndex = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq) {
			if (nAccountIndex > 0)
				record.getLonNow(req);
		}
		return true;
	}
	
	/*
	 * 笔资金流入流出
	 */
	private boolean getGtjaZhiJinLuiRuLuiChu2013(Req req) throws Exception{
		// Same grid parsing. It records the date and net-amount columns used by the inflow/outflow
		// bars and the 44332 list.
		String strGrid = req.Ans.GetString("Grid");
		String strDW = strGrid;
		if (Pub.IsStringEmpty(strDW)) {
			return false;
		}
		strGrid = null;
		int nRowCount = Req.CharCount(strDW, 10);
		d.m_pDwRect = Req.parseDealInfo(strDW, nRowCount);
		strDW = null;
		
		m_iStockCodeIndex=req.Ans.GetInt("StockCodeIndex",-1);
		m_iDateIndex=req.Ans.GetInt("DateIndex",-1);
		m_iPriceIndex=req.Ans.GetInt("PriceIndex",-1);
		
		int nAccountIndex = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq) {
			if (nAccountIndex > 0)
				record.getLonNow(req);
		}
		return true;
	}
	
	/*
	 * 笔大单买卖分析明细
	 */
	private boolean getGtjaZhiJinDaDanMaiMaiMingXi2013(Req req) throws Exception {
		// Same grid parsing. It records the date, buy and sell columns for the large-order bars
		// and the 44333 list.
		String strGrid = req.Ans.GetString("Grid");
		String strDW = strGrid;
		if (Pub.IsStringEmpty(strDW)) {
			return false;
		}
		strGrid = null;
		int nRowCount = Req.CharCount(strDW, 10);
		d.m_pDwRect = Req.parseDealInfo(strDW, nRowCount);
		strDW = null;
		
		m_iStockCodeIndex=req.Ans.GetInt("StockCodeIndex",-1);
		m_iDateIndex=req.Ans.GetInt("DateIndex",-1);
		m_iBuyIndex=req.Ans.GetInt("BuyIndex",-1);
		m_iSellIndex=req.Ans.GetInt("SellIndex",-1);
		
		int nAccountIndex = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq) {
			if (nAccountIndex > 0)
				record.getLonNow(req);
		}
		return true;
	}
	
	/**
	 * Inflates the named layout and fills three text views. When listData is non-null, the texts
	 * come from the map at currentNum and the index arguments are not read. When listData is null,
	 * they come from header row 0 of d.m_pDwRect at the given indexes, so that path needs a parsed
	 * grid. A column value of 2 hides the third text and imageView4.
	 */
	public View zhengLiXmlXianShi(String xmlName,List<Map<String,Object>> listData,int oneTextIndex,int twoTextIndex,int threeTextIndex,int column,int currentNum,int lastNum,int lastNumClose)
	{
		LayoutInflater factory=LayoutInflater.from(getContext());
		View linearlayout=factory.inflate(Pub.getLayoutID(Rc.m_pActivity, xmlName), null);
		TextView gtja_textTime=(TextView)linearlayout.findViewById(Pub.getViewID(Rc.m_pActivity, "gtja_textTime"));
		// Which branch runs depends only on whether listData is null, since size() is never
		// negative.
		if (listData!=null&&listData.size()>=0) {
			gtja_textTime.setText((String)listData.get(currentNum).get("gtja_textTime"));
		}else {
			gtja_textTime.setText(d.m_pDwRect[0][oneTextIndex]);
		}
		
		TextView gtja_textbug=(TextView)linearlayout.findViewById(Pub.getViewID(Rc.m_pActivity, "gtja_textbug"));
		if (listData!=null&&listData.size()>=0) {
			gtja_textbug.setText((String)listData.get(currentNum).get("gtja_textbug"));
		}else {
			gtja_textbug.setText(d.m_pDwRect[0][twoTextIndex]);
		}
		
		ImageView gtja_imageView4=(ImageView)linearlayout.findViewById(Pub.getViewID(Rc.m_pActivity, "gtja_imageView4"));
		if (column==2) {
			gtja_imageView4.setVisibility(View.GONE);
		}
		TextView gtja_textsell=(TextView)linearlayout.findViewById(Pub.getViewID(Rc.m_pActivity, "gtja_textsell"));
		if (column==2) {
			gtja_textsell.setVisibility(View.GONE);
		}
		if (listData!=null&&listData.size()>=0) {
			gtja_textsell.setText((String)listData.get(currentNum).get("gtja_textsell"));
		}else {
			gtja_textsell.setText(d.m_pDwRect[0][threeTextIndex]);
		}
		
		ImageView gtja_imageView2=(ImageView)linearlayout.findViewById(Pub.getViewID(Rc.m_pActivity, "gtja_imageView2"));
		// imageView2 gets lastNumClose as its visibility only on the row whose index equals
		// lastNum; all other rows keep the layout's setting.
		if (currentNum==lastNum) {
			gtja_imageView2.setVisibility(lastNumClose);
		}
		return linearlayout;
	}
	
	/**
	 * For 44332 and 44333 it builds a ten-row table: a header plus nine placeholder rows. A grid
	 * of 2 to 9 rows overwrites the table from the top, and a longer grid replaces it. For
	 * example, a 4-row grid gives rows 0 to 3 from the answer and rows 4 to 9 as placeholders, so
	 * the list shows 9 entries. A grid of only a header row is ignored.
	 */
	public void ChuLiGtjaLayout(final int nAction)
	{
		m_lGtjaLinearLayout.removeAllViews();
		m_lListData = new ArrayList<Map<String,Object>>();
		LinearLayout linearlayout=null;
		if (nAction==44332) {
			String[][] tempString = null;
			if ((tempString == null) || (tempString.length < 1)) {		
				tempString = new String[10][];
				tempString[0] = new String[]{"股票代码","日期","金额净值"};
				tempString[1] = new String[]{"000000","--","0"}; 
				tempString[2] = new String[]{"000000","--","0"}; 
				tempString[3] = new String[]{"000000","--","0"}; 
				tempString[4] = new String[]{"000000","--","0"};
				tempString[5] = new String[]{"000000","--","0"};
				tempString[6] = new String[]{"000000","--","0"};
				tempString[7] = new String[]{"000000","--","0"};
				tempString[8] = new String[]{"000000","--","0"};
				tempString[9] = new String[]{"000000","--","0"};
				if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
					if (d.m_pDwRect.length < tempString.length) {
						System.arraycopy(d.m_pDwRect, 0, tempString, 0, d.m_pDwRect.length);
						// Column 2 holds the amount in both the placeholder rows and the copied
						// rows. m_iDateIndex keeps its parsed value, and the placeholders hold the
						// date in column 1.
						m_iPriceIndex=2;
					}
					else {
						// A grid of ten rows or more replaces the placeholders; a shorter one fills
						// them from the top.
						tempString=d.m_pDwRect;
					}
				}
			}
			//标题
			linearlayout=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang", null, m_iDateIndex, m_iPriceIndex, 0, 2, 0, 0, 0);
			//列表
			for (int i = 1; i < tempString.length; i++) {
				// Row 0 is the header and is skipped. Each map holds the date and net amount under
				// the text view names.
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("gtja_textTime", tempString[i][m_iDateIndex]);
				map.put("gtja_textbug", tempString[i][m_iPriceIndex]);
				m_lListData.add(map);
			}
		}
		else if (nAction==44333) {
			String[][] tempString = null;
			if ((tempString == null) || (tempString.length < 1)) {
				tempString = new String[10][];
				tempString[0] = new String[]{"股票代码","成交日期","大单净买值(万元)","大单净卖值(万元)"};
				tempString[1] = new String[]{"000000","0","0","0"}; 
				tempString[2] = new String[]{"000000","0","0","0"}; 
				tempString[3] = new String[]{"000000","0","0","0"}; 
				tempString[4] = new String[]{"000000","0","0","0"};
				tempString[5] = new String[]{"000000","0","0","0"};
				tempString[6] = new String[]{"000000","0","0","0"};
				tempString[7] = new String[]{"000000","0","0","0"};
				tempString[8] = new String[]{"000000","0","0","0"};
				tempString[9] = new String[]{"000000","0","0","0"};
				if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
					if (d.m_pDwRect.length < tempString.length) {
						System.arraycopy(d.m_pDwRect, 0, tempString, 0, d.m_pDwRect.length);
						// Buy and sell are columns 2 and 3 in the placeholder layout. The date
						// index is left as parsed.
						m_iBuyIndex=2;
						m_iSellIndex=3;
					}
					else {
						tempString=d.m_pDwRect;
					}
				}
			}
			//标题
			linearlayout=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang", null, m_iDateIndex, m_iBuyIndex, m_iSellIndex, 3, 0, 0, 0);
			//列表
			for(int i=1;i<tempString.length;i++)
			{
				// Each row map also carries a sell value, because the 44333 layout shows three
				// texts.
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("gtja_textTime", tempString[i][m_iDateIndex]);
				map.put("gtja_textbug", tempString[i][m_iBuyIndex]);
				map.put("gtja_textsell", tempString[i][m_iSellIndex]);
				m_lListData.add(map);
			}
		}
		// The adapter captures nAction and inflates a fresh row on every getView call without
		// reusing convertView. getItem returns null and getItemId returns 0. The row count tracks
		// m_lListData.
		ListView listView=new ListView(getContext());
		BaseAdapter baseAdapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (nAction==44332) {
					convertView=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang", m_lListData, m_iDateIndex, m_iPriceIndex, 0, 2, position, m_lListData.size(), 0);
				}
				else if (nAction==44333) {
					// Because the list is non-null, the index arguments are not read here. Passing
					// 3 as the column count keeps the sell text and imageView4 visible.
					convertView=(LinearLayout)zhengLiXmlXianShi("tzt_gtja_zhijinliuxiang", m_lListData, m_iDateIndex, m_iPriceIndex, 0, 3, position, m_lListData.size(), 0);
				}
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return m_lListData.size();
			}
		};
		listView.setAdapter(baseAdapter);
		// Vertical orientation puts the header row above the list.
		m_lGtjaLinearLayout.setOrientation(LinearLayout.VERTICAL);
		m_lGtjaLinearLayout.addView(linearlayout);
		m_lGtjaLinearLayout.addView(listView);
	}
	/**
	 * 当日买卖资金分布
	 * @param g
	 */
	private synchronized void DrawZhiJinDangRiMaiMaiZhiJinFenBu(Graphics g) 
	{
		// Draws a pie of eight categories keyed by flag 1 to 8, then a two-column legend. Flags
		// below 5 count as buys and the rest as sells. The placeholder table is used only when no
		// grid has been parsed, and it resets the caption, amount and flag indexes to its own
		// columns.
		String[][] tempString = d.m_pDwRect;
		if ((tempString == null) || (tempString.length < 0)) {		
			tempString = new String[9][];
			tempString[0] = new String[]{"股票代码","说明","买卖方向","金额","标识"};
			tempString[1] = new String[]{"000000","买入50-200万","B","0","2"}; 
			tempString[2] = new String[]{"000000","卖出50-200万","S","0","6"}; 
			tempString[3] = new String[]{"000000","买入50万以下","B","0","1"}; 
			tempString[4] = new String[]{"000000","卖出50万以下","S","0","5"}; 
			tempString[5] = new String[]{"000000","买入200-500万","B","0","3"};
			tempString[6] = new String[]{"000000","买入500万以上","S","0","4"};
			tempString[7] = new String[]{"000000","卖出200-500万","S","0","7"};
			tempString[8] = new String[]{"000000","卖出500万以上","S","0","8"};
			m_iCaptionIndex=1;
			m_iPriceIndex=3;
			m_iFlagIndex=4;
		}
		setTrendImageStyle();
		int nLineDistance=getTrendStringLineHeight()+6;
		int needPaintRow = 5;
		// The pie diameter is nControlHeight: the body height minus eight line heights, capped at
		// the body width. colmaxwidth stays zero, so that cap is the full width. x centres the pie
		// horizontally.
		int nWidth=Math.min(nLineDistance*needPaintRow, GetBodyWidth()/2);//饼图半径
		int nHeight=3-goScrollViewDeltaY();
		int nControlHeight=m_pBodyRect.Height()-nLineDistance*8;
		
		int[] colmaxwidth=new int[3];
		int y=nHeight;
		int nRectColor[]=new int[8];
		// Eight slice colours. Index i is used for the slice with flag i+1, and again for that
		// flag's legend swatch.
		nRectColor[0]=0xFF7F7F;
		nRectColor[1]=0xF53F3F;
		nRectColor[2]=0xE42121;
		nRectColor[3]=0x9D0C0C;
		nRectColor[4]=0x77ED78;
		nRectColor[5]=0x2FCB30;
		nRectColor[6]=0x0E980F;
		nRectColor[7]=0x09750A;
		if (colmaxwidth!=null&&colmaxwidth.length>0) {
			nControlHeight=Math.min(nControlHeight, GetBodyWidth()-(colmaxwidth[0]+colmaxwidth[1]+colmaxwidth[2]));
		}
		int x=m_pBodyRect.Width()/2-nControlHeight/2;
		
		float totalnumwanyuan=0;
		float totalbuywanyuan=0;
		float totalsellwanyuan=0;
		float r[]=new float[8];
		for (int i = 0; i < r.length; i++) {
			r[i]=0;
		}
		for(int n=1;n<tempString.length;n++)
		{
			totalnumwanyuan = totalnumwanyuan
					+ Float.parseFloat(tempString[n][m_iPriceIndex]);
			if (Integer.parseInt(tempString[n][m_iFlagIndex]) < 5) {
				totalbuywanyuan = totalbuywanyuan
						+ Float.parseFloat(tempString[n][m_iPriceIndex]);
			} else {
				totalsellwanyuan = totalsellwanyuan
						+ Float.parseFloat(tempString[n][m_iPriceIndex]);
			}
		}
		// Dividing by 100, rounding, then dividing by 100 gives the total in units of ten
		// thousand, to two decimals, matching the 万元 label. For example, 123456 becomes
		// round(1234.56) = 1235, then 12.35.
		totalbuywanyuan = Math.round(totalbuywanyuan/100)/100f;//四舍五入
		totalsellwanyuan = Math.round(totalsellwanyuan/100)/100f;//四舍五入
		float totalwanyuan = Math.round(totalnumwanyuan/100)/100f;//四舍五入
		for (int n = 1; n < tempString.length; n++) {
			// Each slice is stored as a whole percent of the total, at index flag minus 1. For
			// example, amounts of 300 and 100 out of 400 give 75 and 25. A flag outside 1 to 8
			// throws, and onDraw catches it.
			r[Integer.parseInt(tempString[n][m_iFlagIndex]) - 1] = (float) Math
					.round(
					Float.parseFloat(tempString[n][m_iPriceIndex]) / totalnumwanyuan * 100);
		}
		float count=0;
		for (int i = 0; i < r.length; i++) {
			// Converts percent to degrees: 75 becomes 270 and 25 becomes 90. When the total is 0,
			// each percent comes from round(NaN), which is 0. The sum is then 0, and every slice
			// gets an equal 45 degrees.
			r[i] = 360 * r[i] / 100;
			count+=r[i];
		}
		if(count==0)
		{
			for (int i = 0; i < r.length; i++) {
				r[i] = 360f / r.length;
			}
		}
		// Slices start at -90 and each start adds the truncated sweep of the one before. The
		// eighth slice sweeps 270 - j, so the circle closes despite rounding. For example, if j
		// reaches 260, the last sweep is 10.
		for(int j=-90, i = 0; i <r.length; i++) {
			if(i>=1)
			{
				j+=(int)r[i-1];
			}
			int startangle=0;
			if(i>=7)
				startangle=270-j;
			else
				startangle=(int)r[i];
			g.setColor(nRectColor[i]);
			g.drawArc(new CRect(x, y, x+nControlHeight, y+nControlHeight), j, startangle, true);
		}
		y+=nControlHeight;
		String strType[]=new String[8];
		for (int i = 0; i < strType.length; i++) {
			strType[i]="--";
		}
		// Legend captions default to "--" for any flag missing from the grid.
		for(int n=1;n<tempString.length;n++)
		{
			strType[Integer.parseInt(tempString[n][m_iFlagIndex])-1]=tempString[n][m_iCaptionIndex];
		}
		
		int nRowHeight=nLineDistance*6+10;
		x=m_pBodyRect.Width()/4;
		// linespace is the gap that places each separator line below its text baseline, so that
		// six line heights plus 10 fill the legend box.
		int linespace=(nLineDistance*6+10)/5-nLineDistance;
		g.setColor(Pub.fontColor);
		g.drawRect(0, y+5, m_pBodyRect.Width(), nRowHeight);
		g.setColor(Pub.fontColor);
		g.drawLine(m_pBodyRect.Width()/2, y+5, m_pBodyRect.Width()/2, y+5+nRowHeight);
		y+=nLineDistance;
		String buystr="买入";
		int buylength=g.getFont().stringWidth(buystr);
		g.setColor(Pub.fontColor);
		g.drawString(buystr, x-buylength/2, y, Paint.Align.LEFT);
		g.drawString("卖出", 3*x-buylength/2, y, Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, y+linespace, m_pBodyRect.Width()-1, y+linespace);
		y+=nLineDistance;
		g.setColor(Pub.fontColor);
		g.drawString("共", 3, y, Paint.Align.LEFT);
		g.drawString("共", m_pBodyRect.Width()/2+3, y, Paint.Align.LEFT);
		g.setColor(Color.YELLOW);
		// Buy and sell shares are percentages with two decimals. For example, 12.35 out of 24.70
		// gives round(5000) / 100 = 50.0.
		float buypro = (float) Math.round((totalbuywanyuan/totalwanyuan)*10000)/100;
		float sellpro = (float) Math.round((totalsellwanyuan/totalwanyuan)*10000)/100;
		g.drawString("     "+totalbuywanyuan+"万元 "+buypro+"%", 3, y, Paint.Align.LEFT);
		g.drawString("     "+totalsellwanyuan+"万元 "+sellpro+"%", m_pBodyRect.Width()/2+3, y, Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, y+linespace, m_pBodyRect.Width()-1, y+linespace);
		y+=nLineDistance;
		// Legend rows run from flag 4 down to flag 1 on the buy side and from flag 8 down to flag
		// 5 on the sell side. Each swatch uses the matching slice colour.
		g.setColor(nRectColor[3]);
		g.fillRect(3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(nRectColor[7]);
		g.fillRect(m_pBodyRect.Width()/2+3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(Pub.fontColor);
		g.drawString(strType[3],nLineDistance+3 , y, Paint.Align.LEFT);
		g.drawString(strType[7], nLineDistance+3+m_pBodyRect.Width()/2 , y, Paint.Align.LEFT);//大于500
		g.setColor(Pub.fontColor);
		g.drawLine(0, y+linespace, m_pBodyRect.Width()-1, y+linespace);
		y+=nLineDistance;
		g.setColor(nRectColor[2]);
		g.fillRect(3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(nRectColor[6]);
		g.fillRect(m_pBodyRect.Width()/2+3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(Pub.fontColor);
		g.drawString(strType[2],nLineDistance+3 , y, Paint.Align.LEFT);//大于200
		g.drawString(strType[6], nLineDistance+3+m_pBodyRect.Width()/2, y, Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, y+linespace, m_pBodyRect.Width()-1, y+linespace);
		y+=nLineDistance;
		g.setColor(nRectColor[1]);
		g.fillRect(3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(nRectColor[5]);
		g.fillRect(m_pBodyRect.Width()/2+3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(Pub.fontColor);
		g.drawString(strType[1], nLineDistance+3,y , Paint.Align.LEFT);//不足200
		g.drawString(strType[5], nLineDistance+3+m_pBodyRect.Width()/2, y, Paint.Align.LEFT);
		g.setColor(Pub.fontColor);
		g.drawLine(0, y+linespace, m_pBodyRect.Width()-1, y+linespace);
		y+=nLineDistance;
		g.setColor(nRectColor[0]);
		g.fillRect(3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(nRectColor[4]);
		g.fillRect(m_pBodyRect.Width()/2+3,y-nLineDistance+linespace+1, nLineDistance-5, nLineDistance-5);
		g.setColor(Pub.fontColor);
		g.drawString(strType[0], nLineDistance+3,y, Paint.Align.LEFT);//不足50万
		g.drawString(strType[4], nLineDistance+3+m_pBodyRect.Width()/2, y, Paint.Align.LEFT);
	}
	
	/**
	 * 当日每小时
	 * @param g
	 */
	private synchronized void DrawZhiJinDangRiMeiXiaoShi(Graphics g) {
		// Draws buy and sell bars for four time slots over a value axis, then a three-column
		// table. A grid of more than one row is copied over the top of the five placeholder rows,
		// and its parsed indexes are kept. Without a grid, the indexes are set to the placeholder
		// columns 1, 2 and 3.
		String[][] tempString = null;
		if ((tempString == null) || (tempString.length < 0)) {		
			tempString = new String[5][];
			tempString[0] = new String[]{"股票代码","时间段","买入金额(万)","卖出金额(万)"};
			tempString[1] = new String[]{"000000","9:30-10:30","0","0"}; 
			tempString[2] = new String[]{"000000","10:30-11:30","0","0"}; 
			tempString[3] = new String[]{"000000","13:00-14:00","0","0"}; 
			tempString[4] = new String[]{"000000","14:00-15:00","0","0"};
			if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
					System.arraycopy(d.m_pDwRect, 0, tempString, 0, d.m_pDwRect.length);
			}
			else {
				m_iTimeIndex=1;
				m_iBuyIndex=2;
				m_iSellIndex=3;
			}
		}
		setTrendImageStyle();
		int nLineDistance=getTrendStringLineHeight()+6;
		//			2.变动表格的高度
		int nHeight=3-goScrollViewDeltaY();
		int nRowHeight=0;
		int maxwidth=0;
		int timefontwidth=0;
		nHeight+=record.Dip2Pix(10);
		// nRowHeight is one eighth of the body height minus the top offset. It spaces both the
		// chart gridlines and the table rows.
		nRowHeight=m_pBodyRect.Height()/8-nHeight;
		float maxsun=0;
		// maxsun is the largest buy or sell value, starting from 0. maxwidth is the widest value
		// text, which reserves room for the axis labels.
		for (int n = 1; n < tempString.length; n++) {
			int fontwidth=g.getFont().stringWidth(tempString[n][m_iBuyIndex]);
			float sun=Float.parseFloat(tempString[n][m_iBuyIndex]);
			if (maxwidth<=fontwidth) {
				maxwidth=fontwidth;
			}
			if (maxsun<=sun) {
				maxsun=sun;
			}
			fontwidth=g.getFont().stringWidth(tempString[n][m_iSellIndex]);
			sun=Float.parseFloat(tempString[n][m_iSellIndex]);
			if (maxwidth<=fontwidth) {
				maxwidth=fontwidth;
			}
			if (maxsun<=sun) {
				maxsun=sun;
			}
			if (timefontwidth<=g.getFont().stringWidth(tempString[n][m_iTimeIndex])) {
				timefontwidth=g.getFont().stringWidth(tempString[n][m_iTimeIndex]);
			}
		}
		int height=Graphics.GetHeight()/2;
		maxwidth+=height*3;
		// kongYu is the gap left between the four slot labels once the axis and four label widths
		// are taken from the body width.
		int kongYu=(m_pBodyRect.Width()-maxwidth-timefontwidth*4)/4;
		g.setColor(Pub.fontColor);
		for (int i = 0; i < 5; i++) {
			g.drawLine(maxwidth, nRowHeight*i+nHeight+2-height, m_pBodyRect.Width(), nRowHeight*i+nHeight+2-height);
			// Five gridlines are labelled from maxsun down to 0 in quarter steps, with one
			// decimal. For example, 80 gives 80, 60, 40, 20 and 0.
			g.drawString(""+(float)Math.round((maxsun-(maxsun/4)*i)*10)/10, maxwidth, nRowHeight*i+nHeight+2, Paint.Align.RIGHT);
		}
		int textSize=g.GetTextSize();
		g.SetTextSize(textSize-2);
		g.drawLine(maxwidth, nHeight-2, maxwidth, nRowHeight*4+nHeight-4);
		// Draws one vertical line per slot, at the centre of that slot's label, and the label
		// under the chart. It reads rows 1 to 4, which the five-row table always has.
		for (int i = 0; i < 4; i++) {
			g.drawLine(timefontwidth/2+maxwidth+kongYu*i+timefontwidth*i, nHeight-2, timefontwidth/2+maxwidth+kongYu*i+timefontwidth*i, nRowHeight*4+nHeight-4);
			g.drawString(tempString[i+1][m_iTimeIndex], kongYu*i+maxwidth+timefontwidth*i, nRowHeight*4+nHeight+2+height, Paint.Align.LEFT);
		}
		g.drawLine(m_pBodyRect.Width(), nHeight-4, m_pBodyRect.Width(), nRowHeight*4+nHeight-4);
		g.SetTextSize(textSize);
		int sunHeight=nRowHeight*4;
		//进行比例计算
		int[] drawFillHight=new int[(tempString.length-1)*2];
		int n=0;
		for (int i = 1; i < tempString.length; i++) {
			// Bar height is the value's share of maxsun times four rows. When maxsun is 0 the
			// share is NaN, and the int cast gives 0, so no bar shows.
			drawFillHight[n]=(int)(sunHeight*(Float.parseFloat(tempString[i][m_iBuyIndex])/maxsun));
			n++;
			drawFillHight[n]=(int)(sunHeight*(Float.parseFloat(tempString[i][m_iSellIndex])/maxsun));
			n++;
		}
		n=0;
		for (int i = 1; i < tempString.length; i++) {
			// The buy bar spans from a quarter of the label width left of the slot's line up to
			// the line. The sell bar on the next line spans from the line a quarter width to the
			// right. Both stand on the bottom gridline.
			g.FillRect(timefontwidth/2+maxwidth+(i-1)*kongYu+((i-1))*timefontwidth-timefontwidth/4, nRowHeight*4+nHeight+2-height-drawFillHight[n], (i-1)*timefontwidth+(timefontwidth/2+maxwidth+(i-1)*kongYu), nRowHeight*4+nHeight+2-height,Pub.UpPriceColor);
			n++;
			g.FillRect((i-1)*timefontwidth+(timefontwidth/2+maxwidth+(i-1)*kongYu), nRowHeight*4+nHeight+2-height-drawFillHight[n], timefontwidth/2+maxwidth+(i-1)*kongYu+((i-1))*timefontwidth+timefontwidth/4, nRowHeight*4+nHeight+2-height,Pub.DownPriceColor);
			n++;
		}
		// The table starts five row heights below the chart top, and its header uses the column
		// names in row 0.
		nHeight+=nRowHeight*5;
		int textheight=(nRowHeight-getFontHeight())/3;
		g.setColor(Pub.fontColor);
		g.drawRect(0, nHeight, m_pBodyRect.Width(), nRowHeight*5+10);
		g.drawLine(m_pBodyRect.Width()/3, nHeight, m_pBodyRect.Width()/3, nRowHeight*5+nHeight+10);
		g.drawLine(m_pBodyRect.Width()/3*2, nHeight, m_pBodyRect.Width()/3*2, nRowHeight*5+nHeight+10);
		g.drawLine(0, nHeight+nRowHeight+4, m_pBodyRect.Width(), nHeight+nRowHeight+4);
		g.setColor(Pub.fontColor);
		g.drawString("时间", m_pBodyRect.Width()/6-g.getFont().stringWidth("时间")/2, nHeight+nRowHeight-textheight, Paint.Align.LEFT);
		g.drawString(tempString[0][m_iBuyIndex], m_pBodyRect.Width()/3+3+nRowHeight, nHeight+nRowHeight-textheight, Paint.Align.LEFT);
		g.drawString(tempString[0][m_iSellIndex], m_pBodyRect.Width()/3*2+3+nRowHeight, nHeight+nRowHeight-textheight, Paint.Align.LEFT);
		g.FillRect(m_pBodyRect.Width()/3+3, nRowHeight/2+nHeight-2-textheight, m_pBodyRect.Width()/3+nRowHeight, nHeight+nRowHeight+2-textheight,Pub.UpPriceColor);
		g.FillRect(m_pBodyRect.Width()/3*2+3, nRowHeight/2+nHeight-2-textheight, m_pBodyRect.Width()/3*2+nRowHeight, nHeight+nRowHeight+2-textheight,Pub.DownPriceColor);
		nHeight+=nRowHeight;
		for (int i = 1; i < tempString.length; i++) {
			g.setColor(Pub.fontColor);
			g.drawString(tempString[i][m_iTimeIndex], m_pBodyRect.Width()/6-g.getFont().stringWidth(tempString[i][m_iTimeIndex])/2, nHeight+nRowHeight*i-textheight, Paint.Align.LEFT);
			g.drawString(tempString[i][m_iBuyIndex], m_pBodyRect.Width()/3+3+m_pBodyRect.Width()/6-g.getFont().stringWidth(tempString[i][m_iBuyIndex])/2, nHeight+nRowHeight*i-textheight, Paint.Align.LEFT);
			g.drawString(tempString[i][m_iSellIndex], m_pBodyRect.Width()/3*2+3+m_pBodyRect.Width()/6-g.getFont().stringWidth(tempString[i][m_iSellIndex])/2, nHeight+nRowHeight*i-textheight, Paint.Align.LEFT);
			// A separator is drawn under every row except the last.
			if (i!=tempString.length-1) {
				g.setColor(Pub.fontColor);
				g.drawLine(0, nHeight+nRowHeight*i+4, m_pBodyRect.Width(), nHeight+nRowHeight*i+4);
			}
		}
	}
	
	/**
	 * 笔资金流入流出
	 * @param g
	 */
	private synchronized void DrawZhiJinLuiRuLuiChu(Graphics g) 
	{
		// Draws net-flow bars above or below a middle line. Placeholder handling matches the 44332
		// list: 2 to 9 grid rows are copied over the top and the amount index is set to 2, while
		// 10 or more rows replace the table.
		String[][] tempString = null;
		if ((tempString == null) || (tempString.length < 0)) {		
			tempString = new String[10][];
			tempString[0] = new String[]{"股票代码","日期","金额净值"};
			tempString[1] = new String[]{"000000","--","0"}; 
			tempString[2] = new String[]{"000000","--","0"}; 
			tempString[3] = new String[]{"000000","--","0"}; 
			tempString[4] = new String[]{"000000","--","0"};
			tempString[5] = new String[]{"000000","--","0"};
			tempString[6] = new String[]{"000000","--","0"};
			tempString[7] = new String[]{"000000","--","0"};
			tempString[8] = new String[]{"000000","--","0"};
			tempString[9] = new String[]{"000000","--","0"};
			if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
				if (d.m_pDwRect.length < tempString.length) {
					System.arraycopy(d.m_pDwRect, 0, tempString, 0, d.m_pDwRect.length);
					m_iPriceIndex=2;
				}
				else 
					tempString=d.m_pDwRect;
			}
		}
		setTrendImageStyle();
		int nLineDistance=getTrendStringLineHeight()+6;
		//			2.变动表格的高度
		int nHeight=3-goScrollViewDeltaY();
		nHeight+=record.Dip2Pix(10);
		int nRowHeight=m_pBodyRect.Height()/8-nHeight;
		float maxsun=0;
		float minsun=0;
		int maxwidth=0;
		for (int n = 1; n < tempString.length; n++) {
			int fontwidth=g.getFont().stringWidth(tempString[n][m_iPriceIndex]);
			if (maxwidth<fontwidth) {
				maxwidth=fontwidth;
			}
			float sun=0;
			// Values are cut at the decimal point before parsing, so "-1234.56" counts as -1234.
			if (tempString[n][m_iPriceIndex].indexOf(".")>=0) {
				sun=Pub.parseFloat(tempString[n][m_iPriceIndex].substring(0, tempString[n][m_iPriceIndex].indexOf(".")));
			}
			else {
				sun=Pub.parseFloat(tempString[n][m_iPriceIndex]);
			}
			// maxsun is the largest value at or above 0, and minsun the smallest at or below 0,
			// since both start at 0.
			if (maxsun<sun) {
				maxsun=sun;
			}
			if (minsun<sun) {
			}
			else {
				minsun=sun;
			}
		}
		//划线
		int height=Graphics.GetHeight()/2;
		maxwidth+=height;
		// kongYu is the column width: the space right of the axis divided by the row count, plus
		// 1.
		int kongYu=(m_pBodyRect.Width()-maxwidth)/(tempString.length)+1;
		g.setColor(Pub.fontColor);
		// The right end of the gridlines is snapped to a whole number of column widths measured
		// from the left axis.
		int ndafang=maxwidth-kongYu/2+((m_pBodyRect.Width()-(maxwidth-kongYu/2))/kongYu)*kongYu;
		for (int i = 0; i < 6; i++) {
			// Six labels step from maxsun to minsun in fifths. Each value is truncated to a long
			// and multiplied by 100 before formatting.
			g.drawString(""+Pub.GetFormatString((long)(maxsun-(maxsun-minsun)/5*i)*100,2,2), maxwidth-kongYu/2, nRowHeight*i+nHeight, Paint.Align.RIGHT);
			g.drawLine(maxwidth-kongYu/2, nRowHeight*i+nHeight-height, ndafang, nRowHeight*i+nHeight-height);
		}
		g.setColor(Pub.fontColor);
		g.drawLine(maxwidth-kongYu/2, nHeight-height, maxwidth-kongYu/2, nRowHeight*5+nHeight-height);
		for (int i = 0; i < tempString.length; i++) {
			g.drawLine(kongYu*i+maxwidth+kongYu/2, nHeight-height, kongYu*i+maxwidth+kongYu/2, nRowHeight*5+nHeight-height);
		}
		int[] drawFillHeight=new int[tempString.length-1];
		int drawLineHeight=nRowHeight*5/2;
		int yi=0x7A7FE0;
		g.setColor(yi);
		for (int i = 0; i < drawFillHeight.length; i++) {
			float sun=0;
			if (tempString[i+1][m_iPriceIndex].indexOf(".")>=0) {
				sun=Pub.parseFloat(tempString[i+1][m_iPriceIndex].substring(0, tempString[i+1][m_iPriceIndex].indexOf(".")));
			}
			else {
				sun=Pub.parseFloat(tempString[i+1][m_iPriceIndex]);
			}
			// Positive values rise from the middle line, scaled against maxsun; others hang below
			// it, scaled against minsun. For example, maxsun 500, value 250 and half-height 100
			// give a 50-pixel bar. A 0 value with minsun 0 gives NaN, which the cast turns into 0.
			if (sun>0) {
				drawFillHeight[i]=(int)(Math.abs(sun)*100/Math.abs(maxsun)*drawLineHeight/100);
				g.fillRect(kongYu*i+maxwidth, nRowHeight*5/2+nHeight-height-drawFillHeight[i], kongYu, drawFillHeight[i]);
			}
			else {
				drawFillHeight[i]=(int)(Math.abs(sun)*100/Math.abs(minsun)*drawLineHeight/100);
				g.fillRect(kongYu*i+maxwidth, nRowHeight*5/2+nHeight-height, kongYu, drawFillHeight[i]);
			}
		}
	}
	
	/**
	 * 		笔大单买卖分析明细
	 */
	private synchronized void DrawZhiJinDaDanMaiMaiMingXi(Graphics g) 
	{
		// Draws large-order buy and sell bars per date. Values are parsed as long, so a decimal
		// string throws and onDraw catches it. Placeholder handling matches the 44333 list, with
		// buy and sell at columns 2 and 3 when fewer than 10 grid rows are copied.
		String[][] tempString = null;
		if ((tempString == null) || (tempString.length < 0)) {
			tempString = new String[10][];
			tempString[0] = new String[]{"股票代码","成交日期","大单净买值(万元)","大单净卖值(万元)"};
			tempString[1] = new String[]{"000000","0","0","0"}; 
			tempString[2] = new String[]{"000000","0","0","0"}; 
			tempString[3] = new String[]{"000000","0","0","0"}; 
			tempString[4] = new String[]{"000000","0","0","0"};
			tempString[5] = new String[]{"000000","0","0","0"};
			tempString[6] = new String[]{"000000","0","0","0"};
			tempString[7] = new String[]{"000000","0","0","0"};
			tempString[8] = new String[]{"000000","0","0","0"};
			tempString[9] = new String[]{"000000","0","0","0"};
			if (d.m_pDwRect != null && d.m_pDwRect.length > 1) {
				if (d.m_pDwRect.length < tempString.length) {
					System.arraycopy(d.m_pDwRect, 0, tempString, 0, d.m_pDwRect.length);
					m_iBuyIndex=2;
					m_iSellIndex=3;
				}
				else 
					tempString=d.m_pDwRect;
			}
		}
		setTrendImageStyle();
		int nLineDistance=getTrendStringLineHeight()+6;
		//2.变动表格的高度
		int nHeight=3-goScrollViewDeltaY();
		nHeight+=record.Dip2Pix(10);
		int nRowHeight=m_pBodyRect.Height()/8-nHeight;
		long maxsun=0;
		int maxwidth=0;
		for (int n = 1; n < tempString.length; n++) {
			int fontwidth=g.getFont().stringWidth(tempString[n][m_iBuyIndex]);
			long sun=Long.parseLong(tempString[n][m_iBuyIndex]);
			if (maxwidth<=fontwidth) {
				maxwidth=fontwidth;
			}
			if (maxsun<=sun) {
				maxsun=sun;
			}
			fontwidth=g.getFont().stringWidth(tempString[n][m_iSellIndex]);
			sun=Long.parseLong(tempString[n][m_iSellIndex]);
			if (maxwidth<=fontwidth) {
				maxwidth=fontwidth;
			}
			if (maxsun<=sun) {
				maxsun=sun;
			}
		}
		int height=Graphics.GetHeight()/2;
		maxwidth+=height;
		g.setColor(Pub.fontColor);
		for (int i = 0; i < 6; i++) {
			g.drawLine(maxwidth, nRowHeight*i+nHeight+2-height, m_pBodyRect.Width(), nRowHeight*i+nHeight+2-height);
			// Labels use long division. For example, maxsun 103 steps by 20 to give 103, 83, 63,
			// 43, 23 and 3.
			g.drawString(""+(maxsun-(maxsun/5)*i), maxwidth, nRowHeight*i+nHeight+2, Paint.Align.RIGHT);
		}
		g.drawLine(maxwidth, nHeight-2, maxwidth, nRowHeight*5+nHeight+2-height);
		// Each date gets one column width of the space right of the axis, with one extra width
		// from counting the header row.
		int kongYu=(m_pBodyRect.Width()-maxwidth)/(tempString.length);
		g.setColor(Pub.fontColor);
		for (int i = 0; i < tempString.length-1; i++) {
			g.drawLine(kongYu*i+maxwidth+kongYu, nHeight-2, kongYu*i+maxwidth+kongYu, nRowHeight*5+nHeight+2-height);
		}
		g.drawLine(m_pBodyRect.Width(), nHeight-2, m_pBodyRect.Width(), nRowHeight*5+nHeight+2-height);
		int sunHeight=nRowHeight*5;
		//进行比例计算
		int[] drawFillHight=new int[(tempString.length-1)*2];
		int n=0;
		for (int i = 1; i < tempString.length; i++) {
			// The percent is found by integer division before scaling, so heights drop the
			// fraction. When every value is 0, maxsun stays 0 and this division throws
			// ArithmeticException. onDraw catches it after the grid has been drawn, so no bars
			// appear.
			drawFillHight[n]=(int)(sunHeight*(Long.parseLong(tempString[i][m_iBuyIndex])*100/maxsun)/100);
			n++;
			drawFillHight[n]=(int)(sunHeight*(Long.parseLong(tempString[i][m_iSellIndex])*100/maxsun)/100);
			n++;
		}
		n=0;
		for (int i = 1; i < tempString.length; i++) {
			// The buy bar fills the half column before the line at maxwidth + kongYu * i, and the
			// sell bar fills the half column after it.
			g.FillRect(maxwidth+kongYu*i, nRowHeight*5+nHeight+2-height-drawFillHight[n], kongYu*i+maxwidth-kongYu/2, nRowHeight*5+nHeight+2-height,Pub.UpPriceColor);
			n++;
			g.FillRect(maxwidth+kongYu*i, nRowHeight*5+nHeight+2-height-drawFillHight[n], kongYu/2+(kongYu*i+maxwidth), nRowHeight*5+nHeight+2-height,Pub.DownPriceColor);
			n++;
		}
	}
}
