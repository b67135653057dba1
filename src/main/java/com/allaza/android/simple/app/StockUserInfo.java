/*
 * Holds basic stock info and converts it to and from a fixed-size byte record. The record is the
 * CodeInfo bytes, then the name and the pinyin abbreviation in 16 bytes each, then the previous
 * close and the five-day volume as 4-byte ints. GetBytes and ReadData must keep the same field
 * order and widths.
 */
package com.allaza.android.simple.app;

import com.allaza.android.simple.base.BytesClass;

import java.io.UnsupportedEncodingException;

public class StockUserInfo {
	public CodeInfo m_ciStockCode; 		//股票代码
	public String  m_cStockName;		//股票名称
	public String  m_cStockPYJC;		//拼音简称
	public int m_lPrevClose;			//股票昨收
	public int m_l5DayVol;				//股票前5天成交量
	public StockUserInfo(){
		m_ciStockCode = new CodeInfo();
		m_cStockName = "";
		m_cStockPYJC = "";
		m_lPrevClose = 0;
		m_l5DayVol = 0;
	}
	public String GetKey(){
		return m_ciStockCode.m_cCode;
	}
	/**
	 * Cuts the code at its first NUL character when at least one character comes before it, then
	 * trims; a null code gives an empty string.
	 */
	public String GetCode(){
		String name = "";
		if(m_ciStockCode.m_cCode==null)
			name = "";
		else{
			int iIndex = m_ciStockCode.m_cCode.indexOf(0);
			if(iIndex>0)
				name = m_ciStockCode.m_cCode.substring(0, iIndex).trim();
			else
				name = m_ciStockCode.m_cCode.trim();
		}
		return name;
	}
	public void Empty(){
		m_ciStockCode.Empty();
		m_cStockName = "";
		m_cStockPYJC = "";
		m_lPrevClose = 0;
		m_l5DayVol = 0;
	}
	public boolean Compare(CodeInfo ci){
		return m_ciStockCode.CompareCodeInfo(ci);
	}
	public int Compare(String strKey, int lKeyType, int nPageID){
		// Always returns 0, whatever the arguments.
		return 0;
	}
	public static int size(){
		// Total record length is the CodeInfo size plus 40 bytes.
		return CodeInfo.size()+16+16+4+4;
	}
	public byte[] GetBytes() throws Exception{
		byte[] pData = new byte[size()];
		int iBegin = 0;
		byte[] bufTmp = null;
		System.arraycopy(m_ciStockCode.GetBytes(), 0, pData, 0, CodeInfo.size());
		iBegin += CodeInfo.size();
		try {
			int nLen = 0;
			if(m_cStockName!=null){
				// GBK-encoded text is cut to 16 bytes; shorter text leaves the rest of its slot as
				// zeros from the new array.
				bufTmp = this.m_cStockName.getBytes("GBK");
				nLen = Math.min(bufTmp.length, 16);
				if(nLen>0)
					System.arraycopy(bufTmp, 0, pData, iBegin, nLen);
			}
			iBegin += 16;
			if(m_cStockPYJC!=null){
				bufTmp = this.m_cStockPYJC.getBytes("GBK");
				nLen = Math.min(bufTmp.length, 16);
				if(nLen>0)
					System.arraycopy(bufTmp, 0, pData, iBegin, nLen);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Advances past the pinyin slot even when encoding failed, so the ints stay at their fixed
		// offsets.
		iBegin += 16;
		System.arraycopy(BytesClass.IntToBytes(m_lPrevClose), 0, pData, iBegin, 4);
		iBegin += 4;
		System.arraycopy(BytesClass.IntToBytes(m_l5DayVol), 0, pData, iBegin, 4);
		iBegin += 4;
		return pData;
	}
	/**
	 * Returns the offset just past this record, -1 for a null target, or CodeInfo's negative
	 * result unchanged.
	 */
	public static int ReadData(StockUserInfo pStockUserInfo, byte[] pData, int nBegin) throws Exception{
		if(pStockUserInfo==null)
			return -1;
		nBegin = CodeInfo.ReadData(pStockUserInfo.m_ciStockCode, pData, nBegin);
		if(nBegin<0)
			return nBegin;
		pStockUserInfo.m_cStockName = BytesClass.BytesToString(pData, nBegin, 16);
		nBegin += 16;
		pStockUserInfo.m_cStockPYJC = BytesClass.BytesToString(pData, nBegin, 16);
		nBegin += 16;
		pStockUserInfo.m_lPrevClose = BytesClass.BytesToInt(pData, nBegin);
		nBegin += 4;
		pStockUserInfo.m_l5DayVol = BytesClass.BytesToInt(pData, nBegin);
		nBegin += 4;
		return nBegin;
	}
}
