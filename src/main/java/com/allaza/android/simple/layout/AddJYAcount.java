/*
 * Builds a form for adding a trading account and runs a three-step request chain with the server.
 * createReq picks the request by the m_nGoToAddAccount stage: stage 0 rebuilds the views and asks
 * for the broker list (action 200), stage 1 asks for the branches and account types of the chosen
 * broker (201), and stage 2 submits the account (208). setData fills each request body, getData
 * parses each answer into string tables, and doDealAfterGetData fills the spinners and moves the
 * stage on, so loading the broker list leads straight into loading the branches. The spinner
 * listeners store the selected indexes that later request bodies read, and GoToAddAccount checks
 * the inputs before the last step.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

import java.util.Vector;

public class AddJYAcount extends LayoutBase{
	WebLayout web;
	private TextView m_TopLabelTextView;
	private LinearLayout m_CompanyLayout;//券商
	private TextView m_CompanyTextView;
	private tztSpinner m_CompanySpinner;
	private LinearLayout m_DepartLayout;//营业部
	private TextView m_DepartTextView;
	private tztSpinner m_DepartSpinner;
	private LinearLayout m_AccountTypeLayout;//账号类型
	private TextView m_AccountTypeTextView;
	private tztSpinner m_AccountTypeSpinner;
	private LinearLayout m_accountLayout;//账号
	private TextView m_accountTextView;
	private tztEditText m_accountEditText;
	private LinearLayout m_PasswordLayout;//密码
	private TextView m_PawordTextView;
	private tztEditText m_pswEditText;
	private LinearLayout m_CompwLayout;//通讯密码
	private TextView m_CompwTextView;
	private tztEditText m_compwEditText;
	
	private LinearLayout m_DtLayout;//动态密码
	private TextView m_DtTextView;
	private tztEditText m_DtEditText;
	
	/**
	 * Copies of the form inputs taken by GoToAddAccount; SetAccountSucc sends them, and the 208/0
	 * follow-up writes the account, password and communication password back into the edit boxes.
	 */
	private String m_sPassword;
	private String m_sCompw;
	private String m_sDtpw;
	private String m_sAccount;
	
	
	/**
	 * Tables parsed from server grids, one row per line; column 0 is the code sent back to the
	 * server and column 1 is the text shown in the spinner. In m_pDepartment, column 2 equal to
	 * "1" selects the dynamic password path.
	 */
	private String[][] m_pCompany = null;
	private String[][] m_pDepartment = null;
	private String[][] m_pAccountType = null;
	
	/**
	 * Set from the ComPassword field of the 201 answer; it decides whether the communication
	 * password row is shown and required.
	 */
	private boolean m_bNeedCompw;//是否需要通讯密码
	/**
	 * Only createReq reads the stage; the 200 follow-up and the broker listener set it to 1, and
	 * GoToAddAccount sets it to 2.
	 */
	private int m_nGoToAddAccount = 0;//0=请求券商，1=请求营业部，2=请求添加
	/**
	 * The page type is stored before setTitle runs; createReq only builds requests when it is
	 * 2051.
	 */
	public  AddJYAcount(Activity mcontext, View view,int nPageType,CRect mrect) {
		super(mcontext, view,mrect,nPageType,false);
		d.m_nPageType = nPageType;
		setTitle();
	}

	/**
	 * A negative errorNo clears the stored credentials through ClearTradeData and shows the server
	 * message in dialog 938.
	 */
	@Override
	public void SetReqErrorMsg(String sErrorMsg ,int nType,Req req)
	{
		if(m_bHaveSending) sendData(false,true,100);
			
		if(req.errorNo<0)
		{
			ClearTradeData(2,req.errorNo,req.action);
			startDialog(938,"",sErrorMsg,3);
		}
	}
	//根据当前状态生成请求
	@Override
	public void createReq(boolean IsBg)
	{
		// Marks a request as in flight; GoToAddAccount returns early while this is set.
		m_bHaveSending = true;
		Req req = null;
		switch(d.m_nPageType)
		{
		
		case 2051:
			if (m_nGoToAddAccount == 2) {
				req = new Req(208, 1, this);
			}
			else if(m_nGoToAddAccount == 1){
				req = new Req(201,1,this);
			}
			else
			{
				// Stage 0 is the first load: the views are rebuilt before the broker list is
				// requested, so the spinners exist when the answer arrives.
				onInit();
				createReqWithoutLink();
				req = new Req(200,1,this);
			}
				break;
		default:
			break;
		}
		//如果有效生成了请求，就发出请求
		if(req != null)
		{
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Action 937 is the dialog opened by GetAddAcc, and action 2051 is the risk statement dialog
	 * opened from the risk text in onInit.
	 */
	@Override
	public void DealDialogAction(int nAction,int nKeyCode)
	{
		if(nKeyCode == 23)
		{
			switch(nAction)
			{
			case 937:
				int nPageType = Rc.GetGotoFunction();
				if (Rc.cfg.IsPhone) {
					if (nPageType == 4020 || nPageType == 2050) {
						Rc.SetGotoFunction(nPageType);
						ChangePage(nPageType,false);
					}
				}
				else {
					
					// Function numbers above 10000 lose their last digit before the login checks,
					// e.g. 20501 becomes 2050.
					if(nPageType > 10000)
						nPageType = nPageType/10;
					if(Rc.getActionWithJYLogin(nPageType,0))
						record.toPopupWindow(2050, null, null,record.getViewGroup(m_pView));
					else if(Rc.getActionWithRZRQLogin(nPageType))
						record.toPopupWindow(4020, null, null,record.getViewGroup(m_pView));
				}
				break;
			//阅读风险提示后勾选CheckBox
			case 2051:
				// Confirming the risk statement ticks the checkbox for broker ID 2800, the only
				// case in which onInit builds that row.
				if(Rc.cfg.QuanShangID == 2800)
				{
					m_bYiDu = true;
					if (m_cYueDuFengCheckBox != null) {
						m_cYueDuFengCheckBox.setChecked(m_bYiDu);
					}
					if (m_tYueDuFengTextView != null) {
						m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");
					}
					
				}
				break;
			default:
				break;
			}
		}
		else if(nKeyCode == 4)
		{
			switch(nAction)
			{
			case 937://添加成功后，退出当前窗口
				BackPage();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Chooses the body builder by action; any action other than 201 and 208, including 200, gets
	 * the broker list body. Each builder writes into req and returns null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		switch(req.action)
		{
		case 201:return this.SetDepart(req);
		case 208:return this.SetAccountSucc(req);
		default:return this.SetCompany(req);
		}
	}
/**
 * Parses the answer for its action, then passes the request to dealAfterGetData and re-runs
 * initData, whose failures are only logged.
 */
@Override
public synchronized void getData(Req req)
		throws Exception {
	// 获取请求包的主功能号
	switch(req.action)
	{
	case 200:this.GetCompany(req);break;
	case 201:this.GetDepart(req);break;
	case 208:this.GetAddAcc(req);break;
	}
	this.dealAfterGetData(req);
	try
	{
		initData();
	}
	catch (Exception e) {
		TztLog.i("", "initData Error");
		TztLog.e("error", TztLog.getStackTraceString(e));
	}
}

/**
 * Action 200 chains straight into the branch request for the current broker index. Cases 208 and 0
 * write the stored strings back into the inputs, which empties them once ClearTradeData has
 * cleared those strings.
 */
@Override
public void doDealAfterGetData(int ACTION)
{
	switch (ACTION) {
	case 200:
		SetCompanySpinner();
		m_nGoToAddAccount = 1;
		createReq(false);
		break;
	case 201:
		SetDepartmentSpinner();
		SetAccountSpinner();
		if (m_bNeedCompw) {
			m_CompwLayout.setVisibility(VISIBLE);
		}else
			m_CompwLayout.setVisibility(GONE);
		//如果弹出键盘，需要收回键盘
		record.CloseSysKeyBoard();
		
		break;
	case 208:
	case 0:
		m_accountEditText.setText(m_sAccount);
		m_pswEditText.setText(m_sPassword);
		if (m_compwEditText != null) {
			m_compwEditText.setText(m_sCompw);
		}
		break;
	default:
		break;
	}	
}

	/**
	 * Fills the broker spinner from column 1 of m_pCompany and selects row 0; the spinner is
	 * disabled when only one broker is listed. Does nothing while m_pCompany is null.
	 */
	private void SetCompanySpinner()
	{
		if(m_pCompany != null)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for(int i=0;i<m_pCompany.length;i++)
			{

				adapter.add(m_pCompany[i][1]);
			}
			
			m_CompanySpinner.setAdapter(adapter);
			m_CompanySpinner.setSelection(0);
			m_CompanySpinner.setEnabled(m_pCompany.length>1?true:false);
			m_CompanySpinner.setOnItemSelectedListener(mCompanyItemSelLis);
		}
	}
	
	private void SetDepartmentSpinner()
	{
		if(m_pDepartment != null)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for(int i=0;i<m_pDepartment.length;i++)
			{
				adapter.add(m_pDepartment[i][1]);
			}
			
			m_DepartSpinner.setAdapter(adapter);
			m_DepartSpinner.setSelection(0);
			m_DepartSpinner.setOnItemSelectedListener(mDepartItemSelLis);
			// Only row 0 is checked here, to show the dynamic password row for the first branch;
			// later selections show or hide it in the branch listener.
			if(m_pDepartment[0][2].equals("1"))
				m_DtLayout.setVisibility(VISIBLE);
		}
	}
	/**
	 * Fills the account type spinner from column 1 of m_pAccountType; skipped while the table is
	 * null.
	 */
	private void SetAccountSpinner()
	{
		if(m_pAccountType != null)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			for(int i=0;i<m_pAccountType.length;i++)
			{
				adapter.add(m_pAccountType[i][1]);
			}
			
			m_AccountTypeSpinner.setAdapter(adapter);
			m_AccountTypeSpinner.setSelection(0);
			m_AccountTypeSpinner.setOnItemSelectedListener(mAccountTypeItemSelLis);
		}
	}
	// 拼装请求包体
		private byte[] SetCompany(Req req) throws Exception {
			// Asks for the broker list from position 0 with an empty MaxCount; errors while
			// filling are logged, not thrown.
			try
			{
				req.addFunction();
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "");
			}catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * Asks for up to 100 branches of the broker picked in the company spinner, sending that
		 * broker's column 0 code as YybCode.
		 */
		private byte[] SetDepart(Req req) throws Exception {
			try
			{
				req.addFunction();
				req.SetString("YybCode", m_pCompany[m_nSelectIndex1][0]);
				req.SetString("StartPos", "0");
				req.SetString("MaxCount", "100");
			}catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
		/**
		 * When the selected branch's column 2 is "1", the dynamic password goes in ComPassword
		 * with Direction "1"; otherwise the communication password, left empty by GoToAddAccount
		 * unless required, goes with Direction "0".
		 */
		private byte[] SetAccountSucc(Req req) throws Exception {
			try
			{
				req.addFunction();
				req.SetString("YybCode", m_pDepartment[m_nSelectIndex2][0]);
				req.SetString("account", m_sAccount);
				req.SetString("accounttype", m_pAccountType[m_nSelectIndex3][0]);
				req.SetString("password", m_sPassword);
				req.SetString("ComPassword", m_pDepartment[m_nSelectIndex2][2].equals("1")?m_sDtpw:m_sCompw);
				req.SetString("Direction", m_pDepartment[m_nSelectIndex2][2].equals("1")?"1":"0");
			}catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
	
	// 解析返回包体
		public boolean GetCompany(Req req) throws Exception
		{
			// Counts carriage returns (char 13) to size the table before splitting Grid into rows.
			// With JY_Login_Type 3, only rows whose code contains the tztqsindex value are kept,
			// found in two passes, one to count and one to copy, so the result has no empty slots.
			// A null Grid leaves m_pCompany unchanged.
			String tempString = req.Ans.GetString("Grid");
			if(tempString != null)
			{
				int row = Req.CharCount(tempString,13);
				String[][] pCompany = Req.parseDealInfo(tempString,row);
				int i = Rc.cfg.QuanShangID;
				String[][] pCompany_result;
				if (Rc.cfg.JY_Login_Type == 3) {
					int nCount = 0;
					String qsid = Rc.getMapValue().get("tztqsindex",0);
					for(i = 0;i<pCompany.length;i++)
					{
						if (pCompany[i][0].indexOf(qsid) >= 0) {
							nCount++;
						}
					}
					pCompany_result = new String[nCount][2];
					int nIndex = 0;
					for (i = 0;i < pCompany.length;i++) {
						if (pCompany[i][0].indexOf(qsid) >= 0) {
							pCompany_result[nIndex] = pCompany[i];
							nIndex++;
						}
					}
				}
				else {
					pCompany_result = pCompany;
				}
				m_pCompany = pCompany_result;
			}
		
			return true;
		}


		/**
		 * The branch Grid and the ComPassword flag are read only when the accounttype field is
		 * present.
		 */
		private boolean GetDepart(Req req) throws Exception {
			String tempString = req.Ans.GetString("accounttype");
			if(tempString != null)
			{
				int row = Req.CharCount(tempString,13);
				m_pAccountType= Req.parseDealInfo(tempString,row);
				// 读取参数中配置的账户类型
				String tmp = "";
				// A value of "all" keeps the server's types minus those matched by jytabtype; any
				// other non-empty value replaces the list with one configured type.
				tmp = Pub.GetParam("PARAM_TRADE_ACCOUNTTYPE", false);
				if(!Pub.IsStringEmpty(tmp))
				{
					if(tmp.equals("all"))
					{
						String[] dwrect = null;
						// jytabtype is split on '|', and the second comma field of each entry is a
						// prefix; a type whose lowercased code starts with any prefix is dropped.
						// For example, entries "x,sh|y,sz" drop a type coded "SHA" but keep "HKA".
						dwrect = Pub.StringToArray(Rc.getMapValue().get("jytabtype",0), '|');
						Vector<String[]>list = new Vector<String[]>();
						boolean flag;
						for(int i = 0 ;i<m_pAccountType.length;i++)// 遍历 获取的账户类型
						{
							flag = true;
							for(int k=0;k<dwrect.length;k++)// 遍历 配置文件
							{
								String[] parts=dwrect[k].split(",");   
								if(m_pAccountType[i][0].toLowerCase().startsWith(parts[1]))
								{
									flag = false;
									break;
								}
							}
							if (flag) {
								list.add(m_pAccountType[i]);
							}
						}
						// Copies the kept rows into a new table whose width comes from row 0 of
						// the server table.
						String[][] tempList= new String[list.size()][m_pAccountType[0].length];
								for(int i = 0; i<list.size(); i++)
									tempList[i] = list.elementAt(i);
							m_pAccountType = tempList;
					}
					else{
						m_pAccountType = new String[][]{{tmp,Pub.GetParam("PARAM_TRADE_ACCOUNTTYPENAME", false)}};
					}
				}
			
				tempString = req.Ans.GetString("Grid");
				if(tempString != null)
				{
					// A final line break makes CharCount count the last row: "a\r\nb" has one
					// carriage return, but after the append it has two, giving two rows.
					if(!tempString.endsWith("\r\n")) tempString = tempString + "\r\n";
					row = Req.CharCount(tempString,13);
					m_pDepartment= Req.parseDealInfo(tempString,row);
					tempString = req.Ans.GetString("ComPassword");
					if(tempString != null && tempString.equals("1"))
					{
						m_bNeedCompw = true;
					}else 
						m_bNeedCompw = false;
				}
			}
			
			return true;
		}
		
		/**
		 * Clears the stored inputs and shows the server's message in dialog 937; confirming that
		 * dialog or pressing back leaves the page through DealDialogAction.
		 */
		private boolean GetAddAcc(Req req) throws Exception {
			ClearTradeData(2,req.errorNo,req.action);
			startDialog(937,"",req.errorMsg,1);
			return true;
		}
		
		/**
		 * Selecting the current broker again does nothing. A new broker drops the branch and
		 * account type tables and the communication password flag, then sets stage 1 and requests
		 * that broker's branches.
		 */
		private AdapterView.OnItemSelectedListener mCompanyItemSelLis = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if(m_nSelectIndex1 == position) return ;
				m_nSelectIndex1 = position;
				m_pDepartment = null;
				m_pAccountType = null;
				m_pAccountType = null;
				m_pDepartment = null;
				m_bNeedCompw = false;
				m_nGoToAddAccount = 1;
				createReq(false);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		};
		
		/**
		 * Stores the branch index read by SetAccountSucc and GoToAddAccount, and shows the dynamic
		 * password row only for a branch whose column 2 is "1".
		 */
		private AdapterView.OnItemSelectedListener mDepartItemSelLis = new AdapterView.OnItemSelectedListener() {
		

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				m_nSelectIndex2 = position;
				if(m_pDepartment != null && m_pDepartment[m_nSelectIndex2][2].equals("1"))
					m_DtLayout.setVisibility(VISIBLE);
				else m_DtLayout.setVisibility(GONE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		};
		/**
		 * Stores the account type index whose code SetAccountSucc sends.
		 */
		private AdapterView.OnItemSelectedListener mAccountTypeItemSelLis = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				m_nSelectIndex3 = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		};
		//阅读风险提示控件
		private LinearLayout 	m_lYueDuFengXianLinearLayout;	//阅读风险整体布局
		private CheckBox		m_cYueDuFengCheckBox;					//阅读风险CheckBox控件
		private TextView		m_tYueDuFengTextView;						//阅读风险TextView控件
		/**
		 * Whether the risk statement is accepted; kept in step with the checkbox and its label,
		 * and required by GoToAddAccount for broker ID 2800.
		 */
		private boolean m_bYiDu = false;
		/**
		 * Checks the form and starts the stage 2 request. It returns while a request is in flight,
		 * and stops with a prompt on an empty account, an empty password, an empty communication
		 * password when one is required, or an unaccepted risk statement for broker ID 2800.
		 */
		public void GoToAddAccount() {
			if (m_bHaveSending) {
				return;
			}
			record.CloseSysKeyBoard();
			
			m_sAccount = m_accountEditText.getText().toString();
			m_sPassword = m_pswEditText.getText().toString();
			m_sCompw = "";
			if(Pub.IsStringEmpty(m_sAccount))
			{
				startDialog(941, "温馨提示", "交易账号不能为空", 3);
				return;
			}
			
			if (Pub.IsStringEmpty(m_sPassword)) {
				startDialog(941, "温馨提示", "交易密码不能为空", 3);
				return;
			}
			if(m_bNeedCompw){
				m_sCompw = m_compwEditText.getText().toString();
				if(Pub.IsStringEmpty(m_sCompw))
				{
					startDialog(941, "温馨提示", "通讯密码不能为空", 3);
					return;
				}
			}
			// Relies on the branch table from the 201 answer; the dynamic password is read only
			// for a branch flagged "1", the only case in which SetAccountSucc sends it.
			if(m_pDepartment[m_nSelectIndex2][2].equals("1")) 
			{
				m_sDtpw = m_DtEditText.getText().toString();
			}
			
			if (Rc.cfg.QuanShangID == 2800) {
				if (m_cYueDuFengCheckBox != null) {
					m_bYiDu = m_cYueDuFengCheckBox.isChecked();
				}
				if (!m_bYiDu) {
					startDialog(941, "系统提示", "请您先阅读风险提示，并同意。", 2);
					return;
				}
			}
			m_nGoToAddAccount = 2;
			createReq(false);
		    
		}
		
		@Override
		public void onInit() {
			removeAllViews();
			m_TopLabelTextView = newTopTextView("添加交易账号");
			if(!Rc.cfg.IsPhone){
				PopTitleSplitLayout = newPopTitleSplit();
			}
			
			m_CompanyLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
			m_CompanyTextView = newTextView("券商列表", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_CompanySpinner = newSpinner("券商");
			m_CompanyLayout.addView(m_CompanyTextView);
			m_CompanyLayout.addView(m_CompanySpinner);
			
			
			
			m_DepartLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_DepartTextView = newTextView("营业部", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_DepartSpinner = newSpinner("营业部");
			m_DepartLayout.addView(m_DepartTextView);
			m_DepartLayout.addView(m_DepartSpinner);
			
			m_AccountTypeLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_AccountTypeTextView = newTextView("账号类型", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_AccountTypeSpinner = newSpinner("账号类型");
			m_AccountTypeLayout.addView(m_AccountTypeTextView);
			m_AccountTypeLayout.addView(m_AccountTypeSpinner);
			
			m_accountLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_accountTextView = newTextView("交易账号", Color.WHITE,record.m_nMainFont,record.Dip2Pix(80), 0);
			m_accountEditText = newEditText("请输入交易账号", -1, -2);
			SetDefalutKeyMode(true, m_accountEditText);
			m_accountLayout.addView(m_accountTextView);
			m_accountLayout.addView(m_accountEditText);
				
			m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_PawordTextView = newTextView("交易密码", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_pswEditText = newEditText("请输入交易密码", -1,  -2);
			m_pswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
			SetDefalutKeyMode(true, m_pswEditText);
			m_PasswordLayout.addView(m_PawordTextView);
			m_PasswordLayout.addView(m_pswEditText);
			
			m_CompwLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_CompwTextView = newTextView("通讯密码", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_compwEditText = newEditText("请输入通讯密码", -1,  -2);
			m_compwEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_CompwLayout.addView(m_CompwTextView);
			m_CompwLayout.addView(m_compwEditText);
			if(m_bNeedCompw){
				m_CompwLayout.setVisibility(VISIBLE);
			}else
				m_CompwLayout.setVisibility(GONE);
			
			// The risk row exists only for broker ID 2800; elsewhere its fields stay null, which
			// DealDialogAction and GoToAddAccount check before use.
			if (Rc.cfg.QuanShangID == 2800) {
				m_lYueDuFengXianLinearLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
				m_cYueDuFengCheckBox = new CheckBox(this.getContext());
				m_cYueDuFengCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						m_bYiDu = isChecked;
						if (m_bYiDu) {
							m_tYueDuFengTextView.setText("我同意，已经阅读风险提示");
						}
						else {
							m_tYueDuFengTextView.setText("点击阅读风险提示信息");
						}
						
					}
					
				});
				String tempTitle = "";
				if (m_bYiDu) {
					tempTitle = "我同意，已经阅读风险提示";
				}
				else {
					tempTitle = "点击阅读风险提示信息";
				}
				m_tYueDuFengTextView = newTextView(tempTitle, Color.WHITE, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,0);
				
				m_tYueDuFengTextView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty tztaddfengxianwarning string shows a configuration prompt;
						// otherwise the text opens as dialog 2051, whose confirmation accepts the
						// statement.
						String strMsg = getResources().getString(Pub.getStringID(Rc.m_pActivity, "tztaddfengxianwarning"));
						if (Pub.IsStringEmpty(strMsg)) {
							startDialog(941,"温馨提示","请检查配置信息是否正确!!!", 2);
						}
						else {
							startDialog(2051,"身份认证产品风险揭示书",strMsg, 4);
						}
					}
				});
				
				m_lYueDuFengXianLinearLayout.addView(m_cYueDuFengCheckBox);
				m_lYueDuFengXianLinearLayout.addView(m_tYueDuFengTextView);
			}

			
			m_DtLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			m_DtTextView = newTextView("动态密码", Color.WHITE, record.m_nMainFont,record.Dip2Pix(80), 0);
			m_DtEditText = newEditText("请输入动态密码",-1, -2);
			m_DtEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_DtLayout.addView(m_DtTextView);
			m_DtLayout.addView(m_DtEditText);
			// Hidden until a branch whose column 2 is "1" is selected.
			m_DtLayout.setVisibility(GONE);
			
			//phone的添加交易账号无需top显示
			if(!Rc.cfg.IsPhone)
				addView(m_TopLabelTextView);
				
			
			if (PopTitleSplitLayout != null) {
				addView(PopTitleSplitLayout);
			}
			addView(m_CompanyLayout);
			addView(m_DepartLayout);
			addView(m_AccountTypeLayout);
			addView(m_accountLayout);
			addView(m_PasswordLayout);
			addView(m_CompwLayout);	
			if(m_lYueDuFengXianLinearLayout != null)
				addView(m_lYueDuFengXianLinearLayout);
			addView(m_DtLayout);
			//set Toolbar
			setToolBar();
			if(!Rc.cfg.IsPhone){
				//set progressLayout
				ProgressLayout  = newLinearLayout(-1,LinearLayout.HORIZONTAL);
				
				ProgressBar m_vProgressBar = new ProgressBar(getContext());
				m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
				m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
				
				ProgressLayout.addView(m_vProgressBar);
				addView(ProgressLayout);
				ProgressLayout.setVisibility(View.GONE);
			}
			
			
		}
		
		/**
		 * Button 1104 submits the form; 1105 goes back on phones and otherwise opens pop-up page
		 * 2050; other buttons go to the base class.
		 */
		@Override
		public void onbtnClicked(Button Action) {
			switch(Action.m_nAcrion)
			{
			case 1104:GoToAddAccount();
				break;
			case 1105:
				if(Rc.cfg.IsPhone){
					BackPage();
				}else
					record.toPopupWindow(2050, null,null, record.getViewGroup(m_pView));
				break;
			default:
				super.onbtnClicked(Action);
			}
		}
	/**
	 * Only phones get a title, set through setSelfTitle.
	 */
	@Override
	public void setTitle() {
		if(Rc.cfg.IsPhone){
			d.m_sTitle = "添加交易账号";
			setSelfTitle();
		}
	}
public void setSelfTitle(){
	setTitle(d.m_sTitle,"","");
}

	/**
	 * When the base class reports that it cleared data, the stored account and passwords are
	 * emptied and a request with action 0 is passed to dealAfterGetData; any exception from that
	 * step is ignored.
	 */
	@Override
	public boolean ClearTradeData(int nFlag,int nErrorNo,int nAction)
	{
		boolean mBool = super.ClearTradeData(nFlag, nErrorNo, nAction);

		if(mBool)
		{	
			m_sAccount = "";
			m_sPassword = "";
			m_sCompw = "";
			try
			{
				dealAfterGetData(new Req(0,0,null));
			}catch(Exception e)
			{
				
			}
		}
		return mBool;
	}
}
