/*
 * Plays the server end of a Link on a loopback socket. The test accepts the connection, decodes
 * each request frame with read and writes answer frames with answer, checking that Link hands each
 * answer to the Request with the same reqno. A frame is the marker 2013 and a 4-byte length, then
 * action, version, reqno, session string and uncompressed length. The tztEncrypt-ed body follows,
 * zlib-compressed when that length is nonzero. Callbacks put the owning Request and the answer or
 * error text on a queue, so the test can wait on them with a timeout.
 */
package com.allaza.android.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tztEncrypt;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.Request;
import TelneTia.TStream;

/** Protocol 2013: TelneTia/Link's framing and HS2013's name/value body, both ways over a local socket. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	@Test
	public void linkFramesRequestsAndMatchesAnswersByReqNo() throws Exception {
		// Port 0 takes any free port. The socket timeout makes accept and reads fail after ten
		// seconds instead of hanging.
		try (ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			ss.setSoTimeout(10000);
			Link link = new Link(RuntimeEnvironment.getApplication(), "127.0.0.1&", ss.getLocalPort(), 0);
			BlockingQueue<Object[]> got = new LinkedBlockingQueue<Object[]>();
			CallBackInterface cb = new CallBackInterface() {
				public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
					got.add(new Object[] { Owner, Ans });
				}

				public void OnError(Object Owner, HS2013 Req, String ErrorMsg) {
					got.add(new Object[] { Owner, ErrorMsg });
				}
			};
			Request quote = new Request(link, 43, cb);
			quote.SetString("StockCode", "600100");
			Request upload = new Request(link, 55, cb);
			// 60 copies of a 12-character cell make 720 characters, which puts the body above 512
			// bytes so Link compresses it.
			String grid = String.join("", java.util.Collections.nCopies(60, "600100|4353,"));
			upload.SetString("Grid", grid);
			// Both requests are sent before accept. The reads below expect their frames in send
			// order on one connection.
			quote.SendReq();
			upload.SendReq();
			assertTrue(upload.reqno > quote.reqno);

			Socket s = ss.accept();
			s.setSoTimeout(10000);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			// requests: header fields, the body's fields, zlib above 512 bytes
			Object[] p = read(in);
			// The frame carries action 43, version 2, the reqno as text, an empty session string,
			// and 0 for an uncompressed body.
			assertEquals(Arrays.asList(43, 2, "" + quote.reqno, "", 0), Arrays.asList(p).subList(0, 5));
			HS2013 body = (HS2013) p[5];
			// The field was set as "StockCode", so this lookup shows names match without regard to
			// case.
			assertEquals("600100", body.GetString("stockcode"));
			assertEquals(43, body.GetInt("Action"));
			assertEquals(quote.reqno, body.GetInt("ReqNo"));
			p = read(in);
			assertEquals(55, p[0]);
			// p[4] is the inflated length and p[6] the decrypted size on the wire, so the
			// compressed body must be the smaller.
			assertTrue((Integer) p[4] > 512 && (Integer) p[6] < (Integer) p[4]);
			assertEquals(grid, ((HS2013) p[5]).GetString("Grid"));

			// answers out of order: a heartbeat, the upload's (compressed), one of an unknown reqno and one of
			// another version (both dropped), then the quote's, which also sets the session string
			out.write(new byte[] { (byte) 0xdd, 7, 0, 0, 0, 0 });
			answer(out, 55, 2, "" + upload.reqno, "", fields("ErrorNo", "0", "Grid", grid), true);
			answer(out, 43, 2, "99999", "", fields("ErrorNo", "-1"), false);
			answer(out, 43, 3, "" + quote.reqno, "", fields("ErrorNo", "-1"), false);
			answer(out, 43, 2, "" + quote.reqno, "S1", fields("ErrorNo", "0", "BinData", "600100|华光科技|"), false);
			// The upload's answer comes first even though the quote was sent first, so matching
			// goes by reqno and not by order.
			Object[] a = got.poll(10, TimeUnit.SECONDS);
			assertSame(upload, a[0]);
			assertEquals(grid, ((HS2013) a[1]).GetString("grid"));
			a = got.poll(10, TimeUnit.SECONDS);
			assertSame(quote, a[0]);
			// The default of -9 would show up if ErrorNo were missing.
			assertEquals(0, ((HS2013) a[1]).GetInt("ErrorNo", -9));
			assertEquals("600100|华光科技|", ((HS2013) a[1]).GetString("BinData"));
			// A quiet 300 ms shows that neither dropped answer produced an OnAns or an OnError.
			assertNull(got.poll(300, TimeUnit.MILLISECONDS));

			// the next request carries the session string back
			new Request(link, 2, cb).SendReq();
			// Header field 3 is the session string, which the answer set to "S1".
			assertEquals("S1", read(in)[3]);
			link.QuitLink(RuntimeEnvironment.getApplication());
			s.close();
		}
	}

	private static HS2013 fields(String... nv) {
		HS2013 h = new HS2013();
		// Arguments come as name/value pairs, so an odd count throws on the last name.
		for (int i = 0; i < nv.length; i += 2)
			h.SetString(nv[i], nv[i + 1]);
		return h;
	}

	/** One request: {action, ver, reqno, IntactToServer, unGzipLen, body fields, body bytes on the wire}. */
	private static Object[] read(InputStream in) throws Exception {
		DataInputStream d = new DataInputStream(in);
		byte[] h = new byte[6];
		d.readFully(h);
		assertEquals(2013, Link.getInt(h, 0, 2));
		// After the 6-byte prefix, the length tells how many bytes make up the rest of the frame,
		// which is then read whole.
		byte[] p = new byte[Link.getInt(h, 2, 4)];
		d.readFully(p);
		int n = Link.getInt(p, 4, 2);
		String reqno = new String(p, 6, n);
		int off = 6 + n;
		n = Link.getInt(p, off, 2);
		String intact = new String(p, off + 2, n);
		off += 2 + n;
		int unzip = Link.getInt(p, off, 4);
		// The body is decrypted before its size is taken, and inflated only afterwards, so nWire
		// is the compressed size.
		byte[] body = tztEncrypt.deEncrypt(Arrays.copyOfRange(p, off + 4, p.length));
		int nWire = body.length;
		if (unzip > 0)
			body = Link.decompress(body, 0, unzip);
		HS2013 hs = new HS2013();
		hs.SetBuffer(body);
		return new Object[] { Link.getInt(p, 0, 2), Link.getInt(p, 2, 2), reqno, intact, unzip, hs, nWire };
	}

	private static void answer(OutputStream out, int action, int ver, String reqno, String intact, HS2013 ans, boolean zip)
			throws Exception {
		byte[] body = ans.GetBuffer();
		// A compressed answer carries the original length, which the receiver uses to size the
		// inflated body. 0 means the body is plain.
		int unzip = zip ? body.length : 0;
		body = tztEncrypt.enEncrypt(zip ? Link.compress(body) : body);
		TStream head = new TStream();
		TStream.WriteInt(head, action, 2);
		TStream.WriteInt(head, ver, 2);
		TStream.WriteUTF2(head, reqno);
		TStream.WriteUTF2(head, intact);
		TStream.WriteInt(head, unzip, 4);
		TStream pkt = new TStream();
		TStream.WriteInt(pkt, 2013, 2);
		// The length counts the header fields and the body, not the 6-byte prefix itself.
		TStream.WriteInt(pkt, head.size() + body.length, 4);
		pkt.write(head.toByteArray());
		pkt.write(body);
		out.write(pkt.toByteArray());
		out.flush();
	}
}
