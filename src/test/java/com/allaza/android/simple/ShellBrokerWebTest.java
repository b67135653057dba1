package com.allaza.android.simple;

import static com.allaza.android.simple.ShellUi.link;
import static com.allaza.android.simple.ShellUi.loaded;
import static com.allaza.android.simple.ShellUi.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.httpServer.TztWebHttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 58 on its own: the app's local web server keeps the files directory of the first start, and Robolectric gives each test method a new
 * one, so this runs as the only test of its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellBrokerWebTest {
	private static final String PAGE = "/service.htm";

	/** Job 58: the broker web page comes from the app's local web server, its links open native pages, and it reaches the servers through it. */
	@Test
	public void brokerWebPageRunsThroughTheLocalServer() throws Exception {
		open(1608);
		String url = TztWebHttpServer.getServerAddrPort() + PAGE;
		assertTrue(AppHarness.waitFor(() -> url.equals(loaded()), 5000));
		String page = new String(Files.readAllBytes(Paths.get("stubs/web" + PAGE)), StandardCharsets.UTF_8);
		assertTrue(AppHarness.waitFor(() -> {
			try {
				return page.equals(ShellUi.get(url)[1]);
			} catch (Exception e) {
				return false;
			}
		}, 10000));
		String[] local = ShellUi.get(TztWebHttpServer.getServerAddrPort() + "/reqlocal?jyloginflag=");
		assertEquals("{\"JYLOGINFLAG\":\"0\"}", local[1]);
		String[] relayed = ShellUi.get(TztWebHttpServer.getServerAddrPort() + "/reqxml?action=10124&Direction=1&StartPos=1&MaxCount=10&reqlinktype=0");
		assertTrue(relayed[1], relayed[1].contains("理财计算器"));

		link("http://action:10061?URL=" + PAGE + "&&TYPE=1");
		assertEquals(10061, AppHarness.pageType());
		assertTrue(AppHarness.waitFor(() -> url.equals(loaded()), 5000));
		link("http://action:1533");
		assertEquals(1533, AppHarness.pageType());
		ShellUi.served();
		open(1902);
		assertTrue(AppHarness.waitFor(() -> url.equals(loaded()), 5000));
		// a link that writes a text message hands the composer the body as the page gave it
		while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		link("http://action:10020?mobilecode=95532&content=CXYE");
		android.content.Intent sms = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("smsto:95532", sms.getDataString());
		assertEquals("CXYE", sms.getStringExtra("sms_body"));
		// a file download that the server refuses closes its progress dialog
		link("http://action:10054?URL=action=44990&&TZTFILETYPE=P&&TZTFILEDATA=grid");
		android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof android.app.ProgressDialog);
		assertTrue(AppHarness.waitFor(() -> !loading.isShowing(), 5000));
	}
}
