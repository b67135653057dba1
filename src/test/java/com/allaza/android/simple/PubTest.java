package com.allaza.android.simple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Req;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** app/Pub: the formatting, splitting and checks its callers rely on. */
@RunWith(RobolectricTestRunner.class)
public class PubTest {
	/** Quote prices come as price*1000 (QuotedPriceCanvas, Rc's stock data); ratios as 10000 = 100%. */
	@Test
	public void pricesAndNumbers() {
		assertEquals("10.23", Pub.ToFloatString(10230, false, true, 2, 4353));
		assertEquals("10.230", Pub.ToFloatString(10230, false, true, 3, 4353));
		assertEquals("--", Pub.ToFloatString(0, false, true, 2, 4353));
		// a change of 0 with a last price (Rc: bZeroDash = no last price), a fall, a signed rise
		assertEquals("0.00", Pub.ToFloatString(0, false, false, 2, 4353));
		assertEquals("-0.05", Pub.ToFloatString(-50, false, false, 2, 4353));
		assertEquals("+0.05", Pub.ToFloatString(50, true, false, 2, 4353));
		// trend/K-line labels: v / 10^multiples, rounded
		assertEquals("12.35", Pub.GetFormatString(12345, 3, 2));
		assertEquals("5.00%", Pub.GetPercent(500, 10000, false));
		assertEquals("-1.25%", Pub.GetPercent(-125, 10000, false));
		// volumes; Rc's 总股本 passes 万 shares with multiples 4 and adds 亿 itself
		assertEquals("12.34万", Pub.GetFormatStringByUnit(123456, 0, 2));
		assertEquals("5000", Pub.GetFormatStringByUnit(5000, 0, 2));
		assertEquals("12.35亿", Pub.GetFormatStringByUnit(123456, 4, 2) + "亿");
		// JYBuyOrSell's price step: 2 decimals step 0.01, 3 decimals 0.001, none keeps the page's
		assertEquals(100, Pub.getMoveStepValue("10.23", 1000));
		assertEquals(1000, Pub.getMoveStepValue("1.234", 100));
		assertEquals(100, Pub.getMoveStepValue("10", 100));
	}

	@Test
	public void splitting() {
		assertArrayEquals(new String[] { "a", "", "b" }, Pub.split("a||b|", "|"));
		assertArrayEquals(new String[] { "a", "b" }, Pub.split("a|b", "|"));
		assertNull(Pub.split("", "|"));
		assertArrayEquals(new String[][] { { "A", "1", "2" }, { "B", "3" } }, Pub.SplitStr2Array("A,1,2|B,3|"));
		assertEquals(0, Pub.SplitStr2Array("").length);
		// Req.parseDealInfo on an answer Grid: every cell ends in '|', inner empty cells stay
		String[][] rows = Req.parseDealInfo("名称|最新|代码|\r\n华光科技||600100|\r\n", 2);
		assertArrayEquals(new String[] { "名称", "最新", "代码" }, rows[0]);
		assertArrayEquals(new String[] { "华光科技", "", "600100" }, rows[1]);
	}

	/** What the order, fund and login screens check before sending. */
	@Test
	public void checks() {
		assertTrue(Pub.IsFloatFormat("10.5", true));
		assertTrue(Pub.IsFloatFormat("0", false));
		assertFalse(Pub.IsFloatFormat("0.00", true));
		assertFalse(Pub.IsFloatFormat("1.2.3", false));
		assertFalse(Pub.IsFloatFormat("-1", false));
		assertFalse(Pub.IsFloatFormat("", false));
		assertTrue(Pub.IsIntFormat("100", true));
		assertFalse(Pub.IsIntFormat("0", true));
		assertTrue(Pub.IsIntFormat("0", false));
		assertFalse(Pub.IsIntFormat("1.5", false));
		assertTrue(Pub.IsPhoneNum("13800000001"));
		assertFalse(Pub.IsPhoneNum("1380000000"));
		assertFalse(Pub.IsPhoneNum("23800000001"));
		assertTrue(Pub.IsFundCode("000001", false));
		assertFalse(Pub.IsFundCode("00000A", false));
		assertTrue(Pub.IsFundCode("00000A", true));
		assertFalse(Pub.IsFundCode("12345", false));
	}

	/** Page parameters: read with remove, a parameter is gone for the next reader. */
	@Test
	public void params() {
		Pub.SetParam("PARAM_INFOSTRING", "13800000001");
		assertEquals("13800000001", Pub.GetParam("PARAM_INFOSTRING", false));
		assertEquals("13800000001", Pub.GetParam("PARAM_INFOSTRING", true));
		assertEquals("", Pub.GetParam("PARAM_INFOSTRING", false));
	}
}
