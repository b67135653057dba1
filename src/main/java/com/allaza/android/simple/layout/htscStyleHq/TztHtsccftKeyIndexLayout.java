/*
 * Shows a three-tab quote strip for the codes 1A0001, 2A01 and 1A0300, with a selection bar under
 * it and a trend chart page for the selected code below. A refresh timer drives createBackReq,
 * which refreshes the chart and sends request 60. getData parses the reply's grid and per-cell
 * colour bytes into m_AyDataStructList, and doDealAfterGetData copies those rows into the tab text
 * views. Tapping a tab or swiping vertically on the chart changes m_nCurrentSelCode and rebuilds
 * the chart through onInitTrendCanvas, which also publishes the code to FormBase and Pub.
 */
package com.allaza.android.simple.layout.htscStyleHq;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztHtsccftKeyIndexLayout extends LayoutBase
{
	private TextView _vStockInfoViewLeft;
	private TextView _vStockInfoViewCenter;
	private TextView _vStockInfoViewRight;
	
	private TextView _vStockPriceViewLeft;
	private TextView _vStockPriceViewCenter;
	private TextView _vStockPriceViewRight;
	
	private View _vStockSelViewLeft;
	private View _vStockSelViewCenter;
	private View _vStockSelViewRight;
	
	/**
	 * Height of the tab row in pixels. It is also the height of each vertical divider, and it is
	 * subtracted from the body height to size the chart area.
	 */
	private int m_nTopLayoutHeight = record.Dip2Pix(50);
	/**
	 * Rows parsed by getData from the latest accepted reply, in grid order; doDealAfterGetData
	 * reads them.
	 */
	private LinkedList<TempDataStruct> m_AyDataStructList = new LinkedList<TempDataStruct>();
	private LinearLayout m_vLayoutTrend; // 走势图容器
	/**
	 * Chart page for the selected code; it is replaced on each selection change, and the old
	 * page's refresh timer is cancelled first.
	 */
	private TrendCanvas vTrendCanvas;
	
	/**
	 * Codes shown by the tabs: index 0 is the left tab, 1 the center and 2 the right, matching
	 * m_nCurrentSelCode.
	 */
	private LinkedList<String> m_AyCodeList = new 	LinkedList<String>();
	/**
	 * Index into m_AyCodeList of the charted code; onInitTrendCanvas wraps values outside
	 * 0..size-1.
	 */
	private int m_nCurrentSelCode = 0;
	
	/**
	 * Tab click handler. The tag set in onInitLayout*View picks the index, the handler moves the
	 * indicator bar, and the chart is rebuilt for that code. Views with no tag or an unknown tag
	 * are ignored.
	 */
	private OnClickListener pChildLayoutCLkListener = new OnClickListener()
	{
		@Override
		public void onClick(View pView)
		{
			if ( pView != null )
			{
				String strTag = (String )pView.getTag();
				
				if ( strTag != null )
				{
					if ( strTag.equals("left") )
					{
						_vStockSelViewLeft.setVisibility(View.VISIBLE);
						_vStockSelViewCenter.setVisibility(View.INVISIBLE);
						_vStockSelViewRight.setVisibility(View.INVISIBLE);
						
						m_nCurrentSelCode = 0;
						
						onInitTrendCanvas(m_nCurrentSelCode);
					}
					else if ( strTag.equals("center") )
					{
						_vStockSelViewLeft.setVisibility(View.INVISIBLE);
						_vStockSelViewCenter.setVisibility(View.VISIBLE);
						_vStockSelViewRight.setVisibility(View.INVISIBLE);
						
						m_nCurrentSelCode = 1;
						
						onInitTrendCanvas(m_nCurrentSelCode);
					}
					else if ( strTag.equals("right") )
					{
						_vStockSelViewLeft.setVisibility(View.INVISIBLE);
						_vStockSelViewCenter.setVisibility(View.INVISIBLE);
						_vStockSelViewRight.setVisibility(View.VISIBLE);
						
						m_nCurrentSelCode = 2;
						
						onInitTrendCanvas(m_nCurrentSelCode);
					}
				}
			}
		}
	};
	
	/**
	 * Builds the views, then starts this layout's refresh timer at the quote refresh interval
	 * unless one already runs.
	 */
	public TztHtsccftKeyIndexLayout(Context pContext, View pView, CRect cRect) {
		super(pContext, pView, cRect, 0, false);
		onInit();
		
		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	
	@Override
	public void onInit()
	{
		// Clears earlier children so the tab row, the indicator line and the chart container are
		// added in that order.
		removeAllViews();
		
		// This order fixes which code each tab shows, and it matches the codes checked in
		// doDealAfterGetData.
		m_AyCodeList.add("1A0001");
		m_AyCodeList.add("2A01");
		m_AyCodeList.add("1A0300");
		
		setBackgroundColor(Color.rgb( 22, 22, 22));
		setOrientation(VERTICAL);
		
		LinearLayout vLayoutTop = new LinearLayout(getContext());
		vLayoutTop.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), m_nTopLayoutHeight));
		vLayoutTop.setOrientation(HORIZONTAL);
		
		// Shared by the three tab columns and the three indicator bars; weight 1 on each gives
		// each an equal share of its row's width.
		LinearLayout.LayoutParams horLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		horLayoutParams.gravity = Gravity.CENTER;
		horLayoutParams.weight = 1.0f;
		
		// Shared by the price and info text views in a tab column; weight 1 on each splits the
		// column height between them.
		LinearLayout.LayoutParams verLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		verLayoutParams.gravity = Gravity.CENTER;
		verLayoutParams.weight = 1.0f;
		
		vLayoutTop.addView(onInitLayoutLeftView(horLayoutParams, verLayoutParams));
		
		vLayoutTop.addView(onInitVerLine());
		
		vLayoutTop.addView(onInitLayoutCenterView(horLayoutParams, verLayoutParams));
		
		vLayoutTop.addView(onInitVerLine());
		
		vLayoutTop.addView(onInitLayoutRightView(horLayoutParams, verLayoutParams));
		
		addView(vLayoutTop);
		
		// Strip 2 dip high holding the three indicator bars; only the selected one is visible.
		LinearLayout vLayoutLine = new LinearLayout(getContext());
		vLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), record.Dip2Pix(2)));
		vLayoutLine.setOrientation(HORIZONTAL);
		vLayoutLine.addView(onInitSelViewLeft(horLayoutParams));
		vLayoutLine.addView(onInitSelViewCenter(horLayoutParams));
		vLayoutLine.addView(onInitSelViewRight(horLayoutParams));
		
		addView(vLayoutLine);
		
		// Needs the indicator views created just above, since it sets their visibility. This first
		// call also creates and adds the chart container.
		onInitTrendCanvas(0);
	}
	
	/**
	 * Left tab: a vertical column with a price line (main font + 2) over a single-line name/change
	 * line, both empty until the first reply. The click handler reads the "left" tag.
	 */
	private View onInitLayoutLeftView(LinearLayout.LayoutParams parentLayoutParams, LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout vLayout = new LinearLayout(this.getContext());
		vLayout.setGravity(Gravity.CENTER);
		vLayout.setLayoutParams(parentLayoutParams);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewLeft = new TextView(vLayout.getContext());
		_vStockPriceViewLeft.setLayoutParams(childLayoutParams);
		_vStockPriceViewLeft.setGravity(Gravity.CENTER);
		_vStockPriceViewLeft.setText("");
		_vStockPriceViewLeft.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewLeft = new TextView(vLayout.getContext());
		_vStockInfoViewLeft.setLayoutParams(childLayoutParams);
		_vStockInfoViewLeft.setGravity(Gravity.CENTER);
		_vStockInfoViewLeft.setText("");
		_vStockInfoViewLeft.setSingleLine(true);
		
		vLayout.setOnClickListener(pChildLayoutCLkListener);
		vLayout.setTag("left");
		
		vLayout.addView(_vStockPriceViewLeft);
		vLayout.addView(_vStockInfoViewLeft);
		
		return vLayout;
	}
	
	/**
	 * Same structure as the left tab, tagged "center" and stored in the center fields.
	 */
	private View onInitLayoutCenterView(LinearLayout.LayoutParams parentLayoutParams, LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout vLayout = new LinearLayout(this.getContext());
		vLayout.setGravity(Gravity.CENTER);
		vLayout.setLayoutParams(parentLayoutParams);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewCenter = new TextView(vLayout.getContext());
		_vStockPriceViewCenter.setLayoutParams(childLayoutParams);
		_vStockPriceViewCenter.setGravity(Gravity.CENTER);
		_vStockPriceViewCenter.setText("");
		_vStockPriceViewCenter.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewCenter = new TextView(vLayout.getContext());
		_vStockInfoViewCenter.setLayoutParams(childLayoutParams);
		_vStockInfoViewCenter.setGravity(Gravity.CENTER);
		_vStockInfoViewCenter.setText("");
		_vStockInfoViewCenter.setSingleLine(true);
		
		vLayout.setOnClickListener(pChildLayoutCLkListener);
		vLayout.setTag("center");
		
		vLayout.addView(_vStockPriceViewCenter);
		vLayout.addView(_vStockInfoViewCenter);
		
		return vLayout;
	}
	
	/**
	 * Same structure as the left tab, tagged "right" and stored in the right fields.
	 */
	private View onInitLayoutRightView(LinearLayout.LayoutParams parentLayoutParams, LinearLayout.LayoutParams childLayoutParams)
	{
		LinearLayout vLayout = new LinearLayout(this.getContext());
		vLayout.setGravity(Gravity.CENTER);
		vLayout.setLayoutParams(parentLayoutParams);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		_vStockPriceViewRight = new TextView(vLayout.getContext());
		_vStockPriceViewRight.setLayoutParams(childLayoutParams);
		_vStockPriceViewRight.setGravity(Gravity.CENTER);
		_vStockPriceViewRight.setText("");
		_vStockPriceViewRight.setTextSize(record.m_nMainFont + 2);
		
		_vStockInfoViewRight = new TextView(vLayout.getContext());
		_vStockInfoViewRight.setLayoutParams(childLayoutParams);
		_vStockInfoViewRight.setGravity(Gravity.CENTER);
		_vStockInfoViewRight.setText("");
		_vStockInfoViewRight.setSingleLine(true);
		
		vLayout.setOnClickListener(pChildLayoutCLkListener);
		vLayout.setTag("right");
		
		vLayout.addView(_vStockPriceViewRight);
		vLayout.addView(_vStockInfoViewRight);
		
		return vLayout;
	}
	
	/**
	 * Left indicator bar, visible at start because index 0 is charted first.
	 */
	private View onInitSelViewLeft(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewLeft = new TextView(getContext());
		_vStockSelViewLeft.setLayoutParams(layoutParams);
		_vStockSelViewLeft.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewLeft.setVisibility(View.VISIBLE);
		return _vStockSelViewLeft;
	}
	
	/**
	 * Center indicator bar, hidden until its tab is selected.
	 */
	private View onInitSelViewCenter(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewCenter = new TextView(getContext());
		_vStockSelViewCenter.setLayoutParams(layoutParams);
		_vStockSelViewCenter.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewCenter.setVisibility(View.INVISIBLE);
		return _vStockSelViewCenter;
	}
	
	private View onInitSelViewRight(LinearLayout.LayoutParams layoutParams)
	{
		_vStockSelViewRight = new TextView(getContext());
		_vStockSelViewRight.setLayoutParams(layoutParams);
		_vStockSelViewRight.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzthqreportsplitsreenkuohu"));
		_vStockSelViewRight.setVisibility(View.INVISIBLE);
		return _vStockSelViewRight;
	}
	
	/**
	 * Divider between tabs, 2 dip wide and as tall as the tab row.
	 */
	private View onInitVerLine()
	{
		TextView vLineView = new TextView(getContext());
		vLineView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(2), m_nTopLayoutHeight));
		vLineView.setBackgroundColor(Color.rgb(35, 35, 35));
		return vLineView;
	}
	
	private void onInitTrendCanvas(int nSel)
	{
		// The chart takes the body height left below the tab row.
		int nViewHeight = GetBodyHeight() - m_nTopLayoutHeight;
		
		// Later calls reuse the container and only remove the old chart, so the container keeps
		// its place after the indicator line.
		if ( m_vLayoutTrend != null )
		{
			m_vLayoutTrend.removeAllViews();
		}
		else
		{
			m_vLayoutTrend = new LinearLayout(getContext());
			m_vLayoutTrend.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), nViewHeight));
			m_vLayoutTrend.setGravity(Gravity.CENTER);
			addView(m_vLayoutTrend);
		}
		
		// Wraps the index so swipes cycle through the codes: with three codes, 3 becomes 0 and -1
		// becomes 2. m_nCurrentSelCode takes the wrapped value.
		if ( nSel >= m_AyCodeList.size() )
		{
			nSel = 0;
			m_nCurrentSelCode = nSel;
		}
		if ( nSel < 0 )
		{
			nSel = m_AyCodeList.size() - 1;
			m_nCurrentSelCode = nSel;
		}
		
		// Mirrors the click handler, so a swipe also moves the indicator.
		if ( nSel == 0 )
		{
			_vStockSelViewLeft.setVisibility(View.VISIBLE);
			_vStockSelViewCenter.setVisibility(View.INVISIBLE);
			_vStockSelViewRight.setVisibility(View.INVISIBLE);
		}
		else if ( nSel == 1 )
		{
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
			_vStockSelViewCenter.setVisibility(View.VISIBLE);
			_vStockSelViewRight.setVisibility(View.INVISIBLE);
		}
		else if ( nSel == 2 )
		{
			_vStockSelViewLeft.setVisibility(View.INVISIBLE);
			_vStockSelViewCenter.setVisibility(View.INVISIBLE);
			_vStockSelViewRight.setVisibility(View.VISIBLE);
		}
		
		String strCode = m_AyCodeList.get(nSel);
		
		// The selected code, with type 0, is stored in FormBase's static fields and the
		// PARAM_STOCKCODE parameter before the chart page is created.
		FormBase.m_StockCode = strCode;
		FormBase.m_byteStockType = 0;
		
		Pub.SetParam("PARAM_STOCKCODE", strCode);
		
		// Stops the old chart's timer before dropping it, so the removed page no longer refreshes.
		if ( vTrendCanvas != null )
		{
			vTrendCanvas.CancelRefreshTimer();
			vTrendCanvas = null;
		}
		// Creates chart page 1627 through the view group's manager, sized to the chart area, and
		// attaches the swipe listener before adding the page.
		vTrendCanvas = (TrendCanvas)record.getViewGroup(m_pView).manager
				.createPage(Rc.m_pActivity, record.getViewGroup(m_pView), 1627,
						new CRect(0, 0, GetBodyWidth(), nViewHeight), false, false);
		vTrendCanvas.setOnTouchListener(pTrendViewOnTouchListener);
		m_vLayoutTrend.addView(vTrendCanvas);
	}
	
	@Override
	public void createReq(boolean IsBg) {
		Req req;
		// Request 60 is always sent as a background request, whatever IsBg is; setData fills its
		// fields, and getData and doDealAfterGetData handle the reply.
		req = new Req(60, 0, this);
		req.IsBg = true;
		req.sendData();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
	        // Asks for three rows from position 0 for the same three codes as m_AyCodeList. An
	        // exception while setting fields is logged and the method still returns null.
	        req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "3");
			req.SetString("Grid", "1A0001,2A01,1A0300");
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Replies for other actions skip parsing and go straight to dealAfterGetData.
		if (req.action == 60) {
			// ErrorNo is used as the row count for parsing. A value of zero or less returns before
			// dealAfterGetData, so the tabs keep their last values.
			int nAnsCount = req.Ans.GetInt("ErrorNo");
			if (nAnsCount <= 0) {// 返回失败
				 return;
			}	
			// 获取返回信息的Grid值信息 数据集
			String tempString = req.Ans.GetString("Grid");
			// 将Grid值信息解析为二维数组信息
			if (tempString == null || tempString.equals("")) {
				return;
			}
			String[][] strGridData = Req.parseDealInfo(tempString,
					nAnsCount);
			if ( strGridData == null || strGridData.length <= 0 )
			{
				return;
			}
			int index = 0;
			// 获取返回信息的Data值信息，Base64编码方式
			byte[] tempData = req.Ans.GetBytes("BinData");
			if (tempData != null)
				tempData = Base64.decode(tempData, 0, tempData.length,
						Base64.DEFAULT); // 将返回的实际Data进行Base64解码
			// The length is -1 when there is no bin data; no data, or more than 20000 decoded
			// bytes, ends handling.
			int len = tempData == null ? -1 : tempData.length; // 记录返回的实际Data长度信息
			// 检测返回实际Data长度
			if ( len < 0
					|| len > 20000 )
				return;
			// 跳过前两个字节
			req.getInt(tempData, index, 1);
			req.getInt(tempData, index + 1, 1);
			index += 2;
			// Each byte after the first two is one packed colour code, which rgb expands to an
			// Android colour.
			int[] nColors = new int[len - 2];
			for(int i = 0; i < nColors.length; i ++)
			{
				nColors[i] = req.getInt(tempData, index++, 1);
			}
			nColors =  rgb(nColors);
			
			// The list is cleared only after the reply passes the checks above, so a rejected
			// reply leaves the previous rows.
			m_AyDataStructList.clear();
			for ( int i = 1; i < strGridData.length; i ++ ) // 第一行为标头
			{
				// 取得一条股票信息
				String[] strData = strGridData[i];
				
				TempDataStruct tempDataStruct = new TempDataStruct();
				
				// 取得股票资料
				tempDataStruct._sStockName = strData[0];
				// Column 0 holds the name, 1 the price and 2 the change; the code is in the last
				// column.
				tempDataStruct._sStockCode = strData[strData.length - 1];
				tempDataStruct._sStockPrice = strData[1];
				tempDataStruct._sStockUpDown = strData[2];
				
				// Colours are laid out row by row with the grid's column count, header row
				// included, so row i, column c sits at strData.length * i + c. For example, with 4
				// columns, row 1's price colour is at 5 and its change colour at 6.
				tempDataStruct._nStockPriceColor = nColors[strData.length * i + 1];
				tempDataStruct._nStockUpDownColor = nColors[strData.length * i + 2];
				
				// Drops the text up to and including the first '.', only when the dot is not the
				// first character: "AB.Name" becomes "Name".
				if ( tempDataStruct._sStockName.indexOf(".") > 0 )
				{
					tempDataStruct._sStockName = tempDataStruct._sStockName.substring(tempDataStruct._sStockName.indexOf(".") + 1);
				}
				
				m_AyDataStructList.add(tempDataStruct);
			}
		}
		// Runs after any action's handling unless an early return above fired; it leads on to
		// doDealAfterGetData.
		dealAfterGetData(req);
	}
	
	@Override
	public void doDealAfterGetData(int nAction) {
		if (nAction == 60) 
		{
			// Updates the views only when at least three rows arrived. A null row stops the loop,
			// leaving later tabs unchanged.
			if ( m_AyDataStructList != null
					&& m_AyDataStructList.size() >= 3 )
			{
				for ( int i = 0; i < m_AyDataStructList.size(); i ++ )
				{
					TempDataStruct tempDataStruct = m_AyDataStructList.get(i);
					
					if ( tempDataStruct == null )
					{
						return;
					}
					
					// Two spaces separate name and change. The span gives the change colour to the
					// text from the first occurrence of the change text to the end; the name keeps
					// the default colour.
					String strText = tempDataStruct._sStockName + "  " + tempDataStruct._sStockUpDown;
					
					SpannableString ss = new SpannableString(strText); 
					ss.setSpan(new ForegroundColorSpan(tempDataStruct._nStockUpDownColor), strText.indexOf(tempDataStruct._sStockUpDown), 
							strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					// Rows are matched to tabs by code, not by position; a row with any other code
					// changes nothing.
					if ( tempDataStruct._sStockCode.equals("1A0001") )
					{
						_vStockPriceViewLeft.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewLeft.setTextColor(tempDataStruct._nStockPriceColor);
						
						_vStockInfoViewLeft.setText(ss);
						_vStockInfoViewLeft.setTextSize(record.m_nMainFont - 4);
						
					}
					else if ( tempDataStruct._sStockCode.equals("2A01") )
					{
						_vStockPriceViewCenter.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewCenter.setTextColor(tempDataStruct._nStockPriceColor);
						
						_vStockInfoViewCenter.setText(ss);
						_vStockInfoViewCenter.setTextSize(record.m_nMainFont - 4);
					}
					else if ( tempDataStruct._sStockCode.equals("1A0300") )
					{
						_vStockPriceViewRight.setText(tempDataStruct._sStockPrice);
						_vStockPriceViewRight.setTextColor(tempDataStruct._nStockPriceColor);
						
						_vStockInfoViewRight.setText(ss);
						_vStockInfoViewRight.setTextSize(record.m_nMainFont - 4);
					}
				}
			}
		}
	}
	
	/**
	 * Expands packed 8-bit colours: bits 7-5 are red, 4-2 green and 1-0 blue. A 3-bit value v
	 * becomes 36v, so 7 gives 252; the 2-bit blue v becomes 84v, so 3 gives 252. For example, 224
	 * (11100000) gives red 252, green 0 and blue 0. Null input returns null.
	 */
	public int[] rgb(int[] colors) {
		int[] RetColor = null;
		if (colors == null)
			return RetColor;
		RetColor = new int[colors.length];

		for (int i = 0; i < colors.length; i++) {
			int color = colors[i];
			int red = ((color >> 5) % 8 * 8 + (color >> 5) % 8) * 4; // 将颜色的三元分量扩充至0-255
			int green = ((color >> 2) % 8 * 8 + (color >> 2) % 8) * 4;
			int blue = ((color % 4 * 16 + color % 4 * 4 + color % 4)) * 4;
			RetColor[i] = Color.rgb(red, green, blue);
		}
		return RetColor;
	}
	
	// 取消定时器
	@Override
	public void CancelRefreshTimer() 
	{
		// Stops the chart's timer along with this layout's, so neither keeps refreshing.
		if ( vTrendCanvas != null 
				&& vTrendCanvas instanceof CanvasInterface )
		{
			vTrendCanvas.CancelRefreshTimer();
		}
		
		super.CancelRefreshTimer();
	}
	
	// 恢复定时器
	public void StartRefreshTime()
	{
		// Restarts the chart's timer, then this layout's timer only if none is running.
		if ( vTrendCanvas != null 
				&& vTrendCanvas instanceof CanvasInterface )
		{
			vTrendCanvas.StartRefreshTimer(vTrendCanvas, record.m_nHQRefreshTime);
		}
		
		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg)
	{
		if (RefreshTimer == null)
		{
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
		
		super.createBackReq(IsBg);
		
		// FormBase.m_StockCode is shared static state, so it is set back to the selected code
		// before the chart's refresh request.
		if ( vTrendCanvas != null )
		{
			FormBase.m_StockCode = m_AyCodeList.get(m_nCurrentSelCode);
			vTrendCanvas.createBackReq(true);
		}
		
		// After the chart, requests the tab quotes.
		createReq(true);
	}
	
	/**
	 * Swipe handler. A down event records the start point. A move counts as a swipe when a start
	 * point is recorded (both coordinates above 0), the horizontal drift is 1 to 50 px and the
	 * vertical travel exceeds 50 px. Moving up selects the next code and moving down the previous
	 * one, with wrapping done in onInitTrendCanvas. Clearing the start point allows one switch per
	 * gesture. The handler always returns true, consuming every touch on the chart.
	 */
	private OnTouchListener pTrendViewOnTouchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				_nTrendTouchDownX = (int)event.getX();
				_nTrendTouchDownY = (int)event.getY();
			}
			
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int nCurrentX = (int)event.getX();
				int nCurrentY = (int)event.getY();
				
				if ( _nTrendTouchDownX > 0
						&& _nTrendTouchDownY > 0
						&& Math.abs(nCurrentX - _nTrendTouchDownX) <= 50
						&& Math.abs(nCurrentX - _nTrendTouchDownX) > 0 )
				{
					if ( nCurrentY -  _nTrendTouchDownY < -50 )
					{
						m_nCurrentSelCode ++;
						_nTrendTouchDownX = 0;
						_nTrendTouchDownY = 0;
						onInitTrendCanvas(m_nCurrentSelCode);
						System.out.println("m_nCurrentSelCode ++");
					}
					else if ( nCurrentY -  _nTrendTouchDownY > 50 )
					{
						m_nCurrentSelCode --;
						_nTrendTouchDownX = 0;
						_nTrendTouchDownY = 0;
						onInitTrendCanvas(m_nCurrentSelCode);
						System.out.println("m_nCurrentSelCode --");
					}
				}
			}
			
			return true;
		}
	};
	
	/**
	 * Start point of the current chart touch in view pixels; 0 means none is recorded or it was
	 * already used for a switch.
	 */
	private int _nTrendTouchDownX = 0;
	private int _nTrendTouchDownY = 0;
}
