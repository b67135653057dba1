/*
 * Shows the item list under one F10 title chosen on the previous page. The constructor reads the
 * title, with "■" removed, plus the title id and stock code from the page parameters that
 * TztF10ExceptTitleListLayout sets before opening page 1022. It then sets the title and builds the
 * list. createReq sends request 82 with the title id as HsString and the device id. getData
 * rebuilds the rows from "Grid". A tap stores every row's id in record and opens info page 1513
 * for the tapped row.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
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
 * F10标题列表页面
 ******************************************************/
public class TztF10TitleListLayout extends LayoutBase {

	private DragListView _vDragListView;
	private int _nStartPos = 1;
	private int _nMaxCount = 100;
	/**
	 * Title id sent as HsString, read from PARAM_INFOSTRING.
	 */
	private String _sTitleID = "";
	private List<ListViewItem> _AyDataList = new ArrayList<ListViewItem>();
	private String _sCurrentStockCode; // 页面显示当前股票代码;
	
	public TztF10TitleListLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, true);
		
		d.m_nPageType = nPageType;
		
		//页面显示区域扩大到底部无按钮条
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		// The previous page prefixes each title with "■", so it is stripped here for display.
		d.m_sTitle = d.m_sTitle.replace("■", "");
		_sTitleID = Pub.GetParam("PARAM_INFOSTRING", true);
		_sCurrentStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		setTitle();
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
	public void createReq(boolean IsBg){ // 82
		// Each reply replaces the rows already shown, so a plain request does not append its
		// rows to the old ones.
		if(record.CheckLoginPopupWindow(d.m_nPageType,IsBg, record.getViewGroup(m_pView))){
			return;
		}
		
		if(IsBg){
			return ;
		}
		if(Pub.IsStringEmpty(_sCurrentStockCode))
			_sCurrentStockCode = FormBase.m_StockCode;
		// A changed global stock code triggers RefreshTradeStockInfo, which re-enters this method;
		// once the codes match, request 82 is sent.
		if(!Pub.IsStringEmpty(_sCurrentStockCode) && !_sCurrentStockCode.equals(FormBase.m_StockCode)){
			_sCurrentStockCode = FormBase.m_StockCode;
			RefreshTradeStockInfo();
		}else{
			m_bHaveSending = true;
			Req req = new Req(82, 0, this);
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
			req.SetString("Volume", "100");
			req.SetString("MaxCount", new StringBuilder(String.valueOf(_nMaxCount)).toString());
			// The device id from record is sent with each request.
			req.SetString("HsString",_sTitleID);
			req.SetString("iphoneKey", record.getImeiImsi());
			return super.setData(req);
	}
	
	
	/** 返回数据包通讯
	 * @param req  请求对象
	 */
	@Override
	public synchronized void getData(Req req) throws Exception{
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
		Pub.split(strTempData, "\r\n", ayGridData);
		if(ayGridData.size() > 0) {
			_AyDataList.clear();

			for (int i = 0; i < ayGridData.size(); i++ ){
				int nLineWidth = GetBodyWidth();
				
				ListViewItem item = new ListViewItem();
				String[] strData = Pub.split(ayGridData.get(i), "|");
				// 标题前的 "[...] " 部分单独保存
				int tpos = strData[1].indexOf("] ");
				if(tpos>=0){
					item.text2 = strData[1].substring(0, tpos+1);
					strData[1] = strData[1].substring(tpos+1+1, strData[1].length());
				}
				
				item.text1 = "■" + strData[1];
				item.nWidth1 = nLineWidth + 20;
				item.sFontSize = record.m_nMainFont;
				item.text1bgcolor = Pub.BgColor;
				item.color1 = Pub.fontColor;
				item.nTag = i;
				// Field 0 in text3 becomes the info id collected on click.
				item.text3 = strData[0];//index
				item.text4 = strData[4];//INFOSTRING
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
		// nTag equals the row's position because getData numbers rows from 0 after clearing the
		// list, so it indexes m_arrInfoId directly.
		int nSelIndex = dragItem.nTag;
		
		// 进入资讯或研报页面
		record.m_sInfoTitle = dragItem.text1;
		
		if (Rc.cfg.IsPhone)
			Pub.SetParam("PARAM_TITLE", record.m_sInfoTitle);
		
		// The ids of all rows are saved in display order, with PARAM_INFO_SELEETED giving the
		// tapped position within them.
		ArrayList<String> ayInfoIDList = new ArrayList<String>();
		ayInfoIDList.clear();
		for (int i = 0; i < _AyDataList.size(); i++) {
			ayInfoIDList.add((_AyDataList.get(i)).text3);
		}
		record.m_arrInfoId = ayInfoIDList;
		
		Pub.SetParam("PARAM_MENU_PAGETYPE", "1021");
		Pub.SetParam("PARAM_INFO_SELEETED", new StringBuilder(String.valueOf(nSelIndex)).toString());
		
		d.m_sInfoString = record.m_arrInfoId.get(nSelIndex);
		
		ChangeInfoPage(1513, d.m_sInfoString,
				true);
	}
	
	@Override
	public void setTitle() {
		// An empty title falls back to a fixed text.
		if (d.m_sTitle == null || d.m_sTitle.equals(""))
			d.m_sTitle = "标题列表";
		
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		// Page types 1021, 1511 and 1528 take their title from the stock name and code instead of
		// the stored title.
		if (d.m_nPageType == 1021 
				|| d.m_nPageType == 1511
				|| d.m_nPageType == 1528) {
			setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
		} else {
			// Drops a numeric prefix and then "■"; e.g. "3.■Profile" gives "■Profile", then
			// "Profile", with m_sExtTitle appended.
			int n = d.m_sTitle.indexOf(".");
			if (n > 0){
				String nNum = d.m_sTitle.substring(0, n);
				if(Pub.IsNumber(nNum))
					d.m_sTitle = d.m_sTitle.substring(n + 1, d.m_sTitle.length());
			}
			n = d.m_sTitle.indexOf("■");
			if(n >= 0)
				d.m_sTitle = d.m_sTitle.substring(n + 1, d.m_sTitle.length());
				
			setTitle(d.m_sTitle + d.m_sExtTitle, "", "");
		}
	}
	
	
}
