/*
 * Handles a tap on a push notification behind a welcome image. onCreate reads the Title, Message
 * and Stock extras, takes the view group from tztMsgService, and clears all notifications. onStart
 * posts to a Handler, which runs dealPushMsg on the next turn of the main looper. dealPushMsg
 * either sends request 41048 and navigates from its answer, or goes straight to page 1636. It
 * navigates by changing the live view's page, or by setting MainActivity's start page and
 * launching it. The static ISDEALPUSHReq is true while a 41048 request is outstanding.
 */
package com.allaza.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.NameValue;
import TelneTia.Request;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.tool.TztLog;

import java.util.Map;

public class tztActivityMsg extends Activity {

	private int _nChangePageType = -1;// 自定义类型
	private ViewGroupBase m_pView;

	public void setView(ViewGroupBase pView) {
		m_pView = pView;
	}
	private static tztActivityMsg instance;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView img = new ImageView(this);
		img.setBackgroundResource(Pub.getDrawabelID(this,
				"tzt_welcomeimg"));
		setContentView(img);
		
		instance = this;
        TztLog.e("tztActivityMsg", "onCreate");
		MainApplication.getIns();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
		m_Title=getIntent().getStringExtra("Title");
		m_Message=getIntent().getStringExtra("Message");
		m_Stock=getIntent().getStringExtra("Stock");
		// The view group is null when no main UI exists. In that case the push data is kept in the
		// shared Pub params instead of being handed to a live view.
		m_pView =  tztMsgService.getViewGroup();
		if(m_pView == null){
			Pub.SetParam("PARAM_PUSH_TITLE", m_Title);
			Pub.SetParam("PARAM_PUSH_MESSAGE", m_Message);
			Pub.SetParam("PARAM_PUSH_STOCK", m_Stock);
		}
		
        TztLog.e("tztActivityMsg", "onCreate end");
        // Runs after m_pView is assigned, so ActionNotification reaches the current view group
        // when there is one.
        closeNotification();
    }

    public static tztActivityMsg getIns() {
        return instance;
    }

    /**
	 * 关闭通知栏:
	 */
	public void closeNotification() {
		// 清除所有的通知栏
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancelAll();
		// The unread counter is reset and saved together with cancelAll, so the stored count stays
		// in step with the empty notification bar.
		Rc.GetIns().m_nNoReadMsgCount = 0;
		Rc.GetIns().SaveConfig();
		if(m_pView != null){
			m_pView.ActionNotification();
		}

	}
	@Override
	protected void onStart() {
		// refresh only queues a message. dealPushMsg therefore runs after onStart and the rest of
		// the start-up callbacks have returned.
		refresh();
		super.onStart();
	}
	public void refresh() {
		handler.sendMessage(Message.obtain(handler, 0));
	}
	/**
	 * Created with the no-argument constructor on the main thread, so handleMessage runs on the UI
	 * thread. The message code is not checked.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			TztLog.i("", "handleMessage()");
			dealPushMsg();
		} 
	};
	//   处理推送消息
	public void dealPushMsg() {
		TztLog.e("tztActivityMsg", "dealPushMsg");
		if (m_pView != null) {
			TztLog.i("tztActivityMsg", "dealPushMsg m_pViewGroup != null");
			
			// When the main activity is stopped, it is brought back before the page change, so the
			// change lands in a visible activity.
			if (Rc.GetIns().m_bMainActivityStop) {
				Intent startIntent = new Intent(this,
						MainActivity.class);
				startActivity(startIntent);
			}
			
			// The comm view may be a MyScrollView wrapping the page. Either way the page must
			// implement CanvasInterface, or the cast throws.
			View v = m_pView.m_vCommView;
			CanvasInterface c;
			if (v instanceof MyScrollView) {
				c = (CanvasInterface) ((MyScrollView) v).m_pView;
			} else {
				c = (CanvasInterface) v;
			}
			if(!(Rc.IsPusMsgToMobileCode())){
				OnSendPushDetailMsg(c);
			}else{
				// The pushed title is only used as a fallback. A title already stored in
				// PARAM_PUSH_TITLE is kept, and m_Title with a suffix is stored only when it is
				// empty.
				String dialogtitle =  Pub.GetParam("PARAM_PUSH_TITLE", false);
				if (Pub.IsStringEmpty(dialogtitle)) {
					Pub.SetParam("PARAM_PUSH_TITLE", m_Title+"默认");
				}
				// Sets PARAM_HTTPServer from the first unread info-center row, if that row has
				// both ids, before page 1636 is shown.
				getTouZhiKuaiDiMyFirstAjax();
				// Phones switch the page on the canvas. Otherwise m_pView is cast to PadViewGroup,
				// so on that branch it must be one.
				if (Rc.cfg.IsPhone) {
					c.ChangePage(1636, true);
				} else {
					((PadViewGroup) m_pView).SetServiceActivity(1636);
				}
			}
			
			
		} else {
			if(!(Rc.IsPusMsgToMobileCode())){
				OnSendPushDetailMsg(null);
			}else{
				getTouZhiKuaiDiMyFirstAjax();
				if (Rc.cfg.IsPhone) {
					// With no view group, navigation is done through MainActivity's start page.
					// Phones open page 1636 directly. Other devices open head page 2049 with 1636
					// as the start home page.
					MainActivity.m_nHeadPage = 1636;
				} else {
					MainActivity.m_nHeadPage = 2049;
					Pub.m_nStartHomePage = 1636;
				}
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			
		}
		Rc.GetIns().WriteTztLog();
		this.finish();
	}
	@Override
	protected void onDestroy() {
		// Clears the in-flight flag even if the request's callback never ran.
		ISDEALPUSHReq = false;
    	TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
		Rc.GetIns().WriteTztLog();
		super.onDestroy();
	}
	public static boolean ISDEALPUSHReq = false;
	private String m_Title;
	private String m_Message;
	private String m_Stock;
	ActivityManager activityManager;
	String packageName;
	/**
	 * Uses only the first row of the unread info-center answer. Rows are counted by carriage
	 * returns, so an empty answer gives 0 rows and nothing changes. Column 6 is the socid and
	 * column 7 the type; a row with fewer columns leaves them empty. For example, a row with 8
	 * fields whose last two are A and B yields the map URL plus "?socid=A&type=B". The URL is
	 * stored only when both values are non-empty.
	 */
	public void getTouZhiKuaiDiMyFirstAjax() {
        String sAnsData = Rc.GetIns().GetInfoCenterNoRead();
		int iRows = Req.CharCount(sAnsData, '\r');
		if (iRows > 0) {
			String dwRect[][] = Req.parseDealInfo(sAnsData, iRows);
			String op_SocID = "";
			if (dwRect[0].length > 6) {
				op_SocID = dwRect[0][6];
			}
			String op_InfoType = "";
			if (dwRect[0].length > 7) {
				op_InfoType = dwRect[0][7];
			}
			if(!(Pub.IsStringEmpty(op_SocID)) && !(Pub.IsStringEmpty(op_InfoType))){
				String strDefaultUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl", 1) + "?" + "socid="
							+ op_SocID + "&" + "type=" + op_InfoType;
				Pub.SetParam("PARAM_HTTPServer", strDefaultUrl);
			}
		}
		
	}
	/**
	 * Builds the detail URL from the Socid and Type intent extras. If an extra is absent, string
	 * concatenation inserts the text "null". Nothing is sent, and no navigation happens, when
	 * Pub.linkhqthread is null.
	 */
	private void OnSendPushDetailMsg(final CanvasInterface pView) {
		final String op_SocID = getIntent().getStringExtra("Socid");
		final String op_InfoType = getIntent().getStringExtra("Type");
		final String strDefaultUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl", 1) + "?" + "socid="
				+ op_SocID + "&" + "type=" + op_InfoType;
		if(!(Rc.IsPusMsgToMobileCode())){
			if (Pub.linkhqthread != null) {
				// Set before the request is sent. Both callbacks reset it to false.
				ISDEALPUSHReq = true;
		    	TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
				Request request = new Request(Pub.linkhqthread,
						41048,
						new CallBackInterface() {

							@Override
							public void OnError(Object sender,
									HS2013 sentData, String errorMessage) {
								ISDEALPUSHReq = false;
						    	TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
								System.out.println("SendData : " + errorMessage);
							}

							@Override
							public void OnAns(Object sender, HS2013 sentData,
									HS2013 answer) {
								ISDEALPUSHReq = false;
						    	TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
								for (Map.Entry<String, NameValue> entry : sentData.mHS2013
										.entrySet()) {
									NameValue nv = entry.getValue();
									System.out.println("SendData : " + nv.Name
											+ "=" + new String(nv.Value));
								}
								for (Map.Entry<String, NameValue> entry : answer.mHS2013
										.entrySet()) {
									NameValue nv = entry.getValue();
									System.out.println("DealData : " + nv.Name
											+ "=" + new String(nv.Value));
								}

								// A missing ErrorNo reads as -1 and is treated as an error. Errors
								// are only printed, and the user stays wherever they were.
								int nErrorNo = answer.GetInt("ErrorNo", -1);
								if (nErrorNo < 0) {
									String strErrorMsg = answer.GetString(
											"ErrorMessage", " Error !");
									System.out.println("TztPushMsg Action : "
											+ 41048 + " " + strErrorMsg);
								} else {
									String szTitle = "";
									String szStockCode = "";
									int nOper = -1;
									int nModify = -1;
									szTitle = answer.GetString("title", "");
									szStockCode = answer.GetString("StockCode", "");
									nOper = answer.GetInt("oper", -1);
									nModify = answer.GetInt("modify", -1);

									// Only oper 4 can pick a special page: modify 22, 23 and 24
									// choose 2109, 2132 and 1600. Modify 24 also publishes the
									// stock code through FormBase. Every other modify value leaves
									// the type at -1, and flow falls through to page 1636 below.
									if (nOper == 4) {
										switch (nModify) {
										case 22:
											_nChangePageType = 2109;
											break;
										case 23:
											_nChangePageType = 2132;
											break;
										case 24:
											_nChangePageType = 1600;
											FormBase.m_StockCode = szStockCode;
											Log.i("liling", "FormBase.m_StockCode4=" + FormBase.m_StockCode);
											break;
										case 25:
											_nChangePageType = -1;
											break;
										case 26:
											break;
										case 27:
											_nChangePageType = -1;
											break;
										case 28:
											_nChangePageType = -1;
											break;
										case 29:
											_nChangePageType = -1;
											break;
										case 30:
											_nChangePageType = -1;
											break;
										case 31:
											_nChangePageType = -1;
											break;
										default:
											_nChangePageType = -1;
										}
										if (_nChangePageType > 0) {

											if (m_pView != null) {
												if (Rc.GetIns().m_bMainActivityStop) {
													Intent startIntent = new Intent(
															tztActivityMsg.this,
															MainActivity.class);
													startActivity(startIntent);
												}

												View v = m_pView.m_vCommView;
												CanvasInterface c;
												if (v instanceof MyScrollView) {
													c = (CanvasInterface) ((MyScrollView) v).m_pView;
												} else {
													c = (CanvasInterface) v;
												}
												String dialogtitle =  Pub.GetParam("PARAM_PUSH_TITLE", false);
												if (Pub.IsStringEmpty(dialogtitle)) {
													Pub.SetParam("PARAM_PUSH_TITLE", szTitle+"默认");
												}
												c.ChangePage(
														_nChangePageType, true);
											} else {
												MainActivity.m_nHeadPage = _nChangePageType;
												Intent intent = new Intent(
														tztActivityMsg.this,
														MainActivity.class);
												startActivity(intent);
											}
											// Reset so the next answer starts from -1. The early
											// return skips the default 1636 navigation.
											_nChangePageType = -1;
											return;
										}
									}

									if (m_pView != null) {
										if (Rc.GetIns().m_bMainActivityStop) {
											Intent startIntent = new Intent(
													tztActivityMsg.this,
													MainActivity.class);
											startActivity(startIntent);
										}
										
										
										View v = m_pView.m_vCommView;
										CanvasInterface c;
										if (v instanceof MyScrollView) {
											c = (CanvasInterface) ((MyScrollView) v).m_pView;
										} else {
											c = (CanvasInterface) v;
										}
										String dialogtitle =  Pub.GetParam("PARAM_PUSH_TITLE", false);
										if (Pub.IsStringEmpty(dialogtitle)) {
											Pub.SetParam("PARAM_PUSH_TITLE", szTitle+"默认");
										}
										// Unlike the special-page branch, the default path first
										// points PARAM_HTTPServer at the detail URL built from
										// this push's socid and type.
										Pub.SetParam("PARAM_HTTPServer", strDefaultUrl);
										if (Rc.cfg.IsPhone) {
											c.ChangePage(1636, true);
										} else {
											((PadViewGroup) m_pView).SetServiceActivity(1636);
										}
									} else {
										Pub.SetParam("PARAM_HTTPServer", strDefaultUrl);
										if (Rc.cfg.IsPhone) {
											MainActivity.m_nHeadPage = 1636;
										} else {
											MainActivity.m_nHeadPage = 2049;
											Pub.m_nStartHomePage = 1636;
										}
										Intent intent = new Intent(
												tztActivityMsg.this,
												MainActivity.class);
										startActivity(intent);
									}

								}

							}

						});
				request.SetString("socid", op_SocID);
				request.SetString("type", op_InfoType);
				// The request also carries the device's push unique flag, its mobile code, and the
				// two origin values taken from configuration.
				request.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
				request.SetString("MobileCode", Rc.MOBILECODE);
				request.SetString("TFrom", Rc.cfg.m_sTfrom);
				request.SetString("CFrom", Rc.GetIns().m_sCFrom);
				request.SendReq();
			}
		}
	}
}
