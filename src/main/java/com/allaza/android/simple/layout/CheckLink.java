/*
 * A page that speed-tests server addresses and can reorder the stored address lists by the result.
 * OnConfirm sends a 25026 request, and getData keeps the '&'-separated "Server" string from its
 * answer. doDealAfterGetData(25026) then runs CheckLinks, whose thread opens one Link per address,
 * sends 213 on it and polls until getData fills in that probe's counts. The probes are sorted,
 * ChangeAdds may rewrite the addresses, and doDealAfterGetData(213) is posted to rebuild the
 * result list. Two toggles flip and persist the auto-start and auto-select settings.
 */
package com.allaza.android.simple.layout;

import TelneTia.Link;
import TelneTia.TStream;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Comparator;

public class CheckLink extends LayoutBase
{
	/**
	 * Sorted results of the last finished test; null until one finishes, and both ChangeAdds and
	 * doDealAfterGetData skip their work while it is null.
	 */
	LinkProbe[] linkProbes;
	/**
	 * Probes of the test in progress; getData(213) writes into the entry whose index matches
	 * req.startPos.
	 */
	LinkProbe[] tmpJH;
	String m_ServerAdd;
	int nPageType;
	boolean bPreReqOver;
	Req req = null;
	/**
	 * Milliseconds, used both as the longest wait for each probe's answer and as the penalty added
	 * to its score.
	 */
	final int TIMEOUT = 3000;
	/**
	 * A zero body height builds the page without showing it (bDispPage false) and skips the title.
	 */
	public CheckLink(Activity pActivity, View viewParent, int nPageType, CRect pBodyRect)
	{
		super(pActivity, viewParent, pBodyRect, nPageType, false);

		if (GetBodyHeight() == 0)
		{
			bDispPage = false;
		}
		else
		{
			bDispPage = true;
			setTitle();
		}

		onInit();
	}

	/**
	 * Page type 213 or 25026 sends that action. Any other type sends 25026 when the page is
	 * hidden; when it is shown, it calls createReqWithoutLink instead and sends nothing here.
	 */
	public void createReq(boolean IsBg)
	{
		if (bPreReqOver)
		{

		}
		else
		{
			// Marks a request as in flight, so SetReqErrorMsg knows to reschedule after an error.
			m_bHaveSending = true;
			req = null;
			switch (nPageType)
			{
				case 213:
					req = new Req(213, 0, this);
					break;
				case 25026:
					req = new Req(25026, 0, this);
					break;
				default:
					if (!bDispPage)
						req = new Req(25026, 0, this);
					else
					{
						createReqWithoutLink();
						return;
					}
					break;
			}
			if (null != req)
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}

	}

	//逐个测试应答中的地址: 各建连接发213计时, 按综合时间排序后设置地址并显示
	private void CheckLinks()
	{
		// Captured before probing so the current address can lead the rewritten list in
		// ChangeAdds.
		final String sOldAdd = Req.getLink(Req.HQ).getCurrAddress();
		// For example, "a:1&b:2" yields two probes, tested in that order.
		final String[] sAdds = TStream.getGyArray(m_ServerAdd, '&');
		tmpJH = new LinkProbe[sAdds.length];
		for (int i = 0; i < sAdds.length; i++)
		{
			tmpJH[i] = new LinkProbe();
			tmpJH[i].addarr = sAdds[i];
		}
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < tmpJH.length; i++)
				{
					LinkProbe probe = tmpJH[i];
					// Each probe gets its own Link, using the HQ record's port and connect type.
					probe.links = new Link(getContext(), probe.addarr, record.m_pHqAddress.getPort(), record.ConnectType);
					Req req213 = new Req(213, 0, CheckLink.this);
					req213.link = probe.links;
					// startPos carries the probe index so getData can store the answer in the
					// right probe.
					req213.startPos = i;
					req213.IsBg = true;
					long lStart = System.currentTimeMillis();
					req213.sendData();
					// 应答前最大连接数为0, 最多等TIMEOUT
					while (probe.m_nMaxAllowConns == 0 && System.currentTimeMillis() - lStart < TIMEOUT)
						SystemClock.sleep(10);
					// The measured time, capped near TIMEOUT when no answer arrives.
					probe.lDelta = System.currentTimeMillis() - lStart;
					// 未应答或连接已满的站点加罚TIMEOUT
					probe.lZongHe = probe.lDelta + (probe.m_nCurrConns < probe.m_nMaxAllowConns ? 0 : TIMEOUT);
					// Closed before the next probe starts, so only one probe connection is open at
					// a time.
					probe.links.QuitLink(getContext());
				}
				// Lowest score first; Arrays.sort on objects is stable, so tied probes keep their
				// input order.
				Arrays.sort(tmpJH, new Comparator<LinkProbe>() {
					public int compare(LinkProbe a, LinkProbe b) {
						return Long.compare(a.lZongHe, b.lZongHe);
					}
				});
				// Published only after sorting, so readers of linkProbes never see an unsorted
				// array.
				linkProbes = tmpJH;
				ChangeAdds(sOldAdd);
				// The rebuild runs through the handler, not on this worker thread. The base
				// sendData is called directly because this class's override drops any call with a
				// nonzero delay.
				handler.post(new Runnable() {
					public void run() {
						doDealAfterGetData(213);
						CheckLink.super.sendData(false, true, 100);
					}
				});
			}
		}).start();
	}

	//设置默认排序和Adds
	protected void ChangeAdds(String sOldAdd)
	{
		// 没执行过速度测试后，linkProbes为空
		if (linkProbes == null)
			return;
		// Old address first, then the probes in score order, each followed by '&'. For example,
		// old "x" with sorted "b" and "a" gives "x&b&a&".
		String sFinalSortedAdds = sOldAdd + "&";
		int i;
		for (i = 0; i < linkProbes.length; i++)
		{
			sFinalSortedAdds += linkProbes[i].addarr + "&";
		}
		// The address config is saved before any address is replaced, whether or not auto-select
		// is on.
		this.record.SaveAddressConfig();
		TztLog.e("CheckLinks", "finalSortedAdds=" + sFinalSortedAdds);
		// Only with auto-select on. Each configured link type gets the same list and an empty
		// current address before SetUionAddress is called.
		if (record.m_bCSAutoSelect)
		{
			if (Rc.cfg.hasHqLink())
			{
				record.m_pHqAddress.m_sCommAddress = sFinalSortedAdds;
				record.m_pHqAddress.m_sHoleAddress = sFinalSortedAdds;
				record.m_pHqAddress.m_CurrAddress = "";
				record.m_pHqAddress.SetUionAddress();
			}
			if (Rc.cfg.hasInfoLink())
			{
				record.m_pInfoAddress.m_sCommAddress = sFinalSortedAdds;
				record.m_pInfoAddress.m_sHoleAddress = sFinalSortedAdds;
				record.m_pInfoAddress.m_CurrAddress = "";
				record.m_pInfoAddress.SetUionAddress();
			}
			if (Rc.cfg.hasTradeLink())
			{
				record.m_pTradeAddress.m_sCommAddress = sFinalSortedAdds;
				record.m_pTradeAddress.m_sHoleAddress = sFinalSortedAdds;
				record.m_pTradeAddress.m_CurrAddress = "";
				record.m_pTradeAddress.SetUionAddress();
			}
		}
	}

	/**
	 * State for testing one address: the count fields are volatile so the polling loop in
	 * CheckLinks sees the values getData stores.
	 */
	class LinkProbe
	{
		Link links;
		volatile int m_nMaxAllowConns;
		volatile int m_nCurrConns;
		long lZongHe;
		long lDelta;
		String addarr;
	}

	@Override
	public void SetReqErrorMsg(String szInfo, int nShowDialog, Req req)
	{
		// If a request was in flight, the base sendData is rescheduled with a 100 ms delay.
		if (m_bHaveSending)
		{
			super.sendData(false, true, 100);
		}
		if (nShowDialog != -1)
		{
			// 出错之后恢复点击
			this.bCanClick = true;
			// The error dialog appears only for negative error numbers.
			if (req.errorNo < 0)
				startDialog(938, "", szInfo, 3);
		}
	}
	
	
	
	//布局控件
	private ImageView m_AutoStartButton;
	private ImageView m_AutoSelectButton;
	@Override
	public void onInit() {
		// Clears the page first, so calling onInit again rebuilds the views instead of adding
		// duplicates.
		removeAllViews();
		LinearLayout m_AutoStartLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellheader"),
				1);
		m_AutoStartLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_AutoStartLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		TextView m_ForceTextView = newTextView("启动时自动测速", -1,
				0, -2, 0);
		// The label takes six tenths of the body width, dividing first: a width of 725 gives 72 *
		// 6 = 432.
		LinearLayout.LayoutParams forceLp = new LinearLayout.LayoutParams(GetBodyWidth() / 10 * 6,
				LinearLayout.LayoutParams.WRAP_CONTENT); 
		m_ForceTextView.setLayoutParams(forceLp);
		m_ForceTextView.setTextSize(record.m_nMainFont);
		
		m_AutoStartButton = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the toggle fill the rest of the row; both toggles share these params.
		lp1.weight = 1;
		lp1.setMargins(m_nBorderPadding * 4, 0, 0, 0);
		m_AutoStartButton.setLayoutParams(lp1);
		if (record.m_bCSAutoStart == false)
		{
			m_AutoStartButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		}
		else
		{
			m_AutoStartButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		}
		m_AutoStartButton.setOnClickListener(pToggleAutoStartClickListener);
		m_AutoStartLayout.addView(m_ForceTextView);
		m_AutoStartLayout.addView(m_AutoStartButton);
		addView(m_AutoStartLayout);
		
		LinearLayout m_AutoSelectLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				0);
		m_AutoSelectLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_AutoSelectLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		TextView m_ForceTextView2 = newTextView("自动使用最优站点", -1,
				0, -2, 0);
		m_ForceTextView2.setLayoutParams(forceLp);
		m_ForceTextView2.setTextSize(record.m_nMainFont);
		m_AutoSelectButton = new ImageView(getContext());
		m_AutoSelectButton.setLayoutParams(lp1);
		if (record.m_bCSAutoSelect == false)
		{
			m_AutoSelectButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_off"));
		}
		else
		{
			m_AutoSelectButton.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_toggle_on"));
		}
		m_AutoSelectButton.setOnClickListener(pToggleAutoSelectClickListener);
		m_AutoSelectLayout.addView(m_ForceTextView2);
		m_AutoSelectLayout.addView(m_AutoSelectButton);
		addView(m_AutoSelectLayout);
		
		LinearLayout m_ButtonLayout = newLinearLayout(Pub.getDrawabelID(
				getContext(), "tzt_tablegroupcellfooter"),
				2);
		m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfim = newButton("开始:请耐心等待测试完成!", -2,
				0);
		m_btnConfim.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// bCanClick stays false from OnConfirm until results or an error arrive, so a
				// second test cannot start while one is running.
				if (CheckLink.this.bCanClick)
				{
					OnConfirm();
				}
				else
				{
					startDialog(d.m_nPageType, "",
							"尚未测试完成，请稍后!", 2);
				}

			}
		});
		m_ButtonLayout.addView(m_btnConfim);
		addView(m_ButtonLayout);
		
		LinearLayout m_ListViewLayout = newLinearLayout(
				-1, 0);		
		m_ListView = new DragListView(Rc.m_pActivity, this, true);
		m_ListView.setHandler(handler);
		// mList is kept across rebuilds, so earlier results stay in the new adapter.
		if (mList == null)
		{
			mList = new ArrayList<ListViewItem>();
		}
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView,
				mList, d.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_ListViewLayout.addView(m_ListView);
		addView(m_ListViewLayout);
	}
	//是否显示页面
	boolean bDispPage;
	//点击测试
	boolean bCanClick = true;
	private void OnConfirm() {
		bCanClick = false;
		// Forcing 25026 makes createReq send the address-list request whatever the page was opened
		// as.
		nPageType = 25026;
		createReq(false);	
	}
	
	@Override
	public void sendData(boolean bShowProgress, boolean bBackTask, int delayed) {
		// Only immediate sends reach the base class; delayed ones are dropped here.
		if(delayed == 0)
		{
			super.sendData(bShowProgress, bBackTask, delayed);
		}
	}
	//处理数据
	@Override
	public void doDealAfterGetData(int nAction) {
		if (nAction == 25026) 
		{
			CheckLinks();
		} 
		else if (null != linkProbes)
		{			
			// A hidden page never builds the result rows.
			if(!bDispPage) return;
			
			bCanClick = true;
			mList = new ArrayList<ListViewItem>();
			
			// Columns take 1/5, 2/5, 1/5 and 1/5 of the inner width: 500 gives 100, 200, 100 and
			// 100.
			int totalw = GetBodyWidth() - m_nBorderPadding * 2;
			int w1 = totalw / 5;
			int w2 = totalw * 2 / 5;
			int w3 = totalw / 5;
			int w4 = w3;  			
						
			ListViewItem item = new ListViewItem();
			item.text1 = "索引";
			item.text2 = "目标地址";
			item.text3 = "通讯(毫秒)";		
			item.text4 = "测试结果";
			item.color1 = Pub.fontColor;
			item.color2 = Pub.fontColor;
			item.color3 = Pub.fontColor;
			item.color4 = Pub.fontColor;
			item.nWidth1 = w1;
			item.nWidth2 = w2;
			item.nWidth3 = w3;
			item.sFontSize = record.m_nMainFont; 
			item.nWidth4= w4;
			mList.add(item);
			for(int j = 0;j<linkProbes.length;j++)
			{
				ListViewItem it = new ListViewItem();
				// Rows are numbered from 1 because the header row holds position 0.
				it.nTag = j + 1;
				it.text1 = (j+1) + "";
				it.text2 = linkProbes[j].addarr;
				// A probe answered in 120 ms by a full server shows 3120 here but fails in text4,
				// since its score is not under TIMEOUT.
				it.text3 = linkProbes[j].lDelta < TIMEOUT ? (linkProbes[j].lZongHe+""): "Failed";
				it.text4 = linkProbes[j].lZongHe < TIMEOUT ? "成功" : "失败";
				it.color1 = -22016;
				it.color2 = Pub.fontColor;
				it.color3 = Pub.UpPriceColor;
				it.color4 = Pub.fontColor;
				it.nWidth1 = w1;
				it.nWidth2 = w2;
				it.nWidth3 = w3;
				it.nWidth4= w4;	
				it.sFontSize = record.m_nMainFont; 
				it.text1bgcolor = Pub.BgColor;
				mList.add(it);
			}			
		}
		//刷新数据		
		notifyListViewDataSetChanged();		
		repaint();
	}
	
	public void setTitle()
	{
		d.m_sTitle = "站点测速";
		setSelfTitle();
	}
	public void setSelfTitle()
	{
		setTitle(d.m_sTitle, "", "");
	}

	
	//设置请求数据
	@Override
	public byte[] setData(Req req) throws Exception {
		// Every listed action only adds the function header and returns null; any other action
		// also returns null.
		byte[] senddata = null;
		switch (req.action) {
			case 46:
				senddata = setTestNetData(req);
				break;
			case 213:
				senddata = setReqClientNumData(req);
				break;
			case 25026:
				senddata = setReqServerAddData(req);
				break;
		}
		return senddata;
	}
	//设置测试网络连接
	private byte[] setTestNetData(Req req) throws Exception {		
		req.addFunction();
		return null;
	}

	//设置连接客户端
	private byte[] setReqClientNumData(Req req) throws Exception {
		req.addFunction();
		return null;
	}

	//设置服务器地址
	private byte[] setReqServerAddData(Req req) throws Exception {
		req.addFunction();
		return null;
	}
	//处理应答数据
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Synchronized, so answers for different probes are stored one at a time.
		switch (req.action) {
			case 213:
				// 处理客户端连接数
				for (int i = 0; i < tmpJH.length; i++) {
					if (i == req.startPos) {
						// Volume must be stored before MaxCount. The polling loop stops as soon as
						// MaxCount is nonzero, so the reversed order could let it read a stale
						// connection count.
						tmpJH[i].m_nCurrConns = req.Ans.GetInt("Volume");
						tmpJH[i].m_nMaxAllowConns = req.Ans
								.GetInt("MaxCount");
						TztLog.e("CheckLinks", "tmpJH[" + i
								+ "].m_nMaxAllowConns=" + tmpJH[i].m_nMaxAllowConns);
						TztLog.e("CheckLinks", "tmpJH[" + i
								+ "].m_nCurrConns=" + tmpJH[i].m_nCurrConns);
					}
				}
				break;
			case 25026:
				// 处理服务器地址
				m_ServerAdd = req.Ans.GetString("Server");
				TztLog.e("CheckLinks", "m_ServerAdd=" + m_ServerAdd);
				dealAfterGetData(req);
				break;
		}
	}
	//开关按钮
	View.OnClickListener pToggleAutoStartClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the setting, updates the icon to match, then persists it and refreshes the
			// layout.
			record.m_bCSAutoStart = !record.m_bCSAutoStart;
			if (record.m_bCSAutoStart == true) {
				m_AutoStartButton
						.setImageResource(Pub.getDrawabelID(getContext(),
								"tzt_toggle_on"));
			} else {
				m_AutoStartButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_off"));
			}
			record.SaveConfig();
			RefreshLayout();
		}
	};
	
	//切换自动使用最优站点
	View.OnClickListener pToggleAutoSelectClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips the setting and updates the icon. ChangeAdds rewrites addresses only while
			// this is on.
			record.m_bCSAutoSelect = !record.m_bCSAutoSelect;
			if (record.m_bCSAutoSelect == true) {
				m_AutoSelectButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_on"));
			} else {
				m_AutoSelectButton.setImageResource(Pub.getDrawabelID(
						getContext(), "tzt_toggle_off"));
			}
			record.SaveConfig();
			RefreshLayout();
		}
	};
}
