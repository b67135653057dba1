/*
 * Builds and runs a login form for a stored trading account. onInit stacks rows for the account
 * name, a password field, and, for configured ids 2100 and 2101, a spinner with a second password
 * field. It ends with confirm and back buttons. The click listener made in the constructor checks
 * the input, writes the credentials into Rc.curAccount and calls createReq with m_nGoToJYLogin set
 * to 1, which sends the login request. m_bHaveSending blocks repeat submits, and m_bSelected, set
 * by the spinner, decides how the second field is stored.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.tool.tztSpinner;

public class TradeRZRQJYLogin extends JYLoginLayout
	{
		protected int m_nPwdTypeIndex = -1;

		public TradeRZRQJYLogin(Activity activity, View pView, int nPageType, CRect pBodyRect)
		{
			super(activity, pView, nPageType, pBodyRect);
			// onInit attaches this listener to the confirm button. Taps are ignored once createReq
			// has set m_bHaveSending, so a running request is not sent twice.
			pLoginClickListener = new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (!m_bHaveSending)
					{
						String strPassword = m_PasswordEditText.getText().toString();
						// Without the second field (ids other than 2100/2101), strComPassword
						// stays "" and the second emptiness check below is skipped.
						String strComPassword=  (m_CompwEditText==null)?"":m_CompwEditText.getText().toString();
						if (strPassword.equals(""))
						{
							startDialog(941, "", "\u4ea4\u6613\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", 1);
							return;
						}
						if (m_CompwEditText!=null)
						{
							if (strComPassword.equals(""))
							{
								// The message prefix follows the spinner choice held in
								// m_bSelected.
								startDialog(941, "",
										(m_bSelected?"\u52a8\u6001\u53e3\u4ee4":"\u901a\u8baf\u5bc6\u7801")+"\u4e0d\u80fd\u4e3a\u7a7a", 1);
								return;
							}
						}
						// This assigns a reference, so every following write changes the shared
						// margin account object itself.
						Rc.curAccount = Rc.curRZRQZJAccount;
						Rc.curAccount.departIndex = Rc.curRZRQZJAccount.departIndex;
						Rc.curAccount.password = strPassword;
						Rc.curAccount.ComPassword = strComPassword;
						// ComPassword is always stored. Spinner position 0 also sets NeedCompw,
						// and position 1 also copies the value into DtPassword.
						if(m_CompwEditText!=null)
						{
							if(!m_bSelected)
								Rc.curAccount.NeedCompw = true;
							else{Rc.curAccount.DtPassword=strComPassword;}
						}
						record.CloseSysKeyBoard();
						// Value 1 selects the branch of createReq that builds and sends a Req.
						m_nGoToJYLogin = 1;
						createReq(false);
					}
				}
			};
		}

		public void setTitle()
		{
			// Only the phone configuration sets and shows a title.
			if (Rc.cfg.IsPhone)
			{
				d.m_sTitle = "\u4ea4\u6613\u767b\u5f55";
				setSelfTitle();
			}
		}
		
		/**
		 * Views are added in the order account row, password row, optional second-password row,
		 * then the buttons. That order is their vertical order on screen.
		 */
		public void onInit()
		{
			mScrollView = null;
			{
				mScrollLayout = null;
				bHaveScoll = true;
			}
			{
				if (!Rc.cfg.IsPhone)
					PopTitleSplitLayout = newPopTitleSplit();
			}

			m_loginNameLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);

			m_loginNameTextView = newTextView(Rc.curRZRQZJAccount.account, -1, record.m_nMainFont, -1, 0x08);
			m_loginNameTextView.setTextColor(0xFF000000);
			if (Rc.cfg.QuanShangID==1100)
			{
				m_loginNameTextView.setTextColor(Pub.fontColor);
			}
			m_loginNameTextView.setGravity(Gravity.CENTER_VERTICAL);
			m_loginNameLayout.addView(m_loginNameTextView);
			
			
			m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
			
			m_PasswordEditText = newEditText("请输入交易密码", -1, -2);
			// 0x81 is InputType TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so typed
			// characters are masked.
			m_PasswordEditText.setInputType(0x81);
			m_PasswordLayout.addView(m_PasswordEditText);

			m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);

			// Configured ids 2700 and 2702 get a prefix on the confirm label.
			String sComfirmLable = ((Rc.cfg.QuanShangID == 2700)||(Rc.cfg.QuanShangID == 2702)?"立即":"")+
								   "登录";

			m_btnConfim = newButton(sComfirmLable, record.Dip2Pix(80), 0);
			m_btnConfim.setOnClickListener(pLoginClickListener);
			if((Rc.cfg.QuanShangID==2100)||(Rc.cfg.QuanShangID==2101))
			{
				// With JY_Login_Type 2 the row gets background id 0 instead of the table-cell
				// drawable.
				m_CompwLayout = newLinearLayout((Rc.cfg.JY_Login_Type==2)?0:Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
				
				tztSpinner m_Spinner =newSpinner("");
				m_Spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		        ArrayAdapter<String> m_Adapter = new ArrayAdapter<String>(this.getContext(),android.R.layout.simple_spinner_item);
		        m_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		        m_Adapter.add("通讯密码");
				m_Adapter.add("动态口令");
				m_Spinner.setAdapter(m_Adapter);
				m_Spinner.setSelection(0);
				m_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id)
					{
						// Position 0 sets the hint and a 6-character length filter. Position 1
						// only changes the hint, so a filter added earlier stays in place.
						m_bSelected = position!=0;
						if(position==0)
						{
							m_CompwEditText.setHint("输入通讯密码");
							m_CompwEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});	
						}
						else
						{
							m_CompwEditText.setHint("输入动态口令");
						}
						
					}

					public void onNothingSelected(AdapterView<?> parent)
					{
					}
					
				});
				m_CompwEditText = newEditText("请输入通讯密码", -1, -2);
				m_CompwEditText.setInputType(0x81);
				SetDefalutKeyMode(true,m_CompwEditText);
				m_CompwLayout.addView(m_Spinner);
				m_CompwLayout.addView(m_CompwEditText);
			}

			m_btnBack = newButton("返回", record.Dip2Pix(80), record.Dip2Pix(40));
			m_btnBack.setOnClickListener(pBackClickListener);

			m_btnConfimBackLayout.addView(m_btnConfim);
			m_btnConfimBackLayout.addView(m_btnBack);

			addView(m_loginNameLayout);
			addView(m_PasswordLayout);
			// The row exists only when it was built in the id 2100/2101 branch above.
			if(m_CompwLayout != null)
			addView(m_CompwLayout);
			addView(m_btnConfimBackLayout);
			// Non-phone layouts get a progress row that starts hidden (GONE).
			if (!Rc.cfg.IsPhone)
			{
				ProgressLayout = newLinearLayout(-1, 0);
				ProgressBar m_vProgressBar = new ProgressBar(this.getContext());
				m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
				m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
				ProgressLayout.addView(m_vProgressBar);
				addView(ProgressLayout);
				ProgressLayout.setVisibility(View.GONE);
			}
		}

		/**
		 * When CheckLoginPopupWindow returns true, nothing happens and m_bHaveSending stays
		 * unchanged. Otherwise m_bHaveSending is set before the switch, so it is also true for
		 * values that match no case.
		 */
		public void createReq(boolean IsBg)
		{
			if (!record.CheckLoginPopupWindow(d.m_nPageType, IsBg, record.getViewGroup(m_pView)))
			{
				m_bHaveSending = true;
				Req req = null;
				switch (m_nGoToJYLogin)
				{
				case 0:
					// Mode 0 sends no Req here. It rebuilds the form through onInit and then calls
					// createReqWithoutLink.
					onInit();
					createReqWithoutLink();
					break;
				case 1:
					req = new Req(100, 1, this, 0);
				}
				if (req != null)
				{
					req.IsBg = IsBg;
					req.sendData();
				}
			}
		}

	}
