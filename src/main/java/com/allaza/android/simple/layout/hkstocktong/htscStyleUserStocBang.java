/*
 * Builds a stock-list page that shows either the local watchlist (page type 1516) or a ranking
 * list (1956, 1953, 1954), with an optional top section of three index quote panels and a
 * switchable intraday trend chart. The constructor decides from the broker config whether that top
 * section exists, builds the views through onInit, and sets the sort field, direction and ranking
 * parameters in the shared d state. createReq sends requests tagged through m_PrivateData; setData
 * fills their fields by tag, getData routes replies by the same tag into m_AyDataStructList or the
 * list parser, and doDealAfterGetData pushes the results into the panels and MyDragListAdapter.
 * Taps on header titles change the sort and re-request, while taps or vertical swipes on the index
 * area switch which index code the trend chart shows.
 */
package com.allaza.android.simple.layout.hkstocktong;

import com.allaza.android.simple.tool.SlipLimitedListViewTouchListener;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class htscStyleUserStocBang extends htscStyleHKStockBase 
						implements  SlipLimitedListViewTouchListener.OnSlipLimitedListener, SlipLimitedListViewTouchListener.OnDismissCallback{
	/**
	 * Total height of the top section; the chart itself gets this minus m_nTopLayoutHeight, i.e.
	 * 200dp − 50dp = 150dp converted to pixels.
	 */
	private final int	    m_nSplitScreenViewHeight = record.Dip2Pix(200);	// 上半部分界面的总高度
	private TrendCanvas 	vTrendCanvas;                                   // 分时走势
	private LinearLayout	m_vLayoutTrend;									// 上半部分走势图
	private LinearLayout	vLayoutLine;										// line
	private Button 			_BtnOpenCloseTrend;								// 打开关闭走势
	private View 			_vStockSelViewLeft;								// 左
	private View 			_vStockSelViewCenter;							// 中
	private View 			_vStockSelViewRight;								// 右
	private TextView      	_vStockPriceViewLeft;			    			// 左
	private TextView      	_vStockPriceViewCenter;	    					// 中
	private TextView      	_vStockPriceViewRight;			    			// 右
	private TextView      	_vStockInfoViewLeft;				    		// 左
	private TextView      	_vStockInfoViewCenter;			    			// 中
	private TextView      	_vStockInfoViewRight;			    			// 右
	private int m_nTopLayoutHeight = record.Dip2Pix(50);					// 整个标题的高度
	
	/**
	 * Index quote rows parsed by getDP from the last index reply; doDealAfterGetData reads them to
	 * fill the three top panels.
	 */
	private LinkedList<TempDataStruct> 	m_AyDataStructList = new LinkedList<TempDataStruct>();
	/**
	 * Index codes in panel order: position 0 is the left panel, 1 the center, 2 the right, and
	 * m_nCurrentSelCode indexes into this list; onInitComm fills it.
	 */
	private LinkedList<String> 			m_AyCodeList 	   = new LinkedList<String>();
	/**
	 * Index into m_AyCodeList of the code the trend chart shows; onInitTrendCanvas wraps it back
	 * into range when a swipe pushes it past either end.
	 */
	private int		m_nCurrentSelCode = 0;
	
	/**
	 * Tags copied into each Req's m_PrivateData so setData and getData can tell the index,
	 * watchlist and ranking requests apart.
	 */
	private final String PrivateData_USERSTOCK     = "USERSTOCK";
	private final String PrivateData_PaiHangBang   = "PaiHangBang";
	private final String PrivateData_DP            = "DP";
	
	SlipLimitedListViewTouchListener mSlipLimitedListener ;
	
	/**
	 * List most recently parsed from a list reply; initData and createBackReq replace the whole
	 * object, so the adapter only sees the new one after a setList call.
	 */
	List<StockCode> mUserStockList = null;
	MyDragListAdapter mDragAdapter;
	
	//文字显示
	String sStockCodeName = "名称代码";//酒鬼酒 000572
	String sZuixinPrice = "最新价";//最新价
	String sTextWillchange = "涨跌幅";

	TextView tztStockCodeName,tztZuixinPrice,tztTextWillchange; //标题栏
	/**
	 * Titles for the third column on the watchlist; currentWillChangIndex picks the title, the row
	 * value shown in getView and the sort type sent when that title is tapped.
	 */
	public String[] sortTitleWillChang = {"涨跌幅","涨跌值","成交额"};
	public int currentWillChangIndex = 0;
	
	/**
	 * Set in the constructor from the broker ID; decides between onInitComm (chart plus list) and
	 * a list-only layout, and whether index and chart requests are sent.
	 */
	boolean bHaveTrend = false;
	
	/**
	 * Placeholder shown instead of the list when there are no user stocks; built once and reused
	 * on later rebuilds.
	 */
	LinearLayout pStockEmptyLayout; 
	
	//标题栏点击切换排序
	View.OnClickListener doOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each tap on a tagged title flips d.m_nUpDown between 0 and 1 (0 shows ↑, 1 shows ↓),
			// puts the arrow on the tapped title only and sets the sort type; the flip happens
			// before the tag test, so an unknown tag still toggles it.
			if (v.getTag() != null) {
				// For example 0 becomes 1 and 1 becomes 0, so repeated taps on the same title
				// alternate direction.
				d.m_nUpDown = (d.m_nUpDown + 1) % 2;
				String tag = v.getTag().toString();
				if (tag.equals("tagname")) {
					tztStockCodeName.setText(sStockCodeName + (d.m_nUpDown == 0 ? "\u2191" : "\u2193"));
					tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
					tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
					d.m_nSortType = 7;
				} else if (tag.equals("tagnewprice")) {
					tztZuixinPrice.setText(sZuixinPrice + (d.m_nUpDown == 0 ? "\u2191" : "\u2193"));
					tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
					tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
					d.m_nSortType = 8;
				} else if (tag.equals("tagzhangdie")) {
					tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex] + (d.m_nUpDown == 0 ? "\u2191" : "\u2193"));
					tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
					tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
					// On the watchlist, change percent (index 0) and change value (index 1) both
					// send sort type 0, while turnover (index 2) sends 4; ranking pages always
					// send 0 for this column.
					if (d.m_nPageType == 1516) {
						if (currentWillChangIndex == 0) {
							d.m_nSortType = 0;
						} else if (currentWillChangIndex == 1) {
							d.m_nSortType = 0;
						} else if (currentWillChangIndex == 2) {
							d.m_nSortType = 4;
						}
					} else {
						d.m_nSortType = 0;
					}
				} else {
					return;
				}
				// Re-sends the list request so the server returns rows in the new order; the
				// adapter is refreshed when the reply arrives.
				createReq(false);
			}
		}
	};
	
	//躺头部分显示本地自选股/排行榜
	public htscStyleUserStocBang(Context context, View view, int nPageType,
			CRect pBodyRect) {
		super(context, view, pBodyRect, nPageType);
		// bHaveTrend must be set before onInit runs, because onInit reads it to choose between the
		// chart layout and the list-only layout.
		switch (Rc.cfg.QuanShangID) {
		case 1300:
			bHaveTrend = false;
			break;
		default:
			bHaveTrend = true;
			break;
		}
		onInit();
		// Sort type -1 on the watchlist makes setData leave out AccountIndex and Direction;
		// ranking pages read their query text and row limit from page params and differ only in
		// sort type and direction.
		switch (d.m_nPageType) {
		case 1516://自选股
			d.m_nSortType  =   -1;
			d.m_nUpDown =   0;
			break;
		case 1956:
			d.m_sInfoString   = Pub.GetParam("PARAM_INFOSTRING",true);
			d.m_nMaxCount =   Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
			d.m_nSortType  =   0;
			d.m_nUpDown =   0;
			break;
		case 1953:
			d.m_sInfoString   = Pub.GetParam("PARAM_INFOSTRING",true);
			d.m_nMaxCount =   Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
			d.m_nSortType  =   0;
			d.m_nUpDown =   1;
			break;
		case 1954:
			d.m_sInfoString   = Pub.GetParam("PARAM_INFOSTRING",true);
			d.m_nMaxCount =   Pub.parseInt(Pub.GetParam("PARAM_LISTACCOUTN",true));
			d.m_nSortType  =   6;
			d.m_nUpDown =   1;
			break;
		default:
			break;
		}
		
		
		// Loads the stored watchlist into Rc.m_vUserStock when it is empty, so the check below and
		// later requests have codes to work with.
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.ReadUserStock();
		}
		
		//判断默认自选股
		if(Pub.IsStringEmpty(Rc.MOBILECODE) || Rc.cfg.QuanShangID==1600
				|| Rc.cfg.QuanShangID==1602 || Rc.cfg.QuanShangID==1100)
		{
			// Without a mobile code, or for these three broker IDs, the default-list comparison
			// below is skipped.
			return;
		}
		
		// The default list is stored as rows ended by '|' with fields split by ','; column 1 of
		// each parsed row is compared with user stock codes.
		String code = Rc.getMapValue().get("defaultselfstock", 0);
		if(!Pub.IsStringEmpty(code))
		{
			int row = 0;
			row =Req.CharCount(code, '|');

			// For example "A,111111|B,222222|" has 2 '|' so row is 2, and the two replaces turn it
			// into "A|111111|\r\nB|222222|\r\n" for parseDealInfo.
			code = code.replace("|", "|\r\n").replace(",", "|");   
			String [][]codes = Req.parseDealInfo(code, row);//按列来存储
			// The comparison runs only when both lists have the same length; each default code
			// counts once (the inner loop breaks on its first match), so m_bUserStockEmpty is set
			// only when every default code is found in the watchlist.
			if(codes.length==Rc.m_vUserStock.size())
			{
				int nEqualCount = 0;
				for(int i=0;i<codes.length;i++)
				{
					for(int j=0;j<Rc.m_vUserStock.size();j++)
					{
						if(codes[i][1].equals(Rc.m_vUserStock.elementAt(j).m_StockCode))
						{
							nEqualCount ++;
							break;
						}
					}
				}
				if(codes.length == nEqualCount)
					m_bUserStockEmpty = true;
				return;
			}
		}
	}

	@Override
	public void onChildClick(List<StockCode> list, int childPosition) {
		// Row 0 of stock is left empty and list items start at row 1, while pMarket starts at
		// index 0, so stock[i + 1] pairs with pMarket[i].
		String[][] stock = new String[list.size() + 1][2];
		String[] pMarket = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			stock[i + 1][1] = list.get(i).getStockCode();
			stock[i + 1][0] = list.get(i).getStockCodeName();
			pMarket[i] = String.valueOf(list.get(i).getStockType());
		}
		record.setStockList(stock, pMarket);

		// The chosen stock goes into the static FormBase fields before page 1600 opens, with the
		// full list handed over through record.setStockList.
		FormBase.m_StockCode = list.get(childPosition).getStockCode();
		FormBase.m_StockName = list.get(childPosition).getStockCodeName();
		FormBase.m_byteStockType = list.get(childPosition).getStockType();
		ChangePage(1600, true);
	}

	@Override
	public void onInit() {
		removeAllViews();
		
		if(bHaveTrend)
		{
			onInitComm();
		}
		else
		{
			// List-only layout: the list takes the body height minus one header row of
			// m_nLineHeight + 5 dp.
			int listheight = GetBodyHeight() - record.Dip2Pix(record.m_nLineHeight + 5);
			onInitUserStock(listheight);
		}
	}

	/**
	 * 本地自选股 
	 * @param layoutHeight 列表高度
	 */
	public void onInitUserStock(final int layoutHeight) {
		// Builds the sortable header row and the list; the name title starts with ↓ and the two
		// other titles carry no arrow.
		View head = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_tabletitle"), null);
		head.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 5)));
		
		tztStockCodeName = (TextView)head.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
		tztZuixinPrice = (TextView)head.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
		tztTextWillchange = (TextView)head.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
		tztStockCodeName.setText(sStockCodeName + "\u2193");//箭头
		tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
		tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
		tztStockCodeName.setTextColor(Pub.fontColor);
		tztZuixinPrice.setTextColor(Pub.fontColor);
		tztTextWillchange.setTextColor(Pub.fontColor);
		tztStockCodeName.setTag("tagname");
		tztZuixinPrice.setTag("tagnewprice");
		tztTextWillchange.setTag("tagzhangdie");
		tztStockCodeName.setOnClickListener(doOnClickListener);
		tztZuixinPrice.setOnClickListener(doOnClickListener);
		tztTextWillchange.setOnClickListener(doOnClickListener);

		addView(head);
		// The adapter gets this same fresh list object, so until the first reply arrives the list
		// is empty.
		mUserStockList = new ArrayList<StockCode>();
		m_ListView = new DragListView(Rc.m_pActivity,this);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), layoutHeight));
		m_ListView.setVerticalFadingEdgeEnabled(false); // 关闭上下边缘淡出效果
		m_ListView.setVerticalScrollBarEnabled(false);
		mDragAdapter = new MyDragListAdapter(Rc.m_pActivity, m_ListView,mUserStockList,d.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		// Only the watchlist gets the dark header and the slip listener that handles row swipes
		// and taps; other pages hide the header and set a click listener on each row in getView
		// instead.
		if (d.m_nPageType == 1516) {
			head.setBackgroundColor(0xFF2E3444);
			tztStockCodeName.setTextColor(Pub.BgColor);
			tztZuixinPrice.setTextColor(Pub.BgColor);
			tztTextWillchange.setTextColor(Pub.BgColor);
			// 设置用户滑动参数
			mSlipLimitedListener = new SlipLimitedListViewTouchListener(
					m_ListView,
					mDragAdapter,
					this,
					this,
					GetBodyWidth(),
					record.Dip2Pix(record.m_nLineHeight + 5));
			// The slip listener drives touches, scrolling and item clicks on the list, and reports
			// back through this class's onSell, onBuy, onShare and empty callbacks.
			m_ListView.setOnTouchListener(mSlipLimitedListener);
			m_ListView.setOnScrollListener(mSlipLimitedListener.makeScrollListener());
			m_ListView.setOnItemClickListener(mSlipLimitedListener.ItemOnclick());
		} else {
			head.setVisibility(View.GONE);
		}
		addView(m_ListView);
	}

	
	/**
	 * 上部指数走势图与下部自选股列表
	 */
	public void onInitComm() {
		// Children are added top to bottom: chart container, 2dp selection line, index panel row,
		// then header and list, then the empty-watchlist placeholder.
		removeAllViews();
			
		// This order must match the left, center and right panel codes used in doDealAfterGetData
		// and the Grid sent for the index request.
		m_AyCodeList.add("1A0001");
		m_AyCodeList.add("2A01");
		m_AyCodeList.add("1A0300");
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout vLayoutTop = new  LinearLayout(getContext());
		vLayoutTop.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nTopLayoutHeight));
		vLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
		vLayoutTop.setBackgroundColor(0xFF161616);
		
		LayoutParams horLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		horLayoutParams.gravity = Gravity.CENTER;
		horLayoutParams.weight  = 1;

		LayoutParams verLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		verLayoutParams.gravity = Gravity.CENTER;
		verLayoutParams.weight  = 1;
		
		//走势图高度
		int nViewHeight;
		// Chart height: 200dp − 50dp, converted to pixels.
		nViewHeight = m_nSplitScreenViewHeight-m_nTopLayoutHeight;

		// The chart container is created, sized and added only the first time; otherwise it is
		// only emptied.
		if(m_vLayoutTrend != null)
		{
			m_vLayoutTrend.removeAllViews();
		}
		else
		{
			m_vLayoutTrend = new LinearLayout(getContext());
			m_vLayoutTrend.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
			m_vLayoutTrend.setGravity(Gravity.CENTER);
			addView(m_vLayoutTrend);
		}
		
		// A 2dp strip with three equal-weight indicator views under the three panels, only the
		// selected one visible, plus a 20dp spacer lined up with the 20dp open/close column.
		vLayoutLine = new LinearLayout(getContext());//显示 左中右
		vLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(2)));
		vLayoutLine.setOrientation(LinearLayout.HORIZONTAL);
		vLayoutLine.setBackgroundColor(0xFF161616);
		
		vLayoutLine.addView(onInitSelViewLeft (horLayoutParams));
		vLayoutLine.addView(onInitSelViewCenter(horLayoutParams));
		vLayoutLine.addView(onInitSelViewRight (horLayoutParams));
		vLayoutLine.addView(onInitlineRight());
		
		addView(vLayoutLine);
		
		// The three panels share horLayoutParams with weight 1, so they split the width left over
		// after the two 2dp dividers and the 20dp toggle column.
		vLayoutTop.addView(onInitLayoutLeftView (horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitVerLine());
		vLayoutTop.addView(onInitLayoutCenterView(horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitVerLine());		
		vLayoutTop.addView(onInitLayoutRightView(horLayoutParams,verLayoutParams));
		vLayoutTop.addView(onInitOpenCloseTrend());
		
		addView(vLayoutTop);
		
 		//走势图是否显示
		if(record.m_bTopSplitTrendVisable == false)
		{
			// Restores a collapsed state saved in record.m_bTopSplitTrendVisable: chart and
			// indicator strip hidden, arrow pointing up.
			m_vLayoutTrend.setVisibility(View.GONE);
			vLayoutLine.setVisibility(View.GONE);
			_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_uparrow"));
		}
		
		// Starts with the first index code and the left indicator visible.
		onInitTrendCanvas(0);
		
		// The list fills whatever height is left. With a scale of 1, a body of 800, and
		// m_nLineHeight of 30, an open chart gives 800 − 200 − 35 = 565 and a collapsed chart
		// gives 800 − 48 − 35 = 717.
		int listheight;
		if(m_vLayoutTrend!=null && m_vLayoutTrend.getVisibility()!=View.GONE)
		{
			listheight = GetBodyHeight() - m_nSplitScreenViewHeight - record.Dip2Pix(record.m_nLineHeight + 5);
		}
		else
		{
			listheight = GetBodyHeight() - (m_nTopLayoutHeight- record.Dip2Pix(2)) - record.Dip2Pix(record.m_nLineHeight + 5);
		}
		onInitUserStock(listheight);
		
		// The placeholder holds one image button that opens page 1107.
		if (pStockEmptyLayout == null) {//无自选股界面
			pStockEmptyLayout = new LinearLayout(getContext());
			pStockEmptyLayout.setOrientation(LinearLayout.VERTICAL);
			pStockEmptyLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			pStockEmptyLayout.setPadding(0, record.Dip2Pix(30), 0, 0);
			Button btn = new Button(getContext());
			btn.setLayoutParams(new LayoutParams(record.Dip2Pix(296), record.Dip2Pix(124)));
			btn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_htsc_nouserstock_btn"));

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ChangePage(1107, true);
				}
			});
			pStockEmptyLayout.addView(btn);
		}
		addView(pStockEmptyLayout);
		// Exactly one of the list and the placeholder is visible, chosen by whether the stored
		// watchlist has entries.
		if ((Rc.m_vUserStock != null
				&& Rc.m_vUserStock.size() > 0)) {
			m_ListView.setVisibility(View.VISIBLE);
			pStockEmptyLayout.setVisibility(View.GONE);
		} else {
			pStockEmptyLayout.setVisibility(View.VISIBLE);
			m_ListView.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Left panel, which doDealAfterGetData fills for 1A0001: a larger price line over a
	 * single-line "name  change" line; the tag lets pChildLayoutCLkListener select index 0.
	 */
	private View onInitLayoutLeftView(LayoutParams horLayoutParams,LayoutParams verLayoutParams) {//左上指数
		LinearLayout vLayoutNew = new LinearLayout(getContext());
		vLayoutNew.setGravity(Gravity.CENTER);
		vLayoutNew.setLayoutParams(horLayoutParams);
		vLayoutNew.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewLeft = new TextView(vLayoutNew.getContext());
		_vStockPriceViewLeft.setLayoutParams(verLayoutParams);
		_vStockPriceViewLeft.setGravity(Gravity.CENTER);
		_vStockPriceViewLeft.setText("");
		_vStockPriceViewLeft.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewLeft = new TextView(vLayoutNew.getContext());
		_vStockInfoViewLeft.setLayoutParams(verLayoutParams);
		_vStockInfoViewLeft.setGravity(Gravity.CENTER);
		_vStockInfoViewLeft.setText("");
		_vStockInfoViewLeft.setSingleLine(true);
		
		vLayoutNew.setOnClickListener(pChildLayoutCLkListener);
		vLayoutNew.setTag("left");
		
		vLayoutNew.addView(_vStockPriceViewLeft);
		vLayoutNew.addView(_vStockInfoViewLeft);
		return vLayoutNew;
	}
	/**
	 * Center panel for 2A01, built like the left one and tagged to select index 1.
	 */
	private View onInitLayoutCenterView(LayoutParams horLayoutParams,LayoutParams verLayoutParams) {//上 指数中
		LinearLayout vLayoutNew = new LinearLayout(getContext());
		vLayoutNew.setGravity(Gravity.CENTER);
		vLayoutNew.setLayoutParams(horLayoutParams);
		vLayoutNew.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewCenter = new TextView(vLayoutNew.getContext());
		_vStockPriceViewCenter.setLayoutParams(verLayoutParams);
		_vStockPriceViewCenter.setGravity(Gravity.CENTER);
		_vStockPriceViewCenter.setText("");
		_vStockPriceViewCenter.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewCenter = new TextView(vLayoutNew.getContext());
		_vStockInfoViewCenter.setLayoutParams(verLayoutParams);
		_vStockInfoViewCenter.setGravity(Gravity.CENTER);
		_vStockInfoViewCenter.setText("");
		_vStockInfoViewCenter.setSingleLine(true);
		
		vLayoutNew.setOnClickListener(pChildLayoutCLkListener);
		vLayoutNew.setTag("center");
		vLayoutNew.addView(_vStockPriceViewCenter);
		vLayoutNew.addView(_vStockInfoViewCenter);
		return vLayoutNew;
	}
	/**
	 * Right panel for 1A0300, built like the left one and tagged to select index 2.
	 */
	private View onInitLayoutRightView(LayoutParams horLayoutParams,LayoutParams verLayoutParams) {//右上指数
		LinearLayout vLayoutNew = new LinearLayout(getContext());
		vLayoutNew.setGravity(Gravity.CENTER);
		vLayoutNew.setLayoutParams(horLayoutParams);
		vLayoutNew.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewRight = new TextView(vLayoutNew.getContext());
		_vStockPriceViewRight.setLayoutParams(verLayoutParams);
		_vStockPriceViewRight.setGravity(Gravity.CENTER);
		_vStockPriceViewRight.setText("");
		_vStockPriceViewRight.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewRight = new TextView(vLayoutNew.getContext());
		_vStockInfoViewRight.setLayoutParams(verLayoutParams);
		_vStockInfoViewRight.setGravity(Gravity.CENTER);
		_vStockInfoViewRight.setText("");
		_vStockInfoViewRight.setSingleLine(true);
		
		vLayoutNew.setOnClickListener(pChildLayoutCLkListener);
		vLayoutNew.setTag("right");
		vLayoutNew.addView(_vStockPriceViewRight);
		vLayoutNew.addView(_vStockInfoViewRight);
		return vLayoutNew;
	}
	/**
	 * The left indicator starts visible because the chart starts on index 0; the center and right
	 * indicators start hidden.
	 */
	private View onInitSelViewLeft(LayoutParams horLayoutParams) {
		_vStockSelViewLeft = new TextView(getContext());
		_vStockSelViewLeft.setLayoutParams(horLayoutParams);
		_vStockSelViewLeft.setBackgroundResource(Pub.getDrawabelID(getContext(),	"tzthqreportsplitsreenkuohu"));
		_vStockSelViewLeft.setVisibility(View.VISIBLE);
		return _vStockSelViewLeft;
	}
	private View onInitSelViewCenter(LayoutParams horLayoutParams) {
		_vStockSelViewCenter = new TextView(getContext());
		_vStockSelViewCenter.setLayoutParams(horLayoutParams);
		_vStockSelViewCenter.setBackgroundResource(Pub.getDrawabelID(getContext(),	"tzthqreportsplitsreenkuohu"));
		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
		return _vStockSelViewCenter;
	}
	private View onInitSelViewRight(LayoutParams horLayoutParams) {
		_vStockSelViewRight = new TextView(getContext());
		_vStockSelViewRight.setLayoutParams(horLayoutParams);
		_vStockSelViewRight.setBackgroundResource(Pub.getDrawabelID(getContext(),	"tzthqreportsplitsreenkuohu"));
		_vStockSelViewRight.setVisibility(View.INVISIBLE);
		return _vStockSelViewRight;
	}
	/**
	 * Empty 20dp column in the indicator strip that matches the width of the open/close column in
	 * the panel row.
	 */
	private View onInitlineRight() {//占位
		LinearLayout vLayoutNew = new LinearLayout(getContext());
		vLayoutNew.setGravity(Gravity.CENTER);
		vLayoutNew.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(20), LayoutParams.MATCH_PARENT));
		vLayoutNew.setOrientation(LinearLayout.VERTICAL);
		return vLayoutNew;
	}
	
	/**
	 * A 12dp arrow button inside a 20dp column; the down arrow means the chart is open, and
	 * onInitComm swaps it when the saved state is collapsed.
	 */
	private View onInitOpenCloseTrend() {//右
		LinearLayout vLayoutNew = new LinearLayout(getContext());
		vLayoutNew.setGravity(Gravity.CENTER);
		vLayoutNew.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(20), LayoutParams.MATCH_PARENT));
		vLayoutNew.setOrientation(LinearLayout.VERTICAL);
		
		_BtnOpenCloseTrend = new Button(vLayoutNew.getContext());
		_BtnOpenCloseTrend.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(12), record.Dip2Pix(12)));
		_BtnOpenCloseTrend.setPadding(0, 0, m_nBorderPadding, 0);
		_BtnOpenCloseTrend.setGravity(Gravity.CENTER);
		_BtnOpenCloseTrend.setText("");
		_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_downarrow"));
		_BtnOpenCloseTrend.setOnClickListener(pChildLayoutCLkListener);
		_BtnOpenCloseTrend.setTag("openclosebtn");
		
		// The container carries the same tag so a tap near the small button also toggles the
		// chart.
		vLayoutNew.setOnClickListener(pChildLayoutCLkListener);
		vLayoutNew.setTag("openclosebtn");
		vLayoutNew.addView(_BtnOpenCloseTrend);
		return vLayoutNew;
	}
	
	/**
	 * 2dp divider as tall as the panel row, placed between panels.
	 */
	private View onInitVerLine() {
		TextView vLineV = new TextView(getContext());
		vLineV.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(2), m_nTopLayoutHeight));
		vLineV.setBackgroundColor(Color.rgb(35, 35, 35));
		return vLineV;
	}
	/**
	 * Wraps out-of-range indices: with three codes, 3 becomes 0 and -1 becomes 2, and the wrapped
	 * value is written back into m_nCurrentSelCode.
	 */
	private void onInitTrendCanvas(int nSel) {
		int nViewHeight;
		nViewHeight = m_nSplitScreenViewHeight-m_nTopLayoutHeight;

		if(nSel >= m_AyCodeList.size())
		{
			nSel = 0;
			m_nCurrentSelCode = nSel;
		}
		if(nSel < 0)
		{
			nSel = m_AyCodeList.size()-1;
			m_nCurrentSelCode = nSel;
		}
		// Moves the indicator under the panel that matches the selected index.
		if(nSel == 0)
		{
			_vStockSelViewLeft.setVisibility(View.VISIBLE);
			_vStockSelViewCenter.setVisibility(View.INVISIBLE);
			_vStockSelViewRight.setVisibility(View.INVISIBLE);
		}
		else if(nSel == 1)
		{
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
			_vStockSelViewCenter.setVisibility(View.VISIBLE);
			_vStockSelViewRight.setVisibility(View.INVISIBLE);
		}
		else if(nSel == 2)
		{
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
			_vStockSelViewCenter.setVisibility(View.INVISIBLE);
			_vStockSelViewRight.setVisibility(View.VISIBLE);
		}
		// The selected code and market type 0 go into the shared FormBase fields before the trend
		// page is created.
		String strCode = m_AyCodeList.get(nSel);
	    FormBase.m_StockCode = strCode;
	    FormBase.m_byteStockType = ((byte) 0);

		// The old chart's refresh timer is stopped before the chart is replaced.
		if(vTrendCanvas != null)
		{
			vTrendCanvas.CancelRefreshTimer();
			vTrendCanvas = null;
		}
		// Creates page 1627 as a TrendCanvas sized to the body width and the 150dp chart height,
		// then puts it in the emptied container.
		vTrendCanvas = (TrendCanvas)record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), 1627, new CRect(0, 0, GetBodyWidth(), nViewHeight), false, false);
		// The swipe listener on the chart lets vertical drags step through the index codes.
		vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);
		
		m_vLayoutTrend.removeAllViews();
		
		m_vLayoutTrend.addView(vTrendCanvas);
	}

	@Override
	public void createReq(boolean IsBg) {
		if(bHaveTrend)
		{
			FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
		    FormBase.m_byteStockType = ((byte) 0);
			vTrendCanvas.createReq(IsBg);
			
			// The index request and the list request are always background requests; only the
			// chart request receives IsBg from the caller.
			Req req = new Req(60, 0, this);
			req.m_PrivateData = PrivateData_DP;
			req.IsBg = true;
			req.sendData();
		}

		Req req = null;
	    // Action 60 is used for the watchlist as well as the index quotes, while all three ranking
	    // page types use action 20191.
	    switch (d.m_nPageType) {
		case 1516:
			req = new Req(60, 0,this);
			req.m_PrivateData = PrivateData_USERSTOCK;
			break;
		case 1956:
		case 1953:
		case 1954:
			req = new Req(20191, 0, this);
			req.m_PrivateData = PrivateData_PaiHangBang;
			break;
		default:
			break;
		}
	    req.IsBg = true;
		req.sendData();
	}

	@Override
	public void initData(Req req ,List<StockCode> pStockCode) {
		if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {
			mUserStockList = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {
			mUserStockList = pStockCode;
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			if (req.m_PrivateData.equals(PrivateData_DP)) {
				req.addFunction();
				req.SetString("StartPos", "0");
				// Asks for exactly the three index codes in m_AyCodeList, with fixed sort fields 9
				// and 0.
				req.SetString("MaxCount", "3");
				req.SetString("Grid", "1A0001,2A01,1A0300");
				req.SetString("StockIndex", "1");
				req.SetString("DeviceType", "0");
				req.SetString("AccountIndex", "9");
				req.SetString("Direction", "0");		
				req.SetString("NewMarketNo", "1");	
				
			} else if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {
				// Reloads the stored watchlist if it is empty, since its codes become the Grid
				// field.
				if(Pub.IsVectorEmpty(Rc.m_vUserStock))
				{
					record.ReadUserStock();
				}
				String stockList = record.GetRecentStockString(Rc.m_vUserStock);
				req.addFunction();
				req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
				req.SetString("MaxCount", "300");
				req.SetString("Grid", stockList);
				req.SetString("StockIndex", "1");
				req.SetString("DeviceType", "0");
				// Sort type -1 (the watchlist's initial state) sends no AccountIndex or Direction;
				// after a title tap the chosen sort and direction are sent.
				if(d.m_nSortType != -1)
				{
					req.SetString("AccountIndex", String.valueOf(d.m_nSortType));
					req.SetString("Direction", String.valueOf(d.m_nUpDown));
				}
					
				req.SetString("Lead", "1");	
				req.SetString("NewMarketNo", "1");
				
				TztLog.e("stockList", stockList+"UserStockCanvas");
				TztLog.e("m_nSortStartPos", String.valueOf(d.m_nSortStartPos));
			} 
			else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {
				// Ranking request: the row limit and query text come from page params read in the
				// constructor.
				req.addFunction();
				req.SetString("StartPos", String.valueOf(d.m_nSortStartPos));
				req.SetString("MaxCount", String.valueOf(d.m_nMaxCount));
				req.SetString("AccountIndex", String.valueOf(d.m_nSortType));
				req.SetString("Direction", String.valueOf(d.m_nUpDown));
				req.SetString("StockCode", d.m_sInfoString);
				req.SetString("DeviceType", "");
				// Lead is added unless the request action is 20197.
				if (req.action != 20197)
					req.SetString("Lead", "1");	
				req.SetString("NewMarketNo", "1");
				TztLog.e("m_nSortStartPos", String.valueOf(d.m_nSortStartPos));
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void SetReqErrorMsg(String msg,int nModel, Req req) {
		// After a request error, it sends again only while m_bHaveSending is set; otherwise the
		// error is ignored.
		if(m_bHaveSending) { sendData(false, true, 100); }
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.m_PrivateData.equals(PrivateData_DP)) {
			getDP(req);
			m_bCreateReqed = true;
		} else if (req.m_PrivateData.equals(PrivateData_USERSTOCK)) {
			getSelf(req); 
		} else if (req.m_PrivateData.equals(PrivateData_PaiHangBang)) {
			getSelf(req); 
		}
		// Runs for every reply after parsing, including replies whose tag matches none of the
		// three.
		dealAfterGetData(req);
	}
	
	/**
	 * 解析顶部三个指数的行情数据
	 */
	public boolean getDP(Req req) throws Exception {
		// ErrorNo is used as the row count for parsing Grid; zero or negative means no data.
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		if (nAnsCount <= 0) return true;
		
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null || tempString.equals("")) return true;

		String[][] strGridData = Req.parseDealInfo(tempString, nAnsCount);
		if (strGridData==null || strGridData.length <= 0) return true;
		
        // 获取颜色
		int index = 0;
		// BinData is Base64 text holding one color byte per grid cell after a two-byte prefix.
		byte[] tempData = req.Ans.GetBytes("BinData");
		if(tempData != null)
		{
			tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
		}
		
        // A missing or longer-than-20000-byte color block aborts parsing before anything is
        // cleared.
        int len = (tempData == null) ? -1 : tempData.length;
        if (len < 0 || len > 20000)
            return true;

        // The first two bytes are read and discarded; color byte k + 2 becomes nColors[k].
        req.getInt(tempData, 0, 1);
        req.getInt(tempData, 1, 1);
        index += 2;
        int[] nColors = new int[len - 2];
        for (int i = 0; i < nColors.length; i++)
        {
            nColors[i] = req.getInt(tempData, index, 1);
            index++;
        }
        // Each byte is expanded to a full color by rgb.
        nColors = rgb(nColors);

        m_AyDataStructList.clear();
		// Row 0 is skipped, so only rows from index 1 on become panel entries.
		for ( int i = 1; i < strGridData.length; i++ ) 
		{
			String[] strData = strGridData[i];
			TempDataStruct tempDataStruct = new TempDataStruct();
			tempDataStruct._sStockName = strData[0];
			// Name is column 0, price column 1, change column 2, and the code is always the last
			// column.
			tempDataStruct._sStockCode = strData[strData.length - 1];
			tempDataStruct._sStockPrice = strData[1];
			tempDataStruct._sStockUpDown = strData[2];
			
			// Colors are laid out row by row at row × column count + column. With 4 columns, row 1
			// takes its price color from nColors[5] and its change color from nColors[6].
			tempDataStruct._nStockPriceColor = nColors[strData.length * i + 1];
			tempDataStruct._nStockUpDownColor = nColors[strData.length * i + 2];
			
			// Drops a prefix ending in the first '.' if it is not at position 0, so "AB.Name"
			// shows as "Name".
			if(tempDataStruct._sStockName.indexOf(".")>0)
			{
				tempDataStruct._sStockName = tempDataStruct._sStockName.substring(tempDataStruct._sStockName.indexOf(".")+1);
			}
			m_AyDataStructList.add(tempDataStruct);
		}
				
		return true;
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// Because the watchlist request also uses action 60, a watchlist reply repaints the panels
		// from the last stored index rows as well.
		if (nAction == 60
				&& m_AyDataStructList != null && m_AyDataStructList.size() >= 3) {

			
			for ( int i = 0; i < m_AyDataStructList.size(); i++ ) 
			{
				TempDataStruct tempDataStruct = m_AyDataStructList.get(i);
				
				if(tempDataStruct  == null)
				{
					return;
				}

				// The info line is "name  change", with the change part colored from its start to
				// the end of the text.
				String strText = tempDataStruct._sStockName + "  " + tempDataStruct._sStockUpDown;
				
				SpannableString ss = new SpannableString(strText);
				ss.setSpan(new ForegroundColorSpan(tempDataStruct._nStockUpDownColor), strText.indexOf(tempDataStruct._sStockUpDown), strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// Rows are matched to panels by code, not by position, so the reply order does not
				// matter.
				if(tempDataStruct._sStockCode.equals("1A0001"))
				{
					_vStockPriceViewLeft.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewLeft.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewLeft.setText(ss);
					_vStockInfoViewLeft.setTextSize(record.m_nMainFont - 4);
				}
				else if(tempDataStruct._sStockCode.equals("2A01"))
				{
					_vStockPriceViewCenter.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewCenter.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewCenter.setText(ss);
					_vStockInfoViewCenter.setTextSize(record.m_nMainFont - 4);
				}
				else if(tempDataStruct._sStockCode.equals("1A0300"))
				{
					_vStockPriceViewRight.setText(tempDataStruct._sStockPrice);
					_vStockPriceViewRight.setTextColor(tempDataStruct._nStockPriceColor);
					_vStockInfoViewRight.setText(ss);
					_vStockInfoViewRight.setTextSize(record.m_nMainFont - 4);
				}
			}
		}
		// Keeps the adapter's list and mUserStockList the same object, which getView depends on; a
		// null entry above returns early and skips this update.
		mDragAdapter.setList(mUserStockList);
		mDragAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Expands a packed 8-bit color: bits 7–5 red, bits 4–2 green, bits 1–0 blue; a null input
	 * returns null.
	 */
	public int[] rgb(int[] src)
    {
        int[] nRetColor = null;

        if (src == null)
            return nRetColor;

        nRetColor = new int[src.length];
        for (int i = 0; i < src.length; i++)
        {
            int nTemp = src[i];
            // A 3-bit channel v becomes (v × 8 + v) × 4 = v × 36, so 0–7 spans 0–252. For example
            // 224 gives red 7 → 252, green 0, blue 0, i.e. rgb(252, 0, 0).
            int r = (((nTemp >> 5) % 8) * 8 + ((nTemp >> 5) % 8)) * 4;
            int g = (((nTemp >> 2) % 8) * 8 + ((nTemp >> 2) % 8)) * 4;
            // The 2-bit blue value v becomes (16v + 4v + v) × 4 = 84v, so 0–3 spans 0–252.
            int b = (((nTemp % 4) * 16) + (nTemp % 4) * 4 + (nTemp % 4)) * 4;
            nRetColor[i] = Color.rgb(r, g, b);
        }
        return nRetColor;
    }

	@Override
	public void CancelRefreshTimer()
    {
    	// Stops the chart's own timer as well as this page's, so neither keeps refreshing after
    	// the page is left.
    	if(vTrendCanvas != null &&  vTrendCanvas instanceof CanvasInterface)
		{
    		vTrendCanvas.CancelRefreshTimer();
		}
    	super.CancelRefreshTimer();
    }
    
    /**
     * Restarts the chart timer, and this page's timer only when none is running, so repeated calls
     * do not start a second timer.
     */
    public void StartRefreshTime()
    {
    	if(vTrendCanvas != null &&  vTrendCanvas instanceof CanvasInterface)
		{
    		vTrendCanvas.StartRefreshTimer(vTrendCanvas, record.m_nHQRefreshTime);
		}
    	if(RefreshTimer == null)
        {
        	StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    }
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		if(bHaveTrend){	
			if(Pub.IsVectorEmpty(Rc.m_vUserStock))
			{
				record.ReadUserStock();
			}
			// A non-empty watchlist triggers createReq(true), which also re-requests index quotes
			// and the chart.
			if ((Rc.m_vUserStock != null
					&& Rc.m_vUserStock.size() > 0)) {
				m_ListView.setVisibility(View.VISIBLE);
				pStockEmptyLayout.setVisibility(View.GONE);
				createReq(true);
			} else {
				// An emptied watchlist clears the rows at once and shows the placeholder without
				// sending a list request.
				mUserStockList = new ArrayList<StockCode>();
				mDragAdapter.setList(mUserStockList);
				mDragAdapter.notifyDataSetChanged();
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
			}
			// FormBase is re-pointed to the selected index code because other code may have
			// changed it since the chart was built.
			if(vTrendCanvas != null )
			{
				FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
				vTrendCanvas.createBackReq(true);
			}
		}else{
			createReq(true);
		}
	}
	
	/**
	 * Handles taps on the three index panels, which select a chart code, and on the open/close
	 * control.
	 */
	private View.OnClickListener	pChildLayoutCLkListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v!=null)
			{
				String strTag = (String)v.getTag();
				if (strTag != null) {
					if (strTag.equals("left")) {
						_vStockSelViewLeft.setVisibility(View.VISIBLE);
						_vStockSelViewCenter.setVisibility(View.INVISIBLE);
						_vStockSelViewRight.setVisibility(View.INVISIBLE);
						// The panel order gives the index directly: left is 0, center 1, right 2;
						// onInitTrendCanvas sets the same indicators again and rebuilds the chart.
						m_nCurrentSelCode = 0;
						onInitTrendCanvas(m_nCurrentSelCode);
						
					}
					else if (strTag.equals("center")) {
						_vStockSelViewLeft.setVisibility(View.INVISIBLE);
						_vStockSelViewCenter.setVisibility(View.VISIBLE);
						_vStockSelViewRight.setVisibility(View.INVISIBLE);
						m_nCurrentSelCode = 1;
						onInitTrendCanvas(m_nCurrentSelCode);
					}
					else if (strTag.equals("right")) {
						_vStockSelViewLeft.setVisibility(View.INVISIBLE);
						_vStockSelViewCenter.setVisibility(View.INVISIBLE);
						_vStockSelViewRight.setVisibility(View.VISIBLE);
						m_nCurrentSelCode = 2;
						onInitTrendCanvas(m_nCurrentSelCode);
					}
					else if (strTag.equals("openclosebtn")) {
						// The choice is saved in record.m_bTopSplitTrendVisable, so a rebuilt page
						// opens the same way. Both the button and its 20dp container carry this
						// tag, so a tap on either one toggles.
						if(m_vLayoutTrend.getVisibility() == View.GONE)
						{
							record.m_bTopSplitTrendVisable = true;
							m_vLayoutTrend.setVisibility(View.VISIBLE);
							vLayoutLine.setVisibility(View.VISIBLE);
							_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_downarrow"));
						}
						else
						{
							record.m_bTopSplitTrendVisable = false;
							m_vLayoutTrend.setVisibility(View.GONE);
							vLayoutLine.setVisibility(View.GONE);
							_BtnOpenCloseTrend.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_uparrow"));
						}
						
						// Same height formula as onInitComm: the list takes the body height minus
						// either the full 200dp top section or the 48dp panel row, minus one
						// header row.
						int  listheight = (m_vLayoutTrend.getVisibility()==View.GONE) ? (GetBodyHeight() - (m_nTopLayoutHeight - record.Dip2Pix(2)) -record.Dip2Pix(record.m_nLineHeight + 5)): 
							(GetBodyHeight() - m_nSplitScreenViewHeight -record.Dip2Pix(record.m_nLineHeight + 5));
						// The new height only takes effect after RefreshLayout lays the page out
						// again.
						m_ListView.setLayoutParams(new LayoutParams(GetBodyWidth(), listheight));
						RefreshLayout();
					}
				}
			}
		}
	};
	
	/**
	 * Touch-down point of the current chart drag; 0 in either field marks a gesture already used,
	 * and it is reset after each step, so one drag switches the code at most once.
	 */
	private int _nTrendTouchDownX = 0;
	private int _nTrendTouchDownY = 0;
	private View.OnTouchListener	pTrendViewOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				_nTrendTouchDownX = (int)event.getX();
				_nTrendTouchDownY = (int)event.getY();
			}
			if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				int nCurrentX = (int)event.getX();
				int nCurrentY = (int)event.getY();
				// A move counts only if the down point is not at x or y 0 and the horizontal
				// travel is between 1 and 50 px. Moving up more than 50 selects the next index
				// and down more than 50 the previous one; anything between does nothing. For
				// example, down at (100,100) and a move to (120,40) steps forward, while a move to
				// (120,180) steps back.
				if(_nTrendTouchDownX > 0 && _nTrendTouchDownY > 0 && (Math.abs(nCurrentX-_nTrendTouchDownX)<=50) && (Math.abs(nCurrentX-_nTrendTouchDownX)>0))//误差范围
				{
					if(nCurrentY-_nTrendTouchDownY < -50)
					{
						m_nCurrentSelCode++;
						_nTrendTouchDownX = 0;
						_nTrendTouchDownY = 0;
						onInitTrendCanvas(m_nCurrentSelCode);
						System.out.println("m_nCurrentSelCode ++");
					}
					else if(nCurrentY-_nTrendTouchDownY > 50)
					{
						m_nCurrentSelCode--;
						_nTrendTouchDownX = 0;
						_nTrendTouchDownY = 0;
						onInitTrendCanvas(m_nCurrentSelCode);
						System.out.println("m_nCurrentSelCode --");
					}
				}
			}
			// Every touch event is reported as handled, so the chart view does not get its own
			// touch handling from these events.
			return true;
		}
	};

	/**
	 * The dismiss, delete, drag, ZhiDing, slip and item callbacks do nothing on this page.
	 */
	@Override
	public void onDismiss(ListView listView, int[] reverseSortedPositions) {

	}

	@Override
	public void onDel(View dissmessView, int downPosition) {

	}

	@Override
	public void onSell(View dissmessView, int downPosition) {
		// Reads the code shown in the swiped row's code text view into PARAM_STOCKCODE before
		// opening page 2104; onBuy and onShare do the same for pages 2103 and 1527.
		Pub.SetParam("PARAM_STOCKCODE", ((TextView)dissmessView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"))).getText().toString());
		ChangePage(2104, true);
	}

	@Override
	public void onBuy(View dissmessView, int downPosition) {
		Pub.SetParam("PARAM_STOCKCODE", ((TextView)dissmessView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"))).getText().toString());
		ChangePage(2103, true);
	}

	@Override
	public void onDrag(View dissmessView, int downPosition) {

	}

	@Override
	public void onZhiDing(View dissmessView, int downPosition) {

	}

	@Override
	public void onShare(View dissmessView, int downPosition) {
		Pub.SetParam("PARAM_STOCKCODE", ((TextView)dissmessView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"))).getText().toString());
		ChangePage(1527, true);
	}

	@Override
	public void onSlipLimited(AdapterView<?> parent, View view, int position,
			long id, boolean show) {
		
	}

	@Override
	public void onItemClick(View dissmessView, int downPosition) {
	}
	
	
	/**
	 * Row adapter for the list; its own record field is Rc.GetIns() and shadows the outer record
	 * inside this class.
	 */
	public class  MyDragListAdapter extends BaseAdapter {
		private List<StockCode> mList = null;
		private LayoutInflater  mLockInflater;
		private Rc   record = Rc.GetIns();
		private DragListView listview;
		private int m_nPageType;
		
		public MyDragListAdapter(Context context, DragListView lsv, List<StockCode> list,int nPageType) {
			listview = lsv;
			mLockInflater = LayoutInflater.from(context);
			// The list object is held by reference; the outer page replaces it through setList
			// when new data arrives.
			mList = list;
			m_nPageType = nPageType;
		}

		public void setList(List<StockCode> list){
			mList   = list;
		}
		
		public int getTypeByIndex(int index) {
			return mList.get(index).getStockType();
		}
		
		@Override
		public int getCount() {
			int ncount = 0;
			if (mList != null) {
				ncount = mList.size(); // 总数就是条目总数
			}
			return ncount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed value 0 rather than null when there is no list.
			return mList != null ? mList.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewItemHolder viewHolder = null;
			
			// Reuses a recycled row only when it carries a holder; otherwise a fresh row of
			// m_nLineHeight + 5 dp is inflated and its holder is stored in the tag.
			if (convertView != null) {
				viewHolder = (ViewItemHolder) convertView.getTag();
			}
			
			if (convertView == null || viewHolder == null) {
				viewHolder = new ViewItemHolder();

				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(
						getContext(), "tzt_htscstyle_listitem_selfstock"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 5)));
				
				viewHolder.tztStockCodeNameLayout = (LinearLayout)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameLayout"));
				viewHolder.tztStockCodeNameImage = (ImageView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
				viewHolder.tztStockCodeName = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
				viewHolder.tztStockCode = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
				viewHolder.tztZuixinPrice = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
				viewHolder.tztTextWillchange = (TextView)convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
				
				convertView.setTag(viewHolder); 
			} else {
				viewHolder = (ViewItemHolder) convertView.getTag();
			}

			// Row values are read from the outer mUserStockList by position, while getCount counts
			// mList; setList keeps both the same object.
			int nColor = getColorByRange(mUserStockList.get(position).getZhangdieFu());
			int redid = mUserStockList.get(position).getStockTypeResid();
			// The type icon is set only when the stock has a positive resource ID and the layout
			// provides an image view.
			if( redid > 0 && viewHolder.tztStockCodeNameImage != null)
			{
				viewHolder.tztStockCodeNameImage.setBackgroundResource(redid);
			}
			viewHolder.tztStockCodeName.setText(mUserStockList.get(position).getStockCodeName());
			viewHolder.tztStockCode.setText(mUserStockList.get(position).getStockCode());
			viewHolder.tztZuixinPrice.setText(mUserStockList.get(position).getZuixinPrice());
			
			// Broker 1300 keeps the price in the layout's default color; every other broker colors
			// it by the change range.
			if(Rc.cfg.QuanShangID != 1300)
				viewHolder.tztZuixinPrice.setTextColor(nColor);		
			// Watchlist rows show turnover, change value or change percent according to
			// currentWillChangIndex, on a background colored by range; other pages show the
			// percent as colored text.
			if (d.m_nPageType == 1516) {
				if(currentWillChangIndex==2)
				{
					viewHolder.tztTextWillchange.setText(mUserStockList.get(position).getChenJiaoE());
				}
				else if(currentWillChangIndex==1){
					viewHolder.tztTextWillchange.setText(mUserStockList.get(position).getZhangDieZhi());
				}else{
					viewHolder.tztTextWillchange.setText(mUserStockList.get(position).getZhangdieFu());
				}
				
				try {
					viewHolder.tztTextWillchange.setBackgroundColor(nColor);
				} catch (NumberFormatException e) {
					viewHolder.tztTextWillchange.setBackgroundColor(Pub.GrayColor);
				}
			} else {
				viewHolder.tztTextWillchange.setText(mUserStockList.get(position).getZhangdieFu());
				viewHolder.tztTextWillchange.setTextColor(nColor);
				// Rows on non-watchlist pages open the stock detail through onChildClick, because
				// those pages have no slip listener.
				convertView.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						onChildClick(position);
					}
				});
			}
			// Even and odd positions alternate between the two table row colors.
			if (position%2 == 0)
				convertView.setBackgroundColor(Pub.TableRowBgColor0);
			else
				convertView.setBackgroundColor(Pub.TableRowBgColor1);
			return convertView;
		}
		/**
		 * Cycles 0 → 1 → 2 → 0, shows the new title without an arrow and redraws the rows; no
		 * request is sent, so the sort order stays as it was.
		 */
		public void changeLocalstockTitle() {
			currentWillChangIndex++;
			currentWillChangIndex%=3;
			tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex]);//自选股
			mDragAdapter.notifyDataSetChanged();
		}

		public void onChildClick(int position) {
			// Out-of-range positions are ignored; valid ones pass the adapter's own list to the
			// outer handler.
			if (position >= 0 && position < mList.size()) {
				htscStyleUserStocBang.this.onChildClick(mList,position);
			}
		}
	}

	/**
	 * Returns the title unchanged; used to set the titles that are not the active sort column.
	 */
	public String TiHuanTuPian(String titleContext)
	{
		return titleContext;
	}

	/**
	 * One parsed index row from getDP: texts for the panels plus price and change colors already
	 * turned into ARGB values by rgb.
	 */
	class TempDataStruct
	{
		public String 	_sStockType;
		public String 	_sStockCode;
		public String 	_sStockName;
		public String 	_sStockPrice;
		public String 	_sStockUpDown;
		public int 		_nStockPriceColor;
		public int 		_nStockUpDownColor;	
	}
}
