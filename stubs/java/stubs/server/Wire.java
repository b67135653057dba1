/*
 * Stand-in for the firm's quote (HQ), trade, info and balance servers, which can't be had.
 * Protocol 2013 as the client (TelneTia/Link, HS2013, TStream) writes and reads it: the packet
 * header, the name/value body, zlib for long bodies and the shared com.tztEncrypt stand-in.
 */
package stubs.server;

import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

final class Wire {
	static final int MAGIC = 2013;
	/** Bodies longer than this are sent zlib-compressed, as the client does (Link.GetSendData2013). */
	static final int ZIP_OVER = 512;

	/** One request: header fields and the body's name/value pairs (names match in any case, as in HS2013). */
	static final class Packet {
		int m_nAction;
		String m_sReqNo = "";
		final Map<String, byte[]> m_mFields = new TreeMap<String, byte[]>(String.CASE_INSENSITIVE_ORDER);

		String get(String sName) {
			byte[] v = m_mFields.get(sName);
			return v == null ? "" : new String(v, StandardCharsets.UTF_8);
		}

		int getInt(String sName, int nDef) {
			try {
				return Integer.parseInt(get(sName).trim());
			} catch (Exception e) {
				return nDef;
			}
		}

		boolean has(String sName) {
			return m_mFields.containsKey(sName);
		}
	}

	/** One answer body. Fields keep the names the client reads; a value of length 0 is left out, since the client drops it anyway. */
	static final class Ans {
		final Map<String, byte[]> m_mFields = new LinkedHashMap<String, byte[]>();

		Ans set(String sName, String sValue) {
			if (sValue != null)
				m_mFields.put(sName, sValue.getBytes(StandardCharsets.UTF_8));
			return this;
		}

		Ans set(String sName, long nValue) {
			return set(sName, Long.toString(nValue));
		}

		Ans setBytes(String sName, byte[] data) {
			m_mFields.put(sName, data);
			return this;
		}

		Ans setB64(String sName, byte[] data) {
			return set(sName, Base64.getEncoder().encodeToString(data));
		}

		String get(String sName) {
			for (Map.Entry<String, byte[]> e : m_mFields.entrySet())
				if (e.getKey().equalsIgnoreCase(sName))
					return new String(e.getValue(), StandardCharsets.UTF_8);
			return "";
		}

		byte[] body() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (Map.Entry<String, byte[]> e : m_mFields.entrySet()) {
				byte[] v = e.getValue();
				if (v == null || v.length == 0)
					continue;
				byte[] n = e.getKey().getBytes(StandardCharsets.US_ASCII);
				writeInt(out, n.length, 2);
				out.write(n, 0, n.length);
				writeInt(out, v.length, 4);
				out.write(v, 0, v.length);
			}
			return out.toByteArray();
		}
	}

	static void writeInt(ByteArrayOutputStream out, long v, int nLen) {
		for (int i = 0; i < nLen; i++)
			out.write((int) (v >>> (8 * i)) & 0xff);
	}

	static long readInt(byte[] b, int off, int nLen) {
		long v = 0;
		for (int i = 0; i < nLen; i++)
			v |= (long) (b[off + i] & 0xff) << (8 * i);
		return v;
	}

	private static void readFully(InputStream in, byte[] b) throws IOException {
		for (int n = 0; n < b.length;) {
			int r = in.read(b, n, b.length - n);
			if (r < 0)
				throw new EOFException();
			n += r;
		}
	}

	/**
	 * Reads the next request. Heartbeats (magic with length 0) are skipped without an answer. A
	 * wrong magic throws, and the caller drops the connection, as the client does on its side.
	 */
	static Packet read(InputStream in) throws IOException {
		byte[] head = new byte[6];
		for (;;) {
			readFully(in, head);
			if (readInt(head, 0, 2) != MAGIC)
				throw new IOException("bad magic " + readInt(head, 0, 2));
			long nLen = readInt(head, 2, 4);
			if (nLen == 0)
				continue;
			if (nLen > 64L * 1024 * 1024)
				throw new IOException("packet too long " + nLen);
			byte[] p = new byte[(int) nLen];
			readFully(in, p);
			return parse(p);
		}
	}

	private static Packet parse(byte[] p) throws IOException {
		Packet pk = new Packet();
		int off = 0;
		pk.m_nAction = (int) readInt(p, off, 2);
		off += 4; // action, ver
		int n = (int) readInt(p, off, 2);
		off += 2;
		pk.m_sReqNo = new String(p, off, n, StandardCharsets.US_ASCII);
		off += n;
		n = (int) readInt(p, off, 2);
		off += 2 + n; // IntactToServer, not used
		int nUnzip = (int) readInt(p, off, 4);
		off += 4;
		byte[] body = new byte[p.length - off];
		System.arraycopy(p, off, body, 0, body.length);
		body = tztEncrypt.deEncrypt(body);
		if (nUnzip > 0)
			body = inflate(body, nUnzip);
		for (int i = 0; i + 2 <= body.length;) {
			int nName = (int) readInt(body, i, 2);
			i += 2;
			if (i + nName > body.length)
				break;
			String sName = new String(body, i, nName, StandardCharsets.UTF_8);
			i += nName;
			int nVal = body.length - i >= 4 ? (int) readInt(body, i, 4) : body.length - i;
			if (body.length - i >= 4)
				i += 4;
			nVal = Math.max(0, Math.min(nVal, body.length - i));
			byte[] v = new byte[nVal];
			System.arraycopy(body, i, v, 0, nVal);
			i += nVal;
			pk.m_mFields.put(sName, v);
		}
		return pk;
	}

	/** Writes an answer in the request's layout: same action and reqno text, ver 2, IntactToServer "". */
	static void write(OutputStream out, int nAction, String sReqNo, Ans ans) throws IOException {
		byte[] body = ans.body();
		int nUnzip = 0;
		if (body.length > ZIP_OVER) {
			nUnzip = body.length;
			body = deflate(body);
		}
		body = tztEncrypt.enEncrypt(body);
		byte[] reqno = sReqNo.getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 32);
		writeInt(b, MAGIC, 2);
		writeInt(b, 2 + 2 + 2 + reqno.length + 2 + 4 + body.length, 4);
		writeInt(b, nAction & 0xffff, 2);
		writeInt(b, 2, 2);
		writeInt(b, reqno.length, 2);
		b.write(reqno, 0, reqno.length);
		writeInt(b, 0, 2);
		writeInt(b, nUnzip, 4);
		b.write(body, 0, body.length);
		out.write(b.toByteArray());
		out.flush();
	}

	static byte[] deflate(byte[] in) {
		Deflater d = new Deflater();
		d.setInput(in);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length / 2 + 16);
		byte[] buf = new byte[4096];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	static byte[] inflate(byte[] in, int nLen) throws IOException {
		Inflater f = new Inflater();
		f.setInput(in);
		byte[] out = new byte[nLen];
		try {
			for (int n = 0; n < nLen;) {
				int r = f.inflate(out, n, nLen - n);
				if (r <= 0 && (f.finished() || f.needsInput()))
					break;
				n += r;
			}
		} catch (Exception e) {
			throw new IOException("inflate: " + e.getMessage());
		} finally {
			f.end();
		}
		return out;
	}

	/** Little-endian binary blobs for the chart and quote answers. */
	static final class Bin {
		final ByteArrayOutputStream m_out = new ByteArrayOutputStream();

		Bin i8(int v) {
			m_out.write(v & 0xff);
			return this;
		}

		Bin i16(int v) {
			writeInt(m_out, v, 2);
			return this;
		}

		Bin i32(long v) {
			writeInt(m_out, v, 4);
			return this;
		}

		/** 8-byte values: the client reads bytes 4..7 wrongly, so callers keep values below 2^31. */
		Bin i64(long v) {
			writeInt(m_out, v, 8);
			return this;
		}

		Bin f32(float v) {
			return i32(Float.floatToIntBits(v) & 0xffffffffL);
		}

		Bin ascii(String s, int nLen) {
			byte[] b = s.getBytes(StandardCharsets.US_ASCII);
			for (int i = 0; i < nLen; i++)
				m_out.write(i < b.length ? b[i] : 0);
			return this;
		}

		Bin pad(int nTo) {
			while (m_out.size() < nTo)
				m_out.write(0);
			return this;
		}

		int size() {
			return m_out.size();
		}

		byte[] bytes() {
			return m_out.toByteArray();
		}

		String b64() {
			return Base64.getEncoder().encodeToString(bytes());
		}
	}
}
