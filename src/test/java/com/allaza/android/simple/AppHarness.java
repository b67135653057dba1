package com.allaza.android.simple;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allaza.android.simple.app.MainActivity;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.ViewGroupBase;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Starts the app the way Android does, against the stub servers on 127.0.0.1. */
public final class AppHarness {
	/** The port of the app's own server setting (assets/tzt_SystermSetting.ini). */
	public static final int PORT = 7778;
	private static StubServer s_server;

	private AppHarness() {
	}

	/** One stub server per JVM, on the port the app's setting names, with a market clock in trading hours. */
	public static synchronized StubServer stub() throws Exception {
		if (s_server == null) {
			ZoneId z = ZoneId.systemDefault();
			Clock clock = Clock.fixed(LocalDateTime.parse("2024-05-06T10:30").atZone(z).toInstant(), z);
			StubServer srv = new StubServer(PORT, 2013, clock);
			srv.m_bLog = Boolean.getBoolean("stub.log");
			srv.m_nDelay = Integer.getInteger("stub.delay", 30);
			srv.start();
			s_server = srv;
		}
		return s_server;
	}

	/** Launches MainActivity and runs the main looper until the home page stands. */
	public static MainActivity boot() throws Exception {
		stub();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> pageType() == Rc.cfg.m_nHomePage, 60000);
		return a;
	}

	public static ViewGroupBase viewGroup() {
		return Rc.m_pActivity == null ? null : (ViewGroupBase) Rc.m_pActivity.findViewById(Pub.getViewID(Rc.m_pActivity, "tztViewGroup"));
	}

	public static int pageType() {
		ViewGroupBase vg = viewGroup();
		return vg == null || vg.getCanvasInterface(null) == null ? 0 : vg.getCanvasInterface(null).getPageType();
	}

	/** Waits until the page stands; fails when it does not come. */
	public static void waitPage(int nPage) throws InterruptedException {
		if (!waitFor(() -> pageType() == nPage, 20000))
			throw new AssertionError("not on " + nPage + ": " + pageType() + " " + texts());
	}

	/** Opens a page through the current page's own page change, as a tap on a menu item does. */
	public static void open(int nPageType) throws InterruptedException {
		viewGroup().getCanvasInterface(null).ChangePage(nPageType, true);
		waitFor(() -> false, 1500);
	}

	/** Logs in to stock trade as a user does: the trade tab leads to the login page 2050, then the phone check 2001. */
	public static void loginTrade(String sAccount, String sPassword, String sPhone) throws Exception {
		login(2101, () -> Rc.isTradeLogined, sAccount, sPassword, sPhone);
	}

	/** Logs in to margin trade the same way, from the margin grid 4000 through its login page 4020. */
	public static void loginMargin(String sAccount, String sPassword, String sPhone) throws Exception {
		login(4000, () -> Rc.isTradeRZRQLogined, sAccount, sPassword, sPhone);
	}

	private static void login(int nGrid, Check logged, String sAccount, String sPassword, String sPhone) throws Exception {
		open(nGrid);
		type("输入资金帐号", sAccount);
		type("输入交易密码", sPassword);
		click("登录");
		if (!waitFor(() -> pageType() == 2001 || logged.holds(), 20000))
			throw new AssertionError("no answer to the login: " + texts());
		if (!logged.holds()) {
			click("获取验证码");
			waitFor(() -> stub().smsCode(sPhone) != null, 20000);
			type("请输入验证码", stub().smsCode(sPhone));
			click("登陆");
		}
		if (!waitFor(logged, 20000))
			throw new AssertionError("login did not finish: " + pageType() + " " + texts());
		// the login lands on the grid asked for; it is opened once more, as a tap does
		waitFor(() -> false, 500);
		open(nGrid);
	}

	/** Types into the visible field whose hint is the given text. */
	public static void type(String sHint, String sText) {
		android.widget.EditText e = (android.widget.EditText) find(Rc.m_pActivity.getWindow().getDecorView(), sHint, true);
		if (e == null)
			throw new AssertionError("no field " + sHint + " on " + texts());
		e.setText(sText);
	}

	/** Taps the visible view that shows the given text. */
	public static void click(String sText) throws InterruptedException {
		android.view.View v = find(Rc.m_pActivity.getWindow().getDecorView(), sText, false);
		if (v == null)
			throw new AssertionError("nothing shows " + sText + " on " + texts());
		v.performClick();
		waitFor(() -> false, 300);
	}

	/** The first visible view under v that shows the text. */
	static android.view.View find(android.view.View v, String s) {
		return find(v, s, false);
	}

	private static android.view.View find(android.view.View v, String s, boolean bHint) {
		if (v.getVisibility() != android.view.View.VISIBLE)
			return null;
		if (v instanceof android.widget.TextView) {
			CharSequence t = bHint ? ((android.widget.TextView) v).getHint() : ((android.widget.TextView) v).getText();
			if (t != null && s.equals(t.toString().trim()))
				return v;
		}
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View r = find(((android.view.ViewGroup) v).getChildAt(i), s, bHint);
				if (r != null)
					return r;
			}
		return null;
	}

	/** The texts of the views on the window, top to bottom. */
	public static java.util.List<String> texts() {
		java.util.List<String> out = new java.util.ArrayList<String>();
		collect(Rc.m_pActivity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(android.view.View v, java.util.List<String> out) {
		if (v.getVisibility() != android.view.View.VISIBLE)
			return;
		if (v instanceof android.widget.TextView) {
			CharSequence t = ((android.widget.TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0)
				out.add(t.toString().trim());
		}
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	/** The visible fields of the window, top to bottom. */
	public static java.util.List<android.widget.EditText> edits() {
		java.util.List<android.widget.EditText> out = new java.util.ArrayList<android.widget.EditText>();
		edits(Rc.m_pActivity.getWindow().getDecorView(), out);
		return out;
	}

	private static void edits(android.view.View v, java.util.List<android.widget.EditText> out) {
		if (v.getVisibility() != android.view.View.VISIBLE)
			return;
		if (v instanceof android.widget.EditText)
			out.add((android.widget.EditText) v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				edits(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	/** Closes whatever dialog shows, so that the next one can be told apart. */
	public static void dismissAll() {
		android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			d.dismiss();
		ShadowAlertDialog.reset();
		ShadowDialog.reset();
	}

	/** A condition polled by waitFor. */
	public interface Check {
		boolean holds() throws Exception;
	}

	/** Runs the main looper, letting the link threads work, until cond holds or ms pass; true when it holds. */
	public static boolean waitFor(Check cond, long ms) throws InterruptedException {
		// The main looper runs all but continuously, as on a device, with its clock following real time.
		long start = System.currentTimeMillis(), last = start;
		while (last - start < ms) {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
			last = now;
			if (holds(cond))
				return true;
			Thread.sleep(1);
		}
		return holds(cond);
	}

	private static boolean holds(Check c) {
		try {
			return c.holds();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
