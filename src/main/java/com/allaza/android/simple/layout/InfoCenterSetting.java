/*
 * Builds and drives a settings screen for pushed messages: an on/off switch, and under it options
 * for Wi-Fi only, receive time window, sound, vibration, interval and server address. The
 * constructor copies the saved values from record into local fields and fills in defaults.
 * createReq first builds the views and fetches the time window (action 41037); later sends only
 * post the window (41034). Toggles and dialogs change only the local fields until OnConfirm writes
 * them back to record. Replies come in through getData and dialog results through
 * setValueFormDialog; both refresh the views through dealAfterGetData and doDealAfterGetData.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.app.tztMsgService;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.TztLog;

public class InfoCenterSetting extends LayoutBase{

	private boolean m_bAutoPushMsg;
	
	private boolean m_bPushOnlyWify;
	
	private boolean m_bNoticeWithSound;
	
	private boolean m_bNoticeWithShake;
	
	/**
	 * Interval value; defaults to 3 when the saved value is zero or negative, and
	 * setValueFormDialog accepts only 1 to 10.
	 */
	private int m_nPushTimeSpan;
	
	/**
	 * Start of the time window as hour digits followed by two minute digits, e.g. "800" or "2130";
	 * the end uses the same form.
	 */
	private String m_sPushBeginDate;
	
	private String m_sPushEndDate;
	/**
	 * True only while OnConfirm calls createReq, so that call posts the window (41034) instead of
	 * rebuilding the views and fetching.
	 */
	private boolean m_bPrepared = false;
	
	/**
	 * Holds every row below the main switch, so hiding it hides all of them at once when push is
	 * off.
	 */
	private LinearLayout m_SettingLayout;
	ImageView m_AutoPushImageView;
	
	ImageView m_ShakeImageView;
	
	ImageView m_SoundImageView;
	
	ImageView m_WifyImageView;
	
	TextView m_InTimeTextView;
	
	TextView m_TimeSpanTextView;
	
	public InfoCenterSetting(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		d.m_nPageType = nPageType;	
		
		// This configuration ID gets a body area without a toolbar.
		if(Rc.cfg.QuanShangID == 1602){
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		
		record.GetInfoCenterSetting();
		
		m_bAutoPushMsg = record.m_bAutoPushMsg;
		m_bPushOnlyWify = record.m_bPushOnlyWify;
		m_bNoticeWithSound = record.m_bNoticeWithSound;
		m_bNoticeWithShake = record.m_bNoticeWithShake;
		m_nPushTimeSpan = record.m_nPushTimeSpan;
		m_sPushBeginDate = record.m_sPushBeginDate;
		m_sPushEndDate = record.m_sPushEndDate;
		
		// Defaults are also written into record, which keeps OnConfirm's date comparison working
		// against filled values instead of empty ones.
		if(Pub.IsStringEmpty(m_sPushBeginDate)){
			m_sPushBeginDate = "800";
			record.m_sPushBeginDate = m_sPushBeginDate;
		}
		if(Pub.IsStringEmpty(m_sPushEndDate)){
			m_sPushEndDate = "2000";
			record.m_sPushEndDate = m_sPushEndDate;
		}
		if(m_nPushTimeSpan <= 0){
			m_nPushTimeSpan = 3;
			record.m_nPushTimeSpan = m_nPushTimeSpan;
		}
		setTitle();
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		switch (d.m_nPageType) {
		case 1140:{
			if(m_bPrepared){
				req = new Req(41034, 2, this);
			}else{
				// On the first, unprepared call the views are built before the fetch, so the reply
				// handlers can find m_InTimeTextView.
				onInit();
				createReqWithoutLink();
				
				req = new Req(41037, 2, this);
			}
		}break;
		default:
			break;
		}
		if (null != req) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] bs = null;
		switch (req.action) {
		case 41034:{
			bs = SetInfoCenter(req);
		}break;
		default:
			// Every action other than 41034, including the 41037 fetch, sends just the function
			// header with no fields.
			bs = SetGetInfoCenter(req);
			break;
		}
		return bs;
	}

	private byte[] SetGetInfoCenter(Req req) throws Exception {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Posts the local begin and end strings unchanged, e.g. "800" and "2000"; exceptions are
	 * logged and not passed on.
	 */
	private byte[] SetInfoCenter(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("BeginDate", m_sPushBeginDate);
			req.SetString("EndDate", m_sPushEndDate);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 41034:{
			GetSetInfoCenter(req);
		}break;
		case 41037:{
			GetInfoCenter(req);
		}break;
		default:
			break;
		}
		dealAfterGetData(req);
		initData();
		repaint();
	}
	
	/**
	 * Empty fields in the reply leave the local window as it was; the new values stay local and
	 * are not copied into record here.
	 */
	public boolean GetInfoCenter(Req req)throws Exception{
		
		String tempString = req.Ans.GetString("begindate");
		if(!Pub.IsStringEmpty(tempString)){
			m_sPushBeginDate = tempString;
		}
		tempString = req.Ans.GetString("Enddate");
		if(!Pub.IsStringEmpty(tempString)){
			m_sPushEndDate = tempString;
		}
		
		return true;
	}
	
	public boolean GetSetInfoCenter(Req req)throws Exception{
		// Record is updated and saved only when the reply carries a message; that message is shown
		// in dialog 937, whose close triggers DealDialogAction.
		if(!Pub.IsStringEmpty(req.errorMsg)){
			startDialog(937, "", req.errorMsg, 1);
			record.m_sPushBeginDate = m_sPushBeginDate;
			record.m_sPushEndDate = m_sPushEndDate;
			
			record.SetInfoCenterSetting();
		}
		return true;
	}
	
	@Override
	public void doDealAfterGetData(int nAction) {
		switch (nAction) {
		// 931 follows a time-window dialog, 942 an interval dialog and 41037 the fetch reply;
		// every action ends in RefreshLayout.
		case 931:{
			m_InTimeTextView.setText(formatInTime());
		}break;
		case 942:{
			m_TimeSpanTextView.setText(m_nPushTimeSpan+"");
		}break;
		case 41037:{
			m_InTimeTextView.setText(formatInTime());
		}
		default:
			break;
		}
		RefreshLayout();
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode) {
		// Dialog 937 closes both the success message and a server message; the service is started
		// or stopped from record's flag, which OnConfirm has already set.
		if (nAction == 937) {
			if(record.m_bAutoPushMsg){
				record.startMsgService(record.getViewGroup(m_pView));
			}else{
				record.stopMsgService();
			}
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
	
	/**
	 * Toggles and interval are saved right away; the window is compared with record's copy to
	 * decide whether the server needs to know. For example, a record value of "800" against a
	 * local "830" sends 41034 in the background, and record gets the new dates only once the reply
	 * message arrives.
	 */
	public void OnConfirm(){
		record.m_bAutoPushMsg = m_bAutoPushMsg;
		record.m_bPushOnlyWify = m_bPushOnlyWify;
		record.m_bNoticeWithSound = m_bNoticeWithSound;
		record.m_bNoticeWithShake = m_bNoticeWithShake;
		record.m_nPushTimeSpan = m_nPushTimeSpan;
		record.SetInfoCenterSetting();
		
		if(m_sPushBeginDate.equals(record.m_sPushBeginDate) 
				&& m_sPushEndDate.equals(record.m_sPushEndDate)){
			// Nothing changed on the server side, so the success message is shown directly and
			// leads to the same service start or stop.
			startDialog(937, "", "设置成功", 1);
		}else{
			m_bPrepared = true;
			createReq(true);
			m_bPrepared = false;
		}
	}
	/**
	 * Puts a colon before the last two characters of each end, so "800" and "2000" give
	 * "8:00-20:00"; a value shorter than three characters, such as "45", is left as it is.
	 */
	public String formatInTime(){
		String startStr = m_sPushBeginDate;
		String endStr = m_sPushEndDate;
		if(m_sPushBeginDate.length() >= 3){
			startStr = m_sPushBeginDate.substring(0, m_sPushBeginDate.length() -2) +":"
					+ m_sPushBeginDate.substring(m_sPushBeginDate.length() -2, m_sPushBeginDate.length());
		}
		if(m_sPushEndDate.length() >= 3){
			endStr = m_sPushEndDate.substring(0, m_sPushEndDate.length()-2) +":"
					+ m_sPushEndDate.substring(m_sPushEndDate.length()-2, m_sPushEndDate.length());
		}
		return startStr+"-"+endStr;
	}
	
	/**
	 * Non-numeric or out-of-range input keeps the old interval, and the view is still refreshed. A
	 * Req with no owner carries m_nAction into dealAfterGetData, and its exceptions are ignored.
	 */
	public void setValueFormDialog(int m_nAction, String strtimespan) {
		int timespan = Pub.parseInt(strtimespan);
		if(timespan > 0&&timespan <= 10){
			m_nPushTimeSpan = timespan;
		}
		try {
			dealAfterGetData(new Req(m_nAction, 0, null));
		} catch (Exception e) {
		}
	}
	public void setValueFormDialog(int m_nAction,  int starthour,int startmin,int endhour,int endmin) {
		// The two times are compared in minutes and the earlier one always becomes the start. For
		// example, 21:05 and 8:30 give 1265 against 510, so begin becomes "830" and end "2105";
		// equal times take the swap branch with no effect. Minutes are padded to two digits, hours
		// are not.
		if(starthour*60 + startmin < endhour*60 + endmin){
			m_sPushBeginDate = starthour+(startmin<10?"0":"")+startmin+"";
			m_sPushEndDate = endhour+(endmin<10?"0":"")+endmin+"";
		}else{
			m_sPushEndDate = starthour+(startmin<10?"0":"")+startmin+"";
			m_sPushBeginDate = endhour+(endmin<10?"0":"")+endmin+"";
		}
		try {
			dealAfterGetData(new Req(m_nAction, 0, null));
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onInit(){
		removeAllViews();
		
		TextView m_TopLabelTextView =  newTopTextView("快递设置");
		
		
		// One LayoutParams object is shared by all four switch images, so SetLayoutParamWeight's
		// changes to it apply to each of them.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(record.Dip2Pix(70), record.Dip2Pix(24));
		
		final LinearLayout m_AutoPushLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcelloneline"), 0);
		m_AutoPushLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_AutoPushLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView m_AutoPushTextView = newTextView("是否接受快递", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2, 0);
		m_AutoPushImageView = new ImageView(getContext());
		if(m_bAutoPushMsg){
			m_AutoPushImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}else{
			m_AutoPushImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		}
		m_AutoPushImageView.setLayoutParams(lp);
		m_AutoPushImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_AutoPushImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the local flag changes here; OnConfirm saves it. Hiding m_SettingLayout
				// keeps the options out of reach while push is off.
				m_bAutoPushMsg = !m_bAutoPushMsg;
				m_bOnDrawRefreshLayout = false;
				if(m_bAutoPushMsg){
					m_AutoPushImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
					m_AutoPushLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcelloneline"));
					m_SettingLayout.setVisibility(View.VISIBLE);
				}
				else{
					m_AutoPushImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
					m_AutoPushLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"));
					m_SettingLayout.setVisibility(View.GONE);
				}
			}
		});
		SetLayoutParamWeight(m_AutoPushTextView, 0);
		SetLayoutParamWeight(m_AutoPushImageView, 1);
		m_AutoPushLayout.addView(m_AutoPushTextView);
		m_AutoPushLayout.addView(m_AutoPushImageView);
		
		
		m_SettingLayout = new LinearLayout(getContext());
		m_SettingLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		m_SettingLayout.setGravity(Gravity.CENTER);
		m_SettingLayout.setOrientation(LinearLayout.VERTICAL);
		m_SettingLayout.setPadding(record.Dip2Pix(20), 0,record.Dip2Pix(20), 0);
		
		LinearLayout m_WifyLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_WifyLayout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, 0, m_nBorderPadding * 2);
		m_WifyLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView m_WifyLableTextView = newTextView("只在Wifi下接受快递", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2, 0);
		m_WifyImageView = new ImageView(getContext());
		if(m_bPushOnlyWify){
			m_WifyImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}else{
			m_WifyImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		}
		m_WifyImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_WifyImageView.setLayoutParams(lp);
		m_WifyImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_bPushOnlyWify = !m_bPushOnlyWify;
				if(m_bPushOnlyWify)
					m_WifyImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
				else
					m_WifyImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
				
			}
		});
		
		SetLayoutParamWeight(m_WifyLableTextView, 0);
		SetLayoutParamWeight(m_WifyImageView, 1);
		m_WifyLayout.addView(m_WifyLableTextView);
		m_WifyLayout.addView(m_WifyImageView);
		
		LinearLayout m_InTimeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_InTimeLayout.setPadding(m_nBorderPadding * 3, m_nBorderPadding * 2, m_nBorderPadding * 3, m_nBorderPadding * 2);
		m_InTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView m_InTimeLableTextView = newTextView("接收快递时间", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2, 0);
		
		m_InTimeTextView = newTextView(formatInTime(), Color.WHITE, record.m_nMainFont, 150, 0);
		m_InTimeTextView.setGravity(Gravity.RIGHT);
		m_InTimeTextView.setPadding(0, 0, record.Dip2Pix(20), 0);
		m_InTimeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dialog 931 is the action that doDealAfterGetData uses to redraw the time text.
				startDialog(931,"请输入接收推送时间", formatInTime(), 3);
			}
		});
		SetLayoutParamWeight(m_InTimeLableTextView, 0);
		SetLayoutParamWeight(m_InTimeTextView, 1);
		m_InTimeLayout.addView(m_InTimeLableTextView);
		m_InTimeLayout.addView(m_InTimeTextView);
		
		LinearLayout m_SoundLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_SoundLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_SoundLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView m_SoundTextView = newTextView("声音提示", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2, 0);
		m_SoundImageView = new ImageView(getContext());
		if(m_bNoticeWithSound){
			m_SoundImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));
		}else{
			m_SoundImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));
		}
		m_SoundImageView.setLayoutParams(lp);
		m_SoundImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_SoundImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_bNoticeWithSound = !m_bNoticeWithSound;
				if(m_bNoticeWithSound){
					m_SoundImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));}
				else{
					m_SoundImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));}
			}
		});
		SetLayoutParamWeight(m_SoundTextView, 0);
		SetLayoutParamWeight(m_SoundImageView, 1);
		m_SoundLayout.addView(m_SoundTextView);
		m_SoundLayout.addView(m_SoundImageView);
		
		LinearLayout m_ShakeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_ShakeLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_ShakeLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView m_ShakeTextView = newTextView("震动提示", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2, 0);
		m_ShakeImageView = new ImageView(getContext());
		if(m_bNoticeWithShake){
			m_ShakeImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));}
		else{
			m_ShakeImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));}
		m_ShakeImageView.setLayoutParams(lp);
		m_ShakeImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		m_ShakeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_bNoticeWithShake = !m_bNoticeWithShake;
				if(m_bNoticeWithShake){
					m_ShakeImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_on"));}
				else{
					m_ShakeImageView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_toggle_off"));}
			}
		});
		SetLayoutParamWeight(m_ShakeTextView, 0);
		SetLayoutParamWeight(m_ShakeImageView, 1);
		m_ShakeLayout.addView(m_ShakeTextView);
		m_ShakeLayout.addView(m_ShakeImageView);
		
		LinearLayout m_PushAddressLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_PushAddressLayout.setPadding(m_nBorderPadding * 3, 0, 0, 0);
		m_PushAddressLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView m_PushAddressLableTextView = newTextView("快递服务器地址", Color.WHITE, record.m_nMainFont, GetBodyWidth()/2 - 15, 0);
		// The address is read once while the views are built and is empty when no message service
		// instance exists.
		TextView m_PushAddressTextView = newTextView( tztMsgService.getIns() == null?"":tztMsgService.getIns().getNowAddress(), Color.WHITE, record.m_nMainFont, GetBodyWidth()/2 - 15, 0);
		m_PushAddressTextView.setGravity(Gravity.RIGHT);
		m_PushAddressTextView.setPadding(0, 0, record.Dip2Pix(20), 0);
		
		SetLayoutParamWeight(m_PushAddressLableTextView, 0);
		SetLayoutParamWeight(m_PushAddressTextView, 1);
		m_PushAddressLayout.addView(m_PushAddressLableTextView);
		m_PushAddressLayout.addView(m_PushAddressTextView);
		
		
		m_SettingLayout.addView(m_WifyLayout);
		m_SettingLayout.addView(m_InTimeLayout);
		m_SettingLayout.addView(m_SoundLayout);
		m_SettingLayout.addView(m_ShakeLayout);
		m_SettingLayout.addView(m_PushAddressLayout);
		
		
		// The top label is shown only on non-phone layouts.
		if (!Rc.cfg.IsPhone) {
			addView(m_TopLabelTextView);
		}
		addView(m_AutoPushLayout);
		addView(m_SettingLayout);
		
		// Matches the starting visibility to the saved flag, the same state the main switch's
		// click handler produces.
		if(!m_bAutoPushMsg)
			m_SettingLayout.setVisibility(View.GONE);
		
		setToolBar();
	}
	
	@Override
	public void setTitle() {
		d.m_sTitle = "快递设置";
		setSelfTitle();
	}

	public void setSelfTitle() {
		setTitle(d.m_sTitle, "", "");
	}
	
	/**
	 * Casts the view's current params, so the view must already carry LinearLayout.LayoutParams.
	 * Every view gets weight 1, and nDire picks the gravity: 0 is left, 1 is right, anything else
	 * is centre; all cases are vertically centred.
	 */
	public void SetLayoutParamWeight(View view,int nDire){
		if(view != null){
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			lParams.weight = 1;
			lParams.gravity = (nDire == 0)?(Gravity.CENTER_VERTICAL | Gravity.LEFT):(nDire == 1)?(Gravity.CENTER_VERTICAL | Gravity.RIGHT):Gravity.CENTER;
			view.setLayoutParams(lParams);
		}
	}
}
