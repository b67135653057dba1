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
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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
			s_server = new StubServer(PORT, 2013, clock);
			s_server.m_bLog = Boolean.getBoolean("stub.log");
			s_server.start();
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

	/** Opens a page through the current page's own page change, as a tap on a menu item does. */
	public static void open(int nPageType) throws InterruptedException {
		viewGroup().getCanvasInterface(null).ChangePage(nPageType, true);
		waitFor(() -> false, 1500);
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

	/** Runs the main looper, letting the link threads work, until cond holds or ms pass; true when it holds. */
	public static boolean waitFor(BooleanSupplier cond, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return cond.getAsBoolean();
	}
}
