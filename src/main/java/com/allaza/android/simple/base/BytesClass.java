package com.allaza.android.simple.base;

import TelneTia.TStream;

import java.nio.charset.Charset;

/**
 * 字节与数值、字符串的转换. 整数均为小端(低字节在前), 由 TelneTia.TStream 转换.
 */
public class BytesClass {

	public static byte[] IntToBytes(int nValue) {
		byte[] pData = new byte[4];
		TStream.ConvertIntToArray(nValue, pData, 0, 4);
		return pData;
	}

	public static byte[] ShortToBytes(short nValue) {
		byte[] pData = new byte[2];
		TStream.ConvertIntToArray(nValue, pData, 0, 2);
		return pData;
	}

	public static int BytesToInt(byte[] pData, int nBegin) {
		return TStream.ConvertArrayToInt(pData, nBegin, 4);
	}

	public static short BytesToShort(byte[] pData, int nBegin) {
		return (short) TStream.ConvertArrayToInt(pData, nBegin, 2);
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
