package com.allaza.android.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.app.CodeInfo;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.StockStruct;
import com.allaza.android.simple.app.StockUserInfo;
import com.allaza.android.simple.base.CYlsFileBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numbered local store: CYlsFileBase under Rc's watchlist and settings. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	/** The watchlist is file 25 (Rc.WriteUserStock/ReadUserStock); when it is empty, CUserStock's file 6 is read. */
	@Test
	public void watchlistIsSavedAndReadBack() throws Exception {
		Rc rc = Rc.GetIns();
		Rc.m_vUserStock = new Vector<StockStruct>();
		Rc.m_vUserStock.add(new StockStruct("东海银行", "600200", "4353"));
		Rc.m_vUserStock.add(new StockStruct("华光科技", "600100", "4353"));
		rc.WriteUserStock();
		Rc.m_vUserStock = new Vector<StockStruct>();
		rc.ReadUserStock();
		assertEquals("东海银行,600200,4353|华光科技,600100,4353|", list(Rc.m_vUserStock));

		// an emptied watchlist falls back to the personal-centre list of file 6 (StockUserInfo records)
		rc.ClearUserStock();
		CYlsFileBase f6 = new CYlsFileBase(6, true);
		for (String[] s : new String[][] { { "600100", "华光科技" }, { "000500", "南岭地产" } }) {
			StockUserInfo u = new StockUserInfo();
			u.m_ciStockCode = new CodeInfo();
			u.m_ciStockCode.m_cCode = s[0];
			u.m_cStockName = s[1];
			f6.wrireBytes(u.GetBytes());
		}
		f6.close();
		rc.ReadUserStock();
		assertEquals("华光科技,600100,0|南岭地产,000500,0|", list(Rc.m_vUserStock));
	}

	/** Rc.SaveConfig writes file 8 as key=value lines and GetConfig reads each back; no file keeps the defaults. */
	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		Rc rc = Rc.GetIns();
		new CYlsFileBase(8, false).fileDeleteAndNewCreate();
		rc.m_nHQRefreshTime = 7;
		rc.GetConfig();
		assertEquals(7, rc.m_nHQRefreshTime);

		rc.m_nHQRefreshTime = 30;
		rc.m_nKlineFuquan = 1;
		rc.m_bAutoLogin = false;
		rc.m_bSaveTradeAccount = true;
		rc.m_lastTradeAccount = "880001";
		String[][] ind = Pub.SplitStr2Array(Rc.getMapValue().get("techsetindicate", 8));
		ind[2][4] = "30";
		rc.m_nKIndicate = ind;
		rc.SaveConfig();
		rc.m_nHQRefreshTime = 20;
		rc.m_nKlineFuquan = 0;
		rc.m_bAutoLogin = true;
		rc.m_lastTradeAccount = "";
		rc.m_nKIndicate = null;
		rc.GetConfig();
		assertEquals(30, rc.m_nHQRefreshTime);
		assertEquals(1, rc.m_nKlineFuquan);
		assertFalse(rc.m_bAutoLogin);
		assertTrue(rc.m_bSaveTradeAccount);
		assertEquals("880001", rc.m_lastTradeAccount);
		assertArrayEquals(new String[] { "均线", "MA", "5", "10", "30", "-1" }, rc.m_nKIndicate[2]);
		// a saved indicator set with another group count than the default gives way to the default
		rc.m_nKIndicate = new String[][] { { "均线", "MA", "5", "10" } };
		rc.SaveConfig();
		rc.GetConfig();
		assertEquals(ind.length, rc.m_nKIndicate.length);
		assertEquals("20", rc.m_nKIndicate[2][4]);
	}

	private static String list(List<StockStruct> v) {
		StringBuilder b = new StringBuilder();
		for (StockStruct s : new ArrayList<StockStruct>(v))
			b.append(s.m_StockName).append(',').append(s.m_StockCode).append(',').append(s.m_StockType).append('|');
		return b.toString();
	}
}
