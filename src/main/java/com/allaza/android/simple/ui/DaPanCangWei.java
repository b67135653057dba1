/*
 * Requests a market position-risk reading, decodes it, and draws a five-band risk scale with a
 * text panel beside it. createReq sends request 20124, and setData fills that request through
 * setTrendReq. getData parses the reply with getDaPanCangWei and then runs the after-data hooks.
 * onDraw loads images through initData and paints through CreateDataImage, which wraps sMessage
 * into vecInfo on first use and shows one page of it. onTouchEvent moves nPageIndex on vertical
 * swipes, and a new reply resets it along with vecInfo.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.TztLog;

import java.util.Vector;

public class DaPanCangWei extends FormBase {


	Image m_imgDapanCangwei;
	Image m_imgLableBorder;

	int nPageIndex = 0;
	int[] lRectColor = { 16252928, 13107200, 8388608, 4194304, 65280 };

	public DaPanCangWei(Activity activity, View pView, int nType,
			CRect pBodyRect) {
		super(activity, pView, pBodyRect, nType,false);
		d.m_nPageType = nType;
		// A negative index means no risk reading yet; while it is below zero, CreateDataImage
		// draws neither the selection marker nor the text panel.
		d.m_nSelIndex = -1;
	}

	@Override
	public void createReq(boolean IsBg) {
		// Marks a request as in flight; initData, reached from every onDraw, clears it again.
		m_bHaveSending = true;
		Req req;
		req = new Req(20124, 0, this);
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect != null) {
			m_pBodyRect = rect;
		}
		RefreshTradeStockInfo();
		setScrollRect();
		
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		getDaPanCangWei(req);
		dealAfterGetData(req);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		if (Rc.cfg.IsPhone && record.m_bShowNewHq) {
			record.repaintTopHq(1600);
		}
	
		super.doDealAfterGetData(req);
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte rc[];

		rc = setTrendReq(req);
		return rc;
	}

	private byte[] setTrendReq(Req req) throws Exception {
		try {
			req.addFunction();
			String stockCode = "";		
			// A current code other than the two index codes is replaced by one of them. It becomes
			// "2A01" when record reports a HuShen type inside 0..32 or 4352..4607, otherwise
			// "1A0001". Either index code itself is sent unchanged.
			if(!m_StockCode.toUpperCase().equals("1A0001") && !m_StockCode.toUpperCase().equals("2A01")){	
				if (record.IsHuShenStockType(FormBase.m_byteStockType)
						&& ((FormBase.m_byteStockType>=0 && FormBase.m_byteStockType<=32)||(FormBase.m_byteStockType>=4352 && FormBase.m_byteStockType<4608))) {
					stockCode = "2A01";
				} else {
					stockCode = "1A0001";
				}
			}else {
				stockCode = m_StockCode;
			}
			String marketType = "";
			// NewMarketNo is "4352" for 1A0001, "4608" for 2A01 and empty otherwise, so a
			// substituted code goes out with an empty market number.
			if (m_StockCode.toUpperCase().equals("1A0001")) {
				marketType = "4352";
			} else if (m_StockCode.toUpperCase().equals("2A01")) {
				marketType = "4608";
			}

			// 加入股票代码
			req.SetString("StockCode", stockCode);
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", marketType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// The fields are set on req; setData passes this null on as its return value.
		return null;
	}

	private boolean getDaPanCangWei(Req req) {
		try {

			// Under the 2013 protocol, BinData is Base64-decoded. Bytes 0-3 become the begin date
			// as a decimal string, and bytes 4-7 become the selected risk index. A missing or
			// empty buffer leaves both unchanged.
			d.m_nMaxCount = req.Ans.GetInt("MaxCount");
			if (Rc.m_bProtocol2013) {
				byte[] data = req.Ans.GetBytes("BinData");
				if(data!=null)
				{
					data = Base64.decode(data, 0, data.length, Base64.DEFAULT);
				}

				int nLen = -1;
				if (data != null) {
					nLen = data.length;
				}
				if (nLen > 0) {
					// 日期
					d.m_sBeginDate = "" + req.getInt(data, 0, 4);
					// 风险区间索引
					d.m_nSelIndex = req.getInt(data, 4, 4);
				}

			}
			// The reply's error message doubles as the panel text. Clearing vecInfo and nPageIndex
			// makes the next draw rewrap it from page 0.
			String info = req.errorMsg;
			sMessage = info;
			vecInfo = null;
			nPageIndex = 0;
			int nShowNewsHq = req.Ans.GetInt("AccountIndex");
			// record.getLonNow runs only when the record flag is set and AccountIndex is positive.
			if (record.m_bShowNewHq && nShowNewsHq > 0) {
				record.getLonNow(req);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
			return false;
		}
		return true;
	}

	String[] lable = { "高风险", "次风险", "适中", "较安全", "很安全" };
	String[] cangwei = { "空仓", "20%以内", "40%以内", "65%以内", "85%以内" };
	Vector<String> vecInfo;
	String sMessage = "";

	@Override
	public void initData() {
		m_bHaveSending = false;

		// The body width minus a 6-pixel margin is split into quarters: one for the scale image
		// and three for the label border. For example, a width of 406 gives 100 per quarter, and
		// the border is 300 minus the marker width minus 6.
		int nBorderWidth = (GetBodyWidth() - 6) / 4;

		setGraphicsDefault();
		int nBorderHeight = GetBodyHeight() - GetFontHeight() - 12;
		if (m_imgDapanCangwei == null || m_imgDapanCangwei.isBitmapEmpty())
			m_imgDapanCangwei = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_dapancangwei"), nBorderWidth,
					nBorderHeight);
		if (m_imgSelect == null || m_imgSelect.isBitmapEmpty())
			m_imgSelect = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_dapancangweiselect"));
		// The border width depends on m_imgSelect, so m_imgSelect must be loaded first. Each image
		// is built only when null or empty, so once loaded it keeps its first size.
		if (m_imgLableBorder == null || m_imgLableBorder.isBitmapEmpty())
			m_imgLableBorder = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_dapancangweiborder"),
					nBorderWidth * 3 - m_imgSelect.getWidth() - 6,
					nBorderHeight);

	}

	Image m_imgSelect;

	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		clearBody(true);
		try {
			if (m_imgDapanCangwei == null)
				;
			// Exceptions here and in the paint are swallowed, so a failure leaves just the cleared
			// body.
			initData();
		} catch (Exception e) {
		}

		try {
			CreateDataImage(m_pGraphics);
		} catch (Exception e) {
		}
	}

	public int fontColor = Pub.fontColor;

	public synchronized void CreateDataImage(Graphics g) {
		g.setColor(fontColor);
		int x = 9, y;

		setGraphicsDefault();
		// 绘制"大盘风险提示"
		g.drawString("大盘风险提示：", x, GetFontHeight() + 6, Paint.Align.LEFT);
		y = GetFontHeight() + 6;
		int nBorderWidth = (GetBodyWidth() - 6) / 4;
		int nBorderHeight = GetBodyHeight() - y;
		int everyh = nBorderHeight / 5;
		y = y + 6;
		setTrendStringStyle();
		// 图片显示
		g.drawImage(m_imgDapanCangwei, x, y, 0);
		g.setColor(Pub.BlackColor);

		// The index is bucketed by 20: 0-19 gives band 0, 45 gives band 2, and 100 or more is
		// capped at band 4.
		int nFxIndex = d.m_nSelIndex / 20;
		if (nFxIndex >= 5)
			nFxIndex = 4;

		// Labels are nudged toward the middle of the scale. With everyh of 40, the offsets are 10,
		// 5, 0, -5 and -10.
		int nAdd[] = new int[5];
		nAdd[0] = everyh / 4;
		nAdd[1] = everyh / 8;
		nAdd[2] = 0;
		nAdd[3] = -everyh / 8;
		nAdd[4] = -everyh / 4;
		for (int i = 0; i < 5; i++) {
			g.drawString(lable[i],
					x + nBorderWidth / 2 - 0,
					y
							+ GetFontHeight()
							+ (everyh - GetFontHeight()) / 2 + nAdd[i],
					Paint.Align.CENTER);
			// The marker sits right of the scale, centred on the chosen band.
			if (i == nFxIndex && d.m_nSelIndex >= 0)
				g.drawImage(m_imgSelect, x + nBorderWidth, y + (everyh - m_imgSelect.getHeight()) / 2 - 3, 0);
			y += everyh;
		}

		x += nBorderWidth;
		x += m_imgSelect.getWidth();
		y = GetFontHeight() + 12;
		
		g.drawImage(m_imgLableBorder, x, y, 0);
		// With no index, only the empty border is drawn.
		if(d.m_nSelIndex<0)
			return;
		x += 3;
		y += GetFontHeight() + 3;

		g.setColor(Color.rgb(0xff, 0xaa, 0x00));
		g.drawString("风险:" + lable[nFxIndex], x,
				y + (getTrendStringLineHeight() - GetFontHeight()) / 2,
				Paint.Align.LEFT);
		g.drawString("仓位:" + cangwei[nFxIndex], x + nBorderWidth * 3 / 2 - 20,
				y + (getTrendStringLineHeight() - GetFontHeight()) / 2,
				Paint.Align.LEFT);

		// One line is reserved for the risk/position header. For example, a height of 200 with a
		// line height of 22 gives 200/25-1 = 7 lines, and 15 wrapped lines then make 3 pages.
		int nCanLines = m_imgLableBorder.getHeight()
				/ (getTrendStringLineHeight() + 3) - 1;
		if (vecInfo == null) {
			vecInfo = StringToVector(sMessage,
					m_imgLableBorder.getWidth() - 18);
			d.m_nPageCount = vecInfo.size() / nCanLines
					+ (vecInfo.size() % nCanLines == 0 ? 0 : 1);
		}

		y += getTrendStringLineHeight() + 3;
		int lineHeight = (m_imgLableBorder.getHeight()
				- getTrendStringLineHeight() - 6)
				/ nCanLines;
		g.setColor(fontColor);
		// Only the current page's lines are drawn, so the last page may be short.
		for (int i = nCanLines * nPageIndex; i < nCanLines * (nPageIndex + 1); i++) {
			if (i < vecInfo.size()) {
				g.drawString(vecInfo.elementAt(i).toString(), x, y,
						Paint.Align.LEFT);
				y += lineHeight;
			}
		}
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (super.onTouchEvent(event)) {
			// Show type 3 consumes the event without paging.
			if (d.m_nShowType==3)
				return true;
			// 处理触屏事件
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				if(m_bMotion){
					if(d.m_nPageCount>1)
					{
						// A positive delta advances a page and anything else goes back, clamped to
						// 0..pageCount-1. This happens only after a MOVE was judged vertical.
						if (m_nTouchDeltaY > 0) {
							if(nPageIndex < d.m_nPageCount-1)
								nPageIndex ++;
						} else {
							if(nPageIndex > 0)
								nPageIndex --;
						}
						repaint();
					}
				}
				m_nTouchDeltaX = 0;
				m_nTouchDeltaY = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if(isVerticalMotion())
					m_bMotion = true;
				break;
			}
			}
			// Every event the superclass accepts is consumed here.
			return true;
		} else
			return false;
	}

}
