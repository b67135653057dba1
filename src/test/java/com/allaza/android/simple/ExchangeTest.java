package com.allaza.android.simple;

import static com.allaza.android.simple.ExchangeTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.allaza.android.simple.app.Rc;

import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 44–47: 三板, 报价回购, bond repos and the other exchange business, each from the trade grid. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExchangeTest {
	@Before
	public void start() throws Exception {
		AppHarness.boot();
		ready();
		trade();
	}

	/** 44: a 确认买入 names a 定价卖出 quote of the 三板行情 by its 约定序号 and 对手席位 and trades with it at once. */
	@Test
	public void a_sanbanConfirmBuy() throws Exception {
		open(3011);
		TradeUi.tap("三板行情");
		AppHarness.waitFor(() -> AppHarness.pageType() == 3012, 5000);
		spinner().setSelection(2); // 定价卖出
		AppHarness.waitFor(() -> false, 300); // the real spinner tells its listener on the next loop
		AppHarness.type("股票代码", "430011");
		AppHarness.click("确定");
		String[][] r = rows(1);
		assertEquals(2, r.length);
		assertEquals("430011", r[1][col(r, "证券代码")]);
		assertEquals("定价卖出", r[1][col(r, "类别")]);
		String px = r[1][col(r, "价格")], no = r[1][col(r, "约定序号")], seat = r[1][col(r, "对手席位")];
		long cash = Math.round(probe().cash("880001"));

		open(3009);
		AppHarness.type("股票代码", "430011");
		AppHarness.waitFor(() -> !AppHarness.texts().contains("点击选择账号"), 10000);
		AppHarness.type("委托价格", px);
		AppHarness.type("委托数量", "2000");
		AppHarness.type("约定序号", no);
		AppHarness.type("对手席位", seat);
		AppHarness.click("买入");
		assertTrue(dialog(), dialog().contains("约定序号:" + no));
		String answer = confirm();
		assertTrue(answer, answer.startsWith("委托已提交,已全部成交"));
		assertEquals(2000, probe().sanbanShares("880001", "430011"));
		assertTrue(probe().cash("880001") < cash - 2000 * Double.parseDouble(px) + 1);
	}

	/** 44: an 意向 order stands until it is cancelled from 三板撤单; a wrong seat and an oversized sell are refused. */
	@Test
	public void b_sanbanIntentionAndCancel() throws Exception {
		assertEquals("可卖数量不足，可卖5000股", sanban(3006, "430012", "6.00", "6000"));
		String answer = sanban(3006, "430012", "6.00", "1000");
		assertTrue(answer, answer.startsWith("委托已提交,合同号为:"));
		int id = Integer.parseInt(answer.substring(answer.indexOf(':') + 1));
		assertEquals(0, probe().sanbanOrder(id));

		open(3002);
		String[][] r = rows(1);
		assertEquals("" + id, r[1][col(r, "合同号")]);
		// on a phone a tap opens the order's detail, whose 撤单 goes back and asks to confirm
		tapRow(0);
		AppHarness.waitFor(() -> AppHarness.pageType() == 2115, 5000);
		AppHarness.click("撤单");
		assertTrue(dialog().contains("账号:0100000001"));
		assertEquals("撤单成功,合同号为:" + id, confirm());
		assertEquals(2, probe().sanbanOrder(id));
	}

	private static String sanban(int nPage, String sCode, String sPrice, String sCount) throws Exception {
		open(nPage);
		AppHarness.type("股票代码", sCode);
		AppHarness.waitFor(() -> !AppHarness.texts().contains("点击选择账号"), 10000);
		AppHarness.type("委托价格", sPrice);
		AppHarness.type("委托数量", sCount);
		AppHarness.click(nPage % 2 == 0 ? "卖出" : "买入");
		dialog();
		String s = confirm();
		close();
		return s;
	}

	private static Spinner spinner() {
		return find(Rc.m_pActivity.getWindow().getDecorView());
	}

	private static Spinner find(android.view.View v) {
		if (v instanceof Spinner && v.getVisibility() == android.view.View.VISIBLE)
			return (Spinner) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				Spinner s = find(((android.view.ViewGroup) v).getChildAt(i));
				if (s != null)
					return s;
			}
		return null;
	}

	/** 45: buying a 报价回购 product from its code, then the 提前购回 of the contract bought ten days ago. */
	@Test
	public void c_bjhgBuyAndEarlyRepurchase() throws Exception {
		open(3515);
		open(3501);
		AppHarness.type("输入证券代码", "205001");
		AppHarness.waitFor(() -> AppHarness.texts().contains("报价回购7天"), 10000);
		assertTrue(AppHarness.texts().contains("2.20"));
		AppHarness.type("输入委托金额", "5000");
		AppHarness.click("确定");
		dialog();
		String answer = confirm();
		assertTrue(answer, answer.startsWith("报价回购委托已提交"));

		open(3507);
		String[][] r = rows(2);
		assertEquals("5000.00", cell(r, "产品代码", "205001", "购买金额"));
		// back on the buy page, the confirmed order is not sent a second time
		close();
		android.app.AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.key(android.view.KeyEvent.KEYCODE_BACK);
		AppHarness.waitPage(3501);
		android.app.AlertDialog again = ShellUi.dialogAfter(old, 3000);
		assertNull(again == null ? null : ShellUi.message(again));
		open(3502);
		r = rows(2);
		int row = 0;
		while (!r[row + 1][col(r, "产品代码")].equals("205007"))
			row++;
		int id = Integer.parseInt(r[row + 1][col(r, "合同号")]);
		double cash = probe().cash("880001");
		tapRow(row);
		assertNotNull(dialog());
		answer = confirm();
		assertTrue(answer, answer.startsWith("提前购回成功"));
		assertEquals(2, probe().bjhg(id)[0]);
		// ten days of the early rate on 50,000: 6.85 yuan
		assertEquals(cash + 50006.85, probe().cash("880001"), 0.001);
	}

	/** 45: a buy of the day is cancelled from 委托查询, not repurchased; amounts below the minimum are refused. */
	@Test
	public void d_bjhgRules() throws Exception {
		open(3501);
		AppHarness.type("输入证券代码", "205030");
		AppHarness.waitFor(() -> AppHarness.texts().contains("报价回购28天"), 10000);
		AppHarness.type("输入委托金额", "1500");
		AppHarness.click("确定");
		dialog();
		assertTrue(confirm().startsWith("委托金额须不少于1000.00元，且为1000.00元的整数倍"));
		close();

		open(3503);
		String[][] r = rows(1);
		int row = 0;
		while (!r[row + 1][col(r, "可撤")].equals("可撤"))
			row++;
		int id = Integer.parseInt(r[row + 1][col(r, "合同号")]);
		tapRow(row);
		dialog();
		assertEquals("撤单成功,合同号为:" + id, confirm());
		assertEquals(3, probe().bjhg(id)[0]);
	}

	/** 45: 提前回购 (3522) ends the chosen contract, gone from 未到期查询; 不再续作 (3521) answers for the one just bought. */
	@Test
	public void d_bjhgTianhuibao() throws Exception {
		open(3515);
		TradeUi.tap("报价回购买入");
		AppHarness.type("输入证券代码", "205007");
		AppHarness.waitFor(() -> AppHarness.texts().contains("报价回购14天"), 10000);
		AppHarness.type("输入委托金额", "2000");
		AppHarness.click("确定");
		dialog();
		String answer = confirm();
		String id = answer.substring(answer.indexOf(':') + 1, answer.indexOf('，'));
		close();

		open(3515);
		TradeUi.tap("提前回购");
		String sno = cell(rows(1), "产品代码", "205030", "合同号");
		chooseContract(3522, sno);
		AppHarness.click("提前购回");
		assertTrue(dialog(), dialog().contains("流水号:" + sno));
		answer = confirm();
		assertTrue(answer, answer.startsWith("提前购回成功，合同号" + sno));
		close();
		open(3515);
		TradeUi.tap("未到期查询");
		assertNull(cell(rows(1), "合同号", sno, "产品代码"));

		open(3515);
		TradeUi.tap("不再续作");
		chooseContract(3521, id);
		clickItem("不再续作");
		dialog();
		assertEquals("合同号" + id + "已终止续作，将于20240520到期", confirm());
		// its OK refreshes the list of renewing contracts, which no longer holds it
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppHarness.waitFor(() -> table().d.m_pDwRect == null || cell(table().d.m_pDwRect, "合同号", id, "合同号") == null, 10000));
	}

	/** On a phone a tap opens the row's detail; back on the list the contract stays chosen for the button below. */
	private static void chooseContract(int nPage, String sContract) throws Exception {
		tapRow(row(rows(1), "合同号", sContract));
		AppHarness.click("返回");
		AppHarness.waitPage(nPage);
	}

	/** 46: 逆向回购 lends at the market rate; the contract shows among the unexpired repos with its interest. */
	@Test
	public void e_reverseRepo() throws Exception {
		open(4451);
		open(12319);
		AppHarness.type("股票代码", "204001");
		AppHarness.waitFor(() -> !AppHarness.texts().contains("点击选择账号"), 10000);
		AppHarness.type("委托数量", "15");
		AppHarness.click("卖出");
		dialog();
		assertEquals("回购数量须为10张(1000元)的整数倍", confirm());
		close();
		AppHarness.type("股票代码", "204001");
		AppHarness.waitFor(() -> !AppHarness.texts().contains("点击选择账号"), 10000);
		AppHarness.type("委托数量", "100");
		AppHarness.click("卖出");
		dialog();
		String answer = confirm();
		assertTrue(answer, answer.startsWith("委托已提交,已全部成交"));
		List<Object[]> v = probe().repos("880001");
		assertEquals("204001", v.get(v.size() - 1)[0]);
		assertEquals(1, v.get(v.size() - 1)[3]);
		close();

		open(4671);
		open(4677);
		String[][] r = rows(1);
		assertEquals("10000.00", cell(r, "证券代码", "204001", "金额"));
		assertEquals("20240507", cell(r, "证券代码", "204001", "到期日期"));
		open(4678);
		r = rows(1);
		// 200 pledged bonds at 0.98
		assertEquals("19600.00", r[1][col(r, "标准券总额")]);
	}

	/** 47: 多空如弈's orders, this period's ratio and estimate, and the 行情查询 of the reserved-info grid. */
	@Test
	public void f_otherExchangeBusiness() throws Exception {
		open(4791);
		open(4618);
		String[][] r = rows(2);
		assertEquals("看多", cell(r, "委托金额", "10000.00", "方向"));
		open(4622);
		r = rows(1);
		assertTrue(Double.parseDouble(r[1][col(r, "看多金额")]) > 10000);
		open(4624);
		r = rows(1);
		assertEquals("看空", r[1][col(r, "方向")]);
		open(4140);
		open(4638);
		r = rows(7);
		assertEquals("华光科技", cell(r, "证券代码", "600100", "证券名称"));
	}

	/** 46: a loan at a rate above the market's stays open; the weekly cancel list withdraws it from its detail. */
	@Test
	public void g_repoOrderStandsAndIsCancelled() throws Exception {
		open(12319);
		AppHarness.type("股票代码", "204007");
		AppHarness.waitFor(() -> !AppHarness.texts().contains("点击选择账号"), 10000);
		List<String> t = AppHarness.texts();
		double last = Double.parseDouble(t.get(t.indexOf("最新") + 1));
		AppHarness.type("委托价格", String.format(java.util.Locale.ROOT, "%.2f", last + 0.05));
		AppHarness.type("委托数量", "50");
		AppHarness.click("卖出");
		dialog();
		String answer = confirm();
		assertTrue(answer, answer.startsWith("委托已提交,合同号为:"));
		int id = Integer.parseInt(answer.substring(answer.indexOf(':') + 1));
		close();

		open(4671);
		open(13452);
		String[][] r = rows(1);
		assertEquals("" + id, r[1][col(r, "合同号")]);
		tapRow(0);
		AppHarness.waitFor(() -> AppHarness.pageType() == 2115, 5000);
		AppHarness.click("撤单");
		dialog();
		assertEquals("撤单成功,合同号为:" + id, confirm());
		List<Object[]> v = probe().repos("880001");
		assertEquals(2, v.get(v.size() - 1)[3]);
	}

	/**
	 * 46: 债券买入 buys the government bond at its quote; the bonds held grow on 质押明细查询 and the order shows in 当日委托;
	 * half of them are sold the same day, and 我的持仓 (26) shows as 可用股份 what 债券卖出 offers (the 200 pledged left out).
	 */
	@Test
	public void h_bondBuy() throws Exception {
		open(4451);
		TradeUi.tap("债券买入");
		AppHarness.waitPage(4456);
		AppHarness.type("股票代码", "019547");
		AppHarness.waitFor(() -> AppHarness.texts().contains("24国债09"), 10000);
		AppHarness.type("委托数量", "20");
		AppHarness.click("买入");
		assertTrue(dialog(), dialog().contains("股票代码：019547"));
		String answer = confirm();
		assertTrue(answer, answer.startsWith("委托已提交,已全部成交"));
		close();
		open(4671);
		TradeUi.tap("质押明细查询");
		assertEquals("320", cell(rows(1), "证券代码", "019547", "持有数量"));
		open(2101);
		TradeUi.tap("查询");
		TradeUi.tap("当日委托");
		assertEquals("已成", cell(rows(1), "证券代码", "019547", "状态"));
		String[] offer = new String[2];
		for (int i = 0; i < 2; i++) {
			open(4451);
			TradeUi.tap("债券卖出");
			AppHarness.waitPage(4457);
			AppHarness.type("股票代码", "019547");
			AppHarness.waitFor(() -> AppHarness.texts().indexOf("约卖") > 0 && AppHarness.texts().get(AppHarness.texts().indexOf("约卖") + 1).matches("\\d+"), 10000);
			offer[i] = AppHarness.texts().get(AppHarness.texts().indexOf("约卖") + 1);
			if (i == 0) {
				AppHarness.type("委托数量", "10");
				AppHarness.click("卖出");
				dialog();
				answer = confirm();
				assertTrue(answer, answer.startsWith("委托已提交,已全部成交"));
				close();
			}
		}
		assertEquals(Long.parseLong(offer[0]) - 10, Long.parseLong(offer[1]));
		open(2101);
		TradeUi.tap("我的持仓");
		assertEquals(offer[1], cell(rows(1), "证券代码", "019547", "可用股份"));
	}
}
