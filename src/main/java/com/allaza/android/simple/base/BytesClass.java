package com.allaza.android.simple.base;

import java.nio.charset.Charset;

/**
 * 字节与数值、字符串的转换. 整数均为小端(低字节在前), 与 TelneTia.TStream 写法一致.
 */
public class BytesClass {

	public static byte[] IntToBytes(int nValue) {
		byte[] pData = new byte[4];
		for (int i = 0; i < 4; i++)
			pData[i] = (byte) (nValue >>> (i * 8));
		return pData;
	}

	public static byte[] ShortToBytes(short nValue) {
		byte[] pData = new byte[2];
		pData[0] = (byte) nValue;
		pData[1] = (byte) (nValue >>> 8);
		return pData;
	}

	public static int BytesToInt(byte[] pData, int nBegin) {
		int nValue = 0;
		for (int i = 0; i < 4; i++)
			nValue |= (pData[nBegin + i] & 0xFF) << (i * 8);
		return nValue;
	}

	public static short BytesToShort(byte[] pData, int nBegin) {
		return (short) ((pData[nBegin] & 0xFF) | ((pData[nBegin + 1] & 0xFF) << 8));
	}

	/**
	 * 定长字符字段(GBK), 到第一个 \0 为止, 如 StockUserInfo 的名称
	 */
	public static String BytesToString(byte[] pData, int nBegin, int nLen) {
		int nEnd = nBegin;
		while (nEnd < nBegin + nLen && pData[nEnd] != 0)
			nEnd++;
		return new String(pData, nBegin, nEnd - nBegin, Charset.forName("GBK"));
	}

	public static String BytesToString(byte[] pData, int nBegin, int nLen, String sCharset) {
		return new String(pData, nBegin, nLen, Charset.forName(sCharset));
	}
}
