package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allaza.android.simple.app.BackGroundRestartReceiver;
import com.allaza.android.simple.app.BootCompletedReceiver;
import com.allaza.android.simple.app.CrashHandler;
import com.allaza.android.simple.app.MainActivity;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.tztActivityMsg;
import com.allaza.android.simple.app.tztMsgService;
import com.allaza.android.simple.app.tztRestartActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import stubs.server.ShellActions;

/** Jobs 51, 52 and 53 and the host-started parts: push settings and messages, update prompts, crash capture and error reports. */
@RunWith(RobolectricTestRunner.class)
public class ShellServiceTest {
	@BeforeClass
	public static void noCrashExit() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
	}

	private static ShellActions shell() {
		return ShellUi.shell();
	}

	private static AlertDialog tapForDialog(View in, String text) throws Exception {
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		ShellUi.tap(in, text);
		AlertDialog d = ShellUi.dialogAfter(old, 3000);
		assertNotNull("no dialog after " + text, d);
		return d;
	}

	private static void setTime(View in, int nIndex, int h, int m) throws Exception {
		java.util.List<TextView> v = new java.util.ArrayList<TextView>();
		for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++)
			collectClickable(((ViewGroup) in).getChildAt(i), v);
		AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
		v.get(nIndex).performClick();
		TimePickerDialog t = (TimePickerDialog) ShellUi.dialogAfter(old, 2000);
		t.updateTime(h, m);
		t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void collectClickable(View v, java.util.List<TextView> out) {
		if (v instanceof TextView && v.hasOnClickListeners())
			out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectClickable(((ViewGroup) v).getChildAt(i), out);
	}

	/** Job 51: the push settings page reads the server's time window (41037) and sends a new one (41034). */
	@Test
	public void pushSettingsAreKeptByTheServer() throws Exception {
		ShellUi.app();
		AppHarness.open(1140);
		assertTrue(AppHarness.texts().contains("8:00-20:00"));
		AlertDialog times = tapForDialog(ShellUi.root(), "8:00-20:00");
		View content = ShellUi.first(times.getWindow().getDecorView(), android.widget.LinearLayout.class);
		setTime(content, 0, 7, 30);
		setTime(content, 1, 22, 0);
		ShellUi.yes(times);
		assertTrue(AppHarness.texts().toString(), AppHarness.texts().contains("7:30-22:00"));
		AlertDialog done = tapForDialog(ShellUi.root(), "确定");
		assertEquals("设置成功", ShellUi.message(done));
		assertEquals("730", Rc.GetIns().m_sPushBeginDate);
		String[] kept = shell().m_mPushTime.get(Rc.MOBILECODE);
		assertEquals("730|2200", kept[0] + "|" + kept[1]);
		ShellUi.yes(done);
		// push is off in this build: confirming starts no message service
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// the page shows what the server keeps
		Rc.GetIns().m_sPushBeginDate = "";
		Rc.GetIns().m_sPushEndDate = "";
		AppHarness.open(1000);
		AppHarness.open(1140);
		assertTrue(AppHarness.waitFor(() -> AppHarness.texts().contains("7:30-22:00"), 5000));
	}

	/** Job 51: with push off in this build, the boot broadcast starts nothing and no background receiver is registered. */
	@Test
	public void pushOffStartsNothingOnBoot() throws Exception {
		ShellUi.app();
		Context c = RuntimeEnvironment.getApplication();
		new BootCompletedReceiver().onReceive(c, new Intent(Intent.ACTION_BOOT_COMPLETED));
		new BackGroundRestartReceiver().onReceive(c, new Intent(Intent.ACTION_BOOT_COMPLETED));
		new BootCompletedReceiver().onReceive(c, new Intent(Intent.ACTION_USER_PRESENT));
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertTrue(!(w.broadcastReceiver instanceof BackGroundRestartReceiver));
	}

	/**
	 * Job 51: the message service, as the host starts it after a trade login, logs in (20250) under the phone's number, turns each pushed
	 * trade notice into a notification and confirms it (20251); tapping the notice opens the notice page, and the inbox opens it again.
	 */
	@Test
	public void pushedNoticeBecomesANotificationThatOpensIt() throws Exception {
		ShellUi.app();
		AppHarness.loginTrade("880002", "222222", "13800000002");
		// push is off in this build, so only the host starts the declared service; it then lists it as running
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(RuntimeEnvironment.getApplication(), tztMsgService.class);
		Shadows.shadowOf(am).setServices(Arrays.asList(running));
		ServiceController<tztMsgService> sc = Robolectric.buildService(tztMsgService.class).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			assertTrue(AppHarness.waitFor(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty(), 30000));
			assertTrue(AppHarness.waitFor(() -> !shell().m_mConfirmed.getOrDefault("13800000002", java.util.Collections.emptySet()).isEmpty(), 20000));
		} finally {
			tztMsgService.m_bIsRun = false;
			sc.destroy();
		}
		Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
		assertEquals("成交提醒", String.valueOf(Shadows.shadowOf(n).getContentTitle()));
		assertTrue(String.valueOf(Shadows.shadowOf(n).getContentText()).startsWith("买入星河软件(300700)500股，成交价"));

		Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(tztActivityMsg.class.getName(), tap.getComponent().getClassName());
		// this broker pushes to the mobile number: the tap opens the notice page (1636) in the running app
		tztActivityMsg msg = Robolectric.buildActivity(tztActivityMsg.class, tap).setup().get();
		assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1636, 5000));
		ShellUi.served();
		assertTrue(msg.isFinishing());
		assertEquals(0, Rc.GetIns().m_nNoReadMsgCount);

		// the inbox (收件箱) lists the notice and opens it: its detail comes from the server (41048)
		StockListUi.tap("更多");
		StockListUi.tap("收件箱");
		assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1154, 5000));
		assertTrue(AppHarness.waitFor(() -> StockListUi.rows().size() == 1 && StockListUi.rows().get(0).startsWith("■成交提醒|"), 5000));
		// the page opens its first item by itself, as a tap on it does: a message with the deal's text
		String deal = String.valueOf(Shadows.shadowOf(n).getContentText());
		assertTrue(AppHarness.waitFor(() -> StockListUi.dialogTexts().contains(deal), 5000));
		AppHarness.dismissAll();
		StockListUi.tap("■成交提醒");
		assertTrue(AppHarness.waitFor(() -> StockListUi.dialogTexts().contains(deal), 5000));
		assertEquals(1154, AppHarness.pageType());
	}

	/** Job 52: an older client gets an update prompt from the balance answer; yes opens the download. */
	@Test
	public void olderVersionIsAskedToUpdate() throws Exception {
		ShellUi.app();
		shell().m_sRelease = "1.1.0";
		try {
			AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
			AppHarness.open(2004);
			AlertDialog prompt = ShellUi.dialogAfter(old, 20000);
			assertNotNull(prompt);
			assertEquals("发现新版本1.1.0，是否现在升级？", ShellUi.message(prompt));
			ShellUi.yes(prompt);
			Intent view = Shadows.shadowOf(Rc.m_pActivity).getNextStartedActivity();
			while (view != null && !Intent.ACTION_VIEW.equals(view.getAction()))
				view = Shadows.shadowOf(Rc.m_pActivity).getNextStartedActivity();
			assertNotNull(view);
			assertEquals("http://127.0.0.1/download/dbscui-1.1.0.apk", view.getDataString());
			assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1000, 20000));

			// below the lowest allowed version the update is forced: Back on the prompt quits
			shell().m_sMinVersion = "1.1.0";
			old = ShadowAlertDialog.getLatestAlertDialog();
			AppHarness.open(2004);
			AlertDialog force = ShellUi.dialogAfter(old, 20000);
			assertEquals("发现新版本1.1.0，当前版本1.0.0已停止使用，请升级后使用。", ShellUi.message(force));
			ShellUi.press(force, DialogInterface.BUTTON_NEUTRAL);
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			shell().m_sRelease = "1.0.0";
			shell().m_sMinVersion = "1.0.0";
		}
	}

	/** Job 53: an uncaught exception is written down and restarts the app on its head page; the error report sends it (41040). */
	@Test
	public void crashIsCapturedRestartedAndReported() throws Exception {
		ShellUi.app();
		AppHarness.open(1019);
		Intent restart = ShellUi.crash(CrashHandler.getInstance(), new IllegalStateException("页面出错了"));
		assertTrue(Rc.GetIns().getErrorMessage().contains("页面出错了"));
		assertNotNull(restart);
		assertEquals("uncaughtexception", restart.getStringExtra("restarttype"));
		Robolectric.buildActivity(tztRestartActivity.class, restart).setup();
		AppHarness.waitFor(() -> false, 300);
		Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("1", main.getStringExtra("restart"));
		assertEquals(2004, MainActivity.m_nHeadPage);
		// the host starts it: the app comes up again on its head page and reaches home
		Robolectric.buildActivity(MainActivity.class, main).setup();
		assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1000, 30000));

		// the error report page sends what was written down, then starts over on the head page
		int before = shell().m_vReports.size();
		AppHarness.open(1523);
		assertTrue(AppHarness.waitFor(() -> shell().m_vReports.size() > before, 10000));
		assertTrue(shell().m_vReports.get(before)[2].contains("页面出错了"));
		assertTrue(AppHarness.waitFor(() -> AppHarness.pageType() == 1000, 20000));
		// the log page shows the app's log
		AppHarness.open(1525);
		assertEquals(1525, AppHarness.pageType());
		assertTrue(AppHarness.texts().contains("日志"));
	}
}
