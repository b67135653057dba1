/*
 * Holds the server address lists for one link type and picks the address to connect to. Each list
 * is a run of entries joined by '&', and m_bForceAddressPort chooses between the forced list
 * m_sQZAddress and the common list m_sCommAddress. GetCurrAddress moves one entry from the active
 * list into m_CurrAddress, so repeated calls step through the list. A list that runs out is
 * refilled from m_sUionAddress. SetUionAddress builds that text from m_sHoleAddress and
 * m_sQZAddress, and GetCodeValueByName reads values back out of it.
 */
package com.allaza.android.simple.app;

import com.allaza.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Random;

public class Address {
	public String m_sInputAddress = "";
	public String m_sCommAddress;
	public String m_sOldAddress;
	public String m_CurrAddress;
	public String m_sHoleAddress;
	public String m_sHolePort;
	public String m_sQZAddress;

	// 以 "\r\nHoleAddress=...\r\nQZAddress=...\r\n" 形式保存的地址
	public String m_sUionAddress;
	public int m_nLinkType;

	public int m_nPort;
	public boolean m_bForceAddressPort;

	public Address(int nLinkType) {
		m_nLinkType = nLinkType;
		// m_sHoleAddress is still null here, so m_sUionAddress stays null until a later
		// SetUionAddress call finds a hole address.
		SetUionAddress();
	}

	/**
	 * Takes the next address. Forced mode picks a random entry of m_sQZAddress, and common mode
	 * takes the first entry of m_sCommAddress. The rest of the list then replaces the list, and on
	 * failure the previous current address is kept.
	 */
	public void GetCurrAddress(Req req, String note) {
		String str = "";
		m_sOldAddress = m_CurrAddress;
		m_CurrAddress = "";
		try {
			if (m_bForceAddressPort) {
				if (!CheckAddress(m_sQZAddress))
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");

				if (!CheckAddress(m_sQZAddress)) {
					m_CurrAddress = m_sOldAddress;
				} else {

					String[] rtnaddress = GetAddressResult(m_sQZAddress, note, true);
					m_CurrAddress = rtnaddress[0];
					// Once the remainder is shorter than three characters, the forced list is
					// reloaded from m_sUionAddress, so selection starts over.
					m_sQZAddress = CheckAddress(rtnaddress[1]) ? rtnaddress[1] : GetCodeValueByName(m_sUionAddress,
							"QZAddress");

				}
			} else {
				if (!CheckAddress(m_sCommAddress))
					m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");

				// Example: the list "a:1&b:2&" gives current "a:1" and leaves "b:2&" as the list
				// for the next call.
				String[] rtnaddress = GetAddressResult(m_sCommAddress, note + ";", false);

				// A list starting with '&' makes Order return nulls, and a too-short list yields
				// empty strings; either way the old address is restored.
				if (!CheckAddress(rtnaddress[0])) {
					m_CurrAddress = m_sOldAddress;
					return;
				} else {
					m_CurrAddress = rtnaddress[0];
					m_sCommAddress = rtnaddress[1];
				}
			}
			m_sOldAddress = m_sCommAddress;
		} catch (Exception e) {
			m_CurrAddress = m_sOldAddress;
		}

		// Fallback when nothing was chosen: take the first entry of the active list without
		// removing it, e.g. "&a:1&b:2" gives "a:1".
		if (IsStringEmpty(m_CurrAddress)) {
			String adds = (m_bForceAddressPort ? m_sQZAddress : m_sCommAddress);
			if (!CheckAddress(adds)) {
				adds = m_sCommAddress;
			}

			if (IsStringEmpty(adds)) {
				m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");

				adds = (m_bForceAddressPort ? m_sQZAddress : m_sCommAddress);
				if (!CheckAddress(adds)) {
					adds = m_sCommAddress;
				}
			}

			if (adds.startsWith("&")) {
				adds = adds.substring(1, adds.length());
			}
			int nPos = adds.indexOf("&");
			if (nPos > 0) {
				adds = adds.substring(0, nPos);
			}
			m_CurrAddress = adds;
		}

		str += ";address=" + m_CurrAddress;
		TztLog.e("Address", m_nLinkType + ";"
				+ (IsStringEmpty(m_CurrAddress) ? "str=" + str : m_CurrAddress));
	}

	/**
	 * Returns the whole active list with doubled separators squeezed out. In forced mode the
	 * forced entry comes first, twice, followed by the common list without it: QZ "q&" and common
	 * "a&q&b" give "q&q&a&b&". Any exception leaves the result empty.
	 */
	public String GetAddressList(String fromStr) {
		String str = "";
		try {
			if (m_bForceAddressPort) {
				if (!CheckAddress(m_sQZAddress))
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
				if (CheckAddress(m_sQZAddress)) {
					if (m_sQZAddress.endsWith("&")) {
						m_sQZAddress = m_sQZAddress.substring(0, m_sQZAddress.length() - 1);
					}
					str = m_sQZAddress + "&" + m_sQZAddress + "&"
							+ ("&" + m_sCommAddress.concat("&")).replace("&" + m_sQZAddress + "&", "&");
				}
			} else {
				if (!CheckAddress(m_sCommAddress))
					m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				if (CheckAddress(m_sCommAddress)) {
					str = m_sCommAddress;
				}
			}
		} catch (Exception e) {
		}
		// One replace pass turns "&&&" into "&&", so it repeats until no doubled separator is
		// left.
		while (str != null && str.indexOf("&&") >= 0) {
			str = str.replace("&&", "&");
		}
		TztLog.i("Address", str + ";" + fromStr);
		return str;
	}

	public int getPort() {
		return m_nPort;
	}

	/**
	 * Only runs when m_sHoleAddress has at least three characters; a null forced list is written
	 * as an empty value.
	 */
	public void SetUionAddress() {
		if (CheckAddress(m_sHoleAddress)) {
			TztLog.e("Address", "SetUionAddress,HoleAddress=" + m_sHoleAddress);
			m_sUionAddress = "\r\n";
			m_sUionAddress += "HoleAddress=" + m_sHoleAddress + "\r\n";
			m_sUionAddress += "QZAddress=" + (m_sQZAddress == null ? "" : m_sQZAddress) + "\r\n";
		}
	}

	public void reSetUionAddress() {
		if (CheckAddress(m_sUionAddress)) {
			m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
			m_sHoleAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
		}
	}

	/**
	 * An address or list is usable only when it is non-null and at least three characters long.
	 */
	public static boolean CheckAddress(String addr) {
		return !(addr == null || (addr != null && addr.length() < 3));
	}

	/**
	 * Returns {chosen entry, remaining list}, or two empty strings when the list is null or
	 * shorter than three characters.
	 */
	public String[] GetAddressResult(String addresslist, String note, boolean bRandom) {
		TztLog.e("GetAddressResult", "nLinkType=" + m_nLinkType + ";note=" + note + ";GetAddressResult:"
				+ addresslist);
		String[] rtnaddress = new String[] { "", "" };
		if (addresslist != null && addresslist.length() >= 3) {
			// Every entry now ends with '&', so the count equals the entry count and is at least
			// one, which keeps Random's modulo from being zero.
			if (!addresslist.endsWith("&")) {
				addresslist += '&';
			}
			int count = 1;
			try {
				count = CharCount(addresslist, '&');
			} catch (Exception e) {
			}
			if (bRandom) {
				rtnaddress = Random(addresslist, count);
			} else {
				rtnaddress = Order(addresslist, count);
			}

		}
		return rtnaddress;
	}

	/**
	 * Splits off the first entry: "a&b&" gives {"a", "b&"}. The remainder gets a trailing '&' back
	 * only when it is longer than three characters.
	 */
	public String[] Order(String addr, int count) {
		String[] rtnaddress = new String[2];

		int x = addr.indexOf('&');
		if (x > 0) {
			rtnaddress[0] = addr.substring(0, x);
			rtnaddress[1] = x >= addr.length() ? "" : addr.substring(x + 1, addr.length());
			if (!rtnaddress[1].endsWith("&") && rtnaddress[1].length() > 3) {
				rtnaddress[1] += "&";
			}
		}
		return rtnaddress;
	}

	/**
	 * Picks entry number num, in [0, count), and rebuilds the list from the entries before and
	 * after it. Example: "a&b&c&" with num 1 gives {"b", "a&c&"}.
	 */
	public String[] Random(String addr, int count) {
		String[] rtnaddress = new String[2];
		int x = 0, y = 0;
		Random rnd = new Random();
		int num = Math.abs(rnd.nextInt() % count);
		for (int i = 0; i < count; i++) {
			x = addr.indexOf('&', y);
			if (x >= 0) {
				if (num == i) {
					rtnaddress[0] = addr.substring(y, x);
					rtnaddress[1] = (y > 0 ? addr.substring(0, y) : "")
							+ (x >= addr.length() ? "" : addr.substring(x + 1, addr.length()));
					if (!rtnaddress[1].endsWith("&") && rtnaddress[1].length() > 3) {
						rtnaddress[1] += "&";
					}
					break;
				}
				y = x + 1;
			} else {
				break;
			}
		}
		return rtnaddress;
	}

	/**
	 * 地址更新：把以 & 分隔的地址追加到通信地址和冲顶地址中，或直接替换它们
	 */
	public void onUpdateAdd(String add, boolean isReplace) {
		if (IsStringEmpty(add)) {
			return;
		}
		ArrayList<String> pAyCommAdd = new ArrayList<String>();
		split(add, "&", pAyCommAdd);
		if (pAyCommAdd.size() > 0)
		{
			// Append mode adds each piece to both lists unless that list already contains it as a
			// substring; both lists must be non-null here.
			if (!isReplace) { 
				for (int i = 0; i < pAyCommAdd.size(); i++) {
					if (m_sCommAddress.indexOf(pAyCommAdd.get(i)) < 0) {
						m_sCommAddress += pAyCommAdd.get(i) + "&";
					}
					if (m_sHoleAddress.indexOf(pAyCommAdd.get(i)) < 0) {
						m_sHoleAddress += pAyCommAdd.get(i) + "&";
					}
				}
			} else {
				m_sCommAddress = add;
				m_sHoleAddress = add;
			}
			SetUionAddress();
		}
	}

	/**
	 * Finds name and returns the text after the following '=' up to the next CRLF, e.g.
	 * "\r\nHoleAddress=a&b\r\nQZAddress=\r\n" with "HoleAddress" gives "a&b". An occurrence
	 * preceded by ';' is skipped and the search continues after it. No match gives "".
	 */
	public static String GetCodeValueByName(String str, String name) {
		if (str == null || str.equals(""))
			return "";
		int pos_name, pos_end;
		while (str.length() >= name.length() && ((pos_name = str.indexOf(name)) >= 0)) {
			if (pos_name > 0) {
				if (str.substring(pos_name - 1, pos_name).equals(";")) {
					str = str.substring(pos_name + name.length(), str.length());
					continue;
				} else {
					pos_name += name.length();
				}
			} else {
				pos_name += name.length();
			}
			str = str.substring(pos_name, str.length());
			pos_name = str.indexOf("=");
			pos_name++;
			if (!str.endsWith("\n")) {
				if (!str.endsWith("\r")) {
					str += "\r\n";
				} else {
					str += "\n";
				}
			}
			if ((pos_end = str.indexOf("\r\n")) < 0)
				return "";
			return str.substring(pos_name, pos_end);
		}
		return "";

	}

	public static boolean IsStringEmpty(String Str) {
		return (Str == null || Str.length() <= 0);
	}

	/**
	 * Adds the pieces between separators to AyList. A trailing separator adds no empty piece, but
	 * adjacent separators do: "a&&b&" gives a, "", b.
	 */
	public static void split(String original, String regex, ArrayList<String> AyList) {
		if (AyList == null)
			AyList = new ArrayList<String>();
		int startIndex = original.indexOf(regex);
		int index = 0;
		while (startIndex < original.length() && startIndex != -1) {
			AyList.add(original.substring(index, startIndex));
			index = startIndex + regex.length();
			startIndex = original.indexOf(regex, index);
		}
		if (index < original.length()) {
			AyList.add(original.substring(index));
		}
	}

	public static int CharCount(String s, int ch) {
		int total = 0;

		for (int i = s.indexOf(ch); i >= 0; i = s.indexOf(ch, i + 1)) {
			total++;
		}

		return total;
	}

}
