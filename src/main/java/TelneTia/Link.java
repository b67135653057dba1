/*
 * Runs a background thread that carries request frames to a server over one TCP or SSL socket,
 * optionally through an HTTP proxy, and routes the replies back to the matching Request. Callers
 * queue requests with addAction; run() drains the waiting list, frames each one with
 * GetSendData2013 (compress above 512 bytes, then tztEncrypt), writes it through SendTcpData and
 * moves it to the sent list. Incoming frames are read by OnRecievedData, unwrapped by
 * CheckRecData2013 and matched to a sent request by reqno in DealReceiveData. Both lists are
 * guarded by the object's monitor, which is also what run() waits on for new work; requests past
 * their timeouts are retried once or failed through LinkOnError. The IntactToServer string taken
 * from a reply is echoed in every later request frame.
 */
package TelneTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tztEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * One instance owns one socket and the thread that uses it; the constructor starts that thread.
 */
public final  class Link extends Thread {
	public static String CLOSEHQCONNETACTION = "com.zztzt.closehqconnectreceiver";
	public static String CLOSETRADECONNETACTION = "com.zztzt.closetradeconnectreceiver";
	public static String CLOSEINFOCONNETACTION = "com.zztzt.closeinfoconnectreceiver";
	/**
	 * @param data 数据
	 * @return crc32校验码
	 */
		public long calculateCrc32(byte[] data) {
	        CRC32 crc = new CRC32();
	        crc.update(data);
	        return crc.getValue();
	    }

	/**
	 * Static, so shared by every Link; it is set from the context given to the first constructor
	 * call.
	 */
	private static ConnectivityManager conManager;
	private BroadcastReceiver mNCloseConnectReceiver;
	/**
	 * Requests already written to the socket and awaiting a reply with the same reqno; they leave
	 * on reply, timeout or clearing.
	 */
	private ArrayList<Request> m_pSendedReqList = new ArrayList<Request>();
	/**
	 * Requests waiting to be written; run() sends index 0 and only then removes it.
	 */
	private ArrayList<Request> m_pReqList = new ArrayList<Request>();
	private String AddrList = "";
	private String Address = "";
	/**
	 * Index of the AddrList entry that changeAddress will use next.
	 */
	private int AddressIndex = 0;
	private int port = 7778;
	private boolean IsSSL = false;
	private boolean IsProxy = false;
	private String ProxyAddress = "10.0.0.172";
	/**
	 * Set after a full reply is read so a reconnect keeps the address that answered; cleared after
	 * send failures and address-list resets so the next connect moves on.
	 */
	private boolean ReConnectSameAddress = false;
	/**
	 * Set by SetAddrList while a socket is open; run() then resets the address cycle and closes
	 * the socket once no reply is pending.
	 */
	private boolean NeedClose = false;
	private Socket m_Socket = null;
	private InputStream MyInputStream = null;
	private OutputStream MyOutputStream = null;
	/**
	 * Time of the last complete frame received; 0 means none since the last connectivity change, a
	 * state that connect, SendTcpData and getReqTime all test.
	 */
	private long LastRecTime = 0;
	private long addSendQueueTime = 0;
	private boolean bRun = true;
	private String IntactToServer = "";
	private BroadcastReceiver mNChangeReceiver;
	public static final String WriteError = "发送数据失败，请检查网络通讯状态是否良好！";
	public static final String ConnectError = "连接服务器失败，请检查网络通讯状态是否良好！";
	public static final String CommErrorMessage = "请检查网络通讯状态是否良好！";
	public static final String ReadError = "接收数据失败，请检查网络通讯状态是否良好！";
	public static final String OutTimeError = "等待应答超时，请检查网络通讯状态是否良好！";
	public static final String NetworkError = "网络似乎是不通的！";
	
	private static final int OneConnectOutTime = 5000;			// 单次连接超时 5s
	private static final int TotalConnectOutTime = 10000;		// 总连接超时 10s
	private static final int RecOutTime = 20000;				// 接收超时 20s
 
	private static String Version = "1.00.012";
	public Link(Context context, String AddrList, int port, int ConnectType) 
	{
		if (conManager == null)
		{
			conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		if (mNChangeReceiver == null)
		{
			// On any connectivity change the socket is dropped so the next send reconnects on the
			// new network, and proxy mode is re-evaluated.
			mNChangeReceiver = new BroadcastReceiver()
			{
				public void onReceive(Context context, Intent intent)
				{
					String action = intent.getAction();
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
					{
						if (m_Socket != null)
						{
							closeConnection();
						}
						if (IsProxy)
						{

							IsProxy = CheckProxy();
						}
						// Resetting this lets SendTcpData consider proxy mode again and makes
						// getReqTime report -1.
						LastRecTime = 0;
					}
				}
			};
			IntentFilter upIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(mNChangeReceiver, upIntentFilter);
		}
		this.port = port;
		// ConnectType 1 selects an SSL socket; any other value uses plain TCP.
		IsSSL = (ConnectType == 1);
		this.AddrList = AddrList;

		// The thread starts here, so run() may already be polling before the constructor returns.
		start();;
		log("LinkStart! Version=" + Version);
	}

	public void QuitLink(Context context)
	{
		if (mNChangeReceiver != null)
		{
			context.unregisterReceiver(mNChangeReceiver);
			mNChangeReceiver = null;
		}
		closeConnection();
		stopThread();
		// Pending requests are failed through the two clear methods before the lists are dropped,
		// so each caller still gets a callback.
		clearReqList();
		m_pReqList = null;
		clearSendedReqList();
		m_pSendedReqList = null;
		log("LinkQuit!");
	}

	public String getCurrAddress()
	{
		return Address;
	}

	public int getPort()
	{
		return port;
	}

	private void changeAddress()
	{
		// Addresses are split on '&' and used round robin: for "a&b&c" successive calls pick a, b,
		// c, then a again; an index left out of range by a shorter list restarts at 0.
		String[] array = TStream.getGyArray(AddrList, '&');
		if (array.length > 0)
		{
			if (AddressIndex >= array.length) AddressIndex = 0;
			Address = array[AddressIndex];
			AddressIndex = (AddressIndex + 1) % array.length;
		}
		else
		{
			// With no entries the whole string is taken as a single address.
			Address = AddrList;
		}

		log("ChangeAddress: " + Address + ":" + port);
	}

	public void SetAddrList(String AddrList)
	{
		this.AddrList = AddrList;
		// A live socket is not closed here; the reset is deferred to run() through NeedClose so a
		// reply in flight can still arrive.
		if (m_Socket != null)
		{
			NeedClose = true;
		}
		else
		{
			AddressIndex = 0;
			ReConnectSameAddress = false;
		}
		log("SetAddrList: " + AddrList);
	}

	synchronized public void addAction(Request req)
	{
		// Once more than 20 requests are waiting, i.e. when the 22nd is added, every queued and
		// sent request fails with OutTimeError and the socket is closed before the new one is
		// queued.
		if (m_pReqList.size() > 20)
		{
			clearReqList();
			clearSendedReqList();
			closeConnection();
		}
		m_pReqList.add(req);
		// Wakes run() if it is parked in DoWait.
		DoNotify();

	}

	synchronized private int getActionCount()
	{
		return m_pReqList.size();
	}

	synchronized private void removeAction(int id)
	{
		if (id < m_pReqList.size())
			m_pReqList.remove(id);
	}

	synchronized public void clearReqList()
	{
		int len = m_pReqList.size();
		// Takes the head each time instead of indexing by i because every remove shifts the list.
		for (int i = 0; i < len; ++i)
		{
			Request req = m_pReqList.get(0);

			m_pReqList.remove(0);

			req.LinkOnError(OutTimeError);

		}
	}

	/**
	 * Removes one request from both queues and reports it as timed out, as clearReqList does.
	 * Index 0 of the waiting queue is the one run() is sending and removes itself afterwards, so
	 * it stays; removing it would make run() drop the request behind it.
	 */
	synchronized public void removeReq(Request req)
	{
		boolean bWaiting = m_pReqList.indexOf(req) > 0 && m_pReqList.remove(req);
		if (m_pSendedReqList.remove(req) || bWaiting)
		{
			req.LinkOnError(OutTimeError);
		}
	}

	synchronized private Request getAction(int id)
	{
		return id < m_pReqList.size() ? m_pReqList.get(id) : null;
	}

	synchronized private int getSendedReqCount()
	{
		return m_pSendedReqList.size();
	}

	synchronized private void removeSendedReq(int id)
	{
		if (id < m_pSendedReqList.size())
			m_pSendedReqList.remove(id);
	}

	synchronized public void clearSendedReqList()
	{
		int len = m_pSendedReqList.size();
		for (int i = 0; i < len; ++i)
		{
			Request req = m_pSendedReqList.get(0);
			m_pSendedReqList.remove(0);
			req.LinkOnError(OutTimeError);
		}
	}

	synchronized private Request getSendedReq(int id)
	{
		return m_pSendedReqList.get(id);
	}

	synchronized private void addSendedReqList(Request req)
	{
		m_pSendedReqList.add(req);
	}

	private void SendData(int i)
	{
		// Index 0 is read but not removed; run() removes it after this returns.
		Request req = getAction(i);

		if (req == null) return;

		byte[] reqbyte = null;
		try
		{

			reqbyte = GetSendData2013(req);
		}
		catch (Exception e)
		{
			return;
		}

		SendTcpData(req, reqbyte);
	}

	private void SendTcpData(Request req, byte[] abyteOut)
	{
		// Retries until the link stops or 10 s have passed since req.nSendTime; a request stamped
		// 10.5 s ago goes straight to the WriteError branch.
		for (; bRun;)
		{
			if (System.currentTimeMillis() - req.nSendTime < TotalConnectOutTime)
			{
				try
				{
					boolean bSucc = connect();

					if (!bSucc)
					{
						throw new Exception(
								ConnectError);
					}

					// Through a proxy each frame is wrapped in its own HTTP POST whose
					// Content-Length is the frame size.
					if (IsProxy)
					{
						String Header = AddHttpHeader(abyteOut.length, Address, Integer.toString(port));
						MyOutputStream.write(Header.getBytes());
					}
					MyOutputStream.write(abyteOut);
					MyOutputStream.flush();

					
					// Only after a successful flush does the request move to the sent list, where
					// checkReSend and DealReceiveData look for it.
					addSendedReqList(req);

					addSendQueueTime =System.currentTimeMillis();

					break;
				}
				catch (Exception e)
				{
					closeConnection();

					// A failed connect or write is retried only while a network is reported;
					// otherwise the request fails at once with NetworkError.
					if (CheckNetworkAvailable())
					{
						boolean Proxy = CheckProxy();
						if (Proxy)
						{

							// Proxy mode is switched on only when the address cycle is back at
							// index 0 and nothing has been received since the last connectivity
							// change; for "a&b&c" that is after c has failed.
							if (AddressIndex == 0 && LastRecTime == 0)
							{

								IsProxy = true;

								log("SendTcpData: 尝试使用WAP方式连接！");
							}
						}
						else
						{

							IsProxy = false;
						}

						// Makes the next connect move to the next address.
						ReConnectSameAddress = false;
						try
						{
							Thread.sleep(10);
						}
						catch (Exception e1)
						{
						}
					}
					else
					{
						req.LinkOnError(NetworkError);
						break;
					}
				}
			}
			else
			{
				if (req == null) break;
				closeConnection();
				req.LinkOnError(WriteError);
				break;
			}
		}

	}

	public void stopThread()
	{
		// interrupt() cuts short DoWait and the sleeps so the loop sees bRun false promptly.
		bRun = false;
		this.interrupt();
	}

	public void run() throws NullPointerException
	{
		for (; bRun;)
		{
			try
			{
				// Every waiting request is sent before replies are read.
				while (getActionCount() > 0)
				{
					SendData(0);
					removeAction(0);
				}
				int nCount = getSendedReqCount();
				if (nCount <= 0)
				{
					// Parks up to 59 s when nothing awaits a reply; addAction wakes it early.
					DoWait();

					if (NeedClose)
					{
						AddressIndex = 0;
						ReConnectSameAddress = false;
						NeedClose = false;
						closeConnection();
					}
					else if (!IsProxy && getActionCount() <= 0)
					{
						// Only reached with a direct connection and an empty queue; it writes a
						// fixed frame on whatever socket is open.
						SendHeartBeat();
					}
					continue;
				}
				else
				{
					try
					{
						// Sent requests with no stream mean the socket was closed by another path,
						// so those requests are failed at once.
						if (MyInputStream == null)
						{
							clearSendedReqList();
							continue;
						}

						int nLen = MyInputStream.available();

						// With SSL, available() counts only bytes already decrypted and can be 0
						// while data waits, so the SSL branch reads anyway and may block up to the
						// 20 s socket timeout.
						if (IsSSL ? nLen >= 0 : nLen > 0)
						{
							OnRecievedData();
						}
						else 
							if (!checkReSend())
							{
								Thread.sleep(1);
							}
						continue;
					}
					catch (Exception e)
					{
						log("Run1: " + ReadError + e.getMessage());
						closeConnection();
						checkReSend();
					}
				}
			}
			catch (Exception e)
			{
				log("Run2: " + e.getMessage());
				continue;
			}
			// 仅在接收异常后等待
			try
			{
				Thread.sleep(10);
			}
			catch (Exception e)
			{
			}
		}

	}

	private boolean checkReSend()
	{
		long nCur = System.currentTimeMillis();
		boolean HaveReSend = false;

		Request req;
		int len = getSendedReqCount();
		// Walks backwards so removing entry i does not shift the entries still to be checked.
		for (int i = len - 1; i >= 0; --i)
		{
			req = getSendedReq(i);

			// RecOutTime (20 s) is measured from req.nSendTime, the stamp SendTcpData also uses,
			// so time spent connecting counts too.
			if (nCur - req.nSendTime > RecOutTime)
			{
				log("CheckReSend: 通讯超时! Action=" + req.Action + ",nDelta=" + (nCur - req.nSendTime));
				removeSendedReq(i);

				// The socket is closed on each timeout, so a re-queued request goes out on a fresh
				// connection.
				closeConnection();

				// Each request gets at most one retry: IsRetry is cleared before it is queued
				// again.
				if (req.IsRetry)
				{
					req.IsRetry = false;
					addAction(req);
					HaveReSend = true;
				}
				else
				{
					req.LinkOnError(OutTimeError);
				}
			}
		}
		return HaveReSend;
	}

	private boolean connect()
	{

		try
		{
			// Reconnects when there is no usable socket, or in proxy mode when nothing has been
			// received for more than 9 s (TotalConnectOutTime minus 1 s).
			if (m_Socket == null || !m_Socket.isConnected() || m_Socket.isOutputShutdown() || m_Socket.isInputShutdown() || (IsProxy && System.currentTimeMillis() - LastRecTime > (TotalConnectOutTime-1000)))
			{
				if (!ReConnectSameAddress) changeAddress();

				log("Connect: " + Address + ":" + port + ", IsProxy=" + IsProxy + ", IsSSL=" + IsSSL);

				if (!IsSSL)
				{
					m_Socket = new Socket();
				}
				else
				{
					m_Socket = (new EasySSLSocketFactory()).createSocket();
				}
				if (!IsProxy)
				{
					m_Socket.connect(new InetSocketAddress(Address, port), OneConnectOutTime);
				}
				else
				{
					// In proxy mode the socket goes to ProxyAddress on port 443 for SSL or 80
					// otherwise; the server address travels in the HTTP headers.
					m_Socket.connect(new InetSocketAddress(ProxyAddress, IsSSL ? 443 : 80), OneConnectOutTime);
				}


				MyInputStream = m_Socket.getInputStream();
				MyOutputStream = m_Socket.getOutputStream();
				// Reads then block at most 20 s before throwing, which run() treats as a receive
				// error.
				m_Socket.setSoTimeout(RecOutTime);
			}
		}
		catch (IOException e)
		{
			log("Connect: " + e.getMessage());
			return false;
		}
		return true;
	}

	private void OnRecievedData() throws Exception 
	{
		// Through a proxy each reply starts with an HTTP response header that is skipped first.
		if (IsProxy) DelHttpHeader();

		int reads;
		int index = 0;
		int size = 6;
		byte[] headbyte = new byte[size];

		// read may return fewer bytes than asked, so the 6-byte head is gathered in a loop; end of
		// stream throws.
		for (;;)
		{
			int len = size - index;
			try
			{
				reads = MyInputStream.read(headbyte, index, len);
				if (reads < 0) throw new Exception();
			}
			catch (Exception e)
			{
				log("OnRecievedData: " + e.getMessage());
				throw new Exception(e.getMessage());
			}
			index += reads;
			if (index >= size) break;
		}

		if (getInt(headbyte, 0, 2) != 2013)
		{
			throw new Exception("数据包头校验错误！");
		}

		// The 4-byte field counts the bytes after the head: a value of 40 gives a 46-byte packet.
		size = 6 + getInt(headbyte, 2, 4);

		byte[] packet = new byte[size];
		System.arraycopy(headbyte, 0, packet, 0, 6);

		for (index = 6; index < size;)
		{
			int len = size - index;
			try
			{
				reads = MyInputStream.read(packet, index, len);
				if (reads <= 0) throw new Exception();
			}
			catch (Exception e)
			{
				throw new Exception(e.getMessage());
			}
			index += reads;
		}

		// A complete frame marks the current address as good and refreshes the proxy idle timer
		// checked in connect.
		ReConnectSameAddress = true;
		LastRecTime = System.currentTimeMillis();
		// With no request awaiting a reply the frame is read and discarded.
		if (getSendedReqCount() > 0) DealReceiveData(packet);
	}

	private void DealReceiveData(byte[] RecData) throws Exception
	{
		StringBuffer reqnostr = new StringBuffer();
		byte[] data = CheckRecData2013(RecData, reqnostr);

		if (data == null)
		{
			log("OnDealReceiveData: 数据包解析错误！");
		}
		else
		{
			// parseInt yields -1 for a missing or non-numeric reqno, which falls to the else
			// branch.
			int reqno = parseInt(reqnostr.toString());

			if (reqno > 0)
			{
				int len = getSendedReqCount();
				for (int i = 0; i < len; ++i)
				{
					Request Req = getSendedReq(i);

					// The first sent request with the same reqno gets the payload; a reply
					// matching none is dropped.
					if (Req != null && Req.reqno == reqno)
					{
						removeSendedReq(i);
						Req.LinkOnAns(data);
						break;
					}
				}
			}
			else
			{

				log("OnDealReceiveData: reqNo is empty!");
			}
		}
	}

	public static int getInt(byte[] data, int start, int length) throws Exception {

		int temp = 0;
		for (int i = 0; i < length; i++)
		{
			// Little-endian, each byte split into its two nibbles: bytes 0x34, 0x12 give 0x4 +
			// (0x3 << 4) + (0x2 << 8) + (0x1 << 12) = 0x1234 = 4660.
			temp += ((data[i + start] >> 4 & 0xf) << i * 8 + 4)
					+ ((data[i + start] & 0xf) << i * 8);
		}
		return temp;
	}

	public static int GetLen(byte[] data, int start, int length)
	{
		int i = -1;
		try
		{
			// Out-of-range reads become -1, which CheckRecData2013 rejects.
			i = getInt(data, start, length);
		}
		catch (Exception e)
		{
		}
		return i;

	}

	public static String getString(byte[] inData, int start, int length)
	throws Exception {
		char c;
		StringBuffer temp = new StringBuffer();

		for (int i = 0, len = length; i < len; i++)
		{

			// Each byte is cast to char with no charset decoding; the first zero byte ends the
			// string early.
			c =(char) inData[i + start];
			if (c == '\0')
			{
				break;
			}
			temp.append(c);
		}
		return temp.toString();
	}
	public static int parseInt(String nStr)
	{
		int n = -1;
		try
		{
			n = Integer.parseInt(nStr);
		}
		catch (Exception e)
		{
		}
		return n;
	}

	private byte[] CheckRecData2013(byte[] RecData, StringBuffer reqnostr)
	{
		// Read offset into RecData, advanced past each field in order.
		int m_nRedDataLen = 0;

		try
		{
			int nHead = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (nHead != 2013)
			{
				return null;
			}


			int dataLength = getInt(RecData, m_nRedDataLen, 4);

			m_nRedDataLen += 4;
			// The length must cover the rest of the packet exactly and must not be 0.
			if (dataLength == 0 || dataLength + 6 != RecData.length) return null;

			int Action = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Action < 0 || Action > 0xFFFF) return null;
			int Ver = getInt(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (Ver != 2) return null;

			int len = GetLen(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (len < 0) return null;
			reqnostr.append(getString(RecData, m_nRedDataLen, len));
			m_nRedDataLen += len;

			len = GetLen(RecData, m_nRedDataLen, 2);
			m_nRedDataLen += 2;
			if (len < 0) return null;
			// The server's value is kept and written into every later request frame by
			// GetSendData2013.
			IntactToServer = getString(RecData, m_nRedDataLen, len);
			m_nRedDataLen += len;

			// Non-zero means the body was compressed and gives its inflated size.
			int nBodyLen = getInt(RecData, m_nRedDataLen, 4);
			m_nRedDataLen += 4;

			byte[] tmp = new byte[RecData.length - m_nRedDataLen];
			System.arraycopy(RecData, m_nRedDataLen, tmp, 0, tmp.length);
			// Decrypts before inflating, the reverse of GetSendData2013's compress-then-encrypt.
			tmp = tztEncrypt.deEncrypt(tmp);

			if (nBodyLen > 0) tmp = decompress(tmp, 0, nBodyLen);

			return tmp;
		}
		catch (Exception e)
		{
			log("CheckRecData2013: " + e.getMessage());
		}

		return null;
	}

	public static byte[] decompress(byte[] din, int index, int packageLen) throws Exception
	{
		byte[] output = new byte[packageLen];
		Inflater decompresser = new Inflater();

		decompresser.setInput(din, index, din.length - index);

		int reads;
		// inflate may return fewer bytes than asked; a 0 return ends the loop and leaves the rest
		// of output as zeros.
		for (int id = 0, len; id < packageLen;)
		{
			try
			{
				len = packageLen - id;
				reads = decompresser.inflate(output, id, len);

				if (reads <= 0) break;
			}
			catch (Throwable e)
			{
				// end() releases the Inflater's native memory on both the error and the normal
				// path.
				decompresser.end();
				throw e;
			}

			id += reads;
		}
		decompresser.end();

		return output;
	}
	public static byte[] compress(byte[] input)
	{
		Deflater compresser = new Deflater();

		compresser.setInput(input);
		compresser.finish();

		byte[] output;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(512);

		try
		{
			byte[] buf = new byte[512];
			// Collects deflate output 512 bytes at a time until the stream is finished; on an
			// exception the input is returned uncompressed.
			while (!compresser.finished())
			{
				int byteCount = compresser.deflate(buf);
				bos.write(buf, 0, byteCount);
			}

			compresser.end();

			output = bos.toByteArray();
			bos.close();

		}
		catch (Exception e)
		{
			output = input;
			e.printStackTrace();
		}

		return output;
	}

	private void SendHeartBeat()
	{

		// Skipped when no connection is open; this method does not open one.
		if (MyOutputStream == null) return;

		byte[] HeartBeat = {

				(byte) 0xdd, 7, 0, 0, 0, 0

		};

		try
		{
			MyOutputStream.write(HeartBeat);
			log("SendHeartBeat: OK!");
		}
		catch (Exception e)
		{
			log("SendHeartBeat: " + e.getMessage());
			closeConnection();
		}
	}

	private final byte[] GetSendData2013(Request req) throws Exception
	{
		byte[] body = req.GetBuffer();
		if (body == null) return null;

		byte[] sendData = null;

		int nBodyLen;
		int unGzipLen = 0;

		// Bodies over 512 bytes are compressed and unGzipLen keeps their original size; smaller
		// ones carry 0 in that field.
		if (body.length > 512)
		{
			unGzipLen = body.length;
			body = compress(body);
		}

		body = tztEncrypt.enEncrypt(body);

		// Counts every byte after the 6-byte head: with reqno 15 (2 bytes), an 8-byte
		// IntactToServer and a 300-byte encrypted body it is 2+2+2+2+2+8+4+300 = 322.
		nBodyLen = 2 + 2 + 2 + Integer.toString(req.reqno).getBytes().length + 2 + IntactToServer.getBytes().length + 4 + body.length;

		TStream tstream = new TStream();
		TStream.WriteInt(tstream, 2013, 2);
		TStream.WriteInt(tstream, nBodyLen, 4);
		TStream.WriteInt(tstream, req.Action, 2);
		TStream.WriteInt(tstream, 2, 2);
		TStream.WriteUTF2(tstream, Integer.toString(req.reqno));
		TStream.WriteUTF2(tstream, IntactToServer);
		TStream.WriteInt(tstream, unGzipLen, 4);
		byte[] tmp = tstream.toByteArray();

		sendData = new byte[tmp.length + body.length];

		System.arraycopy(tmp, 0, sendData, 0, tmp.length);
		System.arraycopy(body, 0, sendData, tmp.length, body.length);

		return sendData;
	}

	synchronized private void DoNotify()
	{

		this.notify();
	}

	synchronized private void DoWait()
	{
		try
		{
			// Checking under the monitor that addAction also holds means a request added before
			// the wait is not missed.
			if (getActionCount() > 0) return;
			this.wait(59000);
		}
		catch (Exception e)
		{
		}
	}

	public final void closeConnection()
	{
		// Close errors are ignored; both streams and the socket are nulled so run, connect and
		// SendHeartBeat see no connection.
		if (MyInputStream != null)
		{
			try
			{
				MyInputStream.close();
			}
			catch (Exception e)
			{
			}
			MyInputStream = null;
		}
		if (MyOutputStream != null)
		{
			try
			{
				MyOutputStream.close();
			}
			catch (Exception e)
			{
			}
			MyOutputStream = null;
		}
		if (m_Socket != null)
		{
			try
			{
				m_Socket.close();
			}
			catch (Exception e)
			{
			}

			m_Socket = null;
			log("CloseConnection: " + Address + ":" + port + " OK!");
		}
		else
		{
			log("CloseConnection: " + Address + ":" + port + " Closed!");
		}
	}

	private boolean CheckProxy()
	{
		boolean proxy = false;

		// A mobile network whose APN, lowercased, ends in "wap" needs the proxy; the APN also
		// picks ProxyAddress.
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null)
		{
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE)
			{
				String APN = networkInfo.getExtraInfo();
				if (APN != null) APN = APN.toLowerCase(Locale.CHINA);

				if (APN != null && APN.endsWith("wap"))
				{
					if (APN.equals("ctwap"))
					{

						ProxyAddress = "10.0.0.200";
					}
					else
					{

						ProxyAddress = "10.0.0.172";
					}
					proxy = true;
				}
			}
		}
		return proxy;
	}

	private boolean CheckNetworkAvailable()
	{

		NetworkInfo network = conManager.getActiveNetworkInfo();
		return (network != null && (network.isAvailable() || network.isConnectedOrConnecting()));
	}

	private final  String AddHttpHeader(int len, String addr, String port)
	{
		String User_Agent = "Nokia6610/1.0 (5.52) Profile/MIDP-1.0 Configuration/CLDC-1.0";

		// The server's address and port go in both host headers so the proxy has the target;
		// Content-Length is the framed request size.
		return "POST / HTTP/1.1\r\n" + "Connection: Keep-Alive\r\n" + "Accept: application/octet-stream, */*\r\n" + "Content-Type: application/octet-stream\r\n" + "User-Agent: " + User_Agent + "\r\nX-Online-Host: " + addr + ":" + port + "\r\nHost: " + addr + ":" + port + "\r\n" + "Content-Length: " + len + "\r\n\r\n";
	}

	private final void DelHttpHeader() throws Exception
	{
		int reads = 0;
		// Consumes bytes one at a time up to and including the CR LF CR LF ending the HTTP header;
		// end of stream throws.
		for (;;)
		{
			try
			{
				reads = MyInputStream.read();

				if (reads < 0) throw new Exception();
			}
			catch (Exception e)
			{
				throw e;
			}
			if (reads == '\r')
			{
				try
				{
					reads = MyInputStream.read();
					if (reads == '\n')
					{
						reads = MyInputStream.read();
						if (reads == '\r')
						{
							reads = MyInputStream.read();
							// A mismatch leaves the bytes read so far consumed and resumes the
							// scan with the next byte.
							if (reads == '\n') break;
						}
					}
				}
				catch (Exception e)
				{
					throw e;
				}
			}
		}
	}
	private void log(String msg)
	{
		android.util.Log.i("Link", hashCode() + "-" + msg);
	}
	public long getReqTime()
	{
		// Milliseconds from the last send to the last received frame, or -1 when nothing has been
		// received since the last connectivity change.
		return LastRecTime<=0?-1:(LastRecTime-addSendQueueTime);
	}
	public BroadcastReceiver getCloseConnectReceiver()
	{
		return mNCloseConnectReceiver;
	}
	public void initConnectReceiver()
	{
			// The receiver is only built here, not registered by this class; it closes the socket
			// on any of the three close actions.
			if(mNCloseConnectReceiver ==null){
			mNCloseConnectReceiver = new BroadcastReceiver(){
			    @Override
			    public void onReceive(Context context, Intent intent) {
			    	if(CLOSEHQCONNETACTION.equals(intent.getAction()) 
			    			|| CLOSETRADECONNETACTION.equals(intent.getAction()) 
			    			||  CLOSEINFOCONNETACTION.equals(intent.getAction()))
			    	{
			    		if(m_Socket!=null){			    		
			    			closeConnection();
			    		}
			    	}
			    }
			  };
		}
	}
}
