/*
 * Builds client requests on one of several server links, fills in the fields every request shares
 * (source, token, account), sends them, and turns each answer into canvas calls. The usual order
 * is: construct (which picks the link through getLink and runs initReq), add fields with
 * addFunction or addDbLoginFunction, then call sendData, which calls SendThisReq. The constructors
 * that take a CanvasInterface install a callback. That callback stores the answer in Ans and then
 * calls dealData, which reads the header, updates the static token fields and asks checkErrorNo
 * whether the canvas gets getData or an error message. The static and byte helpers parse
 * '|'-separated rows and little-endian fields.
 */
package com.allaza.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Map;
import java.util.Vector;

public class Req extends Request
{
	/**
	 * Shared by all requests: dealData overwrites it from every answer, and it is set back to ""
	 * once shown outside action 2.
	 */
	public static String ScrollMsg = "";// 公告
	/**
	 * Token for stock and any other token type. dealData passes the current value as the default,
	 * so an answer without a Token keeps the old one.
	 */
	public static String token = "";
	public static String rzrqToken = "";
	public static String qhtoken = "";
	public static String ZLIB = "3";
	/**
	 * Link types read by getLink; All matches no case and so takes the default path, like HQ.
	 */
	public final static int All = -1;
	public final static int HQ = 0;
	public final static int TRADE = 1;
	public final static int INFO = 2;
	public final static int BALANCE = 3;
	/**
	 * Token types choose which static token addFunction sends and dealData updates. TOKENTYPE_HK
	 * has no case of its own and uses the stock token.
	 */
	public final static int TOKENTYPE_STOCK = 0;
	public final static int TOKENTYPE_RZRQ = 1;
	public final static int TOKENTYPE_QH = 2;
	public final static int TOKENTYPE_HK = 3;

	public static final String version = "[20150206]002";

	/**
	 * Assigned only by initReq; sendData, dealData and SendThisReq use it for progress, data and
	 * error calls.
	 */
	CanvasInterface cif = null;

	public byte[] RecData;
	public int action;
	public int errorNo;
	public String errorMsg;
	public String endDate;
	public int startPos;
	/**
	 * Background requests skip the progress bar and most error display.
	 */
	public boolean IsBg = false;
	public boolean IsRetry = true;
	public boolean m_bIsinterface = false; // 是否是接口对应请求
	public boolean m_bFlag = false;
	public String m_PrivateData = "";
	public int m_nTokenType = TOKENTYPE_STOCK;
	/**
	 * Set by the installed callback before dealData runs; dealData reads it without a null check.
	 */
	public HS2013 Ans = null;
	private int m_nLinkeType = -1;

	public Req()
	{
		// No link, action -1 and no callback; the action field stays 0, so sendData never sends.
		super(null, -1, null);
	}

	public Req(final int act, final int nlinkType, final int tmp, final CallBackInterface pCallBackInterface)
	{
		super(getLink(nlinkType), act, pCallBackInterface);
		m_nLinkeType = nlinkType;
		// Field initializers have run by now, so this copies true into the parent's field of the
		// same name.
		super.IsRetry = IsRetry;
		// The cif field is still null here, so this.cif stays null for this constructor.
		initReq(act, cif);
	}

	public Req(final int act, final int nlinkType, final CanvasInterface cif)
	{
		// Logs every answer field, closes the progress bar (100) for foreground requests, stores
		// the answer on the owner and hands over to dealData. Any exception is logged and dropped.
		super(getLink(nlinkType), act, new CallBackInterface()
		{
			@Override
			public void OnAns(Object Owner, HS2013 Req1, HS2013 Ans)
			{
				try
				{
					for (Map.Entry<String, NameValue> entry : Ans.mHS2013.entrySet())
					{
						NameValue nv = entry.getValue();
						TztLog.e("DealData", "DealData:" + nv.Name + "=" + new String(nv.Value));
					}
					if (!(((Req) Owner).IsBg))
						cif.sendData(true, true, 100);
					((Req) Owner).Ans = Ans;
					Req rq = (Req) Owner;
					rq.dealData(Req1);
				}
				catch (Exception e)
				{
					TztLog.e("error",TztLog.getStackTraceString(e));
				}
			}

			@Override
			public void OnError(Object Owner, HS2013 Req, String ErrorMsg)
			{
				try
				{
					if (!(((Req) Owner).IsBg))
					{
						cif.sendData(true, true, 100);
						cif.SetReqErrorMsg(ErrorMsg, 1, (Req) Owner);
					}
				}
				catch (Exception e)
				{
				}

			}
		});
		m_nLinkeType = nlinkType;
		super.IsRetry = IsRetry;
		// Here m_nTokenType is still TOKENTYPE_STOCK. The token-type constructor assigns it
		// afterwards and then calls initReq again.
		initReq(act, cif);
	}

	public Req(final int act, final int nlinkType, final CanvasInterface cif, boolean isInterface)
	{
		this(act, nlinkType, cif);
		m_bIsinterface = isInterface;
	}

	public Req(final int act, final int nlinkType, final CanvasInterface cif, final int nTokenPageType)
	{
		this(act, nlinkType, cif);
		m_nTokenType = nTokenPageType;
		initReq(act, cif);
	}

	/**
	 * Only for QuanShangID 1600 or 1602: RZRQ requests move reqno and allreqno up by 10000, and
	 * other types reset them to 1 once they reach 10000. For example, reqno 5 becomes 10005 for an
	 * RZRQ request, and a later stock request resets it to 1. The < 10000 check keeps the second
	 * initReq call from the token constructor from adding 10000 again.
	 */
	public void initReq(int Action, CanvasInterface cif)
	{
		this.cif = cif;
		action = Action;
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			if (m_nTokenType == TOKENTYPE_RZRQ)
			{
				if (reqno < 10000)
				{
					reqno += 10000;
					allreqno += 10000;
				}
			}
			else if (reqno >= 10000)
			{
				reqno = 1;
				allreqno = 1;
			}
		}
	}

	/**
	 * Shows the progress bar (0) unless in the background, then registers the request with the
	 * canvas. UI failures are swallowed so that the send below still happens, but only when action
	 * > 0.
	 */
	public void sendData()
	{
		try
		{
			TztLog.e("Link", "1====action=" + action);
			if (!IsBg)
			{
				cif.sendData(true, true, 0);
			}
			if (action > 0)
			{
				cif.setData(this);
			}
		}
		catch (Exception e)
		{
		}
		if (action > 0)
		{
			SendThisReq();
		}
	}

	public void startProsessBar(boolean IsStart)
	{
	}

	/**
	 * The header values come from Ans; the Req argument is used only for its NewMarketNo.
	 */
	public void dealData(HS2013 Req)
	{
		action = Ans.GetInt("Action");
		errorNo = Ans.GetInt("ErrorNo");
		errorMsg = Ans.GetString("ErrorMessage");

		TztLog.e("Link", action + "====in LinkOnAns()");
		switch (m_nTokenType)
		{
		case TOKENTYPE_RZRQ:
			rzrqToken = Ans.GetString("Token", rzrqToken);
			break;
		case TOKENTYPE_QH:
			qhtoken = Ans.GetString("Token", qhtoken);
			break;
		default:
			token = Ans.GetString("Token", token);
			break;
		}
		ScrollMsg = Ans.GetString("OnLineMessage");

		// The message is pushed whenever scrolling is on. For any answer action other than 2 it is
		// pushed a second time and then cleared, so after an action-2 answer it stays in
		// ScrollMsg.
		if (Rc.GetIns().m_bShowScrolling && ScrollMsg != null && ScrollMsg.length() > 0)
		{
			if (cif != null)
			{
				cif.setScrollMessage(ScrollMsg);
			}
		}

		if (action != 2 && Rc.GetIns().m_bShowScrolling && ScrollMsg != null && ScrollMsg.length() > 0)
		{
			if (cif != null)
			{
				cif.setScrollMessage(ScrollMsg);
			}
			ScrollMsg = "";

		}
		else
		{
			if (ScrollMsg == null)
			{
				ScrollMsg = "";
			}
		}
		// Success hands the request to the canvas; an exception from getData is ignored.
		if (checkErrorNo(errorNo))
		{
			try
			{
				cif.getData(this);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			if (errorNo == -206008 && !IsBg && Req != null && Req.GetInt("NewMarketNo") > 0)
			{
				FormBase.m_byteStockType = 0;
				cif.createReq(true);
			}
			else if (!IsBg)
			{
				try
				{
					cif.initData();
				}
				catch (Exception e)
				{
				}
				cif.SetReqErrorMsg(errorMsg, 2, this);

			}
			else
			{

				// Background failures are reported at level 0 only when m_bUIInterface is false.
				if (IsBg && !Rc.cfg.m_bUIInterface)
				{
					cif.SetReqErrorMsg(errorMsg, 0, this);
				}
			}
		}
	}

	/**
	 * Every non-negative number is accepted. Among negative numbers, only action 55 and the codes
	 * that set bOk are accepted. The parameter hides the field, so setting it to 0 for action 55
	 * makes none of the branches below match. -206010 is accepted and also changes action to 32
	 * before getData. The exit-trade codes start setTradeLogin, and the -19992/-300/-10/-10058
	 * group turns off auto login; both groups are rejected. The last group is accepted only for
	 * QuanShangID 2800.
	 */
	public boolean checkErrorNo(int errorNo)
	{
		boolean bOk = true;
		if (errorNo < 0)
		{
			bOk = false;
			if (action == 55)
			{
				errorNo = 0;
				bOk = true;
			}
			if (errorNo == -206010)
			{
				bOk = true;
				action = 32;
			}
			else if (errorNo == -206008)
			{
				bOk = true;
			}
			else if (errorNo == -80 && Rc.GetIns().isPWChecked == false)
			{

			}
			else if (action != 55 && IsExitTradeErrorNo())
			{
				Rc.GetIns().setTradeLogin(this);
			}
			else if (errorNo == -202008)
			{
				bOk = true;
			}
			else if (errorNo == -203009)
			{
				bOk = true;
			}
			else if (errorNo == -206016)
			{
				bOk = true;
			}
			else if (errorNo == -19992 || errorNo == -300 || errorNo == -10 || errorNo == -10058)
			{
				Rc.GetIns().m_bAutoLogin = false;
			}
			else if ((errorNo == -410304076 || errorNo == -485 || errorNo == -162022160 || errorNo == -410309160 || errorNo == -162003150)
					&& Rc.cfg.QuanShangID == 2800)
			{
				bOk = true;
			}
		}
		return bOk;
	}

	/**
	 * Reads the errorNo field, not checkErrorNo's parameter; dealData passes the field, so the two
	 * are equal there.
	 */
	public boolean IsExitTradeErrorNo()
	{
		if (errorNo == -204007
				|| errorNo == -204008
				|| errorNo == -10001
				|| errorNo == -204009
		)
		{
			return true;
		}
		return false;
	}

	public void setRecData(byte[] data)
	{
		RecData = data;
	}

	public byte[] getRecData()
	{
		return RecData;
	}

	/**
	 * After sending a foreground request with action > 0, hides the on-screen keyboard of a
	 * LayoutBase canvas when it is not empty, except for action 32.
	 */
	public void SendThisReq()
	{
		super.SendReq();
		if (cif != null && !IsBg && action > 0)
		{
			if (cif instanceof LayoutBase && action != 32 && !((LayoutBase) cif).record.IsKeyBoardEmpty(((LayoutBase) cif).m_pView))
				((LayoutBase) cif).record.getViewGroup(((LayoutBase) cif).m_pView).m_vKeyBoardView.hideKeyboard();
		}
	}

	/**
	 * The login form of the common fields. The listed QuanShangIDs send CFrom/TFrom, and all
	 * others send From with empty CFrom/TFrom; unlike addFunction, 1100 is not in this list.
	 * Account comes from curAccount when the page type parameter is "2050", otherwise from
	 * curRZRQAccount. Any exception stops filling at that point.
	 */
	public void addDbLoginFunction()
	{
		try
		{
			if (action == 20198)
				System.out.println("");
			SetString("mobile_tel", Pub.GetParam("PARAM_INFOSTRING", false));
			SetString("MobileType", "3");
			if (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100 || Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2600 || Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 1004
					|| Rc.cfg.QuanShangID == 2900
					||Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201
					|| Rc.cfg.QuanShangID == 2102
					|| Rc.cfg.QuanShangID == 3001
					|| Rc.cfg.QuanShangID == 3000)
			{
				SetString("CFrom", Rc.GetIns().m_sCFrom);
				SetString("TFrom", Rc.cfg.m_sTfrom);
			}
			else
			{
				SetString("From", Rc.GetIns().m_sCFrom);
				SetString("CFrom", "");
				SetString("TFrom", "");
			}
			if (Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", false).equals("2050"))
			{
				SetString("Account", Rc.curAccount.account);
			}
			else
			{
				SetString("Account", Rc.curRZRQAccount.account);
			}
			// For 1600/1602 on the trade link, curAccount replaces the account chosen above,
			// except for actions 100 and 11.
			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && m_nLinkeType == Req.TRADE)
			{
				if (Rc.curAccount != null && action != 100 && action != 11)
				{
					SetString("Account", Rc.curAccount.account);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void addFunction()
	{
		addFunction(Rc.MOBILECODE);
	}

	/**
	 * Sets MobileCode and the source fields, then the token for m_nTokenType. An RZRQ action 104
	 * on QuanShangID 1600/1602 sends an empty token.
	 */
	public void addFunction(String mobilestock)
	{
		try
		{
			SetString("MobileCode", mobilestock);
			if (Rc.cfg.QuanShangID >= 1000 && Rc.cfg.QuanShangID < 1100 || Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 2600 || Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2702 || Rc.cfg.QuanShangID == 1004
					|| Rc.cfg.QuanShangID == 2900
					|| Rc.cfg.QuanShangID == 1100 
					|| Rc.cfg.QuanShangID == 2200
					|| Rc.cfg.QuanShangID == 2201
					|| Rc.cfg.QuanShangID == 2102
					|| Rc.cfg.QuanShangID == 3001
					|| Rc.cfg.QuanShangID == 3000)
			{
				SetString("CFrom", Rc.GetIns().m_sCFrom);
				SetString("TFrom", Rc.cfg.m_sTfrom);
			}
			else
			{
				SetString("From", Rc.GetIns().m_sCFrom);
				SetString("CFrom", "");
				SetString("TFrom", "");
			}

			switch (m_nTokenType)
			{
			case TOKENTYPE_RZRQ:
				if (action == 104 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))
					SetString("Token", "");
				else
					SetString("Token", rzrqToken);
				break;
			case TOKENTYPE_QH:
				SetString("Token", qhtoken);
				break;
			default:
				SetString("Token", token);
				break;
			}

			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && m_nLinkeType == Req.TRADE)
			{
				if (Rc.curAccount != null && action != 100 && action != 11)
				{
					SetString("Account", Rc.curAccount.account);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Tries links in a fixed chain. BALANCE: jh, info, hq, trade. INFO: info, hq, trade. TRADE:
	 * trade, then hq. Default: hq first, then the BALANCE chain. Null only when every link in the
	 * chain is null.
	 */
	public static Link getLink(int nLinkType)
	{
		Link link = null;
		// Each case falls through to the next link when its own link is not available
		switch (nLinkType)
		{
		default:
			if (Pub.linkhqthread != null)
			{
				link = Pub.linkhqthread;
				break;
			}
		case BALANCE:
			if (Pub.linkjhthread != null)
			{
				link = Pub.linkjhthread;
				break;
			}
		case INFO:
			if (Pub.linkinfothread != null)
			{
				link = Pub.linkinfothread;
				break;
			}
			if (Pub.linkhqthread != null)
			{
				link = Pub.linkhqthread;
				break;
			}
		case TRADE:
			link = Pub.linktradethread != null ? Pub.linktradethread : (Pub.linkhqthread != null ? Pub.linkhqthread : null);
			break;
		}
		return link;
	}

	/**
	 * Counts the matches found by repeated indexOf; returns 0 when there are none.
	 */
	public static int CharCount(String s, int ch)
	{
		int i = s.indexOf(ch);
		int j = 0;
		for (; i >= 0; i = s.indexOf(ch, i + 1))
		{
			j++;
		}

		return j;
	}

	/**
	 * Index of the first '|' at or after startpos, or startpos itself when there is none, so that
	 * case cannot be told apart from a '|' at startpos.
	 */
	public static int byteSplit(byte[] data, int startpos)
	{
		int nEnd = startpos;
		for (int i = startpos; i < data.length; i++)
		{
			if (data[i] == '|')
			{
				nEnd = i;
				break;
			}
		}

		return nEnd;
	}

	/**
	 * Builds a little-endian value from the two nibbles of each byte, which equals (byte & 0xFF)
	 * << 8i. For example, {0x34, 0x12} gives 0x1234 = 4660.
	 */
	public int getInt(byte[] data, int start, int length) throws Exception
	{
		int temp = 0;
		byte value;
		for (int i = 0; i < length; i++)
		{
			value = data[i + start];
			temp += ((((value >> 4) & 0xf)) << (i * 8 + 4));
			temp += (((value & 0xf)) << (i * 8));
		}
		return temp;
	}

	public long getUnsignedInt(int data) // 将int转为无符号数
	{
		return data & 0xFFFFFFFFL;
	}

	/**
	 * -1 when the range runs past the array.
	 */
	public int GetLen(byte[] data, int start, int length)
	{
		int i = -1;
		try
		{
			i = getInt(data, start, length);
		}
		catch (Exception e)
		{
		}
		return i;
	}

	/**
	 * With Chinese, reads length/2 UTF-16LE chars, so an odd length drops its last byte. Without
	 * it, each signed byte becomes one char. Stops at the first NUL.
	 */
	public String getString(byte[] inData, int start, int length, boolean Chinese) throws Exception
	{
		char c;
		byte byte1, byte2;
		StringBuffer temp = new StringBuffer();
		int count = length;
		if (Chinese)
		{
			count = length / 2;
		}
		int index = 0;
		for (int i = 0; i < count; i++)
		{
			if (Chinese)
			{
				byte1 = inData[index + start];
				index++;
				byte2 = inData[index + start];
				index++;
				c = (char) ((byte2 << 8) | (byte1 & 0xFF));
			}
			else
				c = (char) (inData[i + start]);
			if (c == 0x00)
				break;
			temp.append(c);
		}
		return temp.toString();
	}

	/**
	 * Reads four little-endian bytes as an IEEE single and returns its integer part by shifting
	 * the mantissa (with the hidden bit restored) by the unbiased exponent. For 2.5 (0x40200000):
	 * b3 = 64, b2 = 0x20, size = 128 + 0 - 127 = 1, b2 becomes 0xA0 = 160, and 160 >> 6 gives 2.
	 */
	public long getFloat(byte[] in, int start) throws Exception
	{
		long b0 = in[start];
		long b1 = in[start + 1];
		long b2 = in[start + 2];
		long b3 = in[start + 3];
		long sign, size, temp = 0;

		sign = (b3 >> 7);
		if (b0 < 0)
			b0 = b0 + 256;
		if (b1 < 0)
			b1 = b1 + 256;
		if (b2 < 0)
			b2 = b2 + 256;
		// sign is -1 for negative values, so the product below negates the magnitude.
		if (b3 <= 0)
			b3 = b3 + 256;
		if (sign < 0)
		{
			b3 = b3 ^ 0x80;
		}

		size = (b3 << 1) + (b2 >> 7) - 127;
		b2 = b2 | 0x80;
		if (size <= 7)
		{
			temp = b2 >> (7 - size);
		}
		else if (size > 7 && size <= 15)
		{
			temp = (b1 >> (15 - size)) + (b2 << (size - 7));
		}
		else if (size > 15 && size <= 23)
		{
			temp = (b0 >> (23 - size)) + (b1 << (size - 15)) + (b2 << (size - 7));
		}
		else if (size > 23)
		{
			temp = (b0 << (size - 23)) + (b1 << (size - 15)) + (b2 << (size - 7));
		}

		if (sign < 0)
			temp *= sign;

		return temp;
	}

	/**
	 * Low bytes first; for example, 0x1234 with size 2 gives {0x34, 0x12}.
	 */
	public static byte[] initInt(int value, int arraySize)
	{
		byte[] temp = new byte[arraySize];
		for (int i = 0; i < arraySize; i++)
		{
			temp[i] = (byte) ((value >> (i * 8)) & 0xff);
		}
		return temp;
	}

	/**
	 * Default-charset bytes cut to arraySize or zero-filled to it; null input gives null.
	 */
	public static byte[] initString(String s, int arraySize)
	{
		byte[] temp = null;
		if (s == null)
		{
			temp = null;

		}
		else
		{
			temp = new byte[arraySize];
			byte[] bytes = s.getBytes();
			int srcLength = bytes.length;
			int copyLength = (arraySize < srcLength ? arraySize : srcLength);
			System.arraycopy(bytes, 0, temp, 0, copyLength);
			for (int i = copyLength; i < arraySize; i++)
			{
				temp[i] = 0;
			}

		}
		return temp;
	}

	/**
	 * Keeps at most ColCount fields, each ending in '|'. Text after the last '|' is dropped, and
	 * missing fields stay null: "a|b|c" with 5 gives {a, b, null, null, null}.
	 */
	public static String[] Row2Str(String row, int ColCount)
	{
		String[] result = new String[ColCount];

		int x, y = 0, i = 0;
		x = row.indexOf('|', y);
		while (x >= 0 && i < ColCount)
		{
			result[i] = row.substring(y, x);
			i++;
			y = x + 1;
			x = row.indexOf('|', y);
		}

		return result;
	}

	/**
	 * Text up to and including the first '\n'; with no newline, indexOf + 1 is 0 and the result is
	 * "".
	 */
	public String getLable(String s1)
	{
		String str;
		str = s1.substring(0, (s1.indexOf('\n') + 1));
		return str;
	}

	public String getLable(String[] s1)
	{
		String str = "";
		for (int i = 0; i < s1.length; i++)
			str += (s1[i] + "|");
		return str;
	}

	/**
	 * One array slot per CRLF line; empty lines leave a null slot. Without a CRLF one is appended,
	 * so a single line still becomes one row.
	 */
	public static String[][] parseDealInfo(String s1, int row)
	{

		String[][] dealInfo = null;
		if (s1 == null)
			return dealInfo;

		if (s1.indexOf("\r\n") < 0)
			s1 += "\r\n";
		String strGridData[] = s1.split("\r\n");
		int nRealRow = strGridData.length;

		dealInfo = new String[strGridData.length][];
		for (int i = 0; i < strGridData.length; i++)
		{
			String strData = strGridData[i];
			if (Pub.IsStringEmpty(strData))
				continue;
			String strRowData[] = Pub.split(strData, "|");
			if (strRowData == null || strRowData.length <= 0)
				continue;

			dealInfo[i] = strRowData;
		}

		return dealInfo;

	}

	/**
	 * Removes one leading character at a time while Pub.parseInt of the first field gives -1.
	 * Without a '|', substring throws and null is returned.
	 */
	public String checkMenuStr(String menustr)
	{
		String s = null;
		try
		{
			if (Pub.parseInt(menustr.substring(0, menustr.indexOf("|"))) == -1)
				s = checkMenuStr(menustr.substring(1, menustr.length()));
			else
				s = menustr;
		}
		catch (Exception e)
		{
		}
		return s;
	}

	/**
	 * For example, hour 9 and minute 30 give 930.
	 */
	public int getTimeNum(byte[] in, int start) throws Exception
	{
		byte hour, min;
		hour = in[start];
		min = in[start + 1];
		return hour * 100 + min;
	}

	/**
	 * Two digits per part, for example "09:30"; values are taken to be 0 to 99.
	 */
	public String getTime(byte[] in, int start) throws Exception
	{

		char c;
		StringBuffer temp = new StringBuffer();
		byte hour, min;
		hour = in[start];
		min = in[start + 1];
		c = (char) (hour / 10 + '0');
		temp.append(c);
		c = (char) (hour % 10 + '0');
		temp.append(c);
		temp.append(':');
		c = (char) (min / 10 + '0');
		temp.append(c);
		c = (char) (min % 10 + '0');
		temp.append(c);
		return temp.toString();
	}

	/**
	 * writeUTF writes a two-byte length before the modified UTF-8 bytes, and the copy removes it.
	 * Encoding failures (such as text over 65535 bytes) return null.
	 */
	public byte[] initChineseString(String s)
	{
		byte[] temp = null;
		if (s == null)
		{
			temp = null;
		}
		else
		{
			try
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream bos = new DataOutputStream(baos);
				bos.writeUTF(s);
				byte[] bytes = baos.toByteArray();
				temp = new byte[bytes.length - 2];
				System.arraycopy(bytes, 2, temp, 0, temp.length);
				bos.close();
				baos.close();
			}
			catch (Exception e)
			{
				temp = null;
			}
		}
		return temp;
	}

	/**
	 * One account per '\n'-terminated row, and text after the last newline is ignored. Strs has
	 * max(5, '|' count) entries, so the customer-number and dynamic-login columns are used only if
	 * they fall inside it. For example, "123|0|01|Main|1|" gives NeedCompw true. Null input gives
	 * null, not an empty list.
	 */
	public Vector<Account> parseAccount(String s1)
	{
		Vector<Account> ACList = new Vector<Account>();

		if (s1 == null)
		{
			return null;
		}

		for (int i = 0, j = 0; (i = s1.indexOf(10, j)) >= 0; j = i + 1)
		{
			Account account = new Account();
			String row = s1.substring(j, i);
			int n = CharCount(row, '|');
			if (n < 5)
			{
				n = 5;
			}
			String[] Strs = Row2Str(row, n);
			account.account = Strs[0];
			account.Type = Strs[1];
			account.departIndex = Strs[2];
			account.departName = Strs[3];
			account.NeedCompw = (Strs[4] == null) ? false : (Strs[4].compareTo("1") == 0);
			account.IsCheck = true;
			if (Rc.m_iKeHuHao > 0 && Strs.length > Rc.m_iKeHuHao) // 配置客户号
			{
				account.m_khh = Strs[Rc.m_iKeHuHao];
			}
			if (Rc.GetIns().m_nDongTaiIndex >= 0 && Strs.length > Rc.GetIns().m_nDongTaiIndex) // 配置支持动态登陆
			{
				account.IsShowDongTai = (Strs[Rc.GetIns().m_nDongTaiIndex] == null) ? false : (Strs[Rc.GetIns().m_nDongTaiIndex]
						.compareTo("1") == 0);
			}
			else
			{
				account.IsShowDongTai = (Rc.GetIns().m_iDongTai == 1) ? true : false;
			}
			ACList.addElement(account);

		}

		return ACList;
	}

	/**
	 * Same row parsing as parseAccount, but rows end with char code 3 and the customer-number and
	 * dynamic-login columns are not read.
	 */
	public Vector<Account> parseAccount1(String s1)
	{
		Vector<Account> ACList = new Vector<Account>();

		if (s1 == null)
		{
			return null;
		}

		for (int i = 0, j = 0; (i = s1.indexOf(3, j)) >= 0; j = i + 1)
		{
			Account account = new Account();
			String row = s1.substring(j, i);
			int n = CharCount(row, '|');
			if (n < 5)
			{
				n = 5;
			}
			String[] Strs = Row2Str(row, n);
			account.account = Strs[0];
			account.Type = Strs[1];
			account.departIndex = Strs[2];
			account.departName = Strs[3];
			account.NeedCompw = (Strs[4] == null) ? false : (Strs[4].compareTo("1") == 0);
			account.IsCheck = true;
			ACList.addElement(account);

		}

		return ACList;
	}

	/**
	 * Always reads four bytes whatever length is. For example, {FF, FF, FF, FF} gives 4294967295.
	 * An out-of-range index gives 0.
	 */
	public long getLong(byte[] data, int start, int length)
	{
		long temp = 0;
		try
		{
			temp = ((long) (data[start + 0] & 0xFF) << 0) | ((long) (data[start + 1] & 0xFF) << 8) | ((long) (data[start + 2] & 0xFF) << 16)
					| ((long) (data[start + 3] & 0xFF) << 24);
		}
		catch (Exception e)
		{
		}
		return temp;
	}
}
