/*
 * Runs a scrolling ticker strip that alternates between pushed text messages and a two-row index
 * quote whose rows are labelled 沪 and 深. A daemon Timer fires every m_nPeriod ms after a 2 s
 * delay. Each tick may call createReq to request quotes, and it always wakes MarqueeThread. The
 * thread picks the next line, either the head of m_vMsg or, when m_vMsg is empty, the other index
 * row, then slides textY upward while repainting, and waits for the next tick. getData rebuilds
 * pDwRect and colors and computes the widths that onDraw and onTouchScroll rely on, while setValue
 * feeds m_vMsg and the static history m_pInfo that the dialog pages through.
 */
package com.allaza.android.simple.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.layout.KeyIndexLayout;
import com.allaza.android.simple.tool.TztLog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class MarqueeView extends FormBase {

	// 消息的总数组
	public static Vector<String> m_pInfo = new Vector<String>();

	/**
	 * Latest accepted message, trimmed.
	 */
	public String m_sInfo = new String();

	/**
	 * After initData or getData, two rows of [label, price, change, change %, total, code, name,
	 * market]; columns 0 to 4 are drawn and columns 5 to 7 are read on touch.
	 */
	public String[][] pDwRect;

	/**
	 * Wrapped lines still to scroll; the thread takes them from the head and showDialog empties
	 * the queue.
	 */
	public Vector<String> m_vMsg = new Vector<String>();

	protected float textX;

	/**
	 * Baseline that the thread moves up 2 px per step, from one body height below its resting
	 * place.
	 */
	protected float textY;

	/**
	 * Row of pDwRect to show (0 or 1); both createReq and the thread toggle it.
	 */
	private int m_nShowZhiShuIndex = 0;

	private boolean m_bShowType = false;

	/**
	 * Line currently scrolling; empty means the index row is drawn instead.
	 */
	private String m_sLine = "";

	/**
	 * start is set only in the constructor, so once m_nPeriod has passed after construction, the
	 * elapsed-time test in run always holds.
	 */
	long start = 0, end = 0;
	
	/**
	 * Time of the last timer-driven createReq; starting at 0 makes the first tick send a request.
	 */
	long createReqTime = 0;
	
	/**
	 * 1-based position of the message shown in the dialog.
	 */
	int index = 0;
	
	/**
	 * Set when a message is accepted and cleared by showDialog; a touch opens the dialog only
	 * while it is true.
	 */
	public boolean isShow = false;
	
	/**
	 * Per-row colours for columns 0 to 4: the label and column 4 are fixed, and columns 1 to 3
	 * follow the sign of the change.
	 */
	private int[][] colors;
	
	/**
	 * Created on the first createReq; getData dereferences it, so a response must not arrive
	 * before that call.
	 */
	private KeyIndexLayout toplayout;
	
	/**
	 * Widest text of columns 0 to 4 over both rows.
	 */
	private int m_nZhishuwidth = 0;
	
	/**
	 * Tablet only: width of the left message column; setValue ignores messages while it is 0.
	 */
	private int m_nInfoWidth = 0;
	
	/**
	 * Set only in getData on tablets; until then a touch cannot open the dialog there.
	 */
	private CRect c_info;
	
	/**
	 * Phone only: whether the last draw showed a message, which decides what a touch does.
	 */
	private boolean m_bPaintInfo;

	public MarqueeView(Activity activity, View parent, int wndType,
			CRect pBodyRect) {

		super(activity, parent, pBodyRect, wndType, false);
		setBackgroundColor(Color.WHITE);
		// The listener returns false, so touches are not consumed.
		setOnTouchListener(showDialog);
		onInit();
		// With QuanShangID 2700 no thread or timer is made, so nothing scrolls and textY stays 0.
		if(Rc.cfg.QuanShangID != 2700){
			m_ThreadProgress = new MarqueeThread();
			m_ThreadProgress.start();
	
			if (m_tRepaintTimerTask == null) {
				end = start = System.currentTimeMillis();
				m_tRepaintTimerTask = new TimerTask() {
					public void run() {
						// Ticks come every 5 s but requests are throttled to m_nHQRefreshTime
						// seconds; with a refresh of 10, at most one request goes out per 10 s.
						if (System.currentTimeMillis() - createReqTime > record.m_nHQRefreshTime * 1000) {
						    createReqTime = System.currentTimeMillis();
							createReq(true);
						}
						m_ThreadProgress.DoNotify();
					}
				};
			}
	
			// A body 3 px or less gets no timer, so after its first pass the thread stays parked
			// in DoWait.
			if (m_tTimer == null && pBodyRect.Height() > 3) {
				m_tTimer = new Timer(true);
			}
	
			if (m_tTimer != null) {
				// First run after 2000 ms, then every m_nPeriod ms.
				m_tTimer.schedule(m_tRepaintTimerTask, 2000, m_nPeriod);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 视图被移去(换页或界面销毁)时释放滚动线程和定时器
		if (m_ThreadProgress != null)
			m_ThreadProgress.release();
		// Cancelling stops further createReq calls and wakeups from the tick task.
		if (m_tTimer != null)
			m_tTimer.cancel();
	}
	
	@Override
	public void createReq(boolean IsBg) {
		switch (record.m_nIndexType)
		{
		case 1:
			createReqWithoutLink();
			// 继续执行指数请求
		case 0:
			// Nothing is requested while the main activity is stopped, although the case-1 request
			// above has already run.
			if (!record.m_bMainActivityStop) 
			{
				m_nShowZhiShuIndex++;
				m_nShowZhiShuIndex %= 2;
				
				// The first call only builds the layout; later calls make it send its own request.
				if (toplayout == null) {
					toplayout = new KeyIndexLayout(Rc.m_pActivity, m_pView, new CRect(), false);
				} else {
					toplayout.createReq(IsBg);
				}
				
				
				// On phones the quote request goes out only on qualifying page types (1000, 1035
				// or ActionWithViewFlow); on tablets it is always sent.
				if(Rc.cfg.IsPhone){
					if (m_pView != null && (record.getViewGroup(m_pView)!=null)
							&& record.getViewGroup(m_pView).getCanvasInterface(null) != null) {
						int mainpagetype = record.getViewGroup(m_pView).getCanvasInterface(null).getPageType();
						if (Rc.ActionWithViewFlow(mainpagetype) || mainpagetype == 1000
								|| mainpagetype == 1035) 
						{
						   Req req = new Req(20401,0,this);
	                       req.IsBg = IsBg;
	                       req.sendData();
				        }
					}
				}else {
				    Req req = new Req(20401,0,this);
                    req.IsBg = IsBg;
                    req.sendData();
				}
			}
			break;
		}
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		super.doDealAfterGetData(req);
	}
	
	@Override
	public void initData() {
		// Drops the first (header) row of the shared table; arraycopy copies row references, not
		// strings.
		pDwRect = new String[record.m_InternationalCriticalIndex.m_pDwRect.length - 1][record.m_InternationalCriticalIndex.m_pDwRect[0].length];
		System.arraycopy(record.m_InternationalCriticalIndex.m_pDwRect, 1, pDwRect, 0, pDwRect.length);
		if (record.m_InternationalCriticalIndex.m_pMarket != null) {
			d.m_pMarket = record.m_InternationalCriticalIndex.m_pMarket.clone();
		}else {
			// Without market data, pDwRect keeps the raw copy and colors stays unset.
			return;
		}
		if (pDwRect == null || pDwRect[0].length < 6) return;
		
		String[][] tmp = new String[2][8];
		colors = new int[2][5];
		tmp[0][0] = "沪";
		tmp[1][0] = "深";
		colors[0][0] = colors[1][0] = 0xFFFFAA00;
		colors[0][4] = colors[1][4] = 0xFFFFAA00;
		// Only rows whose trimmed last column is "1A0001" (row 0) or "2A01" (row 1) are kept; if a
		// code appears twice the later row wins, and a missing code leaves that row's cells null.
		for (int i = 0; i < pDwRect.length; i++) {
			boolean isTarget = false;
			int index = 0;
			if (pDwRect[i][pDwRect[i].length - 1].trim().equals("1A0001")) {
				isTarget = true;
				index = 0;
			}else if (pDwRect[i][pDwRect[i].length - 1].trim().equals("2A01")) {
				isTarget = true;
				index = 1;
			}else {
				continue;
			}
			if (isTarget) {
				tmp[index][1] = pDwRect[i][record.m_InternationalCriticalIndex.m_nNewPriceIndex];
				tmp[index][2] = pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownIndex];
				tmp[index][3] = pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownPIndex];
				tmp[index][4] = pDwRect[i][record.m_InternationalCriticalIndex.m_nTotalMIndex];
				tmp[index][5] = pDwRect[i][pDwRect[i].length - 1];
				tmp[index][6] = pDwRect[i][0];
				// The header row was already removed, so i indexes the market array directly.
				tmp[index][7] = d.m_pMarket[i];
				colors[index][1] = colors[index][2] = colors[index][3] = getColor(pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownIndex]);
			}
		}
		pDwRect = tmp;
		m_nZhishuwidth = 0;
		// colors[0].length is 5, so only the drawn columns count; null cells add the text "null"
		// to the measured string.
		for (int i = 0; i < tmp.length; i++) {
			String str = "";
			for (int j = 0; j < colors[0].length; j++) {
				str += tmp[i][j];
			}
			int nTmpWidth = (int) getStringWidth(str);
			if (nTmpWidth > m_nZhishuwidth) {
				m_nZhishuwidth = nTmpWidth;
			}
		}
		// Tablet split: the index area gets 30% of the width unless the index text is wider. With
		// a body of 1000 and index width 250, the info column is 700; with index width 350 and
		// five spaces measuring 20, it is 1000 - 370 = 630.
		if (!Rc.cfg.IsPhone) {
			int nIndex = GetBodyWidth() * 3 / 10;
			if (nIndex < m_nZhishuwidth) {
				nIndex = (int) (m_nZhishuwidth + getStringWidth("     "));
			}
			m_nInfoWidth = GetBodyWidth() - nIndex;
		}
	}
	
	/**
	 * 设置显示数据
	 */
	public void setValue(String value) {
		// On tablets, messages are dropped until the layout has set m_nInfoWidth.
		if (Rc.cfg.IsPhone || m_nInfoWidth != 0) {
			if (IsInfo(value)) {
				m_sInfo = value.trim();
				if (m_sInfo.endsWith("\n")) {
					m_sInfo = m_sInfo.substring(0, m_sInfo.length() - 1);
				}
				setTrendStringStyle();
				// Wrap width is body width minus body height on phones, or the info column minus 6
				// on tablets.
				Vector<String> v = StringToVector(m_sInfo,Rc.cfg.IsPhone ? GetBodyWidth() - GetBodyHeight() : m_nInfoWidth - 6);

				// Replaces the queue, so lines not yet scrolled are discarded.
				m_vMsg = new Vector<String>();
				m_vMsg.addAll(v);

				addInfo(m_sInfo);

				isShow = true;
			}
		}
	}

	/**
	 * 将消息添加到集合中，做重复数据检测，检测到有重复的进行去除，然后添加进去。
	 */
	public void addInfo(String info) {
		boolean flag = false;// 是否有重复数据
		for (int i = 0; i < m_pInfo.size(); i++) {
			if (m_pInfo.elementAt(i).equals(info)) {// 遍历数组将与当前数据相同的值移除
				flag = true;
				m_pInfo.removeElementAt(i);
				break;
			}
		}
		// A duplicate is removed first, so re-sent text moves to the end instead of appearing
		// twice.
		m_pInfo.add(info);
		
	    // Only new text on tablets triggers dealAfterGetData, called with a placeholder Req; any
	    // exception is ignored.
	    if (!flag && !Rc.cfg.IsPhone) {
			try {
				dealAfterGetData(new Req(0, 0, this));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// On error, resends via sendData while m_bHaveSending is set instead of showing msg.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
	}

	/**
	 * Returns false only if 上证指数, 涨跌, 成交额 and 深证成指 appear in that order, then 涨跌 and 成交额 again
	 * after 深证成指, as in "上证指数 3000 涨跌 +5 成交额 1亿 深证成指 9000 涨跌 -3 成交额 2亿"; setValue rejects such
	 * text.
	 */
	public boolean IsInfo(String sInfo) {
		// 首先查找上证指数的数据
		boolean bInfoCut = true;
		int nIndex = sInfo.indexOf("上证指数");
		if (nIndex >= 0) {
			String strTmp = sInfo.substring(nIndex);
			// 查找涨跌
			nIndex = strTmp.indexOf("涨跌");
			if (nIndex >= 0) {
				strTmp = strTmp.substring(nIndex);
				// 查找成交额
				nIndex = strTmp.indexOf("成交额");
				if (nIndex >= 0) {
					// 查找深交所的数据
					nIndex = strTmp.indexOf("深证成指");
					if (nIndex >= 0) {
						strTmp = strTmp.substring(nIndex);
						nIndex = strTmp.indexOf("涨跌");
						if (nIndex >= 0) {
							strTmp = strTmp.substring(nIndex);
							nIndex = strTmp.indexOf("成交额");
							if (nIndex >= 0)
								bInfoCut = false;
						}
					}
				}
			}
		}

		return bInfoCut;
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Requests two rows starting at 0 for the grid of both index codes; the return value is
		// null and parameter errors are ignored.
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "2");
			req.SetString("DeviceType", "0");
			req.SetString("Grid", "1A0001,2A01");
			req.SetString("LogVolume", "");
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// When the shared record has no successful data yet, the string parsed by toplayout is
		// written into it.
		boolean bSucc = record.m_InternationalCriticalIndex.getReqDataSuccessed();
		String strZhishu = toplayout.getZhishu(req);
		if (!bSucc) {
			record.WriteInternationalCriticalIndex(strZhishu);
		}
		toplayout.createReqWithoutLink();
		// clone copies only the outer array; the header row is kept here.
		pDwRect = record.m_InternationalCriticalIndex.m_pDwRect.clone();
		d.m_pMarket = record.m_InternationalCriticalIndex.m_pMarket.clone();

		String[][] tmp = new String[2][8];
		colors = new int[2][5];
		tmp[0][0] = "沪";
		tmp[1][0] = "深";
		colors[0][0] = colors[1][0] = 0xFFFFAA00;
		colors[0][4] = colors[1][4] = 0xFFFFAA00;
		for (int i = 0; i < pDwRect.length; i++) {
			boolean isTarget = false;
			int index = 0;
			if (pDwRect[i][pDwRect[i].length - 1].trim().equals("1A0001")) {
				isTarget = true;
				index = 0;
			}else if (pDwRect[i][pDwRect[i].length - 1].trim().equals("2A01")) {
				isTarget = true;
				index = 1;
			}
			if (isTarget) {
				tmp[index][1] = pDwRect[i][record.m_InternationalCriticalIndex.m_nNewPriceIndex];
				tmp[index][2] = pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownIndex];
				tmp[index][3] = pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownPIndex];
				tmp[index][4] = pDwRect[i][record.m_InternationalCriticalIndex.m_nTotalMIndex];
				tmp[index][5] = pDwRect[i][pDwRect[i].length - 1];
				tmp[index][6] = pDwRect[i][0];
				// 数据首行为表头，市场数组与其相差一行
				tmp[index][7] = d.m_pMarket[i - 1];
				colors[index][1] = colors[index][2] = colors[index][3] = getColor(pDwRect[i][record.m_InternationalCriticalIndex.m_nUpDownIndex]);
			}
		}
		pDwRect = tmp;
		m_nZhishuwidth = 0;
		for (int i = 0; i < tmp.length; i++) {
			String str = "";
			for (int j = 0; j < colors[0].length; j++) {
				str += tmp[i][j];
			}
			int nTmpWidth = (int) getStringWidth(str);
			if (nTmpWidth > m_nZhishuwidth) {
				m_nZhishuwidth = nTmpWidth;
			}
		}
		if (!Rc.cfg.IsPhone) {
			int nIndex = GetBodyWidth() * 3 / 10;
			if (nIndex < m_nZhishuwidth) {
				nIndex = (int) (m_nZhishuwidth + getStringWidth("     "));
			}
			m_nInfoWidth = GetBodyWidth() - nIndex;
			c_info = new CRect(0, 0, m_nInfoWidth, GetBodyHeight());
		}
		// For QuanShangID 1600 or 1602 the pending toast error text is cleared.
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
			m_sToastErrMsg = "";
		}
		repaint();
	}

	public class MarqueeThread extends Thread {
		/**
		 * Loop flag, cleared only by release.
		 */
		boolean bRun = true;

		/**
		 * 发送唤醒通知，用于重绘等
		 */
		public synchronized void DoNotify() {
			// notify must be called while holding this thread's monitor, the same one DoWait waits
			// on.
			notify();
		}

		/**
		 * 释放所有资源
		 */
		public void release() {
			bRun = false;
			DoNotify();
		}

		/**
		 * 线程执行函数
		 */
		public void run() {
			// Each pass scrolls one line in from below and then blocks in DoWait until the timer's
			// DoNotify or release() wakes it; once released it does not block. So at most one line
			// moves up per timer tick.
			while (bRun) {
				end = System.currentTimeMillis();
				//判断要显示的数据是走马灯还是指数
				if((!m_vMsg.isEmpty() || (pDwRect != null && pDwRect.length > 0)) && (end - start >= m_nPeriod)){
					m_bShowType = m_vMsg.isEmpty();
					if(!m_bShowType){
						String msg = m_vMsg.elementAt(0);
						m_vMsg.removeElementAt(0);
						m_sLine = msg;
					}else{
						m_sLine = "";
						m_nShowZhiShuIndex ++;
						m_nShowZhiShuIndex %= 2;
					}
				}
				
				// Example: body 40 and font 20 give textY 50; 20 steps of 2 px, each 50 ms apart,
				// bring it to 10 in about 1 s.
				textY = GetBodyHeight() + (GetBodyHeight() - record.getHqFont()) / 2;

				for (int i = GetBodyHeight(); i > 0;) {
					try {
						Thread.sleep(50);
					} catch (Exception e) {
					}
					repaint();
					i -= 2;
					textY -= 2;
				}
				DoWait();
			}
		}

		/**
		 * Interrupts and other exceptions end the wait early without stopping the loop.
		 */
		public synchronized void DoWait() {
			try {
				// 已释放时不再等待, 否则 release() 在滚动中发出的唤醒丢失, 线程永不退出
				if (bRun)
					this.wait();
			} catch (Exception e) {
			}
		}
	}
    
	/**
	 * 绘制彩虹条消息主体,子类可重写该函数,注意:Graphics是从绘图区左上角为(0,0)开始算起
	 */
	protected void DrawMessage() {

	}

	/**
	 * Timer period, also used as the minimum interval in run.
	 */
	private final int m_nPeriod = 5000;

	public Dialog dialog;

	private MarqueeThread m_ThreadProgress;

	private Timer m_tTimer;

	public TimerTask m_tRepaintTimerTask;
	
	/**
	 * Touch handling is delegated to onTouchScroll.
	 */
	View.OnTouchListener showDialog = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			onTouchScroll(event);
			return false;
		}
	};
	
	DialogInterface.OnClickListener before = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Steps back through the 1-based index, wrapping from 1 to the last message.
			index--;
			if (index < 1) {
				index = m_pInfo.size();
			}
			// 告诉dialog未捕获onClick事件，否则会关掉对话框
			try{
				java.lang.reflect.Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");  
		        field.setAccessible(true);
		        // 将mShowing变量设为false,表示对话框已关闭  
		        field.set(dialog, false);
		     } catch (Exception e) {
		    	TztLog.e("error", TztLog.getStackTraceString(e));
			 }
			showValue();
		}
	};

	DialogInterface.OnClickListener next = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Steps forward, wrapping from the last message to 1.
			index++;
			if (index > m_pInfo.size()) {
				index = 1;
			}
			// 告诉dialog未捕获onClick事件，否则会关掉对话框
			try{
				java.lang.reflect.Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");  
		        field.setAccessible(true);
		        // 将mShowing变量设为false,表示对话框已关闭  
		        field.set(dialog, false);
		     } catch (Exception e) {
		    	TztLog.e("error", TztLog.getStackTraceString(e));
			 }
			showValue();
		}
	};

	DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 告诉dialog已接受到onClick事件，可以关掉对话框
			try{
				java.lang.reflect.Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");  
		        field.setAccessible(true);
		        // 将mShowing变量设为true,使对话框可以关闭  
		        field.set(dialog, true);
		     } catch (Exception e) {
		    	TztLog.e("error", TztLog.getStackTraceString(e));
			 }
			// cancel dismisses only because mShowing was restored to true above.
			dialog.cancel();
		}
	};

	/**
	 * Requires dialog to be non-null and 1 <= index <= m_pInfo.size().
	 */
	private void showValue() {
		// 通过index设置标题和内容
		dialog.setTitle("实时播报" + "(" + index + "/" + m_pInfo.size() + ")");
		((AlertDialog) dialog).setMessage(m_pInfo.elementAt(index - 1));
	}
	
	public void showDialog() {
    	// Clearing isShow and the queue sends the ticker back to index rows once the current line
    	// finishes.
    	isShow = false;
		m_vMsg.removeAllElements();
		AlertDialog.Builder b = new AlertDialog.Builder(getContext());
		b.setIcon(0);
		b.setNeutralButton("关闭", close);
		b.setPositiveButton("上一条", before);
		b.setNegativeButton("下一条", next);

		dialog = b.create();
		// Shows whichever message index points to; onTouchScroll sets it to the newest one.
		showValue();
		postInvalidate();
		dialog.show();
	}

	@Override
    public void onInit() {
        textX = 3;
    }
	
	@Override
	public synchronized void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		// 画背景
		m_pGraphics.setColor(0x333333);
		m_pGraphics.fillRect(0, 0, m_pBodyRect.Width(), m_pBodyRect.Height());
		
		int charWidth = 0; // 各项之间的间距
		setTrendStringStyle();
		
	    float y = textY;
	    float x = textX;
	    try {
	    	if (Rc.cfg.IsPhone) {
				if (!m_sLine.equals("")) {
					m_pGraphics.setColor(0xFFBA00);
					m_pGraphics.drawString(m_sLine, x, y);
					m_bPaintInfo = true;
				} else {
					if (pDwRect != null && pDwRect.length > 0) {
						int nIndex = m_nShowZhiShuIndex;
						// Splits the space left over by the index text into 6 gaps; for a width of
						// 480 and index width 300 that is (480 - 12 - 300) / 6 = 28, and a
						// negative result becomes 3.
						charWidth = (GetBodyWidth() - 12 - m_nZhishuwidth) / (colors[0].length + 1);				
						if (charWidth < 0) {
							charWidth = 3;
						}
						// An out-of-range row falls back to 1.
						if (nIndex >= pDwRect.length) {
							nIndex = 1;
						}
						x = textX;
						if (colors != null) {
							for (int i = 0; i < colors[nIndex].length; i++) {
								m_pGraphics.setColor(colors[nIndex][i]);
								m_pGraphics.drawString(pDwRect[nIndex][i],x, y);
								x += charWidth + getStringWidth(pDwRect[nIndex][i]);
							}
						}
						m_bPaintInfo = false;
					}
				}
			}else {
				// Tablet: background image, index row to the right of the info column, message on
				// the left, then a divider at m_nInfoWidth.
				m_pGraphics.drawImage(Pub.TztPadScoolImg, 0,-1, Paint.Align.LEFT);
				y = textY;
				int nIndex = m_nShowZhiShuIndex;
				if (pDwRect != null && pDwRect.length > 0) {
					
					charWidth = (GetBodyWidth() - 12 - m_nInfoWidth - m_nZhishuwidth) / (colors[0].length + 1);
					if (charWidth < 0) {
						charWidth = 3;
					}
					if (nIndex >= pDwRect.length) {
						nIndex = 1;
					}
					// The message column is kept at no less than 70% of the body width at draw
					// time, unless the index row needs more than the remaining 30%.
					if (m_nInfoWidth < GetBodyWidth() * 7 / 10 && m_nZhishuwidth <= GetBodyWidth() * 3 / 10) {
						m_nInfoWidth = GetBodyWidth() * 7 /10;
					}
					x = m_nInfoWidth + 3;
					for (int i = 0; i < colors[nIndex].length; i++) {
						m_pGraphics.setColor(colors[nIndex][i]);
						m_pGraphics.drawString(pDwRect[nIndex][i], x, y);
						x += charWidth + getStringWidth(pDwRect[nIndex][i]);
					}			
				}else {
					// Without index rows nothing further is drawn on tablets, not even the
					// message.
					return;
				}
				x = 3;
				if (!m_sLine.equals("")) {
					m_pGraphics.setColor(0xFFBA00);
					m_pGraphics.drawString(m_sLine, x, y);
				}
				
				m_pGraphics.setColor(Pub.BlackColor);
				setTrendImageStyle();
				m_pGraphics.drawLine(m_nInfoWidth, 0, m_nInfoWidth, GetBodyHeight());
			}
	    } catch (Exception e) {
			TztLog.e("error", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * Empty or unparsable text counts as 0; "-1.5" gives DownPriceColor, "0" gives fontColor.
	 */
	private int getColor(String strvalue) {
		float value = 0.0f;
		if (!Pub.IsStringEmpty(strvalue)) {
			try{
				value = Float.parseFloat(strvalue);
			}catch(Exception e){}
		}
		
		return value > 0 ? Pub.UpPriceColor : value < 0 ? Pub.DownPriceColor : Pub.fontColor;
	}

	public void onTouchScroll(MotionEvent event) {
		
		boolean bTouchInfo = false;
		// Phones decide by what was last drawn; tablets decide by whether x falls inside the
		// message column.
		if (Rc.cfg.IsPhone) {
			if(m_bPaintInfo){
				bTouchInfo = true;
			}
		}else {
			int nX = (int) event.getX();
			if (nX < m_nInfoWidth) {
				bTouchInfo = true;
			}
		}

		if(!bTouchInfo) {
			try {
			int nIndex = m_nShowZhiShuIndex;
			// Touching the index of the stock already selected does nothing.
			if (pDwRect[nIndex][5].equals(FormBase.m_StockCode)) return;
			String strCode = pDwRect[nIndex][5];
			if (!Pub.IsNumLetter(strCode)) 	{
				return;
			}
			FormBase.m_StockCode = strCode;
Log.i("MarqueeView","FormBase.m_StockCode9="+m_StockCode);						
			int nIndexPoint = pDwRect[nIndex][6].indexOf(".");
			// The name is taken after its first '.': "SH.abc" gives "abc".
			FormBase.m_StockName = nIndexPoint >= 0 ? pDwRect[nIndex][6].substring(nIndexPoint + 1, pDwRect[nIndex][6].length()) : pDwRect[nIndex][6];
			FormBase.m_byteStockType = Pub.parseInt(pDwRect[nIndex][7]);
			if(Rc.cfg.IsPhone)
				ChangePage(1600,false);
			else
				ChangeToTrendPage();
			} catch (Exception e) {
			}
		}else{
			// The dialog opens on the newest message.
			this.index = m_pInfo.size();
			// Opens only while a message is pending, the history is not empty and no dialog is
			// showing.
			if (isShow && index > 0 && !m_pInfo.isEmpty() && (dialog == null || !dialog.isShowing())) {
				if(Rc.cfg.IsPhone){
					showDialog();
				}else{
					if(!Rc.cfg.IsPhone && c_info != null){
						showDialog();
					}
				}
			}
		}
    }
}
