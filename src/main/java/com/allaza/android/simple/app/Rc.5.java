package com.allaza.android.simple.app;

import TelneTia.Link;
import android.graphics.Bitmap;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.tool.TztLog;

public class Rc {

	/** 是否已登录交易 */
	public static boolean isTradeLogined = false;

	/** 最后交易帐号 */
	public String m_lastTradeAccount;

	/** 应用程序相关参数 **/
	public static Config cfg = new Config();

	/** 网络连接相关的一些参数，如地址。 **/
	public Address m_pBalanceAddress;
	public int ConnectType;
	boolean bJHThreadQuited;

	public int m_nHeightPixels;

	public void GetInfoCenterSetting() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(26, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			String Config = null;
			// A missing or empty file leaves all push settings unchanged; read errors are ignored.
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				if (!Pub.IsStringEmpty(Config)) {
					m_bAutoPushMsg = GetBooleanValueByName(Config,
							"autopushmsg");
					m_bPushOnlyWify = GetBooleanValueByName(Config,
							"pushonlywify");
					m_bNoticeWithSound = GetBooleanValueByName(Config,
							"noticewithsound");
					m_bNoticeWithShake = GetBooleanValueByName(Config,
							"noticewithshake");
					// Push interval defaults to 5 when the key is absent.
					m_nPushTimeSpan = GetIntValueByName(Config, "pushtimespan",
							5);
					m_sPushBeginDate = GetStringValueByName(Config,
							"pushbegindate", "");
					m_sPushEndDate = GetStringValueByName(Config, "pushenddate",
							"");
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean m_bAutoPushMsg;
	public boolean m_bPushOnlyWify;
	public boolean m_bNoticeWithSound;
	public boolean m_bNoticeWithShake;
	public int m_nPushTimeSpan;
	public String m_sPushBeginDate;
	public String m_sPushEndDate;

	public synchronized void SetInfoCenterNoRead(String Str, boolean bDelete) {
		try {
			// A trailing blank line is cut to a single "\r\n", and a lone "\r\n" becomes empty, so
			// no empty entries are stored.
			if (Str.endsWith("\r\n\r\n"))
				Str = Str.substring(0, Str.length() - 2);

			if (Str.equals("\r\n"))
				Str = "";

			String haveReadStr = "";
			// With bDelete the old list is not read, so the file is overwritten by Str alone;
			// DelInfoCenterNoRead passes "" and empties it.
			if (!bDelete)
				haveReadStr = GetInfoCenterNoRead();
			String tmphaveReadStr = "";
			int nCount = Req.CharCount(haveReadStr, (char) 0x0D);
			// Caps the stored list: with 50 or more existing lines, only the first 49 are kept, so
			// one new line prepended gives at most 50 entries.
			if (nCount >= 50) {
				for (int i = 0; i < 50 - 1; i++) {
					int nPos = haveReadStr.indexOf("\r\n");
					if (nPos >= 0) {
						tmphaveReadStr = tmphaveReadStr
								+ haveReadStr.substring(0, nPos + 2);
						haveReadStr = haveReadStr.substring(nPos + 2,
								haveReadStr.length());
					}
				}
			} else {
				tmphaveReadStr = haveReadStr;
			}
			String saveingStr = Str + tmphaveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(27, false);
			// If opening with true throws, the write goes through the handle opened with false.
			try {
				InitInfoFile = new CYlsFileBase(27, true);
			} catch (Exception e) {

			}
			InitInfoFile.wrireBytes(saveingStr.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetInfoCenterNoRead() {
		try {
			String Config = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(27, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				String[] dwRect = Pub.split(Config, "\r\n");
				if (dwRect != null) {
					Config = "";
					for (int i = 0; i < dwRect.length; i++) {
						// A line with exactly 6 '|' gets "||" appended so it has 8 separators like
						// newer lines. Every line is returned ending in "\r\n".
						if (Req.CharCount(dwRect[i], '|') == 6) {
							dwRect[i] += "||";
						}
						Config += dwRect[i] + "\r\n";
					}
				}
			}
			return Config;
		} catch (Exception e) {
		}
		return "";
	}

	public void DelInfoCenterNoRead() {
		SetInfoCenterNoRead("", true);
	}

	public void SetInfoCenterMyNews(String Str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(28, false);
			try {
				InitInfoFile = new CYlsFileBase(28, true);
			} catch (Exception e) {
			}
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetInfoCenterMyNews() {
		try {
			String Config = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(28, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				String[] dwRect = Pub.split(Config, "\r\n");
				if (dwRect != null) {
					Config = "";
					for (int i = 0; i < dwRect.length; i++) {
						if (Req.CharCount(dwRect[i], '|') == 6) {
							dwRect[i] += "||";
						}
						Config += dwRect[i] + "\r\n";
					}
				}
			}
			return Config;
		} catch (Exception e) {
		}
		return "";
	}

	public void SetInfoCenterHaveRead(String newsId) {
		try {
			String haveReadStr = GetInfoCenterHaveRead();
			int nCount = Req.CharCount(haveReadStr, (char) 0x0D);
			String[][] dwRect = Req.parseDealInfo(haveReadStr, nCount);
			if (dwRect != null) {
				for (int i = 0; i < dwRect.length; i++) {
					// Entries are keyed by their first field; an id already present is left
					// untouched with its original time.
					if (dwRect[i][0].equals(newsId)) {
						return;
					}
				}
			}
			// New entries are prepended as "id|millis|\r\n", so the newest read id comes first.
			String savingStr = newsId + "|" + System.currentTimeMillis() + "|"
					+ "\r\n" + haveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(29, false);
			try {
				InitInfoFile = new CYlsFileBase(29, true);
			} catch (Exception e) {
			}
			InitInfoFile.wrireBytes(savingStr.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetInfoCenterHaveRead() {
		try {
			String Config = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(29, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				return Config;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public void SetShiShiJiePan(String Str, int nPageType) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(30, false);
			byte[] ResultData = InitInfoFile.readBytes();
			try {
				InitInfoFile = new CYlsFileBase(30, true);
			} catch (Exception e) {
			}
			String Config = "";
			String pageStr = "start=[" + nPageType + "]" + "\r\n";
			String endStr = "end=[" + nPageType + "]";
			if (ResultData != null) {
				Config = new String(ResultData);
				// Each page is stored as "start=[n]\r\n" + text + "end=[n]". An existing block for
				// n is cut out and the new one appended at the end; a start with no end drops
				// everything from the start onward.
				int nPos = Config.indexOf(pageStr);
				if (nPos >= 0) {
					int nEndPos = Config.indexOf(endStr);
					if (nEndPos >= 0) {
						Config = Config.substring(0, nPos)
								+ Config.substring(nEndPos + endStr.length(),
										Config.length());
					} else {
						Config = Config.substring(0, nPos);
					}
				}
			}
			Config += pageStr + Str + endStr;
			InitInfoFile.wrireBytes(Config.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetShiShiJiePan(int nPageType) {
		try {
			String Config = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(30, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				String pageStr = "start=[" + nPageType + "]" + "\r\n";
				String endStr = "end=[" + nPageType + "]";
				int nPos = Config.indexOf(pageStr);
				if (nPos >= 0) {
					int nEndPos = Config.indexOf(endStr);
					// Returns "" unless both markers for nPageType are present.
					if (nEndPos >= 0) {
						return Config.substring(
								nPos + pageStr.length(), nEndPos);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 保存欢迎的图片 id|img
	 */
	public void saveWelcomeImg() {
		// 原先的图片id
		CYlsFileBase flagFile = new CYlsFileBase(22, false);
		String sFlag = "";
		try {
			sFlag = flagFile.readString(0, flagFile.length());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int h = Dip2Pix(m_nHeightPixels);
		String strWelcomeUrl = "";
		if (cfg.IsPhone == true) {
			// Phone picks by height: 533 and up uses the 800 key, 480 to 532 the 480 key, below
			// that the 320 key.
			if (h >= 533) {
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl800", 1);
			} else if (h >= 480) {
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl480", 1);
			} else {
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl320", 1);
			}
		} else {
			// Tablet: up to 600 uses the 600 key, up to 1024 the 1024 key, larger the 1280 key.
			if (h <= 600) {
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl600", 1);
			} else if(h <=1024){
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl1024", 1);
			}else{
				strWelcomeUrl = Rc.getMapValue().get(
						"tztwelcomeurl1280", 1);
			}
		}

		if (!Pub.IsStringEmpty(strWelcomeUrl)) {
			// The current image id is sent with the URL, "0" when none is stored.
			if (sFlag.equals("")) {
				strWelcomeUrl += "0";
			} else {
				strWelcomeUrl += sFlag;
			}
			String strContent = Pub.getUrlContent(strWelcomeUrl);
			if (!strContent.equals("")) {
				// The response is "imageUrl|id"; the image is fetched only when the id differs
				// from the stored one.
				String[] sRex = strContent.split("\\|");
				if (sRex != null && sRex.length > 1) {
					if (!sRex[1].equals(sFlag)) {
						Bitmap mBitmap = Pub.getHttpBitmap(sRex[0]);
						if (mBitmap != null) {
							try {
								Pub.saveBitmap(23, mBitmap);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								// The new id is stored only after a bitmap was fetched, so a
								// failed download is tried again next time.
								flagFile.wrireString(sRex[1]);
								flagFile.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	public void SetYlsFileString(int nameType, String Str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(nameType, false);
			try {
				InitInfoFile = new CYlsFileBase(nameType, true);
			} catch (Exception e) {
			}
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetYlsFileString(int nameType) {
		try {
			String Config = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(nameType, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				return Config;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public String getErrorMessage() {
		try {
			String strErrorMessage = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				strErrorMessage = new String(ResultData);
				return strErrorMessage;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public void WriteErrorMessage(String Str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public byte[] setAddDellUserStock(Req j, String stockList,
			int m_nDirection, int nMaxCount) {
		try {
			// A negative count is sent as 0.
			int MaxCount = nMaxCount < 0 ? 0
					: nMaxCount;
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", String.valueOf(MaxCount));
			j.SetString("ErrorNo", "0");
			j.SetString("Grid", stockList);
			j.SetString("Direction", String.valueOf(m_nDirection));
			if (m_nDirection == 0) {
				String volume = "0";
				j.SetString("Volume", volume);
			}
			j.SetString("AccountType", "10");

			// For these QuanShangID values the trade account is sent, empty unless trade login is
			// done.
			if ((cfg.QuanShangID == 1600)
					|| (cfg.QuanShangID == 1602)) {
				String sAccount = "";
				if (isTradeLogined)
					sAccount = m_lastTradeAccount;
				j.SetString("Account", sAccount);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Always returns null; the request is built into j.
		return null;
	}

	/**
	 * 增加或删除自选股
	 */
	synchronized public void getAddDellUserStock(Req j, final CanvasInterface c)
			throws Exception {
	}

	public boolean CanUpdateUserStock() {
		// For QuanShangID 1600 to 1602, user stock can only be changed after trade login.
		return ((cfg.QuanShangID != 1600)
				&& (cfg.QuanShangID != 1601)
				&& (cfg.QuanShangID != 1602)) || (isTradeLogined == true);
	}

	public boolean IsSavedConfig() {
		boolean bResult = false;
		try {
			String strConfig = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				strConfig = new String(ResultData);
				if (Pub.IsStringEmpty(strConfig))
					bResult = true;
			}
		} catch (Exception e) {
		}
		return bResult;
	}

	// 关闭连接，nLinkType为-1时关闭所有连接
	public void CloseLinkThread(int nLinkType) {
		// Cases fall through on purpose: -1 matches no case label, so it enters default and each
		// "break" is skipped, closing the hq, jh, info and trade links in that order. Any other
		// value outside 1 to 3 closes only the hq link.
		switch (nLinkType) {
		default:
			if (Pub.linkhqthread != null) {
				try {
					Pub.linkhqthread.QuitLink(MainApplication.getIns());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Pub.linkhqthread = null;
				}
			}
			if (nLinkType != -1)
				break;
		case 3:
			try {
				if (Pub.linkjhthread != null) {
					if (bJHThreadQuited == false) {
						// The flag is set before QuitLink so a repeated call cannot quit the same
						// jh link twice. Only checkLinkThread clears it, when it creates a new jh
						// link.
						bJHThreadQuited = true;
						Pub.linkjhthread.QuitLink(MainApplication.getIns());
						Pub.linkjhthread = null;
						TztLog.e("linkjh", "CloseLinkThread()");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The jh reference is cleared even when QuitLink throws or the flag was already
				// set, so checkLinkThread will build a fresh link.
				Pub.linkjhthread = null;
			}
			if (nLinkType != -1)
				break;
		case 2:
			if (Pub.linkinfothread != null) {
				Pub.linkinfothread.QuitLink(MainApplication.getIns());
				Pub.linkinfothread = null;
			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(MainApplication.getIns());
				Pub.linkhqthread = null;
			}
			if (nLinkType != -1)
				break;
		case 1:
			if (Pub.linktradethread != null) {
				Pub.linktradethread.QuitLink(MainApplication.getIns());
				Pub.linktradethread = null;
			} else if (Pub.linkhqthread != null) {
				Pub.linkhqthread.QuitLink(MainApplication.getIns());
				Pub.linkhqthread = null;
			}
			break;
		}
	}

	public boolean checkLinkThread(int linktype) {
		boolean bRet = true;

		// The jh link is created lazily; m_pBalanceAddress must be set before this call. Always
		// returns true.
		if (Pub.linkjhthread == null) {
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(MainApplication.getIns(),
					m_pBalanceAddress.GetAddressList("GetAddressConfig()"),
					m_pBalanceAddress.getPort(), ConnectType);
		}

		return bRet;
	}
}
