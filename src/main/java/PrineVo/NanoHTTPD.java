package PrineVo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The HTTP work is done by the served NanoHTTPD (org.nanohttpd:nanohttpd:2.3.1). This adds what
 * the callers use and it lacks: a Response with a public (status, mime, text) constructor, and
 * Parms. IHTTPSession and Response.Status are the served ones.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

	public NanoHTTPD(String hostname, int port) {
		super(hostname, port);
	}

	public static class Response extends fi.iki.elonen.NanoHTTPD.Response {
		public Response(IStatus status, String mimeType, String txt) {
			this(status, mimeType, getBytes(txt));
		}

		private Response(IStatus status, String mimeType, byte[] data) {
			super(status, mimeType, new ByteArrayInputStream(data), data.length);
		}

		private static byte[] getBytes(String txt) {
			try {
				return txt == null ? new byte[0] : txt.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				return new byte[0];
			}
		}
	}

	/**
	 * Request parameters, looked up without regard to case: keySet() gives the lowercase keys,
	 * getName(key) the name as it was put.
	 */
	public static class Parms extends HashMap<String, String> {
		private HashMap<String, String> m_mapName = new HashMap<String, String>();

		@Override
		public String put(String name, String value) {
			String key = name.toLowerCase(Locale.CHINA);
			m_mapName.put(key, name);
			return super.put(key, value);
		}

		public String get(String key) {
			return super.get(key.toLowerCase(Locale.CHINA));
		}

		public String getName(String key) {
			String name = m_mapName.get(key.toLowerCase(Locale.CHINA));
			return name == null ? key : name;
		}

		public int getInt(String key, int nDefault) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (Exception e) {
				return nDefault;
			}
		}
	}
}
