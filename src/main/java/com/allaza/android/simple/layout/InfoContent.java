/*
 * Displays one text item, such as a news article, stock F10 text, a disclaimer, usage notes or the
 * local log, inside a scroll view, and pages through a list of item ids. The constructor runs
 * ResizePage, which reads the parent page type and selected index and may send the first request,
 * then onInit builds the views and setTitle sets the caption. createReq picks a request action
 * from m_nLastPageType, setData fills its fields, and getData parses the reply into m_Content and
 * the title fields before doDealAfterGetData shows them. PreRecord and NextRecord move
 * d.m_nSelIndex and the start position, then request again.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

public class InfoContent extends LayoutBase {
	public InfoContent(Activity context, View initView, int nType,
			CRect bodyRect) {
		super(context, initView, bodyRect, nType, true);
		// The page type is stored before ResizePage runs because ResizePage branches on it. On
		// pages 1018 and 1513, for the listed QuanShangID values, the body rect is shrunk for a
		// page without a toolbar before onInit sizes the scroll view from it.
		d.m_nPageType = nType;
		if (d.m_nPageType == 1018 || d.m_nPageType == 1513) {
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
			}
		}
		// This order matters: ResizePage sets m_nLastPageType and bHaveTitleTimeFrom, and onInit
		// and setTitle both read them.
		ResizePage(null, "");
		super.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding);
		onInit();
		setTitle();
	}

	public String getInfoString() {
		return d.m_sInfoString;
	}

	@Override
	public void SetReqErrorMsg(String ErrorMsg, int nModel, Req req) {
		if (Rc.cfg.IsPhone) {
			// -80: not logged in
			if (req.errorNo == -80) {
				if (m_bHaveSending) {
					sendData(false, true, 100);
				}
				if (req.errorNo < 0) {
					BackPage();
					startDialog(d.m_nPageType, "", ErrorMsg, 2);
				}
			} else {
				super.SetReqErrorMsg(ErrorMsg, nModel, req);
			}
		} else {
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}
			if (req.errorNo < 0) {
				startDialog(941, "", ErrorMsg, 2);
			}
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		if (!m_bHaveSending) {
			m_bHaveSending = true;
			Req req = null;
			switch (m_nLastPageType) {
			case 1012:
			case 1214:
			case 1215:
			case 1218:
			case 1219:
			case 1508:
			case 1529:
			case 1530:
			case 1537:
			case 1542:
			case 1545:
			case 1550:
			case 1551:
			case 1552:
			case 1553:
			case 1554:
			case 1555:
			case 1556:
			case 1557:
			case 1558:
			case 1559:
			case 1560:
			case 1561:
			case 1562:
			case 1563:
			case 1944:
				// Rc.cfg.m_bInfoType picks action 40130 over 80; setData and getData then route
				// the two to different builders and parsers.
				if (Rc.cfg.m_bInfoType)
					req = new Req(40130, 2, this);
				else
					req = new Req(80, 2, this);
				break;
			case 1018:
			case 1622:
				return;
			case 1511:
				// Only for QuanShangID 1201 does parent 1511 get the info-center request;
				// otherwise it falls through to action 82.
				if (Rc.cfg.QuanShangID == 1201) {
					if (Rc.cfg.m_bInfoType)
						req = new Req(40130, 2, this);
					else
						req = new Req(80, 2, this);
					break;
				}
				// falls through
			case 1021:
			case 1217:
			case 1528:
				req = new Req(82, 0, this);
				break;
			case 1151:
			case 1154:
			case 1155:
				req = new Req(41035, 2, this);
				break;
			case 1211:
				req = new Req(80, 2, this);
				break;
			case 1525:
				// The request is bound to a separate ErrorReportLayout instead of this page. The
				// flag is therefore cleared at once so that this page can still send, and the
				// request is forced to run in the background.
				req = new Req(41040, 0, new ErrorReportLayout(Rc.m_pActivity, null,
						1523, null));
				m_bHaveSending = false;
				// 上报在后台发送，ErrorReportLayout没有界面可显示进度
				IsBg = true;
				break;
			default:
				break;
			}
			if (req != null) {
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	/**
	 * Page type of the page that opened this one, read from PARAM_MENU_PAGETYPE. If that is
	 * missing it falls back to d.m_nPageType, and page 1018 forces it.
	 */
	int m_nLastPageType;

	/**
	 * Sent as MaxCount (or maxcount), so each request asks for one item.
	 */
	public int InfoContentNum = 1;
	/**
	 * Sent as the DeviceType field by SetF10Content and SetInfoContent.
	 */
	public String sortdirection = "0";

	@Override
	public void ResizePage(CRect oNewRect, String kind) {
		if (!Rc.cfg.IsPhone)
			Pub.GetParam("PARAM_TITLE", true);
		m_nLastPageType = Pub.parseInt(Pub.GetParam(
				"PARAM_MENU_PAGETYPE", true));// 父界面PageType

		d.m_nSelIndex = Pub.parseInt(Pub.GetParam(
				"PARAM_INFO_SELEETED", true));

		if (d.m_nSelIndex < 0)
			d.m_nSelIndex = 0;
		// A missing or non-positive parent type makes the page act as its own parent, so the
		// switches below still match.
		if (m_nLastPageType <= 0)
			m_nLastPageType = d.m_nPageType;
		if (d.m_nPageType == 1018) {
			m_nLastPageType = d.m_nPageType;
			// Static pages take their text from an asset, a string resource or the stored log plus
			// TztLog.m_strLog, and send no request.
			m_Content = Rc.getFileString("tzt_duty.html");
		} else if (d.m_nPageType == 1622) {
			m_Content = getResources().getString(
					Pub.getStringID(getContext(), "tzt_shiyongshuoming"));
		} else if (d.m_nPageType == 1525) {
			m_Content = record.ReadTztLog() + TztLog.m_strLog;
		} else {
			if (Rc.cfg.IsPhone) {
				if (d.m_nPageType == 1153) {
					// Phone page 1153 uses fontColor as the background; onInit then draws its text
					// in BgColor.
					setBackgroundColor(Pub.fontColor);
				}
			}
			if (Rc.cfg.m_bInfoType) {
				// For these parent types the reply carries title, date and source. The flag must
				// be set before onInit, which creates the extra title views only when it is true.
				switch (m_nLastPageType) {
				case 1012:
				case 1151:
				case 1154:
				case 1155:
				case 1215:
				case 1217:
				case 1218:
				case 1219:
				case 1529:
				case 1530:
				case 1537:
				case 1542:
				case 1550:
				case 1551:
				case 1552:
				case 1553:
				case 1554:
				case 1555:
				case 1556:
				case 1557:
				case 1558:
				case 1559:
				case 1560:
				case 1561:
				case 1562:
				case 1563:
				case 1944:
					bHaveTitleTimeFrom = true;
					break;
				default:
					break;
				}
			}
			try {
				if (record.m_arrInfoId != null
						&& (d.m_nSelIndex >= 0
						|| d.m_nSelIndex < record.m_arrInfoId.size())) {
					// A selected index past the end is clamped to the last id, for example index 7
					// with 5 ids becomes 4. getVipNewsStartPos then derives the start position
					// from the chosen id before the request is sent.
					if (d.m_nSelIndex >= record.m_arrInfoId.size()) {
						d.m_nSelIndex = record.m_arrInfoId.size() - 1;
					}
					d.m_sInfoString = record.m_arrInfoId
							.get(d.m_nSelIndex);
					getVipNewsStartPos(0);
					createReq(false);
				} else {
					record.ClosePopupWindow();
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		if (!bHaveReq) {
			createReq(IsBg);
		} else {
			if (Rc.isPWChecked) {
				createReq(IsBg);
			} else {
				BackPage();
				startDialog(d.m_nPageType, "", m_Content, 2);
			}
		}

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		record.ClosePopupWindow();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] data = null;
		switch (req.action) {
		case 80:
			data = SetInfoContent(req);
			break;
		case 40130:
		case 41035:
			data = setInfoCenter(req);
			break;
		default:
			data = SetF10Content(req);
		}
		return data;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 40130:
		case 41035:
			GetInfoCenter(req);
			break;
		default:
			if (m_nLastPageType == 1508) {
				GetInfoCenter(req);
			} else {
				GetF10Content(req);
			}
			break;
		}

		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// -80: not logged in
		if (!Rc.isPWChecked && req.errorNo == -80) {
			bHaveReq = true;
			if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
				ChangePage(2001, false);
			} else {
				AutoLogin();
				BackPage();
			}
		} else
			dealAfterGetData(req);
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// Three trailing line breaks add blank space below the text. Scrolling to 0,0 makes each
		// new record start at its top.
		m_InfoTextView.setText(m_Content + "\r\n" + "\r\n" + "\r\n");

		if (bHaveTitleTimeFrom) {
			if (m_TitleTextView != null) {
				m_TitleTextView.setText(m_Title);
			}
			if (m_TimeFormTextView != null) {
				m_TimeFormTextView.setText(m_Time + "   来源:" + m_From);
			}
		}
		m_ScrollView.scrollTo(0, 0);
		RefreshLayout();
	}

	// 请求数据设置
	private byte[] SetF10Content(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos
					+ "");
			req.SetString("MaxCount", InfoContentNum + "");
			req.SetString("Volume", "1");
			boolean bDaPan = false;
			// For parent 1528, or 1511 showing an index stock, the fixed code 1A0001 is sent
			// instead of the current stock code.
			if ((m_nLastPageType == 1528)
					|| (m_nLastPageType == 1511 && (record
							.IsIndexStockType(FormBase.m_byteStockType) || record
							.IsIndexStockTypeOther(FormBase.m_byteStockType)))) {
				bDaPan = true;
			}
			req.SetString("StockCode",
					(bDaPan ? "1A0001" : FormBase.m_StockCode));
			req.SetString("DeviceType", sortdirection);
			// With Rc.m_bProtocol2013 the device key is a separate field. Otherwise it is appended
			// to HsString after a CRLF as iphonekey=...
			if (Rc.m_bProtocol2013) {

				req.SetString("HsString", d.m_sInfoString);
				if (Rc.cfg.m_bInfoType) {
					req.SetString("iphonekey", record.getImeiImsi());
				}
			} else {
				String tmp = d.m_sInfoString;
				if (Rc.cfg.m_bInfoType) {
					tmp += "\r\niphonekey=" + record.getImeiImsi();
				}
				req.SetString("HsString", tmp);
			}
			String Title = "0";
			req.SetString("Title", Title);
			TztLog.e("SetF10Content", "d.m_nSortStartPos="
					+ d.m_nSortStartPos);
			TztLog.e("SetF10Content", "d.m_sInfoString="
					+ d.m_sInfoString);

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] SetInfoContent(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos
					+ "");
			req.SetString("MaxCount", InfoContentNum + "");
			req.SetString("Volume", "1");
			req.SetString("StockCode", FormBase.m_StockCode);
			req.SetString("DeviceType", sortdirection);
			String InfoString = d.m_sInfoString;
			req.SetString("HsString", InfoString);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public byte[] setInfoCenter(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", d.m_nSortStartPos
					+ "");
			req.SetString("maxcount", InfoContentNum + "");
			req.SetString("menu_id", d.m_sInfoString);
			req.SetString("custom_id", "");
			req.SetString("op_type", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private boolean GetF10Content(Req req) throws Exception {
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		TztLog.e("SetF10Content", "d.m_nMaxCount=" + d.m_nMaxCount);
		String tempString = req.Ans.GetString("Grid");
		// An empty Grid falls back to the request's error message, so the error text is shown as
		// the body.
		if (Pub.IsStringEmpty(tempString))
			tempString = req.errorMsg;
		d.m_nShowType = 2;
		d.m_pInfoTitle.clear();
		d.m_pInfoTitle.add(tempString);
		m_Content = tempString;
		return true;
	}

	private boolean GetInfoCenter(Req req) throws Exception {
		d.m_nShowType = req.Ans.GetInt("bmenu");
		d.m_nMaxCount = req.Ans.GetInt("MaxCount");
		// d.m_nAnsCount is read from ErrorNo here and then replaced by the size of d.m_pInfoId, or
		// 0 when that is null.
		d.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		m_Content = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(m_Content)) {
			m_Content = req.errorMsg;
		}
		if (d.m_pInfoId != null) {
			d.m_nAnsCount = d.m_pInfoId.size();
		} else
			d.m_nAnsCount = 0;
		m_Title = req.Ans.GetString("title");
		// Null fields become empty strings because doDealAfterGetData concatenates them, and Java
		// string concatenation would print "null".
		if (m_Title == null) {
			m_Title = "";
		}
		m_Time = req.Ans.GetString("date");
		if (m_Time == null) {
			m_Time = "";
		}
		m_From = req.Ans.GetString("AccountList");
		if (m_From == null) {
			m_From = "";
		}
		return true;
	}

	private TextView m_TitleTextView;
	private TextView m_TimeFormTextView;
	private boolean bHaveTitleTimeFrom;
	private String m_Title;
	private String m_Time;
	private String m_From;

	private TextView m_InfoTextView;
	private ScrollView m_ScrollView;
	private String m_Content;
	private boolean bHaveReq;

	@Override
	public void onInit() {
		this.removeAllViews();
		// swh is the height taken by the popup title on non-phone devices (50). It is subtracted
		// from the scroll view height so that the body still fits the rect.
		int swh = 0;
		if (!Rc.cfg.IsPhone && m_nLastPageType != 1508) {
			m_PopWindowTitleTextView = newTopTextView("资讯正文");// 定义顶层标题标题
			this.addView(m_PopWindowTitleTextView);
			PopTitleSplitLayout = newPopTitleSplit();
			if (PopTitleSplitLayout != null)
				this.addView(PopTitleSplitLayout);
			swh = 50;
		}
		if (!Rc.cfg.IsPhone) {
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar
					.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar
					.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			this.addView(ProgressLayout);
			// The progress layout starts hidden.
			ProgressLayout.setVisibility(View.GONE);
		}
		m_ScrollView = new ScrollView(getContext());
		m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), m_pBodyRect.Height() - swh));
		LinearLayout m_Layout = new LinearLayout(getContext());
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_Layout.setOrientation(LinearLayout.VERTICAL);
		// When bHaveTitleTimeFrom is false these views stay null, and doDealAfterGetData checks
		// for null before using them.
		if (bHaveTitleTimeFrom) {
			m_TitleTextView = new TextView(getContext());
			m_TitleTextView.setTextSize(record.m_nMainFont + 2);
			if (Rc.cfg.IsPhone) {
				if (d.m_nPageType == 1153) {
					m_TitleTextView.setTextColor(Pub.BgColor);
				} else {
					m_TitleTextView.setTextColor(Pub.fontColor);
				}
			} else {
				m_TitleTextView.setTextColor(Pub.fontColor);
			}
			m_TitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			m_TitleTextView.setPadding(m_nBorderPadding, m_nBorderPadding * 2,
					m_nBorderPadding, m_nBorderPadding);
			m_TitleTextView.getPaint().setFakeBoldText(true);
			m_Layout.addView(m_TitleTextView);
			m_TimeFormTextView = new TextView(getContext());
			m_TimeFormTextView.setTextSize(record.m_nHqFont);
			m_TimeFormTextView.setTextColor(0xFF999999);
			m_TimeFormTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			m_TimeFormTextView.setPadding(m_nBorderPadding, m_nBorderPadding * 2,
					m_nBorderPadding, m_nBorderPadding);
			m_Layout.addView(m_TimeFormTextView);
		}
		m_InfoTextView = new TextView(getContext());
		m_InfoTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		m_InfoTextView.setPadding(m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding, m_nBorderPadding);
		m_InfoTextView.setVerticalScrollBarEnabled(true);
		m_InfoTextView.setSingleLine(false);
		m_InfoTextView.setLineSpacing(6.0F, 1.0F);
		m_InfoTextView.setText(m_Content);
		m_InfoTextView.setTextSize(record.m_nMainFont);
		if (Rc.cfg.IsPhone) {
			if (d.m_nPageType == 1153) {
				m_InfoTextView.setTextColor(Pub.BgColor);
			} else
				m_InfoTextView.setTextColor(Pub.fontColor);
		} else {
			m_InfoTextView.setTextColor(Pub.fontColor);
		}
		m_Layout.addView(m_InfoTextView);
		m_ScrollView.addView(m_Layout);
		this.addView(m_ScrollView);
		// Previous and next buttons appear only on non-phone devices when the parent is 1021. They
		// sit inside m_Layout, so they scroll with the text.
		if (!Rc.cfg.IsPhone && 1021 == m_nLastPageType) {
			LinearLayout layout = newMultyLinearLayout(0, 0);
			Button btn1 = newButton("上一条", GetBodyWidth() / 2, -10);
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PreRecord();
				}
			});
			Button btn2 = newButton("下一条", GetBodyWidth() / 2, 0);
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NextRecord();
				}
			});
			layout.addView(btn1);
			layout.addView(btn2);
			m_Layout.addView(layout);
		}
	}

	@Override
	public void onbtnClicked(com.allaza.android.simple.base.Button hs) {
		switch (hs.m_nAcrion) {
		case 19:
		case 1102:
			PreRecord();
			break;
		case 20:
		case 1103:
			NextRecord();
			break;
		case 1104:
		case 1105:
			BackPage();
			break;
		case 1526:
			// Clears the shown log and the stored log, then rebuilds the views so the empty
			// content is displayed.
			m_Content = "";
			record.ClearTztLog();
			onInit();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			PreRecord();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			NextRecord();
			break;
		default:
			break;
		}
		return true;
	}

	public void PreRecord() {
		// For parent 1021 the start position moves down by one and stops at 1 without wrapping,
		// for example 1 stays 1, while the list index still decreases.
		if (m_nLastPageType == 1021) {
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (d.m_nSelIndex > 0) {
					int nStartPos = d.m_nSortStartPos - 1;
					if (nStartPos <= 0) {
						d.m_nSortStartPos = 1;
					} else {
						d.m_nSortStartPos = nStartPos;
					}
					d.m_nSelIndex--;
					d.m_sInfoString = record.m_arrInfoId
							.get(d.m_nSelIndex);
					createReq(false);
				} else {
					showErrorMessage("第一条", 0);
				}

			} else {
				showErrorMessage("第一条", 0);
			}

			return;
		}

		// At least two ids are needed to move, so a single item reports that it is the first.
		if (record.m_arrInfoId == null || record.m_arrInfoId.size() <= 1) {
			showErrorMessage("第一条", 0);
			return;
		}
		if (d.m_nSelIndex > 0) {
			d.m_nSelIndex--;
			d.m_sInfoString = record.m_arrInfoId
					.get(d.m_nSelIndex);
			getVipNewsStartPos(KeyEvent.KEYCODE_DPAD_UP);
			createReq(false);
		} else {
			showErrorMessage("第一条", 0);
		}
	}

	public void NextRecord() {
		if (m_nLastPageType == 1021) {
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (d.m_nSelIndex < (record.m_arrInfoId.size() - 1)) {
					int nStartPos = d.m_nSortStartPos + 1;
					// For parent 1021 moving past d.m_nMaxCount wraps the start position to 1. For
					// example, with MaxCount 10, position 10 becomes 1.
					if (nStartPos > d.m_nMaxCount) {
						d.m_nSortStartPos = 1;
					} else {
						d.m_nSortStartPos = nStartPos;
					}
					d.m_nSelIndex++;
					d.m_sInfoString = record.m_arrInfoId
							.get(d.m_nSelIndex);
					createReq(false);
				} else
					showErrorMessage("最后一条", 0);
			} else
				showErrorMessage("最后一条", 0);
			return;
		}
		if (record.m_arrInfoId == null || record.m_arrInfoId.size() <= 1) {
			showErrorMessage("最后一条", 0);
			return;
		}
		if (d.m_nSelIndex < (record.m_arrInfoId.size() - 1)) {
			d.m_nSelIndex++;
			d.m_sInfoString = record.m_arrInfoId
					.get(d.m_nSelIndex);
			getVipNewsStartPos(KeyEvent.KEYCODE_DPAD_DOWN);
			createReq(false);
		} else
			showErrorMessage("最后一条", 0);
	}

	public void getVipNewsStartPos(int nOpt) {
		// For these parents the start position is the number in the info id after its first five
		// characters, plus one. For example, an id of five characters followed by 42 gives 43.
		try {
			if (m_nLastPageType == 1511
					|| m_nLastPageType == 1528
					|| m_nLastPageType == 1529
					|| m_nLastPageType == 1537
					|| m_nLastPageType == 1542
					|| m_nLastPageType == 1550
					|| m_nLastPageType == 1551
					|| m_nLastPageType == 1553
					|| m_nLastPageType == 1552
					|| m_nLastPageType == 1555
					|| m_nLastPageType == 1554
					|| m_nLastPageType == 1556
					|| m_nLastPageType == 1557
					|| m_nLastPageType == 1558
					|| m_nLastPageType == 1559
					|| m_nLastPageType == 1560
					|| m_nLastPageType == 1562
					|| m_nLastPageType == 1563
					|| m_nLastPageType == 1561) {
				// start position is taken from the info id after its 5-char prefix
				d.m_nSortStartPos = Pub.parseInt(d.m_sInfoString
						.substring(5, d.m_sInfoString.length())) + 1;
				return;
			}
			if (m_nLastPageType == 1021) {
				// For parent 1021 the position moves by nOpt and wraps both ways. With MaxCount
				// 10, up from 1 gives 0 and becomes 10, and down from 10 gives 11 and becomes 1. A
				// start position of 0 with nOpt 0 also becomes MaxCount.
				int nStartPos = 0;
				if (nOpt == KeyEvent.KEYCODE_DPAD_UP) {
					nStartPos = d.m_nSortStartPos - 1;
				} else if (nOpt == KeyEvent.KEYCODE_DPAD_DOWN) {
					nStartPos = d.m_nSortStartPos + 1;
				} else {
					nStartPos = d.m_nSortStartPos;
				}
				if (nStartPos <= 0) {
					d.m_nSortStartPos = d.m_nMaxCount;
				} else if (nStartPos > d.m_nMaxCount) {
					d.m_nSortStartPos = 1;
				} else {
					d.m_nSortStartPos = nStartPos;
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	@Override
	public void setTitle() {
		// Only phones set a title here; on other devices the top text view made in onInit is the
		// caption.
		if (Rc.cfg.IsPhone) {
			switch (m_nLastPageType) {
			case 1018:
				if (Rc.cfg.QuanShangID != 2200 && Rc.cfg.QuanShangID != 2201) {
					d.m_sTitle = "免责条款";
				} else {
					d.m_sTitle = "温馨提示";
				}
				break;
			case 1211:
				if (Pub.IsStringEmpty(d.m_sTitle)) {
					d.m_sTitle = Pub.GetParam(
							"PARAM_TITLE", true);
				}
				if (!Pub.IsStringEmpty(d.m_sTitle)) {
					// Keeps the text after the first dot, for example "3.News" becomes "News". If
					// the title is still empty, control falls through to the next case, which
					// tries PARAM_TITLE again.
					if (d.m_sTitle.indexOf(".") >= 0) {
						d.m_sTitle = d.m_sTitle.substring(
								d.m_sTitle.indexOf(".") + 1,
								d.m_sTitle.length());
					}
					break;
				}
				// falls through
			case 1151:
			case 1154:
			case 1155:
				if (Pub.IsStringEmpty(d.m_sTitle)) {
					d.m_sTitle = Pub.GetParam(
							"PARAM_TITLE", true);
				}
				break;
			case 1525:
				d.m_sTitle = "日志";
				break;
			case 1622:
				d.m_sTitle = "使用说明";
				break;
			default:
				d.m_sTitle = "资讯正文";
				break;
			}
			Pub.GetParam("PARAM_TITLE", true);
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		// Drops everything up to and including the first ■ before the title is shown.
		int n = d.m_sTitle.indexOf("■");
		if (n >= 0) {
			d.m_sTitle = d.m_sTitle.substring(n + 1,
					d.m_sTitle.length());
		}
		setTitle(d.m_sTitle, "", "");
	}
}
