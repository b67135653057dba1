/*
 * Describes a stock by name, code, pinyin abbreviation and type. Input is normalised so codes are
 * trimmed and uppercase, and any type below 4096 becomes 0. remove and exist search a vector by
 * code, treating a type of 0 or less on either side as matching any type.
 */
package com.allaza.android.simple.app;

import java.util.Vector;

public class StockStruct {
	public String m_StockName = ""; //股票名称.
	public String m_StockCode = ""; //股票代码.
	public String m_StockPYJC = ""; //股票拼音简称
	public int m_StockType;//股票类型.
	public StockStruct(){
	}
	public StockStruct(String StrStockCode, int nStockType){
		// A null code becomes empty; for example, " 600000 " with type 100 gives code "600000" and
		// type 0.
		m_StockCode = (StrStockCode==null? "":StrStockCode).trim().toUpperCase(); 
		m_StockType = nStockType;
		if(m_StockType<4096){
			m_StockType = 0;
		}
	}
	public StockStruct(String StrStockCode, String strStockType){
		StrStockCode = StrStockCode==null? "":StrStockCode;
		// When the type string is null, the code stays empty and the type stays 0, even if a code
		// was given.
		if(strStockType != null){
			m_StockCode = StrStockCode.trim().toUpperCase();
			m_StockType = Pub.parseInt(strStockType);
			if(m_StockType<4096){
				m_StockType = 0;
			}
		}
	}
	public StockStruct(String StockName, String StrStockCode, int nStockType){
		this(StrStockCode, nStockType);
		m_StockName = StockName==null? "":StockName;
		// Keeps only the text after the first dot, so "SH.ABC" becomes "ABC".
		if(m_StockName.indexOf(".")>=0){
			m_StockName = m_StockName.substring(m_StockName.indexOf(".")+1, m_StockName.length());
		}
	}
	public StockStruct(String StockName, String StrStockCode, String strStockType){
		this(StrStockCode, strStockType);
		m_StockName = StockName==null? "":StockName;
		if(m_StockName.indexOf(".")>=0){
			m_StockName = m_StockName.substring(m_StockName.indexOf(".")+1, m_StockName.length());
		}
	}
	/**
	 * Removes only the first matching entry; for example, an entry 600000 with type 0 is matched
	 * by 600000 with type 4353.
	 */
	public void remove(Vector<StockStruct> pStockStructs){
		if(pStockStructs==null || pStockStructs.size()<=0)
			return;
		int n = pStockStructs.size();
		for(int i=0; i<n; i++){
			StockStruct pStockStruct = pStockStructs.elementAt(i);
			if(pStockStruct!=null && pStockStruct.m_StockCode.equals(m_StockCode) &&
				(pStockStruct.m_StockType==m_StockType ||
				m_StockType<=0 || pStockStruct.m_StockType<=0)){
				pStockStructs.remove(i);
				return;
			}
		}
	}
	public boolean exist(Vector<StockStruct> pStockStructs){
		if(pStockStructs==null || pStockStructs.size()<=0)
			return false;
		int n = pStockStructs.size();
		for(int i=0; i<n; i++){
			StockStruct pStockStruct = pStockStructs.elementAt(i);
			if(pStockStruct!=null && pStockStruct.m_StockCode.equals(m_StockCode) &&
				(pStockStruct.m_StockType==m_StockType ||
				m_StockType<=0 || pStockStruct.m_StockType<=0)){
				return true;
			}
		}
		return false;
	}
}
