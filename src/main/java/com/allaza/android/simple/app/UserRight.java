/*
 * Parses a user's account and rights record from a delimited string into fields. It then splits
 * the rights list into rows, which the getters search for IDs and flags by name.
 */
package com.allaza.android.simple.app;

public class UserRight {
	public final String RightCode	= "2";
	
	public String mMainAccount; //主账户
	public String mUserCode; //用户代码
	
	public String mServiceAccount; //服务帐号

	public String mUserLevel;     //用户等级

	public String mUserJiFen; //用户积分

	public String mManageTel;    //营业部电话

	public String mManageEmail;    //投资顾问邮箱
	
	public String mManageName; //投资顾问名称
	
	public String mRightList; //权限列表
	
	public String mUserTel; //用户电话


	public String mUserFXSign;// 用户风险级别标识代码
	
	public String mUserFXLevel; 
	
	public String mServiceWay;
	
	public String[][] m_pDwRect = null;
	
	public UserRight(String strInfo){
		try {
			// Row 1 holds thirteen values in a fixed order; if a value is missing the read throws,
			// and the empty catch leaves that field and all later ones null.
			String pDwRect[][] = Req.parseDealInfo(strInfo, 2);
			
			mMainAccount	= pDwRect[1][0];
			mUserCode		= pDwRect[1][1];
			mServiceAccount	= pDwRect[1][2];
			mUserLevel		= pDwRect[1][3];
			mUserJiFen		= pDwRect[1][4];
			mManageTel		= pDwRect[1][5];
			mManageEmail	= pDwRect[1][6];
			mManageName		= pDwRect[1][7];
			mRightList		= pDwRect[1][8];
			mUserTel		= pDwRect[1][9];
			
			mUserFXLevel	= pDwRect[1][10];
			mUserFXSign		= pDwRect[1][11];
			mServiceWay		= pDwRect[1][12];
			
			if(Pub.IsStringEmpty(mRightList)){
				return;
			}
			// Each '/' ends a rights entry, so it becomes a row break and '&' becomes a field
			// separator; counting char 13 then gives the row count for parseDealInfo.
			mRightList = mRightList.replace("&", "|");
			mRightList = mRightList.replace("/", "|\r\n");
			int nCount = Req.CharCount(mRightList, 13);
			m_pDwRect = Req.parseDealInfo(mRightList, nCount);
		} catch (Exception e) {
			
		}
		
	}
	
	/**
	 * Collects column 2 of each row whose name starts with zixuan and whose flag is "2", each
	 * followed by a comma, giving for example "a,b,".
	 */
	public String getZiXuanInfoId(){
		String strIDs = "";
		if(m_pDwRect != null){
			for (int i = 0; i < m_pDwRect.length; i++) {
				if (m_pDwRect[i][0].startsWith("zixuan") && m_pDwRect[i][3].equals("2")) {
					strIDs += m_pDwRect[i][2] + ",";
				}
			}
		}
		return strIDs;
	}
	
	public String getChiCangInfoId(){
		String strIDs = "";
		if(m_pDwRect != null){
			for (int i = 0; i < m_pDwRect.length; i++) {
				if (m_pDwRect[i][0].startsWith("chicang") && m_pDwRect[i][3].equals("2")) {
					strIDs += m_pDwRect[i][2] + ",";
				}
			}
		}
		return strIDs;
	}
	
	public String getRightSign(String strName){
		if(m_pDwRect != null){
			for (int i = 0; i < m_pDwRect.length; i++) {
				// Matches on column 0 or column 2 and returns column 3 of the first matching row;
				// no match, or no rights list, gives an empty string.
				if (m_pDwRect[i][0].equals(strName) || m_pDwRect[i][2].equals(strName)) {
					return m_pDwRect[i][3];
				}
			}
		}
		return "";
	}
	
	public String getManagerMobile(){
		return mManageTel;
	}
	public String getManagerName(){
		return mManageName;
	}
}
