/*
 * Plain data holder for one account's login, password and profile fields, all public and mutable
 * so callers read and write them directly. Fields with no initializer (m_FundAccount, m_sToken,
 * m_oskey, m_LastLoginTime and others) start as null, while most strings start as "", so callers
 * must tell the two apart. The constructor also reads the global Rc instance to decide whether
 * dynamic passwords are shown. m_cBangDinXinYongAccount can link this account to another Account
 * and starts unset.
 */
package com.allaza.android.simple.tool;

import com.allaza.android.simple.app.Rc;

public final class Account
{
	public String m_FundAccount; //资产账号.
	public String account = "";
	public String qsName = "";
	public String qsIndex = "";
	public String Name = "";
	public String Type = "";
	public String departIndex = "";
	public String departName = "";
	public String password = "";
	public String ComPassword = "";
	public String DtPassword = "";
	public String m_LastLoginTime; //上次登录的时间
	public String m_LastNetAddr;  //上次登录的网点地址
	public String m_khbranch;

	public String m_khh = "";
	public String m_sZhangHaoType = "";
	public String m_sToken;
	public String m_oskey;

	public String m_sSysNodeId = "";

	/**
	 * Stays -1 until a level is assigned, as does m_nFundSignedID.
	 */
	public int m_nFundLevelID = -1;
	public String m_sFundLevelName = "";
	public int m_nFundSignedID = -1; //协议签署状态

	public boolean NeedCompw = false;
	public boolean IsDynamic;  //动态密码
	public boolean IsSelect = true;
	public boolean IsCheck = false;
	public boolean IsSavePwd = false; //是否保存密码
	public boolean IsSaveComPwd = false; //是否保存通讯密码
	public boolean IsShowDongTai; //是否显示动态密码

	//添加了关于保存用户信息
	public boolean m_bTradeDzjyIsSaveUserInfo = false;
	public String m_sTradeDzjyUserLianXiRen = "";
	public String m_sTradeDzjyUserLianXiFangShi = "";

	public Account m_cBangDinXinYongAccount = null;
	public String m_UserName; //用户名
	public String m_YLXX;
	public String m_UserCode; //用户代码

	/**
	 * IsShowDongTai becomes true only when Rc.GetIns().m_iDongTai is exactly 1; any other value,
	 * including 0 or 2, gives false.
	 */
	public Account()
	{
		m_cBangDinXinYongAccount = null;
		m_nFundLevelID = -1;
		m_sFundLevelName = "";
		m_nFundSignedID = -1;
		if(Rc.GetIns().m_iDongTai == 1)
		{
			IsShowDongTai = true;
		}else
		{
			IsShowDongTai = false;
		}
	}
}
