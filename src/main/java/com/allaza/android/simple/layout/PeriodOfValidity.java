/*
 * Shows a product validity-period query as a three-column list. For page type 1284, createReq
 * sends action 10125, and setData adds only the function header. getData parses the reply's "Grid"
 * text into d.m_pDwRect. doDealAfterGetData turns those rows into ListViewItems in mList, and
 * onInit rebuilds the drag list view around mList.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

/**
 *@Description:产品有效期界面
 */
public class PeriodOfValidity extends LayoutBase{

	public PeriodOfValidity(Activity parent,View view, int nPageType, CRect pBodyRect) {
		super(parent, view, pBodyRect, nPageType,true);
		d.m_nPageType = nPageType;
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending=true;
		Req req=null;
		// Only page type 1284 builds a request; other types set m_bHaveSending and send nothing.
		switch(d.m_nPageType){
		case 1284:
			req =new Req(10125, 0, PeriodOfValidity.this);
			break;
		}
		if(req!=null){
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] ret = null;
		switch(req.action){
		case 10125:
			ret = setQueryPeriodOfValidity(req);
			break;
		}
		return ret;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch(req.action){
		case 10125:
			getQueryPeriodOfValidity(req);
			break;
		}
		dealAfterGetData(req);
		if(record.IsCanSetTitle(d.m_nPageType, req)){
			setTitle();
		}
		repaint();
	}

	private byte[] setQueryPeriodOfValidity(Req req) {
		try {
			req.addFunction(); 
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	
	private void getQueryPeriodOfValidity(Req req) throws Exception{
		String tempStr = req.Ans.GetString("Grid");
		// The row count passed to parseDealInfo comes from splitting the grid on CRLF.
		String[] pRows = tempStr.split("\r\n");
		d.m_pDwRect = Req.parseDealInfo(tempStr, pRows.length);
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		if(d.m_pDwRect!=null)
		{
			mList = new ArrayList<ListViewItem>();
			if(d.m_nPageType == 1284){//产品有效期查询
				// The three columns get a third of the body width plus 20, a third, and a third
				// minus 20, which together fill the body; a width of 300 gives 120, 100 and 80.
				int itemWidth = GetBodyWidth()/3;
				String str2;
				for(int i=0; d.m_pDwRect!=null && i<d.m_pDwRect.length; i++){
					ListViewItem item = new ListViewItem();
					item.text1 = d.m_pDwRect[i][0];
					// Row 0 is the header and shows column 1 as it is. Later rows reformat a
					// non-empty column 1, which must be at least six characters for the
					// substrings; an empty value shows nothing.
					if(i==0)str2 = d.m_pDwRect[i][1];
					else {
						if(d.m_pDwRect[i][1].length()>0)
						    //日期格式化为 至yyyy-MM-dd
    						str2 = "至" + d.m_pDwRect[i][1].substring(0, 4) + "-" +
    								d.m_pDwRect[i][1].substring(4,6) + "-" +
    								d.m_pDwRect[i][1].substring(6);
						else
						    str2 = "";
					}
					item.text2 = str2;
					item.text3 = d.m_pDwRect[i][2];
					item.color1 = Pub.fontColor;
					item.color2 = Pub.fontColor;
					item.color3 = Pub.fontColor;
					item.nWidth1 = itemWidth+20;
					item.nWidth2 = itemWidth;
					item.nWidth3 = itemWidth-20;
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}
			onInit();
			RefreshLayout();
		}
	}

	@Override
	public void onInit() {
		removeAllViews();
		m_ListView = new DragListView(Rc.m_pActivity,this,true);
		m_ListView.setHandler(handler);
		// If onInit runs before any data arrives, the list starts empty.
		if(mList==null){
			mList = new ArrayList<ListViewItem>();
		}
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView,
				mList, d.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		// 关闭滚动边缘渐隐效果
		m_ListView.setVerticalFadingEdgeEnabled(false);
		addView(m_ListView);
	}
	
	@Override
	public void setTitle(){
		// The title is set only on the phone.
		if(Rc.cfg.IsPhone){
			d.m_sTitle = "产品有效期查询";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle(){
		setTitle(d.m_sTitle, "", "");
	}
	
}
