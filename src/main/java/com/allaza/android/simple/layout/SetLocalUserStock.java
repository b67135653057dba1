/*
 * Shows the locally stored favourite-stock list (Rc.m_vUserStock) in a draggable list and syncs it
 * with a server through Req actions. A toolbar or on-screen button first passes isPass and a login
 * check, then opens a confirmation dialog. Confirming it lets DealDialogAction set m_nTongBuType
 * (and m_bUnion for a union), and createReq maps that mode to an action plus m_nDelUserStock and
 * m_nDirection, which setData reads to build the payload. getData parses each reply into
 * d.m_pDwRect and d.m_pMarket, and doDealAfterGetData turns those arrays into mList rows. For
 * download and union, doDealAfterGetData also rebuilds and stores Rc.m_vUserStock. Pinning or
 * deleting a row edits the local list at once and then sends a single-stock action-55 request in
 * the background.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SetLocalUserStock extends LayoutBase
{
	public int m_nDelUserStock;
	/**
	 * Becomes true only when dialog 3 is confirmed. While it is set, upload payloads carry 1000
	 * instead of 0, an action-55 reply is parsed as the merged server list, and doDealAfterGetData
	 * rebuilds Rc.m_vUserStock. The download, upload, pin and delete paths reset it to false.
	 */
	public boolean m_bUnion;
	public static final int DELETE_MESSAGE = 1;
	public static final int MOVE_MESSAGE = 2;
	public String m_sDelStockCode; // 上次删除的代码
	public String m_sDelStockType; // 上次删除的类型
	/**
	 * Pending sync mode read by createReq on page 1518: 0 local redraw, 1 download, 2 upload, 3
	 * union, 4 single pin or delete. createReq resets it to 0 after each use, and any non-confirm
	 * dialog key resets it too.
	 */
	public int m_nTongBuType = 0;

	/**
	 * Passed as the direction argument of setAddDellUserStock by UpLoadUserStock; createReq sets
	 * it to 2 for upload, 3 for union and 0 for every other mode.
	 */
	public int m_nDirection = 0; //0 添加 2 删除

	public SetLocalUserStock(Activity act, View view, int nPageType, CRect pRect)
	{
		super(act, view, pRect, nPageType, true);

		d.m_nPageType = nPageType;

		setBackgroundColor(Pub.BgColor);

		// The stored list is loaded first when the in-memory one is empty, so the second check
		// sees whatever InitLocalSelfStock filled in; if it is still empty, d's arrays are left as
		// they were.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.InitLocalSelfStock();
		}
		if (!Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			// Each row is {name, code}, and m_pMarket holds the stock type as text at the same
			// index, which is the layout doDealAfterGetData reads.
			d.m_pDwRect = new String[Rc.m_vUserStock.size()][2];
			d.m_pMarket = new String[Rc.m_vUserStock.size()];		
			for (int i = 0; i < Rc.m_vUserStock.size(); ++i)
			{
				StockStruct stockStruct = Rc.m_vUserStock.elementAt(i);
				d.m_pDwRect[i][0] = stockStruct.m_StockName;
				d.m_pDwRect[i][1] = stockStruct.m_StockCode;
				d.m_pMarket[i] = stockStruct.m_StockType + "";			
			}
		}

		onInit();
		setTitle();
		setToolBar();
	}
	
	@Override
	public void createReq(final boolean IsBg)
	{
		Req req = null;

		// getData clears this again, and SetReqErrorMsg calls sendData while it is still set.
		m_bHaveSending = true;

		switch (d.m_nPageType)
		{
		// Page 1001 sends action 89; any page other than 1001 and 1518 builds no request.
		case 1001:
			req = new Req(89, 0, this);
			break;
		case 1518:
			{
				if (m_nTongBuType == 0)// curpage refresh
				{
					m_nDirection = 0;
					try
					{
						// Mode 0 sends nothing: it runs the post-reply handling on a new action-0
						// Req to redraw from the arrays already in d, and any exception from that
						// is dropped.
						dealAfterGetData(new Req(0, 0, this));
					}
					catch (Exception e)
					{

					}
				}
				else if (m_nTongBuType == 1)// download
				{
					m_nDirection = 0;
					req = new Req(56, 0, this);
				}
				else if (m_nTongBuType == 2) //upload
				{
					m_nDirection = 2;
					// m_nDelUserStock picks the action-55 payload in setData. 1 and 2 send the
					// whole local list, 3 sends only m_sDelStockCode. Any other value makes
					// setData return null.
					m_nDelUserStock = 1;
					req = new Req(55, 0, this);
				}
				else if (m_nTongBuType == 3) //union
				{
					m_nDirection = 3;
					m_nDelUserStock = 2;
					req = new Req(55, 0, this);
				}
				else if (m_nTongBuType == 4)//删除
				{
					m_nDirection = 0;
					m_nDelUserStock = 3;
					req = new Req(55, 0, this);
				}

				// Reset so that the next call, for example from createBackReq, falls back to a
				// local redraw unless a dialog sets a new mode.
				m_nTongBuType = 0;
			}
			break;
		}
		// req stays null for mode 0, unknown modes and other page types, so nothing is sent for
		// them.
		if (req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	// 设置请求数据包
	@Override
	public byte[] setData(Req req) throws Exception
	{
		switch (req.action)
		{
		case 55:
			// Upload (1) and union (2) share UpLoadUserStock; they differ only through
			// m_nDirection and m_bUnion, which that method reads.
			if (m_nDelUserStock == 1)
			{
				return UpLoadUserStock(req);
			}
			else if (m_nDelUserStock == 3)
			{
				// One-item payload "code|type,". For example, code " 600000" with type "1" gives
				// "600000|1,". A stock still in the local list (pinned to the top) is sent as an
				// add (0), one already removed (deleted) as a delete (1).
				return record.setAddDellUserStock(req, m_sDelStockCode.trim() + "|" + m_sDelStockType + ",", record.ExistLocalSelfStock(new StockStruct(m_sDelStockCode, m_sDelStockType)) ? 0 : 1, 0);
			}
			else if (m_nDelUserStock == 2)
			{
				return UpLoadUserStock(req);
			}
			break;
		// Actions 56 and 60 describe their request only through fields set on req and return null.
		case 56:
			return setSelf(req);
		case 60:
			return setRecentStock(req);
		default:
			break;
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// Cleared before parsing, so SetReqErrorMsg skips its sendData call once a reply has
		// arrived.
		m_bHaveSending = false;
		switch (req.action)
		{
		case 55:
			// A union reply replaces the local list with the server's list, which is then shown,
			// with the server message in dialog 941.
			if (m_bUnion)
			{
				getUnionUserStock(req);// 合并 走下载
				m_bHaveSending = false;
				startDialog(941, "", req.errorMsg, 1);
			}
			else// 单纯 上次
			{
				// A pin or delete reply goes to record and returns before dealAfterGetData, so the
				// list already edited on screen is not rebuilt.
				if (m_nDelUserStock == 3)// 运行删除 并没有进行上次本地 只add服务器队列
				{
					m_bHaveSending = false;
					record.getAddDellUserStock(req, this);
					return;
				}
				else if (m_nDelUserStock == 1)
				{
					m_bHaveSending = false;

					startDialog(941, "", req.errorMsg, 1);
					return;
				}
			}
			break;
		case 56:
			{
				getDownLoadSelf(req);
				// The in-memory list is emptied here and refilled row by row when
				// doDealAfterGetData handles action 56. Inside this case the action is always 56,
				// so the success dialog depends only on m_bUnion being false.
				Rc.m_vUserStock = new Vector<StockStruct>();
				if (!m_bUnion && (req.action == 89 || req.action == 56))
				{
					startDialog(req.action, "", "自选股下载成功.", 3);
				}
			}
			break;
		case 60:
			getSelf(req);
			break;
		default:
			break;
		}
		
		dealAfterGetData(req);
		if (record.IsCanSetTitle(d.m_nPageType, req))// 不隐藏 没菜单
		{
			setTitle();
		}
		repaint();
	}

	/**
	 * Builds the action-60 request listing every local stock. StartPos is forced to 0 and MaxCount
	 * to the list size, so 12 stocks give MaxCount 12. Field errors are logged rather than thrown,
	 * and it returns null.
	 */
	private byte[] setRecentStock(Req req) throws Exception
	{
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();
		Vector<StockStruct> vReq = Rc.m_vUserStock;
		String sCode = record.GetRecentStockString(vReq);
		try
		{
			// 开始位置
			req.addFunction();
			d.m_nSortStartPos = 0;
			req.SetString("StartPos", d.m_nSortStartPos	+ "");
			req.SetString("MaxCount", Rc.m_vUserStock.size() + "");
			req.SetString("Grid", sCode);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "1");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");
	
			TztLog.e("stockList", sCode + "====setRecentStock()");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	/**
	 * Builds the action-56 download request for up to 1000 rows starting at d.m_nSortStartPos.
	 * Configurations 1600, 1602 and 3200 also send the last trade account. Errors are logged and
	 * null is returned.
	 */
	private byte[] setSelf(Req req) throws Exception
	{
		try
		{
			// 开始位置
			req.addFunction();

			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", "1000");
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3200)
			{
				req.SetString("Account", record.m_lastTradeAccount);
			}
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	/**
	 * Fills a request with the local list in the form GetSetStockString gives. Unlike
	 * UpLoadUserStock, it sends no direction and returns null.
	 */
	public byte[] SetUserStock(Req req)
	{
		try
		{
			req.addFunction();

			req.SetString("ErrorNo", "0");

			String sCode = record.GetSetStockString(Rc.m_vUserStock);
			req.SetString("Grid", sCode);

			TztLog.e("stockList", sCode + "====SetUserStock()");

		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sends the whole local list with m_nDirection, passing 1000 as the last argument while
	 * m_bUnion is set and 0 otherwise.
	 */
	public byte[] UpLoadUserStock(Req req)
	{
		String sCode = record.GetRecentStockString(Rc.m_vUserStock);
		return record.setAddDellUserStock(req, sCode, m_nDirection, m_bUnion?1000:0);

	}

	/**
	 * Parses an action-60 reply, using ErrorNo as the row count. With no rows or an empty Grid,
	 * only the two counts change. It returns true in every case.
	 */
	protected boolean getSelf(Req req) throws Exception
	{
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");

		String tempString;
		if (d.m_nAnsCount > 0)
		{

			tempString = req.Ans.GetString("Grid");

			if (tempString == null || tempString.equals(""))
				return true;

			d.m_pDwRect = Req.parseDealInfo(tempString,d.m_nAnsCount);
			tempString = req.Ans.GetString("DeviceType");
			// Without DeviceType, every answered row gets market "0".
			if (tempString == null || tempString.equals(""))
			{
				d.m_pMarket = new String[d.m_nAnsCount];
				Arrays.fill(d.m_pMarket, "0");
			}
			else
			{
				d.m_pMarket = Pub.StringToArray(tempString, '|');
			}

			// A non-empty NewMarketNo replaces the DeviceType markets; when it is absent, the
			// earlier values stay.
			tempString = req.Ans.GetString("NewMarketNo");
			if (tempString == null || tempString.equals(""))
			{
				return true;
			}
			else
			{
				d.m_pMarket = Pub.StringToArray(tempString, '|');
			}
		}

		return true;
	}

	/**
	 * Parses an action-56 reply, copying columns 0, 1 and 2 of each row as name, code and market,
	 * so every non-null row needs three columns. A null row leaves nulls at its index, and the
	 * method returns true in all cases.
	 */
	protected boolean getDownLoadSelf(Req req) throws Exception
	{
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		String tempString;
		if (d.m_nAnsCount > 0)
		{

			tempString = req.Ans.GetString("Grid");

			if (tempString == null || tempString.equals(""))
				return true;

			String[][] dwRect = Req.parseDealInfo(tempString,d.m_nAnsCount);

			if (dwRect == null)
				return true;

			d.m_pDwRect = new String[dwRect.length][2];
			d.m_pMarket = new String[dwRect.length];
			for (int i = 0; i < dwRect.length; i++)
			{
				if (dwRect[i] == null)
					continue;
				d.m_pDwRect[i][0] = dwRect[i][0];
				d.m_pDwRect[i][1] = dwRect[i][1];
				d.m_pMarket[i] = dwRect[i][2];
			}
		}

		return true;
	}

	/**
	 * Makes the union reply the local list. The row count comes from the Grid text through
	 * Req.CharCount instead of ErrorNo, and every row needs three columns. Rc.m_vUserStock is
	 * cleared, refilled and written to storage only when at least one row came back.
	 */
	protected boolean getUnionUserStock(Req req) throws Exception
	{
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");

		String tempString = req.Ans.GetString("Grid");

		if (tempString == null || tempString.equals(""))
			return true;

		d.m_nAnsCount = Req.CharCount(tempString, 13);
		d.m_pDwRect = Req.parseDealInfo(tempString,d.m_nAnsCount);
		d.m_pMarket = new String[d.m_pDwRect.length];
		Arrays.fill(d.m_pMarket, "0");
		if (d.m_pDwRect.length > 0)
		{
			// 将服务器的自选股列表set到用户名下
			Rc.m_vUserStock.clear();
			for (int i = 0; i < d.m_pDwRect.length; i++)
			{
				StockStruct stockStruct = new StockStruct(d.m_pDwRect[i][0], d.m_pDwRect[i][1], d.m_pDwRect[i][2]);

				d.m_pMarket[i] = d.m_pDwRect[i][2];
				Rc.m_vUserStock.add(stockStruct);
			}
			// 写入本地
			record.WriteUserStock();
			return true;
		}

		return true;
	}

	@Override
	public void doDealAfterGetData(int nAction)
	{

		// Action 89 and union start from an empty local list, and action 56 emptied it in getData,
		// so on these paths it is rebuilt solely from d.
		if (nAction == 89 || m_bUnion)
			Rc.m_vUserStock = new Vector<StockStruct>();

		mList = new ArrayList<ListViewItem>();
		int nWidth1 = 0;
		int nWidth2 = 0;
		int nCode = 2;
		int nName = 3;
		// The code column gets 2/10 of the body width and the name column 3/10; a 480 px body
		// gives 96 and 144.
		nWidth1 = GetBodyWidth() * nCode / 10;
		nWidth2 = GetBodyWidth() * nName / 10;
		int nAddCount = 0;// 跳过的首行数

		for (int i = 0; i < d.m_pDwRect.length; i++)
		{
			ListViewItem item = new ListViewItem();
			String sName = d.m_pDwRect[i][0];
			// For action 60, row 0 is skipped and names keep only the text after the first '.', so
			// "1.ABC" shows as "ABC". With no '.', indexOf gives -1 and the whole name stays.
			if (nAction == 60)
			{
				if (i == 0)
				{
					nAddCount++;
					continue;
				}
				sName = sName.substring(sName.indexOf(".") + 1, sName.length());
			}
			item.text1 = sName;
			item.nWidth3 = nWidth2;
			if (m_bUnion)
			{
				item.text2 = d.m_pDwRect[i][1];
				item.nWidth3 = nWidth2;
			}
			else
			{
				// Outside union, the code comes from the last column, using row 0's width for
				// every row.
				item.text2 = d.m_pDwRect[i][d.m_pDwRect[0].length - 1];
				item.nWidth3 = nWidth2;
			}
			item.sFontSize = record.m_nMainFont;

			item.nWidth5 = nWidth1;
			item.nHeight = record.getLineHeight();
			item.color1 = Pub.fontColor;
			item.color2 = Pub.fontColor;
			item.text1bgcolor = Pub.BgColor;

			// nAddCount keeps market indices aligned with skipped rows: for action 60, row 1 reads
			// m_pMarket[0].
			if (!m_bUnion)
				item.nActionType = d.m_pMarket[i - nAddCount];
			else
				item.nActionType = d.m_pMarket[i];

			if (nAction == 56 || m_bUnion)
			{
				StockStruct stockStruct2 = new StockStruct(item.text1, item.text2, item.nActionType);
				stockStruct2.remove(Rc.m_vUserStock);
				Rc.m_vUserStock.add(stockStruct2);
			}
			mList.add(item);
		}
		if (nAction == 56 || m_bUnion)
		{
			record.WriteStock(Rc.m_vUserStock, 25, false);
		}
		notifyListViewDataSetChanged();// 设置数据更新
		setToolBar();
		RefreshLayout();
	}

	/**
	 * Pins the tapped row by moving index nPos to the front of both Rc.m_vUserStock and mList,
	 * saves, then sends mode 4 in the background. The stock is still in the local list, so setData
	 * sends it with flag 0. Only the local list's size is checked against nPos, yet mList is
	 * indexed with the same position.
	 */
	@Override
	public void zhidingListViewClick(ListViewItem pText, int nPos)
	{
		if (mList != null && Rc.m_vUserStock != null && Rc.m_vUserStock.size() > nPos)
		{
			m_sDelStockCode = pText.text2;
			m_sDelStockType = pText.nActionType;

			StockStruct stockStruct2 = new StockStruct(pText.text1, m_sDelStockCode, m_sDelStockType);

			Rc.m_vUserStock.remove(nPos);
			Rc.m_vUserStock.add(0, stockStruct2);

			record.WriteStock(Rc.m_vUserStock, 25, false);

			mList.remove(nPos);
			mList.add(0, pText);
			mDragAdapter.notifyDataSetChanged();
			if (!Pub.IsStringEmpty(m_sDelStockCode))
			{
				m_nTongBuType = 4;
				m_bUnion = false;
				createReq(true);

			}
		}
	}

	/**
	 * Deletes the tapped row from the local list, storage and mList, then sends mode 4 in the
	 * background. The stock is no longer local, so setData sends it with flag 1.
	 */
	@Override
	public void dealListViewClick(ListViewItem pText)
	{
		if (mList != null)
		{
			m_sDelStockCode = pText.text2;
			m_sDelStockType = pText.nActionType;

			StockStruct stockStruct2 = new StockStruct(pText.text1, m_sDelStockCode, m_sDelStockType);

			stockStruct2.remove(Rc.m_vUserStock);// 从本地自选股开始删除
			record.WriteStock(Rc.m_vUserStock, 25, false);

			mList.remove(pText);
			mDragAdapter.notifyDataSetChanged();
			if (!Pub.IsStringEmpty(m_sDelStockCode))
			{
				m_nTongBuType = 4;
				m_bUnion = false;
				createReq(true);
			}
		}
	}

	/**
	 * Runs the base handling first, then createReq with the pending m_nTongBuType, which is 0
	 * unless a dialog has set it.
	 */
	@Override
	public void createBackReq(boolean IsBg)
	{
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void onInit()
	{
		// All child views are rebuilt from scratch, so OnClear can call this again.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			// Outside phone mode, the body loses two title heights plus six paddings for the title
			// and tool rows; a height of 40 with padding 5 takes 110 px off the bottom.
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - Rc.getTitleHeight()*2 - m_nBorderPadding * 6);
			
			LinearLayout m_titleLayout = new LinearLayout(getContext()); 
			m_titleLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight())); 
			m_titleLayout.setGravity(Gravity.CENTER); 
			m_titleLayout.setOrientation(LinearLayout.HORIZONTAL); 
			m_titleLayout.setPadding(0, m_nBorderPadding, 0, 0);
			
			int textviewwidth = GetBodyWidth() - m_nBorderPadding * 2;

			m_PopWindowTitleTextView = newTextView("编辑自选", Color.WHITE, record.m_nMainFont, textviewwidth, 3);
			
			m_PopWindowTitleTextView.setTextColor(Color.YELLOW);
			m_PopWindowTitleTextView.setTextSize(22);
			m_PopWindowTitleTextView.setGravity(Gravity.CENTER);
			m_titleLayout.addView(m_PopWindowTitleTextView);

			addView(m_titleLayout);			

			PopTitleSplitLayout = newPopTitleSplit();
			PopTitleSplitLayout.setPadding(0, m_nBorderPadding, 0, m_nBorderPadding);
			if (PopTitleSplitLayout != null)
				addView(PopTitleSplitLayout);
		}
		else
		{
			setOrientation(LinearLayout.VERTICAL);

			// setToolBar must run before the check so that m_arrButton is filled; the body then
			// loses one title height for the bottom button bar.
			setToolBar();

			if (m_arrButton != null && m_arrButton.length > 0)
			{
				int titleHeight = Rc.getTitleHeight();
				m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - titleHeight);
			}
		}

		// Configuration 1300 adds a column header and takes its height off the body.
		if (Rc.cfg.QuanShangID == 1300)
		{
			addView(getTitleLayout());
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom - record.Dip2Pix(record.m_nOperationListviewTitle));
		}

		m_ListView = new DragListView(Rc.m_pActivity, this, true);
		m_ListView.setDivider(null);
		m_ListView.setHandler(handler);
		if (mList == null)
		{
			mList = new ArrayList<ListViewItem>();
		}

		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, d.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		addView(m_ListView);
		// A hidden progress bar is added only when the list is empty, outside phone mode, and a
		// view group is found.
		if (mList.size() <= 0 && !Rc.cfg.IsPhone && record.getViewGroup(m_pView) != null)
		{
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
		if (Rc.cfg.IsPhone)
		{
			addBotomBtnBar(Pub.BgColor, 0);
		}
		if (!Rc.cfg.IsPhone&&Rc.cfg.QuanShangID!=1501)
		{
			LinearLayout m_toolLayout = new LinearLayout(getContext());
			m_toolLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight() + m_nBorderPadding * 2));
			m_toolLayout.setGravity(Gravity.CENTER);
			m_toolLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_toolLayout.setPadding(0, m_nBorderPadding * 2, 0, 0);
			m_btnBack = new Button(getContext());
			// The three buttons share the body width minus six paddings; 480 and 5 give 150 px
			// each.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((GetBodyWidth() - m_nBorderPadding * 6) / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_btnBack.setLayoutParams(p);
			m_btnBack.setGravity(Gravity.CENTER);
			m_btnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnBack.setTextSize(record.m_nMainFont + 2);
			m_btnBack.setText("下载");
			m_btnBack.setTextColor(Rc.cfg.getButtonTextColor(0));
			m_btnBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_bUnion = false;
					OnDownLoad(1520);
				}

			});
			m_btnConfim = new Button(getContext());
			m_btnConfim.setLayoutParams(p);
			m_btnConfim.setGravity(Gravity.CENTER);
			m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnConfim.setTextSize(record.m_nMainFont + 2);
			m_btnConfim.setText("上传");
			m_btnConfim.setTextColor(Rc.cfg.getButtonTextColor(0));
			m_btnConfim.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_bUnion = false;
					OnUpLoad(1519);
				}

			});
			Button m_btnUnion = new Button(getContext());
			m_btnUnion.setLayoutParams(p);
			m_btnUnion.setGravity(Gravity.CENTER);
			m_btnUnion.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnUnion.setTextSize(record.m_nMainFont + 2);
			m_btnUnion.setText("合并");
			m_btnUnion.setTextColor(Rc.cfg.getButtonTextColor(0));
			m_btnUnion.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Unlike download and upload, this leaves m_bUnion untouched; it becomes true
					// only when dialog 3 is confirmed.
					OnUnion(1521);
				}

			});

			LinearLayout PopToolSplitLayout = newPopTitleSplit();
			PopToolSplitLayout.setPadding(0, m_nBorderPadding, 0, m_nBorderPadding);
			if (PopToolSplitLayout != null)
				addView(PopToolSplitLayout);
			m_toolLayout.addView(m_btnBack);
			m_toolLayout.addView(m_btnConfim);
			// The union button is left out for configurations 2001 and 2502.
			if(Rc.cfg.QuanShangID!=2001&&Rc.cfg.QuanShangID!=2502)
				m_toolLayout.addView(m_btnUnion);
			addView(m_toolLayout);
		}
		
	}

	/**
	 * Returns true only when Rc.startDialogWithHtscTyyh does not take over and record allows
	 * updating. If updating is not allowed, it stores this page as the goto target, opens page
	 * 2050 or 2001 depending on Rc.isPWChecked (as a page on phones, as a popup otherwise) and
	 * returns false.
	 */
	public boolean isPass(int nState)
	{
		boolean IsPass = false;
		if (!Rc.startDialogWithHtscTyyh(nState, this))
		{
			if (!record.CanUpdateUserStock())
			{
				Rc.SetGotoFunction(d.m_nPageType);
				if (Rc.cfg.IsPhone)
				{
					if (Rc.isPWChecked)
					{
						ChangePage(2050, true);
					}
					else
					{
						ChangePage(2001, true);
					}
				}
				else
				{
					if (Rc.isPWChecked)
					{
						record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
					}
					else
					{
						record.toPopupWindow(2001, null, null, record.getViewGroup(m_pView));
					}
				}
				return IsPass;
			}
			IsPass = true;
		}
		return IsPass;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode)
	{
		// Only key code 23 confirms; dialog ids 1, 2 and 3 come from OnDownLoad, OnUpLoad and
		// OnUnion. Any other key drops the pending mode.
		if (nKeyCode == 23)
		{
			switch (nAction)
			{
			case 1:
				m_nTongBuType = 1;
				createReq(false);
				break;
			case 2:
				m_nTongBuType = 2;
				createReq(false);
				break;
			case 3:
				m_nTongBuType = 3;
				m_bUnion = true;
				createReq(false);
				break;
			default:
				break;
			}

		}
		else
		{
			m_nTongBuType = 0;
		}
	}

	/**
	 * nAction only feeds isPass; after it passes, an open login popup stops the flow before the
	 * confirmation dialog. OnUpLoad and OnUnion follow the same steps.
	 */
	private void OnDownLoad(int nAction)
	{
		if (isPass(nAction))
		{
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView)))
				return;
			startDialog(1, "", "确定要将服务器自选股列表下载至本地且覆盖本地自选股?", 0);
		}
	}

	private void OnUpLoad(int nAction)
	{
		if (isPass(nAction))
		{
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView)))
				return;
			startDialog(2, "", "确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?", 0);
		}
	}

	private void OnUnion(int nAction)
	{
		if (isPass(nAction))
		{
			if (record.CheckLoginPopupWindow(d.m_nPageType, false, record.getViewGroup(m_pView)))
				return;
			startDialog(3, "", "确定要将此账户在其他客户端上的自选股进行同步?", 0);
		}

	}

	/**
	 * Clears the stored list and rebuilds the views with an empty mList; no request is sent.
	 */
	private void OnClear()
	{
		record.ClearUserStock();
		mList = new ArrayList<ListViewItem>();
		onInit();
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nErrorNo, Req req)
	{

		if (m_bHaveSending)
			sendData(false, true, 100);

		// Error number -1 and empty messages show nothing; a negative req.errorNo opens a dialog,
		// and any other error goes to showErrorMessage.
		if (nErrorNo == -1)
			return;

		if (Pub.IsStringEmpty(sErrorMsg))
			return;
		if (req.errorNo < 0)
			startDialog(d.m_nPageType, "", sErrorMsg, 3);
		else
			showErrorMessage(sErrorMsg, nErrorNo);
	}

	@Override
	public void setTitle()
	{
		// Only phones get title text.
		if (Rc.cfg.IsPhone)
		{
			d.m_sTitle = "编辑自选";
			setSelfTitle();
		}
	}

	/**
	 * Builds the header row used by configuration 1300: a spacer followed by name/code, pin and
	 * drag labels above the list columns.
	 */
	private LinearLayout getTitleLayout()
	{
		LinearLayout remenHangyeTitleLayout = new LinearLayout(getContext());
		remenHangyeTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(record.m_nOperationListviewTitle))); 
		remenHangyeTitleLayout.setOrientation(LinearLayout.VERTICAL);
		remenHangyeTitleLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_tableheadbg"));
		remenHangyeTitleLayout.setPadding(record.Dip2Pix(5), 0, record.Dip2Pix(5), 0);

		LinearLayout lin = new LinearLayout(getContext());
		lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(40))); 
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setPadding(record.Dip2Pix(8), record.Dip2Pix(5),record.Dip2Pix(8), record.Dip2Pix(5));
		lin.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLp.weight =1;
		TextView titleText = newTextView("", Color.WHITE, record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT, 0,Pub.fontColor);
		titleText.setLayoutParams(titleLp);
		
		TextView titleText1 = newTextView("名称代码", Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,0,Pub.fontColor);
		
		titleText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleLp.weight =4;
		titleText1.setLayoutParams(titleLp); 
		TextView titleText2 = newTextView("置顶", Color.WHITE, record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT, 0,Pub.fontColor);
		titleText2.setGravity(Gravity.CENTER);
		titleLp.weight =2;
		titleText2.setLayoutParams(titleLp); 
		TextView titleText3 = newTextView("拖动", Color.WHITE, record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT, 0,Pub.fontColor);
		titleText3.setGravity(Gravity.CENTER);
		titleLp.weight =2;
		titleText3.setLayoutParams(titleLp); 

		lin.addView(titleText);
		lin.addView(titleText1);
		lin.addView(titleText2);
		lin.addView(titleText3);
		remenHangyeTitleLayout.addView(lin);
		return remenHangyeTitleLayout;
	}

	
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void onbtnClicked(com.allaza.android.simple.base.Button btn)
	{
		// Upload (1519), download (1520) and union (1521) first send configuration-1100 users
		// without a MOBILECODE to page 2050. 1517 clears the list, and every other action goes to
		// the base class.
		switch (btn.m_nAcrion)
		{
		case 1517:
			OnClear();
			break;
		case 1519:
			{
				if (Rc.cfg.QuanShangID == 1100)
				{
					if (Rc.MOBILECODE.equals(""))
					{
						ChangePage(2050, false);
						return;
					}
				}					
				m_bUnion = false;
				OnUpLoad(btn.m_nAcrion);
			}
			break;
		case 1520:
			{
				if (Rc.cfg.QuanShangID == 1100)
				{
					if (Rc.MOBILECODE.equals(""))
					{
						ChangePage(2050, false);
						return;
					}
				}					
				m_bUnion = false;
				OnDownLoad(btn.m_nAcrion);
			}
			break;
		case 1521:
			{
				if (Rc.cfg.QuanShangID == 1100)
				{
					if (Rc.MOBILECODE.equals(""))
					{
						ChangePage(2050, false);
						return;
					}
				}					
					
				OnUnion(btn.m_nAcrion);
			}
				break;

		default:
			super.onbtnClicked(btn);
			break;
		}
	}

	@Override
	public void setToolBar()
	{
		// Toolbar buttons come from the editselfstockbar entry of Rc's map; onInit relies on this
		// on phones when sizing the body.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("editselfstockbar", 3));
	}

}
