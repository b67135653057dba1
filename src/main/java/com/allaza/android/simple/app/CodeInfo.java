/*
 * Holds a stock code with its type and converts it to and from an 8-byte record: a type read as a
 * short, then a 6-byte code field. GetBytes writes that record from the unpadded bytes of
 * getBytes, and ReadData parses one at an offset. GetCode and CompareCodeInfo work on the code cut
 * at its first NUL.
 */
package com.allaza.android.simple.app;

import com.allaza.android.simple.base.BytesClass;

public class CodeInfo {
	public short m_cCodeType = 0;
	public String m_cCode = "";
	
	public void Empty()
	{
		m_cCodeType = 0;
		m_cCode="";
	}
	
	/**
	 * Cuts at the first NUL unless the NUL is the first character, e.g. "AB\0\0\0\0" gives "AB".
	 */
	public String GetCode()
	{
		if (m_cCode == null)
			return "";
		
		int nIndex = m_cCode.indexOf((char)0);
		if (nIndex > 0)
			return m_cCode.substring(0, nIndex);
		else
			return m_cCode;
	}
	
	
	/**
	 * Writes the type bytes, then the code in the default charset, with no padding; returns null
	 * if ShortToBytes throws.
	 */
	public byte[] getBytes() 
	{
		byte[] scodetye = null;
		byte[] bresult = null;
		
		try 
		{
			scodetye = BytesClass.ShortToBytes(m_cCodeType);
		}
		catch (Exception e) 
		{
			return bresult;
		}
		
		byte[] scode = null;
		
		
		if(m_cCode!=null)
			scode = m_cCode.getBytes();
		
		int nlencode = 0;
		int nlencodetype = 0;
		if (scodetye != null)
			nlencodetype = scodetye.length;
		
		if (scode != null)
			nlencode = scode.length;
		
		
		bresult = new byte[nlencodetype + nlencode];

		if (scodetye != null)
			System.arraycopy(scodetye, 0, bresult, 0, scodetye.length);
		if (scode != null)
			System.arraycopy(scode, 0, bresult, nlencodetype, scode.length);


		
		return bresult;
	}
	
	public static int size()
	{	
		return 8;
	}
	
	public int sizeof()
	{
		return size();
	}
	
	public byte[] GetBytes() throws Exception
	{
		// Output of getBytes longer than sizeof() is cut to that length, and shorter output is
		// padded with zeros.
		byte[] pData = new byte[sizeof()] ;

		byte[] scode = getBytes();

		int nCodePos = 0;
		int nCodeLen = 0;

		nCodePos = 0;
		int nDataLen = pData.length;

		if (scode != null)
		{
			nCodeLen = scode.length;
			if (nCodeLen > nDataLen)
				nCodeLen = nDataLen;

			System.arraycopy(scode, nCodePos, pData, 0, nCodeLen);
		}

		for (int iLoop = 0; iLoop < nDataLen - nCodeLen; iLoop++)
		{
			pData[nCodeLen + iLoop] = 0;
		}

		return pData;
	}
	
	/**
	 * Reads the type at nBegin and a 6-byte code two bytes later. Returns nBegin + 8 as the next
	 * offset, or -1 when pCodeInfo or the decoded code is null.
	 */
	public static int ReadData(CodeInfo pCodeInfo, byte[] pData, int nBegin )
	{
		int nRet = -1;
		if(pCodeInfo != null)
		{
			pCodeInfo.m_cCodeType = BytesClass.BytesToShort(pData, nBegin);

			int nOffset = nBegin + 2;

			pCodeInfo.m_cCode = BytesClass.BytesToString(pData, nOffset, 6);
			if(pCodeInfo.m_cCode != null)
			{
				// 截去第一个 \0 之后的内容
				int nPos = 0;
				nPos = pCodeInfo.m_cCode.indexOf((char)0);
				if(nPos > 0)
				{
					pCodeInfo.m_cCode = pCodeInfo.m_cCode.substring(0,nPos);
				}
				nRet = nOffset + 6;
			}
		}
		return nRet;
	}
	
	public boolean CompareCodeInfo(CodeInfo pCode)
	{
		// Equal when the types match and the codes match after the NUL cut.
		return (pCode != null && pCode.m_cCodeType == this.m_cCodeType && pCode.GetCode().compareTo(GetCode()) == 0);
	}
}
