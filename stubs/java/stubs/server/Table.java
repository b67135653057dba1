/*
 * Stand-in for the firm's servers, which can't be had: the text tables ("Grid") their answers
 * carry. Every cell ends with '|' and every row, the last too, with "\r\n"; column positions go
 * out in the index fields the screens read (StockIndex, ContactIndex, …).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Table {
	final String[] m_aHead;
	final List<String[]> m_vRows = new ArrayList<String[]>();
	final Map<String, Integer> m_mIndex = new LinkedHashMap<String, Integer>();

	Table(String... head) {
		m_aHead = head;
	}

	/** Names the column whose header is sHead under each of the given index field names. */
	Table index(String sHead, String... names) {
		int n = col(sHead);
		if (n < 0)
			throw new IllegalArgumentException(sHead);
		for (String s : names)
			m_mIndex.put(s, n);
		return this;
	}

	int col(String sHead) {
		for (int i = 0; i < m_aHead.length; i++)
			if (m_aHead[i].equals(sHead))
				return i;
		return -1;
	}

	Table row(Object... cells) {
		String[] r = new String[m_aHead.length];
		for (int i = 0; i < r.length; i++)
			r[i] = i < cells.length && cells[i] != null ? clean(String.valueOf(cells[i])) : "";
		m_vRows.add(r);
		return this;
	}

	static String clean(String s) {
		return s.replace('|', '/').replace('\r', ' ').replace('\n', ' ');
	}

	static String line(String[] cells) {
		StringBuilder b = new StringBuilder();
		for (String c : cells)
			b.append(c).append('|');
		return b.append("\r\n").toString();
	}

	/**
	 * Puts a page into the answer as the screens read it: StartPos 0 or 1 is the first page and
	 * starts with the header row; StartPos n > 1 is the 1-based first data row and comes without
	 * a header (TableBase.queryParse puts its cached header back). MaxCount is the total number of
	 * data rows.
	 */
	Wire.Ans page(Wire.Ans a, int nStartPos, int nMaxCount) {
		int from = nStartPos <= 1 ? 0 : nStartPos - 1;
		int n = nMaxCount <= 0 ? m_vRows.size() : nMaxCount;
		StringBuilder b = new StringBuilder();
		if (nStartPos <= 1)
			b.append(line(m_aHead));
		int sent = 0;
		for (int i = from; i < m_vRows.size() && sent < n; i++, sent++)
			b.append(line(m_vRows.get(i)));
		a.set("ErrorNo", sent);
		a.set("MaxCount", m_vRows.size());
		a.set("Grid", b.toString());
		for (Map.Entry<String, Integer> e : m_mIndex.entrySet())
			a.set(e.getKey(), e.getValue());
		return a;
	}

	/** The page the request's StartPos and MaxCount ask for. */
	Wire.Ans page(Wire.Ans a, Wire.Packet p) {
		return page(a, p.getInt("StartPos", 0), p.getInt("MaxCount", 0));
	}

	/** Data rows only, no header (account lists, stock lists). */
	String rowsText() {
		StringBuilder b = new StringBuilder();
		for (String[] r : m_vRows)
			b.append(line(r));
		return b.toString();
	}
}
