/*
 * Builds and shows Android dialogs whose buttons report the user's choice back to the view that
 * opened them. The six-argument constructor makes a styled message dialog: onInitDlgBodyView sizes
 * it to four fifths of the screen width, then stacks a title row, a divider, the message and, for
 * button types 0 to 5, a button row. Each button in that row calls onDialogClick, which dismisses
 * once and dispatches on the stored action code to a callback of the owning view. The
 * seven-argument constructor instead builds a share form from fields read out of the message, and
 * its own OK button reports to the view. Both constructors leave the dialog null when the message
 * is blank, so show() then does nothing.
 */
package com.allaza.android.simple.tool.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.layout.InfoCenterSetting;
import com.allaza.android.simple.layout.JYBuyOrSell;
import com.allaza.android.simple.tool.Graphics;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TztDialog {

	/**
	 * Shared singleton used for dip-to-pixel conversion and the main font size in every layout
	 * method.
	 */
	private Rc record = Rc.GetIns();
	/**
	 * A negative value makes castToDip return its argument unchanged; this class never assigns the
	 * field, so it stays at -1.
	 */
	private int m_nDensityDpi = -1;
	private int _nDlgViewWidth = 0;
	/**
	 * Set by the first onDialogClick so that a second button press cannot dispatch the action
	 * again. The title close button and the share form's OK button dismiss directly and leave it
	 * unset.
	 */
	private boolean _bIsDismissed = false;
	/**
	 * These four time parts are what onDialogClick forwards to InfoCenterSetting for action 931.
	 */
	private int _nStartHour = 0;
	private int _nStartMinute = 0;
	private int _nEndHour = 0;
	private int _nEndMinute = 0;
	private View _vView;
	private int _nCurAction;
	/**
	 * Chooses the button row in onInitBtnView and whether onInitTitleLayout adds a close button;
	 * only the six-argument constructor sets it.
	 */
	public int m_nBtnType;
	private Dialog _vDialog;

	/**
	 * These four fields are filled only by the seven-argument constructor and read by its OK
	 * button and by onDialogClick cases 942 and 943, which check the edit text or the share box
	 * for null first.
	 */
	private String _sTempString;
	private EditText _vTempEditText;
	private CheckBox _vTempCheckBox;
	private CheckBox _vTempCheckBox1;

	public TztDialog(Context context, View view, int Action, String sTitle, String sMessage, int nBtnType) {
		// A whitespace-only message returns before _vDialog is created, so show() becomes a no-op.
		if (Pub.IsStringEmpty(sMessage.trim())) {
			return;
		}
		_vView = view;
		_nCurAction = Action;
		m_nBtnType = nBtnType;
		_vDialog = new Dialog(context, Pub.getStyleID(context, "diatztdialogthemelog"));

		_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题

		if (Action == 934) {
			_vDialog.setCanceledOnTouchOutside(false);
			_vDialog.setCancelable(false);
		} else {
			_vDialog.setCanceledOnTouchOutside(true);
			_vDialog.setCancelable(true);
		}

		// Must run after _vDialog exists, because onInitDlgBodyView resets its cancel flags.
		View vDlgBodView = onInitDlgBodyView(context, sTitle, sMessage);
		_vDialog.setContentView(vDlgBodView);
	}

	public TztDialog(Context context, View view, int Action, String sTitle, String sMessage, int nBtnType, String Str) {
		if (Pub.IsStringEmpty(sMessage.trim())) {
			return;
		}
		_vView = view;
		_nCurAction = Action;

		// This dialog keeps the default title bar and shows sTitle in it, unlike the titleless
		// styled dialog above.
		_vDialog = new Dialog(Rc.m_pActivity, 0);
		_vDialog.setCanceledOnTouchOutside(true);
		_vDialog.setTitle(sTitle);
		_sTempString = sMessage;
		// 错误信息
		String sErrorMsg = Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String datetime = formatter.format(date);
		datetime = datetime + "\r\n" + Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		datetime = datetime + "\r\n" + Rc.GetIns().GetStringByName(_sTempString, "sharelable2");

		// The view must be a LayoutBase, or this cast throws ClassCastException; its border
		// padding and font size drive the whole form.
		LayoutBase lb = (LayoutBase) view;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A single params object is reused by several rows, giving each 2x padding on the left,
		// top and right and 1x below.
		lp.setMargins(lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding);

		LinearLayout pAllLayout = new LinearLayout(context);
		pAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pAllLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView pScrollView = new ScrollView(context);
		LinearLayout.LayoutParams lScrollParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll area take whatever height the button row leaves, so the OK
		// button stays visible with long content.
		lScrollParams.weight = 1.0f;
		pScrollView.setLayoutParams(lScrollParams);

		LinearLayout pLayout = new LinearLayout(context);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pLayout.setGravity(Gravity.CENTER);

		pLayout.setOrientation(LinearLayout.VERTICAL);

		// 灰色线条
		LinearLayout pLayoutGRAYLine = new LinearLayout(context);
		pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding, 0, lb.m_nBorderPadding * 2);
		pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(context, "tzt_listview_divider"));
		pLayout.addView(pLayoutGRAYLine);

		LinearLayout pLayoutLable1 = new LinearLayout(context);
		pLayoutLable1.setLayoutParams(lp);
		pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable1.setGravity(Gravity.LEFT);
		TextView pText1 = lb.newTextView("委托情况", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(70),
				0);
		pText1.setGravity(Gravity.LEFT);
		pText1.setTextColor(Pub.UpPriceColor);
		pLayoutLable1.addView(pText1);

		TextView pText2 = lb.newTextView(sErrorMsg, -1, lb.record.m_nMainFont, -2, 0);
		pText2.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
		pText2.setGravity(Gravity.LEFT);
		pText2.setSingleLine(false);

		pLayoutLable1.addView(pText2);
		pLayout.addView(pLayoutLable1);

		LinearLayout pLayoutLable2 = new LinearLayout(context);
		pLayoutLable2.setLayoutParams(lp);
		pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable2.setGravity(Gravity.LEFT);
		TextView pText3 = lb.newTextView("分享内容", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(75),
				0);
		pText3.setGravity(Gravity.LEFT);
		pText3.setTextColor(Pub.UpPriceColor);

		pLayoutLable2.addView(pText3);

		TextView pText4 = lb.newTextView(datetime, -1, lb.record.m_nMainFont, -2, 0);
		pText4.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
		pText4.setGravity(Gravity.LEFT);
		pText4.setSingleLine(false);

		pLayoutLable2.addView(pText4);
		pLayout.addView(pLayoutLable2);

		LinearLayout pLayoutLine = new LinearLayout(context);
		pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		pLayoutLine.setPadding(0, lb.m_nBorderPadding * 4, 0, lb.m_nBorderPadding * 2);
		pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
		pLayout.addView(pLayoutLine);
		final LinearLayout pLayoutLable5 = new LinearLayout(context);
		pLayoutLable5.setLayoutParams(lp);
		_vTempEditText = new EditText(context);
		_vTempEditText.setLayoutParams(lp);
		_vTempEditText.setHint("请输入备注内容");
		_vTempEditText.setGravity(Gravity.LEFT);
		_vTempEditText.setSingleLine(false);
		_vTempEditText.setMinLines(3);
		_vTempEditText.clearFocus();
		// The note row starts hidden, and the note check box listener below toggles it.
		pLayoutLable5.setVisibility(View.GONE);
		pLayoutLable5.addView(_vTempEditText);

		LinearLayout pLayoutLable4 = new LinearLayout(context);
		pLayoutLable4.setLayoutParams(lp);
		pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable4.setGravity(Gravity.CENTER);
		_vTempCheckBox = new CheckBox(context);
		_vTempCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		_vTempCheckBox.setSelected(false);
		_vTempCheckBox.setText("添加备注");
		// When sharing is off by default, the note controls start disabled; the share check box
		// below re-enables them.
		if (!Rc.GetIns().m_bCaoGenShare) {
			_vTempCheckBox.setEnabled(false);
			_vTempEditText.setEnabled(false);
		}
		_vTempCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// 显示备注
					pLayoutLable5.setVisibility(View.VISIBLE);
				} else {
					// 不显示备注
					pLayoutLable5.setVisibility(View.GONE);
				}
			}
		});

		_vTempCheckBox1 = new CheckBox(context);
		_vTempCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The share box starts in the global share setting, so its listener only runs on user
		// changes. The note controls are therefore enabled in the initial state only through the
		// check above.
		_vTempCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
		_vTempCheckBox1.setText("分享 ");
		_vTempCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// 分享时才允许添加备注
				if (isChecked) {
					_vTempCheckBox.setEnabled(true);
					_vTempEditText.setEnabled(true);
				} else {
					_vTempCheckBox.setEnabled(false);
					_vTempEditText.setEnabled(false);
				}
			}
		});

		pLayoutLable4.addView(_vTempCheckBox);
		pLayoutLable4.addView(_vTempCheckBox1);
		pLayout.addView(pLayoutLable4);

		// Added after the check-box row, so the note field opens beneath the boxes.
		pLayout.addView(pLayoutLable5);
		pScrollView.addView(pLayout);
		pAllLayout.addView(pScrollView);

		LinearLayout pLayoutButton = new LinearLayout(context);
		pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pLayoutButton.setPadding(0, lb.m_nBorderPadding * 2, 0, lb.m_nBorderPadding);
		pLayoutButton.setBackgroundColor(Color.GRAY);
		pLayoutButton.setGravity(Gravity.CENTER);
		Button btnButton = new Button(context);
		btnButton.setText("确定");
		btnButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150), LayoutParams.WRAP_CONTENT));

		btnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != null) {
					// Unchecked sharing just closes the dialog without calling the view. Checked
					// sharing appends a remark line, for example "\r\nremark=hello" when the note
					// box is checked, or "\r\nremark=" when it is not, and passes the whole string
					// on.
					if (_vTempCheckBox1.isChecked()) {
						_sTempString += "\r\nremark=" + (_vTempCheckBox.isChecked() ? _vTempEditText.getText() : "");
						((JYBuyOrSell) view).setValueFormDialog(_nCurAction, true, _sTempString);
					}
					_vDialog.dismiss();
				}
			}

		});
		pLayoutButton.addView(btnButton);
		pAllLayout.addView(pLayoutButton);
		_vDialog.setContentView(pAllLayout);

		// Action 934 must be closed with the OK button.
		if (Action == 934) {
			_vDialog.setCancelable(false);
		}
	}

	public void show() {
		if (_vDialog != null) {
			_vDialog.show();
		}
	}

	private View onInitDlgBodyView(Context context, final String strTitle, final String strMessage) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Every later width derives from this. For example, a 1080-pixel-wide screen gives an
		// 864-pixel dialog, shared by the title, message and button rows.
		_nDlgViewWidth = dm.widthPixels * 4 / 5;

		// Main Layout
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));

		// Title Layout
		vParentLayout.addView(onInitTitleLayout(context, strTitle == null || strTitle.length() <= 0 ? "温馨提示" : strTitle));
		ImageView imageView = new ImageView(context);
		// The divider is 56 dp narrower than the dialog and 1 dp tall.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth - record.Dip2Pix(56), record.Dip2Pix(1)));
		imageView.setBackgroundColor(0xFFE9E9E9);
		vParentLayout.addView(imageView);

		// Content Layout
		vParentLayout.addView(onInitContentLayout(context, strMessage));

		// Btn layout
		View btnView = onInitBtnView(context);
		// This runs after the constructor's cancel settings and replaces them for every action
		// but 934, which stays non-cancelable. With a button row
		// the dialog closes on back but not on an outside touch; without one it closes on both.
		if (btnView != null) {
			_vDialog.setCancelable(_nCurAction != 934);
			_vDialog.setCanceledOnTouchOutside(false);
			vParentLayout.addView(btnView);
		} else {
			_vDialog.setCancelable(_nCurAction != 934);
			_vDialog.setCanceledOnTouchOutside(_nCurAction != 934);
		}
		return vParentLayout;
	}

	private View onInitTitleLayout(Context context, final String strTitle) {
		LinearLayout vTitleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(60));
		vTitleLayout.setLayoutParams(lptitle);
		vTitleLayout.setGravity(Gravity.CENTER);
		vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titletv = new TextView(context);
		LinearLayout.LayoutParams titleTvLayoutParams = new LinearLayout.LayoutParams(_nDlgViewWidth - record.Dip2Pix(50),
				LayoutParams.MATCH_PARENT);
		titleTvLayoutParams.setMargins(0, record.Dip2Pix(15), 0, record.Dip2Pix(15));
		titletv.setLayoutParams(titleTvLayoutParams);
		titletv.setText(strTitle);
		titletv.setTextColor(Color.BLACK);
		titletv.setTextSize(record.m_nMainFont + 4);
		titletv.setSingleLine();
		titletv.setGravity(Gravity.CENTER);
		vTitleLayout.addView(titletv);

		// 按钮类型4、5在标题栏显示关闭按钮
		switch (m_nBtnType) {
		case 4:
		case 5: {
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams closeViewLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40));
			closeViewLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			closeViewLayoutParams.rightMargin = record.Dip2Pix(10);
			textView.setLayoutParams(closeViewLayoutParams);
			textView.setBackgroundResource(Pub.getDrawabelID(context, "tztwidgetdialogclose"));
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (_vDialog != null) {
						_vDialog.dismiss();
					}
				}
			});
			vTitleLayout.addView(textView);
		}
			break;
		default:

			break;
		}

		return vTitleLayout;
	}

	private View onInitContentLayout(Context context, final String strMessage) {

		String stext = "";
		if (strMessage != null && strMessage.length() > 0) {
			stext = strMessage;
		}

		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With m_nDensityDpi negative, castToDip(2) is just 2 pixels.
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		ScrollView m_ScrollView = null;
		// Messages over 250 characters go into a square scroll view whose sides equal the dialog
		// width, which caps the dialog height.
		if (stext.length() > 250) {
			m_ScrollView = new ScrollView(context);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth));
		}

		TextView texttv = new TextView(context);
		texttv.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		int nWidth = Graphics.stringWidth(stext, record.m_nMainFont);
		// Multi-line or too-wide text is pinned top-left; short single-line text is centered.
		// Because the test is indexOf > 0, a "\r\n" at position 0 alone does not count.
		if (stext.indexOf("\r\n") > 0 || nWidth > _nDlgViewWidth) {
			texttv.setGravity(Gravity.TOP | Gravity.LEFT);
		} else {
			texttv.setGravity(Gravity.CENTER);
		}
		texttv.setText(stext);
		texttv.setTextColor(0xFF303030);
		texttv.setTextSize(record.m_nMainFont);
		texttv.setPadding(castToDip(56), castToDip(34), castToDip(56), castToDip(30));
		texttv.setLineSpacing(record.Dip2Pix(2), 1);
		if (m_ScrollView != null) {
			m_ScrollView.addView(texttv);
			vContentLayout.addView(m_ScrollView);
		} else {
			vContentLayout.addView(texttv);
		}

		return vContentLayout;
	}

	private View onInitBtnView(Context context) {
		LinearLayout vBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(_nDlgViewWidth, LayoutParams.WRAP_CONTENT);
		vBtnLayout.setLayoutParams(lpbtn);
		vBtnLayout.setGravity(Gravity.CENTER);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		vBtnLayout.setPadding(0, 0, 0, castToDip(34));

		// Stays 2 even when only one button is shown, so a lone button still gets half width.
		int div = 2;
		String strLeftText = "";
		String strRightText = "";
		// Types 1 to 3 get only a right-hand OK button, which reports through onDialogClick(2)
		// rather than 0. Type 0 gives OK and Cancel, and types 4 and 5 give two labeled choices.
		// Any other type returns null, so no button row is added.
		switch (m_nBtnType) {
		case 1:
		case 2:
		case 3: {
			strRightText = "确定";
		}
			break;
		case 0: {
			strLeftText = "确定";
			strRightText = "取消";
		}
			break;
		case 4: {
			strLeftText = "同意";
			strRightText = "不同意";
		}
			break;
		case 5: {
			strLeftText = "退出帐号";
			strRightText = "切换帐号";
		}
			break;
		default:
			return null;
		}

		int nPadding = castToDip(10);
		// Both buttons share this params object. For example, with an 864-pixel dialog and
		// Dip2Pix(56) returning 112, the width is 432 - 56 - 10 = 366 pixels and the height is 40
		// dp, with 10-pixel margins all round.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nDlgViewWidth / div - record.Dip2Pix(56) / 2 - nPadding,
				record.Dip2Pix(40));
		lp.bottomMargin = nPadding;
		lp.topMargin = nPadding;
		lp.leftMargin = nPadding;
		lp.rightMargin = nPadding;

		if (strLeftText != null && strLeftText.length() > 0) {
			Button button = newButton(context, lp, Pub.getDrawabelID(context, "tzt_customdialog_confirm_btnbg"), null, null,
					strLeftText);
			button.setTextColor(Color.WHITE);
			vBtnLayout.addView(button);


			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The left button is always the positive choice, code 0.
					onDialogClick(0);// 触发dialog的按钮事件
				}

			});
		}

		if (strRightText != null && strRightText.length() > 0) {
			boolean bLeftEmpty = true;
			if (strLeftText != null && strLeftText.length() > 0) {
				bLeftEmpty = false;
			}
			// A right button without a left partner takes the confirm background and white text so
			// that it reads as the primary action.
			int bgid = Pub.getDrawabelID(context, (bLeftEmpty ? "tzt_customdialog_confirm_btnbg"
					: "tzt_customdialog_cancel_btnbg"));
			Button button = newButton(context, lp, bgid, null, null, strRightText);
			if (bLeftEmpty) {
				button.setTextColor(Color.WHITE);
			}
			vBtnLayout.addView(button);

			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right button reports code 2, which onDialogClick treats as every
					// non-zero choice.
					onDialogClick(2);// 触发dialog的按钮事件
				}
			});
		}

		return vBtnLayout;
	}

	public Button newButton(Context context, LinearLayout.LayoutParams lp, int nDrawableID, DialogInterface.OnClickListener YesListener,
			DialogInterface.OnClickListener pNoListener, String text) {
		Button btn = new Button(context);
		btn.setLayoutParams(lp);
		// A non-positive drawable id leaves the platform's default button background.
		if (nDrawableID > 0) {
			btn.setBackgroundResource(nDrawableID);
		}
		btn.setText(text);
		btn.setTextSize(18f);
		return btn;
	}

	/**
	 * Scales a dp-style value by the density over 160 when one is set; for example, 320 dpi turns
	 * 10 into 20. Otherwise it returns the value unchanged.
	 */
	private int castToDip(int nValue) {
		if (m_nDensityDpi >= 0) {
			nValue = m_nDensityDpi * nValue / 160;
		}

		return nValue;
	}

	/**
	 * Code 0 dispatches per action; any other code sends DealDialogAction(action, 4) to the first
	 * matching view type. The dialog is dismissed before the view is called, and the flag stops
	 * repeat dispatch.
	 */
	protected void onDialogClick(int DlgAction) {
		if (_bIsDismissed) {
			return;
		}
		_bIsDismissed = true;
		if (_vDialog != null) {
			_vDialog.dismiss();
		}
		if (DlgAction == 0) {
			switch (_nCurAction) {
			// Action 931 needs the view to be an InfoCenterSetting, and actions 942 and 943 need
			// InfoCenterSetting and JYBuyOrSell views; otherwise the casts throw.
			case 931: {
				((InfoCenterSetting) _vView).setValueFormDialog(_nCurAction, _nStartHour, _nStartMinute, _nEndHour, _nEndMinute);
			}
				break;
			case 942:
				if (_vTempEditText != null) {
					String phone = _vTempEditText.getText().toString();
					((InfoCenterSetting) _vView).setValueFormDialog(_nCurAction, phone);
				}
				break;
			case 943:
				if (_vTempCheckBox1 != null && _vTempCheckBox1.isChecked()) {
					// Unlike the share form's OK button, this appends without a line break and
					// whether or not the note box is checked.
					_sTempString += "remark=" + _vTempEditText.getText();
					((JYBuyOrSell) _vView).setValueFormDialog(_nCurAction, true, _sTempString);
				}
				break;
			default: {
				// Actions without a case of their own report code 23, to a CanvasInterface first
				// and otherwise a ViewGroupBase; other view types get no call.
				if (_vView instanceof CanvasInterface) {
					((CanvasInterface) _vView).DealDialogAction(_nCurAction, 23);
				} else if (_vView instanceof ViewGroupBase) {
					((ViewGroupBase) _vView).DealDialogAction(_nCurAction, 23);
				}
			}
				break;
			}

		} else {
			if (_nCurAction == 944) {
			}

			int i = _nCurAction;
			// The checks run in order and only the first matching type is called, so a view
			// matching several types is notified once.
			if (_vView instanceof FormBase) {
				((FormBase) _vView).DealDialogAction(_nCurAction, 4);
			} else if (_vView instanceof LayoutBase) {
				((LayoutBase) _vView).DealDialogAction(_nCurAction, 4);
			} else if (_vView instanceof ViewGroupBase) {
				((ViewGroupBase) _vView).DealDialogAction(_nCurAction, 4);
			}
		}

	}
}
