package com.allaza.android.simple.base;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ini 文本解析: "[节名]" 开始一节, 其后 "key=value" 行属于该节(值取第一个 '=' 之后的全部).
 * 节名与键名均转为大写(同 TztDealSystemView.GetMapValue 的 bKeyToUpp), ';' 开头的行为注释.
 */
public class CYlsIniFile {
	public ArrayList<String> m_aySection = new ArrayList<String>(); // 节名, 按文件顺序
	public HashMap<String, HashMap<String, String>> m_pMapValue = new HashMap<String, HashMap<String, String>>();

	/**
	 * 按默认字符集解析
	 */
	public CYlsIniFile(byte[] pData) {
		Parse(new String(pData));
	}

	public CYlsIniFile(byte[] pData, int nBegin, int nLen, String sCharset) {
		Parse(new String(pData, nBegin, nLen, Charset.forName(sCharset)));
	}

	private void Parse(String strText) {
		if (strText.startsWith("\uFEFF"))
			strText = strText.substring(1);
		HashMap<String, String> pSection = null;
		String[] ayLine = strText.split("\r?\n|\r");
		for (int i = 0; i < ayLine.length; i++) {
			String strLine = ayLine[i].trim();
			if (strLine.length() <= 0 || strLine.startsWith(";"))
				continue;
			if (strLine.startsWith("[") && strLine.endsWith("]")) {
				String strSection = strLine.substring(1, strLine.length() - 1).trim().toUpperCase();
				pSection = m_pMapValue.get(strSection);
				if (pSection == null) {
					pSection = new HashMap<String, String>();
					m_pMapValue.put(strSection, pSection);
					m_aySection.add(strSection);
				}
				continue;
			}
			int nPos = strLine.indexOf('=');
			if (pSection == null || nPos <= 0)
				continue;
			pSection.put(strLine.substring(0, nPos).trim().toUpperCase(), strLine.substring(nPos + 1).trim());
		}
	}

	/**
	 * 取一节的键值表(键为大写), 没有该节时返回空表
	 */
	public HashMap<String, String> GetValueMap(String strSection) {
		HashMap<String, String> pSection = m_pMapValue.get(strSection.toUpperCase());
		return pSection == null ? new HashMap<String, String>() : pSection;
	}
}
