package com.allaza.android.simple;

import static com.allaza.android.simple.ExchangeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.allaza.android.simple.app.Rc;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Job 48: the futures login, orders, cancel, positions and the futures settings. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FuturesTest {
	@Before
	public void start() throws Exception {
		AppHarness.boot();
		ready();
		trade();
	}

	/** The futures login takes only an account that has futures business, with its password. */
	@Test
	public void a_futuresLogin() throws Exception {
		assertEquals("该账号未开通期货业务", login("880002", "222222"));
		assertEquals("账号或交易密码错误", login("880001", "123456"));
		login("880001", "111111");
		assertTrue(AppHarness.waitFor(() -> Rc.isTradeFuturesLogined, 10000));
	}

	private static String login(String sAccount, String sPassword) throws Exception {
		open(4691);
		AppHarness.type("输入资金帐号", sAccount);
		AppHarness.type("输入交易密码", sPassword);
		AppHarness.click("登录");
		AppHarness.waitFor(() -> Rc.isTradeFuturesLogined, 3000);
		String s = Rc.isTradeFuturesLogined ? null : dialog();
		close();
		return s;
	}

	/** The settings page keeps the default direction and the position each direction opens or closes with; the order page follows them. */
	@Test
	public void b_futuresSettings() throws Exception {
		settings(1, 0, 1);
		open(4693);
		AppHarness.waitFor(() -> false, 500);
		List<Spinner> s = spinners();
		assertEquals("卖出", s.get(1).getSelectedItem());
		s.get(1).setSelection(0);
		AppHarness.waitFor(() -> false, 500);
		assertEquals("开仓", s.get(0).getSelectedItem());
		s.get(1).setSelection(1);
		AppHarness.waitFor(() -> false, 500);
		assertEquals("平仓", s.get(0).getSelectedItem());
	}

	/** Saves the futures settings: default side, and the position a buy and a sell take (0 开仓, 1 平仓). */
	private static void settings(int nSide, int nBuy, int nSell) throws Exception {
		open(4706);
		((Spinner) tagged("tzttradefutures_setting_fangxiang")).setSelection(nSide);
		((Spinner) tagged("tzttradefutures_setting_buychangwei")).setSelection(nBuy);
		((Spinner) tagged("tzttradefutures_setting_sellchangwei")).setSelection(nSell);
		AppHarness.waitFor(() -> false, 300);
		AppHarness.click("确定");
		assertTrue(dialog().contains("默认买卖方向:" + (nSide == 0 ? "买入" : "卖出")));
		assertEquals("保存成功", confirm());
		close();
	}

	/** A buy at a price the market has reached opens a lot at once; a sell closes, not more than is held; an order below the market stands and is cancelled. */
	@Test
	public void c_futuresOrders() throws Exception {
		if (!Rc.isTradeFuturesLogined)
			login("880001", "111111");
		settings(0, 0, 1);
		open(4692);
		double last = probe().futuresPrice("rb2410");
		assertTrue(order(0, String.format(Locale.ROOT, "%.2f", last + 5), "1").startsWith("委托已提交,已全部成交"));
		assertEquals(3, probe().futuresLots("880001", "rb2410/L"));
		assertEquals("可平数量不足，可平3手", order(1, String.format(Locale.ROOT, "%.2f", last), "5"));
		assertTrue(order(0, String.format(Locale.ROOT, "%.2f", last * 1.2), "1").startsWith("委托价格超出涨跌停范围"));
		String answer = order(0, String.format(Locale.ROOT, "%.2f", last - 20), "2");
		assertTrue(answer, answer.startsWith("委托已提交,合同号为:"));
		int id = Integer.parseInt(answer.substring(answer.indexOf(':') + 1));

		open(4695);
		String[][] r = rows(1);
		assertEquals("3", cell(r, "合约代码", "rb2410", "持仓数量"));
		// the open order is cancelled from its detail, as on a phone
		open(4694);
		r = rows(1);
		assertEquals("" + id, r[1][col(r, "合同号")]);
		tapRow(0);
		AppHarness.waitFor(() -> AppHarness.pageType() == 2115, 5000);
		AppHarness.click("撤单");
		dialog();
		assertEquals("撤单成功,合同号为:" + id, confirm());
		List<int[]> v = probe().futuresOrders("880001");
		assertEquals(2, v.get(v.size() - 1)[1]);
	}

	private static String order(int nSide, String sPrice, String sCount) throws Exception {
		open(4693);
		spinners().get(1).setSelection(nSide);
		AppHarness.type("合约代码", "rb2410");
		AppHarness.waitFor(() -> false, 1000);
		AppHarness.type("委托价格", sPrice);
		AppHarness.type("委托数量", sCount);
		AppHarness.click("下单");
		assertTrue(dialog().contains("合约代码:rb2410"));
		String answer = confirm();
		close();
		return answer;
	}

	private static List<Spinner> spinners() {
		List<Spinner> v = new java.util.ArrayList<Spinner>();
		collect(Rc.m_pActivity.getWindow().getDecorView(), v);
		return v;
	}

	private static void collect(android.view.View v, List<Spinner> out) {
		if (v.getVisibility() != android.view.View.VISIBLE)
			return;
		if (v instanceof Spinner)
			out.add((Spinner) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
	}
}
