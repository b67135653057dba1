/*
 * Starts the app's local HTTP server and checks it from the test over real HTTP connections. A
 * page is first written into the app's files folder in the stored form the server reads. The
 * server is expected to return the plain page as text/html, and 404 for a missing file. A value is
 * then saved through onSaveMapValue and /reqlocal is queried; its JSON keys are the asked names in
 * upper case. get and body serve both steps.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allaza.android.simple.app.MainApplication;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local web server: Rc.startHttpServer's TztWebHttpServer on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {
	@Test
	public void servesWebFilesAndReqlocal() throws Exception {
		// The server has to be running before any request, and the tests read its address and port
		// from TztWebHttpServer's statics.
		Rc.GetIns().startHttpServer();
		// a web file as the app keeps them: ajaxEncrypt(content) and 4 trailing bytes
		String page = "<html><body>委托</body></html>";
		File dir = new File(MainApplication.getIns().getFilesDir(), "zlcftajax");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "index.htm"))) {
			out.write(tztEncrypt.ajaxEncrypt(page.getBytes("UTF-8")));
			out.write(new byte[4]);
		}
		// The URL path matches the folder and file written above under getFilesDir().
		HttpURLConnection c = get("/zlcftajax/index.htm");
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("text/html"));
		// The body is decoded as UTF-8, so this only passes if the server's decrypt step gives
		// back exactly the page bytes written, Chinese text included.
		assertEquals(page, body(c));
		assertEquals(404, get("/zlcftajax/none.htm").getResponseCode());

		// /reqlocal answers the app's own values for the names asked, then what the pages saved, else the name
		Rc.GetIns().m_pHttpServer.onSaveMapValue(java.util.Collections.singletonMap("ECIF_ID", "E1"));
		// Each name is sent with an empty value. The reply maps it upper-cased: ecif_id finds the
		// saved ECIF_ID "E1", and an unknown name comes back as ($nosuchname).
		c = get("/reqlocal?appname=&webserverport=&cfrom=&ecif_id=&nosuchname=");
		assertEquals(200, c.getResponseCode());
		JSONObject json = new JSONObject(body(c));
		assertEquals("证券通", json.getString("APPNAME"));
		// The port is compared as text because the JSON carries it as a string.
		assertEquals("" + TztWebHttpServer.port, json.getString("WEBSERVERPORT"));
		assertEquals("dbscui", json.getString("CFROM"));
		assertEquals("E1", json.getString("ECIF_ID"));
		assertEquals("($nosuchname)", json.getString("NOSUCHNAME"));
	}

	private static HttpURLConnection get(String path) throws Exception {
		// openConnection makes no request yet; getResponseCode or getInputStream sends it, with
		// these timeouts in ms.
		HttpURLConnection c = (HttpURLConnection) new URL(TztWebHttpServer.getServerAddrPort() + path).openConnection();
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		return c;
	}

	private static String body(HttpURLConnection c) throws Exception {
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// InputStream.transferTo needs Java 9 or later.
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}
}
