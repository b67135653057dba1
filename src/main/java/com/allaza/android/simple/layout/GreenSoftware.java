/*
 * Shows a paged list of software items on two tabs, page types 1285 and 1286. Each tab has its own
 * list view, adapter and item list, and Direction (0 or 1) tells them apart. Direction is also
 * sent in each request. createReq sends request 10124, setData fills its fields with a page size
 * of 10, and getData stores the tab's total count and parses the "Grid" answer into rows.
 * doDealAfterGetData then turns those rows into list items, and onInit binds them to the tab's
 * adapter. Scrolling to the last row asks for the next page, and m_bPageReqPending blocks a repeat
 * request until an answer or an error arrives.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.List;

public class GreenSoftware extends LayoutBase
{
	/**
	 * 0 selects the 1285 tab and its fields, 1 the 1286 tab. The value is sent as the "Direction"
	 * request field.
	 */
	private int Direction = 0;

	/**
	 * Column indexes into each parsed grid row; columns 2 to 7 become text1 to text6.
	 */
	private int m_nIconIndex = 6;
	private int m_nUrlIndex = 7;
	private int m_nDetailsIndex = 5;
	private int m_nSummaryIndex = 4;
	private int m_nDeveloperIndex = 3; 
	private int m_nSoftnameIndex = 2; 
	private List<ListViewItem> mList1 = null;
	private DragListAdapter mDragAdapter1 = null;
	private DragListView m_ListView1 = null;
	/**
	 * Set when a page request is sent from the scroll listener, and cleared in getData and
	 * SetReqErrorMsg.
	 */
	private volatile boolean m_bPageReqPending = false;
	 
	public GreenSoftware(Activity pActivity, View pView, int nPageType,
			CRect mBodyRect) {
		super(pActivity, pView, mBodyRect, nPageType,false);
		d.m_nPageType = nPageType;
		// Positions are 1-based, and 1 marks the first page.
		d.m_nStartPos = 1;
		setTitle();
	}	
 
	@Override
	public void setTitle()
	{ 
		this.setTitle("绿色软件","",""); 
	}
	@Override
	public void onbtnClicked(Button hs) {
		// The page type is always updated, but the view only changes when Direction changes. An
		// empty tab requests its first page; a filled tab re-adds its cached list view without a
		// request.
		switch (hs.m_nAcrion) {
		case 1285:
			d.m_nPageType = hs.m_nAcrion; 
			if(Direction != 0){
				this.removeAllViews();
				Direction = 0;
				if (mDragAdapter == null || mDragAdapter.getCount() == 0) {
					if (m_ListView != null) this.addView(m_ListView);
					d.m_nStartPos = 1; 
					createReq(false);
				} else {
					this.addView(m_ListView);
					this.repaint();
				}
			}
			break;
		case 1286:
			d.m_nPageType = hs.m_nAcrion;
			if(Direction != 1){
				this.removeAllViews();
				Direction = 1;
				if(mDragAdapter1 == null || mDragAdapter1.getCount() == 0){ 
					if (m_ListView1 != null) this.addView(m_ListView1);
					d.m_nStartPos = 1; 
					createReq(false);
				}
				else{
					this.addView(m_ListView1);
					this.repaint();
				}
			}
			break; 
		default:
			super.onbtnClicked(hs);
			break;
		  
		}
	}
	@Override
	public void doDealAfterGetData(int nAction) {
		// A first-page answer replaces the current tab's list; later pages append to it.
		switch(d.m_nStartPos)
		{	
		case 1:
			switch (d.m_nPageType) { 
			case 1285:
				mList = new ArrayList<ListViewItem>();
				break; 
			case 1286:
				mList1 = new ArrayList<ListViewItem>();
				break; 
			}
			break; 
		}
		
		// Each row becomes one item. text6 holds the URL that the dialog's download button opens.
		if ((d.m_nPageType == 1285 || d.m_nPageType == 1286) && d.m_pDwRect != null)
		{ 
			int i = 0;
			while ((d.m_pDwRect != null)
					&& (i < d.m_pDwRect.length)) 	
			{ 
				ListViewItem item = new ListViewItem();
				item.text1 = d.m_pDwRect[i][m_nSoftnameIndex];
				item.text2 = d.m_pDwRect[i][m_nDeveloperIndex];
				item.text3 = d.m_pDwRect[i][m_nSummaryIndex];
				item.text4 = d.m_pDwRect[i][m_nDetailsIndex];
				item.text5 = d.m_pDwRect[i][m_nIconIndex];
				item.text6 = d.m_pDwRect[i][m_nUrlIndex];
				item.color2 = Pub.fontColor;
				item.color3 = Pub.fontColor;
				item.sFontSize = record.m_nHqFont;
				
				switch (d.m_nPageType) { 
				case 1285:
					mList.add(item);
					break; 
				case 1286:
					mList1.add(item);
					break; 
				}
				i++;
			}
		}
		onInit();
		RefreshLayout();
	}
	private DragListView initListView() {
		DragListView pListView = new DragListView(Rc.m_pActivity,this,true);
		pListView.setHandler(handler);
		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position代表的是在你list里面的实体的位置
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setIcon(0);
				DragListAdapter.ViewHqMenuHolder h1 = (DragListAdapter.ViewHqMenuHolder) view.getTag();
				final View tmp = GreenSoftware.this.record
						.getViewFormXML("tzt_greenware_dlg");
				ViewGreenSoftwareDlgHolder holder = new ViewGreenSoftwareDlgHolder();
				holder.col1 = (ImageView) tmp.findViewById(Pub
						.getViewID(Rc.m_pActivity,"tzt_greensoft_icon_dlg"));
				holder.col1.setBackgroundDrawable(h1.col1.getBackground());
				holder.col2 = (TextView) tmp.findViewById(Pub
						.getViewID(Rc.m_pActivity,"tzt_greensoft_name_dlg"));
				holder.col2.setText(h1.col2.getText());
				holder.col3 = (TextView) tmp.findViewById(Pub
						.getViewID(Rc.m_pActivity,"tzt_greensoft_intro_dlg"));
				holder.col3.setText(h1.col3.getText());
				holder.col4 = (TextView) tmp.findViewById(Pub
						.getViewID(Rc.m_pActivity,"tzt_greensoftware_detail"));
				// The row is read from the list of the tab selected by Direction, at the clicked
				// position.
				final ListViewItem it = (Direction == 0 ? mList : mList1).get(position);
				holder.col4.setText(it.text4);
				
				builder.setView(tmp);
				builder.setPositiveButton("下载软件",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) { 
								Rc.GetIns().startWeb(Rc.m_pActivity, it.text6, false, 
										GreenSoftware.this.record.getViewGroup(GreenSoftware.this.m_pView));   
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.create().show();

			}
		});
		pListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// On idle or fling with the last row visible, the next StartPos is the count plus
				// 1; for example, 10 rows give 11. The request goes out only if that position does
				// not exceed the tab's total: m_nAnsCount for 1285, m_nMaxCount otherwise.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					if (view.getLastVisiblePosition() == (view.getCount() - 1) && !m_bPageReqPending) {
						d.m_nStartPos = view.getCount()+1;
						if (d.m_nStartPos<=(d.m_nPageType == 1285 ? d.m_nAnsCount:d.m_nMaxCount)) {
							m_bPageReqPending = true;
							createReq(false);
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		pListView.setVerticalFadingEdgeEnabled(false);
		return pListView;
	}
	@Override
	public void  onInit() {
		// The list view, list and adapter are created lazily per tab. An existing adapter is
		// handed the current list, because a first-page answer replaces the list object.
		switch (d.m_nPageType) {
		case 1285:
			{
			if (m_ListView == null) {
				m_ListView = initListView(); 
				this.addView(m_ListView);
			} 
			if (mList == null) {
				mList = new ArrayList<ListViewItem>();
			}
			if (mDragAdapter == null) {
				mDragAdapter = new DragListAdapter(Rc.m_pActivity,m_ListView, mList,
						d.m_nPageType); 
				m_ListView.setAdapter(mDragAdapter);
			} else {
				mDragAdapter.setList(mList);
			}
			notifyListViewDataSetChanged();
			}
			break; 
		case 1286:
		{ 
			if (m_ListView1 == null) { 
				m_ListView1 = initListView(); 
				this.addView(m_ListView1);
			} 
			if (mList1 == null) {
				mList1 = new ArrayList<ListViewItem>();
			}
			if (mDragAdapter1 == null) {
				mDragAdapter1 = new DragListAdapter(Rc.m_pActivity,m_ListView1, mList1,
						d.m_nPageType); 
				m_ListView1.setAdapter(mDragAdapter1);
			} else {
				mDragAdapter1.setList(mList1);
			}
			notifyListViewDataSetChanged();
		}
		break; 
		}
		repaint();

	}
	@Override
	public void createReq(boolean IsBg)
	{
		Req req = new Req(10124, (byte) 0, this);  
		req.IsBg = IsBg;
		req.sendData();
	}
	@Override
	public byte[] setData(Req req) throws Exception
	{ 
		try
		{ 
				req.addFunction(); 
				// Direction selects the tab's data, and StartPos is the 1-based row to start from.
				req.SetString("Direction", Direction+"");
				req.SetString("StartPos",d.m_nStartPos+"");
				
				req.SetString("MaxCount", "10");
				req.SetString("contactid", "2");
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
		// All fields are written into req itself, so no body bytes are returned.
		return null;
	} 
	 @Override
		public synchronized void getData(Req req) throws Exception {
		 
			// Cleared first, so scrolling can request the next page once this answer is handled.
			m_bPageReqPending = false;
			// A zero start position is treated as the first page.
			if (d.m_nStartPos == 0)
				d.m_nStartPos = 1;
			
			// The total row count is kept per tab and used as the scroll listener's paging limit.
			if (d.m_nPageType == 1285)
				d.m_nAnsCount = req.Ans.GetInt("MaxCount");

			else if (d.m_nPageType == 1286)
				d.m_nMaxCount = req.Ans.GetInt("MaxCount"); 
 
			String strGridInfo = req.Ans.GetString("Grid");

			if (strGridInfo == null) {
				d.m_pDwRect = null;
			} else {
				// The row count is the number of newline characters in the grid text.
				int nHandle = Req.CharCount(strGridInfo, 10);
				d.m_pDwRect = Req.parseDealInfo(strGridInfo, nHandle);
			}

			dealAfterGetData(req);
			if (record.IsCanSetTitle(d.m_nPageType, req)){
			  setTitle(); 
			}  
			repaint();
		}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// 出错时不会再有应答，允许再次翻页
		m_bPageReqPending = false;
		super.SetReqErrorMsg(msg, nModel, req);
	}
}
