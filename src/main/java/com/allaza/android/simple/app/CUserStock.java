/*
 * Keeps the user's watch list of stocks in one static list shared by all callers.
 * ReadUserStockList loads fixed-size StockUserInfo records from local file storage and passes each
 * to AddUserStock. AddUserStock appends an entry unless one with the same name and code is already
 * there, and updateStock turns the list into a comma-terminated code string.
 */
package com.allaza.android.simple.app;

import com.allaza.android.simple.base.CYlsFileBase;

import java.util.LinkedList;

/**
 * 用户自选股
 */
public class CUserStock
{
	public static LinkedList<StockUserInfo> m_ayUserStock = new LinkedList<StockUserInfo>(); /* 用户的自选股列表 */
	public static final boolean m_bIsAutoSaveFile = true; /* 自动保存文件 */

	/**
	 * 从本地文件读取自选股
	 */
	public static void ReadUserStockList()
	{
		final CYlsFileBase InitInfoFile;
		try
		{			
			InitInfoFile = new CYlsFileBase(6, false);
		}
		catch (Exception e)
		{
			return;
		}
		try
		{
			final byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			
			// A buffer that is empty, or is not a whole number of StockUserInfo.size() records, is
			// ignored as a whole, leaving the list unchanged.
			if (buffer == null || buffer.length <= 0 || buffer.length % StockUserInfo.size() != 0)
			{
				return;
			}
			
			int nSize = buffer.length / StockUserInfo.size();
			StockUserInfo pStock;
			int nBegin = 0;
			for (int i = 0; i < nSize && nBegin < buffer.length; i++)
			{
				pStock = new StockUserInfo();
				nBegin = StockUserInfo.ReadData(pStock, buffer, nBegin);
				// A negative offset from ReadData ends the loop; records read before it stay in
				// the list.
				if (nBegin < 0)
				{
					break;
				}
				AddUserStock(pStock);
			}
		}
		catch (Exception e)
		{
		}	
		
	}
	
	/**
	 * 更新自选股列表
	 * @param pStock 自选股属性
	 * @return
	 */
	public static boolean AddUserStock(StockUserInfo pStock)
	{
		if( pStock != null)
		{			
			boolean IsHaveCode = false;
			for(int i=0; i < CUserStock.m_ayUserStock.size(); i++)
			{
				StockUserInfo pStockCode = CUserStock.m_ayUserStock.get(i);				
				if(pStockCode != null && pStock != null)
				{
					if( pStock.m_cStockName != null && pStockCode.m_cStockName != null &&
						pStock.m_cStockName.equals(pStockCode.m_cStockName) )
					{					
						if(pStock.GetCode() != null && pStockCode.GetCode() != null &&
								pStock.GetCode().equals(pStockCode.GetCode()) )
						{					
							IsHaveCode = true;
							break;
						}
					}
				}				
			}
			
			if( IsHaveCode == false)
						CUserStock.m_ayUserStock.add(pStock);
			
			// Also true for a duplicate that was not added; only null gives false.
			return true; 
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 返回以逗号分隔的自选股代码
	 */
	public static String updateStock()
	{
		StringBuffer sb = new StringBuffer();
		
		// Each code is followed by a comma, so codes A and B give "A,B," and an empty list gives
		// "".
		for(int i=0; i < m_ayUserStock.size(); i++)
		{						
			sb.append(m_ayUserStock.get(i).GetCode());
			sb.append(",");
		}
		 
		return sb.toString();
	}
}
