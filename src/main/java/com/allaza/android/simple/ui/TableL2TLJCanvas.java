/*
 * Shows a stock data grid whose request action is chosen by page type, and turns the grid replies
 * into rows and per-cell colors. createReq resets paging when the stock code changes and sends the
 * request, while page 1248 only recounts rows it already holds. getData sends replies for actions
 * 20116 to 20118 through getGrid, which saves the header row on the first page and puts it in
 * front of later pages. A refresh timer is started from the constructor, createBackReq or getData
 * whenever none is running and Rc allows one for the page type.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.util.Base64;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.TztLog;

public class TableL2TLJCanvas extends UserStockCanvas {
	/**
	 * Last grid parsed by getGrid; when it is non-null it is also stored in d.m_pDwRect, which the
	 * rest of the page reads.
	 */
	protected String[][] m_pDwRect;
	/**
	 * Stock code used by the previous createReq call, compared with m_StockCode to detect a change
	 * of stock.
	 */
	private String m_sLastStockCode = "";

	public TableL2TLJCanvas(Activity activity, View fromView, int nPageType, CRect rect) {
		super(activity, fromView, nPageType, rect);
		// Zero makes getGrid treat the next reply as a first page and capture its header row.
		this.d.m_nSortStartPos = 0;
		if (d.m_nPageType != 1247) {
			this.m_bShowSelectItem = false;
		}
		// The null check keeps the constructor, createBackReq and getData from starting a second
		// timer.
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)) {
			this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);
		}
	}

	@Override
	public void SetReqErrorMsg(String sError, int nModel, Req req) {
		// On non-phone configs, errors for actions 20116 and 20117 are handled here:
		// sendData(false, true, 100) is called while a send is pending, and the message is shown
		// only for a foreground request with a model other than -1.
		if (!Rc.cfg.IsPhone && (req.action ==20116 || req.action == 20117)) {
			if (this.m_bHaveSending)
				this.sendData(false, true, 100);
			if (nModel != -1 && !Pub.IsStringEmpty(sError))
				if (!req.IsBg)
					showErrorMessage(sError, nModel);
		} else {
			super.SetReqErrorMsg(sError, nModel, req);
		}
	}

	@Override
	public void keyPressedStockSoft2(int keyCode) {
		BackPage();
	}

	@Override
	public void RefreshTradeStockInfo() {
		this.createReq(false);
	}

	@Override
	public void ResizePage(CRect bodyRect, String sStockCode) {
		if (bodyRect != null)
			this.m_pBodyRect = bodyRect;
		// Non-phone layouts recompute the visible rows from the current grid before the new
		// request goes out.
		if (!Rc.cfg.IsPhone) {
			this.MaxRows(this.d.m_pDwRect);
			this.setScrollRect();
		}
		this.RefreshTradeStockInfo();
		this.setScrollRect();
	}

	@Override
	public void createReq(boolean IsBg) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, IsBg,
				record.getViewGroup(m_pView)))
			return;

		// A different stock restarts paging from scratch
		if (d.m_nPageType != 1248 && !m_sLastStockCode.equals(m_StockCode)) {
			d.m_pDwRect = null;
			d.m_nAnsCount = 0;
			d.m_nSortStartPos = 0;
		}
		m_sLastStockCode = m_StockCode;

		m_nScrollType = 2;
		// Marks a send as pending; SetReqErrorMsg checks this flag.
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 1246:
			req = new Req(20116, 0, this);
			break;
		case 1247:
			req = new Req(20117, 0, this);
			break;
		case 1248:
			// Page 1248 sends no request. It counts the rows already held, minus the header.
			d.m_nAnsCount = d.m_pDwRect == null ? 0 : d.m_pDwRect.length - 1;
			this.createReqWithoutLink();
			return;
		case 1254:
			req = new Req(20118, 0, this);
			break;
		default:
			break;
		}

		// Page types with no case leave req null, so nothing is sent.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType)) {
			this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);

		}
		super.createBackReq(IsBg);
		this.createReq(IsBg);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] pack = null;
		switch (req.action) {
		case 20118:
			pack = setZjlx(req);
			break;
		default:
			pack = super.setData(req);
		}

		return pack;
	}

	/**
	 * Fills the request fields in place and returns null on every path, so setData returns null
	 * for action 20118.
	 */
	private byte[] setZjlx(Req req) {
		try {
			req.addFunction();

			req.SetString("StockCode", m_StockCode);
			// 0 on the first page; after the first reply getGrid sets it to 1.
			req.SetString("StartPos", d.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("DeviceType", sortdirection);
			req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte[] setQpjk(Req req) {
		return null;
	}
	protected byte[] setGgjk(Req req) {
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Actions with no case go to the superclass and return early, so they skip
		// dealAfterGetData and the timer check.
		switch (req.action) {
		case 20116:
			getGgjk(req);
			m_StockName=req.Ans.GetString("title");
			break;
		case 20117:
			getGgjk(req);
			getMarketData(req);
			break;
		case 20118:
			getGgjk(req);
			break;
		default:
			super.getData(req);
			return;
		}
		this.dealAfterGetData(req);
		if (RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(d.m_nPageType)) {
			this.StartRefreshTimer(this, this.record.m_nHQRefreshTime);
		}

	}

	private void getGgjk(Req req) throws Exception {
		this.getGrid(req, true, true);
	}

	/**
	 * With IsPackRow the row count comes from the ErrorNo field; otherwise it is the number of
	 * char 10 line breaks in the Grid text.
	 */
	protected void getGrid(Req req, boolean IsPackRow, boolean isPaseColor) throws Exception {
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");

		String result = null;
		if (IsPackRow) {
			d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
			result = req.Ans.GetString("Grid");
		} else {
			result = req.Ans.GetString("Grid");
			d.m_nAnsCount = Req.CharCount(result, 10);
		}
		m_pDwRect = Req.parseDealInfo(result, d.m_nAnsCount);

		if (m_pDwRect != null) {
			this.d.m_pDwRect = m_pDwRect;
		}

		if (isPaseColor && Rc.m_bProtocol2013) {
			byte[] data = req.Ans.GetBytes("BinData");
			if (data != null)
				data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
			int iBinPos = 0;
			int len = data == null ? -1 : data.length;
			// With fewer than two decoded bytes the previous m_pColors stays, and the method
			// returns before the header handling, leaving d.m_nSortStartPos unchanged.
			if (len < 2) {
				return;
			}

			// The first two bytes hold a length header; one color byte per cell follows
			int nLen = req.getInt(data, iBinPos++, 1);
			nLen = nLen * 100 + req.getInt(data, iBinPos++, 1);
			// Example: 14 decoded bytes give 12 colors, read from offset 2 onward; a zero byte
			// becomes Pub.fontColor.
			m_pColors = new int[len - 2];
			for (int i = 0; i < len - 2; i++) {
				int b = 0;
				b = req.getInt(data, iBinPos++, 1);
				m_pColors[i] = b;
				if (m_pColors[i] == 0) {
					m_pColors[i] = Pub.fontColor;
				}
			}
		}

		if (d.m_nSortStartPos != 0) {
			// Follow-up pages arrive without the header row, so put the stored one in front
			String[][] sSelectedInfos = new String[d.m_pDwRect.length + 1][d.m_pDwRect[0].length];
			for (int i = 0; i < this.d.m_pInfoId.size(); i++) {
				sSelectedInfos[0][i] = this.d.m_pInfoId.get(i);
			}

			System.arraycopy(d.m_pDwRect, 0, sSelectedInfos, 1,
					d.m_pDwRect.length);
			d.m_pDwRect = sSelectedInfos;
			if (isPaseColor) {
				// Header colors from m_DwColor go first so colors keep lining up with cells: 4
				// header colors plus 40 page colors give 44.
				int[] allColor = new int[this.m_pColors.length + m_DwColor.length];
				System.arraycopy(m_DwColor, 0, allColor, 0, m_DwColor.length);
				System.arraycopy(this.m_pColors, 0, allColor, m_DwColor.length,
						m_pColors.length);
				this.m_pColors = allColor;
			}
		} else {
			// Later replies are now follow-up pages; the header names are saved only while
			// d.m_pInfoId is empty.
			d.m_nSortStartPos = 1;
			if (this.d.m_pInfoId.size() == 0) {
				for (int i = 0; i < this.d.m_pDwRect[0].length; i++) {
					this.d.m_pInfoId.add(this.d.m_pDwRect[0][i]);
				}
			}
			if (isPaseColor) {
				m_DwColor = new int[this.d.m_pInfoId.size()];
				System.arraycopy(this.m_pColors, 0, m_DwColor, 0,
						m_DwColor.length);
			}
		}
	}

	/**
	 * Colors of the header cells, copied from the first page and put in front of each follow-up
	 * page's colors.
	 */
	private int[] m_DwColor = null;

	private void getMarketData(Req req) throws Exception {
		String sType = req.Ans.GetString("DeviceType");
		if (sType == null || sType.equals("")) {
			return;
		} else
			d.m_pMarket = Pub.StringToArray(sType, '|');
		if (Rc.cfg.IsPhone) {
			this.GetStockFormGrid();
		}
	}

	@Override
	public void setTitle() {
		// Sets a title only on phone configs and only when none is set; page types with no case
		// leave it empty.
		if (Rc.cfg.IsPhone) {
			if (d.m_sTitle == null || d.m_sTitle.equals(""))
				switch (d.m_nPageType) {
				case 1246:
					d.m_sTitle = this.m_StockName + "-\u4e2a\u80a1\u76d1\u63a7";
					break;
				case 1247:
					d.m_sTitle = this.m_StockName + "-\u5168\u76d8\u76d1\u63a7";
					break;
				case 1248:
					d.m_sTitle = this.m_StockName + "-\u7d2f\u8ba1\u6570\u636e";
					break;
				case 1254:
					d.m_sTitle = this.m_StockName + "-\u8d44\u91d1\u6d41\u5411";
					break;

				}
		}

	}

	@Override
	public boolean GetStockFormGrid() {
		boolean bSucess = true;
		// Page 1247 always gets stock type 0 and returns true without checking the grid.
		if (d.m_nPageType == 1247)
		{
			m_byteStockType = 0;
			return bSucess;
		}
		// Fails when the grid holds no data rows, or when the selected index is at or past the
		// data-row count (length minus the header).
		if (d == null || d.m_pDwRect == null
				|| d.m_pDwRect.length <= 1
				|| d.m_nSelIndex >= this.d.m_pDwRect.length - 1)
			return false;

		// A market entry that cannot be parsed falls back to type 0.
		try {
			if (d.m_pMarket != null)
				m_byteStockType = Pub.parseInt(d.m_pMarket[d.m_nSelIndex]);
			else
				m_byteStockType = 0;
		} catch (Exception e) {
			m_byteStockType = 0;
		}
		return bSucess;
	}

}
