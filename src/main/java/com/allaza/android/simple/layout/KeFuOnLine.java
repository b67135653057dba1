/*
 * Shows the online customer-service page as a question list fetched from the server, using the
 * information-list layout it extends. The constructor fixes show type 1 and the page type, then
 * may start a refresh timer. createReq picks action 221 or 222 from the show type, and setData
 * builds either request by adding only the function number. getData sends both answers through
 * getQuestionType, which resets show type to 1 and rebuilds the info lists. setTitle supplies a
 * default title on phones.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;

public class KeFuOnLine extends InformationLayout {

	/**
	 * Refresh here uses ten times record.m_nHQRefreshTime. getData starts a timer at the plain
	 * interval only if none is running yet.
	 */
	public KeFuOnLine(Activity parentView, View pView, int nPageNo,
			CRect pBodyRect) {
		super(parentView, pView, nPageNo, pBodyRect);
		d.m_nShowType = 1;
		d.m_nPageType = nPageNo;

		if (RefreshTimer == null && Rc.CanRefreshTimer(d.m_nPageType) ) {
			StartRefreshTimer(this, record.m_nHQRefreshTime * 10);
		}
		this.setTitle();
		this.setToolBar();
	}
	
	/**
	 * Returns early when the login check claims the page. Only page type 1545 sends anything, with
	 * action 221 when m_nShowType is 1 and 222 otherwise; any other page type sends nothing,
	 * although m_bHaveSending is still set.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (record.CheckLoginPopupWindow(d.m_nPageType, IsBg, record
				.getViewGroup(m_pView)))
			return;

		m_bHaveSending = true;
		Req req = null;
		SetMarket();
		switch (d.m_nPageType) {
		case 1545:// 在线客服
			if(d.m_nShowType == 1){
				req = new Req(221, 0, this);
			}else{
				req = new Req(222, 0, this);
			}
			break;

		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte []data =null;
		switch (req.action) {
		case 221:
			data = setGetQuestionListNew(req);
			break;
		case 222:
			data = setGetQuestionType(req);
			break;
		default:
			break;
		}

		return data;
	}
	
	private byte[] setGetQuestionType(Req req) {

		try {
			req.addFunction();// 输入功能号

		} catch (Exception e) {
			TztLog.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setGetQuestionListNew(Req req) {
		try {
			req.addFunction();// 输入功能号

		} catch (Exception e) {
			TztLog.e("error", Log.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Since getQuestionType sets m_nShowType back to 1, the next createReq after any 221 or 222
	 * answer sends 221.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		// 221 and 222 answers are parsed. All answers still reach the timer check and
		// dealAfterGetData.
		switch (req.action) {
		case 221:
		case 222:
		{
			getQuestionType(req);
		}
			break;
		default:
			break;
		}
		if (RefreshTimer == null && !Rc.cfg.IsPhone  && Rc.CanRefreshTimer(d.m_nPageType) )
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		dealAfterGetData(req);
	}
	
	/**
	 * 获取问题列表
	 */
	protected boolean getQuestionType(Req req) throws Exception {
		// The two swaps rotate three lists. With id=A, title=B, action=C beforehand, the result is
		// id=B, action=A, title=C. They run only when the parsed id list is non-empty.
		byte nShowType = 1;
		d.m_nShowType = nShowType;
		int nmax = req.Ans.GetInt("MaxCount");
		d.m_nMaxCount = nmax;
		String sGrid = req.Ans.GetString("Grid");
		if (sGrid != null) {
			// 刷新时替换旧行: 追加后再轮换会打乱已显示的行
			ClearData();
			parseInfo(sGrid, req);
			if (d.m_pInfoId != null && d.m_pInfoId.size() > 0) {
				ArrayList<String> strTemp = d.m_pInfoId;
				d.m_pInfoId = d.m_pInfoTitle;
				d.m_pInfoTitle = strTemp;

				strTemp = d.m_pInfoAction;
				d.m_pInfoAction = d.m_pInfoTitle;
				d.m_pInfoTitle = strTemp;
			}
		}
		return true;
	}
	
	/**
	 * Only phones change the title, and a title already set is kept.
	 */
	@Override
	public void setTitle() {
		if(Rc.cfg.IsPhone){
			if(d.m_sTitle==null||d.m_sTitle.equals("")){
				switch (d.m_nPageType) {
				case 1545:
					d.m_sTitle="在线客服";
					break;
				}
			}
			setSelfTitle();
		}
	}

}
