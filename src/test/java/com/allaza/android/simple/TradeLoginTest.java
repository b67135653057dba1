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

import stubs.server.TradeProbe;

/** Jobs 19, 20 and 23: the trade login with its phone check, the saved account, logging out, and an expired session. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TradeLoginTest {
	static final String PHONE = "13800000001";

	@Test
	public void a_firstLoginChecksThePhone() throws Exception {
		boot();
		tap("交易");
		waitPage(2050);
		type("输入资金帐号", "880001");
		click("登录");
		assertEquals("请输入交易密码", waitDialog("请输入"));
		dismissAll();
		type("输入交易密码", "000000");
		click("登录");
		waitDialog("账号或交易密码错误");
		assertFalse(Rc.isTradeLogined);
		assertEquals(2050, pageType());
		dismissAll();

		// the right password: the phone number the server keeps is checked by SMS first
		type("输入交易密码", "111111");
		click("登录");
		waitPage(2001);
		assertFalse(Rc.isTradeLogined);
		assertEquals(PHONE, field("输入手机号码").getText().toString());
		click("获取验证码");
		waitFor(() -> stub().smsCode(PHONE) != null, 20000);
		assertTrue(waitFor(() -> texts().contains("短信已发送!"), 20000));
		// the button then counts down to the next request instead of staying disabled
		assertTrue(texts().toString(), waitFor(() -> texts().stream().anyMatch(t -> t.startsWith("重新发送(")), 5000));
		String code = stub().smsCode(PHONE);
		type("请输入验证码", code.equals("000000") ? "111111" : "000000");
		click("登陆");
		waitDialog("验证码错误或已过期");
		assertFalse(Rc.isPWChecked);
		dismissAll();
		type("请输入验证码", code);
		// the link thread handles the re-login's answer before the main thread runs the page changes queued meanwhile
		find(Rc.m_pActivity.getWindow().getDecorView(), "登陆").performClick();
		for (long t = System.currentTimeMillis(); !Rc.isTradeLogined && System.currentTimeMillis() - t < 20000;)
			Thread.sleep(5);
		// the phone check ends on the page asked for, the trade grid, logged in
		waitPage(2101);
		assertTrue(Rc.isTradeLogined);
		assertEquals(PHONE, Rc.MOBILECODE);
	}

	@Test
	public void b_logoutThenTheSavedAccountLogsInWithoutThePhoneCheck() throws Exception {
		trade();
		tap("退出交易");
		assertEquals("交易账号已登出", waitDialog("登出"));
		assertFalse(Rc.isTradeLogined);
		dismissAll();
		// the grid is gated again; the login page offers the saved account, masked
		open(2101);
		waitPage(2050);
		assertEquals("88****", field("输入资金帐号").getText().toString());
		type("输入交易密码", "111111");
		click("登录");
		// the phone is known now: the login goes straight on to the page asked for
		waitPage(2101);
		assertTrue(Rc.isTradeLogined);
		assertEquals("880001", Rc.curAccount.account);
	}

	@Test
	public void c_anExpiredSessionGoesBackToTheLogin() throws Exception {
		trade();
		account("880001").expireTokens();
		tap("查询资金");
		assertEquals("交易未登录或登录已失效，请重新登录", waitDialog("登录已失效"));
		waitPage(2050);
		assertFalse(Rc.isTradeLogined);
		dismissAll();
		type("输入交易密码", "111111");
		click("登录");
		assertTrue(waitFor(() -> Rc.isTradeLogined, 20000));
		open(2106);
		waitRow("人民币");
	}

	@Test
	public void d_webLinksLogOutAndLogInAgain() throws Exception {
		trade();
		viewGroup().ActionPageType((com.allaza.android.simple.base.LayoutBase) viewGroup().getCanvasInterface(null), 0, "http://action:10405");
		assertFalse(Rc.isTradeLogined);
		viewGroup().ActionPageType((com.allaza.android.simple.base.LayoutBase) viewGroup().getCanvasInterface(null), 0, "http://action:1515");
		waitPage(2001);
		assertFalse(Rc.isPWChecked);
		assertEquals("", Rc.MOBILECODE);
	}

	@Test
	public void e_addAnAccountToThePhone() throws Exception {
		trade();
		TradeProbe p = account("880001");
		open(2051);
		waitFor(() -> texts().contains("总部营业部"), 20000);
		assertTrue(texts().containsAll(java.util.Arrays.asList("证券通", "总部营业部", "资金账号")));
		type("请输入交易账号", "880002");
		type("请输入交易密码", "111111");
		click("确定");
		waitDialog("账号或交易密码错误");
		assertFalse(p.bound(PHONE).contains("880002/ZJACCOUNT"));
		dismissAll();
		type("请输入交易账号", "880002");
		type("请输入交易密码", "222222");
		click("确定");
		assertEquals("账号880002添加成功", waitDialog("添加成功"));
		assertTrue(p.bound(PHONE).contains("880002/ZJACCOUNT"));
	}

	/** Job 20: logged out, the service page's 交易登录 link opens the web login 10090, whose form logs in and goes on to the trade grid. */
	@Test
	public void f_theWebPagesLoginLink() throws Exception {
		String link = "http://action:10090?url=/service.htm";
		assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/web/service.htm")), "UTF-8").contains("\"" + link + "\""));
		trade();
		tap("退出交易");
		waitDialog("登出");
		dismissAll();
		open(1608);
		ShellUi.link(link);
		waitPage(10090);
		waitFor(() -> texts().contains("总部营业部"), 20000);
		type("请输入交易账号", "880001");
		type("请输入交易密码", "111111");
		click("登录");
		waitPage(2101);
		assertTrue(Rc.isTradeLogined);
		assertEquals("880001", Rc.curAccount.account);
	}
	/** Job 20: of two saved accounts that show alike (88****), the one picked from the list logs in as itself. */
	@Test
	public void g_theSavedAccountPickedFromTheListLogsIn() throws Exception {
		trade();
		for (String[] a : new String[][] { { "880002", "222222" }, { "880001", "111111" } }) {
			tap("退出交易");
			waitDialog("登出");
			dismissAll();
			open(2101);
			waitPage(2050);
			type("输入资金帐号", a[0]);
			type("输入交易密码", a[1]);
			click("登录");
			waitPage(2101);
			assertEquals(a[0], Rc.curAccount.account);
		}
		tap("退出交易");
		waitDialog("登出");
		dismissAll();
		open(2101);
		waitPage(2050);
		// the arrow beside the account field lists the saved accounts, masked
		android.view.ViewGroup row = (android.view.ViewGroup) field("输入资金帐号").getParent();
		((android.view.ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
		waitFor(() -> false, 300);
		android.app.AlertDialog list = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[88****, 88****]", java.util.Arrays.toString(org.robolectric.Shadows.shadowOf(list).getItems()));
		org.robolectric.Shadows.shadowOf(list).clickOnItem(1);
		waitFor(() -> false, 300);
		type("输入交易密码", "222222");
		click("登录");
		waitPage(2101);
		assertEquals("880002", Rc.curAccount.account);
	}

	/** Adding an account (2051): the app's keyboard's 系统 key hands over to the phone's keyboard; the password stays masked. */
	@Test
	public void g_theSystemKeyKeepsThePasswordMasked() throws Exception {
		trade();
		open(2051);
		waitFor(() -> texts().contains("总部营业部"), 20000);
		android.widget.EditText pwd = field("请输入交易密码");
		long t = android.os.SystemClock.uptimeMillis();
		pwd.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		pwd.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor(() -> false, 500);
		StockListUi.keys("1", "1", "1", "1", "1", "1", "系统");
		assertEquals("111111", pwd.getText().toString());
		// what the field draws: dots, not the password
		assertTrue(waitFor(() -> pwd.getLayout() != null && "\u2022\u2022\u2022\u2022\u2022\u2022".equals(pwd.getLayout().getText().toString()), 3000));
	}
}
