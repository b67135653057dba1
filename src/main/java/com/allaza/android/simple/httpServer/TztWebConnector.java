/*
 * Sends one request, built from NanoHTTPD query parameters, to a backend server over a raw socket,
 * and turns the framed reply into JSON or raw bytes. The constructor gathers the parameters into
 * key=value lines, appends fixed fields through addFunction, and encrypts and frames the result
 * into pSend with GetSendData. getJson then calls getAns, which picks getHttpAns or getTcpAns from
 * Rc's ConnectType and retries on failure. readData returns the whole reply frame, CheckData
 * decrypts and inflates it, and GetMapValue splits the text into mValueMap, mGridMap and
 * pJsonObject. SetCommToken stores any token found in the reply in the static Req token for
 * nTokenType, so later requests send it.
 */
package com.allaza.android.simple.httpServer;

import PrineVo.NanoHTTPD;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.app.Req;
import com.allaza.android.simple.base.BytesClass;
import com.allaza.android.simple.tool.GZIP;
import com.allaza.android.simple.tool.TztLog;
import com.tztEncrypt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************
 * Description：Android Socket/Http Wrapper
 *
 ******************************************************************************/
public class TztWebConnector {
	String errorMsg;
	final String TAG = "Connector";
	private static final int stConnect = 0;
	private static final int stWrite = 1;
	private static final int stRead = 2;

	/**
	 * User-facing failure texts; getErrorMsg picks the one for the stage (connect, write or read)
	 * reached when a socket call failed.
	 */
	private final String CommErrorMessage = "可能是长时间未进行操作或无线网络信号意外中断引起的，请重试！如仍然有问题，请检查无线网络信号是否良好或重启设备";
	private final String ConnectError = "连接服务器失败，可能是长时间未进行操作或无线网络信号意外中断引起的，请重试！如仍然有问题，请检查无线网络信号是否良好或重启设备";
	private final String WriteError = "发送数据失败，可能是长时间未进行操作或无线网络信号意外中断引起的，请重试！如仍然有问题，请检查无线网络信号是否良好或重启设备";
	private final String ReadError = "接收数据失败，可能是长时间未进行操作或无线网络信号意外中断引起的，请重试！如仍然有问题，请检查无线网络信号是否良好或重启设备";

	/**
	 * Kept open between calls by getTcpAns so the connection can be reused; closeConnection nulls
	 * it and the two streams together.
	 */
	public Socket m_Socket = null;

	private DataInputStream MyInputStream = null;
	private DataOutputStream MyOutputStream = null;
	int nTokenType = 0;
	String address;
	int port;
	byte[] pSend = null;
	byte[] RecData = null;
	final String ZLIB = "3";
	int ConnectType, StreamReadType;
	boolean UsePorxy;
	/**
	 * Two-byte frame tag that readData and CheckData require in a reply; the constructor switches
	 * it to 2003 when an action is given, matching the tag GetSendData writes.
	 */
	int nProtocol = 2013;
	/**
	 * Filled by GetMapValue with uppercased keys from the reply's plain key=value lines; mGridMap
	 * holds the GRID blocks, split into lines.
	 */
	Map<String, String> mValueMap = new HashMap<String, String>();
	Map<String, String[]> mGridMap = new HashMap<String, String[]>();
	ArrayList<String[]> reqStr = new ArrayList<String[]>();
	JSONObject pJsonObject = new JSONObject();

	public TztWebConnector(String add, int port, String uri, String method, NanoHTTPD.Parms parms, boolean bDefZlib) {
		address = add;
		this.port = port;

		TztLog.e(TAG, new StringBuilder(String.valueOf(address)).append(":").append(port).toString());
		ConnectType = Rc.GetIns().ConnectType;
		StreamReadType = Rc.GetIns().StreamReadType;
		UsePorxy = ConnectType == 0 || ConnectType == 3 ? true : false;
		boolean bNeedMobileCode = true;

		String value = "";
		String action = "";
		String key = "";

		// The key is used for matching and the value from getName is the name sent. Routing fields
		// (address, defaultport, tokentype, action) are taken out, and the fields that addFunction
		// supplies itself are dropped so they are not sent twice.
		for (Iterator<String> itt = parms.keySet().iterator(); itt.hasNext();) {
			key = itt.next();
			String name = parms.getName(key);
			value = parms.get(key);
			String lowername = key;

			if (lowername.equals("action")) {
				action = value;
				continue;
			} else if (lowername.equals("tokentype")) {
				nTokenType = Pub.parseInt(value);
				continue;
			} else if (lowername.equals("address")) {
				address = value;
				continue;
			} else if (lowername.equals("defaultport")) {
				this.port = Pub.parseInt(value);
				continue;
			} else if (lowername.equals("mobiletype") || lowername.equals("cfrom") || lowername.equals("tfrom")) {
				continue;
			} else if (lowername.equals("token")) {
				continue;
			} else if (lowername.equals("zlib")) {
				continue;
			} else if (lowername.equals("mobilecode")) {
				// A non-empty mobilecode is sent as given unless it contains both "($" and ")". In
				// that case it is dropped, and addFunction adds Rc.MOBILECODE instead.
				if (!Pub.IsStringEmpty(value) && (value.indexOf("($") < 0 || value.indexOf(")") <= 0)) {
					bNeedMobileCode = false;// 不用服务端处理的mobilecode
					reqStr.add(new String[] { name, value });
				}
				continue;
			}

			reqStr.add(new String[] { name, value });
		}

		// Without an action pSend stays null, so getAns returns null and getJson yields an empty
		// string.
		if (action.length() > 0) {
			try {
				nProtocol = 2003;
				addFunction(action, nTokenType, bNeedMobileCode, ZLIB);
				String str = "";
				String[] tmpKeyValue = null;

				// Body is one "name=value\r\n" line per entry, in insertion order: client
				// parameters first, then the fixed fields from addFunction.
				for (int i = 0; i < reqStr.size(); i++) {
					tmpKeyValue = reqStr.get(i);
					str = new StringBuilder(String.valueOf(str)).append(tmpKeyValue[0]).append("=")
							.append(tmpKeyValue[1]).append("\r\n").toString();
				}

				pSend = str.getBytes("UTF-8");
				pSend = GetSendData(pSend);
			} catch (Exception e) {
			}
		}
	}

	public String getJson() {
		String s = "";
		try {
			// Ten attempts in all (see getAns); the frame returned still carries its 6-byte
			// header, which CheckData checks and strips.
			RecData = getAns(10);
			RecData = CheckData(RecData, Req.ZLIB, nProtocol);
			if (RecData == null) {
				s = "";
			} else {
				String strSrc = BytesClass.BytesToString(RecData, 0, RecData.length, "UTF-8");
				DealData(strSrc);
				s = pJsonObject.toString();
			}
		} catch (Exception e) {
		}
		return s;
	}

	public Req getBinaryData() {
		Req req = null;
		try {
			// Two attempts; the frame is kept as received, with no decryption. If pSend is null,
			// the Req still gets built, with null data.
			byte[] bFileData = getAns(2);
			req = new Req(0, 0, null);
			req.setRecData(bFileData);

		} catch (Exception e) {
			req = null;
		}
		return req;
	}

	/**
	 * Returns null when the tag differs from nProtocol, when the declared length is zero or does
	 * not match, or when any step throws. For example, a 106-byte frame whose bytes 2..5 read 100
	 * passes, since 100 + 6 == 106.
	 */
	public byte[] CheckData(byte[] RecData, String ZLIB, int nProtocol) {
		byte[] bs = null;
		try {
			int m_nRedDataLen = 0;
			int nHead = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (nHead == nProtocol) {
				int dataLength = getInt(RecData, m_nRedDataLen, 4);
				m_nRedDataLen += 4;
				if (dataLength != 0 && (dataLength + 6) == RecData.length) {
					// Only mode "3" strips the header and decrypts; in any other mode the header
					// stays, and the marker is read at offset 6.
					if (ZLIB.equals("3")) {
						byte[] tmp = new byte[RecData.length - 6];
						System.arraycopy(RecData, 6, tmp, 0, tmp.length);
						RecData = tztEncrypt.deEncrypt(tmp);
						m_nRedDataLen = 0;
					}

					String jzlib = getString(RecData, m_nRedDataLen, 5, false);
					m_nRedDataLen += 5;
					// A body that begins with "ZLIB!" is followed by a 4-byte inflated length and
					// then the compressed data; otherwise the decrypted body is returned
					// unchanged.
					if (jzlib.indexOf("ZLIB!") >= 0) {
						int nBodyLen = getInt(RecData, m_nRedDataLen, 4);
						m_nRedDataLen += 4;
						RecData = UnCompress(RecData, m_nRedDataLen, nBodyLen);
					} else {
						m_nRedDataLen -= 5;
					}

					bs = RecData;
				}
			}
		} catch (Exception e) {

		}
		return bs;
	}

	/**
	 * With Chinese set, each char is built from two little-endian bytes, so length counts bytes;
	 * otherwise each byte becomes one char. Reading stops early at the first zero char.
	 */
	public String getString(byte[] inData, int start, int length, boolean Chinese) throws Exception {
		StringBuffer temp = new StringBuffer();
		int charCount = length;
		if (Chinese) {
			charCount = length / 2;
		}

		int index = 0;
		for (int i = 0; i < charCount; i++) {
			char c;
			if (Chinese) {
				byte byte1 = inData[index + start];
				index++;
				byte byte2 = inData[index + start];
				index++;
				c = (char) ((byte2 << 8) | (byte1 & 0x00ff));
			} else {
				c = (char) inData[i + start];
			}
			if (c == 0) {
				break;
			} else {
				temp.append(c);
			}
		}
		return temp.toString();
	}

	/**
	 * Little-endian: byte i adds at bit 8*i. Each byte is split into nibbles, so a negative byte
	 * adds its unsigned value; for the bytes -45, 7 this gives 211 + 1792 = 2003.
	 */
	public int getInt(byte[] data, int start, int length) throws Exception {
		int temp = 0;
		for (int i = 0; i < length; i++) {
			byte value = data[i + start];
			temp += ((((value >> 4) & 0x0000000F) << (i * 8 + 4)) + ((value & 0x0000000F) << (i * 8)));
		}
		return temp;
	}

	/**
	 * Output is sized from the header's length, not from the data read. Reading stops when dout is
	 * full or a read returns zero or less, so a short stream leaves zero bytes at the end.
	 */
	public byte[] UnCompress(byte[] din, int index, int packageLen) throws Exception {
		int TruedataLength = packageLen;
		byte[] dout = new byte[TruedataLength];

		GZIP gz = new GZIP(din, index, din.length - index);
		int id = 0;
		try {
			for (int len; id < TruedataLength && (len = gz.read(dout, id, TruedataLength - id)) > 0; id += len)
				;
		} finally {
			gz.close();
		}
		return dout;
	}

	/**
	 * Returns true only when the parsed reply holds a non-empty Action value; the token is stored
	 * whenever any plain value was parsed.
	 */
	public boolean DealData(String strSrc) {
		boolean z = false;
		mValueMap.clear();
		mGridMap.clear();
		if (Pub.IsStringEmpty(strSrc)) {
			return z;
		}
		TztLog.e(TAG, "strSrc.length()=" + strSrc.length());

		if (strSrc != null && strSrc.length() > 0) {
			GetMapValue(strSrc, mGridMap, mValueMap);
			if (HaveValueMap() > 0) {
				SetCommToken();
				String strAction = GetValueByName("Action");
				if (strAction != null && strAction.length() > 0) {
					z = true;
				}
			}
		}
		return z;
	}

	/**
	 * Each failure recurses with retry - 1, so retry counts total attempts; the call where retry
	 * <= 1 throws. ConnectType is read afresh on every call, while UsePorxy was fixed in the
	 * constructor.
	 */
	public byte[] getAns(int retry) throws Exception {
		byte[] bs = null;
		if (pSend == null) {
			return bs;
		}
		Rc controller = Rc.GetIns();
		try {
			if (controller.ConnectType == 1) {
				bs = getHttpAns(pSend);
			} else {
				bs = getTcpAns(pSend);
			}
		} catch (Exception e) {
			TztLog.e(TAG, "getAns;Exception");
			if (retry <= 1) {
				throw new Exception(e.getMessage());
			} else {
				bs = getAns(retry - 1);
			}
		}
		return bs;
	}

	private byte[] getTcpAns(byte[] abyteOut) throws Exception {
		int state = stConnect;
		try {

			// Reconnects only when there is no usable socket or stream, so a healthy connection
			// from an earlier call is reused.
			if (m_Socket == null || m_Socket.isClosed() || m_Socket.isOutputShutdown() || m_Socket.isInputShutdown()
					|| MyInputStream == null || MyOutputStream == null) {
				m_Socket = new Socket();
				m_Socket.connect(new InetSocketAddress(address, port), 3000);
				MyInputStream = new DataInputStream(m_Socket.getInputStream());
				MyOutputStream = new DataOutputStream(m_Socket.getOutputStream());
			}

			state = stWrite;
			try {
				// In proxy mode the body is wrapped in an HTTP POST header, and the reply's HTTP
				// header is skipped before the frame is read.
				if (UsePorxy) {
					// 增加头字节
					String Head = AddHead(abyteOut.length, address, port);
					MyOutputStream.write(Head.getBytes("GBK"));
				}

				MyOutputStream.write(abyteOut);
				MyOutputStream.flush();
			} catch (Exception e) {
				TztLog.e("error", "联网异常\r\n" + TztLog.getStackTraceString(e));
				throw e;
			}

			state = stRead;

			if (UsePorxy)
				DelHead(MyInputStream);

			return readData(MyInputStream, 0);

		} // try
		catch (Exception e) {
			TztLog.e(TAG,
					new StringBuilder(String.valueOf(address)).append(":").append(port).append("\r\n").append(e)
							.append("\r\n").append(TztLog.getStackTraceString(e)).toString());

			// Closing on any failure makes the next attempt open a fresh socket; the thrown
			// message starts with the text for the stage reached.
			closeConnection();
			throw new Exception(new StringBuilder(String.valueOf(getErrorMsg(state))).append(e.getMessage()).toString());
		}
	}

	/**
	 * Always opens a new socket to Rc's proxy address, while the header names the real server, and
	 * closes it in the finally block, so no connection outlives the call.
	 */
	private byte[] getHttpAns(byte[] abyteOut) throws Exception {
		byte[] ans = null;
		try {

			int state = stConnect;
			try {
				Rc controller = Rc.GetIns();

				m_Socket = null;
				MyInputStream = null;
				MyOutputStream = null;

				m_Socket = new Socket();
				m_Socket.connect(new InetSocketAddress(controller.m_sPorxyAddress, controller.m_nPorxyPort), 3000);
				TztLog.e("getAns", new StringBuilder(String.valueOf(controller.m_sPorxyAddress)).append(":")
						.append(controller.m_nPorxyPort).toString());

				MyInputStream = new DataInputStream(m_Socket.getInputStream());
				MyOutputStream = new DataOutputStream(m_Socket.getOutputStream());

				String Head = AddHead(abyteOut.length, address, port);
				byte[] pHeand = Head.getBytes("GBK");

				state = stWrite;

				MyOutputStream.write(pHeand);
				MyOutputStream.write(abyteOut);
				MyOutputStream.flush();

				state = stRead;
				DelHead(MyInputStream);
				ans = readData(MyInputStream, StreamReadType);
			} // try
			catch (Exception e) {
				throw new Exception(new StringBuilder(String.valueOf(getErrorMsg(state))).append(e.getMessage())
						.toString());
			}
		} finally {
			closeConnection();
		}
		return ans;
	}

	private byte[] readData(DataInputStream input, int StreamReadType) throws Exception {
		int mCount = 0;
		int mMaxLength = 6;
		int mReadLen = 6;
		// A read may return fewer bytes than asked for, so the loop runs until all 6 header bytes
		// (2-byte tag, 4-byte body length) have arrived; end of stream throws.
		byte[] headbyte = new byte[mReadLen];
		while (true) {
			int mRemain = mMaxLength - mCount;
			int mReaded = 0;
			try {
				mReaded = input.read(headbyte, mCount, mRemain);
				if (mReaded < 0) {
					throw new Exception();
				}
			} catch (Exception e) {
				throw new Exception();
			}

			mCount += mReaded;
			if (mCount >= mMaxLength) {
				break;
			}
		}

		Req req = new Req();
		int nRecProtocol = req.getInt(headbyte, 0, 2);
		if (nRecProtocol != nProtocol) {
			TztLog.e(TAG, "  readData2 Exception");
			throw new Exception();
		}

		mMaxLength = 6;
		// Total frame size is body length plus header; for a body length of 100 the array has 106
		// bytes, with the header copied into the first 6.
		mReadLen = req.getInt(headbyte, 2, 4);
		mReadLen += mMaxLength;

		byte abyte0[] = new byte[mReadLen];
		System.arraycopy(headbyte, 0, abyte0, 0, mMaxLength);

		mCount = mMaxLength;
		// Type 0 reads in blocks; any other value reads byte by byte. Both throw at end of stream
		// before the frame is complete.
		if (StreamReadType == 0) {
			while (mCount < mReadLen) {
				int mRemain = mReadLen - mCount;
				try {
					int mReaded = input.read(abyte0, mCount, mRemain);
					mCount += mReaded;
					if (mReaded > 0) {
					} else {
						throw new Exception();
					}
				} catch (Exception exception1) {
					TztLog.e(TAG, "  readData3 Exception");
					throw new Exception();
				}
			}
		} else {
			while (mCount < mReadLen) {
				try {
					int mRead = input.read();
					if (mRead >= 0) {
						abyte0[mCount] = (byte) mRead;
						mCount++;
					} else {
						throw new Exception();
					}
				} catch (Exception exception1) {
					TztLog.e(TAG, "  readData3 Exception");
					throw new Exception();
				}
			}
		}

		TztLog.e(TAG, "  abyte0.length = " + abyte0.length);
		return abyte0;
	}

	/**
	 * stConnect and any unknown state share the connect message.
	 */
	private String getErrorMsg(int state) {
		String errorMsg;
		switch (state) {
		case stWrite:
			errorMsg = WriteError;
			break;
		case stRead:
			errorMsg = ReadError;
			break;
		case stConnect:
		default:
			errorMsg = ConnectError;
			break;
		}
		return errorMsg;
	}

	/***************************************************************************
	 * 关闭连接SOCKET相关对象
	 ***************************************************************************/
	public final void closeConnection() {
		if (MyInputStream != null) {
			try {
				MyInputStream.close();
			} catch (Exception exception) {
			}
			MyInputStream = null;
		}
		if (MyOutputStream != null) {
			try {
				MyOutputStream.close();
			} catch (Exception exception1) {
			}
			MyOutputStream = null;
		}
		if (m_Socket != null) {
			try {
				m_Socket.close();
			} catch (Exception exception2) {
			}
			m_Socket = null;
		}
	}

	/**
	 * Content-Length is the encrypted frame length, and the final empty line ends the header; addr
	 * and port fill both the X-Online-Host and Host lines.
	 */
	private final String AddHead(int len, String addr, int port) {
		StringBuffer strMsg = new StringBuffer();
		String sIP = addr;
		String strPort = new StringBuilder().append(port).toString();
		String strLen = new StringBuilder().append(len).toString();

		strMsg.append("POST ");
		strMsg.append("/ HTTP/1.1\r\n");
		strMsg.append("X-Online-Host: ");
		strMsg.append(sIP);
		strMsg.append(":");
		strMsg.append(strPort);
		strMsg.append("\r\n");
		strMsg.append("Content-Type: application/octet-stream\r\n");
		strMsg.append("Accept: application/octet-stream, */*\r\n");
		strMsg.append("User-Agent: Nokia6230i/2.0 (03.25) Profile/MIDP-2.0 Configuration/CLDC-1.1\r\n");
		strMsg.append("LoginType:type=32,Option=32768,ver=774\r\n");
		strMsg.append("Content-Length: ");
		strMsg.append(strLen);
		strMsg.append("\r\n");

		strMsg.append("Host: ");
		strMsg.append(sIP);
		strMsg.append(":");
		strMsg.append(strPort);
		strMsg.append("\r\n");
		strMsg.append("\r\n");
		return strMsg.toString();
	}

	/**
	 * Consumes bytes until a CR LF CR LF sequence, so the next byte read is the first byte of the
	 * reply frame; end of stream throws.
	 */
	private final void DelHead(DataInputStream input) throws Exception {
		while (true) {
			int mRead;
			mRead = MyInputStream.read();
			if (mRead < 0) {
				throw new Exception();
			}

			if (mRead == 13 && MyInputStream.read() == 10 && MyInputStream.read() == 13 && MyInputStream.read() == 10) {
				break;
			}
		}
	}

	/***************************
	 * 由指定的action及各个参数构造一个HTTP协议请求
	 * 
	 * @param action
	 *            指定的功能动作请求标识
	 * @param nTokenType
	 *            使用的token类型（1为融资融券，2为期货期权）
	 * @param ZLIB
	 *            标识服务器端返回的数据要压缩
	 **************************/
	public void addFunction(String action, int nTokenType, boolean bNeedMobileCode, String ZLIB) {
		reqStr.add(new String[] { "action", action });
		// add MobileCode
		if (bNeedMobileCode) {
			reqStr.add(new String[] { "MobileCode", Rc.MOBILECODE });
		}

		reqStr.add(new String[] { "MobileType", (new StringBuilder()).append("3").toString() });
		reqStr.add(new String[] { "cfrom", Rc.GetIns().m_sCFrom });
		reqStr.add(new String[] { "tfrom", Rc.cfg.m_sTfrom });

		String token;
		switch (nTokenType) {
		case 1: // “融资融券”
			token = Req.rzrqToken;
			break;
		case 2: // “期货期权”
			token = Req.qhtoken;
			break;
		default:
			token = Req.token;
			break;
		}
		reqStr.add(new String[] { "Token", token });

		if (!Pub.IsStringEmpty(ZLIB)) {
			reqStr.add(new String[] { "ZLib", (new StringBuilder(String.valueOf(ZLIB))).toString() });
		}
	}

	/***************************
	 * 加密要发送的数据
	 * 
	 * @return 返回组包后的数据数组
	 **************************/
	public byte[] GetSendData(byte[] abyte0) throws Exception {
		if (abyte0 == null) {
			return null;
		}
		byte[] pAns = null;
		byte[] abyte1 = null;
		abyte1 = tztEncrypt.enEncrypt(abyte0);
		int outlen = abyte1.length;
		pAns = new byte[outlen + 6];
		pAns[0] = -45;
		pAns[1] = 7;
		pAns[2] = (byte) (outlen);
		pAns[3] = (byte) (outlen >> 8);
		pAns[4] = (byte) (outlen >> 16);
		pAns[5] = (byte) (outlen >> 24);
		System.arraycopy(abyte1, 0, pAns, 6, outlen);
		return pAns;
	}

	public int HaveGridMap() {
		return mGridMap == null ? -1 : mGridMap.size();
	}

	public int HaveValueMap() {
		return mValueMap == null ? -1 : mValueMap.size();
	}

	/**
	 * An empty token in the reply leaves the stored token unchanged.
	 */
	public void SetCommToken() {
		String strToken;
		strToken = GetToken();
		if (strToken != null && strToken.length() > 0) {
			switch (nTokenType) {
			case 1: // “融资融券”
				Req.rzrqToken = strToken;
				break;
			case 2: // “期货期权”
				Req.qhtoken = strToken;
				break;
			default:
				Req.token = strToken;
				break;
			}
		}
	}

	/**
	 * Keys are stored uppercased, so lookups are uppercased too; a missing key or an unparsed
	 * reply gives "".
	 */
	public String GetValueByName(String strKey) {
		String strData = "";
		if (HaveValueMap() > 0 && strKey != null) {
			String strNewKey = strKey.toUpperCase();
			if (mValueMap.containsKey(strNewKey)) {
				strData = mValueMap.get(strNewKey);
			}
		}
		return strData;
	}

	public final String GetAction() {
		String strData = GetValueByName("Action");
		if (strData == null || strData.length() < 1) {
			strData = "";
		}
		return strData;
	}

	public final String GetToken() {
		String strData = GetValueByName("Token");
		if (strData == null || strData.length() < 1) {
			strData = "";
		}
		return strData;
	}

	public final String GetErrorMessage() {
		String strData = GetValueByName("ErrorMessage");
		if (strData == null || strData.length() < 1) {
			strData = "";
		}
		return strData;
	}

	public int GetErrorNo() {
		int nReturn = -1;
		String strData = GetValueByName("ErrorNo");
		if (strData == null || strData.length() < 1) {
			nReturn = -1;
		} else {
			nReturn = Pub.parseInt(strData);
		}
		return nReturn;
	}

	/**
	 * For nGridNO 2 the key is "GRID2"; grid keys keep the tag's case from the reply, so only an
	 * uppercase tag matches.
	 */
	public String[] GetGridData(int nGridNO) {
		int nGridCount = HaveGridMap();
		if (nGridCount < 1) {
			return null;
		}

		String strKey = String.format("GRID%d", nGridNO);
		if (mGridMap.containsKey(strKey)) {
			return mGridMap.get(strKey);
		}
		return null;
	}

	/**
	 * Returns nDefault when the key is null or its value is missing or empty.
	 */
	public int GetIntValue(String strKey, int nDefault) {
		int nReturn = nDefault;
		if (strKey == null)
			return nReturn;

		String strData = GetValueByName(strKey.toUpperCase());
		if (strData == null || strData.length() < 1) {
			nReturn = nDefault;
			return nReturn;
		}
		nReturn = Pub.parseInt(strData);
		return nReturn;
	}

	/***************************************************************************
	 * 功能：把服务器返回数据字符串保存
	 * 
	 * @param strSrc
	 *            收到的服务器数据的字符串
	 * @param GridMap
	 *            保存GRID表数据
	 * @param VlaueMap
	 *            保存非GRID表数据
	 **************************************************************************/
	public void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		int iBegin = strSrc.indexOf("<GRID");
		int iSubBegin = 0;
		String strValue, strKeyValue;
		LinkedList<String> ValueList = new LinkedList<String>();
		int iEnd, iKey, iGridb = -1;
		String[] ayValue, ayGridValue;

		// Resets pJsonObject, so getJson returns only the fields from this reply.
		pJsonObject = new JSONObject();

		if (GridMap != null) {
			GridMap.clear();
		}
		if (VlaueMap != null) {
			VlaueMap.clear();
		}

		int i, j, lCountSize = strSrc.length();
		// Trace for "A=1\r\n<GRID0>x\r\ny</GRID0>B=2": the text before "<GRID" goes to ValueList
		// and the tag is GRID0. The body "x\r\ny" becomes ["x","y"], parsing resumes after
		// "</GRID0>", and with no further block the rest, "B=2", is added.
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// Covers both no further block (iBegin is -1, so iGridb keeps an old, smaller value)
			// and a tag with no ">": the rest is taken as plain text.
			if (iGridb < iSubBegin) {
				strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}

			if (iGridb > iSubBegin) {
				strValue = strSrc.substring(iSubBegin, iBegin);
				ValueList.add(strValue);
			}

			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			iEnd = strSrc.indexOf("</" + strGrid + ">", iGridb);
			// A block with no matching closing tag is not treated as a grid; everything from
			// iSubBegin on is read as plain text.
			if (iEnd < iSubBegin) {
				strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}

			if (GridMap == null) {
				// Skips past the block: closing tag length is the name plus "</" and ">".
				iSubBegin = iEnd + strGrid.length() + 3;
				iBegin = strSrc.indexOf("<GRID", iSubBegin);
				continue;
			}

			String strGridValue = strSrc.substring(iBegin + strGrid.length() + 2, iEnd);
			ayGridValue = strGridValue.split("\r\n");
			GridMap.put(strGrid, ayGridValue);

			try {
				JSONArray jsonArray = new JSONArray();
				for (i = 0; i < ayGridValue.length; i++) {
					jsonArray.put(ayGridValue[i]);
				}
				pJsonObject.put(strGrid.toUpperCase(), jsonArray);
			} catch (JSONException e) {
				TztLog.e(TAG, new StringBuilder("JSONObject1:").append(strGrid).append(" error").toString());
			}

			iSubBegin = iEnd + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}

		if (VlaueMap == null) {
			return;
		}

		int nSizes = ValueList.size();
		String finalValue, finalkey;
		for (i = 0; i < nSizes; i++) {
			ayValue = Pub.split(ValueList.get(i), "\r\n");
			int iEequal = ayValue.length;
			for (j = 0; j < iEequal; j++) {
				strKeyValue = ayValue[j];
				iKey = strKeyValue.indexOf("=");

				// Lines with no "=" or a leading "=" are skipped. The value runs from the first
				// "=" to the end, so it may contain more "=" signs. A repeated key keeps its last
				// value.
				if (iKey > 0 && iKey < strKeyValue.length()) {
					finalkey = strKeyValue.substring(0, iKey).toUpperCase();
					finalValue = strKeyValue.substring(iKey + 1);
					// the session token is not written to the log
					TztLog.e(TAG, new StringBuilder(String.valueOf(finalkey)).append("=")
							.append("TOKEN".equals(finalkey) ? "***" : finalValue).toString());
					VlaueMap.put(finalkey, finalValue);

					try {
						pJsonObject.put(finalkey, finalValue);
					} catch (JSONException e) {
						TztLog.e(TAG, new StringBuilder("JSONObject2:").append(finalkey).append(" error").toString());
					}
				}
			}
		}
	}
}
