/*
 * Builds a password-change form with a password-type spinner and old, new and confirm password
 * fields, then sends a change request whose action depends on the page type. OnConfirm checks the
 * fields, copies them into m_oldPassWord, m_newPassWord and m_PasswordType, and calls createReq;
 * setData writes those fields into the request. getData shows the server's reply in a dialog that
 * carries the request's action number, and DealDialogAction handles that dialog by clearing login
 * flags and navigating, or by clearing the fields. Password types are rows of [label, code] split
 * from a config string, and the selected row sets the field hints and whether the old password is
 * asked for.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allaza.android.simple.app.PageManager;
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

public class PasswordChgLayout extends LayoutBase {
	private TextView m_TopLabelTextView;
	private tztSpinner m_PasswordTypeSpinner;
	private tztEditText m_OldPasswordEditText;
	private tztEditText m_NewPasswordEditText;
	private tztEditText m_ConfimPasswordEditText;
	private LinearLayout m_NewPasswordLayout;
	private LinearLayout m_ConfimPasswordLayout;
	private LinearLayout m_OldPasswordLayout;
	private LinearLayout m_PasswordTypeLayout;
	/**
	 * Label used as the suffix of every field hint; it keeps this default until a password-type
	 * row supplies one.
	 */
	String m_lablePassWord = "密码";
	/**
	 * Each row holds [0] the label shown in the spinner and [1] the type code sent as
	 * PASSWORDTYPE; code "3" hides the old-password row.
	 */
	String[][] m_arrPassWord;
	
	/**
	 * These hold the values accepted at confirm time, or typed so far for the QuanShangID values
	 * that the text watcher handles; setData reads these fields, not the edit texts.
	 */
	String m_oldPassWord;
	String m_newPassWord;
	String m_comfimPassWord;
	String m_PasswordType;
	public PasswordChgLayout(Activity parent,View view,int nPageType, CRect pBodyRect) {
		super(parent, view, pBodyRect, nPageType,false);
		
		
		d.m_nPageType = nPageType;
		if(Rc.cfg.QuanShangID == 1602)
		{
			m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		}
		setTitle();
	}
	@Override
	public void DealDialogAction(int nAction, int nKeyCode){
		switch(nAction){
		case 112:
			// For QuanShangID 1600 and 1602 the reply dialog leaves the login flag and the page
			// unchanged.
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				break;
			}
			Rc.isTradeLogined = false;
			// Off the phone, a simulated back key closes the page; on the phone the page stack is
			// unwound to the common page and then page 1287 or 2050 is opened.
			if (!Rc.cfg.IsPhone) {
				record.getViewGroup(m_pView).onKeyUp(KeyEvent.KEYCODE_BACK, null);
			} else {// 手机
				CancelRefreshTimer();
				PageManager PageMg=record.getViewGroup(m_pView).manager;
				PageMg.BackPageTo(PageMg.getCommPageID(), "2050", false);
				if ( Rc.cfg.QuanShangID == 2100 )
				{
					ChangePage(1287, false);
				}
				else
				{
					ChangePage(2050, false);
				}
			}
			break;
		// The futures branch has no QuanShangID exception and always goes back one page.
		case 173:
			Rc.isTradeFuturesLogined = false;
			BackPage();
			break;
		case 432:
			if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				break;
			}
			Rc.isTradeRZRQLogined = false;
			if (!Rc.cfg.IsPhone) {
				record.getViewGroup(m_pView).onKeyUp(KeyEvent.KEYCODE_BACK, null);
			} else {// 手机
				CancelRefreshTimer();
				PageManager PageMg=record.getViewGroup(m_pView).manager;
				PageMg.BackPageTo(PageMg.getCommPageID(), "4020", false);
				// These QuanShangID values pick the page opened after unwinding; 2500 opens none,
				// which leaves the unwound stack as it is.
				if ( Rc.cfg.QuanShangID == 1700 ||
					 Rc.cfg.QuanShangID == 1200 ||
					 Rc.cfg.QuanShangID == 1400 ||
					 Rc.cfg.QuanShangID == 1401 )
				{
					ChangePage(4000, false);
				}
				else if ( Rc.cfg.QuanShangID == 2100 )
				{
					ChangePage(1287, false);
				}
				else if(Rc.cfg.QuanShangID != 2500)
				{
					ChangePage(4020, false);
				}
			}
			break;
		case 941:
			// Validation errors keep the typed text so the user can correct it.
			break;		
		default:
			// Clearing goes through the edit texts, so onInit must have created them before this
			// branch runs.
			m_oldPassWord = "";
			m_newPassWord = "";
			m_comfimPassWord = "";
			m_OldPasswordEditText.setText(m_oldPassWord);
			m_NewPasswordEditText.setText(m_newPassWord);
			m_ConfimPasswordEditText.setText(m_comfimPassWord);
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;//设置开始交互数据标志
		Req req = null;
		if(!Pub.IsStringEmpty(m_newPassWord))
		{
			if(d.m_nPageType==4015){
				req = new Req(432, 1, PasswordChgLayout.this, 1);
			}
			else if(d.m_nPageType==4705){
				req = new Req(173, 1, PasswordChgLayout.this, 2);
			}
			else{
				req = new Req(112, 1, PasswordChgLayout.this);
			}
		}
		else{
			onInit();
			createReqWithoutLink();
		}
		if(req!=null){
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] ret = null;
		// Only 112, 173 and 432 add fields here. Every other action returns null without adding any.
		switch(req.action){
		case 112:
		case 173:
			// 112 and 173 write the same fields; 432 also sends the margin account.
			ret = setChangeTradePassword(req);
			break;
		case 432:
			ret = setRZRQ_ChangeTradePassword(req);
			break;
		default:
			break;
		}
		return ret;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {

		switch (req.action) {
		case 112:
		case 173:
		case 432:
			if (!Rc.cfg.IsPhone) {
				CancelRefreshStock();
			}
			// The request's action becomes the dialog id, so DealDialogAction receives the same
			// number.
			startDialog(req.action, "", req.errorMsg, 1);
			break;
		default:
			break;
		}
		try {
			// A failure in initData is logged and not rethrown, so repaint still runs.
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	

	private byte[] setChangeTradePassword(Req req) throws Exception{
	  // Exceptions are logged and swallowed, so the request goes out with whichever fields were
	  // already set; the return value is always null because the fields travel inside req.
	  try {
	    req.addFunction();
	     req.SetString("password", m_oldPassWord);
	     req.SetString("NewPassword", m_newPassWord);
	     req.SetString("PASSWORDTYPE", ""+m_PasswordType);
        } catch (Exception e) {
          TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setRZRQ_ChangeTradePassword(Req req) throws Exception{
		try {
			req.addFunction();
			// The account comes from the current margin account; it is the only field not shared
			// with setChangeTradePassword.
			req.SetString("account", Rc.curRZRQAccount.account);
		    req.SetString("password", m_oldPassWord);
		    req.SetString("NewPassword", m_newPassWord);
		    req.SetString("PASSWORDTYPE", ""+m_PasswordType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
    }
   
	
	@Override
	public void onInit() {
		// Rebuilding starts from an empty view, so calling this again replaces every row and
		// listener.
		removeAllViews();
		m_TopLabelTextView = newTopTextView("修改密码");
		// The type row uses the group-header background and the password rows use the centre
		// background.
		m_PasswordTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		m_PasswordTypeSpinner = newSpinner("密码类型");	
		SetPasswordTypeSpinner();
		m_PasswordTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					m_nSelectIndex1=position;
					// Selecting a row clears all three fields and rewrites their hints. For
					// example, a row labelled "重置交易密码" gives hints "原交易密码", "新交易密码" and "确认交易密码".
					// The null checks cover a selection made before the edit texts are created.
					m_lablePassWord=m_arrPassWord[m_nSelectIndex1][0];
					//密码类型为“3”时不输入原密码，只重置密码。
					if(m_arrPassWord[m_nSelectIndex1][1].equals("3")){
						m_OldPasswordLayout.setVisibility(View.GONE);
					}else{
						m_OldPasswordLayout.setVisibility(View.VISIBLE);
					}
					//名称中的“重置”不显示在输入提示中
					if(m_lablePassWord.indexOf("重置")>=0)
					{
						m_lablePassWord = m_lablePassWord.replace("重置", "");
					}
					if(m_OldPasswordEditText!=null)
					{
						m_OldPasswordEditText.setHint("原" + m_lablePassWord);
						m_OldPasswordEditText.setText("");
					}
					if(m_NewPasswordEditText!=null)
					{
						m_NewPasswordEditText.setHint("新" + m_lablePassWord);
						m_NewPasswordEditText.setText("");
					}
					if(m_ConfimPasswordEditText!=null)
					{
						m_ConfimPasswordEditText.setHint("确认" + m_lablePassWord);
						m_ConfimPasswordEditText.setText("");
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		m_PasswordTypeLayout.addView(m_PasswordTypeSpinner);
		m_OldPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_OldPasswordEditText = newEditText("原" + m_lablePassWord, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		m_OldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Only 2700 and 2702 limit the old password to 6 characters and filter it through the
		// watcher; 2100 and 2101 do this only for the new and confirm fields.
		if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
		{
			SetTextChanged(m_OldPasswordEditText);
			m_OldPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		}
		SetDefalutKeyMode(true,m_OldPasswordEditText);
		m_OldPasswordLayout.addView(m_OldPasswordEditText);
		m_NewPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_NewPasswordEditText = newEditText("新" + m_lablePassWord, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		m_NewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702
            || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
        {
            SetTextChanged(m_NewPasswordEditText);
            m_NewPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
		SetDefalutKeyMode(true,m_NewPasswordEditText);
		m_NewPasswordLayout.addView(m_NewPasswordEditText);
		m_ConfimPasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_ConfimPasswordEditText = newEditText("确认" + m_lablePassWord, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		m_ConfimPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702
            || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101)
        {
            SetTextChanged(m_ConfimPasswordEditText);
            m_ConfimPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
		SetDefalutKeyMode(true,m_ConfimPasswordEditText);
		m_ConfimPasswordLayout.addView(m_ConfimPasswordEditText);
		
		// The top label is added only off the phone; on the phone the page title set by setTitle
		// takes its place.
		if(!Rc.cfg.IsPhone){
			addView(m_TopLabelTextView);
		}
		addView(m_PasswordTypeLayout);
		addView(m_OldPasswordLayout);
		addView(m_NewPasswordLayout);
		addView(m_ConfimPasswordLayout);
		TztDealSysView.OnInitToolBar(this, "commonyes", 3);
		// QuanShangID 1602 gives every row 5 dp of top and bottom padding and a dark grey
		// background, keeping each row's left and right padding.
		if(Rc.cfg.QuanShangID == 1602)
		{
			int nTopPadding   = record.Dip2Pix(5);
			int nBottomPadding = record.Dip2Pix(5);
			int nBgColor = Color.rgb(0x22, 0x22, 0x22);
			
			m_PasswordTypeLayout.setPadding( m_PasswordTypeLayout.getPaddingLeft(), nTopPadding, 
											 m_PasswordTypeLayout.getPaddingRight(), nBottomPadding );
			m_OldPasswordLayout.setPadding( m_OldPasswordLayout.getPaddingLeft(), nTopPadding, 
										    m_OldPasswordLayout.getPaddingRight(), nBottomPadding );
			m_NewPasswordLayout.setPadding( m_NewPasswordLayout.getPaddingLeft(), nTopPadding, 
										    m_NewPasswordLayout.getPaddingRight(), nBottomPadding );
			m_ConfimPasswordLayout.setPadding( m_ConfimPasswordLayout.getPaddingLeft(), nTopPadding, 
										       m_ConfimPasswordLayout.getPaddingRight(), nBottomPadding );
			
			m_PasswordTypeLayout.setBackgroundColor(nBgColor);
			m_OldPasswordLayout.setBackgroundColor(nBgColor);
			m_NewPasswordLayout.setBackgroundColor(nBgColor);
			m_ConfimPasswordLayout.setBackgroundColor(nBgColor);
		}
	}
	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
			@Override
			public void onTextChanged(CharSequence s, final int start, final int before,final int count) {
				String edittextstr=edittext.getText().toString();
				if((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702)
				   	&& edittext == m_OldPasswordEditText)
				{
					if(!Pub.IsStringEmpty(edittextstr))
					{
						if(!Pub.IsNumber(edittextstr))
						{
							m_OldPasswordEditText.setText(m_oldPassWord);
						}
						else
						{
							m_oldPassWord = edittextstr;
						}
					}
					else
					{
						m_oldPassWord = edittextstr;
					}
				}
                if((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702
                        || Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101))

                {
                    if(edittext == m_NewPasswordEditText)
                    {
                        if(!Pub.IsStringEmpty(edittextstr))
                        {
                            if(!Pub.IsNumber(edittextstr))
                            {
                                m_NewPasswordEditText.setText(m_newPassWord);
                            }
                            else
                            {
                                m_newPassWord = edittextstr;
                            }

                        }
                        else
                        {
                            m_newPassWord = edittextstr;
                        }
                    }
                    else if(edittext == m_ConfimPasswordEditText)
                    {
                        if(!Pub.IsStringEmpty(edittextstr))
                        {
                            if(!Pub.IsNumber(edittextstr))
                            {
                                m_ConfimPasswordEditText.setText(m_comfimPassWord);
                            }
                            else
                            {
                                m_comfimPassWord = edittextstr;
                            }

                        }
                        else
                        {
                            m_comfimPassWord = edittextstr;
                        }
                    }
                    RefreshLayout();

                }
			}
		});
		// The base class's own handling is added after this watcher.
		super.SetTextChanged(edittext);
	}
	@Override
	public void onbtnClicked(Button m_btn){
		// 1104 submits the form, 1105 leaves the page, and any other action goes to the base
		// class.
		switch(m_btn.m_nAcrion)
		{
		//客户密码修改界面 修改密码确定
		case 1104:
		    OnConfirm();
			break;
		//客户密码修改界面 取消
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(m_btn);
		}
	}
	
	public void OnConfirm(){
		// While a request is in flight, clicks are ignored.
		if(!m_bHaveSending)
		{
		    
		    String oldpwd = m_OldPasswordEditText.getText().toString();
		    String newpwd = m_NewPasswordEditText.getText().toString();
		    String cfmpwd = m_ConfimPasswordEditText.getText().toString();
		    
			// The checks run in order and the first failure shows a 941 dialog. The old password
			// is checked only while its row is visible, so type code "3" skips it. An empty
			// confirm field fails the equality test whenever the new password is non-empty.
			if((Pub.IsStringEmpty(oldpwd) || !checkLen(oldpwd)) && m_OldPasswordLayout.getVisibility() == View.VISIBLE){
				startDialog(941, "", "原"+m_lablePassWord+"不能为空且长度为6位", 2);
			}
			else if(Pub.IsStringEmpty(newpwd) || !checkLen(newpwd)){
				startDialog(941, "", "新"+m_lablePassWord+"不能为空且长度为6位", 2);
			}
			else if(!newpwd.equals(cfmpwd) || !checkLen(cfmpwd)){
				startDialog(941, "", "新"+m_lablePassWord+"和确认"+m_lablePassWord+"不一致", 2);
			}
			else{
			    
			    m_oldPassWord = oldpwd;
			    m_newPassWord = newpwd;
			    m_comfimPassWord = cfmpwd;
			    // The type code comes from column 1 of the selected row and is sent as
			    // PASSWORDTYPE.
			    m_PasswordType = m_arrPassWord[m_nSelectIndex1][1];
				
				record.CloseSysKeyBoard();

				// IsBg is false, so this confirmed change is sent as a foreground request.
				createReq(false);
			}
		}
	}
	
	private boolean checkLen(String pwd){
		// Length is enforced only for 2700 and 2702, which need exactly 6 characters; for example
		// "12345" fails there and passes for any other QuanShangID.
		if((Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702) && (pwd.length()!=6)){
			return false;
		}
		return true;
	}
	
	private void SetPasswordTypeSpinner(){
		// The selection resets to the first row on every rebuild.
		m_nSelectIndex1 = 0;
		ArrayList<String> lsDepartment = new ArrayList<String>();
		if(d.m_nPageType==4015){
			// The config key follows the same page-type split as createReq: 4015 reads the margin
			// list, 4705 the futures list and any other type the default list.
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistrzrq", 0));
		}else if(d.m_nPageType==4705){
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelistfutures", 0));
		}else{
			m_arrPassWord = Pub.SplitStr2Array(Rc.getMapValue().get("tztpwdtypelist", 0));
		}
		if(m_arrPassWord!=null && m_nSelectIndex1<m_arrPassWord.length){
			m_lablePassWord=m_arrPassWord[m_nSelectIndex1][0];
		}
        // A null array leaves the spinner with an empty adapter, and the label keeps its previous
        // value.
        for (int i = 0; m_arrPassWord != null && i < m_arrPassWord.length; ++i) 
        {
        	lsDepartment.add(m_arrPassWord[i][0]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
                       android.R.layout.simple_spinner_item, lsDepartment);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        m_PasswordTypeSpinner.setAdapter(adapter);
        m_PasswordTypeSpinner.setSelection(m_nSelectIndex1);
        
        if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101 )
        {
            int nCompareIndex = 0;
            // For 2100 and 2101, a non-empty PARAM_TRADE_PASSWORD selects the last row whose code
            // equals it, or row 0 if none matches. For example, codes ["1","2","1"] with param "1"
            // give index 2. The spinner is then locked and the trade and margin login flags are
            // cleared.
            String tempStr = Pub.GetParam( "PARAM_TRADE_PASSWORD", true);
            if ( Pub.IsStringEmpty(tempStr) == false && m_arrPassWord != null )
            {
                for (int i = 0; i < m_arrPassWord.length; ++i) 
                {
                    if ( tempStr.equals(m_arrPassWord[i][1]) )
                    {
                        nCompareIndex = i;
                    }
                }
                
                m_nSelectIndex1 = nCompareIndex;
                m_lablePassWord = m_arrPassWord[m_nSelectIndex1][0];
                m_PasswordTypeSpinner.setSelection(m_nSelectIndex1);
                m_PasswordTypeSpinner.setEnabled(false);
                
                Rc.isTradeLogined = false;
                Rc.isTradeRZRQLogined = false;
            }
        }
	}

	@Override
	public void setTitle(){
		// The title is the fixed text "修改密码", passed on by setSelfTitle with empty secondary
		// texts.
		d.m_sTitle = "修改密码";
		setSelfTitle();
	}
	
	public void setSelfTitle(){
		setTitle(d.m_sTitle, "", "");
	}
}
