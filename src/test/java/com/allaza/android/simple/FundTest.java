package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.FundUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.FundProbe;

/** Open-end funds, auto-invest plans, wealth products, cash management and OTC products, as 880001 (平衡型). */
@RunWith(RobolectricTestRunner.class)
public class FundTest {
	private FundProbe m_probe;

	@Before
	public void login() throws Exception {
		trade("880001", "111111", "13800000001");
		m_probe = probe("880001");
	}

	/** Job 36: a purchase from the 申购 form reaches the server, shows in 撤销委托 and is cancelled there. */
	@Test
	public void purchaseThenCancel() throws Exception {
		double cash = m_probe.cash();
		page(2500, 2502);
		type("请输入基金代码", "110001");
		waitFor(() -> text("tradefund_shengou_jjname").equals("稳健增长混合"), 20000);
		assertEquals("1.2227", text("tradefund_shengou_jjjingzhi"));
		type("请输入申购金额", "3000");
		assertTrue(submit("申购委托已提交").contains("合同号"));
		assertTrue(m_probe.lastFundOrder(), m_probe.lastFundOrder().startsWith("110001/139/0/3000.00"));
		assertEquals(cash - 3000, m_probe.cash(), 0.001);

		page(2500, 2519);
		waitRow("110001", "申购", "已报");
		tapExpect("撤单", "撤单确认信息");
		press("确定");
		waitDialog("撤单成功");
		assertTrue(m_probe.lastFundOrder().startsWith("110001/139/2/"));
		assertEquals(cash, m_probe.cash(), 0.001);
	}

	/** Job 36: 组合基金 lists the open-end funds; the row chosen takes its amount and 确定 buys it, read back on 当日委托. */
	@Test
	public void portfolioPurchase() throws Exception {
		item("基金申赎", "组合基金");
		waitRow("110002", "沪深优选指数");
		TradeUi.tapRow(2);
		waitDialog("请输入基金金额");
		((android.widget.EditText) org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("2000");
		press("确定");
		click("确定");
		item("基金申赎", "当日委托");
		waitRow("110002", "申购", "2000.00", "已报");
	}

	/** Subscription over the cash, redemption over the shares, and cancel of an order the close has confirmed are refused. */
	@Test
	public void orderRules() throws Exception {
		page(2500, 2501);
		tapTag("tradefund_rengou_kerengou");
		choose("(110003)");
		type("请输入认购金额", "900000");
		assertTrue(submit("可用资金不足").contains("可用"));

		page(2500, 2503);
		type("请输入基金代码", "110001");
		waitFor(() -> text("tradefund_shuhui_keyongfene").length() > 0, 20000);
		double have = m_probe.shares("110001");
		type("请输入赎回份额", Long.toString((long) have + 1));
		submit("可赎回份额不足");
		assertEquals(have, m_probe.shares("110001"), 0.001);

		page(2500, 2502);
		type("请输入基金代码", "220001");
		waitFor(() -> text("tradefund_shengou_jjname").equals("安心货币A"), 20000);
		type("请输入申购金额", "1000");
		submit("申购委托已提交");
		page(2500, 2519);
		waitRow("220001", "已报");
		m_probe.closeDay();
		tapExpect("撤单", "撤单确认信息");
		press("确定");
		waitDialog("已确认或已撤销，不能撤单");
		assertTrue(m_probe.lastFundOrder().startsWith("220001/139/1/"));
		page(2500, 2522);
		waitRow("220001", "已确认");
		tapExpect("撤单", "该委托不可撤");
	}

	/**
	 * Job 36: dividend setting and conversion (from a row of the 基金转换 list, 2524) change the holding; a product of a
	 * company without an account (job 40) needs 基金开户 first.
	 */
	@Test
	public void dividendConversionAndAccount() throws Exception {
		page(2500, 2516);
		tapTag("tradefund_fenhong_kefenhong");
		choose("(110001)");
		pick("tradefund_fenhong_jjfenhongtype", 1);
		submit("分红方式已设置为现金分红");
		assertEquals("现金分红", m_probe.dividend("110001"));

		double out = m_probe.shares("110001"), in = m_probe.shares("110002");
		pick("tradefund_zhuanhuan_incode", conversionTargets("110001").indexOf("110002"));
		type("请输入转换份额", "1000");
		submit("转换成功");
		assertEquals(out - 1000, m_probe.shares("110001"), 0.001);
		assertTrue(m_probe.shares("110002") > in);

		page(4120, 4122);
		tapTag("gl_sengou_kerengou");
		choose("880101");
		waitFor(() -> text("gl_sengou_jjname").equals("东湖月月盈理财"), 20000);
		type("请输入申购金额", "20000");
		submit("尚未在东湖资管开立基金账户");
		page(2500, 2527);
		tapTag("tradefund_kaihu_jjgsname");
		choose("东湖资管");
		submit("开户成功");
		assertTrue(m_probe.hasAccount("03"));
		page(4120, 4122);
		tapTag("gl_sengou_kerengou");
		choose("880101");
		waitFor(() -> text("gl_sengou_jjname").equals("东湖月月盈理财"), 20000);
		type("请输入申购金额", "20000");
		submit("申购委托已提交");
		page(4120, 4126);
		waitRow("880101", "申购", "已报");
		m_probe.closeDay();
		java.util.List<String> targets = conversionTargets("880101"); // 880102 of 东湖资管 is in its 认购期
		assertFalse(targets.toString(), targets.contains("880102"));
	}

	/** From the 基金转换 list (2524): the fund's row, 转换, the fund as 可转换基金; the funds the 转入 list offers. */
	private static java.util.List<String> conversionTargets(String sCode) throws Exception {
		item("基金申赎", "基金查询");
		TradeUi.tap("基金转换");
		String[] row = waitRow(sCode);
		tapRow(java.util.Arrays.asList(table()).indexOf(row) - 1);
		click("转换");
		waitPage(2517);
		android.widget.Spinner incode = (android.widget.Spinner) tag("tradefund_zhuanhuan_incode");
		Object was = incode.getAdapter();
		tapTag("tradefund_zhuanhuan_kezhuanhuan");
		choose("(" + sCode + ")");
		waitFor(() -> incode.getAdapter() != was, 5000); // the page keeps the list it had when no fund but the one converted comes back
		java.util.List<String> v = new java.util.ArrayList<String>();
		for (int i = 0; i < incode.getCount(); i++)
			v.add((String) incode.getItemAtPosition(i));
		return v;
	}

	/** Job 38: a plan is opened from 定投申请, changed and ended from 已定投基金's detail. */
	@Test
	public void autoInvestPlan() throws Exception {
		item("基金定投", "定投申请");
		tapTag("funddtkh_kerengou");
		choose("东湖基金");
		tapTag("funddtkh_fundcodekerengou");
		choose("110001");
		waitFor(() -> text("funddtkh_fundname").equals("稳健增长混合"), 20000);
		type("请输入投资金额", "50");
		submit("不能低于100元");
		type("请输入投资金额", "500");
		pick("funddtkh_koukuandate", 7);
		submit("定投开户成功");
		assertTrue(m_probe.plans(), m_probe.plans().contains("110001/500.00/8/true"));

		item("基金定投", "已定投基金");
		waitRow("110001", "500.00");
		tapRow(0);
		click("修改");
		waitFor(() -> pageType() == 2605, 20000);
		type("请输入投资金额", "800");
		submit("定投修改成功");
		assertTrue(m_probe.plans(), m_probe.plans().contains("110001/800.00/8/true"));

		item("基金定投", "已定投基金");
		waitRow("110001", "800.00");
		tapRow(0);
		tapExpect("撤销", "销户确认信息");
		press("确定");
		waitDialog("定投撤销成功");
		assertTrue(m_probe.plans(), m_probe.plans().contains("110001/800.00/8/false"));
	}

	/**
	 * Job 41: 天天发 is opened and a withdrawal booked, which 预约撤单 lists and 天天发预约取消 cancels; 预约取款
	 * shows the bank, the money and the next trading day; 天天盈's 预约取款 books the contract's kept amount,
	 * and a second signing of the same fund is refused; 额度设置 changes the kept amount, which 取款查询 shows;
	 * 合约注销 ends the contract and 合约开通 signs the fund again, showing the server's answer.
	 */
	@Test
	public void cashManagement() throws Exception {
		item("天天发", "开通天天发");
		pick("openui_ht_jjgsmc", 0);
		pick("openui_ht_jjdm", 0);
		assertEquals("安心货币A", text("openui_ht_jjdmmc"));
		type("请输入保留金额", "1000");
		submit("现金增值服务开通成功");
		item("天天发", "天天发预约取款");
		pick("tellermoney_ht_jjgsmc", 0);
		pick("tellermoney_ht_jjdm", 0);
		type("请输入取款金额", "500");
		submit("预约取款成功");
		assertEquals("220001/1000.00/true;500.00/true;", m_probe.cashService());
		item("天天发", "预约撤单");
		waitFor(() -> ((android.widget.Spinner) tag("tellerwithdraw_fsdate")).getCount() == 1, 20000);
		pick("tellerwithdraw_fsdate", 0);
		assertEquals("500.00", text("tellerwithdraw_qukuanmoney"));
		item("天天发", "天天发预约取消");
		pick("canceltellermoney_ht_lsh", 0);
		submit("预约取款已取消");
		assertEquals("220001/1000.00/true;500.00/false;", m_probe.cashService());
		item("天天发", "预约取款");
		waitFor(() -> ((android.widget.Spinner) tag("tellermoney_outbank")).getCount() > 0, 20000);
		pick("tellermoney_outbank", 0);
		pick("tellermoney_currency", 0);
		assertEquals("20240507", text("tellermoney_tellermoneydate"));
		assertEquals(String.format(java.util.Locale.ROOT, "%.2f", m_probe.cash()), text("tellermoney_canusemoney"));

		item("天天盈", "预约取款");
		tapTag("tradetty_qukuan_code");
		choose("220001");
		assertEquals("1000.00", text("tradetty_qukuan_gongsi"));
		submit("预约取款成功");
		assertTrue(m_probe.cashService(), m_probe.cashService().endsWith("1000.00/true;"));
		item("天天盈", "现金增值登记");
		tapTag("tradetty_dengji_code");
		choose("220001");
		type("请输入保留金额", "100");
		submit("您已签约安心货币A");
		item("天天发", "额度设置");
		waitFor(() -> ((android.widget.Spinner) tag("setedu_jjdm")).getCount() > 0, 20000);
		pick("setedu_jjdm", 0);
		type("请输入保留金额", "2000");
		submit("保留金额已设为2000.00元");
		item("天天发", "取款查询");
		waitRow("220001", "2000.00");
		item("天天发", "合约注销");
		pick("cancelxjlc_jjdm", 0);
		submit("已注销");
		item("天天发", "合约开通");
		pick("openui_jjgsmc", 0);
		pick("openui_jjdm", 0);
		submit("安心货币A现金理财签约成功");
	}

	/** Job 41: 预约取款 books a withdrawal on the chosen bank and day; 预约撤单 lists it, cancels it, and it is gone. */
	@Test
	public void cashBooking() throws Exception {
		item("天天发", "预约取款");
		waitFor(() -> ((android.widget.Spinner) tag("tellermoney_outbank")).getCount() > 1, 20000);
		pick("tellermoney_outbank", 1);
		pick("tellermoney_currency", 0);
		type("请输入取款金额", "300");
		submit("预约取款成功");
		assertEquals("300.00", lastBooking());
		submit("预约取款已撤销");
		assertNotEquals("300.00", lastBooking());
	}

	/** Job 41: 天天盈撤单 with no booking left: 撤单 shows nothing and the page stays. */
	@Test
	public void cashCancelWithNoBooking() throws Exception {
		item("天天盈", "天天盈撤单");
		waitFor(() -> table() != null, 20000);
		if (table().length > 1) { // the booking cashManagement leaves, when it ran first
			tapExpect("撤单", "确认取消预约取款");
			press("确定");
			waitDialog("预约取款已取消");
			dismissAll();
			click("刷新");
			waitFor(() -> table().length == 1, 20000);
		}
		assertEquals(1, table().length);
		click("撤单");
		assertEquals(4375, pageType());
		assertNull(dialog());
	}

	/** Opens 预约撤单 and chooses its last booking; returns the amount it shows. */
	private static String lastBooking() throws Exception {
		item("天天发", "预约撤单");
		android.widget.Spinner dates = (android.widget.Spinner) tag("tellerwithdraw_fsdate");
		waitFor(() -> dates.getCount() > 0, 20000);
		pick("tellerwithdraw_fsdate", dates.getCount() - 1);
		return text("tellerwithdraw_qukuanmoney");
	}

	/** Job 42: an OTC product in its offer period is subscribed (认购) from the trade grid's OTC产品, listed in OTC当日委托, held in OTC份额查询 after the close; its OTC电子合同 page is served; 申购 of it is refused. */
	@Test
	public void otcProduct() throws Exception {
		item("OTC产品", "otc产品认购");
		tapTag("tzttradefund_otc_rengou_currencytype");
		choose("S10001");
		type("请输入认购金额", "5000");
		submit("认购委托已提交");
		item("OTC产品", "OTC当日委托");
		waitRow("S10001", "认购", "5000.00", "已报");
		m_probe.closeDay();
		item("OTC产品", "OTC份额查询");
		waitRow("S10001", "5000.00");
		item("OTC产品", "OTC电子合同");
		assertTrue(ShellUi.served().endsWith("/service.htm?page=otcdianzhihetongurl"));
		item("OTC产品", "otc产品申购");
		tapTag("tzttradefund_otc_shengou_currencytype");
		choose("S10001");
		type("请输入申购金额", "5000");
		submit("在认购期，请使用认购");
	}

	/** Taps a table row as a finger does (down and up): on a phone this opens the row's detail page. */
	private static void tapRow(int nRow) throws InterruptedException {
		com.allaza.android.simple.base.TableBase t = null;
		java.util.Deque<android.view.View> q = new java.util.ArrayDeque<android.view.View>();
		q.add(com.allaza.android.simple.app.Rc.m_pActivity.getWindow().getDecorView());
		while (!q.isEmpty() && t == null) {
			android.view.View v = q.poll();
			if (v instanceof com.allaza.android.simple.base.TableBase)
				t = (com.allaza.android.simple.base.TableBase) v;
			else if (v instanceof android.view.ViewGroup)
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
					q.add(((android.view.ViewGroup) v).getChildAt(i));
		}
		int y = t.GetALineHeight() * (nRow + 1) + t.GetALineHeight() / 2;
		long t0 = android.os.SystemClock.uptimeMillis();
		t.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		t.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
		waitFor(() -> pageType() == 2115, 20000);
	}
}
