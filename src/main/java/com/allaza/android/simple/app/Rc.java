package com.allaza.android.simple.app;

import PrineVo.AjaxEngine;
import TelneTia.HS2013;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.allaza.android.simple.base.ListViewItem;
import com.allaza.android.simple.base.StockData;
import com.allaza.android.simple.base.tztHashMap;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.layout.TztDealBankSAndScMoney;
import com.allaza.android.simple.layout.TztUserStockLocal;
import com.allaza.android.simple.tool.Account;
import com.allaza.android.simple.tool.TztLog;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

public class Rc {
	private Rc() {
		m_bProtocol2013 = cfg.pPageAttrSet.getIsProtocol2013();
		Log.e("m_bProtocol2013", "m_bProtocol2013=" + m_bProtocol2013);
		switch (cfg.QuanShangID) {
		case 1300:
		case 1301:
			// Field initialisers run before this body, so the default true for m_bSaveTradeAccount
			// is already set and is overridden here for 1300 and 1301.
			m_bSaveTradeAccount = false;
			break;
		default:
			break;
		}
		GetConfig();
		// The colour swap runs before the per-firm switch below, so firms that assign Pub.BgColor
		// there (such as 1602) replace the swapped value, and their own colours are never swapped.
		initWriteBgColor();
		
		// Each case overrides only the defaults it names, such as m_sOpType "1", m_nHQRefreshTime
		// 20 or m_nLineHeight 40. Firms without a case keep those initial values.
		switch (cfg.QuanShangID) {
		case 1002:
		case 1003:
			m_sOpType = "3";
			break;
		case 1600:
		case 1700:
		case 1701:
		case 2000:
		case 2001:
		case 2300:
		case 2200:
		case 2201:
			m_sOpType = "0";
			break;
		case 1500:
		case 1501:
			m_sOpType = "0";
			Pub.UpPriceColor = Color.rgb(204, 33, 0);
			Pub.DownPriceColor = Color.rgb(0, 204, 99);
			Pub.SelItemBgColor = Color.rgb(42, 42, 42);
			break;
		case 1602:
			m_sOpType = "0";
			m_nHQRefreshTime = 10;
			Pub.TrendFrameBoderColor = -14145496;
			Pub.BlackColor = -15000805;
			Pub.BgColor = -15000805;
			Pub.SelItemBgColor = Color.rgb(56, 56, 56);
			break;
		case 1005:
			m_bNoticeWithShake = true;
			break;
		case 1301:
		case 1300:
			Pub.UpPriceColor = Color.rgb(255, 54, 49);
			Pub.DownPriceColor = Color.rgb(75, 179, 40);
			m_nLineHeight = 45;
			m_sOpType = "0";
			m_sHqPaimingChangeColumn = "0";
			break;
		case 2100:
		case 2101:
		case 2800:
			m_nHQRefreshTime = 5;
			m_sOpType = "0";
			break;
		case 2600:
			m_sOpType = "2";
			break;
		// 2702 has no break and falls into 2700, so it sets isPWChecked and also turns on both
		// m_bCSAutoStart and m_bCSAutoSelect.
		case 2702:
			isPWChecked = true;
		case 2700:
			m_bCSAutoStart=true;
			m_bCSAutoSelect=true;
			break;
		case 2301:
			isPWChecked = true;
			break;
		case 1000:
			if (cfg.m_sTfrom.equals("newandroidwp")) {
				m_nHQRefreshTime = 10;
			}
			break;
		default:
			break;
		}

		m_bUIInterface = cfg.m_bUIInterface;
		m_bHaveKeyBoard = cfg.haveKeyBoard();

		GetAddressConfig();
		GetInfoCenterSetting();

		// With no content in the file, all four fields become empty strings, so none of them is
		// left null after construction.
		String content = getFileString("tzt_Tztfrom.ini");
		if (!Pub.IsStringEmpty(content)) {
			m_sCFrom = GetStringValueByName(content, "cfrom", "");
			m_sSysVersion = GetStringValueByName(content, "sysver", "");
			m_sAppName = GetStringValueByName(content, "sysname", "");
			m_sUpVersion = GetStringValueByName(content, "fromver", "");
		}else{
			m_sCFrom = "";
			m_sSysVersion = "";
			m_sAppName = "";
			m_sUpVersion = "";
		}
		Log.e("CFrom", m_sCFrom);

		getMapValue();
		m_pStockData = new StockData();
		m_Level2Right = new Level2Right("");

		// SSL is on only when the stored value is exactly "1", and any other value turns it off.
		m_bSSL = getMapValue().get("SSL", 0).equals("1");
		InitFeaturesTips();
		if (IsInterface())
			m_bCanShowToast = true;
		m_InternationalCriticalIndex = new InternationalCriticalIndex(this, 0);
		ReadUserStock();
		// For 2800 the mobile pass is read first, and a non-empty MOBILECODE marks the password as
		// already checked. The GtjaReadConfig call comes after that check.
		if (cfg.QuanShangID == 2800) {
			GetMobilePass(m_pActivity);
			if (false == Pub.IsStringEmpty(MOBILECODE)) {
				isPWChecked = true;
			}
			GtjaReadConfig();
		} else if (cfg.QuanShangID >= 1200 && cfg.QuanShangID < 1300) {
			GetGongGao();
		}

		// 获取是否是混淆包，如果加载这个类失败，则是混淆包
		try {
			Pub myPub = (Pub) Class.forName(
					Pub.getPackageName() + ".android.simple.app.Pub")
					.newInstance();
			if(myPub == null)
				m_bPackageWithProguard = true;			
			else {
				m_bPackageWithProguard = false;
				TztLog.e("bPackageWithProguard", "myPub.hashCode=" + myPub.hashCode());
			}
		} catch (Exception e) {
			m_bPackageWithProguard = true;
		}
		// HS2013 receives the flag only after detection has finished, so it always sees the final
		// value rather than the field's initial true.
		HS2013.setProguard(m_bPackageWithProguard);
		Log.e("bPackageWithProguard", "bPackageWithProguard=" + m_bPackageWithProguard);

		InitLocalSelfStock();
		// Only 1300 loads the extra local lists. 1301 shares other settings with 1300 but does not
		// load these.
		if (cfg.QuanShangID == 1300) {
			InitLocalHushenStock();
			InitLocalGangGuStock();
			InitLocalUSStock();
		}
	}

	private static Rc Instance;

	public static boolean IsEmptyRcInstance() {
		return (Instance == null);
	}

	/**
	 * This returns null until GetIns has created the instance. Callers that must not create it can
	 * test IsEmptyRcInstance first.
	 */
	public static Rc GetInstance() {
		return Instance;
	}

	/**
	 * The instance is created lazily on the first call, and the full constructor, including file
	 * reads and user-stock loading, runs only then.
	 */
	public static Rc GetIns() {
		if (Instance == null) {
			Instance = new Rc();
		}
		return Instance;
	}

	/**
	 * Each call swaps fontColor and BgColor when IsWriteBackground(0) holds, so a second call
	 * swaps them back. The row colours are simply reassigned and do not toggle.
	 */
	public void initWriteBgColor() {
		if (cfg.IsWriteBackground(0)) {
			int tmp = Pub.fontColor;
			Pub.fontColor = Pub.BgColor;
			Pub.BgColor = tmp;
			Pub.PingPanColor = Pub.fontColor;
		}
		// Skin type 0 gets one pair of row colours, and every other skin type gets the other pair.
		Pub.TableRowBgColor0 = AjaxEngine.getSkinType() == 0 ? -13619152 : -1;
		Pub.TableRowBgColor1 = AjaxEngine.getSkinType() == 0 ? -13092552 : -394759;
	}

	public boolean IsTradeLogout() {
		return m_bTradeLogout;
	}

	/**
	 * Clears the margin-trading login state, both margin accounts, the bank info and
	 * Req.rzrqToken, so the next margin request needs a new login.
	 */
	public void ExitRZRQTrade() {
		isTradeRZRQLogined = false;
		curRZRQZJAccount = null;
		isTradeRzrqJyLoginType = false;
		m_pBankScRzrqInfo = null;
		curRZRQAccount = null;
		Req.rzrqToken = "";
	}

	/**
	 * Unlike the margin and futures exits, this clears no Req token.
	 */
	public void ExitTrade() {
		isTradeLogined = false;
		m_pBankScInfo = null;
		curAccount = null;
	}

	public void ExitFuturesTrade() {
		isTradeFuturesLogined = false;
		m_pBankScFuturesInfo = null;
		curFuturesAccount = null;
		Req.qhtoken = "";
	}

	public static Activity m_pActivity;
	public Toast m_pToast;
	public static Intent m_msgIntent;

	public PopupWindow m_pPopupWindow;
	public TztWebHttpServer m_pHttpServer;
	public Address m_pHqAddress;
	public Address m_pTradeAddress;
	public Address m_pInfoAddress;
	public Address m_pBalanceAddress;
	public StockData m_pStockData;
	public Level2Right m_Level2Right;
	public InternationalCriticalIndex m_InternationalCriticalIndex;
	public LinkedList<ListViewItem> m_pPhoneSearchStock;
	public Account m_pTradeResetCommPwdInfo;
	public Account m_pTradeDzjyUserInfo;
	public TztUserStockLocal m_pUserStockLocal;
	public int m_sXcscIndexHeight;
	public int m_sXcscIndexWidth;
	public String m_sXcscIndexCRC;
	public static boolean m_bReqHqMenu;
	public int m_sHqMenuAnsCount;
	public Bitmap m_bmpFeaturesTipsImage;
	public boolean m_bMainActivityStop = false;
	public boolean m_bCanShowToast = false;
	public String[][] m_pStockCodeList;

	public static boolean m_bProtocol2013 = false;
	private static boolean m_bPackageWithProguard = true;

	private static String m_sMobilePwdChgRecord = "";
	private static int m_sGotoFunction = -10000;
	public static boolean m_bSSL = false;
	public static int m_nInfoPageNo = -1;
	public static Vector<Account> AccountList = new Vector<Account>();
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();
	public static Map<String, String> m_pHtscInterfaceValue;
	/**
	 * This is static, so the constructor's per-firm value applies across the whole process.
	 */
	public static String m_sOpType = "1";

	public static Account curAccount;
	public static Account curWeakAccount;
	public static Account curRZRQZJAccount;
	public static Account curFuturesAccount;

	public boolean[] m_pFeaturesTips = new boolean[2];

	public int ConnectType;
	public int StreamReadType;
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public static boolean isPWChecked = false;
	public static boolean isDebug;
	
	public static boolean isTradeLogined = false;//是否已经登录交易
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeFuturesLogined = false;

	public static boolean isWebUpVersionChecked = false;

	public static Account curRZRQAccount;

	public static Config cfg = new Config();

	public static Vector<View> mHideVKVector = null;

	public static int m_iJiaoYiShuoDing = 0;
	public static int m_iZhangHaoBaoHu = 1;
	public static int m_iBaoHuTime = 20;
	public static int m_iKeHuHao = 0;

	public static int m_iFileDownloadCRC = 0;
	public static String p10 = "";
	public static int m_nWebViewTouchX = 0, m_nWebViewTouchY = 0;
	public static String m_nGPSX = null, m_nGPSY = null;

	public int m_nQueryDate = -1;

	public static int m_iHideSegemntIndex = -1;
	public static String _sPushMsgUniqueFlag = ""; // 推送唯一标示

	public String m_sMobileCheckkey = "";

	private static tztHashMap m_pMapValue = null;

	private LocationClient mLocClient = null;

	public String[] bankAccount;
	public boolean m_bLoginBeforeGrid;
	public boolean m_bMoneyBankIsNull;
	public boolean m_bPushOnlyWify;
	public boolean m_bRZRQMoneyBankIsNull;
	public boolean m_bWifyOn;
	public String m_imei;
	public String m_imsi;
	public int m_nCanvasHeight;
	public int m_nCanvasWidth;
	public float m_nDensity;
	public int m_nDensityDpi;
	public int m_nHeightPixels;
	public String[][] m_nKIndicate;
	public int m_nKIndicateMaxDay;
	public int m_nPopupWindowPageType;
	public int m_nPorxyPort;
	public int m_nSelfDayCycle;
	public int m_nSelfMinCycle;
	public String m_sInfoTitle;
	public String m_sPorxyAddress;
	public String[] money_Bank;
	public String[] money_BankYe;
	public String[] money_BankYe_id;
	public String[] money_Bank_id;
	public Vector<Account> money_List;
	public String[] money_id;
	public String[] money_name;
	public String[] rzrq_bankAccount;
	public String[] rzrq_money_Bank;
	public String[] rzrq_money_BankYe;
	public String[] rzrq_money_BankYe_id;
	public String[] rzrq_money_Bank_id;
	public Vector<Account> rzrq_money_List;
	public String[] rzrq_money_id;
	public String[] rzrq_money_name;
	public String[] showPassword;
	public String[] showRZRQPassword;

	public final int m_nInfoWithoutRight = -80;
	public final int m_nVersion = 0;
	public int m_nTopStatusHeight = 0;
	public int m_nBottomStatusHeight = 50;
	public int m_nTitleHeight = 40;
	public int m_nToolHeight = 60;
	public int m_nPopPage = -1;
	public boolean m_bAutoLogin = true;
	public boolean m_bShowTztLog = false;
	public boolean m_bAutoRefreshAddress = true;
	public String m_slevel2 = "";
	public boolean m_bShowScrolling = true;
	public String m_sHqPaimingChangeColumn = "1";
	public boolean m_bHQRefresh = true;
	public boolean m_nIsSmall = false;
	public int m_nHQRefreshTime = 20;
	public int m_nKlineFuquan = 0;
	public int m_nKlineCaoPan = 0;
	public int m_bZFXFYunChouWeiWou = 0;
	public int m_nKlineShowJunXian = 1;
	public int linkOutM = 10;
	public boolean m_nShowServer = false;
	public int m_nMainFont = 16;
	public int m_nHqFont = 14;
	public int m_nLineHeight = 40;
	public int m_nOperationListviewTitle = 40;
	public ArrayList<String> m_arrInfoId = new ArrayList<String>();
	public ArrayList<String> m_pInfoCustomId = new ArrayList<String>();
	public int m_nRunCount = 0;
	public String m_sUpDateURL = "";
	
	public String m_sDepartIndex = "";

	public final String m_sAccountType = "zjaccount";// 默认的类型为集中交易;
	public final String m_sAccountName = "集中交易";// 默认的类型为集中交易;
	public final String m_sRzrqAccountType = "rzrq";

	public boolean m_bTradeLogout = true;// 刚刚进入程序，还未打开交易窗口

	public String m_lastTradeAccount = "";
	public String m_lastTradeCompw = "";

	public String m_lastTradeRZRQAccount = "";
	public String m_lastTradeRZRQCompw = "";

	public String m_lastTradeFuturesAccount = "";
	public String m_lastTradeFuturesCompw = "";

	public String m_sAllAccount = "";
	public String m_sAllRZRQAccount = "";

	public boolean m_bSaveTradeAccount = true;
	public boolean m_bSaveTradeRZRQAccount = true;
	public boolean m_bSaveTradeFuturesAccount = true;
	/**
	 * This is evaluated from the static cfg when the instance is created, so it reflects
	 * QuanShangID at construction time.
	 */
	public boolean m_bSaveCompw = cfg.QuanShangID == 1600
			|| cfg.QuanShangID == 1602;
	public boolean m_bShowGongGao = false;
	public boolean m_bSelectShowGongGao = true;
	public String m_sGongGaoUrl = "";

	public int m_sHTSCRZRQPower = 0;
	public String m_sHTSCTTFKuaiShuMaiRuPower = "1";
	public String m_sHTSCZhuanRongTongPower = "1";
	public String m_ZuoXiHao = "";
	public String m_KeFuHao = "";
	public String m_phonekind = "";
	public String m_phoneve = "";
	public String m_ipadd = "";
	public String m_macadd = "";

	public int m_nDongTaiIndex = -1; // 动态指标
	public int m_iDongTai = 0;

	public int m_bIndexType = 0;
	
	public boolean m_bShowNewHq = false;

	public boolean isTradeRzrqJyLoginType = false;

	public boolean m_bIsJunhengOK = false;

	public String m_sActiveSMSInfo = "";
	public  boolean m_nTopSplitTrendVisable=true;

	public String m_sZXID = "1";

	 public int m_sNoReadMsgCount = -1;

	public String m_sHqMenuVersion = "";

	public boolean m_bAutoPushMsg = true;// 是否开启推送

	public String m_sPushBeginDate;
	public String m_sPushEndDate;

	public int m_nPushTimeSpan = 0;
	public boolean m_bNoticeWithSound = true;
	public boolean m_bNoticeWithShake;

	public String m_sHqMenuCRC = "";

	public final int m_nTrendLinePaddY = 6;
	public boolean m_bUIInterface = false;

	public boolean m_bHaveKeyBoard = false;

	public int m_nLoginType = 0;

	public int m_nMaxLogin = 1;

	public String m_sLogVolume = "";

	public Menu mMenu = null;

	public String m_sTempGrid = "";

	public String m_sMultBankSecuritGrid = "";

	public String m_sInputAjaxUrl = "";

	public String m_sPreSaveVersion = "";

	public int m_iDianJiChiShu = 0;

	public TimerTask m_tTimerTask = null;

	public boolean m_bCaoGenShare = true;

	public boolean m_bShowCaoGenCheDanKLine = true;

	public boolean m_bXiaZhaiWenJian = false;

	public TztDealBankSAndScMoney m_pBankScInfo = new TztDealBankSAndScMoney();
	public TztDealBankSAndScMoney m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
	public TztDealBankSAndScMoney m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
	
	public String InterfaceConversion = "";
	public String InterfaceDiaoYong = "0"; //0为不调用，1为调用
	boolean bJHThreadQuited = false;  
	
	public String m_sCFrom;
	public String m_sSysVersion;
	public String m_sAppName;
	public String m_sUpVersion = "";

	public boolean m_bCSAutoStart;
	public boolean m_bCSAutoSelect;

}
