/*
 * Lets the user recommend the app to a friend by phone number. onInit builds a form with an intro
 * text, a numeric entry field and an optional note. OnConfirm checks the number, sends an SMS
 * whose text comes from a string resource, and then sends a server request. The request's action
 * decides which key setData writes the number under. getData only reports errors, and a success
 * dialog tagged with the page type leads DealDialogAction back to the previous page.
 * m_sFriendMobile is shared between OnConfirm and setData, so it is set before the request goes
 * out.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.tztEditText;

public class PromptFriendLayout extends LayoutBase {
	private tztEditText m_pEditText;
	private String m_sFriendMobile;

	public PromptFriendLayout(Activity pActivity, View pPopView, int nModel,
			CRect pBodyRect) {
		super(pActivity, pPopView, pBodyRect, nModel, false);
		// Stored before setTitle and reused as the action of the send-success dialog, so
		// DealDialogAction can recognise that dialog.
		d.m_nPageType = nModel;

		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		// Rebuilds the whole form on each request cycle; onInit removes the old views first, so
		// repeated calls do not stack duplicates.
		onInit();
		createReqWithoutLink();

	}

	@Override
	public byte[] setData(Req req) throws Exception {
		// Any other action yields null, as do both handlers, which only fill fields on req.
		switch (req.action) {
		case 48:
			return setSendMessage(req);

		case 41049:
			return setPromptFriend(req);
		}

		return null;
	}

	private byte[] setPromptFriend(Req req) throws Exception {
		// Reads m_sFriendMobile set by OnConfirm; an error while filling is logged and null is
		// still returned.
		try {
			req.addFunction();

			req.SetString("fdMobileCode", m_sFriendMobile);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setSendMessage(Req req) throws Exception {

		try {
			req.addFunction();

			// Action 48 carries the same number as 41049, but under the StockCode key.
			req.SetString("StockCode", m_sFriendMobile);
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

		// Only errors are handled; a response without errorMsg leaves the page as it is.
		if (!Pub.IsStringEmpty(req.errorMsg)) {
			startDialog(937, "", req.errorMsg, 1);
		}

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// Only the dialog opened with the page type closes the page; dialogs started with other
		// actions are ignored here.
		if (nAction == d.m_nPageType) {
			BackPage();
		}
	}

	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(button);
			break;
		}

	}

	public void OnConfirm() {

		// The null check covers a click before onInit has created the field; an empty entry shows
		// a prompt and stops.
		if (m_pEditText == null
				|| Pub
						.IsStringEmpty(m_pEditText.getText().toString())) {

			startDialog(941, "温馨提示",
					"好友手机号码不正确。",
					3);
			return;
		} else {
			m_sFriendMobile = m_pEditText.getText().toString();
		}

		// Compared as exact strings against Rc.MOBILECODE, with no trimming.
		if (m_sFriendMobile.equals(Rc.MOBILECODE)) {
			startDialog(941, "温馨提示", "您不能推荐自己。",
					3);
			return;
		}

		record.CloseSysKeyBoard();
		Req req = null;

		try {
			String sContentText = this.getResources().getString(
					Pub.getStringID(Rc.m_pActivity,
							"tzt_Message"));

			SmsManager smsMgr = SmsManager.getDefault();

			// The sent-status intent targets an empty broadcast; the success dialog below appears
			// as soon as sendTextMessage returns, not on confirmed delivery.
			PendingIntent mPI = PendingIntent.getBroadcast(Rc.m_pActivity, 0, new Intent(), 0);
			smsMgr.sendTextMessage(m_sFriendMobile, null,
					sContentText, mPI, null);

			// For QuanShangID 2200 no success dialog is shown, so DealDialogAction never closes
			// the page for it.
			if (Rc.cfg.QuanShangID != 2200) {
				startDialog(d.m_nPageType, "温馨提示", "发送成功。",
						1);
			}

			// Example: QuanShangID 2400 sends action 48, while any ID outside the four listed
			// sends 41049; onInit hides the note panel for the same four IDs.
			if (Rc.cfg.QuanShangID != 2800
					&& Rc.cfg.QuanShangID != 2400
					&& Rc.cfg.QuanShangID != 2200
					&& Rc.cfg.QuanShangID != 2201) {
				req = new Req(41049, 0, this);
			} else {
				req = new Req(48, 0, this);
			}


		} catch (Exception e) {
			// If any step above throws, action 48 is sent instead.
			req = new Req(48, 0, this);

		}

		if (null != req) {
			// Foreground request; setData then writes m_sFriendMobile into it.
			req.IsBg = false;
			req.sendData();
		}
	}

	@Override
	public void onInit() {
		removeAllViews();

		// The top label is added only on phones, the same case in which setTitle sets the title.
		if (Rc.cfg.IsPhone) {
			TextView m_TopLabelTextView = newTopTextView(d.m_sTitle);
			addView(m_TopLabelTextView);
		}
		LinearLayout pLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),
				LinearLayout.HORIZONTAL);
		TextView pTextView = newTextView("", -1,
				record.m_nMainFont, -1, 0);
		pTextView.setSingleLine(false);
		pTextView.setText(Pub
				.getStringID(Rc.m_pActivity, "tzt_Recommend"));

		pLayout.addView(pTextView);
		addView(pLayout);

		LinearLayout pLayout3 = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.VERTICAL);
		pLayout3.setOrientation(LinearLayout.VERTICAL);

		String message = this.getResources().getString(
				Pub.getStringID(Rc.m_pActivity,
						"tzt_FriendPhone"));
		TextView pTextView3 = newTextView(message, -1,
				record.m_nMainFont, -1, 0);
		pLayout3.addView(pTextView3);

		m_pEditText = newEditText("", LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Numeric input only; OnConfirm checks the value just for emptiness and for matching
		// Rc.MOBILECODE.
		m_pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		m_pEditText.setHint(Pub.getStringID(Rc.m_pActivity,
				"tzt_FriendPhone"));

		pLayout3.addView(m_pEditText);

		addView(pLayout3);

		pLayout = newLinearLayout(
				Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),
				LinearLayout.VERTICAL);

		pTextView = newTextView("", -1,
				record.m_nMainFont, -1, 0);
		pTextView.setSingleLine(false);
		pTextView.setText(Pub.getStringID(Rc.m_pActivity,
				"tzt_Prompt"));

		pLayout.addView(pTextView);

		addView(pLayout);

		// The same four IDs that switch OnConfirm to action 48 hide this note panel.
		if (Rc.cfg.QuanShangID == 2800
				|| Rc.cfg.QuanShangID == 2400
				|| Rc.cfg.QuanShangID == 2200
				|| Rc.cfg.QuanShangID == 2201) {
			pLayout.setVisibility(View.GONE);
		}

		setToolBar();

	}

	@Override
	public void setTitle() {

		if (Rc.cfg.IsPhone) {
			// Title precedence: an existing d.m_sTitle, then the PARAM_TITLE parameter, then the
			// built-in default.
			if (Pub.IsStringEmpty(d.m_sTitle)) {
				d.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			}
			if (Pub.IsStringEmpty(d.m_sTitle)) {
				d.m_sTitle = "推荐好友";
			}
			setSelfTitle();
		}

	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}

}
