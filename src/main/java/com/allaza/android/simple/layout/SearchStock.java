/*
 * Builds a stock lookup screen: a code entry field above a draggable list. Each text change goes
 * through onTextChange to createReq, which shows local user-stock matches at once or, after a 500
 * ms timer delay, sends a server search (action 32). Results land in mQueryListItem, and
 * doDealAfterGetData pushes them into the list adapter; an empty field shows recent stocks or a
 * configured default list instead. Picking a row fills m_QueryCode, m_QueryName and m_StockType
 * and opens a quote page. Tapping a row's third-column icon toggles that stock in the local
 * self-stock list and may send action 55, which setData builds from those same shared fields.
 */
package com.allaza.android.simple.layout;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.DragListAdapter;
import com.allaza.android.simple.tool.DragListView;
import com.allaza.android.simple.tool.TztLog;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class SearchStock extends LayoutBase {
	DragListView mQueryListView = null;
	private tztEditText m_pEditText;

	/**
	 * One Timer serves every delayed search; each createReq call that finds no local match
	 * schedules another task on it.
	 */
	private Timer mReqStockTimer = new Timer();
	/**
	 * Text last used for a search. onTextChange compares against it so an unchanged entry of three
	 * or more characters sends nothing, and SetSearch sends it as StockCode.
	 */
	String m_EditCode;
	/**
	 * Rows currently shown. Search, local match or recent stocks replace it wholesale, and setting
	 * it to null forces doDealAfterGetData to rebuild it.
	 */
	private LinkedList<ListViewItem> mQueryListItem;
	/**
	 * Code, name and type of the chosen row, read by Change2TrendPage and by setData for action
	 * 55.
	 */
	String m_QueryCode;
	String m_QueryName;
	private String m_StockType;
	/**
	 * 1 when the stock was already in the local self-stock list before the toggle, 0 otherwise;
	 * passed on to setAddDellUserStock.
	 */
	private int m_nAddDelUserStock;

	public SearchStock(Activity context, View viewgroup, int nScreen, CRect r) {
		super(context, viewgroup, r, nScreen, true);
		d.m_nPageType = nScreen;

		// The toolbar area is always removed from the body rect; the title bar is removed only
		// when the configured ID is 1300.
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		if (Rc.cfg.QuanShangID == 1300) {
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}
		onInit();
		setTitle();
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if (m_bHaveSending)
			sendData(false, true, 100);
		// On phone configs a failed request clears the rows and reruns dealAfterGetData; otherwise
		// only negative error numbers raise a dialog and popup.
		if (Rc.cfg.IsPhone) {
			mQueryListItem = null;
			try {
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (req.errorNo < 0) {
				startDialog(d.m_nPageType, "", msg, 3);
				if (!record.isPopWndShow())
					record.toPopupWindow(d.m_nPageType, null, null,
							record.getViewGroup(m_pView));
			}
		}
	}

	@Override
	public void createReq(final boolean IsBg) {
		m_bHaveSending = true;

		// Empty text skips the network and redisplays through a Req that carries no layout.
		if (Pub.IsStringEmpty(m_EditCode)) {
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {

			}
			return;
		} else if (!Pub.IsStringEmpty(m_EditCode)
				&& record.m_pUserStockLocal != null) {
			// Local user-stock matches, at most 100, are tried first; a non-empty result is shown
			// at once and no server request is made.
			mQueryListItem = record.m_pUserStockLocal.QueryUserStockLocal(
					m_EditCode, 100);
		} else if (mQueryListItem != null) {
			mQueryListItem.clear();
		}

		if (mQueryListItem != null && mQueryListItem.size() > 0) {
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {

			}
		} else {
			mReqStockTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Skip the request while keys are still being released in quick succession
					if ((m_pEditText.mKeyReleaseTwoTime
							- m_pEditText.mKeyReleaseOneTime < 500)
							&& ((System.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime) < 500))
						return;

					// Worked case: key releases at 1000 and 1300 ms with the task firing at 1500
					// give gaps of 300 and 200 ms, both under 500, so this run sends nothing.
					Req req = new Req(32, 0, SearchStock.this);
					if (req != null) {
						req.IsBg = IsBg;
						req.sendData();
					}
				}
			}, 500);
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		if (Rc.isTradeLogined)
			record.ClosePopupWindow();
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] tab1 = null;
		// Action 32 fills in the search fields. Action 55 sends the trimmed code and the type
		// joined by "|", plus the add/delete flag. Any other action returns null.
		switch (req.action) {
		case 32:
			tab1 = SetSearch(req);
			break;
		case 55:
			tab1 = record.setAddDellUserStock(req, m_QueryCode.trim() + "|"
					+ m_StockType, m_nAddDelUserStock, 0);
			break;
		}
		return tab1;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		// Case 32 has no break, so after parsing and publishing the rows to
		// record.m_pPhoneSearchStock it falls into the default display, init and repaint steps.
		case 32: {
			getSearch2013(req);
			record.m_pPhoneSearchStock = mQueryListItem;
		}
		default:
			dealAfterGetData(req);// 处理数据的地方
			try {
				initData();
			} catch (Exception ex) {
				TztLog.i("", "initData Error");
				TztLog.e("error", TztLog.getStackTraceString(ex));
			}
			repaint();// 重绘
			break;
		// Action 55 only clears the sending flag and hands the answer to record; it does not
		// repaint.
		case 55:
			m_bHaveSending = false;
			record.getAddDellUserStock(req, this);
			break;
		}
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		if (mQueryListItem == null) {
			mQueryListItem = new LinkedList<ListViewItem>();
			mQueryListItem.clear();
		}

		// With no rows and some typed text, a single placeholder row holds the not-found message;
		// OnDealUserStockItem checks for that exact text so the placeholder never opens a quote
		// page.
		if (mQueryListItem.size() <= 0) {
			if (m_EditCode != null && m_EditCode.length() > 0) {
				mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				ListViewItem listViewItem = new ListViewItem();
				listViewItem.text1 = "股票代码不存在";
				listViewItem.text2 = "";
				listViewItem.text3 = "";
				listViewItem.imagersid = 0;

				mQueryListItem.add(listViewItem);
			} else if (m_EditCode == null || m_EditCode.length() <= 0) {
				// With an empty field the recent-stock vector is read lazily. If it is still
				// empty, it is seeded from the "defaultselfstock" config value, whose commas
				// become "|" before it is parsed into three-field records.
				if (Rc.m_vRecentStock == null)
					record.ReadRecentStock();

				if (Pub.IsVectorEmpty(Rc.m_vRecentStock)
						&& Pub.IsVectorEmpty(Rc.m_vRecentStock)) {
					String code = Rc.getMapValue().get(
							"defaultselfstock", 0);
					if (!Pub.IsStringEmpty(code)) {
						code = Pub.btnStr2MenuStr(code).replace(",", "|");
						int nIcoCount = Req.CharCount(code, 13);
						String defaultstock[][] = Req.parseDealInfo(code,
								nIcoCount);
						for (int i = 0; i < defaultstock.length; i++) {
							if (defaultstock[i] == null)
								continue;

							Rc.m_vRecentStock
									.add(new StockStruct(defaultstock[i][0],
											defaultstock[i][1],
											defaultstock[i][2]));
						}
					}
				}

				if (!Pub.IsVectorEmpty(Rc.m_vRecentStock)) {
					mQueryListItem = new LinkedList<ListViewItem>();
					mQueryListItem.clear();

					for (int i = 0; i < Rc.m_vRecentStock.size(); i++) {
						StockStruct stockStruct = Rc.m_vRecentStock
								.get(i);
						if (stockStruct == null)
							continue;

						ListViewItem listViewItem = new ListViewItem();
						listViewItem.text1 = Pub
								.IsStringEmpty(stockStruct.m_StockCode) ? ""
								: stockStruct.m_StockCode;
						listViewItem.text2 = Pub
								.IsStringEmpty(stockStruct.m_StockName) ? ""
								: stockStruct.m_StockName;
						listViewItem.text3 = stockStruct.m_StockType + "";
						// The icon reflects whether the stock is currently in the local self-stock
						// list.
						listViewItem.imagersid = AddOrDelImg(stockStruct);
						mQueryListItem.add(listViewItem);
					}
				}
			}
		}
		// An existing DragListAdapter is reused and given the new list; only when none is attached
		// is one created.
		if (mQueryListItem != null) {
			Adapter tempAdapter = mQueryListView.getAdapter();
			DragListAdapter adapter = null;
			if (tempAdapter != null && tempAdapter instanceof DragListAdapter)
				adapter = (DragListAdapter) tempAdapter;
			if (adapter == null) {
				DragListAdapter adapter1 = new DragListAdapter(getContext(),
						mQueryListView, mQueryListItem, d.m_nPageType);
				mQueryListView.setAdapter(adapter1);
			} else {
				adapter.setList(mQueryListItem);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void OnDealUserStockItem(View view, ListViewItem listViewItem,
			int nSel) {
		// A null item means selection by index through getStockCode, where -1 picks the first row.
		// The quote page opens only for codes longer than two characters that are not the
		// placeholder text.
		if (view == null)
			return;
		m_QueryCode = "";

		if (listViewItem == null) {
			if (mQueryListItem != null && nSel >= 0
					&& nSel < mQueryListItem.size())
				m_QueryCode = mQueryListItem.get(nSel).text1;
			getStockCode(nSel);
		} else {
			m_QueryCode = listViewItem.text1;
			m_QueryName = listViewItem.text2;
			m_StockType = listViewItem.text3;
		}

		record.CloseSysKeyBoard();

		if ((m_QueryCode.length() > 2) && !m_QueryCode.equals("股票代码不存在"))
			Change2TrendPage();
	}

	public void OnAddOrDelUserStock(View view, ListViewItem listViewItem,
			int nSel) {
		if (view == null)
			return;

		if (view.getTag() == null)
			return;

		if (listViewItem != null) {
			m_QueryCode = listViewItem.text1;
			m_QueryName = listViewItem.text2;
			// The row's type is parsed with Pub.parseInt and re-encoded as hexadecimal text; for
			// example, a parsed value of 17 becomes "11".
			m_StockType = Integer.toHexString(Pub
					.parseInt(listViewItem.text3));
		} else
			getStockCode(nSel);

		// The local self-stock list is loaded before membership is checked.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();

		// Only the third-column view toggles the stock; taps on other views do nothing here.
		if (view.getId() == Pub.getViewID(Rc.m_pActivity,
				"tzt_querystock_list_col3")) {
			StockStruct st = new StockStruct(m_QueryName, m_QueryCode,
					m_StockType);
			// Membership is read before EditLocalSelfStock runs, so bExist describes the state the
			// edit starts from, and the icon is recomputed afterwards.
			boolean bExist = record.ExistLocalSelfStock(st);
			record.EditLocalSelfStock(bExist, st);

			((ImageView) view).setImageResource(AddOrDelImg(st));
			// The server is updated only when record allows it, as a background action 55 request.
			if (record.CanUpdateUserStock()) {
				m_nAddDelUserStock = bExist ? 1 : 0;
				Req req = new Req(55, 0, m_pLayoutBase);
				if (req != null) {
					req.IsBg = true;
					req.sendData();
				}
			}
		}
	}

	public void getStockCode(int nSel) {
		// With -1, the first row opens its quote page when rows exist and the field holds more
		// than two characters. Otherwise onTextChange runs with isReq2Len true, which blanks
		// m_EditCode so even unchanged text is searched again.
		if (nSel == -1) {
			if (mQueryListItem != null && mQueryListItem.size() > 0
					&& m_pEditText.getText().toString().length() > 2) {
				int i = 0;
				if (mQueryListItem != null && i >= 0
						&& i < mQueryListItem.size()) {
					m_QueryCode = mQueryListItem.get(i).text1;
					m_QueryName = mQueryListItem.get(i).text2;
					m_StockType = mQueryListItem.get(i).text3;
					Change2TrendPage();
				}
			} else
				onTextChange(m_pEditText, true);
		} else {
			if (mQueryListItem != null && nSel >= 0
					&& nSel < mQueryListItem.size()) {
				m_QueryCode = mQueryListItem.get(nSel).text1;
				m_QueryName = mQueryListItem.get(nSel).text2;
				m_StockType = mQueryListItem.get(nSel).text3;
			}
		}
	}

	/**
	 * Returns 0, meaning no icon, for a null stock or a code of two characters or fewer. Otherwise
	 * it returns the delete icon when the stock is in the local list and the add icon when it is
	 * not.
	 */
	public int AddOrDelImg(StockStruct stockode) {
		int nImgID = 0;
		if (stockode != null) {
			boolean bExist = record.ExistLocalSelfStock(stockode);
			if (stockode.m_StockCode.length() > 2)
				nImgID = bExist ? Pub.getDrawabelID(getContext(),
						"tzt_padquerydelstock") : Pub.getDrawabelID(
						getContext(), "tzt_padqueryaddstock");
		}
		return nImgID;
	}

	private byte[] SetSearch(Req req) throws Exception {
		// The search fields are written into req; every path returns null, including after a
		// logged exception.
		try {
			req.addFunction();

			req.SetString("StockCode", m_EditCode);
			req.SetString("Account", "1");
			req.SetString("NewMarketNo", "0");

			return null;
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	protected String getSearch2013(Req req) throws Exception {
		String stocktypeStr = "";
		// Types come from DeviceType, or from NewMarketNo when that is empty, split on "|". Their
		// count sets how many records are read from BinData; for example, "1|2" reads two records.
		String tmpString = req.Ans.GetString("DeviceType");

		if (Pub.IsStringEmpty(tmpString))
			tmpString = req.Ans.GetString("NewMarketNo");

		String[] stocktype = null;
		if (!Pub.IsStringEmpty(tmpString))
			stocktype = Pub.split(tmpString, "|");

		int nStart = 0;
		int nEnd = 0;
		byte[] tempTotalData = req.Ans.GetBytes("BinData");

		int len = null == tempTotalData ? -1 : tempTotalData.length;
		if (len <= 0)
			return stocktypeStr;
		else {
			// Without a type list exactly one record is read, and its type is the answer's
			// stocktype integer.
			int nCount = stocktype == null ? 1 : stocktype.length;
			mQueryListItem = new LinkedList<ListViewItem>();
			mQueryListItem.clear();

			for (int i = 0; i < nCount; i++) {
				ListViewItem listViewItem = new ListViewItem();
				// Each record is two byteSplit-delimited fields, the code and then the trimmed
				// name; nEnd++ steps past each separator so the next field starts after it.
				nStart = nEnd;
				nEnd = Req.byteSplit(tempTotalData, nEnd);
				String stokinfo = new String(tempTotalData, nStart, nEnd
						- nStart);
				nEnd++;

				String strData[] = new String[3];
				strData[0] = stokinfo;
				listViewItem.text1 = stokinfo;

				nStart = nEnd;
				nEnd = Req.byteSplit(tempTotalData, nEnd);
				stokinfo = new String(tempTotalData, nStart, nEnd - nStart);
				stokinfo = stokinfo.trim();
				stocktypeStr = stokinfo;
				nEnd++;
				strData[1] = stokinfo;
				listViewItem.text2 = stokinfo;

				strData[2] = stocktype == null ? (req.Ans.GetInt("stocktype")
						+ "") : stocktype[i];
				listViewItem.text3 = strData[2];
				if (!Pub.IsStringEmpty(strData[2])) {
					// StockStruct takes the name first and the code second here, matching its
					// other uses in this class.
					StockStruct stock = new StockStruct(strData[1], strData[0],
							strData[2]);
					listViewItem.imagersid = AddOrDelImg(stock);
				}

				mQueryListItem.add(listViewItem);
			}
		}
		// The name of the last record parsed is returned, or "" when BinData is missing or empty.
		return stocktypeStr;
	}

	@Override
	public void onInit() {
		removeAllViews();

		// 控件列
		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = null;

		// Without a title bar, an inflated layout supplies the edit field and a back label.
		// Otherwise a label and edit field are built in code on a row background.
		if (d.m_bHaveNotTtitleBar) {
			LinearLayout searchstocklayout = (LinearLayout) LayoutInflater
					.from(getContext()).inflate(
							Pub.getLayoutID(getContext(),
									"tzt_gjsc_searchstock"), null);

			m_pEditText = (tztEditText) searchstocklayout
					.findViewById(Pub
							.getViewID(getContext(), "tz_searchstock_edit"));
			// Entry is limited to 8 characters.
			m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					8) });
			m_pEditText.setTextColor(Pub.fontColor);

			TextView lableTextView = (TextView) searchstocklayout
					.findViewById(Pub.getViewID(getContext(),
							"tz_searchstock_backup"));
			lableTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BackPage();
				}
			});

			layout.addView(searchstocklayout);
		} else {
			layout.setBackgroundResource(Pub
					.getDrawabelID(Rc.m_pActivity,
							"tzt_tablegroupcelloneline"));

			int nFont = record.m_nMainFont;
			int nColerBlack = Color.WHITE;
			layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					record.Dip2Pix(45));
			layoutParams.weight = 1f;

			TextView lableTextView = newTextView("股票代码", nColerBlack, nFont,
					record.Dip2Pix(80), record.Dip2Pix(3));
			m_pEditText = newEditText("代码或拼音", -2, -2);
			m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					8) });
			m_pEditText.setLayoutParams(layoutParams);
			m_pEditText.setTextColor(0xff1a1a1a);
			layout.addView(lableTextView);
			layout.addView(m_pEditText);
		}

		addView(layout);
		m_pEditText.setLayoutBase(this, m_pEditText);

		// The custom keyboard is attached to the field when the view group has one.
		if (!record.IsKeyBoardEmpty(m_pView))
			record.getViewGroup(m_pView).m_vKeyBoardView.showKeyboard(
					m_pEditText, this);

		SetTextChanged(m_pEditText);

		// The field is registered in the shared Rc.mHideVKVector, which is created on first use.
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector<>();
		Rc.mHideVKVector.add(m_pEditText);

		mQueryListView = new DragListView(getContext(), this, true);
		// List height is the body height minus the row background drawable's intrinsic height and
		// three border paddings.
		layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()
				- getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcelloneline"))
						.getIntrinsicHeight() - (m_nBorderPadding * 3));
		layoutParams.weight = 1.0f;
		mQueryListView.setDivider(getContext().getResources().getDrawable(
				Pub.getDrawabelID(getContext(), "tzt_blank")));
		mQueryListView.setDividerHeight(0);
		mQueryListView.setCacheColorHint(Color.TRANSPARENT);
		mQueryListView.setLayoutParams(layoutParams);
		mQueryListView.setHandler(handler);
		mQueryListView.setVerticalFadingEdgeEnabled(false);
		addView(mQueryListView);
	}

	@Override
	public void SetTextChanged(tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable v) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = m_pEditText.getText().toString();
				// Text starting with "." is treated as a command and never searched. Matching is
				// case-insensitive, since both sides are lowercased.
				if (!Pub.IsStringEmpty(str)) {
					if (str.startsWith(".")) {
						if (str.toLowerCase().equals("..Ajax".toLowerCase()))
							ChangePage(1625, true);
						else if (str.toLowerCase().equals(".zztzt"))
							ChangePage(1626, true);
						else if (str.toLowerCase().equals(".logcat"))
							Rc.setPackageWithProguard(false);
						else if (str.toLowerCase().equals(".sys")) {
							// Shows the CFrom and TFrom values in a message.
							String msg = "CFrom="
									+ record.m_sCFrom
									+ ";TFrom="
									+ Rc.cfg.m_sTfrom;
							showErrorMessage(msg, 0);
						} else if (str.toLowerCase().equals(".skin0")) {
							AjaxEngine.setSkinType("0");
							record.SaveConfig();
							// Deliberately throws an ArithmeticException
							int i = 1 / 0;
						} else if (str.toLowerCase().equals(".skin1")) {
							AjaxEngine.setSkinType("1");
							record.SaveConfig();
							// Deliberately throws an ArithmeticException
							int i = 1 / 0;
						}
					} else {
						onTextChange(m_pEditText, false);
					}
				} else {
					// An emptied field clears the rows and m_EditCode and redraws directly, so the
					// recent-stock list appears without any request.
					mQueryListItem = null;
					m_EditCode = "";
					doDealAfterGetData(0);
				}
			}
		});
	}

	/**
	 * Text of one or two characters is always searched; three or more only when it differs from
	 * m_EditCode. For example, typing "600" after "60" sends a request, but a repeated "600" event
	 * does not.
	 */
	private void onTextChange(tztEditText edittext, boolean isReq2Len) {
		String code = edittext.getText().toString();
		if (code.length() <= 0 || isReq2Len)
			m_EditCode = "";
		if ((code.length() > 0) && (code.length() < 3)) {
			m_EditCode = code;

			if (code.length() >= 6)
				record.CloseSysKeyBoard();

			createReq(false);
		} else if (code.length() >= 3) {
			if (!code.equals(m_EditCode)) {
				m_EditCode = code;
				if (code.length() >= 6)
					record.CloseSysKeyBoard();

				createReq(false);
			}

		}
	}

	public void Change2TrendPage() {
		// Codes under three characters are ignored. The selection is copied into the FormBase
		// statics and a system parameter, and it is recorded as a recent stock and as a one-entry
		// stock list.
		if (m_QueryCode.length() >= 3) {
			FormBase.m_StockCode = m_QueryCode;
			FormBase.m_StockName = m_QueryName;
			FormBase.m_byteStockType = Pub.parseInt(m_StockType);

			// 写入系统参数
			Pub.SetParam("PARAM_STOCKCODE", m_QueryCode);

			record.addRecentStock(new StockStruct(FormBase.m_StockName,
					FormBase.m_StockCode, FormBase.m_byteStockType));
			record.setStockList(new String[][] { {
					FormBase.m_StockCode,
					FormBase.m_StockName,
					FormBase.m_byteStockType + "" } });
			// A stored page-type parameter of 1946 takes precedence; otherwise the fund-type check
			// chooses between the two quote pages.
			if (Pub.GetParam("PARAM_PAGETYPE_WST", true).equals("1946"))
				ChangePage(1946, true);
			else if (record.IsOutFundStockType(FormBase.m_byteStockType))
				ChangePage(1601, false);
			else
				ChangePage(1600, false);
		}
	}

	@Override
	public void setTitle() {
		// The title is kept in d.m_sTitle so setSelfTitle can reapply it.
		d.m_sTitle = "个股查询";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}
}
