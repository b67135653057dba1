/*
 * Builds the app's own Req objects, sends them to the stub servers and checks the decoded answers:
 * a stock quote over the HQ link, and a trade login with a right and a wrong password. Each test
 * first calls AppHarness.stub(), then send, which blocks on a queue that the callback fills with
 * the answer or the error message.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.allaza.android.simple.app.Req;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;

/** The stub servers answering the app's own Req over its HQ link (Pub.linkhqthread, 127.0.0.1:7778). */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
	@Test
	public void quoteOfAStock() throws Exception {
		AppHarness.stub();
		Req req = new Req(43, Req.HQ, 0, m_cb);
		HS2013 ans = send(req, "StockCode", "600100", "Level", "", "AccountIndex", "0", "NewMarketNo", "0");
		assertEquals(43, ans.GetInt("Action"));
		// BinData = code|name|base64 block|, read as QuotedPriceCanvas.getLonNow2013 reads it
		byte[] bin = ans.GetBytes("BinData");
		// i ends the code, j the name and k the base64 block; each search starts one past the
		// previous separator.
		int i = Req.byteSplit(bin, 0), j = Req.byteSplit(bin, i + 1), k = Req.byteSplit(bin, j + 1);
		assertEquals("华光科技", new String(bin, i + 1, j - i - 1, "UTF-8").trim());
		byte[] q = Base64.decode(bin, j + 1, k - j - 1, 0);
		assertEquals("600100", req.getString(q, 1, 6, false));
		// Four-byte values at offsets 7, 15, 19 and 23.
		long prev = req.getInt(q, 7, 4), high = req.getInt(q, 7 + 8, 4), low = req.getInt(q, 7 + 12, 4), last = req.getInt(q, 7 + 16, 4);
		assertTrue(prev > 0 && low > 0 && low <= last && last <= high);
		// Keeps last within ten percent of prev: with prev 1000, last*10 must lie between 9000 and
		// 11000, so last is 900 to 1100.
		assertTrue("limits", last * 10 >= prev * 9 && last * 10 <= prev * 11);
		assertEquals(2, q[123]); // pointSize
	}

	@Test
	public void tradeLogin() throws Exception {
		AppHarness.stub();
		HS2013 ans = send(new Req(100, Req.TRADE, 0, m_cb), "account", "880001", "accounttype", "ZJACCOUNT", "password", "111111");
		assertEquals(0, ans.GetInt("ErrorNo", -1));
		assertEquals("", ans.GetString("ErrorMessage"));
		assertFalse(ans.GetString("Token").isEmpty());
		assertEquals("13800000001", ans.GetString("mobileno"));
		// Same account with the password one digit off.
		ans = send(new Req(100, Req.TRADE, 0, m_cb), "account", "880001", "accounttype", "ZJACCOUNT", "password", "111112");
		assertTrue(ans.GetInt("ErrorNo") < 0);
		assertEquals("", ans.GetString("Token"));
		assertEquals("账号或交易密码错误", ans.GetString("ErrorMessage"));
	}

	/**
	 * JUnit makes a new instance for each test, so the queue starts empty for every test.
	 */
	private final BlockingQueue<Object> m_got = new LinkedBlockingQueue<Object>();
	private final CallBackInterface m_cb = new CallBackInterface() {
		public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
			m_got.add(Ans);
		}

		public void OnError(Object Owner, HS2013 Req, String ErrorMsg) {
			m_got.add(ErrorMsg);
		}
	};

	/** Sends req with the fields every request carries (Req.addFunction) and these, and waits for its answer. */
	private HS2013 send(Req req, String... nv) throws Exception {
		req.addFunction();
		// nv holds name/value pairs; an odd length throws at nv[i + 1].
		for (int i = 0; i < nv.length; i += 2)
			req.SetString(nv[i], nv[i + 1]);
		req.SendThisReq();
		// Times out to null after 30 seconds; then the assertion fails with "answer: null", and an
		// error message fails it too.
		Object a = m_got.poll(30, TimeUnit.SECONDS);
		assertTrue("answer: " + a, a instanceof HS2013);
		return (HS2013) a;
	}
}
