/*
 * Shows an F10 list for the current stock and opens page 1022 for the tapped row. The constructor
 * takes the stock code from FormBase.m_StockCode, stretches the body over the toolbar and title
 * bar areas, and builds a DragListView. createReq sends request 81, setData fills its fields, and
 * getData turns the reply's "Grid" text into ListViewItem rows and then calls dealAfterGetData.
 * doDealAfterGetData binds _AyDataList to the list adapter. A tap saves the row's title, id and
 * stock code as page parameters before changing page.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;

import java.util.ArrayList;
import java.util.List;

/*******************************************************
 * F10除题目外的列表页面
 ******************************************************/
public class TztF10ExceptTitleListLayout extends LayoutBase {
	private DragListView _vDragListView;
	/**
	 * Sent as StartPos and MaxCount; this class only reads them.
	 */
	private int _nStartPos = 1;
	private int _nMaxCount = 100;
	
	private List<ListViewItem> _AyDataList = new ArrayList<ListViewItem>();
	private String _sCurrentStockCode; // 页面显示当前股票代码;
	
	public TztF10ExceptTitleListLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, true);
		
		d.m_nPageType = nPageType;
		
		//页面显示区域扩大到底部无按钮条
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		//页面显示区域上移到顶部无标题条
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		
		// The stock code is captured at construction so createReq can tell when the global code
		// has changed.
		_sCurrentStockCode = FormBase.m_StockCode;
		
		onInit();
	}

	@Override
	public void onInit(){
		removeAllViews();
		//初始化表格控件
		_vDragListView = new DragListView(getContext(), this, true);
		_vDragListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),GetBodyHeight()));//初始化列表界面控件
		
		addView(_vDragListView);
	}
	
	/** 发送请求协议
	 * @param IsBg 是否后台请求
	 */
	@Override
	public void createReq(boolean IsBg){ // 81
		if(record.CheckLoginPopupWindow(d.m_nPageType,IsBg, record.getViewGroup(m_pView))){
			return;
		}
		
		if(IsBg){
			return ;
		}
		
		if(Pub.IsStringEmpty(_sCurrentStockCode))
			_sCurrentStockCode = FormBase.m_StockCode;
		// When the global stock differs, the code is updated and RefreshTradeStockInfo clears and
		// calls createReq(false) again; on that second pass the codes match, so the else branch
		// sends the request.
		if(!Pub.IsStringEmpty(_sCurrentStockCode) && !_sCurrentStockCode.equals(FormBase.m_StockCode)){
			_sCurrentStockCode = FormBase.m_StockCode;
			RefreshTradeStockInfo();
		}else{
			
			// getData only appends rows, so the list must be emptied before each request or old
			// rows would stay in front of the new ones.
			ClearData();
			m_bHaveSending = true;
			Req req = new Req(81, 0, this);
			if (req != null){
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}
	
	/** 设置请求数据
	 * @param req 请求对象
	 */
	@Override
	public byte[] setData(Req req) throws Exception{

		req.addFunction();
		
			// 设置协议头
			req.SetString("StartPos", new StringBuilder(String.valueOf(_nStartPos)).toString());
			req.SetString("StockCode", _sCurrentStockCode);
			req.SetString("Title", "1");
			req.SetString("Volume", "10");
			req.SetString("MaxCount", new StringBuilder(String.valueOf(_nMaxCount)).toString());
			
			return super.setData(req);
	}
	
	
	/** 返回数据包通讯
	 * @param req  请求对象
	 */
	@Override
	public synchronized void getData(Req req) throws Exception{
		// A reply without ErrorNo reads as -1 and shows dialog 941 with the message instead of
		// rows.
		int nErrorNo = req.Ans.GetInt("ErrorNo", -1);
		if (nErrorNo < 0) {
			startDialog(941, "", req.Ans.GetString("ErrorMessage",""), 3);
			return;
		}
		
		String strTempData = req.Ans.GetString("Grid");
		
		if(strTempData == null || strTempData.length() <= 0){
			return;
		}
		ArrayList<String> ayGridData = new ArrayList<String>();
		ayGridData.clear();
		// Rows are split on CRLF and fields on "|"; each row needs at least five fields, since
		// fields 0, 1 and 4 are read.
		Pub.split(strTempData, "\r\n", ayGridData);
		if(ayGridData.size() > 0) {

			for (int i = 0; i < ayGridData.size(); i++ ){
				String[] strData = Pub.split(ayGridData.get(i), "|");
				
				int nLineWidth = GetBodyWidth();
				
				ListViewItem item = new ListViewItem();
				item.text1 = "■" + strData[1];
				// Each row is drawn 20 wider than the body width.
				item.nWidth1 = nLineWidth + 20;
				item.sFontSize = record.m_nMainFont;
				item.text1bgcolor = Pub.BgColor;
				item.color1 = Pub.fontColor;
				item.nTag = i;
				item.text2 = strData[0];//index
				item.text3 = strData[4];//INFOSTRING
				// Marks the row as leading to page 1022, which dealListViewClick opens.
				item.nActionType = "1022";
				
				_AyDataList.add(item);
			}
			
			dealAfterGetData(req);
		}
	}
	
	@Override
	public void doDealAfterGetData(int nAction) {
		if (_AyDataList == null){
			_AyDataList = new ArrayList<ListViewItem>();
			_AyDataList.clear();
			
		}
		
		ListAdapter listAdapter = _vDragListView.getAdapter();
		// The first bind creates the adapter; later binds hand the new list to the same adapter
		// and notify it.
		if (listAdapter == null) {
			DragListAdapter dragListAdapter = new DragListAdapter(
					getContext(), _vDragListView, _AyDataList, d.m_nPageType);
			dragListAdapter.setList(_AyDataList);
			_vDragListView.setAdapter(dragListAdapter);
		} else if (listAdapter instanceof DragListAdapter) {// 进行强转
			DragListAdapter dragListAdapter = (DragListAdapter) listAdapter;
			dragListAdapter.setList(_AyDataList);
			dragListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void dealListViewClick(ListViewItem dragItem){
		if (dragItem == null)
			return;

		// 点击标题跳1022
		String sClkTitleID = dragItem.text2;
		String sTitle = dragItem.text1;
		// 点击标题保存的页面参数
		Pub.SetParam("PARAM_TITLE", sTitle);// 页面参数标题
		// PARAM_INFOSTRING receives text2, which holds field 0 of the row, not field 4.
		Pub.SetParam("PARAM_INFOSTRING", sClkTitleID); // 页面参数标题ID
		Pub.SetParam("PARAM_STOCKCODE", _sCurrentStockCode);// 页面参数股票代码
		// 切换到1022页面
		this.ChangePage(1022, true);
	}
	
	@Override
	public void RefreshTradeStockInfo(){
		// Empties the display before requesting, so rows of the previous stock never show under
		// the new one.
		ClearData();
		createReq(false);
	}

	
	public void ClearData(){
		// A fresh list object is made and bound at once, which empties what the adapter shows.
		_AyDataList.clear();
		_AyDataList = null;
		_AyDataList = new ArrayList<ListViewItem>();
		doDealAfterGetData(0);
	}
}
