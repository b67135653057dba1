/*
 * Builds a screen for choosing a start and end date, plus an optional six-character code field,
 * and passes the chosen range on to the next function page. onInit builds the views and seeds
 * default dates; the two text views open DatePickerDialogs whose listeners write the shared year,
 * month and day fields and their packed yyyymmdd values. When m_bTimeLiandong is set, picking
 * either date moves the other to keep a span of m_nMaxDays. OnConfirm checks the range, stores it
 * with Pub.SetParam and switches to Rc.GetGotoFunction().
 */
package com.allaza.android.simple.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.Button;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class SearchDate extends LayoutBase{
	/**
	 * Written by onInit, first with the end date and then with the begin date, so after onInit
	 * they hold the begin date.
	 */
	int m_Year=0;
	int m_Month=0;
	int m_Day=0;

	/**
	 * End date parts; the month is zero-based as in Calendar, so a 1 is added wherever it is shown
	 * or packed.
	 */
	int m_eYear=0;
	int m_eMonth=0;
	int m_eDay=0;
	private LinearLayout 		m_lFuturesCode;						   //合约layout
	private TextView 			m_tFutuTextView;					   //合约textview
	private EditText 			m_eFuturesEditText;					   //合约输入框
	
	private LinearLayout 		m_StartDateLayout;
	private TextView 			m_StartInfoTextView;
	private TextView 			m_StartDateTextView;
	
	private LinearLayout 		m_EndDateLayout;
	private TextView 			m_EndInfoTextView;
	private TextView 			m_EndDateTextView;
	
	private TextView 			m_TopLabelTextView; 		   //提示
	private TextView 			m_InfoTextView; 				//提示
	private TextView 			m_DetailTextView; 				//提示
	
	/**
	 * Begin date parts, with the same zero-based month as the end date.
	 */
	int m_bYear=0;
	int m_bMonth=0;
	int m_bDay=0;
	
	/**
	 * Packed as year*10000 + (month+1)*100 + day, so month index 2 and day 5 add 305; plain
	 * numeric comparison of two packed values then follows calendar order.
	 */
	long m_beginDay = 0;
	long m_endDay = 0;
	
	/**
	 * Largest allowed span in days. It is also the offset used when one date moves the other.
	 */
	int m_nMaxDays = 30;
	/**
	 * When true, each date pick resets the other date to exactly m_nMaxDays away.
	 */
	boolean m_bTimeLiandong = true;
	 
	public SearchDate(Activity ctx,View pView,int FunctionType,CRect rect) {
		super(ctx,pView,rect,FunctionType,false);
		
		d.m_nPageType = FunctionType;
		// Both settings depend on Rc.cfg.QuanShangID. 2100 and 2101 turn off the linked adjustment
		// and allow 60 days. 1600 and 1602 only turn off the linked adjustment.
		if (Rc.cfg.QuanShangID==2101||Rc.cfg.QuanShangID==2100)
		{
			m_bTimeLiandong = false;
			m_nMaxDays = 60;
		}
		else if (Rc.cfg.QuanShangID==1600 || Rc.cfg.QuanShangID==1602 )
		{
			m_bTimeLiandong = false;
		}
		
		if(Rc.cfg.QuanShangID  == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);			
		}
		
		setTitle();
	}
	
	@Override
	public void BackPage(){
		Rc.InitGotoFunction();
		
		super.BackPage();
	}
	
	@Override
	 public void createReq(boolean IsBg) {
		onInit();
		createReqWithoutLink();		
	}
	
	@Override
	public void onbtnClicked(Button hs)
	{
		// 1104 confirms the range. 1105 leaves the page on phones and closes the popup otherwise.
		// Any other action goes to the base class.
		switch(hs.m_nAcrion)
		{
		case 1104:
			OnConfirm();
			break;
		case 1105:
			if(Rc.cfg.IsPhone)
			{
				BackPage();
			}
			else
			{
				record.ClosePopupWindow();
			}			
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}
	
	public void OnConfirm()
	{		
		 // The packed values compare correctly as plain numbers, so an inverted range is caught
		 // here before any parsing.
		 if(m_beginDay>m_endDay)
		 {
			 startDialog(941, "", "开始日期不能大于结束日期!", 2);
		 }
		 else
		 {
			 try {
				 // 1600 and 1602 skip the span limit entirely. Months and days are not zero-padded
				 // here, but the single "M" and "d" letters in the pattern still parse them.
				 if (!(Rc.cfg.QuanShangID==1600 || Rc.cfg.QuanShangID==1602 )){
					 DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
					 Date de = df.parse(m_eYear+"-"+(m_eMonth+1)+"-"+m_eDay);
					 Date db = df.parse(m_bYear+"-"+(m_bMonth+1)+"-"+m_bDay);
					 // Integer division by one day's milliseconds truncates. With the limit at
					 // m_nMaxDays+1, a 30-day maximum still lets a difference of 31 days pass, and
					 // only 32 or more is rejected.
					 long days = (de.getTime() - db.getTime())/(1000*60*60*24);
					 if (days>(m_nMaxDays+1)) {
						 startDialog(941, "", "查询时间跨度不大于"+m_nMaxDays+"天!", 2);
						 return;
					 }
				 }
			 } catch (Exception x) { 
			}
			 
			 record.ClosePopupWindow();//首先关闭弹出窗口
			 
			 Pub.SetParam("PARAM_DATE_BEGIN", String.valueOf(m_beginDay));
			 Pub.SetParam("PARAM_DATE_END", String.valueOf(m_endDay));
			 // The field is created in every onInit, even when its row is not added. So after
			 // onInit this branch always runs and may store an empty string.
			 if (m_eFuturesEditText!=null)
			 {
				 Pub.SetParam("PARAM_QH_FUTURESCODE", m_eFuturesEditText.getText().toString());
			 }
			 record.CloseSysKeyBoard();
			 ChangePage(Rc.GetGotoFunction(),false);			 
		 }
	}
	
	View.OnClickListener pStartDateClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog starts at the current begin values, so it reflects the latest pick or
			// linked adjustment.
			new DatePickerDialog(Rc.m_pActivity,
					mDateSetListenerStart,
					m_bYear, m_bMonth, m_bDay).show();
		}
	};
	
	View.OnClickListener pEndDateClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new DatePickerDialog(Rc.m_pActivity,
					mDateSetListenerEnd,
					m_eYear, m_eMonth, m_eDay).show();

		}
	};
	
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart =
		new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				m_bYear = year;
				m_bMonth = monthOfYear;
				m_bDay  =dayOfMonth;
				// The packed value is refreshed together with the parts, because OnConfirm
				// compares the packed values only.
				m_beginDay = m_bYear*10000+(m_bMonth+1)*100+m_bDay;
				updateBeginDisplay(m_StartDateTextView);
				
				//判断时间联动调整查询时间跨度
				if ( m_bTimeLiandong) {
					// Calendar.add rolls over month and year ends. Day 5 of a 31-day month plus 30
					// days lands on day 4 of the next month.
					Calendar 	m_Curdate = Calendar.getInstance();
					m_Curdate.set(m_bYear, m_bMonth, m_bDay);
					m_Curdate.add(Calendar.DAY_OF_MONTH, m_nMaxDays);
					m_eYear = m_Curdate.get(Calendar.YEAR);
					m_eMonth = m_Curdate.get(Calendar.MONTH);
					m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
					m_endDay = m_eYear*10000+(m_eMonth+1)*100+m_eDay;
					updateEndDisplay(m_EndDateTextView);
				}
			}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd =
		new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				m_eYear = year;
				m_eMonth = monthOfYear;
				m_eDay = dayOfMonth;	
				m_endDay = m_eYear*10000+(m_eMonth+1)*100+m_eDay;
				updateEndDisplay(m_EndDateTextView);

				//判断时间联动调整查询时间跨度
				if ( m_bTimeLiandong) {
					Calendar 	m_Curdate = Calendar.getInstance();
					m_Curdate.set(m_eYear, m_eMonth, m_eDay);
					// Mirror of the start listener: the begin date is set m_nMaxDays before the
					// chosen end.
					m_Curdate.add(Calendar.DAY_OF_MONTH, -m_nMaxDays);
					m_bYear = m_Curdate.get(Calendar.YEAR);
					m_bMonth = m_Curdate.get(Calendar.MONTH);
					m_bDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
					m_beginDay = m_bYear*10000+(m_bMonth+1)*100+m_bDay;
					updateBeginDisplay(m_StartDateTextView);
				}
			}
	};
	
	private void updateBeginDisplay(TextView text) {
		text.setText(
	                new StringBuilder()
	                        .append(m_bYear).append("-")
	                        .append(formateTime(m_bMonth+1)).append("-")
	                        .append(formateTime(m_bDay)));
	}
	
	private void updateEndDisplay(TextView text) {
		text.setText(
	                new StringBuilder()
	                        .append(m_eYear).append("-")
	                        .append(formateTime(m_eMonth+1)).append("-")
	                        .append(formateTime(m_eDay)));
	}
	
	/**
	 * Pads values below 10 with a leading zero, so 3 becomes "03" and 12 stays "12".
	 */
	private String formateTime(int time)
	{
		String timeStr = "";
		if(time < 10)
		{
			timeStr = "0" + String.valueOf(time);
		}
		else
		{
			timeStr = String.valueOf(time);
		}
		return timeStr;
	}
	
	@Override
	public void onInit() 
	{
		// Views are rebuilt from scratch on every call, so repeated createReq calls don't stack
		// duplicate rows.
		removeAllViews();
		// Only when the host view is not already a MyScrollView is a ScrollView added, sized to
		// the body height. Otherwise bHaveScoll marks that the parent scrolls.
		if (!(m_pView instanceof MyScrollView)) {
			bHaveScoll = false;
			mScrollView = new ScrollView(getContext());
			mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,GetBodyHeight()));
			mScrollLayout = new LinearLayout(getContext());
			mScrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mScrollLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.addView(mScrollLayout);
		}
		else {
			mScrollView = null;
			mScrollLayout = null;
			bHaveScoll = true;
		}

		String strTip = "请设置查询的时间区间(最大支持"+m_nMaxDays+"天)";
		// The label is added to the layout only when the device is not a phone, so only this
		// shorter text is ever placed.
		if(!Rc.cfg.IsPhone)
		{
			strTip = "请设置查询的时间";
		}
		m_TopLabelTextView = newTopTextView(strTip);
		m_TopLabelTextView.setTextColor(Pub.fontColor);
		if(!Rc.cfg.IsPhone)
		{
			PopTitleSplitLayout = newPopTitleSplit();
		}
		//合约代码
		LinearLayout.LayoutParams lFuturesCode = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lFuturesCode.weight=1;
		m_lFuturesCode = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),1);
		m_lFuturesCode.setOrientation(LinearLayout.HORIZONTAL);
		m_lFuturesCode.setLayoutParams(lFuturesCode);
		m_eFuturesEditText = newEditText("", record.Dip2Pix(160), -2);
		// Limits the code field to 6 characters.
		m_eFuturesEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		m_tFutuTextView = newTextView("合约代码", -1, record.m_nMainFont, record.Dip2Pix(100), 8);
		m_lFuturesCode.addView(m_tFutuTextView);
		m_lFuturesCode.addView(m_eFuturesEditText);
		
		
		//开始日期
		if(Rc.GetGotoFunction() ==  4699)
		{
			m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),1);
		}
		else
		{
			m_StartDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"),0);
		}
		m_StartDateLayout.setOrientation(LinearLayout.VERTICAL);
		m_StartInfoTextView = newLableTextView("开始日期");
		m_StartDateTextView = newLableTextView("开始日期");
		m_StartDateTextView.setOnClickListener(pStartDateClickListener);
		m_StartDateTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_StartDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_StartDateTextView.setTextColor(Pub.BgColor);
		m_StartDateLayout.addView(m_StartInfoTextView);
		m_StartDateLayout.addView(m_StartDateTextView);

		m_EndDateLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"),0);
		m_EndDateLayout.setOrientation(LinearLayout.VERTICAL);
		m_EndInfoTextView = newLableTextView("结束日期");
		m_EndDateTextView = newLableTextView("结束日期");
		m_EndDateTextView.setOnClickListener(pEndDateClickListener);
		m_EndDateTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_EndDateTextView.setBackgroundDrawable(Pub.SpinnerDefBg2);
		m_EndDateTextView.setTextColor(Pub.BgColor);
		m_EndDateLayout.addView(m_EndInfoTextView);
		m_EndDateLayout.addView(m_EndDateTextView);

		m_InfoTextView = newLableTextView("温馨提示");
		m_InfoTextView.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding, 0);
		m_DetailTextView = newDetailTextView("1.开市时间,查询间隔不能大于30天\r\n2.闭市时间,查询间隔不能大于360天。");
		m_DetailTextView.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding, 0);

		
		// Both branches add the same rows in the same order: label, split line, code row, start
		// date, end date, toolbar, then the two tip rows for 1602. They differ only in the
		// container.
		if(mScrollView != null && !bHaveScoll){
			if(!Rc.cfg.IsPhone)
			{
				mScrollLayout.addView(m_TopLabelTextView);
			}
			if(PopTitleSplitLayout != null)
			{
				mScrollLayout.addView(PopTitleSplitLayout);
			}
			if(Rc.GetGotoFunction() ==  4699 && m_lFuturesCode != null)
			{
				mScrollLayout.addView(m_lFuturesCode);
			}
			mScrollLayout.addView(m_StartDateLayout);
			mScrollLayout.addView(m_EndDateLayout);

			setToolBar();

			if(Rc.cfg.QuanShangID == 1602)
			{
				mScrollLayout.addView(m_InfoTextView);
				mScrollLayout.addView(m_DetailTextView);
			}
			this.addView(mScrollView);
		}
		else{
			if(!Rc.cfg.IsPhone)
			{
				this.addView(m_TopLabelTextView);
			}
			if(PopTitleSplitLayout != null)
			{
				this.addView(PopTitleSplitLayout);
			}
			if(Rc.GetGotoFunction() ==  4699 && m_lFuturesCode != null)
			{
				this.addView(m_lFuturesCode);
			}
			this.addView(m_StartDateLayout);
			this.addView(m_EndDateLayout);

			setToolBar();

			if(Rc.cfg.QuanShangID == 1602)
			{
				this.addView(m_InfoTextView);
				this.addView(m_DetailTextView);
			}
		}
		// For 2154 the range runs from today to 30 days ahead. Otherwise it ends today and starts
		// 6 days back for 1600 and 1602, or 30 days back for the rest.
		Calendar 	m_Curdate = Calendar.getInstance();
		Calendar 	m_Prdate = Calendar.getInstance();  
		switch (Rc.GetGotoFunction()) {
		case 2154:
			m_Curdate.add(Calendar.DAY_OF_MONTH, 30);
			break;
		default:
			if (Rc.cfg.QuanShangID==1600 || Rc.cfg.QuanShangID==1602 )
			{
				m_Prdate.add(Calendar.DAY_OF_MONTH, -6);	
			}
			else
			{
				m_Prdate.add(Calendar.DAY_OF_MONTH, -30);
			}
			break;
		}
		
		//默认结束时间
		m_eYear = m_Curdate.get(Calendar.YEAR);
		m_eMonth = m_Curdate.get(Calendar.MONTH);
		m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);	
		m_endDay = m_eYear*10000+(m_eMonth+1)*100+m_eDay;
		m_Year =m_eYear;
		m_Month = m_eMonth;
		m_Day = m_eDay;
		updateEndDisplay(m_EndDateTextView);
		
		//默认开始时间
		m_bYear = m_Prdate.get(Calendar.YEAR);
		m_bMonth = m_Prdate.get(Calendar.MONTH);
		m_bDay = m_Prdate.get(Calendar.DAY_OF_MONTH);	
		m_beginDay = m_bYear*10000+(m_bMonth+1)*100+m_bDay;
		m_Year =m_bYear;
		m_Month = m_bMonth;
		m_Day = m_bDay;
		updateBeginDisplay(m_StartDateTextView);
		
		
		// For 1600 and 1602 each date view is widened to the body width minus its left padding,
		// given a 45dip height and a 20dip left inset. The end view copies its other paddings from
		// the start view.
		if(Rc.cfg.QuanShangID == 1600|| Rc.cfg.QuanShangID == 1602)
		{
			m_StartDateTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-m_StartDateTextView.getPaddingLeft(),record.Dip2Pix(45)));
			m_EndDateTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-m_EndDateTextView.getPaddingLeft(),record.Dip2Pix(45)));
			m_StartDateTextView.setPadding(record.Dip2Pix(20), m_StartDateTextView.getPaddingTop(), m_StartDateTextView.getPaddingRight(), m_StartDateTextView.getPaddingBottom());
			m_EndDateTextView.setPadding(record.Dip2Pix(20), m_StartDateTextView.getPaddingTop(), m_StartDateTextView.getPaddingRight(), m_StartDateTextView.getPaddingBottom());

		}
	}
	
	
	@Override
	public void setTitle() {
		// A title is set only on phones. Elsewhere the screen shows as a popup and uses the top
		// label instead.
		if (Rc.cfg.IsPhone) {
			d.m_sTitle = "时间设置";
			setSelfTitle();
		}
	}
	
	public void setSelfTitle() {
		setTitle(d.m_sTitle,"","");
	}
}
