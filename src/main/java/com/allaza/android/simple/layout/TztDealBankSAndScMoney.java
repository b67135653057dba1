/*
 * Keeps the lookup tables behind a bank and securities money-transfer form. It holds currency
 * names and codes, bank names and codes, and the banks listed for each currency. For each
 * currency-bank key it also holds fund accounts, a password flag and a bank code. Callers fill the
 * tables through the Add methods and read them through the getters. Every map key is the
 * lower-cased name, so lookups ignore case while the name lists keep the spelling first given.
 * Getters return "" or an empty list instead of null when input or key is missing.
 */
package com.allaza.android.simple.layout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * All tables are instance fields and start empty, so two instances share no data.
 */
public class TztDealBankSAndScMoney {
	
	/**
	 * 币种名称列表 
	 */
	private LinkedList<String> m_AyCurrencyList = new LinkedList<String>();
	
	/**
	 * 币种名称--币种代码列表 
	 */
	private Map<String, String> m_AyCurrencyToNoList = new HashMap<String, String>();
	
	/**
	 * 银行名称列表
	 */
	private LinkedList<String> m_AyBankList = new LinkedList<String>();
	
	/**
	 * 银行名称--银行代码列表
	 */
	private Map<String, String> m_AyBankToNo = new HashMap<String, String>();

	/**
	 * 币种--可以存入的银行名称列表
	 */
	private Map<String, LinkedList<String>> m_AyCurrencyToBankList = new HashMap<String, LinkedList<String>>();
	
	/**
	 * 币种银行--可使用的资金账号
	 */
	private Map<String, LinkedList<String>> m_AyCurrencyBankToFundAccount = new HashMap<String, LinkedList<String>>();
	
	/**
	 * 币种银行--密码输入列表
	 */
	private Map<String, String> m_AyCurrencyBankNameToPwdFlag = new HashMap<String, String>();
	
	/**
	 * 币种银行--银行代码
	 */
	private Map<String, String> m_AyCurrencyBankNameToBankVolume = new HashMap<String, String>();
	
	/**
	 * 构造函数
	 */
	public TztDealBankSAndScMoney() {
		m_AyBankList.clear();
		m_AyBankToNo.clear();
		
		m_AyCurrencyBankNameToBankVolume.clear();
		m_AyCurrencyBankNameToPwdFlag.clear();
		m_AyCurrencyBankToFundAccount.clear();
		
		m_AyCurrencyList.clear();
		m_AyCurrencyToBankList.clear();
		m_AyCurrencyToNoList.clear();
	}
	
	/**
	 * 保存币种信息
	 */
	public boolean AddCurrency(String strCurrencyName, String strCurrencyCode) {
		boolean bResult = true;
		String strTemp;
		
		// A null or empty name or code returns false and leaves both the list and the map
		// unchanged.
		if (strCurrencyName == null || strCurrencyName.length() < 1) return false;
		if (strCurrencyCode == null || strCurrencyCode.length() <= 0) return false;
		
		String strFindKey;
		strFindKey = strCurrencyName.toLowerCase();
		strTemp = m_AyCurrencyToNoList.get(strFindKey);
		
		// A name already stored in any letter case keeps its first code and is not listed again,
		// yet the call still returns true; e.g. AddCurrency("USD","1") then AddCurrency("usd","2")
		// leaves one entry "USD", and getCurrencyCode("Usd") gives "1".
		if (strTemp == null || strTemp.length() <= 0) {
			m_AyCurrencyList.add(strCurrencyName);
			m_AyCurrencyToNoList.put(strFindKey, strCurrencyCode);
		}
		
		return bResult;
	}
	
	/**
	 * 保存银行信息
	 */
	public boolean AddBankInfo(String strBankName, String strBankNo) {
		boolean bResult = true;
		
		if (strBankName == null || strBankName.length() < 1) return false;
		if (strBankNo == null || strBankNo.length() <= 0) return false;
		
		String strFindKey;
		strFindKey = strBankName.toLowerCase();
		String strTemp = m_AyBankToNo.get(strFindKey);
		
		// Same first-wins rule as currencies: a repeated bank name, in any letter case, keeps its
		// first code and appears once in m_AyBankList.
		if (strTemp == null || strTemp.length() <= 0) {
			m_AyBankList.add(strBankName);
			m_AyBankToNo.put(strFindKey, strBankNo);
		}
		
		return bResult;
	}
	
	/**
	 * 保存币种相关的银行名称
	 */
	public boolean AddCurrencyToBank(String strCurrency, String strBankName) {
		boolean bResult = true;

		if (strCurrency == null || strCurrency.length() < 1) return false;
		if (strBankName == null || strBankName.length() < 1) return false;

		String strFindKey = strCurrency.toLowerCase();
		LinkedList<String> payBank = m_AyCurrencyToBankList.get(strFindKey);
		
		// Banks are not de-duplicated, so adding the same bank twice for one currency lists it
		// twice; the put below only matters when this list was just created.
		if (payBank == null) payBank = (new LinkedList<String>());
		
		payBank.add(strBankName);
		m_AyCurrencyToBankList.put(strFindKey, payBank);
		
		return bResult;
	}
	
	/**@brief 添加币种银行资金账户
	 * @param strCurrencyBank 币种银行
	 * @param strFundAccount 资金账户
	 */
	public boolean AddCurrencyBankToFundAccount(String strCurrencyBank, String strFundAccount) {
		boolean bResult = true;
		
		if (strFundAccount == null || strFundAccount.length() < 1) return false;
		if (strCurrencyBank == null || strCurrencyBank.length() < 1) return false;
		
		String strFindKey = strCurrencyBank.toLowerCase();
		LinkedList<String> payBank = m_AyCurrencyBankToFundAccount.get(strFindKey);
		
		// Accounts are appended in call order, and getFundAccount later returns only the first one
		// added.
		if (payBank == null) payBank = (new LinkedList<String>());
		
		payBank.add(strFundAccount);
		m_AyCurrencyBankToFundAccount.put(strFindKey, payBank);
		
		return bResult;
	}
	
	/**@brief 添加币种银行密码类型
	 * @param strCurrencyBank 币种银行
	 * @param strPwdFlag 密码类型
	 */
	public boolean AddCurrencyBankToPwdFlag(String strCurrencyBank, String strPwdFlag) {
		boolean bResult = true;
		
		// A null strPwdFlag is stored, but get then returns null, so a later call can still set
		// the flag; a non-null flag is kept and later calls return false.
		if (strCurrencyBank == null || strCurrencyBank.length() < 1) return false;
		
		String strFindKey = strCurrencyBank.toLowerCase();
		String strPwdFlagValue = m_AyCurrencyBankNameToPwdFlag.get(strFindKey);
		
		if (strPwdFlagValue == null) {
			m_AyCurrencyBankNameToPwdFlag.put(strFindKey, strPwdFlag);
		} else {
			bResult = false;
		}
		
		return bResult;
	}
	
	/**@brief 添加币种银行代码
	 * @param strCurrencyBank 币种银行
	 * @param strBankVolume 银行代码
	 */
	public boolean AddCurrencyBankToBankVolume(String strCurrencyBank, String strBankVolume) {
		// Unlike the other Add methods this returns true only when it actually stores a value.
		boolean bResult = false;
		
		if (strCurrencyBank == null || strCurrencyBank.length() < 1) return bResult;
		
		if (strBankVolume == null) strBankVolume = "";
		
		String strFindKey = strCurrencyBank.toLowerCase();
		String strBankVolumeValue = m_AyCurrencyBankNameToBankVolume.get(strFindKey);
		
		// An empty stored code counts as absent and may be replaced; e.g. a call with null stores
		// "", and a later call with "5" overwrites it and returns true.
		if (strBankVolumeValue == null || strBankVolumeValue.length() <= 0) {
			m_AyCurrencyBankNameToBankVolume.put(strFindKey, strBankVolume);
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * 币种名称列表，返回代码不要拼接直接拿name就可以了
	 */
	public LinkedList<String> getCurrencyList() {
		if (m_AyCurrencyList == null) m_AyCurrencyList = (new LinkedList<String>());
		// Returns the live list, so a caller that changes it changes this table.
		return m_AyCurrencyList;
	}
	
	/**
	 * 获取币种code
	 */
	public String getCurrencyCode(String strCurrencyName) {
		String strCurrencyCode = "";
		
		if (strCurrencyName == null || strCurrencyName.length() <= 0) {
			return strCurrencyCode;
		}
		
		if (m_AyCurrencyToNoList == null) return strCurrencyCode;
		
		String strKey = strCurrencyName.toLowerCase();
		strCurrencyCode = m_AyCurrencyToNoList.get(strKey);
		
		// An unknown name or a stored empty code both come back as "".
		if (strCurrencyCode == null || strCurrencyCode.length() <= 0) {
			strCurrencyCode = "";
		}
		
		return strCurrencyCode;
	}
	
	/**
	 * 获取币种关联的银行列表
	 */
	public LinkedList<String> getCurrencyToBankList(String strCurrency) {
		LinkedList<String> pData;
		
		if (strCurrency == null || strCurrency.length() <= 0) {
			pData = new LinkedList<String>();
			return pData;
		}
		
		String strFindKey = strCurrency.toLowerCase();
		
		if (m_AyCurrencyToBankList == null) m_AyCurrencyToBankList = new HashMap<String, LinkedList<String>>();
		// When the currency is present, the stored list itself is returned and caller changes
		// reach the table; otherwise a new empty list is returned on each call.
		pData = m_AyCurrencyToBankList.get(strFindKey);
		
		if (pData == null) {
			pData = new LinkedList<String>();
			return pData;
		}
		
		return pData;
	}
	
	/**
	 * 获取银行代码
	 */
	public String getBankCode(String strBankName) {
		String strBankCode = "";
		
		if (strBankName == null || strBankName.length() <= 0) {
			return strBankCode;
		}
		
		if (m_AyBankToNo == null) return strBankCode;

		String strKey = strBankName.toLowerCase();
		strBankCode = m_AyBankToNo.get(strKey);
		
		if (strBankCode == null || strBankCode.length() <= 0) {
			strBankCode = "";
		}
		
		return strBankCode;
	}
	
	/**
	 * 资金密码是否显示密码输入框
	 */
	public boolean IsShowPwd(String strCurrencyBank, String strExceptValue, boolean bDefaultShow) {
		// The default applies when the key is empty or no non-empty flag is stored for it.
		boolean bShow = bDefaultShow;
		
		if (strCurrencyBank == null || strCurrencyBank.length() <= 0 || m_AyCurrencyBankNameToPwdFlag == null) return bShow;
		
		String strKey = strCurrencyBank.toLowerCase();
		String strBankCode = m_AyCurrencyBankNameToPwdFlag.get(strKey);

		if (strBankCode == null || strBankCode.length() <= 0) return bShow;
		
		// A substring test: with a stored flag "01", strExceptValue "1" gives true and "3" gives
		// false, whatever bDefaultShow was.
		if (strBankCode.indexOf(strExceptValue) >= 0) {
			bShow = true;
		} else {
			bShow = false;
		}
		
		return bShow;
	}
	
	/**@brief 根据币种银行返回资金账号
	 * @param strCurrencyBank 币种银行
	 */
	public String getFundAccount(String strCurrencyBank) {
		String strFundAccount = "";
		
		if (strCurrencyBank == null || strCurrencyBank.length() <= 0) {
			return strFundAccount;
		}
		
		if (m_AyCurrencyBankToFundAccount == null) return strFundAccount;

		String strKey = strCurrencyBank.toLowerCase();
		
		LinkedList<String> pFundAccountList = m_AyCurrencyBankToFundAccount.get(strKey);
		
		// Only the first account added for the key is returned; an absent key or empty list gives
		// "".
		if (pFundAccountList != null && pFundAccountList.size() > 0) {
			strFundAccount = pFundAccountList.get(0);
		}
		
		return strFundAccount;
	}
	
	/**@brief 根据币种返回银行代码
	 * @param strCurrencyBank 币种银行
	 */
	public String getCurrencyBankToBankVolume(String strCurrencyBank) {
		String strBankVolume = "";
		
		if (strCurrencyBank == null || strCurrencyBank.length() <= 0) {
			return strBankVolume;
		}
		
		if (m_AyCurrencyBankNameToBankVolume == null) return strBankVolume;

		String strKey = strCurrencyBank.toLowerCase();
		strBankVolume = m_AyCurrencyBankNameToBankVolume.get(strKey);
		
		// A missing key or empty code gives "", so callers need no null check.
		if (strBankVolume == null || strBankVolume.length() <= 0) {
			strBankVolume = "";
		}
		
		return strBankVolume;
	}
	
	/**
	 * 存款银行列表
	 */
	public LinkedList<String> getBankList() {
		if (m_AyBankList == null) m_AyBankList = new LinkedList<String>();
		// Returns the live bank list in the order names were first added.
		return m_AyBankList;
	}
}
