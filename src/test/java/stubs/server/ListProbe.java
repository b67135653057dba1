package stubs.server;

import com.allaza.android.simple.AppHarness;

import java.util.ArrayList;
import java.util.List;

/** Reads (and for a test's setup, sets) the stand-in servers' watchlists, SMS codes, 投资快递 subscriptions and quotes. */
public final class ListProbe {
	private ListProbe() {
	}

	static Actions actions() {
		try {
			java.lang.reflect.Field f = StubServer.class.getDeclaredField("m_actions");
			f.setAccessible(true);
			return (Actions) f.get(AppHarness.stub());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server watchlist of a mobile number ("" before the SMS login). */
	public static List<String> self(String sMobile) {
		synchronized (actions()) {
			List<String> v = actions().m_mSelf.get(sMobile);
			return v == null ? new ArrayList<String>() : new ArrayList<String>(v);
		}
	}

	/** Sets the server watchlist, as another device of the same user would. */
	public static void setSelf(String sMobile, String... codes) {
		synchronized (actions()) {
			actions().m_mSelf.put(sMobile, new ArrayList<String>(java.util.Arrays.asList(codes)));
		}
	}

	public static boolean subscribed(String sMobile, String sColumn) {
		synchronized (actions()) {
			java.util.Set<String> v = actions().m_kd.m_mSubscribed.get(sMobile);
			return v != null && v.contains(sColumn);
		}
	}

	/** The last price of a stock now, as the quote tables show it. */
	public static String last(String sCode) {
		Market mk = actions().m_mk;
		return Market.price(mk.quoteOf(mk.find(sCode)).m_nLast);
	}

	/** Titles of the items of a 投资快递 column, newest first. */
	public static List<String> columnTitles(String sColumn) {
		List<String> v = new ArrayList<String>();
		for (Info.Article a : actions().m_kd.items(sColumn))
			v.add(a.m_sTitle);
		return v;
	}

	public static String articleText(String sColumn, int i) {
		return actions().m_kd.items(sColumn).get(i).m_sText;
	}

	public static String articleCode(String sColumn, int i) {
		return actions().m_kd.items(sColumn).get(i).m_sCode;
	}

	public static String infoText(String sColumn, int i) {
		return actions().m_info.column(sColumn).get(i).m_sText;
	}

	/** Titles of a column of the info centre (40130), newest first. */
	public static List<String> infoTitles(String sColumn) {
		List<String> v = new ArrayList<String>();
		for (Info.Article a : actions().m_info.column(sColumn))
			v.add(a.m_sTitle);
		return v;
	}
}
