package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.tztRestartActivity;
import com.allaza.android.simple.base.CanvasInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on the screen, for the shell and settings tests: tap a text, press a key, answer a dialog. */
final class ShellUi {
	private ShellUi() {
	}

	static <T extends View> T first(View v, Class<T> type) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return null;
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T r = first(((ViewGroup) v).getChildAt(i), type);
				if (r != null)
					return r;
			}
		return null;
	}

	/**
	 * Robolectric gives each test method a new Application (and files directory): the app is started
	 * again when the running activity belongs to an earlier one.
	 */
	static void app() throws Exception {
		if (Rc.m_pActivity == null || Rc.m_pActivity.getApplication() != org.robolectric.RuntimeEnvironment.getApplication()
				|| AppHarness.pageType() == 0)
			AppHarness.boot();
	}

	/** Starts the app when needed and opens the page, which must then stand. */
	static void open(int nPage) throws Exception {
		app();
		AppHarness.open(nPage);
		org.junit.Assert.assertEquals(nPage, AppHarness.pageType());
	}

	static WebView webView() {
		return first(root(), WebView.class);
	}

	static String loaded() {
		WebView w = webView();
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	/** A tap on a link of the page shown. */
	static void link(String url) throws Exception {
		WebView w = webView();
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
		AppHarness.waitFor(() -> false, 1500);
	}

	/** The text of the latest toast (the app's toasts carry their own view). */
	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null || t.getView() == null)
			return null;
		TextView v = first(t.getView(), TextView.class);
		return v == null ? null : v.getText().toString();
	}

	/** The stub server's service state. */
	static stubs.server.ShellActions shell() {
		try {
			return AppHarness.stub().shell();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static View root() {
		return Rc.m_pActivity.getWindow().getDecorView();
	}

	/** Taps the view showing the text (or its first clickable parent) and lets the app answer. */
	static void tap(String text) throws InterruptedException {
		tap(root(), text);
	}

	static void tap(View in, String text) throws InterruptedException {
		View v = AppHarness.find(in, text);
		if (v == null)
			throw new AssertionError("no \"" + text + "\" on the screen: " + AppHarness.texts());
		while (v != null && !v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView))
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		if (v == null)
			throw new AssertionError("\"" + text + "\" is not clickable");
		if (v.isClickable())
			v.performClick();
		else {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		}
		AppHarness.waitFor(() -> false, 800);
	}

	/** A key pressed and let go, as the activity gets it. */
	static void key(int nKeyCode) throws InterruptedException {
		Rc.m_pActivity.onKeyDown(nKeyCode, new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode));
		Rc.m_pActivity.onKeyUp(nKeyCode, new KeyEvent(KeyEvent.ACTION_UP, nKeyCode));
		AppHarness.waitFor(() -> false, 500);
	}

	static CanvasInterface page() {
		return AppHarness.viewGroup().getCanvasInterface(null);
	}

	/** Waits for a new dialog (other than the one given) and returns it. */
	static AlertDialog dialogAfter(AlertDialog old, long ms) throws InterruptedException {
		AppHarness.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != old && d.isShowing();
		}, ms);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != old ? d : null;
	}

	static String message(AlertDialog d) {
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	static void press(AlertDialog d, int nWhich) throws InterruptedException {
		d.getButton(nWhich).performClick();
		AppHarness.waitFor(() -> false, 500);
	}

	static void yes(AlertDialog d) throws InterruptedException {
		press(d, DialogInterface.BUTTON_POSITIVE);
	}

	/** A GET on the app's local web server (or any 127.0.0.1 address): the status and the body. */
	static String[] get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(20000);
		int code = c.getResponseCode();
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
		}
		return new String[] { "" + code, new String(out.toByteArray(), StandardCharsets.UTF_8) };
	}

	/** The page the web view shown loads, fetched through the app's local web server: served (200), not empty. Gives its URL. */
	static String served() throws Exception {
		AppHarness.waitFor(() -> loaded() != null, 5000);
		String url = loaded();
		org.junit.Assert.assertTrue(url, url != null && url.startsWith(com.allaza.android.simple.httpServer.TztWebHttpServer.getServerAddrPort() + "/"));
		String[] r = get(url);
		org.junit.Assert.assertEquals(url, "200", r[0]);
		org.junit.Assert.assertFalse(url, r[1].isEmpty());
		return url;
	}

	/** Hands t to the crash handler h as the host does, catching the handler's exit (10); the restart it starts, or null. */
	static Intent crash(Thread.UncaughtExceptionHandler h, Throwable t) {
		SecurityManager sm = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			h.uncaughtException(Thread.currentThread(), t);
		} catch (SecurityException e) {
			assertEquals("exit 10", e.getMessage());
		} finally {
			System.setSecurityManager(sm);
		}
		Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (restart != null && !tztRestartActivity.class.getName().equals(restart.getComponent().getClassName()))
			restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return restart;
	}
}
