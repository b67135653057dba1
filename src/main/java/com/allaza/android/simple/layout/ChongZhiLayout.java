/*
 * Builds a card form from a multi-row description text, checks what the user typed and sends it as
 * a request. The constructor reads the description text. createReq keeps the row picked by
 * Rc.m_nInfoPageNo as the Spinfo descriptor strings, then onInit and onInitChongZhiCard build one
 * labelled input row or spinner row per descriptor. OnConfirm checks the inputs, copies them into
 * the m_sText fields and sends a request. setData reads those fields, and m_nSelectIndex1 is set
 * by the spinner listener. getData stores the reply's "Grid" text, which doDealAfterGetData shows
 * in a dialog.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.Vector;

public class ChongZhiLayout extends LayoutBase {
	private tztEditText m_CardCode;
	private tztEditText m_CarPassword;
	private tztSpinner m_MoneySpinner;
	private tztEditText m_MobileCode;
	private tztEditText m_ConfirmMobileCode;
	/**
	 * Holds the row layouts made by onInitChongZhiCard, one per descriptor; each call replaces it
	 * with a new vector.
	 */
	private Vector<LinearLayout> vector;
	private boolean m_bPrepared;
	/**
	 * m_sText0 to m_sText3 hold card number, card password, mobile and confirm-mobile text, copied
	 * raw by OnConfirm and sent trimmed by setData; m_sReturnBack holds the reply's "Grid" text.
	 */
	private String m_sText0, m_sText1, m_sText2, m_sText3, m_sReturnBack;
	/**
	 * Non-null entries of the chosen row: entry 0 becomes d.m_sInfoString, sent as "HsString", and
	 * each entry from index 3 on describes one field as name="value" attributes.
	 */
	private String[] Spinfo;
	private String strReqData;

	/**
	 * The page type is also kept in d.m_nPageType because onInit and setData branch on it.
	 */
	public ChongZhiLayout(Activity activity, View parentView, int nPageType, CRect pBodyRect) {
		super(activity, parentView, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;
		strReqData = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT", false);
		setTitle();
		setToolBar();
	}

	@Override
	public void createReq(boolean IsBg) {
		if (!m_bPrepared) {
			m_bSelected = false;
			m_bSelected2 = false;
			m_sText0 = m_sText1 = m_sText2 = m_sText3 = "";

			// Preset so that onInitChongZhiCard can prefill the mobile input with Rc.MOBILECODE.
			m_sText2 = Rc.MOBILECODE;
			// Each counted row must be followed by "\r\n", or indexOf returns -1 and substring
			// throws; if no row index equals Rc.m_nInfoPageNo, tmpSpinfo stays null and Spinfo is
			// left unchanged.
			int row = Req.CharCount(strReqData, 13);
			int beginpos = 0;
			String[] tmpSpinfo = null;
			for (int i = 0; i < row; i++) {
				int endpos = strReqData.indexOf("\r\n", beginpos);
				String rowstr = strReqData.substring(beginpos, endpos);
				if (i == Rc.m_nInfoPageNo) {
					tmpSpinfo = Req.Row2Str(rowstr, 10);
				}
				beginpos = endpos + 2;
			}
			// Copies the first nCount entries, so it relies on the nulls trailing:
			// {"H","a","b","c","f1",null} gives five entries. At least one must be non-null,
			// because Spinfo[0] is read.
			if (tmpSpinfo != null) {
				int nCount = 0;
				for (int i = 0; i < tmpSpinfo.length; i++) {
					if (tmpSpinfo[i] != null)
						nCount++;
				}
				Spinfo = new String[nCount];
				for (int i = 0; i < nCount; i++)
					Spinfo[i] = tmpSpinfo[i];
				d.m_sInfoString = Spinfo[0];
			}
			// Views are rebuilt from the new Spinfo before createReqWithoutLink runs.
			onInit();
			createReqWithoutLink();
		}
	}

	@Override
	public void doDealAfterGetData(int nAction) {
		// Shows the "Grid" text stored by getData, using dialog action 941 and three buttons.
		startDialog(941, "温馨提示", m_sReturnBack, 3);
	}

	@Override
	public void onbtnClicked(Button clickedButton) {
		// Action 1104 submits the form, 1105 goes back, and all other actions go to LayoutBase.
		switch (clickedButton.m_nAcrion) {
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(clickedButton);
			break;
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		int action = req.action;
		try {
			req.addFunction();
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1");
			req.SetString("Volume", "9");
			req.SetString("StockCode", "");
			req.SetString("DeviceType", "0");
			// Page 1212 sends "product", which is the spinner index, plus "cardNumber" and
			// "cardPwd"; other pages send "card_no" and "pin" with no product. Errors are logged
			// and swallowed, which can leave req partly filled.
			if (d.m_nPageType == 1212) {
				req.SetString("HsString", d.m_sInfoString);
				req.SetString("product", m_nSelectIndex1 + "");
				req.SetString("cardNumber", m_sText0.trim());
				req.SetString("cardPwd", m_sText1.trim());
				req.SetString("mobile_tel", m_sText2.trim());
				req.SetString("mobile_tel1", m_sText3.trim());
			} else {
				req.SetString("HsString", d.m_sInfoString);
				req.SetString("card_no", m_sText0.trim());
				req.SetString("pin", m_sText1.trim());
				req.SetString("mobile_tel", m_sText2.trim());
				req.SetString("mobile_tel1", m_sText3.trim());
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Stored before dealAfterGetData so the reply dialog has its text; an initData failure is
		// logged so that repaint still runs.
		m_sReturnBack = req.Ans.GetString("Grid");
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	public void OnConfirm() {
		// Checks run in a fixed order: card, password, mobile, confirm mobile, then equality. The
		// first failure marks its input focusable, shows a dialog and returns without sending, and
		// a null input counts as empty.
		if (m_CardCode == null || Pub.IsStringEmpty(m_CardCode.getText().toString())) {
			if (m_CardCode != null)
				m_CardCode.setFocusable(true);
			startDialog(941, "温馨提示", "卡号不能为空。", 3);
			return;
		}
		if (m_CarPassword == null || Pub.IsStringEmpty(m_CarPassword.getText().toString())) {
			if (m_CarPassword != null)
				m_CarPassword.setFocusable(true);
			startDialog(941, "温馨提示", "密码不能为空。", 3);
			return;
		}
		if (m_MobileCode == null || Pub.IsStringEmpty(m_MobileCode.getText().toString())) {
			if (m_MobileCode != null)
				m_MobileCode.setFocusable(true);
			startDialog(941, "温馨提示", "手机号码不能为空或输入有误。", 3);
			return;
		} else if (m_MobileCode.getText().toString().length() != 11) {
			m_MobileCode.setFocusable(true);
			startDialog(941, "温馨提示", "手机号码不能为空或输入有误。", 3);
			return;
		}
		if (m_ConfirmMobileCode == null || Pub.IsStringEmpty(m_ConfirmMobileCode.getText().toString())) {
			if (m_ConfirmMobileCode != null)
				m_ConfirmMobileCode.setFocusable(true);
			startDialog(941, "温馨提示", "确认手机号码不能为空或输入有误。", 3);
			return;
		} else if (m_ConfirmMobileCode.getText().toString().length() != 11) {
			m_ConfirmMobileCode.setFocusable(true);
			startDialog(941, "温馨提示", "确认手机号码不能为空或输入有误。", 3);
			return;
		}
		if (!m_MobileCode.getText().toString().equals(m_ConfirmMobileCode.getText().toString())) {
			m_ConfirmMobileCode.setFocusable(true);
			startDialog(941, "温馨提示", "两次输入的手机号码不一致，请重新输入。", 3);
			return;
		}
		// Raw text is kept here, and setData does the trimming.
		m_sText0 = m_CardCode.getText().toString();
		m_sText1 = m_CarPassword.getText().toString();
		m_sText2 = m_MobileCode.getText().toString();
		m_sText3 = m_ConfirmMobileCode.getText().toString();
		// Request 80 uses this layout as its handler, so setData reads the fields above; it is
		// sent in the foreground with no retry.
		Req req = new Req(80, 0, this);
		req.IsRetry = false;
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}

	@Override
	public void onInit() {
		// Views are cleared first so that repeated calls don't stack rows; only page types 1212
		// and 1213 get a form.
		removeAllViews();
		switch (d.m_nPageType) {
		case 1212:
		case 1213:
			onInitChongZhiCard();
			break;
		default:
			break;
		}
	}

	public void onInitChongZhiCard() {
		// posTotal counts descriptors, and posText and posPassword count the text and password
		// fields built so far.
		int posTotal = 0, posText = 0, posPassword = 0;
		vector = new Vector<LinearLayout>();
		// Starts at descriptor index 3 and stops at the array end or at the first null.
		for (int j = 3; Spinfo != null && j < Spinfo.length && Spinfo[j] != null; j++) {
			String type = GetValue(Spinfo[j], "type");
			String title = GetValue(Spinfo[j], "title");
			String name = GetValue(Spinfo[j], "name");
			Pub.IsStringEmpty(name);
			// Row 0 gets the header background and type 0; the other rows get the center
			// background and type 1.
			LinearLayout pLayout = newLinearLayout(getResId(posTotal),
					getType(posTotal));
			vector.addElement(pLayout);
			if (type.compareTo("string") == 0) {
				TextView pTextView = newTextView(title, -1, record.m_nMainFont, -1, 0);
				pTextView.setSingleLine(false);
				pLayout.addView(pTextView);
				addView(pLayout);
			} else if (type.compareTo("text") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1, record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);
				// The sum of earlier text and password fields picks the input: 0 card, 1 password,
				// 2 mobile, 3 confirm. So text, password, text, text yields card, password,
				// mobile, confirm, and any further text field gets only a label.
				if (posText + posPassword == 0) {
					m_CardCode = newEditText(title, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
					m_CardCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_CardCode);
				} else if (posText + posPassword == 1) {
					m_CarPassword = newEditText(title, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
					m_CarPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_CarPassword);
				} else if (posText + posPassword == 2) {
					m_MobileCode = newEditText(title, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
					m_MobileCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					m_MobileCode.setText(m_sText2);
					pLayout.addView(m_MobileCode);
				} else if (posText + posPassword == 3) {
					m_ConfirmMobileCode = newEditText(title, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
					m_ConfirmMobileCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_ConfirmMobileCode);
				}
				addView(pLayout);
				posText++;
			} else if (type.compareTo("password") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1, record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);

				// Each password field replaces m_CarPassword with a masked numeric input.
				m_CarPassword = newEditText(title, -1, LinearLayout.LayoutParams.WRAP_CONTENT);
				m_CarPassword.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				pLayout.addView(m_CarPassword);
				addView(pLayout);
				posPassword++;
			} else if (type.compareTo("select") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1, record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);
				// Only the last select field is kept in m_MoneySpinner.
				m_MoneySpinner = newSpinner(title);
				SetMoneySpinner(posTotal);
				m_MoneySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						// setData sends this index as "product".
						m_nSelectIndex1 = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				pLayout.addView(m_MoneySpinner);
				addView(pLayout);
			}
			posTotal++;
		}
		setToolBar();
	}

	private void SetMoneySpinner(int nPos) {
		m_nSelectIndex1 = 0;
		// 获取数据
		ArrayList<String> lsDepartment = new ArrayList<String>();
		// nPos counts from descriptor 3, hence the +3. A trailing comma is ensured before
		// splitting, so "10,20,50" becomes "10,20,50,".
		String option = GetValue(Spinfo[nPos + 3], "option");
		if (!option.endsWith(","))
			option += ",";
		String[] rtn = Pub.StringToArray(option, ',');

		for (int i = 0; i < rtn.length; i++) {
			lsDepartment.add(rtn[i]);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Rc.m_pActivity,
				android.R.layout.simple_spinner_item, lsDepartment);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 设置适配器
		m_MoneySpinner.setAdapter(adapter);
		m_MoneySpinner.setSelection(0);
	}

	private int getResId(int nPos) {
		if (nPos == 0) {
			return Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader");
		} else {
			return Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter");
		}
	}

	private int getType(int nPos) {
		int nType = 1;
		if (nPos == 0) {
			nType = 0;
		} else if (nPos == (Spinfo.length - 3 - 1)) {
		}
		return nType;
	}

	/**
	 * Finds the first occurrence of Name=" and returns the text up to the next quote; for
	 * type="text" title="Card No", "title" gives "Card No". A missing attribute or closing quote
	 * gives "", and a longer attribute name ending in Name also matches.
	 */
	private String GetValue(String Data, String Name) {
		int Beginpos = Data.indexOf(Name + "=\"");
		if (Beginpos >= 0) {
			Beginpos += Name.length() + 2;
			int Endpos = Data.indexOf("\"", Beginpos);
			if (Endpos >= 0)
				return Data.substring(Beginpos, Endpos);
		}
		return "";
	}

	@Override
	public void setTitle() {
		// Only on phones: an empty title is taken from PARAM_TITLE, and text up to the first '.'
		// is dropped, so "3.Card" becomes "Card".
		if (Rc.cfg.IsPhone) {
			if (Pub.IsStringEmpty(d.m_sTitle))
				d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (d.m_sTitle.indexOf(".") >= 0)
				d.m_sTitle = d.m_sTitle.substring(d.m_sTitle.indexOf(".") + 1, d.m_sTitle.length());
			setSelfTitle();
		}
	}

	public void setSelfTitle() {
		// Text up to the first "■" is dropped too, so "A■B" becomes "B".
		int n = d.m_sTitle.indexOf("■");
		if (n >= 0)
			d.m_sTitle = d.m_sTitle.substring(n + 1, d.m_sTitle.length());

		setTitle(d.m_sTitle, "", "");
	}

	@Override
	public void setToolBar() {
		// Buttons come from the "commonyes" map value split by Pub.SplitStr2Array; this also runs
		// at the end of onInitChongZhiCard after the rows are rebuilt.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("commonyes", 3));
		setToolBar(m_arrButton);
	}

}
