package PrineVo;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地web服务: 网页通过 http://127.0.0.1:port 取本地(加密的)网页文件, 调用插件(AddAjaxPlugin),
 * 经 /reqxml 把请求转发到服务器, 经 /reqsavemap、/reqreadmap 存取键值.
 */
public class AjaxEngine extends NanoHTTPD {
	private static final String REQXML = "/reqxml";
	private static final String REQSAVEMAP = "/reqsavemap";
	private static final String REQREADMAP = "/reqreadmap";
	private static final String MIME_JSON = "application/json; charset=utf-8";
	private static final int ReqOutTime = 60000; // 等待服务器应答 60s

	/**
	 * Static, so one value is shared by every engine instance and read through getSkinType.
	 */
	private static int m_nSkinType = 0; // 皮肤: 0 深色, 1 浅色

	protected Context m_pContext;
	protected Link m_pLink; // 默认转发的连接
	private File m_pRootDir; // 网页文件目录
	private boolean m_bCanCache; // 缓存解密后的网页文件(文件修改后重新读取)
	/**
	 * Keys are lowercased in AddAjaxPlugin so the lookup in serve ignores case; adding the same
	 * uri again replaces the earlier plugin.
	 */
	private Map<String, IAjaxPlugin> m_mapPlugin = new HashMap<String, IAjaxPlugin>();
	/**
	 * Each value is {Long lastModified, byte[] data}; an entry is used only while the file's
	 * modification time still equals the stored one.
	 */
	private Map<String, Object[]> m_mapFileCache = new HashMap<String, Object[]>(); // 路径 -> {修改时间, 数据}
	protected Map<String, String> pSaveMap = Collections.synchronizedMap(new HashMap<String, String>()); // 网页存取的键值, 键为小写

	public AjaxEngine(Context context, Link link, int port, File rootDir, boolean canCache) {
		super("127.0.0.1", port);
		m_pContext = context;
		m_pLink = link;
		m_pRootDir = rootDir;
		m_bCanCache = canCache;
	}

	public static int getSkinType() {
		return m_nSkinType;
	}

	public static void setSkinType(int nSkinType) {
		m_nSkinType = nSkinType;
	}

	//不是数字时保持当前皮肤
	public static void setSkinType(String sSkinType) {
		try {
			setSkinType(Integer.parseInt(sSkinType.trim()));
		} catch (Exception e) {
		}
	}

	public void AddAjaxPlugin(String uri, IAjaxPlugin plugin) {
		m_mapPlugin.put(uri.toLowerCase(Locale.CHINA), plugin);
	}

	public File getRootDir() {
		return m_pRootDir;
	}

	public void resetLink(Link link) {
		m_pLink = link;
	}

	//重新检查网页文件(本地文件, 无更新来源): 清除缓存, 之后的请求重新读取文件, 然后通知
	public void checkUpdate() {
		synchronized (m_mapFileCache) {
			m_mapFileCache.clear();
		}
		// Subclasses overriding OnCheckUpdateFinish receive a null request and answer here, with
		// an empty JSON object.
		OnCheckUpdateFinish(null, null, new JSONObject());
	}

	public void OnCheckUpdateFinish(Request pReq, HS2013 pAns, JSONObject json) {
	}

	//替换请求参数中的本地值, 由子类实现
	public void resetLocalParms(NanoHTTPD.Parms parms) {
	}

	//请求发送前
	public void BeginReqxml(Request request) {
	}

	//收到应答(出错时 Ans 为 null)后
	public void EndReqxml(Request request, HS2013 Ans) {
	}

	//保存网页传来的键值
	public void saveMapValue(NanoHTTPD.Parms parms) {
		synchronized (pSaveMap) {
			// Parms keys are already lowercase, so a page saving UserId=5 stores "userid" -> "5";
			// saving the same key again overwrites it.
			for (String key : parms.keySet()) {
				pSaveMap.put(key, parms.get(key));
			}
		}
	}

	//读取所请求键的值, 返回json
	public String readMapJson(NanoHTTPD.Parms parms) {
		JSONObject pJsonObject = new JSONObject();
		try {
			synchronized (pSaveMap) {
				// A read matches the key in any case and answers with it upper-cased, so after the
				// save above a read of userid gives {"USERID":"5"}; keys never saved are left out
				// rather than returned empty.
				for (String key : parms.keySet()) {
					String value = pSaveMap.get(key);
					if (value != null)
						pJsonObject.put(key.toUpperCase(Locale.CHINA), value);
				}
			}
		} catch (Exception e) {
		}
		return pJsonObject.toString();
	}

	@Override
	public fi.iki.elonen.NanoHTTPD.Response serve(IHTTPSession session) {
		Method method = session.getMethod();
		//url中的参数, 须在 parseBody 之前取
		Map<String, List<String>> query = decodeParameters(session.getQueryParameterString());
		Map<String, String> files = new HashMap<String, String>();
		if (Method.POST.equals(method) || Method.PUT.equals(method)) {
			try {
				session.parseBody(files);
			} catch (Exception e) {
			}
		}
		//parms: 全部参数(url与表单), post: 只来自表单的参数
		Parms parms = new Parms();
		Parms post = new Parms();
		// parms gets every parameter, post only names absent from the URL query; for example URL
		// ?a=1 with form field b=2 gives parms {a,b} and post {b}.
		for (Map.Entry<String, String> entry : session.getParms().entrySet()) {
			parms.put(entry.getKey(), entry.getValue());
			if (!query.containsKey(entry.getKey()))
				post.put(entry.getKey(), entry.getValue());
		}

		String uri = session.getUri();
		//作为网页的代理时(TztNewProxySetting), 请求行是完整的url
		if (uri.startsWith("http://")) {
			int nPos = uri.indexOf('/', "http://".length());
			uri = nPos >= 0 ? uri.substring(nPos) : "/";
		}
		String path = uri.toLowerCase(Locale.CHINA);
		// Plugins are checked before the fixed endpoints, so a plugin registered under one of
		// those paths takes it over.
		IAjaxPlugin plugin = m_mapPlugin.get(path);
		fi.iki.elonen.NanoHTTPD.Response res = null;
		if (plugin != null) {
			res = plugin.GetResponse(session, parms, post, method.name());
		} else if (path.equals(REQXML)) {
			// The subclass hook runs before the request is built, so any replaced values are the
			// ones sent.
			resetLocalParms(parms);
			res = new Response(Response.Status.OK, MIME_JSON, doReqxml(parms));
		} else if (path.equals(REQSAVEMAP)) {
			saveMapValue(parms);
			res = new Response(Response.Status.OK, MIME_JSON, "{\"ERRORNO\":\"0\"}");
		} else if (path.equals(REQREADMAP)) {
			res = new Response(Response.Status.OK, MIME_JSON, readMapJson(parms));
		} else {
			// The uri in its original case is passed, so the file name keeps the case the page
			// asked for.
			byte[] data = getFileData(uri);
			if (data != null)
				res = newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri),
						new ByteArrayInputStream(data), data.length);
		}
		// Also reached when a plugin returns null, or when the file is missing, outside the root
		// or unreadable.
		if (res == null)
			res = new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
		return res;
	}

	//网页文件: 根目录下的文件, 经 Function.getAjaxFileData 解密
	private byte[] getFileData(String uri) {
		try {
			File file = new File(m_pRootDir, uri);
			String sPath = file.getCanonicalPath();
			// Comparing canonical paths with a trailing separator stops names such as "/../x" from
			// leaving the root; the root directory itself fails both this check and isFile.
			if (!sPath.startsWith(m_pRootDir.getCanonicalPath() + File.separator) || !file.isFile())
				return null;
			Long lTime = Long.valueOf(file.lastModified());
			if (m_bCanCache) {
				synchronized (m_mapFileCache) {
					Object[] cache = m_mapFileCache.get(sPath);
					// A hit needs the same lastModified; once the file changes, the stale entry is
					// replaced by the put below.
					if (cache != null && lTime.equals(cache[0]))
						return (byte[]) cache[1];
				}
			}
			InputStream in = Function.getAjaxFileData(file);
			// A null stream ends in a 404 from serve.
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0)
				out.write(buf, 0, len);
			byte[] data = out.toByteArray();
			if (m_bCanCache) {
				synchronized (m_mapFileCache) {
					m_mapFileCache.put(sPath, new Object[] { lTime, data });
				}
			}
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	//把参数作为请求发到服务器(连接 m_pLink, 子类可在 BeginReqxml 中更换), 等待应答, 返回json
	private String doReqxml(Parms parms) {
		// One-element arrays let the anonymous callback hand results to the waiting thread; both
		// sides touch them only while holding lock.
		final HS2013[] ayAns = new HS2013[1];
		final String[] ayError = new String[1];
		final Object lock = new Object();
		// The action comes from the "action" parameter, 0 when missing or not a number; that
		// parameter is also copied into the request as a field below.
		Request req = new Request(m_pLink, parms.getInt("action", 0), new CallBackInterface() {
			@Override
			public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
				synchronized (lock) {
					ayAns[0] = Ans;
					lock.notifyAll();
				}
			}

			@Override
			public void OnError(Object Owner, HS2013 Req, String ErrorMsg) {
				synchronized (lock) {
					// A null message is stored as "" so the waiting loop still sees that an error
					// arrived.
					ayError[0] = ErrorMsg == null ? "" : ErrorMsg;
					lock.notifyAll();
				}
			}
		});
		for (String key : parms.keySet()) {
			// getName gives back the name as the page sent it, since keySet yields only lowercase
			// keys.
			req.SetString(parms.getName(key), parms.get(key));
		}

		try {
			BeginReqxml(req);
			req.SendReq();
			synchronized (lock) {
				long end = System.currentTimeMillis() + ReqOutTime;
				// The flags are checked under the lock before each wait, so an answer arriving
				// between SendReq and here is not missed; after a wakeup that set nothing, the
				// loop waits again for the time left before the deadline.
				while (ayAns[0] == null && ayError[0] == null && System.currentTimeMillis() < end) {
					lock.wait(end - System.currentTimeMillis());
				}
			}
		} catch (Exception e) {
			ayError[0] = Link.CommErrorMessage;
		}

		// EndReqxml runs in every case, with a null answer after an error or timeout.
		EndReqxml(req, ayAns[0]);
		if (ayAns[0] != null)
			return HS2013ToJson(ayAns[0]).toString();

		JSONObject pJsonObject = new JSONObject();
		try {
			pJsonObject.put("ERRORNO", "-1");
			// Neither answer nor error means the deadline passed, so the timeout message is
			// reported.
			pJsonObject.put("ERRORMESSAGE", ayError[0] == null ? Link.OutTimeError : ayError[0]);
		} catch (Exception e) {
		}
		return pJsonObject.toString();
	}

	//应答转json: 名称大写, GRID 开头的字段按行("\r\n")转为数组
	private static JSONObject HS2013ToJson(HS2013 Ans) {
		JSONObject pJsonObject = new JSONObject();
		for (Map.Entry<String, NameValue> entry : Ans.mHS2013.entrySet()) {
			try {
				String name = entry.getValue().Name.toUpperCase(Locale.CHINA);
				String value = new String(entry.getValue().Value, "UTF-8");
				// For example GRID0 holding "a|b\r\nc|d\r\n" becomes ["a|b","c|d"]; split drops
				// trailing empty strings.
				if (name.startsWith("GRID")) {
					JSONArray jsonArray = new JSONArray();
					for (String line : value.split("\r\n")) {
						jsonArray.put(line);
					}
					pJsonObject.put(name, jsonArray);
				} else {
					// Names that differ only in case collapse to one key, with the later entry
					// winning; an entry whose conversion throws is skipped.
					pJsonObject.put(name, value);
				}
			} catch (Exception e) {
			}
		}
		return pJsonObject;
	}
}
