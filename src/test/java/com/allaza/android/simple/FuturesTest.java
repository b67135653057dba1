package com.allaza.android.simple;

import static com.allaza.android.simple.ExchangeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.allaza.android.simple.app.Rc;

import java.util.List;
import java.util.Locale;
import java.util.function.DoubleUnaryOperator;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Jobs 22, 48, the futures password of 29 and the futures transfers of 30: from the trade grid through the stock and futures logins to orders, cancel, positions, settings, the bank, the password and the logout. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FuturesTest {
	@Before
	public void start() throws Exception {
		AppHarness.boot();
		ready();
		trade();
	}

	/** The futures item of the trade grid asks for the futures login, which takes only an account that has futures business, then opens the futures grid. */
	@Test
	public void a_futuresLogin() throws Exception {
		assertEquals("该账号未开通期货业务", login("880002", "222222"));
		assertEquals("账号或交易密码错误", login("880001", "123456"));
		assertEquals(null, login("880001", "111111"));
		AppHarness.waitPage(4692);
	}

	/** From the trade grid to the futures item: the futures login 4691 while there is none. */
	private static String login(String sAccount, String sPassword) throws Exception {
		AppHarness.open(2101);
		MarginSupport.tapItem("期货交易");
		AppHarness.waitPage(4691);
		AppHarness.type("输入资金帐号", sAccount);
		AppHarness.type("输入交易密码", sPassword);
		AppHarness.click("登录");
		AppHarness.waitFor(() -> Rc.isTradeFuturesLogined, 3000);
		String s = Rc.isTradeFuturesLogined ? null : dialog();
		close();
		return s;
	}

	/** Opens an item of the futures grid, logging in to futures first when needed. */
	private static void item(String sItem) throws Exception {
		if (!Rc.isTradeFuturesLogined)
			login("880001", "111111");
		else {
			AppHarness.open(2101);
			MarginSupport.tapItem("期货交易");
		}
		AppHarness.waitPage(4692);
		MarginSupport.tapItem(sItem);
	}

	/** The settings page keeps the default direction and the position each direction opens or closes with; the order page follows them. */
	@Test
	public void b_futuresSettings() throws Exception {
		settings(1, 0, 1);
		item("期货委托");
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
		item("期货设置");
		((Spinner) tagged("tzttradefutures_setting_fangxiang")).setSelection(nSide);
		((Spinner) tagged("tzttradefutures_setting_buychangwei")).setSelection(nBuy);
		((Spinner) tagged("tzttradefutures_setting_sellchangwei")).setSelection(nSell);
		AppHarness.waitFor(() -> false, 300);
		AppHarness.click("确定");
		assertTrue(dialog().contains("默认买卖方向:" + (nSide == 0 ? "买入" : "卖出")));
		assertEquals("保存成功", confirm());
		close();
	}

	/** A buy at the price the page shows opens a lot at once; a sell closes, not more than is held; an order below the market stands and is cancelled. */
	@Test
	public void c_futuresOrders() throws Exception {
		settings(0, 0, 1);
		assertTrue(order(0, 0, p -> p, "1").startsWith("委托已提交,已全部成交"));
		assertEquals("可平数量不足，可平3手", order(1, 1, p -> p, "5"));
		assertTrue(order(0, 0, p -> p * 1.2, "1").startsWith("委托价格超出涨跌停范围"));
		String answer = order(0, 0, p -> p - 20, "2");
		assertTrue(answer, answer.startsWith("委托已提交,合同号为:"));
		String id = answer.substring(answer.indexOf(':') + 1);

		item("持仓查询");
		String[][] r = rows(1);
		assertEquals("3", cell(r, "合约代码", "rb2410", "持仓数量"));
		// the open order is cancelled from its detail, as on a phone
		item("撤单");
		r = rows(1);
		assertEquals(id, r[1][col(r, "合同号")]);
		tapRow(0);
		AppHarness.waitFor(() -> AppHarness.pageType() == 2115, 5000);
		AppHarness.click("撤单");
		dialog();
		assertEquals("撤单成功,合同号为:" + id, confirm());
		item("当日委托");
		assertEquals("已撤", cell(rows(1), "合同号", id, "状态"));
	}

	/** Orders on 4693 (side, then 0 开仓 / 1 平仓) at a price made from the one the page fills in from the contract's quote; returns the answer. */
	private static String order(int nSide, int nOffset, DoubleUnaryOperator price, String sCount) throws Exception {
		item("期货委托");
		spinners().get(1).setSelection(nSide);
		AppHarness.waitFor(() -> false, 500);
		spinners().get(0).setSelection(nOffset);
		AppHarness.type("合约代码", "rb2410");
		AppHarness.waitFor(() -> !field("委托价格").getText().toString().isEmpty(), 5000);
		double shown = Double.parseDouble(field("委托价格").getText().toString());
		assertTrue(AppHarness.texts().contains("螺纹钢2410"));
		AppHarness.type("委托价格", String.format(Locale.ROOT, "%.2f", price.applyAsDouble(shown)));
		AppHarness.type("委托数量", sCount);
		AppHarness.click("下单");
		assertTrue(dialog().contains("合约代码:rb2410"));
		String answer = confirm();
		close();
		return answer;
	}

	private static android.widget.EditText field(String sHint) {
		for (android.widget.EditText e : AppHarness.edits())
			if (sHint.equals(String.valueOf(e.getHint()).trim()))
				return e;
		throw new AssertionError("no field " + sHint);
	}

	/** Bank to futures through 银期转账 (currency and bank from the futures bank list), read back on the bank's balance. */
	@Test
	public void d_futuresBankTransfer() throws Exception {
		double bank = balance();
		bank("银转期");
		AppHarness.type("请输入转账金额", "1000");
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		assertTrue(dialog().contains("转账银行:工商银行"));
		assertEquals("银行转期货成功，金额1000.00元", confirm());
		close();
		assertEquals(bank - 1000, balance(), 0.001);
	}

	private static void bank(String sItem) throws Exception {
		item("期货银期转账");
		AppHarness.waitPage(4700);
		MarginSupport.tapItem(sItem);
		AppHarness.waitFor(() -> AppHarness.texts().contains("工商银行"), 5000);
	}

	/** The bank's balance as 银行余额 shows it. */
	private static double balance() throws Exception {
		bank("银行余额");
		assertTrue(!AppHarness.texts().contains("转账金额"));
		AppHarness.type("请输入银行密码", "222222");
		AppHarness.click("确定");
		dialog();
		String s = confirm();
		close();
		return Double.parseDouble(s.substring(s.indexOf('：') + 1, s.indexOf('元')));
	}

	/** With no settings saved, a sell with 平仓 picked on screen closes a lot of the long position. */
	@Test
	public void e_sellCloseWithoutSettings() throws Exception {
		long held = held("多");
		assertTrue(order(1, 1, p -> p, "1").startsWith("委托已提交,已全部成交"));
		assertEquals(held - 1, held("多"));
	}

	/** With a sell set to close, 开仓 picked on screen opens a short position. */
	@Test
	public void f_openPickedOnScreen() throws Exception {
		settings(0, 0, 1);
		long held = held("空");
		assertTrue(order(1, 0, p -> p, "1").startsWith("委托已提交,已全部成交"));
		assertEquals(held + 1, held("空"));
	}

	/** Lots of rb2410 held on the side (多/空) as 持仓查询 shows them. */
	private static long held(String sSide) throws Exception {
		item("持仓查询");
		String[][] r = rows(1);
		for (int i = 1; i < r.length; i++)
			if (r[i][col(r, "合约代码")].equals("rb2410") && r[i][col(r, "买卖")].equals(sSide))
				return Long.parseLong(r[i][col(r, "持仓数量")]);
		return 0;
	}

	/** 退出期货 logs the futures account out: the next futures page asks for the futures login again. */
	@Test
	public void g_futuresLogout() throws Exception {
		item("退出期货");
		assertEquals("期货账号已登出", dialog());
		close();
		MarginSupport.tapItem("期货委托");
		AppHarness.waitPage(4691);
	}

	/** 修改密码 refuses a wrong old password, then changes it; the futures login takes only the new one. Last, as the others log in with the old one. */
	@Test
	public void h_futuresPassword() throws Exception {
		item("修改密码");
		AppHarness.waitPage(4705);
		assertEquals("原密码错误", password("111112"));
		close();
		assertEquals("期货交易密码修改成功", password("111111"));
		MarginSupport.dismiss();
		AppHarness.waitPage(4692);
		assertEquals("账号或交易密码错误", login("880001", "111111"));
		assertEquals(null, login("880001", "654321"));
	}

	private static String password(String sOld) throws Exception {
		AppHarness.type("原交易密码", sOld);
		AppHarness.type("新交易密码", "654321");
		AppHarness.type("确认交易密码", "654321");
		AppHarness.click("确定");
		return dialog();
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
