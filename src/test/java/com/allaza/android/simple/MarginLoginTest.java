package com.allaza.android.simple;

import static com.allaza.android.simple.AppHarness.*;
import static com.allaza.android.simple.TradeUi.*;
import static org.junit.Assert.*;

import com.allaza.android.simple.app.Rc;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21 and 23: the margin login 4020, the margin-linked stock login 4058, and logging out of margin trade. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MarginLoginTest {
	@Test
	public void a_marginLoginEndsTheStockLogin() throws Exception {
		boot();
		loginTrade("880001", "111111", "13800000001");
		open(4000);
		waitPage(4020);
		type("输入资金帐号", "880001");
		type("输入交易密码", "222222");
		click("登录");
		waitDialog("账号或交易密码错误");
		assertFalse(Rc.isTradeRZRQLogined);
		dismissAll();
		type("输入交易密码", "111111");
		click("登录");
		// the phone is known from the stock login: no second phone check
		waitPage(4000);
		assertTrue(Rc.isTradeRZRQLogined);
		assertEquals("880001", Rc.curRZRQZJAccount.account);
		// with Jy_Rzrq_Login_Type 1 one login excludes the other
		assertFalse(Rc.isTradeLogined);
		open(2101);
		waitPage(2050);
		assertFalse(Rc.isTradeRZRQLogined);
	}

	@Test
	public void b_linkedStockLoginKeepsBoth() throws Exception {
		if (!Rc.isTradeRZRQLogined)
			loginMargin("880001", "111111", "13800000001");
		tap("其他");
		tap("担保品划转");
		// 担保品划转 needs the stock account of the margin customer: its own login page shows it
		waitPage(4058);
		assertTrue(texts().contains("880001"));
		type("请输入交易密码", "111111");
		click("登录");
		waitPage(4026);
		assertTrue(Rc.isTradeLogined);
		assertTrue(Rc.isTradeRZRQLogined);
	}

	@Test
	public void c_logoutOfMarginTrade() throws Exception {
		if (!Rc.isTradeRZRQLogined)
			loginMargin("880001", "111111", "13800000001");
		open(4000);
		dismissAll();
		tap("退出融资融券");
		assertEquals("融资融券账号已登出", waitDialog("登出"));
		assertFalse(Rc.isTradeRZRQLogined);
		assertEquals("", com.allaza.android.simple.app.Req.rzrqToken);
	}

	@Test
	public void d_changeTheMarginPassword() throws Exception {
		if (!Rc.isTradeRZRQLogined)
			loginMargin("880001", "111111", "13800000001");
		open(4000);
		tap("修改密码");
		waitPage(4015);
		type("原交易密码", "111111");
		type("新交易密码", "135790");
		type("确认交易密码", "135790");
		click("确定");
		assertEquals("交易密码修改成功", waitDialog("修改成功"));
		assertEquals("135790", account("880001").password());
		press("确定");
		// the margin login must be made again with the new password
		waitPage(4020);
		assertFalse(Rc.isTradeRZRQLogined);
		type("输入交易密码", "135790");
		click("登录");
		assertTrue(waitFor(() -> Rc.isTradeRZRQLogined, 20000));
	}
}
