/*
 * Shows per-stock market data as rows in a DragListView, in one of several modes chosen by
 * d.m_nPageType: trade-by-trade rows (1020/1249), price-level rows (1024), financial text (1025),
 * a validity-period table (1284) and technical-analysis menus (1538/1539). createReq picks a
 * request action for the page type (44, 35, 37 or 10125) and sends it, and setData fills in its
 * parameters. getData parses the answer into fields such as priceData, priceList/NewHqData, Finace
 * or d.m_pDwRect; initData turns these into the display arrays DwRect1/DwString, and
 * doDealAfterGetData turns those into ListViewItem rows. For the stock-bound types,
 * m_CurrStockCode is checked against FormBase.m_StockCode before a request or answer is used, and
 * a change clears the page and requests again. StartPos and ReqCount carry the paging state
 * between scroll events and requests.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.compages.HqViewFlow;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TechCanvas;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.List;

public class DetailsLauout extends LayoutBase {
	
	//technical analysis
	String nTechCanvasSelect = "0";		
	/**
	 * Receives the indicator chosen in dealListViewClick; setDefActionView must be called before a
	 * row on page 1538/1539 is clicked.
	 */
	TechCanvas defActionView;
	
	/**
	 * Stock whose data this page holds. When it differs from FormBase.m_StockCode, the page adopts
	 * the new code and calls RefreshTradeStockInfo instead of using or sending data for the old
	 * one.
	 */
	private String m_CurrStockCode;
	
	/**
	 * Display text indexed [column][row]. For trades the columns are time, price and volume; for
	 * 1024 they are price and volume. SetReqErrorMsg replaces it with a 1x1 array that holds the
	 * error text.
	 */
	private String[][] DwRect1 = new String[3][];
	/**
	 * Colors parallel to DwRect1. For trades, row 2 holds the buy/sell side index 0..2, which
	 * selects an image from ImageUpDown[0].
	 */
	private int[][] DwString = new int[3][];
	
	/**
	 * Raw financial text made of "\r\n"-separated lines, split into rows on page 1025.
	 */
	private String Finace;
	
	/**
	 * Record count of the last grid received (recLen/11 or recLen/8). It also serves as the
	 * StartPos step when paging.
	 */
	private int ReqCount = 50;
	
	/**
	 * Number of rows shown after the last rebuild; -1 until the first one. The scroll handler
	 * compares it with the list position and d.m_nMaxCount.
	 */
	private int nShowInfoCount = -1;
	/**
	 * Taken from byte 4 of the decoded stock header and passed to Pub.ToFloatString.
	 */
	private int m_nPointSize; // 小数位
	/**
	 * Previous close, read from the first 4 header bytes; Pub.GetColor compares each price with
	 * it.
	 */
	private int yesterPrice;
	
	/**
	 * Offset sent as "StartPos" in trade requests; ClearData resets it to 0.
	 */
	private int StartPos;
	
	/**
	 * True only when an answer on page 1249 carries Level "2" and HQ_Type is at least 1; it
	 * controls the question-mark image.
	 */
	private boolean level = false;
	/**
	 * Value sent as "Level" in trade requests.
	 */
	private String slevel;
	private ImageView imgView;
	
	/**
	 * One entry per trade: [time, price, volume/100, side index 0..2].
	 */
	private int[][] priceData;
	/**
	 * Prices for page 1024, parallel to NewHqData.
	 */
	private int[] priceList;
	/**
	 * Volumes/100 for page 1024; initData skips entries below 0.
	 */
	private long[] NewHqData;
	
	/**
	 * When set, a touch inside it on page 1020 switches to page 1250.
	 */
	private CRect ImageMMDLRect;
	
	/**
	 * Only row 0 is allocated: drawable ids for side 0 (none), 1 (down) and 2 (up).
	 */
	private int[][] ImageUpDown; // 向上和向下图片
	
	/**
	 * Runs the four-argument constructor first, so onInit has already run when slevel is changed
	 * to "1" here.
	 */
	public DetailsLauout(Activity activity,View m_pVparent,int nPageType,CRect pBodyRect,boolean isLevel){
		this(activity, m_pVparent, nPageType, pBodyRect);
		slevel = "1";
	}
	
	public DetailsLauout(Activity activity, View m_pVparent,int nPageType, CRect pBodyRect) {
		super(activity, m_pVparent,pBodyRect, nPageType, false);
		
		// The page type must be stored before the timer check and onInit, both of which branch on
		// it.
		d.m_nPageType = nPageType;
		ImageUpDown = new int[2][];
		ImageUpDown[0] = new int[3];
		
		setBackgroundColor(Color.TRANSPARENT);
		
		// Auto-refresh starts only for trade pages, only when no timer is running yet, and only if
		// Rc allows refresh for this page type.
		if((d.m_nPageType == 1249 || d.m_nPageType == 1020) 
				&& RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		setTitle();
		
		// Set before onInit, so trade requests from this constructor ask for Level "2".
		slevel = "2";
		onInit();
	}
	
	@Override
	public boolean onKeyDown(int nKeyCode){
		// Consumes every key-down; the work is done in onKeyUp.
		return true;
	}
	
	@Override
	public boolean onKeyUp(int nKeyCode){
		keyPressedStock(nKeyCode);
		
		// While a request is in flight, the data's arrival refreshes the view, so the repaint is
		// skipped.
		if(!m_bHaveSending) repaint();
		return true;
	}
	
	@Override
	public void onbtnClicked(Button sendObj){
		// Actions 1100/1101 are routed through onKeyUp as up/down keys, so they reuse the
		// page-index wrapping in keyPressedStock.
		switch(sendObj.m_nAcrion)
		{
			case 1100:
				onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
				break;
			case 1101:
				onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case 1002:
			case 1021:
				ChangePage(sendObj.m_nAcrion,false);
				break;
			default:
				super.onbtnClicked(sendObj);
				break;
		}
	}
	
	public void dealTouchDown(int x,int y){
		// Only the trade page with HQ_Type 1 or more reacts to taps.
		if(d.m_nPageType == 1020 && Rc.cfg.HQ_Type >= 1) 
		{
			if(ImageMMDLRect != null && ImageMMDLRect.PtInRect(x, y))
			{
				ChangePage(1250, false);
			}
		}
	}
	
	@Override
	public void dealListViewScrollStateChanged(AbsListView view,int scrollState){
		if(d.m_nPageType == 1020)
		{
			// The cached counts from dealListViewScroll confirm that the list really reached its
			// end, and d.m_nMaxCount confirms that the server has more rows than are shown.
			if(view.getLastVisiblePosition() == nShowInfoCount-1 && (firstVisibleItem + visibleItemCount >= totalItemCount) && d.m_nMaxCount > nShowInfoCount)
			{
				if(d.m_nMaxCount > StartPos && d.m_nMaxCount != nShowInfoCount)
				{
					// Saved so that doDealAfterGetData can restore the scroll position with
					// setSelection(currentSelItem+1).
					currentSelItem = view.getFirstVisiblePosition();
					
					StartPos += ReqCount;
					createReq(false);
				}
				else
				{
					showErrorMessage("最后一页", 0);
				}
			}
			else if(view.getFirstVisiblePosition() == 0 
					&& firstVisibleItem == 0)
			{
				if(StartPos == 0)
				{
					showErrorMessage("第一页", 0);
				}
				else
				{
					
					currentSelItem = view.getFirstVisiblePosition();
					StartPos -= ReqCount;
					
					// A smaller last step could make StartPos negative (for example 30 - 50), so
					// it is clamped to 0.
					if(StartPos < 0) StartPos = 0;
					createReq(false);
				}
			}
		}
	}
	
	/**
	 * Cached from the scroll callback because the scroll-state callback does not receive these
	 * counts; all stay -1 until the first scroll.
	 */
	private int firstVisibleItem = -1;
	private int visibleItemCount = -1;
	private int totalItemCount = -1;
	private int currentSelItem = -1;
	@Override
	public void dealListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount){
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
	
	@Override
	public void dealListViewClick(ListViewItem dragItem){
		// Tech menus: closes the popup and passes the row's code, parsed as an int, to the chart.
		switch(d.m_nPageType){
		case 1538:
		case 1539:
			record.ClosePopupWindow();
			defActionView.setIndicateCircleFormPopWindow(Pub.parseInt(dragItem.nDispType));
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(int nAction){
		int w1 = 0;
		int w2 = 0;
		int w3 = 0;
		
		List<ListViewItem> tempData = mList;
		
		mList = new ArrayList<ListViewItem>();	
		
		if(d.m_nPageType == 1249 || d.m_nPageType == 1020)
		{
			if(d.m_nPageType == 1020 || d.m_nPageType == 1249)
			{
				if(mList != null)
				{
					mList.clear();
				}
				if(tempData != null)
				{
					tempData.clear();
				}
			}
			
			// Three equal columns, each a third of the body minus 15dp. Example: a 720px body with
			// 15dp = 30px gives 210px per column.
			w1 = GetBodyWidth()/3-record.Dip2Pix(15);
			w2 = w1;
			w3 = w2;
			
			// Returns before notifyListViewDataSetChanged, so the cleared list is left as it is.
			if(DwRect1[0] == null) return;
			
			// A 1x1 array only comes from SetReqErrorMsg, because initData always builds three
			// rows. The message is shown as one full-width line.
			if(DwRect1.length == 1 && DwRect1[0].length == 1)
			{
				w1 = GetBodyWidth();
				w2 = 0;
				w3 = 0;
				
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				
				item.nWidth3 = w1;
				item.nWidth4 = w2;
				item.nWidth5 = w3;
				
				item.sFontSize = record.m_nMainFont;
				
				item.nHeight = record.getLineHeight();
				
				mList.add(item);
			}
			else
			{
				for(int i = 0; i < DwRect1[0].length; i++)
				{
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = DwRect1[1][i];
					item.text5 = DwRect1[2][i];
					
					item.color3 = DwString[0][i];
					item.color4 = DwString[1][i];
					item.color5 = 0xffffaa00;
					
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					
					// The side index 0..2 from getLonTran2013 selects the none/down/up image.
					item.imagersid = ImageUpDown[0][DwString[2][i]];
					
					item.sFontSize = record.m_nHqFont;
					
					mList.add(item);
				}
			}
			
			// The question-mark image is created once and reused while the level stays on.
			if(level && imgView  == null)
			{
				imgView = new ImageView(getContext());
				imgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_questionmark"));
				
				android.widget.LinearLayout.LayoutParams parm = new android.widget.LinearLayout.LayoutParams(Pub.QuestionMarkImg.getWidth(),Pub.QuestionMarkImg.getHeight());
				imgView.setLayoutParams(parm);
				addView(imgView);
			}
			
			// On phone layouts, after a trade answer (action 44), the top quote strip is repainted
			// as well.
			if(Rc.cfg.IsPhone && nAction == 44)
			{
				if(record.m_bShowNewHq)
				{
					record.repaintTopHq(1600);
				}	
			}
		}
		else if(d.m_nPageType == 1024)
		{
			if(mList != null)
			{
				mList.clear();
			}
			if(tempData != null)
			{
				tempData.clear();
			}	
			
			// The price column takes half the width minus 15px, and the two right columns take a
			// quarter each.
			w1 = GetBodyWidth()/2-15;
			w2 = GetBodyWidth()/4;
			w3 = w2;
			if(DwRect1[0] == null) return;
			
			if(DwRect1.length == 1 && DwRect1[0].length == 1)
			{
				w1 = GetBodyWidth();
				w2 = 0;
				w3 = 0;
				
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				
				item.nWidth3 = w1;
				item.nWidth4 = w2;
				item.nWidth5 = w3;
				
				item.imagersid = -1;
				item.sFontSize = record.m_nMainFont;
				
				item.nHeight = record.getLineHeight();
				
				mList.add(item);
			}
			else
			{
				// Only DwRect1 rows 0 and 1 exist here: price on the left, volume on the right,
				// middle cell blank.
				for(int i = 0; i < DwRect1[0].length; i++)
				{
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = "";
					item.text5 = DwRect1[1][i];
					
					item.color3 = DwString[0][i];
					item.color4 = 0;
					item.color5 = DwString[1][i];
					
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					
					item.imagersid = -1;
					item.sFontSize = record.m_nHqFont;
					
					mList.add(item);
				}
			}
			
			if(Rc.cfg.IsPhone && nAction == 35)
			{
				if(record.m_bShowNewHq)
				{
					record.repaintTopHq(1600);
				}
			}
		}
		else if(d.m_nPageType == 1025){ 
			if(mList != null)
			{
				mList.clear();
			}
			if(tempData != null)
			{
				tempData.clear();
			}	
			
			// A line with ':' after position 0 becomes a label/value pair in two half-width cells,
			// for example "PE:12" gives "PE" and "12". Other lines span the full width.
			if (Finace != null) {
				String split = "\r\n";
				
				String[] finTemp = Finace.split(split);
								
				w1 = GetBodyWidth()/2;
				// split drops trailing empty strings, so text made only of separators, such as
				// "\r\n", gives an empty array and the placeholder line is used.
				if (finTemp.length <= 0) {
					finTemp = new String[1];
					finTemp[0] = "暂无财务数据";
				}
				int nPos = 0;
				for (int i = 0; i < finTemp.length; i++) {
					ListViewItem listViewItem = new ListViewItem();
					nPos = finTemp[i].indexOf(":");
					if (nPos > 0) {
						listViewItem.text1 = finTemp[i].substring(0, nPos);
						listViewItem.text2 = finTemp[i].substring(nPos + 1, finTemp[i].length());
						listViewItem.color1 = Pub.fontColor;
						listViewItem.color2 = Pub.fontColor;
						listViewItem.nWidth1 = w1;
						listViewItem.nWidth2 = w1; 
						listViewItem.sFontSize = record.m_nHqFont;
					} else { 
						listViewItem.text1 = finTemp[i];
						listViewItem.text2 = "";
						listViewItem.color1 = Pub.fontColor;
						listViewItem.color2 = Pub.fontColor;
						listViewItem.nWidth1 = GetBodyWidth();
						listViewItem.nWidth2 = 0;
						listViewItem.sFontSize = record.m_nMainFont; 
						listViewItem.nHeight = record.getLineHeight(); 
					}
					mList.add(listViewItem);
				}
			}		
		}
		else if(d.m_nPageType == 1538 || d.m_nPageType == 1539)
		{
			if(tempData != null)
			{
				tempData.clear();
			}	
			if(mList != null)
			{
				mList.clear();
			}
			
			Graphics m_pGraphics = new Graphics();
			m_pGraphics.SetTextSize(record.getHqFont());
			// Each menu row is twice the font height tall.
			int nlineheight = (FormBase.getFontHeight())*2;//每一行是2行高
			
			int nWidth = GetBodyWidth()-m_nBorderPadding*2;
			// d.m_pDwRect holds [label, code] pairs loaded in createReq; the code is stored as
			// nDispType and read back on click.
			for(int n = 0; n < d.m_pDwRect.length; n++)
			{
				ListViewItem listViewItem = new ListViewItem();
				listViewItem.text1 = d.m_pDwRect[n][0];
				listViewItem.color1 = Pub.fontColor;
				listViewItem.text1bgcolor = 0xff3B3B3B;
				
				listViewItem.nWidth1 = nWidth;
				listViewItem.nHeight =  nlineheight;
				
				listViewItem.sFontSize = record.m_nHqFont;
				listViewItem.nActionType = d.m_nPageType+"";
				listViewItem.nDispType = d.m_pDwRect[n][1];

				// A row is highlighted when its code matches the selected tech item, or one of the
				// record settings offset by 10000, 10100, 10200 or 10300. Example: m_nKlineFuquan
				// 1 matches the code "10001".
				if(d.m_pDwRect[n][1].equals(nTechCanvasSelect)){		 //Tech Analysis
					listViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}else if(d.m_pDwRect[n][1].equals((record.m_nKlineFuquan+10000)+"")){//K线复权
					listViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}else if(d.m_pDwRect[n][1].equals((record.m_nKlineCaoPan+10100)+"")){//是否显示K线超盘
					listViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}else if(d.m_pDwRect[n][1].equals((record.m_nKlineShowJunXian+10200)+"")){//是否显示K线均线
					listViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}else if(d.m_pDwRect[n][1].equals((record.m_bZFXFYunChouWeiWou+10300)+"")){
					listViewItem.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}
				mList.add(listViewItem);
			}
		}else if(d.m_nPageType == 1284)
		{
			// Three columns of a third each; 20px moves from the last column to the first.
			w1 = GetBodyWidth()/3;
			for(int i = 0; d.m_pDwRect != null && i < d.m_pDwRect.length; i ++)
			{
				ListViewItem item = new ListViewItem();
				item.text1 = d.m_pDwRect[i][0];
				if(i == 0)
				{
					item.text2 = d.m_pDwRect[i][1];
				}
				else
				{
					// From row 1 on, the second field is split at characters 4 and 6 and joined
					// with dashes after a "至" prefix. An empty field stays empty.
					item.text2 = d.m_pDwRect[i][1].length() > 0 ?  "至"+d.m_pDwRect[i][1].substring(0,4)+"-"+ d.m_pDwRect[i][1].substring(4,6)
							+"-"+d.m_pDwRect[i][1].substring(6) : "";
				}
				item.text3 = d.m_pDwRect[i][2];
				
				item.color1 = Pub.fontColor;
				item.color2 = Pub.fontColor;
				item.color3 = Pub.fontColor;
				
				item.nWidth1 = w1+20;
				item.nWidth2 = w1;
				item.nWidth3 = w1-20;
				
				item.sFontSize = record.m_nHqFont;
				
				mList.add(item);
			}
		}
		
		// Copies the new rows into the list object kept from before the rebuild, then points mList
		// back at it.
		if(mList != null && tempData != null) 
		{
			tempData.addAll(mList);
			
			mList = tempData;
			
			nShowInfoCount = mList.size();
		}
		
		notifyListViewDataSetChanged();
		
		// Restores the position saved by the scroll handler, one row past the first visible one.
		if(currentSelItem >= 0)
		{
			m_ListView.setSelection(currentSelItem+1);
		}
		
		RefreshLayout();
	}
	
	public void setDefActionView(View m_pView){
		// The cast throws ClassCastException if the view is not a TechCanvas.
		defActionView = (TechCanvas)m_pView;
	}
	
	@Override
	public void onInit(){ 
		try
		{
			this.removeAllViews();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		mList = new ArrayList<ListViewItem>();	
		
		if (mList != null) {
			m_ListView = new DragListView(Rc.m_pActivity,this,true); 
			m_ListView.setHandler(handler);
			
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,m_ListView, mList, d.m_nPageType);
			
			m_ListView.setAdapter(mDragAdapter); 
			
			m_ListView.setVerticalFadingEdgeEnabled(false);
			
			if(d.m_nPageType == 1020)
			{
				OnInitDetailTitleView();
			}
			else if(d.m_nPageType == 1024)
			{
				OnInitMinPriceTitleView();
			}
			this.addView(m_ListView);
		}
	}
	
	@Override
	public void initData(){
		m_bHaveSending = false;
		
		switch (d.m_nPageType) {
			case 1020:
			case 1249:
				if(priceData != null && ReqCount > 0) 
				{
					DwRect1 = new String[3][ReqCount];
					DwString = new int[3][ReqCount];
					
					// Row i holds the formatted time, the price as a decimal string colored
					// against the previous close, and the volume with its side index.
					for(int i = 0; i < ReqCount; i++)
					{
						int row = i;
						DwRect1[0][row] = MinToTime(priceData[i][0]);
						DwString[0][row] = Pub.fontColor;
						
						DwRect1[1][row] = Pub.ToFloatString(priceData[i][1], false, true, m_nPointSize, FormBase.m_byteStockType);
						DwString[1][row] = Pub.GetColor(priceData[i][1], yesterPrice);
						
						DwRect1[2][row] = priceData[i][2]+"";
						DwString[2][row] = priceData[i][3];
					}
					
					try {

						ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
						ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
						ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
					} catch (Exception e) {
					
					}
				}
				else return;
				break;
			case 1024:
				// Counts the entries with volume 0 or more, then fills them in reverse, so the
				// last record received becomes the first row. Example: volumes [5, -1, 7] give
				// nCount 2; i=0 goes to row 1 and i=2 to row 0.
				if(NewHqData != null && ReqCount > 0){
					int nCount = 0;
					
					for(int i = 0; i < ReqCount; i++)
					{
						if(NewHqData[i] >= 0)
						{
							nCount++;
						}
					}
					
					DwRect1 = new String[3][];
					DwRect1[0] = new String[nCount];
					DwRect1[1] = new String[nCount];
					
					// Only DwString rows 0 and 1 are replaced; row 2 keeps its earlier contents.
					DwString[0] = new int[nCount];
					DwString[1] = new int[nCount];
					
					int nIndex = 0;
					
					for(int i = 0; i < ReqCount; i++)
					{
						int price = priceList[i];
						
						if(NewHqData[i] >= 0)
						{
							DwRect1[0][nCount-nIndex-1] = Pub.ToFloatString(price, false, true, m_nPointSize, FormBase.m_byteStockType);
							DwString[0][nCount-nIndex-1] = Pub.GetColor(price, yesterPrice);
							
							DwRect1[1][nCount-nIndex-1] = NewHqData[i] + "";
							DwString[1][nCount-nIndex-1] = 0xffffaa00;
							
							nIndex++;
						}
					}
				}
				else return;
				break;
			case 1538:
			case 1539:
				try {				
					// Tech menus need no server round trip: a local Req with action 1538 is passed
					// straight to dealAfterGetData.
					dealAfterGetData(new Req(1538, 0, this));
				} catch (Exception e) {
					
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
				break;
		}
		
		if(record.IsCanSetTitle(d.m_nPageType, m_pReq)){
			setTitle();
		}
	}
	
	private boolean getLonTran2013(Req req) throws Exception{
		// Parses a trade answer. BinData holds the stock name, then a separator, then a base64
		// stock header. Grid is base64 of 11-byte records: 2 bytes time, 4 bytes price, 4 bytes
		// volume, 1 byte side. Example: 550 bytes give 50 records. An empty grid, or one of 100000
		// bytes or more, returns early and keeps the previous priceData.
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		
		int m_byteStockType = req.Ans.GetInt("stocktype");
		
		byte[] sRes = req.Ans.GetBytes("BinData");
		int recLen =  (sRes==null?-1:sRes.length);

		if(recLen >= 0)
		{
			int index = 0;
			int nEnd = 0;
			
			nEnd = Req.byteSplit(sRes,nEnd);
			String sStockName = new String(sRes, index,
					nEnd-index).trim();
			// Moves past the separator so the header slice starts at the next byte.
			nEnd++; // 去掉分隔符
			
			if(!Pub.IsStringEmpty(sStockName))
			{
				FormBase.m_StockName = sStockName;
			}
			
			index = nEnd;
			nEnd = Req.byteSplit(sRes,nEnd);
			byte[] stockBin = Base64.decode(sRes, index, nEnd-index, Base64.DEFAULT);
			
			index = 0;
			// 昨收
			yesterPrice = req.getInt(stockBin, index, 4);
			index += 4;
			// 小数位数
			m_nPointSize = req.getInt(stockBin, index, 1);
			
			sRes = req.Ans.GetBytes("Grid");
			if(sRes != null)
			{
				sRes = Base64.decode(sRes, 0, sRes.length, Base64.DEFAULT);
			}
		  
			recLen =  (sRes==null?-1:sRes.length);
		
			if(recLen >= 0)
			{
				index = 0;
				
				if(recLen <= 0 || recLen >= 100000)
				{
					return true;
				}

				// Integer division drops any partial trailing record.
				ReqCount = recLen/11;
				
				if(ReqCount > 0)
				{
					priceData = new int[ReqCount][];
					
					for(int i = 0; i < ReqCount; i++)
					{
						priceData[i] = new int[4];
						 // 时间 
						priceData[i][0] = req.getTimeNum(sRes, index);
						index += 2;
						
						// 价格 
						priceData[i][1] = req.getInt(sRes, index, 4);
						index += 4;
						
						// 成交量 
						priceData[i][2] = req.getInt(sRes, index, 4)/100;
						index += 4;
						
						//买卖盘
						priceData[i][3] = (req.getInt(sRes, index, 1)*2)%3;
						index += 1;
						
					}
				}
				
				String tmp = req.Ans.GetString("Level");
				if(Rc.cfg.HQ_Type >= 1 && d.m_nPageType == 1249) //level2
				{
					level = tmp != null && tmp.equals("2") ? true : false;
					if(!level && imgView != null)
					{
						this.removeView(imgView);
					}
				}
				
				sRes = req.Ans.GetBytes("Level2Bin");
				if(sRes != null)
				{
					sRes = Base64.decode(sRes, 0, sRes.length, Base64.DEFAULT);
				}
			  
				recLen =  (sRes==null?-1:sRes.length);
				
				index = 0;
				
				// One extra byte per record is appended to the time as two more digits (time*100 +
				// byte). MinToTime then prints hours, minutes and seconds. The loop reads ReqCount
				// bytes.
				if(recLen > 0)
				{
					for(int i = 0; i < ReqCount; i++)
					{
						priceData[i][0] = priceData[i][0]*100 + req.getInt(sRes, index, 1);
						index += 1;
					}
				}

				int t = req.Ans.GetInt("AccountIndex");
				// A positive AccountIndex, with the new-quote display on, passes the answer to
				// record.getLonNow as well.
				if(record.m_bShowNewHq&&t>0){
					record.getLonNow(req);
				}				
				
				int nStockType = req.Ans.GetInt("NewMarketNo");
				// A positive NewMarketNo takes priority over the "stocktype" field.
				if(nStockType > 0)
				{
					FormBase.m_byteStockType = nStockType;
				}
				else FormBase.m_byteStockType = m_byteStockType;
				
				return true;
			}
		}

		return true;
	}
	
	private boolean getLonPrice2013(Req req) throws Exception{
		// Parses a price-level answer: the same name and header layout as trades, then Grid as
		// base64 of 8-byte records, each 4 bytes price and 4 bytes volume. Volume is divided by
		// 100. Example: 400 bytes give 50 levels.
		int m_byteStockType = req.Ans.GetInt("stocktype");
		
		byte[] sRes = req.Ans.GetBytes("BinData");
		int recLen =  (sRes==null?-1:sRes.length);
		
		if(recLen >= 0)
		{
			int index = 0;
			int nEnd = 0;
			
			nEnd = Req.byteSplit(sRes,nEnd);
			String sStockName = new String(sRes, index,
					nEnd-index).trim();
			nEnd++; // 去掉分隔符
			
			if(!Pub.IsStringEmpty(sStockName))
			{
				FormBase.m_StockName = sStockName;
			}
			
			index = nEnd;
			nEnd = Req.byteSplit(sRes,nEnd);
			byte[] stockBin = Base64.decode(sRes, index, nEnd-index, Base64.DEFAULT);
			
			index = 0;
			// 昨收
			yesterPrice = req.getInt(stockBin, index, 4);
			index += 4;
			// 小数位数
			m_nPointSize = req.getInt(stockBin, index, 1);
			
			sRes = req.Ans.GetBytes("Grid");
			if(sRes != null)
			{
				sRes = Base64.decode(sRes, 0, sRes.length, Base64.DEFAULT);
			}
		  
			recLen =  (sRes==null?-1:sRes.length);
			
			if(recLen >= 0)
			{
				if(recLen <= 0)
				{
					return true;
				}

				ReqCount = recLen/8;
				index = 0;

				if(ReqCount > 0)
				{
					NewHqData = new long[ReqCount];
					priceList = new int[ReqCount];
					
					for(int i = 0; i < ReqCount; i++)
					{
						// 价格
						priceList[i] = req.getInt(sRes, index, 4);
						index += 4;
						// 数量
						NewHqData[i] = req.getInt(sRes, index, 4)/100;
						index += 4;
					}
				}

				int t = req.Ans.GetInt("AccountIndex");
				if(record.m_bShowNewHq&&t>0){
					record.getLonNow(req);
				}
						
				int nStockType = req.Ans.GetInt("NewMarketNo");
				if(nStockType > 0)
				{
					FormBase.m_byteStockType = nStockType;
				}
				else FormBase.m_byteStockType = m_byteStockType;
			}
		}
		return true;
	}
	
	private boolean getStockInfo(Req req) throws Exception{
		// Parses the financial answer. The name arrives as plain text and Grid as text. Empty text
		// falls back first to the request error, then to a "no financial data" line.
		int m_byteStockType = req.Ans.GetInt("stocktype");
		
		String sStockName = req.Ans.GetString("BinData");
		
		
		if(!Pub.IsStringEmpty(sStockName))
		{
			FormBase.m_StockName = sStockName;
		}
		
		Finace = req.Ans.GetString("Grid");  
						
		if(Pub.IsStringEmpty(Finace)) Finace = req.errorMsg;
						
		if(Pub.IsStringEmpty(Finace)) Finace = "暂无财务数据";
		
		int nStockType = req.Ans.GetInt("NewMarketNo");
		if(nStockType > 0)
		{
			FormBase.m_byteStockType = nStockType;
		}
		else FormBase.m_byteStockType = m_byteStockType;
		
		return true;
	}
	
	@Override
	public byte[] setData(Req req) throws Exception{
		byte[] sPara = null;
		
		switch(d.m_nPageType)
		{
		case 1020:
		case 1249:
			sPara =  setLonTran(req);
			break;
		case 1024:
			sPara =  setLonPrice(req);
			break;
		case 1025:
			sPara =  setStockInfo(req);
			break;
		case 1284:
			sPara = setQueryPeriodOfValidity(req);
			break;
		default:
			break;
		}
		
		return sPara;
	}
	
	private byte[] setQueryPeriodOfValidity(Req req){
		try
		{
			req.addFunction();			
		} 
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}		
		return null;
	}
	
	@Override
	public void SetReqErrorMsg(String sErrorMsg,int nPreRetData,Req req){ 
		if(req.action == 44 || d.m_nPageType == 1249 || d.m_nPageType == 1024)
		{
			if(m_bHaveSending)
			{
				sendData(false, true, 100);
			}
			
			if(nPreRetData == -1)
			{
				return;
			}
			
			// DwString is left as it is; the single-cell branch of doDealAfterGetData does not
			// read it.
			DwRect1 = new String[1][1]; 
			DwRect1[0][0] = req.errorMsg;
			try{
				switch(req.action){		
				case 35:			
				case 44:
				{
					int t = req.Ans.GetInt("AccountIndex");
					if(record.m_bShowNewHq&&t>0){
						record.getLonNow(req);
					}
				}
				break;	
				}
			}catch (Exception e) {
				TztLog.e("解析错误", TztLog.getStackTraceString(e));
			}
			
			try 
			{
				dealAfterGetData(req);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			super.SetReqErrorMsg(sErrorMsg, nPreRetData, req);
		}
	}

	@Override
	public synchronized void getData(Req req) throws Exception{
		if(req != null)
		{
			if((d.m_nPageType != 1020 
					&& d.m_nPageType != 1024
					&& d.m_nPageType != 1025)
					|| (!Pub.IsStringEmpty(m_CurrStockCode) 
						&& m_CurrStockCode.equals(FormBase.m_StockCode)))
			{
				switch(req.action)
				{
				case 35: 						
						getLonPrice2013(req);
						break;
					
				case 37:
					getStockInfo(req);
					break;
				case 44:
				{
					getLonTran2013(req);
				}
					break;
				case 10125:
					getQueryPeriodOfValidity(req);
					break;
				}									 
				
				initData();
	
				dealAfterGetData(req);
				
				if((d.m_nPageType == 1249 || d.m_nPageType == 1020) 
						&& RefreshTimer == null && !Rc.cfg.IsPhone
						 && Rc.CanRefreshTimer(d.m_nPageType))
				{
					StartRefreshTimer(this,record.m_nHQRefreshTime);
				}
			}
			else
			{
				m_CurrStockCode = FormBase.m_StockCode;
				RefreshTradeStockInfo();
			}
		}
	}
	
	private void getQueryPeriodOfValidity(Req req) throws Exception{
		String finaceInfo = req.Ans.GetString("Grid");
		// The line count sets how many rows Req.parseDealInfo builds into d.m_pDwRect.
		String[] split = finaceInfo.split("\r\n");
		d.m_pDwRect = Req.parseDealInfo(finaceInfo, split.length);		
	}	
	
	private byte[] setLonTran(Req req) throws Exception {
		try 
		{
			req.addFunction();

			req.SetString("StartPos",StartPos+"");
			// MaxCount is fixed at 50, while StartPos moves by ReqCount.
			req.SetString("MaxCount","50");
			req.SetString("StockCode",m_CurrStockCode);
			req.SetString("Level",slevel);
			
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	private byte[] setLonPrice(Req req) throws Exception{
		try
		{
			req.addFunction();
			
			req.SetString("StartPos","0");
			req.SetString("MaxCount","50");
			req.SetString("StockCode",m_CurrStockCode);
			
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", FormBase.m_byteStockType+"");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setStockInfo(Req req) throws Exception{
		try
		{
			req.addFunction();
			
			req.SetString("StartPos","0");
			req.SetString("MaxCount","200");
			// The financial request asks for up to 200 entries from the start.
			req.SetString("StockCode",m_CurrStockCode);
			
			req.SetString("NewMarketNo", FormBase.m_byteStockType+"");
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
		return null;
	}
	
	@Override
	public void ResizePage(CRect rect, String titleStr) {
		// Keeps the old body rect when rect is null. Ends with a full clear and re-request whether
		// or not the stock changed.
		if(rect != null)
		{
			m_pBodyRect = rect;
		}

		if((d.m_nPageType == 1020 
				|| d.m_nPageType == 1024
				|| d.m_nPageType == 1025))
		{
			if(Pub.IsStringEmpty(m_CurrStockCode) 
					|| !m_CurrStockCode.equals(FormBase.m_StockCode))
			{
				m_CurrStockCode = FormBase.m_StockCode;
			}
		}	
		RefreshTradeStockInfo();
		setScrollRect();
	}
	
	@Override
	public void setTitle(){
		// Titles are set only on phone layouts. Page 1284 takes PARAM_TITLE, or "有效期查询" when that
		// is empty.
		if(Rc.cfg.IsPhone)
		{
			switch (d.m_nPageType) {
			case 1284:
					String temp = Pub.GetParam("PARAM_TITLE",true);
					if(!Pub.IsStringEmpty(temp)){
						d.m_sTitle = temp;
					}else{
						d.m_sTitle = "有效期查询";
					}				
				break;
			}
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		// Every page except 1284 is titled with the stock name and code from its view group.
		switch (d.m_nPageType) {
		case 1284:
			setTitle(d.m_sTitle,"","");
			break;
		default:
			setTitle(record.getViewGroup(this.m_pView).StockNameCode(1),"","");
			break;
		}
	}
	
	@Override
	public void createReq(boolean IsBg) {
		if(!record.CheckLoginPopupWindow(d.m_nPageType, IsBg,record.getViewGroup(this.m_pView)))
		{
			if(d.m_nPageType == 1020 
					|| d.m_nPageType == 1024
					|| d.m_nPageType == 1025)
			{
				if(Pub.IsStringEmpty(m_CurrStockCode))
				{
					m_CurrStockCode = FormBase.m_StockCode;
				}
				
				if(!Pub.IsStringEmpty(m_CurrStockCode) && !m_CurrStockCode.equals(FormBase.m_StockCode))
				{
					m_CurrStockCode = FormBase.m_StockCode;
					RefreshTradeStockInfo();
					return;
				}
			}
			
			switch (d.m_nPageType) {
			case 1020:
			case 1024:
			case 1025:		
			case 1249:
				// On trade, price and info pages, when orientation control is enabled and the
				// common view is a quote or chart view, the screen orientation is handed back to
				// the user.
				if(Rc.IsSetRequestedOrientation())
				{
					PhoneViewGroup pvg = (PhoneViewGroup)record.getViewGroup(m_pView);
			    	if((pvg.m_vCommView instanceof HqViewFlow) || 
			    		(pvg.m_vCommView instanceof com.allaza.android.simple.compages.LandScapeLayout) || 
			    		(pvg.m_vCommView instanceof TrendCanvas) || 
			    		(pvg.m_vCommView instanceof TechCanvas)
			    		)
			    	{
			    		Rc.set_SCREEN_ORIENTATION_USER(m_pView);
			    	}
				}
				break;
			}
			
			// Set before sending; initData clears it. onKeyUp skips repaints while it is set.
			m_bHaveSending = true;
			
			Req req = null;						
			
			switch (d.m_nPageType) {
			case 1020:
			case 1249:				
				req = new Req(44, 0, this);
				break;
			case 1024:
				req = new Req(35, 0, this);
				break;
			case 1025:				
				req = new Req(37, 0, this);
				break;
			case 1284:
				req = new Req(10125, 0, this);
				break;
			// Tech menus load their entries from the "techcycle" or "techindicate" map value and
			// build locally through createReqWithoutLink. They return before any network request
			// is sent.
			case 1538: {
				
				String tmpSelect = Pub.GetParam("PARAM_MENU_PAGETYPE",true);
				if(!Pub.IsStringEmpty(tmpSelect))
				{
					nTechCanvasSelect = tmpSelect;
				}
				
				setPadding(m_nBorderPadding,m_nBorderPadding,m_nBorderPadding,m_nBorderPadding);
				
				d.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle",8));
				
				createReqWithoutLink();
				return;
			}
			case 1539: {
				
				String tmpSelect = Pub.GetParam("PARAM_MENU_PAGETYPE",true);
				
				if(!Pub.IsStringEmpty(tmpSelect))
				{
					nTechCanvasSelect = tmpSelect;
				}
				
				setPadding(m_nBorderPadding,m_nBorderPadding,m_nBorderPadding,m_nBorderPadding);
				
				d.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techindicate",8));
				createReqWithoutLink();
				return;
			}
			}
			
			if(req != null)
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg){
		// On non-phone layouts the refresh timer is also started here, before the base class
		// handling and a new request.
		if((d.m_nPageType == 1249 || d.m_nPageType == 1020) && RefreshTimer == null && !Rc.cfg.IsPhone
				 && Rc.CanRefreshTimer(d.m_nPageType))
		{
			StartRefreshTimer(this,record.m_nHQRefreshTime);
		}
		
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	@Override
	public void RefreshTradeStockInfo(){ // 重新刷新数据
		ClearData();
		createReq(false);
	}
	
	public void ClearData(){
		// Three zero-length rows, so doDealAfterGetData builds no rows instead of taking the
		// single-message branch.
		DwRect1 = new String[3][0];
		DwString = new int[3][0];
		
		Finace = "";
		
		StartPos = 0;
		
		int nAction = 0;
		switch (d.m_nPageType) 
		{
		case 1020:
		case 1249:
			nAction = 44;
			break;
		case 1024:
			nAction = 35;
			break;
		case 1025:
			nAction = 37;
			break;
		}
		// The action matches the one used for the page type, so the rebuild follows the same
		// branch as real data would.
		doDealAfterGetData(nAction);
		if(TrendLayout.m_vTopQuote != null)
		{
			// Resets the top quote to an empty StockData so it does not keep the previous stock's
			// values.
			record.m_pStockData = new StockData();
			
			TrendLayout.m_vTopQuote.initData();
		}
	}
	
	public void keyPressedStock(int keyCode){
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				BackPage();
				break;
			case 1100:
			case KeyEvent.KEYCODE_DPAD_UP://上翻
				// Page index wraps: with m_nPageCount 3, moving up from 0 gives 2.
				d.m_nPageIndex--;
				
				if(d.m_nPageIndex < 0)
				{
					d.m_nPageIndex = d.m_nPageCount-1;
				}
				setTitle();
				break;
			case 1101:
			case KeyEvent.KEYCODE_DPAD_DOWN://下翻
				d.m_nPageIndex++;
				
				if(d.m_nPageIndex >= d.m_nPageCount)
				{
					d.m_nPageIndex = 0;
				}
				setTitle();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Left/right paging uses the body height as the block size. Right only moves when
				// the last step already equalled that height.
				if(StartPos >= ReqCount)
				{
					ReqCount = GetBodyHeight();
					StartPos -= ReqCount;
					
					createReq(false);
				}
				
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				
				if(ReqCount == GetBodyHeight())
				{
					StartPos += ReqCount;
					createReq(false);
				}
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER: 
				// The center key switches to page 1600.
				ChangePage(1600,false);
				break;
			default:
				break;
		}
	}
	
	private String MinToTime(int i1)
	{
		String s1 = Integer.toString(i1/100);
		String s2 = Integer.toString(i1 %100);
		String s3 = null;
		
		if(i1 > 9999)
		{
			s1 = Integer.toString(i1/10000);
			s2 = Integer.toString(i1/100%100);
			s3 = Integer.toString(i1/1 %100);
		}
		
		if(s1.length() < 2)
		{
			s1 = "0" + s1;
		}
		if(s2.length() < 2)
		{
			s2 = "0" + s2;
		}
		if(s3 != null && s3.length() < 2)
		{
			s3 = "0" + s3;
		}
		
		return s1 + ":" + s2 + (s3 != null ? ":" + s3 : "");
	}
	
	private void OnInitDetailTitleView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.rgb(42, 42, 42));
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight()-record.Dip2Pix(8)));
		
		int nWidth = GetBodyWidth()/3-record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1;
		
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams( vLayoutParams );
		vTimeTextView.setText("时间");
		vTimeTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		vTimeTextView.setTextColor(Color.rgb(254, 254, 254));
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		
		TextView vNewPriceTextView = new TextView(getContext());
		vNewPriceTextView.setLayoutParams( vLayoutParams );
		vNewPriceTextView.setText("最新");
		vNewPriceTextView.setGravity(Gravity.CENTER);
		vNewPriceTextView.setTextColor(Color.rgb(254, 254, 254));
		
		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams( vLayoutParams );
		vXianShouTextView.setText("现手");
		vXianShouTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		vXianShouTextView.setTextColor(Color.rgb(254, 254, 254));
		
		layout.addView(vTimeTextView);
		layout.addView(vNewPriceTextView);
		layout.addView(vXianShouTextView);
		
		m_ListView.setLayoutParams( new LinearLayout.LayoutParams( GetBodyWidth(), GetBodyHeight()-record.Dip2Pix(20) ) );
		this.addView(layout);
	}
	
	private void OnInitMinPriceTitleView(){
		// Same layout as the trade header, but with two labels, price and quantity, matching the
		// price-level columns.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Color.rgb(42, 42, 42));
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight()-record.Dip2Pix(8)));
		
		int nWidth = GetBodyWidth()/3-record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1;
		
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		vTimeTextView.setText("价格");
		vTimeTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		vTimeTextView.setTextColor(Color.rgb(254, 254, 254));
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		
		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText("数量");
		vXianShouTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		vXianShouTextView.setTextColor(Color.rgb(254, 254, 254));
		
		layout.addView(vTimeTextView);
		layout.addView(vXianShouTextView);
		
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()-record.Dip2Pix(20)));
		this.addView(layout);
	}

}
