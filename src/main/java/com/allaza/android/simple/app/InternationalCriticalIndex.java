/*
 * Sets up the column layout and initial rows for the index quote strip. For type 0 it parses a
 * stored table and market list from Rc. It falls back to a built-in two-row table when parsing
 * yields nothing. Any other type leaves every index at 0 and the arrays null.
 */
package com.allaza.android.simple.app;

public class InternationalCriticalIndex {

	public int m_nNewPriceIndex;                         //最新价格列
	public int m_nUpDownIndex;                          //涨跌列
	public int m_nUpDownPIndex;                         //涨幅列
	public int m_nTotalMIndex;                          //总额列

	public int m_nStockNameIndex;                         //名称列
    public int m_nStockCodeIndex;                        //代码列
    boolean m_bReqDataSuccessed;

	public String[][] m_pDwRect;
	public int[] m_pColor;
	public String[] m_pMarket;

	public InternationalCriticalIndex(Rc record,int type)
	{	
		switch(type)
		{
		case 0:  //上证/深圳
			m_nNewPriceIndex = 2;
			m_nStockNameIndex = 0;
			m_nStockCodeIndex = 5;
			m_nUpDownIndex = 3;
			m_nUpDownPIndex = 1;
			m_nTotalMIndex = 4;
			String tmpString = record.ReadInternationalCriticalIndex();
			if(!Pub.IsStringEmpty(tmpString))
			{
				// Text before DeviceType= becomes the table, with its row count taken from the
				// number of char 13 characters; the rest is split on '|' into market codes.
				int iPosSplit = tmpString.indexOf("DeviceType=");
				if(iPosSplit>=0){
					String sTmpTitle = tmpString.substring(0, iPosSplit);
					m_pDwRect =Req.parseDealInfo(sTmpTitle, Req.CharCount(sTmpTitle, 13));
					String sTmpMarket = tmpString.substring(iPosSplit+"DeviceType=".length(),tmpString.length());
					m_pMarket = Pub.StringToArray(sTmpMarket, '|');
				}else{
					m_pDwRect =Req.parseDealInfo(tmpString, Req.CharCount(tmpString, 13));
				}
			}
			// The fallback header order matches the indices set above: name 0, change percent 1,
			// latest 2, change 3, total 4, code 5.
			if(m_pDwRect == null ){
				m_pDwRect = new String[][]{{"名称","幅度","最新","涨跌","总额","代码"},{"上证指数", "--.--%","--.--", "--.--", "--", "1A0001"},{"深圳成指","--.--%", "--.--", "--.--","--", "2A01  "}};
				m_pMarket = new String[]{"4352","4608"};
			}
			break;
		}		
	}

    public void setReqDataSuccessed()
    {
        m_bReqDataSuccessed = true;
    }

    public boolean getReqDataSuccessed()
    {
        return m_bReqDataSuccessed;
    }
}
