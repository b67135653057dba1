/*
 * Builds and shows Android dialogs for one triggering view, and routes the user's choice back to
 * that view. Most constructors build a complete dialog and show it at once: a stock alert, a plain
 * or single-choice list, a message with a chosen button set, a trade-share form, and an input or
 * time-range form. Button listeners funnel into onDialogClick, which switches on the stored action
 * code and casts the stored view to the type that action expects. The no-argument constructor
 * shows nothing; showDialog then pages through three parallel vectors of titles, messages and
 * stock codes, which must be filled before it is called. Several paths write the private mShowing
 * field of the dialog by reflection to keep a dialog open after a button press, or to make a
 * dismiss take effect.
 */
package com.allaza.android.simple.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.allaza.android.simple.app.PadViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;
import com.allaza.android.simple.layout.InfoCenterSetting;
import com.allaza.android.simple.layout.JYBuyOrSell;
import com.allaza.android.simple.tool.TztLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * An instance holds the state of one dialog. The listeners read the view, the action code, the
 * edit boxes, the check boxes and the chosen times after the constructor has returned.
 */
@SuppressLint("NewApi") public class MyDialog {
	/**
	 * Values for the type argument of the message constructor. Any other value, such as the -1
	 * passed by the interval check, matches no case and produces a dialog with no buttons.
	 */
	public static final int Dialog_Type_YesNo	= 0;	//是否对话框（默认）
	public static final int Dialog_Type_Yes	= 1;	//提示对话框
	public static final int Dialog_Type_No	= 2;	//选择对话框，显示返回按钮
	public static final int Dialog_Type_Cancle	= 3;	//选择对话框，显示关闭按钮
	public static final int Dialog_Type_AgreeOrDisAgree	= 4;	//是否对话框，点击同意或不同意
	public static final int Dialog_Type_CancelOrSwitchAccount	= 5;	//账户是否取消对话框，点击注销账户或取消
	
	
	/**
	 * Values passed to onDialogClick. Only ActionDlg_Yes reaches the per-action switch; No and
	 * Cancle share the other branch.
	 */
	public static final int ActionDlg_Yes	= 0;
	public static final int ActionDlg_No	= 1;
	public static final int ActionDlg_Cancle	= 2;
	public int m_nBtnType;//对话框类型
	public String m_sErrorContent;
	public String m_sErrorTitle;
	public int m_nErrorType;
	
	/**
	 * The view that opened the dialog. onDialogClick and the selection handler cast it according
	 * to m_nAction, so the caller must pass a view of the type that action expects.
	 */
	View view;
	AlertDialog alertDialog;
	/**
	 * The custom dialog used only by the trade-share constructor. Its own button listener
	 * dismisses it.
	 */
	Dialog Dialog;
	/**
	 * The raw share payload. Labels are read from it, and the confirm button appends the remark to
	 * it.
	 */
	String m_Str;
	/**
	 * The action code that onDialogClick and DealSelectDialog use to decide where a click goes.
	 */
	int m_nAction;
	/**
	 * The stock code that a Yes or No on actions 932 and 944 opens or trades.
	 */
	public String m_sErrorStockCode;
	/**
	 * The message view, set by the stock-alert constructor and by showDialog. When it is non-null,
	 * showValue writes into it rather than calling setMessage.
	 */
	private TextView m_pTextView;

	/**
	 * Shows nothing. Pair it with filled message vectors and a call to showDialog.
	 */
	public MyDialog() {
	}

	/**
	 * 预警价格的错误提示
	 * @param title			提示框标题，为空时使用默认标题“预警”、“炒跟”或“温馨提示”
	 * @param errorMsg		错误提示信息
	 * @param stockcode		预警股票代码
	 */
	public MyDialog(Context con, View view, int Action, String title, String errorMsg,
			String stockcode){
		// A null errorMsg makes trim throw. When Pub.IsStringEmpty reports the trimmed text empty,
		// the constructor returns before storing any state, and no dialog appears.
		if (Pub.IsStringEmpty(errorMsg.trim()))
			return;

		this.view = view;
		m_nAction = Action;
		m_sErrorStockCode = stockcode;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		builder.setIcon(0);
		// An empty title is replaced by a default chosen from the action: 932 and 944 each have
		// their own title, and every other action gets the generic one.
		if (Pub.IsStringEmpty(title)) 
		{
			if(Action == 932)
				title = "预警";
			else if(Action == 944)
				title = "炒跟";
				else title = "温馨提示";
		}
		
		builder.setTitle(title);
		
		// For 932 the positive button opens the stock through the Yes path. For 944 the positive
		// button is wired to mNoClick, which onDialogClick treats as the follow-trade request, and
		// the neutral button opens the stock. Every action gets the close button, which goes to
		// the cancel path.
		if(Action == 932)
		{
			builder.setPositiveButton("进入个股", mYesClick);
		}
		else if(Action == 944)
		{
			builder.setPositiveButton("跟", mNoClick);
			builder.setNeutralButton("进入个股", mYesClick);
		}

		builder.setNegativeButton("关闭", mCancelClick);

		// The message sits inside a ScrollView, so long alert text scrolls rather than stretching
		// the dialog.
		ScrollView m_ScrollView = new ScrollView(con);
		m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		//消息内容
		m_pTextView = new TextView(con);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_pTextView.setLayoutParams(params);
		m_pTextView.setTextSize(18);
		m_pTextView.setText(errorMsg);
		m_pTextView.setTextColor(Pub.fontColor);
		m_pTextView.setPadding(15, 10, 15, 10);
		m_ScrollView.addView(m_pTextView);
		
		alertDialog = builder.create();
		// The content view is set after create but before show, so the scroll view replaces the
		// standard message area.
		alertDialog.setView(m_ScrollView);
		// Action 934 makes the dialog ignore the back key. Only a button can close it.
		if (Action == 934)
			alertDialog.setCancelable(false);
		alertDialog.show();
	}
	
	/**
	 * 显示下拉选择（列表）框
	 * @param con	上下文
	 * @param view	触发view
	 * @param Action先操作
	 * @param title	标题
	 * @param itemlist 具体的列表项
	 */
	public MyDialog(Context con, View view, int Action, String title, String[] itemlist)
	{
		// A null or empty item list returns without storing state or showing anything.
		if(itemlist == null || itemlist.length <=0)
			return;

		this.view = view;
		m_nAction = Action;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		// Tapping an item passes its zero-based index to DealSelectDialog. A plain item list
		// closes itself after the tap.
		builder	.setItems(itemlist, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int which) {
							DealSelectDialog(which);
						}
					});
		builder.setTitle(title);
		builder.create();
		// setCancelable is called after create and still takes effect, because builder.show()
		// builds a new dialog from the builder's current settings.
		if (m_nAction == 934)
			builder.setCancelable(false);
		builder.show();

	}
	
	/**
	 * 单选列表框
	 * @param con	上下文
	 * @param view	触发view
	 * @param Action先操作
	 * @param title	标题
	 * @param itemlist 具体的列表项
	 * @param seled 默认选中项
	 */
	public MyDialog(Context con, View view, int Action, String title, String[] itemlist, int seled)
	{
		if(itemlist == null || itemlist.length <=0)
			return;

		this.view = view;
		m_nAction = Action;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		// seled preselects one item. Each tap on an item calls DealSelectDialog with that item's
		// index, and the dialog stays open until the cancel button is pressed.
		builder	.setSingleChoiceItems(itemlist,seled, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlg, int which) {
							DealSelectDialog(which);
						}
					});
		builder.setTitle(title);
		// Cancel goes through onDialogClick's non-Yes branch, which calls DealDialogAction(action,
		// 4) on a FormBase or LayoutBase view.
		builder.setNeutralButton("取消", mCancelClick);
		builder.create();
		
		if (m_nAction == 934)
			builder.setCancelable(false);		
		builder.show();
	}
	/**
	 * 构造函数，显示错误对话框
	 * @param con	上下文
	 * @param view	触发view
	 * @param Action	先操作
	 * @param title	错误对话框标题
	 * @param errorMsg 错误信息
	 * @param type 按钮类型
	 */
	public MyDialog(Context con, View view, int Action, String title, String errorMsg,
			int type) {
		try {
			if (!Pub.IsStringEmpty(errorMsg.trim())) {
				this.view = view;
				// An external UI interface, when configured, gets the first chance to show the
				// dialog. If it returns true, this constructor stops before m_nAction is stored,
				// so no listener here will ever run.
				if (Rc.cfg.getTztUIIntentInterface() != null) {
					boolean bol = Rc.cfg.getTztUIIntentInterface()
							.newWidgetDialog(con, view, Action, title,
									errorMsg, type);
					if (bol)
						return;
				}
				m_nAction = Action;

				AlertDialog.Builder builder = new AlertDialog.Builder(con);
				// A null title throws here. The catch below logs the exception, and no dialog is
				// shown.
				builder.setTitle(Pub.IsStringEmpty(title.trim()) ? "温馨提示"
						: title);
				builder.setMessage(errorMsg);
				switch (type) 
				{
				case Dialog_Type_YesNo:
					builder.setPositiveButton("确定", mYesClick);
					builder.setNeutralButton("取消", mCancelClick);
					break;
				case Dialog_Type_Yes:
					builder.setPositiveButton("确定", mYesClick);
					break;
				case Dialog_Type_No:
					builder.setNeutralButton("返回", mCancelClick);
					break;
				case Dialog_Type_Cancle:
					builder.setNeutralButton("关闭", mCancelClick);
					break;
				case Dialog_Type_AgreeOrDisAgree:
					builder.setPositiveButton("同意", mYesClick);
					builder.setNeutralButton("不同意", mCancelClick);
					break;
				// The positive button starts as the Yes action. For QuanShangID 1300, a second
				// setPositiveButton replaces it with a confirm button that goes to the cancel
				// path. For 1600 or 1602 without m_bUIInterface, a neutral button also goes to the
				// cancel path. The negative button only dismisses the dialog and never reaches
				// onDialogClick.
				case Dialog_Type_CancelOrSwitchAccount:								
					builder.setPositiveButton("注销账户", mYesClick);
					if(Rc.cfg.QuanShangID == 1300)
						builder.setPositiveButton("确定", mCancelClick);
					if(((Rc.cfg.QuanShangID==1600)||(Rc.cfg.QuanShangID==1602)) && (Rc.cfg.m_bUIInterface==false))
					    builder.setNeutralButton("切换账户", mCancelClick);
					builder.setNegativeButton("取消", mSwitchAccountClk);		    				
					break;
				// Unlisted types, including the -1 used by the interval check, get no buttons. The
				// user can close such a dialog only with the back key or an outside tap.
				default:
					break;
				}		    
				alertDialog = builder.create();
				if (Action == 934)
					alertDialog.setCancelable(false);
				alertDialog.show();
				// For action 1158, any dismissal runs the Yes handling with a null dialog. This
				// listener is attached after show, and m_bDismissed keeps a click followed by a
				// dismiss from handling the choice twice.
				if(Action == 1158)
				{
					alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(final DialogInterface dialog) {
							onDialogClick(null,ActionDlg_Yes);
						}
					});				
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 构造函数，显示委托分享对话框
	 * @param con	上下文
	 * @param view	触发view
	 * @param Action   先操作
	 * @param title	对话框标题
	 * @param errorMsg 委托信息
	 * @param type 按钮类型
	 * @param ErrorStockCode 附加参数
	 */
	public MyDialog( Context con,View view,int Action,
			String title,String errorMsg,int type,
			String ErrorStockCode){		
		try {
			if (!Pub.IsStringEmpty(errorMsg.trim())) {
				this.view = view;
				m_nAction = Action;
				// Unlike the message constructor, this one stores m_nAction before offering the
				// dialog to the external interface.
				if (Rc.cfg.getTztUIIntentInterface() != null) {
					boolean bol = Rc.cfg.getTztUIIntentInterface()
							.newWidgetDialog(con, view, Action, title,
									errorMsg, type, ErrorStockCode);
					if (bol)
						return;
				}

				// 自定义对话框
				Dialog = new Dialog(Rc.m_pActivity, 0);			
				Dialog.setCanceledOnTouchOutside(true);
				Dialog.setTitle(title);		
				m_Str = errorMsg;
				// Three values are read from the payload by name: errorMsg becomes the order text,
				// and sharelable and sharelable2 become extra lines under the current time in the
				// share content.
				String sErrorMsg = Rc.GetIns().GetStringByName(m_Str, "errorMsg");
				Date date =new Date(); 
				// The timestamp has minute precision and heads the share text. The two labels
				// follow it, each on its own line after \r\n.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日 HH:mm");
				String datetime = formatter.format(date);
				datetime = datetime+"\r\n"+Rc.GetIns().GetStringByName(m_Str, "sharelable");
				datetime = datetime+"\r\n"+Rc.GetIns().GetStringByName(m_Str, "sharelable2");
				
				// The view must be a LayoutBase, which supplies padding, fonts and the text-view
				// factory. Any other type throws, the exception is logged, and no dialog is shown.
				LayoutBase lb = (LayoutBase) view;
				
				// lp is shared by several rows and by the remark box. With m_nBorderPadding 5, the
				// margins are 10 on the left, top and right, and 5 on the bottom.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.setMargins(lb.m_nBorderPadding*2, lb.m_nBorderPadding*2,
						lb.m_nBorderPadding*2, lb.m_nBorderPadding);
				
				//主控
				LinearLayout allLayout = new LinearLayout(con);
				allLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				allLayout.setOrientation(LinearLayout.VERTICAL);
				
				ScrollView pScrollView = new ScrollView(con);
				LinearLayout.LayoutParams lScrollParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				// Weight 1 lets the scroll area take all the height left above the button bar, so
				// the confirm button stays visible.
				lScrollParams.weight = 1;
				pScrollView.setLayoutParams(lScrollParams);
				//添加内容布局
				LinearLayout pLayout = new LinearLayout(con);
				pLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				pLayout.setGravity(Gravity.CENTER);
				pLayout.setOrientation(LinearLayout.VERTICAL);
				
				//分割线
				LinearLayout pLayoutGRAYLine = new LinearLayout(con);
				pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding, 0,lb.m_nBorderPadding*2);
				pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_listview_divider"));
				pLayout.addView(pLayoutGRAYLine);
				
				//标签
				LinearLayout pLayoutLable1 = new LinearLayout(con);
				pLayoutLable1.setLayoutParams(lp);
				pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable1.setGravity(Gravity.LEFT);
				
				TextView pText1 = lb.newTextView("委托情况", Color.WHITE,
						lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
				pText1.setGravity(Gravity.LEFT);
				pText1.setTextColor(Pub.UpPriceColor);
				pLayoutLable1.addView(pText1);
				
				TextView pText2 = lb.newTextView(sErrorMsg,
						Color.WHITE, lb.record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
				pText2.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
				pText2.setGravity(Gravity.LEFT);
				pText2.setSingleLine(false);
				pLayoutLable1.addView(pText2);
				pLayout.addView(pLayoutLable1);
				
				LinearLayout pLayoutLable2 = new LinearLayout(con);
				pLayoutLable2.setLayoutParams(lp);
				pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable2.setGravity(Gravity.LEFT);
				
				TextView pText3 = lb.newTextView("分享内容", Color.WHITE,
						lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(75), 0);
				pText3.setGravity(Gravity.LEFT);
				pText3.setTextColor(Pub.UpPriceColor);
				pLayoutLable2.addView(pText3);
				
				TextView pText4 = lb.newTextView(datetime,
						Color.WHITE, lb.record.m_nMainFont, LayoutParams.WRAP_CONTENT, 0);
				pText4.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
				pText4.setGravity(Gravity.LEFT);
				pText4.setSingleLine(false);
				pLayoutLable2.addView(pText4);
				pLayout.addView(pLayoutLable2);
				
				//分割线
				LinearLayout pLayoutLine = new LinearLayout(con);
				pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				pLayoutLine.setPadding(0, lb.m_nBorderPadding*4, 0,lb.m_nBorderPadding*2);
				pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
				pLayout.addView(pLayoutLine);
				
				//备注编辑
				final LinearLayout pLayoutLable5 = new LinearLayout(con);
				pLayoutLable5.setLayoutParams(lp);
				pEditText = new EditText(con);
				pEditText.setLayoutParams(lp);
				pEditText.setHint("请输入备注内容");
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setSingleLine(false);
				pEditText.setMinLines(3);
				pEditText.clearFocus();
				pLayoutLable5.setVisibility(View.GONE);
				pLayoutLable5.addView(pEditText);
				
				LinearLayout pLayoutLable4 = new LinearLayout(con);
				pLayoutLable4.setLayoutParams(lp);
				pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable4.setGravity(Gravity.CENTER);
				
				pCheckBox2 = new CheckBox(con);
				pCheckBox2.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				pCheckBox2.setSelected(false);
				pCheckBox2.setText("添加备注");
				// When sharing starts off, the remark check box and the edit box are disabled
				// until the share box is checked.
				if(Rc.GetIns().m_bCaoGenShare == false)
				{
					pCheckBox2.setEnabled(false);
					pEditText.setEnabled(false);
				}
				pCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
						if(isCheck)
						{
							pLayoutLable5.setVisibility(View.VISIBLE);
						}
						else
						{
							pLayoutLable5.setVisibility(View.GONE);
						}
					}
				});
				
				pCheckBox1 = new CheckBox(con);
				pCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// The share box starts from Rc's m_bCaoGenShare setting. Toggling it enables or
				// disables the remark controls but does not uncheck or hide them.
				pCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
				TztLog.e("SaveShareSetting", "MyDialog:m_bCaoGenShare="+Rc.GetIns().m_bCaoGenShare);
				pCheckBox1.setText("分享 ");
				pCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
						if(isCheck)
						{
							pCheckBox2.setEnabled(true);
							pEditText.setEnabled(true);
						}
						else
						{
							pCheckBox2.setEnabled(false);
							pEditText.setEnabled(false);
						}
					}
				});
				
				pLayoutLable4.addView(pCheckBox1);
				pLayoutLable4.addView(pCheckBox2);
				
				pLayout.addView(pLayoutLable4);
				pLayout.addView(pLayoutLable5);
				
				pScrollView.addView(pLayout);
				allLayout.addView(pScrollView);
				
				//底部
				LinearLayout pLayoutButton = new LinearLayout(con);
				pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pLayoutButton.setPadding(0, lb.m_nBorderPadding*2, 0,lb.m_nBorderPadding);
				pLayoutButton.setBackgroundColor(Color.GRAY);
				pLayoutButton.setGravity(Gravity.CENTER);
				
				Button btnButton = new Button(con);		
				btnButton.setText("确定");
				btnButton.setLayoutParams(new LinearLayout.LayoutParams(
						Rc.GetIns().Dip2Pix(150), LayoutParams.WRAP_CONTENT));
				// Confirm skips onDialogClick. If sharing is checked, it appends "\r\nremark=" and
				// the note, or nothing when the remark box is unchecked, then hands the payload to
				// JYBuyOrSell. For example, "a=1" with the note "hi" becomes "a=1\r\nremark=hi".
				// The dialog is dismissed either way.
				btnButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(v != null)
						{
							if(pCheckBox1.isChecked())
							{
								m_Str = m_Str + "\r\nremark="+(pCheckBox2.isChecked()?pEditText.getText():"");
								((JYBuyOrSell)MyDialog.this.view).setValueFormDialog(m_nAction, true, m_Str);
							}
							Dialog.dismiss();
						}
					}
				});
				pLayoutButton.addView(btnButton);
				allLayout.addView(pLayoutButton);
				
				Dialog.setContentView(allLayout);
				
				// Tapping outside was enabled above, but action 934 turns off all cancellation, so
				// only the confirm button closes the dialog.
				if (Action == 934)
					Dialog.setCancelable(false);
				
				Dialog.show();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Zero-pads each part to two digits and joins them with a colon. For example, (9, 5) gives
	 * "09:05", and (14, 30) gives "14:30".
	 */
	public String formatInTime(int hour,int minute) {
		String time="";
		time = time+((hour<10)?"0":"")+hour;
		time = time+":";
		time = time+((minute<10)?"0":"")+minute;
		return time;
	}
	
	/*
	 * 时间选择和文本编辑控件
	 */
	int starthour =0,startmin =0,endhour=0,endmin =0;
	TextView pTextView,pTextView2,pTextView3,pTextView4;
	EditText pEditText,pEditText2;
	CheckBox pCheckBox1,pCheckBox2;
	/**
	 * The action decides the content: 929 shows a numeric field, 942 shows an interval field with
	 * range checks, and 931 shows a start and end time pair. Any other action shows an empty body
	 * with the confirm and cancel buttons.
	 */
	public MyDialog(Context con, View v, boolean bInput,
			int Action, String title,String saveValue) {	
		try {
			this.view = v;
			m_nAction = Action;
			final Context conT = con;
			final View viewT = v;
			AlertDialog.Builder builder = new AlertDialog.Builder(con);
			builder.setTitle(Pub.IsStringEmpty(title.trim()) ? "请输入"
					: title);
			LinearLayout pLayout = new LinearLayout(con);
			pLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			pLayout.setGravity(Gravity.CENTER);
			pLayout.setPadding(5, 0, 5, 0);
			pLayout.setOrientation(LinearLayout.VERTICAL);
			if (Action == 929) {
				pEditText = new EditText(con);
				pEditText.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pEditText.setText(saveValue);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
				pEditText.addTextChangedListener(new TextWatcher() {	
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				pLayout.addView(pEditText);
			} else if(Action == 942){
				pEditText = new EditText(con);
				pEditText.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pEditText.setHint("推送间隔(分钟)");
				pEditText.setText(saveValue);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
				pEditText.addTextChangedListener(new TextWatcher() {	
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					// Runs after every edit. Non-empty text that parses below 1 opens a warning,
					// and a value above 10 opens another. Typing "11" passes at "1" and warns at
					// "11". Each warning is a new buttonless MyDialog, and the typed value is
					// kept.
					@Override
					public void afterTextChanged(Editable s) {
						String Str = pEditText.getText().toString();
						int value = Pub.parseInt(Str);
						if(!Pub.IsStringEmpty(Str) && value<1){
							new MyDialog(conT, viewT, 0, "","推送间隔必须大于1分钟",-1);
						}
						else if(value>10){
							new MyDialog(conT, viewT, 0, "","推送间隔必须小于10分钟",-1);
						}
					}
				});
				pLayout.addView(pEditText);
			} else if (Action == 931){
				// Expects "H:MM-H:MM" or "HH:MM-HH:MM", and needs a dash after the first
				// character. For "09:30-15:00", the dash is at 5, so "09:30" yields "09" and "30"
				// for Pub.parseInt, and "15:00" yields "15" and "00". The hour is everything
				// before the last three characters, and the minutes are the last two.
				int nPos = saveValue.indexOf("-");
				if(nPos>0) {
					String tmpStr = saveValue.substring(0, nPos);
					if(tmpStr.length()>=3) {
						starthour = Pub.parseInt(tmpStr.substring(0, tmpStr.length()-3));
						startmin = Pub.parseInt(tmpStr.substring(tmpStr.length()-3+1, tmpStr.length()));
					}
					tmpStr = saveValue.substring(nPos+1, saveValue.length());
					if(tmpStr.length()>=3) {
						endhour = Pub.parseInt(tmpStr.substring(0, tmpStr.length()-3));
						endmin = Pub.parseInt(tmpStr.substring(tmpStr.length()-3+1, tmpStr.length()));
					}
				}
				int width = Rc.GetIns().Dip2Pix(120);
				// The time form needs a LayoutBase view. Any other view type throws, and the catch
				// below logs it.
				LayoutBase lb = (LayoutBase)viewT;
				LinearLayout pLayoutLable1 = new LinearLayout(con);
				pLayoutLable1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLable1.setGravity(Gravity.CENTER);

				TextView pText1 = lb.newTextView("起始时间",
						Color.WHITE, lb.record.m_nMainFont, width, 0);
				pText1.setGravity(Gravity.LEFT);
				
				pLayoutLable1.addView(pText1);
				
				TextView pText2 = lb.newTextView("结束时间",
						Color.WHITE, lb.record.m_nMainFont, width, 0);
				pText2.setGravity(Gravity.LEFT);
				pLayoutLable1.addView(pText2);
				pLayout.addView(pLayoutLable1);
				
				
				LinearLayout pLayoutLine1 = new LinearLayout(con);
				pLayoutLine1.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				pLayoutLine1.setOrientation(LinearLayout.HORIZONTAL);
				pLayoutLine1.setGravity(Gravity.CENTER);

				pTextView = lb.newTextView("",
						Color.WHITE, lb.record.m_nMainFont,  width,lb.record.m_nMainFont);
				pTextView.setBackground(Pub.SpinnerDefBg);
				pTextView.setGravity(Gravity.LEFT);
				pTextView.setText(formatInTime(starthour, startmin));
				// Tapping opens a 24-hour TimePickerDialog seeded with the current start time.
				// onTimeSet updates both the label and the fields that action 931 later sends.
				pTextView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new TimePickerDialog(Rc.m_pActivity, new TimePickerDialog.OnTimeSetListener() {
							//更改当前值
							@Override
							public void onTimeSet(TimePicker view, int hour, int minute) {
								pTextView.setText(formatInTime(hour, minute));
								starthour = hour;
								startmin = minute;
							}
						}, starthour, startmin, true).show();
					}
				});
				pLayoutLine1.addView(pTextView);
				
				pTextView2 = lb.newTextView("",
						Color.WHITE, lb.record.m_nMainFont,  width,lb.record.m_nMainFont);
				pTextView2.setBackground(Pub.SpinnerDefBg2);
				pTextView2.setGravity(Gravity.LEFT);
				pTextView2.setText(formatInTime(endhour, endmin));
				pTextView2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						new TimePickerDialog(Rc.m_pActivity, new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hour, int minute) {
								pTextView2.setText(formatInTime(hour, minute));
								endhour = hour;
								endmin = minute;
							}
						}, endhour, endmin, true).show();
					}
				});
				pLayoutLine1.addView(pTextView2);
				pLayout.addView(pLayoutLine1);
			}
			builder.setView(pLayout);
			builder.setPositiveButton("确定", mYesClick);
			builder.setNeutralButton("取消", mCancelClick);
			builder.create();
			// Actions 934 and 929 block the back key, so the user must answer with a button.
			if (Action == 934
					|| Action == 929)
				builder.setCancelable(false);
			builder.show();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * Steps back through the messages and wraps at the start. With three messages, index 1 becomes
	 * 0 and then wraps to 3.
	 */
	private DialogInterface.OnClickListener before = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			m_nIndex --;
			if(m_nIndex <1)
			{
				m_nIndex = m_vMessage.size();
			}
			try {
				// Clearing the superclass field mShowing makes the dismiss that follows a button
				// press treat the dialog as already hidden, so it stays open while showValue swaps
				// in the new message.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			showValue();
		}
	};
	/**
	 * Steps forward and wraps at the end. With three messages, index 3 becomes 4 and then wraps to
	 * 1.
	 */
	private DialogInterface.OnClickListener next = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			m_nIndex ++;
			if(m_nIndex > m_vMessage.size())
			{
				m_nIndex = 1;
			}
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			showValue();
		}
	};
	private DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// Setting mShowing back to true lets cancel actually close the dialog after
				// earlier paging cleared it. removeAll then empties the vectors and sets the index
				// to -1.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
				removeAll();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			dialog.cancel();
		}
	};
	/**
	 * The Yes, No and Cancel listeners differ only in the constant they pass to onDialogClick.
	 */
	private DialogInterface.OnClickListener mYesClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, ActionDlg_Yes);
		}
	};

	private DialogInterface.OnClickListener mNoClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, ActionDlg_No);
		}
	};
	private DialogInterface.OnClickListener mCancelClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			onDialogClick(dialog, ActionDlg_Cancle);
		}
	};
	
	/**
	 * Only dismisses the dialog. onDialogClick is never called, so m_bDismissed stays false and
	 * the view is not notified.
	 */
	private DialogInterface.OnClickListener mSwitchAccountClk = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * A one-based position into three parallel vectors. Entry i of each vector describes the same
	 * message, so all three must have the same length.
	 */
	private int m_nIndex;
	private Vector<String> m_vMessage;
	private Vector<String> m_vTitle;
	private Vector<String> m_vStockCode;
	
	/**
	 * The title shows the position, so the second of five messages with title T reads "T(2/5)".
	 * Index 0 or below would be out of range here.
	 */
	private void showValue() {
		alertDialog.setTitle(m_vTitle.elementAt(m_nIndex - 1)+"("+m_nIndex+"/"+m_vTitle.size()+")");
		if(m_pTextView==null) {
			alertDialog.setMessage(m_vMessage.elementAt(m_nIndex - 1));
		} else {
			m_pTextView.setText(m_vMessage.elementAt(m_nIndex - 1));
		}
	}
	/**
	 * Starts at the last message, index equal to the size. An empty message vector shows nothing.
	 * The positive button pages back, the negative button pages forward, and the neutral button
	 * closes.
	 */
	public void showDialog(Context c) {
		m_nIndex = m_vMessage.size();
		if (m_nIndex > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(c);
			builder.setIcon(0);
			builder.setNeutralButton("关闭", close);// 第一个按钮的监听
			builder.setPositiveButton("上一条", before);// 第二个按钮的监听
			builder.setNegativeButton("下一条", next);// 第三个按钮的监听

			ScrollView m_ScrollView = new ScrollView(c);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			//消息内容
			m_pTextView = new TextView(c);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			m_pTextView.setLayoutParams(params);
			m_pTextView.setTextSize(18);
			m_pTextView.setTextColor(Pub.fontColor);
			m_pTextView.setPadding(15, 10, 15, 10);
			// Tapping the text opens the current message's stock when its code is non-empty and at
			// most six characters long. It resets the global stock first, then forces mShowing
			// true so the dismiss takes effect.
			m_pTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String code = m_vStockCode.elementAt(m_nIndex-1);
					if( !Pub.IsStringEmpty(code) && code.length()<=6) {
						FormBase.m_byteStockType = 0;
						FormBase.m_StockCode = "";
						FormBase.m_StockName = "";

						ChangeStock(code);
						try {
							Field field = alertDialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(alertDialog, true);
						} catch (Exception e) {
							TztLog.e("error", TztLog.getStackTraceString(e));
						}
						alertDialog.dismiss();
					}
				}
			});
			m_ScrollView.addView(m_pTextView);

			alertDialog = builder.create();
			alertDialog.setView(m_ScrollView);
			showValue();
			alertDialog.show();
		}
	}
	/**
	 * 释放输出数据区域
	 * 
	 */
	private void removeAll() {
		m_vMessage.removeAllElements();
		m_vTitle.removeAllElements();
		m_vStockCode.removeAllElements();
		m_nIndex = -1;
	}
	/**
	 * Only a CanvasInterface view receives list selections. Views of any other type ignore them.
	 */
	protected void DealSelectDialog(int idx)
	{
		if(view instanceof CanvasInterface) {
			((CanvasInterface)view).DealDialogAction(m_nAction,idx);
		} 
	}
	
	/**
	 * The first click or dismiss on this instance is handled, and every later call is ignored.
	 */
	boolean m_bDismissed = false;//防止重复触发
	protected void onDialogClick(DialogInterface dialog, int DlgAction) {
		if( m_bDismissed==false ) {
			m_bDismissed = true;//防止重复触发
			if (DlgAction==ActionDlg_Yes) {
				switch(m_nAction) {
				case 932:
				case 944:
					// Resets the global stock, then opens the code through ChangeStock. mShowing
					// is forced true so the dismiss closes the dialog. The null dialog passed from
					// the dismiss listener skips this step.
					String code = m_sErrorStockCode;
					if(!Pub.IsStringEmpty(code) ) {
						FormBase.m_byteStockType = 0;
						FormBase.m_StockCode = "";
						FormBase.m_StockName = "";
						
						ChangeStock(code);
						if (dialog != null) {
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								TztLog.e("error", TztLog.getStackTraceString(e));
							}
							dialog.dismiss();
						}
					}
					break;
				// Sends the typed text, with the constant 23, to a view that must be a
				// CanvasInterface.
				case 929:
				{
					if(pEditText != null){
						String editText = pEditText.getText().toString();
						((CanvasInterface)view).setValueFormDialog(m_nAction, editText, 23);
					} 
				}
					break;
				// Sends the interval text. The view must be an InfoCenterSetting.
				case 942:
				{
					if(pEditText != null){
						String phone = pEditText.getText().toString();
						((InfoCenterSetting)view).setValueFormDialog(m_nAction, phone);
					} 
				}
					break;
				// Runs only when the share box is checked. It appends "remark=" and the note to
				// m_Str and passes the result to JYBuyOrSell. pCheckBox1 is created only by the
				// share constructor.
				case 943:{
					if(pCheckBox1.isChecked())
					{
						m_Str = m_Str +"remark="+pEditText.getText().toString();
						((JYBuyOrSell)view).setValueFormDialog(m_nAction, true, m_Str);
					}
				}
					break;
				// Sends the four picked time fields, which still hold their parsed or default
				// values if the user never opened a picker.
				case 931: {
					((InfoCenterSetting)view).setValueFormDialog(m_nAction, starthour, startmin, endhour, endmin);
				}
					break;
				// Any other action reports code 23 to a CanvasInterface view, or failing that to a
				// ViewGroupBase view.
				default:
					if(view instanceof CanvasInterface){
						((CanvasInterface)view).DealDialogAction(m_nAction,23);
					} else if (view instanceof ViewGroupBase){
						((ViewGroupBase)view).DealDialogAction(m_nAction,23);
					}
					break;
				}
			} else {
				// A No on action 944 opens the follow-trade page for the stored code. Every other
				// non-Yes choice, including Cancel on 944, reports code 4 to a FormBase view, or
				// failing that to a LayoutBase view.
				if(m_nAction == 944 && DlgAction == ActionDlg_No)
				{
					String code = m_sErrorStockCode;
					if(!Pub.IsStringEmpty(code) ) {
						FormBase.m_byteStockType = 0;
						FormBase.m_StockCode = "";
						FormBase.m_StockName = "";
						ChaoGenTradeStock(code);
					}
				}
				else{
					int action = m_nAction;
					if(view instanceof FormBase) {
						((FormBase)view).DealDialogAction(m_nAction,4);
					} else if (view instanceof LayoutBase){
						((LayoutBase)view).DealDialogAction(m_nAction,4);
					}
				}
			}
		}
	}
	
	/**
	 * The code must be non-empty and consist of digits and letters as judged by Pub.IsNumLetter.
	 * It becomes the current stock; a CanvasInterface view then shows page 1600 on a phone, or the
	 * stock detail in its PadViewGroup otherwise. For any other view type the stock is reset
	 * without navigation.
	 */
	protected void ChangeStock(String code) { 
		if( !Pub.IsStringEmpty(code) && Pub.IsNumLetter(code)) {
			//确定股票代码
			FormBase.ResetStock(code, "", 0);
			if(view instanceof CanvasInterface){
				if(Rc.cfg.IsPhone) {
					((CanvasInterface)view).ChangePage(1600, true);
				} else {
					PadViewGroup pPadViewGroup = (PadViewGroup)Rc.GetIns().getViewGroup(((CanvasInterface)view).getM_pView());
					pPadViewGroup.HandleStockDetail();
				}
			}
		}
	}
	/**
	 * Stores the code under PARAM_STOCKCODE for the trade page to read, then opens page 2103 on a
	 * phone, or sets trade activity 2103 in the PadViewGroup otherwise. This happens only for a
	 * CanvasInterface view.
	 */
	protected void ChaoGenTradeStock(String stockcode) 
	{
		if( !Pub.IsStringEmpty(stockcode) && Pub.IsNumLetter(stockcode))
		{
			Pub.SetParam("PARAM_STOCKCODE", stockcode);
			if(view instanceof CanvasInterface){
				if(Rc.cfg.IsPhone)
				{
					((CanvasInterface)view).ChangePage(2103,true);
				}
				else
				{
					PadViewGroup pPadViewGroup = (PadViewGroup)Rc.GetIns().getViewGroup(((CanvasInterface)view).getM_pView());
					pPadViewGroup.SetTradeActivity(2103);
				}
			}
		}
	}
}
