/*
 * Temporary holder for one paged table reply: row data, colours, markets, a trade flag, counts and
 * the originating Req. setData first clears everything and then stores the given arrays by
 * reference, so setReq must come after setData, because ClearData nulls req.
 */
package com.allaza.android.simple.base;

import com.allaza.android.simple.app.Req;

class TmpTableData {
	private int m_tmpMaxCount;//分页请求最大个数
	private int m_tmpAnsCount;//应答包
	private String[][] m_tmpDwRect;//数据包
	private int[] m_tmpColors;//颜色
	private String[] m_tmpMarket;//市场
	private boolean m_bTrade;
	private Req req;
	public TmpTableData(){
		
	}
	
	public void ClearData() {
		m_tmpAnsCount = 0;
		m_tmpMaxCount = 0;
        m_tmpDwRect = null;
        m_tmpColors = null;
        m_tmpMarket = null;
        m_bTrade = false;
        req = null;
	}
	public boolean isNull() {
		// Empty when the row array is missing or has zero rows.
		return m_tmpDwRect==null || (m_tmpDwRect!=null && m_tmpDwRect.length<=0);
	}
	public void setData(int nMaxCount, int nAnsCount, String[][] tmpDwRect, int[] Color, String[] pMarket, boolean bTrade) {
		ClearData();
		m_tmpMaxCount = nMaxCount;
		m_tmpAnsCount = nAnsCount;
        m_tmpDwRect = tmpDwRect;
        m_tmpColors = Color;
        m_tmpMarket = pMarket;
        m_bTrade = bTrade;
    }
	
	public void setReq(Req req){
		this.req = req;
	}
	
	
	public int getAnsCount() {
		return m_tmpAnsCount;
	}
	
	public int getMaxCount() {
		return m_tmpMaxCount;
	}
	

	public String[][] getDwRect() {
		return m_tmpDwRect;
	}

	public int[] getColor(){
		return m_tmpColors;
	}

	public String[] getpMarket() {
		return m_tmpMarket;
	}
	public boolean bTrade() {
		return m_bTrade;
	}
	
	public Req getReq() {
		return req;
	}

}
