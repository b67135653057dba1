package com.allaza.android.simple.app;

import PrineVo.AjaxEngine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.tool.TztLog;
import java.util.List;

/**
 * Shared runtime settings: instance fields are persisted as key=value lines in file 8 by
 * SaveConfig and restored by GetConfig; the push settings go to file 26.
 */
public class Rc {

	public boolean m_bHQRefresh;
	public boolean m_nIsSmall;
	public int m_nHQRefreshTime;
	public static String PASSWORD = "";
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static boolean isPWChecked = false;
	public static boolean isWebUpVersionChecked = false;
	public String[][] m_nKIndicate;

	public boolean m_nTopSplitTrendVisable;
	public boolean m_bSaveCompw;
	public boolean m_bAutoPushMsg;
	public boolean m_bCSAutoStart;
	public boolean m_bCSAutoSelect;
	public boolean m_bAutoLogin;
	public boolean m_bCaoGenShare;
	public boolean m_bShowCaoGenCheDanKLine;
	public boolean m_bNoticeWithSound;
	public boolean m_bNoticeWithShake;
	public boolean m_bPushOnlyWify;
	public int m_nPushTimeSpan;
	public String m_sPushBeginDate;
	public String m_sPushEndDate;
	public boolean m_bAutoRefreshAddress;
	public int m_nKlineFuquan;
	public int m_nRunCount;
	public boolean m_bSaveTradeAccount;
	public boolean m_bSaveTradeRZRQAccount;
	public boolean m_bSaveTradeFuturesAccount;
	public boolean m_bTradeLogout;
	public String m_lastTradeAccount;
	public String m_lastTradeCompw;
	public String m_lastTradeRZRQAccount;
	public String m_lastTradeFuturesAccount;
	public String m_sAllAccount;
	public String m_sAllRZRQAccount;

	public int m_nMainFont;
	public int m_nHqFont;
	public int m_nLineHeight;

	public TztWebHttpServer m_pHttpServer;

	public static Config cfg = new Config();

	public static Activity m_pActivity;

	// 消息推送
	public static Intent m_msgIntent = null;
	
	public String m_sZXID;
	public String m_sActiveSMSInfo;
	public String m_sXcscIndexCRC;
	public int m_sXcscIndexWidth;
	public int m_sXcscIndexHeight;
	public int m_sHqMenuAnsCount;
	public String m_sHqMenuCRC;
	public String m_sHqMenuVersion;
	public int m_sNoReadMsgCount;
	public String m_sInputAjaxUrl;
	public String m_sPreSaveVersion;

	
	// 启动服务，已在运行时返回 null
	public static Intent startService(Context mContext, Class<?> cls) {
		Intent msgIntent = null;
		if (isServiceRunning(mContext, cls.getName()) == false) {
			msgIntent = new Intent();
			msgIntent.setClass(mContext, cls);
			msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startService(msgIntent);
		}
		return msgIntent;
	}

	public void startMsgService(ViewGroupBase v) {
		// Both the build configuration and the user's own switch must enable push.
		if (Rc.cfg.m_bAutoPushMsg && Rc.GetIns().m_bAutoPushMsg) {
			// Any earlier run is stopped first so only one service instance is held and the run
			// flag is reset before being set again.
			if (m_msgIntent != null || isServiceRunning(m_pActivity, tztMsgService.class.getName())) {
				stopMsgService();
			}
			tztMsgService.m_bIsRun = true;
			m_msgIntent = new Intent();
			m_msgIntent.setClass(m_pActivity, tztMsgService.class);
			m_pActivity.startService(m_msgIntent);
			tztMsgService.setViewGroup(v);
			System.out.println("TztPushMsg Rc.StartMsgService()");
		}
	}

	public void stopMsgService() {
		// The flag is cleared even when no intent is held, so a service not started through
		// m_msgIntent is only signalled through the flag.
		tztMsgService.m_bIsRun = false;
		if (m_msgIntent != null) {
			m_pActivity.stopService(m_msgIntent);
			m_msgIntent = null;
		}
	}

	public void startHttpServer() {
		if (m_pHttpServer == null) {
			try {
				// Once construction succeeds m_pHttpServer stays set, so a later failure in
				// checkUpdate or start is not retried by further calls.
				m_pHttpServer = new TztWebHttpServer(null, bPackageWithProguard());
				m_pHttpServer.checkUpdate();
				m_pHttpServer.start();
				// Set only after both the update check and the server start succeed.
				isWebUpVersionChecked = true;
			} catch (Exception e) {
				TztLog.e("NanoHTTPD", TztLog.getStackTraceString(e));
			}
		}
	}

	public boolean IsLoginWithoutPWD() {
		switch (cfg.QuanShangID) {
		case 1002:
		case 1003:
		case 1100:
		case 1500:
		case 1600:
		case 1602:
		case 2000:
		case 2001:
		case 2500:
		case 2502:
		case 3000:
		case 3001:
			return true;
		default:
			return false;
		}
	}

	public void AutoLogin(CanvasInterface c) {
		ViewGroupBase m_pView = getViewGroup(c.getM_pView());
		// Skipped once the password has been checked and always for QuanShangID 2700.
		if (!isPWChecked && cfg.QuanShangID != 2700) {
			if (Pub.IsStringEmpty(MOBILECODE)) {
				GetMobilePass(m_pActivity);
			}
			if (cfg.IsPhone) {
				// Opens page 2001 directly when auto-login is on, a mobile code exists, and either
				// no password is needed or a check key or password is stored; otherwise the page
				// is shown through ChangePage.
				if (m_bAutoLogin && !Pub.IsStringEmpty(MOBILECODE) && (IsLoginWithoutPWD() || (!IsLoginWithoutPWD() && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD))))) {
					m_pView.manager.createPage(m_pActivity, m_pView, 2001, new CRect(), false, false);
					c.setTitle();
				} else {
					c.ChangePage(2001, true);
				}
			} else {
				toPopupWindow(2001, null, null, m_pView);
			}
		}
	}

	/*
	 * 判断服务是否已经启动
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		try {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first 100 reported services are checked; a SecurityException is treated as
			// not running.
			List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
			if (!(serviceList.size() > 0)) {
				return false;
			}
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).service.getClassName().equals(className) == true) {
					isRunning = true;
					break;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return isRunning;
	}	

	// 商品期货配置信息
	public void SaveFuturesConfig(String filename, String str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filename, true);
			// Bytes use the platform default charset, the same one ReadFuturesConfig decodes with.
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}	
	
	// 读取商品期货配置信息
	public static String ReadFuturesConfig(String filname) {
		// Returns "" when the file is missing, empty or cannot be read.
		String str="";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer == null || buffer.length <= 0)
				return str;
			str = new String(buffer);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return str;
	}

	// 保存配置信息，如自动刷新、刷新时间等
	public void SaveConfig() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			// If reopening with true fails, the write goes through the handle opened with false.
			try {
				InitInfoFile = new CYlsFileBase(8, true);
			} catch (Exception e) {
			}

			String str = "";
			// Each entry is "key=value" ending in CRLF, and the keys must stay spelled exactly as
			// GetConfig reads them, e.g. "lasttradeacompw" and "lingheight".
			str += "runcount=" + m_nRunCount + "\r\n";
			str += "autologin=" + (m_bAutoLogin ? 1 : 0) + "\r\n";
			str += "autorefreshaddress=" + (m_bAutoRefreshAddress ? 1 : 0) + "\r\n";

			str += "savetradeaccount=" + (m_bSaveTradeAccount ? 1 : 0) + "\r\n";

			// The account is written only while saving is on; GetConfig then reads the missing key
			// as "", so turning saving off clears the stored account at the next load.
			if (m_bSaveTradeAccount) {
				str += "lasttradeaccount=" + m_lastTradeAccount + "\r\n";
			}

			str += "savecompw=" + (m_bSaveCompw ? 1 : 0) + "\r\n";

			if (m_bSaveCompw && !Pub.IsStringEmpty(m_lastTradeCompw)) {
				str += "lasttradeacompw=" + m_lastTradeCompw + "\r\n";
			}

			str += "savetraderzrqaccount=" + (m_bSaveTradeRZRQAccount ? 1 : 0) + "\r\n";

			if (m_bSaveTradeRZRQAccount) {
				str += "lasttraderzrqaccount=" + m_lastTradeRZRQAccount + "\r\n";
			}

			str += "istradelogout=" + (m_bTradeLogout ? 1 : 0) + "\r\n";
			str += "jiaoyizhanghaoaccout=" + m_sAllAccount + "\r\n";
			if (m_bSaveTradeFuturesAccount) {
				str += "lasttradefuturesaccount=" + m_lastTradeFuturesAccount + "\r\n";
			}					
			str += "jiaoyizhanghaoaccout=" + m_sAllAccount + "\r\n";
			str += "jiaoyizhanghaorzrqaccout=" + m_sAllRZRQAccount + "\r\n";

			str += "autopushmsg=" + (m_bAutoPushMsg ? 1 : 0) + "\r\n";

			str += "hqrefresh=" + (m_bHQRefresh ? 1 : 0) + "\r\n";
			str += "issmall=" + (m_nIsSmall ? 1 : 0) + "\r\n";
			str += "hqrefreshtime=" + m_nHQRefreshTime + "\r\n";
			str += "klinefuquan=" + m_nKlineFuquan + "\r\n";
			str += "techsetindicate=";
			if (m_nKIndicate == null) {
				m_nKIndicate = Pub.SplitStr2Array(getMapValue().get("techsetindicate", 8));
			}
			// Groups are written as comma-joined items, each group ending in "|";
			// {{"A","1","2"},{"B","3"}} becomes "A,1,2|B,3|", the form Pub.SplitStr2Array reads
			// back in GetConfig.
			for (int i = 0; i < m_nKIndicate.length; i++) {
				for (int j = 0; j < m_nKIndicate[i].length - 1; j++) {
					str += m_nKIndicate[i][j] + ",";
				}
				str += m_nKIndicate[i][m_nKIndicate[i].length - 1] + "|";
			}
			str += "\r\n";

			str += "mainfont=" + m_nMainFont + "\r\n";
			str += "hqfont=" + m_nHqFont + "\r\n";
			str += "lingheight=" + m_nLineHeight + "\r\n";

			str += "zxid=" + m_sZXID + "\r\n";
			// A negative unread count is saved as 0.
			str += "noreadmsgcount=" + (m_sNoReadMsgCount < 0 ? 0 : m_sNoReadMsgCount) + "\r\n";
			str += "hqmenuversion=" + m_sHqMenuVersion + "\r\n";
			str += "hqmenucrc=" + m_sHqMenuCRC + "\r\n";
			str += "hqmenucount=" + m_sHqMenuAnsCount + "\r\n";
			str += "activesmsinfo=" + m_sActiveSMSInfo + "\r\n";
			str += "xcscindexcrc=" + this.m_sXcscIndexCRC + "\r\n";
			str += "xcscindexwidth=" + this.m_sXcscIndexWidth + "\r\n";
			str += "xcscindexheight=" + this.m_sXcscIndexHeight + "\r\n";
			str += "autostart=" + (m_bCSAutoStart ? 1 : 0) + "\r\n";
			str += "autoselect=" + (m_bCSAutoSelect ? 1 : 0) + "\r\n";
			str += "caogenshare=" + (m_bCaoGenShare ? 1 : 0) + "\r\n";
			str += "showcaogenchedankline=" + (m_bShowCaoGenCheDanKLine ? 1 : 0) + "\r\n";
			str += "inputajaxurl=" + m_sInputAjaxUrl + "\r\n";
			str += "presaveversion=" + m_sPreSaveVersion + "\r\n";
			str += "skintype=" + AjaxEngine.getSkinType() + "\r\n";

			str += "topsplittrendvisable=" + (m_nTopSplitTrendVisable ? 1 : 0) + "\r\n";
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	// 获取用户配置信息
	public void GetConfig() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);

			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();

			// An empty or missing file leaves all fields at their defaults.
			if (buffer == null || buffer.length <= 0) {
				if (cfg.QuanShangID == 1300) {
					AjaxEngine.setSkinType(1);
				}
				return;
			}
			String Config = new String(buffer);

			if (Pub.IsStringEmpty(Config)) {
				return;
			}

			// A "USE" key with any value other than empty or "-1" makes the file be deleted and
			// recreated, and every field keeps its in-memory default.
			if (!(GetStringValueByName(Config, "USE", "").equals("") || GetStringValueByName(Config, "USE", "").equals("-1"))) {
				InitInfoFile.fileDeleteAndNewCreate();
				return;
			}

			m_nRunCount = GetIntValueByName(Config, "runcount", m_nRunCount);
			m_bAutoLogin = GetBooleanValueByName(Config, "autologin");
			m_bAutoRefreshAddress = GetBooleanValueByName(Config, "autorefreshaddress");

			m_lastTradeAccount = GetStringValueByName(Config, "lasttradeaccount", "");
			m_lastTradeRZRQAccount = GetStringValueByName(Config, "lasttraderzrqaccount", "");
			m_lastTradeFuturesAccount = GetStringValueByName(Config, "lasttradefuturesaccount", "");
			
			// Unlike the other flags, this one is true when the key is absent.
			m_bTradeLogout = GetBooleanValueByName(Config, "istradelogout", true);

			m_bSaveTradeRZRQAccount = GetBooleanValueByName(Config, "savetraderzrqaccount");

			m_bSaveTradeAccount = GetBooleanValueByName(Config, "savetradeaccount");
			m_bSaveCompw = GetBooleanValueByName(Config, "savecompw");
			m_lastTradeCompw = GetStringValueByName(Config, "lasttradeacompw", "");
			m_sAllAccount = GetStringValueByName(Config, "jiaoyizhanghaoaccout", "");
			m_sAllRZRQAccount = GetStringValueByName(Config, "jiaoyizhanghaorzrqaccout", "");
			m_bAutoPushMsg = GetBooleanValueByName(Config, "autopushmsg");
			m_bHQRefresh = GetBooleanValueByName(Config, "hqrefresh");
			m_nIsSmall = GetBooleanValueByName(Config, "issmall");
			m_nHQRefreshTime = GetIntValueByName(Config, "hqrefreshtime", m_nHQRefreshTime);
			m_nKlineFuquan = GetIntValueByName(Config, "klinefuquan", m_nKlineFuquan);

			String tmp = GetStringValueByName(Config, "techsetindicate", "");
			String tmp1 = getMapValue().get("techsetindicate", 8);
			// Saved indicators are dropped for the defaults when the key is missing, equals "-1",
			// or splits into a different number of groups than the default list, so changing the
			// default's group count resets every user's saved set.
			if (tmp == null || tmp.length() == 0 || tmp.equals("-1") || Pub.SplitStr2Array(tmp).length != Pub.SplitStr2Array(tmp1).length) {
				tmp = tmp1;
			}
			m_nKIndicate = Pub.SplitStr2Array(tmp);
			m_nMainFont = GetIntValueByName(Config, "mainfont", m_nMainFont);
			m_nHqFont = GetIntValueByName(Config, "hqfont", m_nHqFont);
			m_nLineHeight = GetIntValueByName(Config, "lingheight", m_nLineHeight);

			// Read as an int with default -1, so a missing or non-numeric value becomes "-1" and,
			// like any value below 1, is replaced with "1".
			m_sZXID = GetIntValueByName(Config, "zxid", -1) + "";
			if (m_sZXID == null || m_sZXID.length() < 1 || Pub.parseInt(m_sZXID) < 1) {
				m_sZXID = "1";
			}

			// msgcount
			m_sNoReadMsgCount = GetIntValueByName(Config, "noreadmsgcount", 0);
			m_sHqMenuVersion = GetStringValueByName(Config, "hqmenuversion", "");
			m_sHqMenuCRC = GetStringValueByName(Config, "hqmenucrc", "");
			m_sHqMenuAnsCount = GetIntValueByName(Config, "hqmenucount", 0);
			m_sActiveSMSInfo = GetStringValueByName(Config, "activesmsinfo", "");
			this.m_sXcscIndexCRC = GetStringValueByName(Config, "xcscindexcrc", "");
			this.m_sXcscIndexWidth = Pub.parseInt(GetStringValueByName(Config, "xcscindexwidth", ""));
			this.m_sXcscIndexHeight = Pub.parseInt(GetStringValueByName(Config, "xcscindexheight", ""));

			m_bCSAutoStart = GetBooleanValueByName(Config, "autostart");
			m_bCSAutoSelect = GetBooleanValueByName(Config, "autoselect");
			m_bCaoGenShare = GetBooleanValueByName(Config, "caogenshare");
			m_bShowCaoGenCheDanKLine = GetBooleanValueByName(Config, "showcaogenchedankline");

			m_sInputAjaxUrl = GetStringValueByName(Config, "inputajaxurl", "");
			m_sPreSaveVersion = GetStringValueByName(Config, "presaveversion", "");

			m_nTopSplitTrendVisable = GetBooleanValueByName(Config, "topsplittrendvisable");

			int skintype = GetIntValueByName(Config, "skintype", -1);
			// A negative or missing skin type keeps the engine's current skin, except that
			// QuanShangID 1300 falls back to skin 1, the same as for an empty file.
			if (skintype >= 0) {
				AjaxEngine.setSkinType(skintype);
			} else {
				if (cfg.QuanShangID == 1300) {
					AjaxEngine.setSkinType(1);
				}
			}

		} catch (Exception e) {
		}
	}	
 
	
	// 保存消息中心推送设置
	public void SetInfoCenterSetting() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(26, false);
			try {
				InitInfoFile = new CYlsFileBase(26, true);
			} catch (Exception e) {
			}

			String str = "";
			// autopushmsg is also written to file 8 by SaveConfig.
			str += "autopushmsg=" + (m_bAutoPushMsg ? 1 : 0) + "\r\n";
			str += "pushonlywify=" + (m_bPushOnlyWify ? 1 : 0) + "\r\n";
			str += "noticewithsound=" + (m_bNoticeWithSound ? 1 : 0) + "\r\n";
			str += "noticewithshake=" + (m_bNoticeWithShake ? 1 : 0) + "\r\n";
			str += "pushtimespan=" + m_nPushTimeSpan + "\r\n";
			str += "pushbegindate=" + m_sPushBeginDate + "\r\n";
			str += "pushenddate=" + m_sPushEndDate + "\r\n";
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
}
