package com.allaza.android.simple;

import static com.allaza.android.simple.ShellUi.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.allaza.android.simple.app.MainActivity;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.tztRestartActivity;
import com.allaza.android.simple.base.CYlsFileBase;

import PrineVo.AjaxEngine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 49, 50, 59 and 60: quote/K-line settings, server addresses, the hidden search commands and the skin. */
@RunWith(RobolectricTestRunner.class)
public class ShellSettingsTest {
	@BeforeClass
	public static void noCrashExit() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
	}

	private static AlertDialog tapForDialog(String text) throws Exception {
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.tap(text);
		AlertDialog d = ShellUi.dialogAfter(old, 2000);
		assertNotNull("no dialog after " + text, d);
		return d;
	}

	private static EditText edit(int nIndex) {
		return AppHarness.edits().get(nIndex);
	}

	/** Job 49: the refresh interval and fonts chosen on 1015 are kept in the saved config. */
	@Test
	public void quoteSettingsAreSaved() throws Exception {
		open(1015);
		AlertDialog list = tapForDialog("20秒");
		Shadows.shadowOf(list).clickOnItem(6); // 60 秒
		AlertDialog fonts = tapForDialog("14");
		Shadows.shadowOf(fonts).clickOnItem(8); // 行情字体 18
		AlertDialog done = tapForDialog("确定");
		assertEquals("行情设置成功", ShellUi.message(done));
		assertEquals(60, Rc.GetIns().m_nHQRefreshTime);
		Rc.GetIns().m_nHQRefreshTime = 5;
		Rc.GetIns().m_nHqFont = 10;
		Rc.GetIns().GetConfig();
		assertEquals(60, Rc.GetIns().m_nHQRefreshTime);
		assertEquals(18, Rc.GetIns().m_nHqFont);
		ShellUi.yes(done);
		assertEquals(1000, AppHarness.pageType());
	}

	/** Job 49: K-line indicator parameters must lie in 1..99; a valid one is kept in the saved config. */
	@Test
	public void klineParametersAreCheckedAndSaved() throws Exception {
		open(1283);
		// the first indicator's parameter 1 (the day cycle) must be above 0
		String day = edit(0).getText().toString();
		edit(0).setText("0");
		assertEquals("参数1输入错误，必须为大于0的整数!", ShellUi.message(tapForDialog("确定")));
		edit(0).setText(day);
		AlertDialog which = tapForDialog("自定义日线");
		Shadows.shadowOf(which).clickOnItem(2); // 均线 MA 5,10,20
		AppHarness.waitFor(() -> false, 300);
		assertEquals("5", edit(0).getText().toString());
		assertEquals("20", edit(2).getText().toString());
		edit(0).setText("100");
		assertEquals("参数1输入错误，必须为大于0且小于100的整数!", ShellUi.message(tapForDialog("确定")));
		edit(0).setText("0");
		assertEquals("参数1输入错误，必须为大于0且小于100的整数!", ShellUi.message(tapForDialog("确定")));
		edit(0).setText("8");
		edit(2).setText("30");
		assertEquals("操作成功!", ShellUi.message(tapForDialog("确定")));
		Rc.GetIns().m_nKIndicate = null;
		Rc.GetIns().GetConfig();
		assertEquals("8", Rc.GetIns().m_nKIndicate[2][2]);
		assertEquals("10", Rc.GetIns().m_nKIndicate[2][3]);
		assertEquals("30", Rc.GetIns().m_nKIndicate[2][4]);
		// the combined quote/K-line settings page opens on the same indicator list
		open(1968);
		assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("自定义日线"));
	}

	/** Job 49: the web text size popup (1522) keeps the size chosen. */
	@Test
	public void webTextSizeIsKept() throws Exception {
		open(1019);
		Rc.GetIns().toPopupWindow(1522, AppHarness.viewGroup().getCanvasInterface(null) instanceof android.view.View
				? (android.view.View) AppHarness.viewGroup().getCanvasInterface(null) : null, null, AppHarness.viewGroup());
		assertTrue(Rc.GetIns().isPopWndShow());
		ShellUi.tap(Rc.GetIns().m_pPopupWindow.getContentView(), "大");
		assertFalse(Rc.GetIns().isPopWndShow());
		assertEquals("125", CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
	}

	/** Job 50: an address added on 1626 is kept (a duplicate is refused); forcing an address on 1026 keeps the links working. */
	@Test
	public void serverAddressesAreAddedAndForced() throws Exception {
		open(1626);
		edit(0).setText("127.0.0.2");
		ShellUi.tap("添加服务器地址");
		assertTrue(Rc.GetIns().m_pHqAddress.m_sInputAddress.contains("127.0.0.2&"));
		assertTrue(AppHarness.texts().contains("127.0.0.2"));
		edit(0).setText("127.0.0.1");
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.tap("添加服务器地址");
		assertEquals("服务器127.0.0.1已经存在!", ShellUi.message(ShellUi.dialogAfter(old, 2000)));

		open(1026);
		android.view.View row = AppHarness.find(ShellUi.root(), "优先使用以下配置");
		((android.view.ViewGroup) row.getParent()).getChildAt(1).performClick();
		AlertDialog done = tapForDialog("确定");
		assertEquals("服务器设置成功", ShellUi.message(done));
		assertTrue(Rc.GetIns().m_pHqAddress.m_bForceAddressPort);
		assertEquals("127.0.0.1", Rc.GetIns().m_pHqAddress.m_sQZAddress);
		assertEquals(AppHarness.PORT, Rc.GetIns().m_pHqAddress.m_nPort);
		// the links come back on the forced address: a quote page still loads
		open(1206);
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("沪深市场"), 10000));
	}

	/** Job 50: from the settings grid the speed test probes each address the server lists and shows its time, and runs again; its switches are kept. */
	@Test
	public void speedTestProbesEachAddressAndKeepsItsSwitches() throws Exception {
		open(1006);
		ShellUi.tap("站点测速");
		assertEquals(2008, AppHarness.pageType());
		boolean before = Rc.GetIns().m_bCSAutoStart;
		android.view.View row = AppHarness.find(ShellUi.root(), "启动时自动测速");
		android.view.View toggle = ((android.view.ViewGroup) row.getParent()).getChildAt(1);
		toggle.performClick();
		assertEquals(!before, Rc.GetIns().m_bCSAutoStart);
		Rc.GetIns().m_bCSAutoStart = before;
		Rc.GetIns().GetConfig();
		assertEquals(!before, Rc.GetIns().m_bCSAutoStart);
		for (int n = 0; n < 2; n++) {
			AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
			ShellUi.tap("开始:请耐心等待测试完成!");
			TradeUi.settle();
			assertTrue(AppHarness.texts().toString(), AppHarness.waitFor(() -> AppHarness.texts().contains("127.0.0.1"), 3000));
			java.util.List<String> t = AppHarness.texts();
			int i = t.indexOf("127.0.0.1");
			assertTrue(t.toString(), t.get(i + 1).matches("\\d+") && "成功".equals(t.get(i + 2)));
			assertEquals("a finished test can run again", old, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	/** Job 59: the hidden search commands open the Ajax tester and the address page, and show the build. */
	@Test
	public void hiddenSearchCommands() throws Exception {
		open(1107);
		edit(0).setText("..Ajax");
		AppHarness.waitFor(() -> AppHarness.pageType() == 1625, 3000);
		assertEquals(1625, AppHarness.pageType());
		ShellUi.key(KeyEvent.KEYCODE_BACK);
		open(1107);
		edit(0).setText(".zztzt");
		AppHarness.waitFor(() -> AppHarness.pageType() == 1626, 3000);
		assertEquals(1626, AppHarness.pageType());
		open(1107);
		edit(0).setText(".sys");
		AppHarness.waitFor(() -> ShellUi.toast() != null, 3000);
		assertEquals("CFrom=dbscui;TFrom=newandroid", ShellUi.toast());
	}

	/** Types a skin command in search: it saves the skin and fails on purpose, and the app's crash handler restarts it on its head page. */
	private static void skinAndRestart(String sCommand) throws Exception {
		open(1107);
		ArithmeticException crash = null;
		try {
			edit(0).setText(sCommand);
		} catch (ArithmeticException e) {
			crash = e;
		}
		assertNotNull("the skin command ends in a deliberate crash", crash);
		Intent restart = ShellUi.crash(Thread.getDefaultUncaughtExceptionHandler(), crash);
		assertNotNull("no restart after the crash", restart);
		Robolectric.buildActivity(tztRestartActivity.class, restart).setup();
		AppHarness.waitFor(() -> false, 300);
		Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		AppHarness.waitPage(1000);
	}

	/** The text colour the skin gives the add button of the address page, which ".zztzt" in search opens. */
	private static int addButtonColour() throws Exception {
		open(1107);
		edit(0).setText(".zztzt");
		AppHarness.waitPage(1626);
		return ((TextView) AppHarness.find(ShellUi.root(), "添加服务器地址")).getCurrentTextColor();
	}

	/** Job 60: ".skin1" saves skin 1, and after the restart the pages take its colours; ".skin0" brings skin 0's back. A caller's intent sets the skin only with the agreed scheme. */
	@Test
	public void skinSwitch() throws Exception {
		skinAndRestart(".skin1");
		assertEquals(0xffffffff, addButtonColour());
		AjaxEngine.setSkinType(0);
		Rc.GetIns().GetConfig();
		assertEquals(1, AjaxEngine.getSkinType());
		skinAndRestart(".skin0");
		assertEquals(0xff000000, addButtonColour());

		Intent i = new Intent().putExtra("SkinType", "1").putExtra("CallBackScheme", "com.other");
		Rc.m_pActivity.setIntent(i);
		((MainActivity) Rc.m_pActivity).NormalDiaoYong();
		assertEquals(0, AjaxEngine.getSkinType());
		i.putExtra("CallBackScheme", "com.dbsc20140711");
		((MainActivity) Rc.m_pActivity).NormalDiaoYong();
		assertEquals(1, AjaxEngine.getSkinType());
		AjaxEngine.setSkinType(0);
	}

	/** Job 60: a scheme call from an app whose signature is not the agreed one is not taken as an interface call. */
	@Test
	public void schemeCallerMustBeSigned() throws Exception {
		open(1019);
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.caller";
		pi.signatures = new Signature[] { new Signature("0102030405") };
		Shadows.shadowOf(Rc.m_pActivity.getPackageManager()).installPackage(pi);
		Rc.GetIns().InterfaceDiaoYong = "0";
		String md5 = ((MainActivity) Rc.m_pActivity).md5Hex(pi.signatures[0].toByteArray());
		String code = ((MainActivity) Rc.m_pActivity).md5Hex(("98A6788BEEAEAA9446E0A7D146D222BE"
				+ new java.text.SimpleDateFormat("yyyy年MM月dd日HH").format(new java.util.Date())).getBytes());
		Rc.m_pActivity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dbsc20140611://open?From=com.caller&VerifyCode=" + code + "&skin=1")));
		((MainActivity) Rc.m_pActivity).TengXunDiaoYong();
		assertFalse(md5.equals("98A6788BEEAEAA9446E0A7D146D222BE"));
		assertEquals("", Rc.GetIns().InterfaceConversion);
		assertEquals("0", Rc.GetIns().InterfaceDiaoYong);
		AjaxEngine.setSkinType(0);
	}
}
