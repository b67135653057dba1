package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 1 and 2: the start-up chain, the first-run intro, the home page, its toolbar and menus, and quitting. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
	@BeforeClass
	public static void noCrashExit() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
	}

	private static void home() throws Exception {
		ShellUi.app();
		if (AppHarness.pageType() != 1000)
			AppHarness.open(1000);
	}

	private static List<ListViewItem> local(String code) {
		return Rc.GetIns().m_pUserStockLocal.QueryUserStockLocal(code, 10);
	}

	/** Job 1: balance, menu, index strip and the full code list arrive, the web server runs; a later start asks only for updates. */
	@Test
	public void startChainLoadsWhatTheAppNeedsAndReachesHome() throws Exception {
		home();
		assertTrue(AppHarness.waitFor(() -> !local("600100").isEmpty(), 10000));
		assertEquals("华光科技", local("600100").get(0).text2);
		assertEquals("20240102", Rc.GetIns().m_pUserStockLocal.getCurDate());
		String[][] strip = Rc.GetIns().m_InternationalCriticalIndex.m_pDwRect;
		assertNotNull(strip);
		assertEquals("1A0001", strip[0][Rc.GetIns().m_InternationalCriticalIndex.m_nStockCodeIndex]);
		String[] r = ShellUi.get(TztWebHttpServer.getServerAddrPort() + "/reqlocal?devicemodel=&jyloginflag=");
		assertEquals("200", r[0]);
		assertTrue(r[1], r[1].contains("JYLOGINFLAG"));

		// the head page again (as after a restart): the chain runs with 41056 and ends on home
		AppHarness.open(2004);
		assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1000, 30000));
		assertEquals("华光科技", local("600100").get(0).text2);
	}

	/** Job 1: the intro pages end with a button that goes home and marks the intro as seen. */
	@Test
	public void introEndsOnTheHomePage() throws Exception {
		home();
		AppHarness.open(1010);
		assertEquals(1010, AppHarness.pageType());
		android.widget.Button b = ShellUi.first(ShellUi.root(), android.widget.Button.class);
		assertNotNull(b);
		b.performClick();
		AppHarness.waitFor(() -> AppHarness.pageType() == 1000, 3000);
		assertEquals(1000, AppHarness.pageType());
	}

	/** Job 2: the home grid and the toolbar open their pages; the menu key opens the "more" menu; Back on home asks and quits. */
	@Test
	public void homeToolbarMoreMenuAndQuit() throws Exception {
		home();
		List<String> t = AppHarness.texts();
		assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("首页", "行情", "交易", "资讯", "更多", "我的自选", "系统设置")));
		ShellUi.tap("行情");
		assertEquals(1206, AppHarness.pageType());
		ShellUi.tap("资讯");
		assertEquals(1012, AppHarness.pageType());
		ShellUi.tap("首页");
		assertEquals(1000, AppHarness.pageType());
		ShellUi.tap("系统设置");
		assertEquals(1006, AppHarness.pageType());
		assertTrue(AppHarness.texts().contains("服务器设置"));
		ShellUi.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1000, AppHarness.pageType());

		ShellUi.key(KeyEvent.KEYCODE_MENU);
		assertTrue(Rc.GetIns().isPopWndShow());
		View menu = Rc.GetIns().m_pPopupWindow.getContentView();
		assertNotNull(AppHarness.find(menu, "客服中心"));
		ShellUi.tap(menu, "K线设置");
		assertFalse(Rc.GetIns().isPopWndShow());
		assertEquals(1283, AppHarness.pageType());
		ShellUi.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1000, AppHarness.pageType());

		Rc.GetIns().m_nHQRefreshTime = 7; // kept by the exit's config save
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.key(KeyEvent.KEYCODE_BACK);
		AlertDialog quit = ShellUi.dialogAfter(old, 2000);
		assertEquals("您确定退出程序么？", ShellUi.message(quit));
		ShellUi.yes(quit);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Rc.GetIns().m_nHQRefreshTime = 20;
		Rc.GetIns().GetConfig();
		assertEquals(7, Rc.GetIns().m_nHQRefreshTime);
	}

	/** Job 2: Back closes an open menu before anything else; the trade button asks for a login first. */
	@Test
	public void backClosesTheMenuFirstAndTradeAsksForLogin() throws Exception {
		home();
		ShellUi.tap("更多");
		assertTrue(Rc.GetIns().isPopWndShow());
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.key(KeyEvent.KEYCODE_BACK);
		assertFalse(Rc.GetIns().isPopWndShow());
		assertEquals(1000, AppHarness.pageType());
		assertEquals(null, ShellUi.dialogAfter(old, 300));
		ShellUi.tap("交易");
		assertEquals(2050, AppHarness.pageType());
	}
}
