/*
 * Drives a stock-code search panel: each call to setText with three or more characters posts a
 * background search request, getSearch2013 parses the reply into m_StockInfo, and
 * doDealAfterGetData either opens the stock detail directly or fills a table with one row per
 * match. Rows carry their index as a tag, so the row and icon click handlers use getStockCode to
 * copy that row's code, name and type into the query fields and the static FormBase fields. Those
 * fields are then read by toStockDetail and by the add/delete request built in setData, so
 * getStockCode must run before either.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.Keyboard;
import com.allaza.android.simple.tool.TztLog;

public class PadKeyboard extends LayoutBase{
	/**
	 * Search results, one row per match laid out as [code, name, type].
	 */
	String[][] 				m_StockInfo; 
	/**
	 * 1 when the add icon was clicked, 0 for the delete icon; sent with the action 55 request.
	 */
	private int 			m_nAddDelUserStock;
	Keyboard 				keyboard;					
	android.widget.TableLayout mQueryTableLayout = null;
	private String			m_StockType; 
	View key;
	/**
	 * Four views per result row: index i*4 is the code text, i*4+1 the name, i*4+2 the add icon
	 * and i*4+3 the delete icon, so row 2 uses 8 to 11.
	 */
	private View[]   		pViewGroup = null;
	public String			m_QueryCode;
	public String			m_QueryName;
	
	
	public PadKeyboard(Activity activity,View view,View kbView,Keyboard kb,int nPageType, CRect pBodyRect) {
		super(activity,view, pBodyRect, nPageType,false);
		d.m_nPageType = nPageType;
		key = kbView;
		keyboard = kb;
		// key must be assigned before this, because onInit looks up the result table inside it.
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		// The flag is set before the empty-code check, so it is raised even when no request goes
		// out.
		m_bHaveSending = true;
		if(!Pub.IsStringEmpty(m_QueryCode)){
			Req req = new Req(32,0,this);
			if(req!=null){
				req.IsBg = IsBg;
				req.sendData();	
			}
		}
		
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] from = null;
		switch (req.action) {
		case 32:
			from = SetSearch(req);
			break;
		// The payload is the trimmed code, a pipe, then the type, for example "600000|17", plus
		// the add/delete flag.
		case 55:
			from = record.setAddDellUserStock(req, 
					m_QueryCode.trim()+"|"+m_StockType, m_nAddDelUserStock,0);
			break;
		}
		return from;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 32: 
		{ 
			getSearch2013(req); 
		}
		default:
			dealAfterGetData(req);
			try {
				initData();
			} catch (Exception e) {
				TztLog.e("initData Error", TztLog.getStackTraceString(e));
			}
			repaint();
			break;
		// Action 55 sits after default, so only add/delete replies skip the list rebuild and just
		// clear the sending flag.
		case 55:
			m_bHaveSending = false;
			record.getAddDellUserStock(req,this);
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(int nAction)
	{
		if(m_StockInfo != null){
			boolean bAdd = true;
			if(m_StockInfo != null)
			{
				// a single full-length code goes straight to the stock detail
				if(m_StockInfo.length == 1 && m_StockInfo[0][0].trim().length() >= 6)
				{
					FormBase.m_StockCode = m_StockInfo[0][0];
					FormBase.m_StockName = m_StockInfo[0][1];
					FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[0][2]);
					toStockDetail();
				}
				else
				{
					mQueryTableLayout.removeAllViews();
					// bAdd below is true throughout the loop, so every row is inflated anew and
					// any earlier rows are removed first.
					pViewGroup = new View[m_StockInfo.length*4];
					TextView col1,col2;
					ImageView col3,col4;
					for(int i=0;i<m_StockInfo.length;i++)
					{
						if(bAdd)
						{
							TableRow temp = (TableRow)record.getViewFormXML("tzt_pad_querystock_list_items");
							pViewGroup[i*4]		= (TextView)temp.findViewById(Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col1"));
							pViewGroup[i*4+1]	= (TextView)temp.findViewById(Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col2"));
							pViewGroup[i*4+2]	= (ImageView)temp.findViewById(Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col3"));
							pViewGroup[i*4+3]	= (ImageView)temp.findViewById(Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col4"));
							col1 = (TextView)pViewGroup[i*4];
							col1.setText("");
							col2 = (TextView)pViewGroup[i*4+1];
							col2.setText("");
							col3 = (ImageView)pViewGroup[i*4+2];
							col3.setVisibility(View.INVISIBLE);
							// The row index as a tag lets mAddUserStockClick find this row's entry
							// in m_StockInfo.
							col3.setTag(i);
							col3.setOnClickListener(mAddUserStockClick);
							col4 = (ImageView)pViewGroup[i*4+3];
							col4.setVisibility(View.INVISIBLE);
							col4.setTag(i);
							col4.setOnClickListener(mAddUserStockClick);
							
							mQueryTableLayout.addView(temp);
							
							temp.setTag(i);
							temp.setOnClickListener(mTableRowClick);
						}
						if(m_StockInfo != null && m_StockInfo.length > i && m_StockInfo[i] != null)
						{
							col1 = (TextView)pViewGroup[i*4];
							col1.setText("("+m_StockInfo[i][0]+")");
							pViewGroup[i*4].setTag(i);
							
							col2 = (TextView)pViewGroup[i*4+1];
							col2.setText(m_StockInfo[i][1]);
	
							col3 = (ImageView)pViewGroup[i*4+2];
							col4 = (ImageView)pViewGroup[i*4+3];
							// Shows exactly one of the add or delete icons, depending on whether
							// the stock is already in the local list.
							AddOrDelImg(col3, col4,new StockStruct(
									m_StockInfo[i][1], 
									m_StockInfo[i][0], 
									m_StockInfo[i][2]));
						}
						else
						{
							// Fallback for a missing entry: both texts are blanked and only the
							// add icon shows.
							col1 = (TextView)pViewGroup[i*4];
							col1.setText("");
							pViewGroup[i*4].setTag(i);
							
							col2 = (TextView)pViewGroup[i*4+1];
							col2.setText("");
	
							col3 = (ImageView)pViewGroup[i*4+2];
							col4 = (ImageView)pViewGroup[i*4+3];
							col3.setVisibility(View.VISIBLE);
							col4.setVisibility(View.GONE);
						}
					}
					mQueryTableLayout.setStretchAllColumns(true);
					RefreshLayout();
				}
			}
		}
	}
	public void toStockDetail()
	{
		if(keyboard!=null)
			keyboard.setTitleText("");
		if(m_pView instanceof PadViewGroup)
		{
			record.ClosePopupWindow();
			int nTag = 0;
			PadViewGroup pvg = (PadViewGroup) m_pView;
			// Only page type 4 reads a tag from the web view; every other page keeps nTag at 0 and
			// takes the default branch.
			if(pvg.m_nPageType == 4)
			{
				String sTag = "";
				if(pvg.m_vWebView!=null&&pvg.m_vWebView.getTag()!=null)
					sTag= pvg.m_vWebView.getTag().toString();
				if(!Pub.IsStringEmpty(sTag))
					nTag = Pub.parseInt(sTag);
			}
			switch(nTag)
			{
			case 1021:
				pvg.SetWebInfo("F10info",nTag);
				break;
			case 1510:
				pvg.SetWebInfo("F9info",nTag);
				break;
			case 1544:
				pvg.m_vWebView.ReFreshStock();
				break;
			default:
				pvg.SetHQToStockDetail(1512);
				break;
			}
		}
			
	}	
	
	
		private View.OnClickListener mTableRowClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row in the table gets the normal background first, then the clicked row
				// alone gets the highlighted one.
				TableRow pTableRow = (TableRow)v;
				if(mQueryTableLayout!=null)
				{ 
					for(int i=0; i<mQueryTableLayout.getChildCount(); i++)
					{
						TableRow childAt = (TableRow)mQueryTableLayout.getChildAt(i);
						if(childAt!=null && m_StockInfo!=null)
							childAt.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerylist_xk"));
					}
				}
				
				View pView =  pTableRow.getChildAt(0);
				pTableRow.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerylist_xkz"));
				if(pView!=null&&v.getTag()!=null)
				{
					// The row index is taken from the tag on the row's first child, not from the
					// row's own tag.
					getStockCode(pView);
					toStockDetail();
				}
			}
		};
	
	public void getStockCode(View v)
	{
		String stag =  v.getTag().toString();
		int ntag = Pub.parseInt(stag);
		// An index outside m_StockInfo leaves every field unchanged, so the previous stock stays
		// selected.
		if(ntag>=0&&ntag<m_StockInfo.length)
		{
			m_QueryCode = m_StockInfo[ntag][0];
			m_QueryName = m_StockInfo[ntag][1];
			m_StockType = m_StockInfo[ntag][2];
			FormBase.m_StockCode = m_QueryCode;
			FormBase.m_StockName = m_StockInfo[ntag][1];
			FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[ntag][2]);
		}
	}
	
	private View.OnClickListener mAddUserStockClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == null || v.getTag() == null)
				return;
			getStockCode(v);
			int tempTag = Pub.parseInt(v.getTag().toString());
			StockStruct stockInfo = new StockStruct(m_QueryName,m_QueryCode,m_StockType);
			boolean isFavorite = false; 
			
			// The add icon passes false and the delete icon passes true to EditLocalSelfStock,
			// then both icons of that row are refreshed.
			if(v.getId() == Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col3")){
				m_nAddDelUserStock = 1;
				isFavorite = false;
				record.EditLocalSelfStock(isFavorite,stockInfo);
				AddOrDelImg((ImageView)pViewGroup[tempTag*4+2], (ImageView)pViewGroup[tempTag*4+3], stockInfo);
					
			}
			else if(v.getId() == Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col4")){
				m_nAddDelUserStock = 0;
				isFavorite = true;
				record.EditLocalSelfStock(isFavorite,stockInfo);
				AddOrDelImg((ImageView)pViewGroup[tempTag*4+2], (ImageView)pViewGroup[tempTag*4+3], stockInfo);
			}
			
			// The request is sent whichever icon was clicked; an id matching neither keeps the
			// previous add/delete flag.
			Req req = new Req(55,0,PadKeyboard.this.m_pLayoutBase);	
			if(req!=null){
				req.IsBg = true;
				req.sendData();
			}
		}
	};
	
	void AddOrDelImg(ImageView addView, ImageView delView, StockStruct stockCode 
			){
		if(addView != null && delView != null){
			if(record.ExistLocalSelfStock(stockCode))
			{
				delView.setVisibility(View.VISIBLE);
				addView.setVisibility(View.GONE);
			}
			else
			{
				delView.setVisibility(View.GONE);
				addView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	
	/**
	 * Any exception while filling the fields is logged and ignored, and null is returned in every
	 * case.
	 */
	private byte[] SetSearch(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_QueryCode);
			req.SetString("Account", "1");
			req.SetString("NewMarketNo","0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	

	/**
	 * The row count is the number of pipe-separated types in DeviceType, or NewMarketNo if that is
	 * empty, or 1 if both are empty; types "1|2" give two rows and four fields read from BinData.
	 */
	protected String getSearch2013(Req req) throws Exception {
		String tmpString= "";
		String[] stocktype = null;
		tmpString = req.Ans.GetString("DeviceType");
		if(Pub.IsStringEmpty(tmpString))
			tmpString= req.Ans.GetString("NewMarketNo");
		if(!Pub.IsStringEmpty(tmpString))
			stocktype  = Pub.split(tmpString, "|");
		
		String stokinfo = "";
		int nStart = 0;
		int nEnd = 0;
		byte[] tempTotalData = req.Ans.GetBytes("BinData");
		
		// Empty or missing BinData returns before m_StockInfo is replaced, so the previous results
		// stay in place.
		int len = (tempTotalData == null) ? -1 : tempTotalData.length;
		if (len <= 0) 
			return stokinfo;
		int nCount = stocktype==null?1:stocktype.length;
		m_StockInfo = new String[nCount][3];
		for(int i=0;i<nCount;i++)
		{
			nStart = nEnd;
			// byteSplit gives the index of the next separator, and the increment after each field
			// skips that separator byte.
			nEnd = Req.byteSplit(tempTotalData, nEnd);
			stokinfo = new String(tempTotalData, nStart, nEnd - nStart);
			nEnd++;
			m_StockInfo[i][0] = stokinfo;
			
			nStart = nEnd;
			nEnd = Req.byteSplit(tempTotalData, nEnd);
			stokinfo = new String(tempTotalData, nStart, nEnd - nStart);
			nEnd++;
			stokinfo = stokinfo.trim();
			m_StockInfo[i][1] = stokinfo;
			
			// Without a type list, each row gets the reply's single stocktype integer as text.
			m_StockInfo[i][2] = stocktype==null?req.Ans.GetInt("stocktype")+"":stocktype[i];
		}
		
		return stokinfo;
	}
	
	public void setText(String m_Text) {
		m_QueryCode = m_Text;
		m_QueryCode = m_QueryCode.toUpperCase();
		boolean bEndReserach = false;
		// Both special codes already have at least three characters, so the length test alone
		// decides the search.
		if((m_QueryCode != null && m_QueryCode.length() >= 3) || 
			(m_QueryCode.trim().equals("2A01")) ||
			(m_QueryCode.equals("1A0001"))
			)
			bEndReserach = true;
		if(bEndReserach){
			// Every qualifying call posts its own runnable, and each reads m_QueryCode only when
			// it runs 500 ms later, so fast typing sends one search per call, each for the latest
			// text.
			handler.postDelayed(new Runnable() 
			{			 
            @Override 
            public void run(){ 		            	 
            	createReq(true); 
            	handler.removeCallbacks(this);
            }}, 500);	
		}
		repaint();
	}

	@Override
	public void onInit() {
		// If key is null the table stays null, and the list branch of doDealAfterGetData uses it
		// without a check.
		if(key!=null)
			mQueryTableLayout = (android.widget.TableLayout)key.findViewById(
					Pub.getViewID(Rc.m_pActivity, "tzt_padqueryvklist"));
	}
}
