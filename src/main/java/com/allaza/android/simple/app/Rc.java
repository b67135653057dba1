/*
 * Keeps the app-wide state of a mobile quote and trading client in one lazily created instance
 * reached through GetIns: the current activity, login flags and credentials, trading accounts,
 * server addresses and link threads, stock lists, screen metrics and the single popup window. The
 * constructor reads saved settings from numbered CYlsFileBase slots and from asset ini files, then
 * applies fixed overrides chosen by cfg.QuanShangID, so settings meant to win must be applied
 * after it. Saved settings are CRLF-separated key=value text written by the Save methods and read
 * back through GetValueByName and its typed wrappers, which use "-1" to mean a missing key. Quote
 * answers flow from getLonNow2013, which unpacks separator-delimited and base64 segments into a
 * long array, into initLonNowData, which formats that array into m_pStockData. A large group of
 * static predicates sorts page types and stock types by fixed lists and ranges for routing and
 * login checks.
 */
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
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.qsInterface.tztSend;
import com.allaza.android.simple.tool.Image;
import java.util.Calendar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.allaza.android.simple.layout.AddJYAcount;
import com.allaza.android.simple.layout.DetailsLauout;
import com.allaza.android.simple.layout.HQLoginLayout;
import com.allaza.android.simple.layout.JYLoginLayout;
import com.allaza.android.simple.layout.SearchDate;
import com.allaza.android.simple.layout.SetLocalUserStock;
import com.allaza.android.simple.layout.TradeRZRQJYLogin;
import com.allaza.android.simple.layout.TztNewWebLayoutPopWnd;
import com.allaza.android.simple.layout.TztPopWndMoreMenu;
import com.allaza.android.simple.layout.TztServerUpdate;
import com.allaza.android.simple.layout.WebLayout;
import com.allaza.android.simple.tool.Graphics;
import com.allaza.android.simple.tool.Keyboard;
import com.allaza.android.simple.tool.TztPopWndModifyWebTextSize;
import com.allaza.android.simple.ui.PadTitleBar;
import android.app.ActivityManager;
import com.allaza.android.simple.base.CanvasInterface;
import java.util.List;
import TelneTia.Link;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.provider.Settings;
import com.allaza.android.simple.base.CYlsIniFile;
import com.allaza.android.simple.base.PageMenu;
import com.allaza.android.simple.base.PageMenuItem;
import java.io.InputStream;
import java.util.Iterator;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import com.allaza.android.simple.layout.TztGridListLayout;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import android.util.Base64;
import android.widget.EditText;
import com.allaza.android.simple.layout.TechLayout;
import com.allaza.android.simple.layout.TrendLayout;
import com.allaza.android.simple.layout.tzt_Gtja_TrendLayout;
import TelneTia.CallBackInterface;
import TelneTia.Request;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Vibrator;
import com.baidu.location.LocationClientOption;
import com.allaza.android.simple.base.TableBase;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.util.DisplayMetrics;
import com.allaza.android.simple.base.SendReqInterface;
import com.allaza.android.simple.layout.GridLayout;

/**
 * Static fields hold login flags, credentials, account and stock lists that static helpers read
 * without an instance; instance fields hold settings, addresses, screen metrics and popup state.
 */
public class Rc {
	/**
	 * Order matters here: saved settings from GetConfig are loaded first and the per-QuanShangID
	 * switch after it overrides some of them, then addresses and link threads are set up, then
	 * asset version strings, stock data and the stock lists.
	 */
	private Rc() {
		// Read before anything else; the flag is static and only logged here.
		m_bProtocol2013 = cfg.pPageAttrSet.getIsProtocol2013();
		Log.e("m_bProtocol2013", "m_bProtocol2013=" + m_bProtocol2013);
		// QuanShangID 1300 and 1301 start with account saving off, but GetConfig on the next step
		// replaces m_bSaveTradeAccount with the saved savetradeaccount value whenever slot 8 holds
		// usable text.
		switch (cfg.QuanShangID) {
		case 1300:
		case 1301:
			m_bSaveTradeAccount = false;
			break;
		default:
			break;
		}
		// The switch below runs after the saved values are loaded, so for the listed IDs its
		// settings win; for example with QuanShangID 2100 a saved hqrefreshtime of 20 is replaced
		// by 5 on every start.
		GetConfig();
		// Runs after GetConfig because the table row colours depend on the skin type GetConfig may
		// set.
		initWriteBgColor();
		
		// Per-ID overrides of operation type, refresh interval, colours, line height and login
		// flags; IDs not listed keep the field initialisers and the saved values.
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
		// 2702 has no break, so it also falls into the 2700 case and gets both auto-start flags
		// besides the password flag.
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
			// ID 1000 gets the 10 second refresh only for this tfrom value.
			if (cfg.m_sTfrom.equals("newandroidwp")) {
				m_nHQRefreshTime = 10;
			}
			break;
		default:
			break;
		}

		// Copied from cfg so instance methods can test interface mode through a field.
		m_bUIInterface = cfg.m_bUIInterface;
		m_bHaveKeyBoard = cfg.haveKeyBoard();

		// Creates the Address objects and starts or updates the Link threads for each link cfg
		// enables; it reads the setting map, which loads it on first use.
		GetAddressConfig();
		// Runs after the switch, so a saved slot 26 replaces the shake flag set above for ID 1005.
		GetInfoCenterSetting();

		// An absent or empty asset leaves all four version fields as empty strings rather than
		// null.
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

		// Makes sure the asset setting map is loaded; later calls return the same cached map.
		getMapValue();
		m_pStockData = new StockData();
		m_Level2Right = new Level2Right("");

		// SSL is on only when the setting is exactly 1.
		m_bSSL = getMapValue().get("SSL", 0).equals("1");
		InitFeaturesTips();
		// Toasts are allowed from the start only in interface mode; otherwise m_bCanShowToast
		// stays false and showToast does nothing until something sets it.
		if (IsInterface())
			m_bCanShowToast = true;
		m_InternationalCriticalIndex = new InternationalCriticalIndex(this, 0);
		// InitLocalSelfStock at the end reads slot 25 again and seeds defaults when it is still
		// empty.
		ReadUserStock();
		// For ID 2800 a stored mobile code alone counts as a passed password check; its trading
		// options from slot 35 are read as well.
		if (cfg.QuanShangID == 2800) {
			GetMobilePass(m_pActivity);
			if (false == Pub.IsStringEmpty(MOBILECODE)) {
				isPWChecked = true;
			}
			GtjaReadConfig();
		} else if (cfg.QuanShangID >= 1200 && cfg.QuanShangID < 1300) {
			// IDs 1200 to 1299 load the notice settings, which may decide to show the notice
			// again.
			GetGongGao();
		}

		// 获取是否是混淆包，如果加载这个类失败，则是混淆包
		try {
			// The probe loads Pub by a name built at runtime; any failure marks the package as
			// renamed, and the result goes to HS2013 here and to the HTTP server in
			// startHttpServer.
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
		HS2013.setProguard(m_bPackageWithProguard);
		Log.e("bPackageWithProguard", "bPackageWithProguard=" + m_bPackageWithProguard);

		// Only ID 1300 also seeds the Hushen, Ganggu and US lists from their default settings.
		InitLocalSelfStock();
		if (cfg.QuanShangID == 1300) {
			InitLocalHushenStock();
			InitLocalGangGuStock();
			InitLocalUSStock();
		}
	}

	/**
	 * Set only by GetIns; GetInstance and IsEmptyRcInstance read it without creating it, and
	 * ActionWithViewFlow and GetMobilePass dereference it directly.
	 */
	private static Rc Instance;

	public static boolean IsEmptyRcInstance() {
		return (Instance == null);
	}

	/**
	 * Returns null until GetIns has run once.
	 */
	public static Rc GetInstance() {
		return Instance;
	}

	/**
	 * Creates the instance on first call; the static size and height accessors near the end go
	 * through here, so they can trigger construction.
	 */
	public static Rc GetIns() {
		if (Instance == null) {
			Instance = new Rc();
		}
		return Instance;
	}

	/**
	 * Swaps font and background colours when cfg asks for a white background, so calling it twice
	 * swaps them back; the row colours are set every time from the skin type, skin 0 taking the
	 * first pair.
	 */
	public void initWriteBgColor() {
		if (cfg.IsWriteBackground(0)) {
			int tmp = Pub.fontColor;
			Pub.fontColor = Pub.BgColor;
			Pub.BgColor = tmp;
			Pub.PingPanColor = Pub.fontColor;
		}
		Pub.TableRowBgColor0 = AjaxEngine.getSkinType() == 0 ? -13619152 : -1;
		Pub.TableRowBgColor1 = AjaxEngine.getSkinType() == 0 ? -13092552 : -394759;
	}

	public boolean IsTradeLogout() {
		return m_bTradeLogout;
	}

	/**
	 * Clears every piece of credit trading state and its token so the next credit page asks for
	 * login again.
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
	 * Leaves Req.token alone; QuitTrade type 2128 clears it before calling here.
	 */
	public void ExitTrade() {
		isTradeLogined = false;
		m_pBankScInfo = null;
		curAccount = null;
	}

	/**
	 * Futures counterpart of ExitTrade, which also clears the futures token.
	 */
	public void ExitFuturesTrade() {
		isTradeFuturesLogined = false;
		m_pBankScFuturesInfo = null;
		curFuturesAccount = null;
		Req.qhtoken = "";
	}

	// 主界面
	public static Activity m_pActivity = null;	//当前Activity
	/**
	 * One Toast reused by showToast, so a new message replaces the view of the previous one.
	 */
	public Toast m_pToast;
	// 消息推送
	public static Intent m_msgIntent = null;

	//弹出窗口句柄(PopupWindow)
	public PopupWindow m_pPopupWindow;
	//网站通讯类
	public TztWebHttpServer m_pHttpServer;
	/**
	 * Each address is created in GetAddressConfig only when cfg reports that link, so code reading
	 * one must respect the same cfg check.
	 */
	public Address m_pHqAddress;
	public Address m_pTradeAddress;
	public Address m_pInfoAddress;
	/** 网络连接相关的一些参数，如地址。 **/
	public Address m_pBalanceAddress;
	/**
	 * 当前股票行情数据
	 */
	public StockData m_pStockData = null;//行情基础数据
	public Level2Right m_Level2Right;
	public InternationalCriticalIndex m_InternationalCriticalIndex;
	public LinkedList<ListViewItem> m_pPhoneSearchStock;
	public Account m_pTradeResetCommPwdInfo;
	public Account m_pTradeDzjyUserInfo;
	public TztUserStockLocal m_pUserStockLocal;
	/**
	 * Saved and reloaded by SaveConfig and GetConfig under the xcscindex keys.
	 */
	public int m_nXcscIndexHeight;
	public int m_nXcscIndexWidth;
	public String m_sXcscIndexCRC;
	public static boolean m_bReqHqMenu;
	/**
	 * Saved as hqmenucount.
	 */
	public int m_nHqMenuAnsCount;
	/**
	 * Built by createFeaturesTipsImage and shown by toShowFeaturesTips.
	 */
	public Bitmap m_bmpFeaturesTipsImage = null;//功能提示图片
	//主框架是否已停止
	public boolean m_bMainActivityStop = false;
	//是否可以显示请求提示Toast
	public boolean m_bCanShowToast = false;
	/**
	 * Rows built by setStockList: code, name, market and, for the five-argument overload only, a 1
	 * or 0 user-stock mark.
	 */
	public String[][] m_pStockCodeList = null;//股票列表

	/**
	 * Static so protocol checks elsewhere can read it; set once by the constructor.
	 */
	public static boolean m_bProtocol2013 = false;
	/**
	 * Starts true and is decided by the class-load probe in the constructor.
	 */
	private static boolean m_bPackageWithProguard = true;

	//密码修改记录
	private static String m_sMobilePwdChgRecord = "";
	/**
	 * Set from the SSL setting in the constructor.
	 */
	public static boolean m_bSSL = false;
	public static int m_nInfoPageNo = -1;
	public static Vector<Account> AccountList = new Vector<Account>();
	//多账户列表
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();
	/**
	 * Recent stocks, newest first, capped at 50 by addRecentStock and stored in slot 24.
	 */
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>();
	//自选股
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();
	/**
	 * These three lists are filled only from default settings by the ReadLocal methods and are not
	 * written to any slot here.
	 */
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();
	/**
	 * Read by startDialogWithHtscTyyh with upper-case keys.
	 */
	public static Map<String, String> m_pHtscInterfaceValue = null;		//接口公共量
	/**
	 * Default operation type; the constructor switch sets 0, 2 or 3 for the listed IDs.
	 */
	public static String m_sOpType = "1";

	//当前登录交易账号，用于登出时发送推送消息
	//保存账号信息
	//当前交易账号信息
	public static Account curAccount = null;	//多账户,当前登录的账户
	public static Account curWeakAccount;
	public static Account curRZRQZJAccount;
	public static Account curFuturesAccount;

	//功能提示
	//功能提示开关
	public boolean[] m_pFeaturesTips = new boolean[2];

	/**
	 * Passed to every Link this class creates.
	 */
	public int ConnectType;
	public int StreamReadType;
	// 手机号码
	//手机唯一标识码
	public static String MOBILECODE = "";
	// 校验码
	public static String CHECKKEY = "";
	// 密码
	public static String PASSWORD = "";
	// 行情登录及密码校验状态(false:未登录, true：已登录)
	/**
	 * 用户已经登录过交易账号的账号登录态
	 * */
	public static boolean isPWChecked = false;
	public static boolean isDebug;

	//是否已经登陆、 false为没有登录
	// 交易账号登陆情况
	/** 是否已登录交易 */
	// 股票是否已登录
	// 是否已经登录资金账号
	public static boolean isTradeLogined = false;//是否已经登录交易
	//融资融券是否登陆成功
	// 信用交账号登陆情况
	// 信用是否已登录
	// 是否已经登录资金账号-融资融券
	public static boolean isTradeRZRQLogined = false;
	// 期货交易账号登陆情况
	// 期货是否已登录
	//期货交易是否登录
	public static boolean isTradeFuturesLogined = false;

	/**
	 * Set only after the HTTP server starts without error.
	 */
	public static boolean isWebUpVersionChecked = false;

	//当前交易账号信息/融资融券
	public static Account curRZRQAccount;

	/** 应用程序相关参数 **/
	/**
	 * 系统配置参数类
	 */
	public static Config cfg = new Config();

	/**
	 * 存放需要隐藏软键盘的控件
	 */
	public static Vector<View> mHideVKVector = null;

	/**
	 * Loaded from slot 35 by GtjaReadConfig; m_iZhangHaoBaoHu equal to 1 makes XinHaoXianShi mask
	 * account text for ID 2800.
	 */
	public static int m_iJiaoYiShuoDing = 0;
	public static int m_iZhangHaoBaoHu = 1;
	public static int m_iBaoHuTime = 20;
	public static int m_iKeHuHao = 0;

	public static int m_iFileDownloadCRC = 0;
	public static String p10 = "";
	public static int m_nWebViewTouchX = 0, m_nWebViewTouchY = 0;
	public static String m_sGPSX = null, m_sGPSY = null;

	public int m_nQueryDate = -1;

	public static int m_iHideSegemntIndex = -1;
	//推送消息使用的唯一标记
	public static String _sPushMsgUniqueFlag = ""; // 推送唯一标示

	public String m_sMobileCheckkey = "";

	/**
	 * Filled by initSysData on the first getMapValue call and stays null if the settings asset is
	 * missing.
	 */
	private static tztHashMap m_pMapValue = null;

	/**
	 * Set by onStartGPS and cleared by onStopGPS, so a running client is not restarted.
	 */
	private LocationClient mLocClient = null;

	public String[] bankAccount;
	public boolean m_bLoginBeforeGrid;
	public boolean m_bMoneyBankIsNull;
	/**
	 * Saved in slot 26 as pushonlywify together with the other push options.
	 */
	public boolean m_bPushOnlyWify;
	public boolean m_bRZRQMoneyBankIsNull;
	public boolean m_bWifyOn;
	/**
	 * Cached by getImeiImsi and getHardNo; kept from an earlier call when the telephony lookup
	 * fails.
	 */
	public String m_imei;
	public String m_imsi;
	//画布高度
	//屏幕高度
	public int m_nCanvasHeight;
	//画布宽度
	//屏幕宽度
	public int m_nCanvasWidth;
	//密度系数
	public float m_nDensity;
	//每英寸像素数
	public int m_nDensityDpi;
	//所属设备可用显示大小的绝对高度
	public int m_nHeightPixels;
	/**
	 * Indicator rows; SaveConfig writes each row comma-joined with a bar after it, and GetConfig
	 * falls back to the setting default when the saved row count differs.
	 */
	public String[][] m_nKIndicate;
	public int m_nKIndicateMaxDay;
	//弹出窗口显示页面类型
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
	/**
	 * A negative value is taken as an offset from the canvas height by GetDisplayParam.
	 */
	public int m_nBottomStatusHeight = 50;
	//屏幕titlebar的高度
	//标题栏高度
	public int m_nTitleHeight = 40;
	//工具栏高度
	public int m_nToolHeight = 60;
	public int m_nPopPage = -1;
	/**
	 * Read by AutoLogin to decide on background login and by SaveMobilePass for IDs 2100 and 2101.
	 */
	public boolean m_bAutoLogin = true;
	public boolean m_bShowTztLog = false;
	//是否自动刷新地址
	public boolean m_bAutoRefreshAddress = true;
	public String m_slevel2 = "";
	public boolean m_bShowScrolling = true;
	/**
	 * Set to 0 for IDs 1300 and 1301.
	 */
	public String m_sHqPaimingChangeColumn = "1";
	public boolean m_bHQRefresh = true;
	public boolean m_bIsSmall = false;
	/**
	 * Seconds between quote refreshes; the saved setting and the constructor overrides change it.
	 */
	public int m_nHQRefreshTime = 20;
	public int m_nKlineFuquan = 0;
	public int m_nKlineCaoPan = 0;
	public int m_bZFXFYunChouWeiWou = 0;
	public int m_nKlineShowJunXian = 1;
	public int linkOutM = 10;
	public boolean m_bShowServer = false;
	//主框架字体大小
	public int m_nMainFont = 16;
	public int m_nHqFont = 14;
	/**
	 * In dp; getLineHeight converts it to pixels.
	 */
	public int m_nLineHeight = 40;
	public int m_nOperationListviewTitle = 40;
	/**
	 * InitInfo sets this to null, not to an empty list, so readers must test for null.
	 */
	public ArrayList<String> m_arrInfoId = new ArrayList<String>();
	public ArrayList<String> m_pInfoCustomId = new ArrayList<String>();
	/**
	 * Saved and reloaded as runcount.
	 */
	public int m_nRunCount = 0;
	public String m_sUpDateURL = "";
	
	public String m_sDepartIndex = "";

	public final String m_sAccountType = "zjaccount";// 默认的类型为集中交易;
	public final String m_sAccountName = "集中交易";// 默认的类型为集中交易;
	public final String m_sRzrqAccountType = "rzrq";

	/**
	 * True until trading is opened; saved as istradelogout and read with a default of true.
	 */
	public boolean m_bTradeLogout = true;// 刚刚进入程序，还未打开交易窗口

	/** 最后交易帐号 */
	public String m_lastTradeAccount = "";
	/**
	 * Written by SaveConfig only when m_bSaveCompw is on and the value is not empty.
	 */
	public String m_lastTradeCompw = "";

	public String m_lastTradeRZRQAccount = "";
	public String m_lastTradeRZRQCompw = "";

	public String m_lastTradeFuturesAccount = "";
	public String m_lastTradeFuturesCompw = "";

	/**
	 * Saved as jiaoyizhanghaoaccout.
	 */
	public String m_sAllAccount = "";
	public String m_sAllRZRQAccount = "";

	/**
	 * Decides whether SaveConfig writes lasttradeaccount.
	 */
	public boolean m_bSaveTradeAccount = true;
	public boolean m_bSaveTradeRZRQAccount = true;
	public boolean m_bSaveTradeFuturesAccount = true;
	/**
	 * Evaluated during construction from the static cfg, which already exists because static
	 * initialisers run first; a saved savecompw replaces it.
	 */
	public boolean m_bSaveCompw = cfg.QuanShangID == 1600
			|| cfg.QuanShangID == 1602;
	//是否显示公告
	public boolean m_bShowGongGao = false;
	//是否选择不再显示公告
	public boolean m_bSelectShowGongGao = true;
	//公告Url
	public String m_sGongGaoUrl = "";

	public int m_nHTSCRZRQPower = 0;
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

	public int m_nIndexType = 0;

	public boolean m_bShowNewHq = false;

	/**
	 * Cleared by ExitRZRQTrade.
	 */
	public boolean isTradeRzrqJyLoginType = false;

	public boolean m_bIsJunhengOK = false;

	public String m_sActiveSMSInfo = "";
	public  boolean m_bTopSplitTrendVisable=true;

	/**
	 * Kept as a string; GetConfig forces it to 1 when the saved value is missing or below 1.
	 */
	public String m_sZXID = "1";

	 /**
	  * -1 means unknown; SaveConfig writes it as 0.
	  */
	 public int m_nNoReadMsgCount = -1;

	public String m_sHqMenuVersion = "";

	/**
	 * Both this and cfg.m_bAutoPushMsg must be true for startMsgService to run.
	 */
	public boolean m_bAutoPushMsg = true;// 是否开启推送

	public String m_sPushBeginDate;
	public String m_sPushEndDate;

	public int m_nPushTimeSpan = 0;
	/**
	 * Saved in slot 26 by SetInfoCenterSetting.
	 */
	public boolean m_bNoticeWithSound = true;
	public boolean m_bNoticeWithShake;

	public String m_sHqMenuCRC = "";

	public final int m_nTrendLinePaddY = 6;
	/**
	 * 是否是UI接口
	 */
	//是否主界面接入
	public boolean m_bUIInterface = false;

	/**
	 * Copied from cfg.haveKeyBoard; when false IsKeyBoardEmpty always reports empty.
	 */
	public boolean m_bHaveKeyBoard = false;

	//登录错误时的处理
	public int m_nLoginType = 0;

	public int m_nMaxLogin = 1;

	/**
	 * 记录当前交易可能使用的交易账号
	 * */
	public String m_sLogVolume = "";

	//程序菜单
	public Menu mMenu = null;

	public String m_sTempGrid = "";

	public String m_sMultBankSecuritGrid = "";

	/**
	 * Saved as inputajaxurl.
	 */
	public String m_sInputAjaxUrl = "";

	public String m_sPreSaveVersion = "";

	public int m_iDianJiChiShu = 0;

	public TimerTask m_tTimerTask = null;

	public boolean m_bCaoGenShare = true;

	public boolean m_bShowCaoGenCheDanKLine = true;

	public boolean m_bXiaZhaiWenJian = false;

	//银证转账
	public TztDealBankSAndScMoney m_pBankScInfo = new TztDealBankSAndScMoney();
	//银证转账 --融资融券
	public TztDealBankSAndScMoney m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
	/**
	 * Set to null on logout by ExitFuturesTrade, and the stock and credit objects are likewise
	 * nulled on their exits, so readers must test for null.
	 */
	public TztDealBankSAndScMoney m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
	
	public String InterfaceConversion = "";
	public String InterfaceDiaoYong = "0"; //0为不调用，1为调用
	/**
	 * Stops CloseLinkThread from quitting the balance link twice; reset whenever a new balance
	 * Link is created.
	 */
	boolean bJHThreadQuited = false;  
	
	public String m_sCFrom;
	public String m_sSysVersion;
	public String m_sAppName;
	public String m_sUpVersion = "";

	/**
	 * Saved as autostart and autoselect; IDs 2700 and 2702 force both on at construction.
	 */
	public boolean m_bCSAutoStart;
	public boolean m_bCSAutoSelect;
	
	
	public static boolean bPackageWithProguard()
	{
		return m_bPackageWithProguard ;
	}
	
	public static void setPackageWithProguard( boolean b )
	{
		m_bPackageWithProguard = b ;
	}

	/**
	 * Appends a stamp and the text to a static record that only grows; Date.getDay gives the
	 * weekday from 0 to 6 and minutes are not zero-padded, so weekday 2 at 14:05 appears as [2
	 * 14:5].
	 */
	public static void setMobilePwdChgRecord( String str )
	{
		java.util.Date data = new java.util.Date() ;
		int d = data.getDay();
		int h = data.getHours();
		int mi = data.getMinutes();
		
		m_sMobilePwdChgRecord = m_sMobilePwdChgRecord + "[" + d + " " + h + ":" + mi + "]" + str + "\r\n" ;
	}
	
	public String getMobilePwdChgRecord()
	{
		return m_sMobilePwdChgRecord ;
	}
	
	/**
	 * 退出交易
	 * @param nQuitTradeType 退出交易类型
	 * @param isDlg 是否显示对话框
	 */
	public void QuitTrade(int nQuitTradeType,LayoutBase layout, int nDlgAction, boolean isDlg)
	{
		// Without a layout there is nowhere to show the dialog, so a dialog request outside
		// interface mode is dropped entirely, push message included.
		if(layout == null && isDlg && !cfg.m_bUIInterface)return;
		
		// The exit push is sent for the stock account whichever trade type is being closed, before
		// any state is cleared.
		if(Rc.curAccount != null)
		{
			OnSendExitPushMsg(Rc.curAccount.account);
		}
		
		// Only 4707, 4043 and 2128 change state; any other type does nothing past the push
		// message.
		switch(nQuitTradeType)
		{  
			case 4707://期货交易退出
				//退出当前期货交易
			    ExitFuturesTrade();
			    //显示退出提示信息
				if(isDlg)layout.startDialog(nDlgAction, "", "期货账号已登出" , 3);
			break;
	
			case 4043:
				ExitRZRQTrade();
				if(isDlg)layout.startDialog(nDlgAction, "", "融资融券账号已登出" , 3);
			break;
				
			case 2128:
				// The stock token is cleared for every ID before the branch.
				Req.token = "";
				//退出当前证券交易
				if(cfg.QuanShangID == 1600||cfg.QuanShangID==1602){
					//当前存在证券登录信息时,退出证券
					if(isTradeLogined){
						// For 1600 and 1602 a stock logout also ends the credit session, and the
						// bank transfer info is dropped so it is fetched again on the next login.
						isTradeLogined = false;
						isTradeRZRQLogined = false;
						Log.i("liling","Rc.isTradeRZRQLogined3= "+ isTradeRZRQLogined);
						ExitRZRQTrade();
						m_pBankScInfo = null;//清空银证转帐信息，用户重新登录时重新获取数据
						if(isDlg&&cfg.QuanShangID!=1300)
							layout.startDialog(941, "", "账号已成功退出!",3);
					}
					else{//当前没有证券登录信息时,不用退出证券交易
						// Reports that nobody is logged in instead of logging out.
						if(isDlg)layout.startDialog(941, "", "当前没有账号登录!", 1);
					}
					// In interface mode the host is also told through tztSend with code 3802,
					// whether or not anyone was logged in.
					if(cfg.m_bUIInterface&&tztSend.m_tztqs!=null){
						tztSend.m_tztqs.tztGetData(3802, 1, "交易账号已经登出\r\n");
					}
				}
				else
				{
					// Other IDs end only the stock session; a credit login stays as it is.
					isTradeLogined = false;
					ExitTrade();
					if(isDlg)layout.startDialog(nDlgAction, "", "交易账号已登出" , 3);
				}
			break;
		}
	}
	
	public boolean IsOrientationPortrait()
	{
		// Needs m_pActivity to be set.
		return m_pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	public boolean IsOrientationLandScape()
	{
		return m_pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public void setOrientationLandScape()
	{
	}	
	/**
	 * 设置界面为纵向显示
	 *
	 * @param vgb 当前页
	 */
	public static void set_SCREEN_ORIENTATION_PORTRAIT(View vgb)
	{
		// Starts true; only an ID 1300 page that uses the view flow keeps its current orientation.
		// Any exception during the check, including a missing instance inside ActionWithViewFlow,
		// leaves the portrait request in place.
		boolean IsSetPortrait = true;

		if(vgb != null && vgb instanceof ViewGroupBase)
		{
			try
			{
				if(Rc.cfg.QuanShangID == 1300 && ActionWithViewFlow(((ViewGroupBase)vgb).getDd(((ViewGroupBase)vgb).m_vCommView).m_nPageType))
				{
					IsSetPortrait = false;
				}
			}
			catch(Exception e)
			{

			}
		}

		if(IsSetPortrait)
		{
			TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");
			m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}


	/**
	 * 设置界面方向由用户决定
	 *
	 * @param vgb 当前页
	 */
	public static void set_SCREEN_ORIENTATION_USER(View vgb)
	{
		// Same rule as the portrait setter: ID 1300 view-flow pages keep their orientation, every
		// other case is handed to the user setting.
		boolean IsSetUser = true;

		if(vgb != null && vgb instanceof ViewGroupBase)
		{
			try
			{
				if(Rc.cfg.QuanShangID == 1300 && ActionWithViewFlow(((ViewGroupBase)vgb).getDd(((ViewGroupBase)vgb).m_vCommView).m_nPageType))
				{
					IsSetUser = false;
				}
			}
			catch(Exception e)
			{

			}
		}

		if(IsSetUser)
		{
			TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_USER");
			m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	/**
	 * 设置界面为横向显示
	 *
	 * @param vgb 当前页
	 */
	public static void  set_SCREEN_ORIENTATION_LANDSCAPE(View vgb)
	{
		// Unlike the other two setters this one applies unconditionally and ignores vgb.
		TztLog.e("SCREEN","ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
		m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	
	public static boolean IsSetRequestedOrientation()
    {
    	// Orientation is requested only on phones that are not interface builds.
    	return cfg.IsPhone && !IsInterface() ;
    }
	
	public void OpenOptions()
	{
		// After opening, onCreateOptionsMenu is called again on the saved Menu when one exists.
		m_pActivity.openOptionsMenu();
		if(mMenu != null)
		{
			m_pActivity.onCreateOptionsMenu(mMenu);
		}
	}
	
	public void OpenPopWndMenu(View v,int nDefPageType)
	{
		// Pads and the listed IDs get no popup menu; a non-positive page type defaults to 1514,
		// which toPopupWindow shows as the more-menu.
		if( ! cfg.IsPhone || Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602  || Rc.cfg.QuanShangID == 1005
				|| Rc.cfg.QuanShangID == 3000 || Rc.cfg.QuanShangID == 2102 || Rc.cfg.QuanShangID == 2700)return;
		if(nDefPageType <= 0)nDefPageType = 1514;
		toPopupWindow(nDefPageType, (View)getViewGroup(v).getCanvasInterface(null), null, getViewGroup(v));
	}
	
	public boolean IsKeyBoardEmpty(View v)
    {
		// Without the hardware keyboard flag, or without a view group, it reports empty.
		if(!m_bHaveKeyBoard)return true;
		ViewGroupBase vgp = getViewGroup(v);
		if(vgp == null )return true;
		return vgp.m_vKeyBoardView == null;
    }
	
	//获取功能提示图片
	public void createFeaturesTipsImage(int type,CRect[] crect,View m_pView)
	{
		// Draws the guide overlay for tip type 0 or 1 into a full-canvas bitmap that
		// toShowFeaturesTips later shows; nothing is drawn when that tip is already off or for ID
		// 1602.
		if(!m_pFeaturesTips[type]||cfg.QuanShangID == 1602)return;
		try
		{
			m_bmpFeaturesTipsImage = Bitmap.createBitmap(m_nCanvasWidth, m_nCanvasHeight, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(m_bmpFeaturesTipsImage);
			Bitmap quan = new Image(m_pActivity,"tzt_dh_gl").bitmap;
			Paint p = new Paint();	//如果要虚化图片，则可以调用Paint的setAlpha方法设置透明度，
			
			p.setTextAlign(Paint.Align.CENTER);
			// Moves each rect down by the title bar bottom, changing the caller's CRect objects; a
			// rect at top 100 under a title bar ending at 60 becomes 160.
			for(int i =0;i<crect.length;i++){
				CRect rect = crect[i];
				int top = rect.top;
				rect.top = top + ((ViewGroupBase)m_pView).m_vTitleBar.getBottom();
			}
			// Type 0 needs three rects and shifts them all again by the first image height; type 1
			// needs four. Too few rects throw, and the catch leaves a partly drawn bitmap.
			switch(type){
				case 0:
					Bitmap tmp = new Image(m_pActivity,"tzt_dh_sy_hd").bitmap;
					for(int i =0;i<crect.length;i++){
						crect[i].top += tmp.getHeight();
					}
					canvas.drawBitmap(tmp, crect[0].left, crect[0].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_tohd").bitmap, crect[0].left,crect[0].top+tmp.getHeight(), p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_wz").bitmap, crect[1].left, crect[1].top, p);
					canvas.drawBitmap(quan, crect[2].left, crect[2].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_sy_top").bitmap, crect[2].left+quan.getWidth()/2, crect[2].top-quan.getHeight(), p);
					break;
				case 1:
					canvas.drawBitmap(quan, crect[0].left, crect[0].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_topl").bitmap, crect[0].left+quan.getWidth()/2,crect[0].top+quan.getHeight(), p);
					
					canvas.drawBitmap(quan, crect[1].left, crect[1].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_topr").bitmap, crect[1].left,crect[1].top+quan.getHeight(), p);
					
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_wz").bitmap, crect[2].left,crect[2].top, p);
					canvas.drawBitmap(new Image(m_pActivity,"tzt_dh_fs_hd").bitmap, crect[3].left, crect[3].top, p);
					break;
				default:
					break;
			}
			canvas.save(Canvas.ALL_SAVE_FLAG);
	        canvas.restore();
		}catch(Exception e){
			
		}
	}
	
	
	private void InitFeaturesTips()				//初始化功能提示
	{		
		// Tips listed in the FeaturesTips setting, such as 0|1, start on; the saved slot 31 state,
		// such as 0,1|1,0, then decides each tip, so a tip switched off stays off.
		String t = getMapValue().get("FeaturesTips", 0);
		// An empty setting skips both steps, so the saved state is not read either.
		if(t.length() == 0)return;
		if(t.endsWith("\r\n"))
			t = t.substring(0,t.length()-2);
		String[] tmp = t.split("\\|");
		for(int i=0;i<tmp.length;i++){
			if(tmp[i].equals("0")){
				m_pFeaturesTips[0] = true;
			}else if(tmp[i].equals("1")){
				m_pFeaturesTips[1] = true;
			}
			
		}
		try{
			// Slot 31 holds the format saveFeaturesTips writes; an index beyond the two tips
			// throws and the rest of the saved text is ignored.
			CYlsFileBase InitInfoFile = new CYlsFileBase(31, false);	//读取存储信息
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer == null || buffer.length < 1)return;
			String text = new String(buffer);
			if(!Pub.IsStringEmpty(text)){
				tmp = text.split("\\|");
				for(int i=0;i<tmp.length;i++){
					String[] tmp1 = tmp[i].split("\\,");
					m_pFeaturesTips[Pub.parseInt(tmp1[0])] = tmp1[1].equals("1")?true:false;
				}
			}	
		}catch(Exception e){
			
		}
	}
	
	public void GetGongGao()									//读取公告配置信息
	{
		try
		{
			// Slot 34 holds flag,url,date. With flag 1 the notice is shown every start; with flag
			// 0 it is shown again only on a new day.
			CYlsFileBase InitInfoFile = new CYlsFileBase(34, false);	//读取存储信息
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer == null || buffer.length <= 0)
			{
				return;
			}
			String Config = new String(buffer);
			if(Pub.IsStringEmpty(Config))
			{
				return;
			}
			TztLog.i("getGongGao",Config);
			String[] tmp = Config.split(",");
			// Missing fields throw; the catch then saves the current values so the slot is
			// rewritten in full form.
			m_bSelectShowGongGao = tmp[0].equals("1");
			m_sGongGaoUrl = tmp[1];
			
			if(m_bSelectShowGongGao){
				m_bShowGongGao = true;
			}else{
				// The day stamp joins year, zero-based month and day without padding, so month
				// index 2 day 5 gives the year followed by 25; it must match the stamp saveGongGao
				// writes exactly.
				Calendar m_Curdate = Calendar.getInstance();
				int m_eYear       = m_Curdate.get(Calendar.YEAR);
				int m_eMonth      = m_Curdate.get(Calendar.MONTH);
				int m_eDay        = m_Curdate.get(Calendar.DAY_OF_MONTH);
				String tmp1 = ""+m_eYear+m_eMonth+m_eDay;
				if(!tmp1.equals(tmp[2])){
					m_bSelectShowGongGao = true;
					m_bShowGongGao = true;
					// Re-showing turns the flag back on and stores today's stamp.
					saveGongGao();
				}
			}

		}catch(Exception e)
		{
			saveGongGao();
		}
	}
	public void saveGongGao()									//保存公告配置信息
	{
		CYlsFileBase InitInfoFile = null;
		try {
			// If the open fails the handle stays null and the write below throws, which the second
			// catch logs.
			InitInfoFile = new CYlsFileBase(34, true);
		} catch (Exception e) {
			
		}
		try
		{
			Calendar m_Curdate = Calendar.getInstance();
			int m_eYear       = m_Curdate.get(Calendar.YEAR);
			int m_eMonth      = m_Curdate.get(Calendar.MONTH);
			int m_eDay        = m_Curdate.get(Calendar.DAY_OF_MONTH);
			// Same stamp layout GetGongGao compares against.
			String str = new StringBuilder().append(m_bSelectShowGongGao?"1":"0").append(",").append(m_sGongGaoUrl).append(",").append(m_eYear).append(m_eMonth).append(m_eDay).toString();
			TztLog.i("saveGongGao",str);
			InitInfoFile.wrireBytes(str.getBytes());		//保存存储信息
			InitInfoFile.close();

		}catch(Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}
	
	public void saveFeaturesTips()									
	{
		CYlsFileBase InitInfoFile = null;
		try {
			InitInfoFile = new CYlsFileBase(31, true);
		} catch (Exception e) {
		
		}
		try
		{
			String str ="";
			for(int i =0;i<m_pFeaturesTips.length;i++){
				// Builds index,flag pairs joined by bars, e.g. 0,1|1,0 when tip 0 is on and tip 1
				// off.
				str+=i+","+(m_pFeaturesTips[i]?"1":"0")+(i<(m_pFeaturesTips.length-1)?"|":"");
			}
			TztLog.i("saveFeaturesTips",str);
			InitInfoFile.wrireBytes(str.getBytes());		//保存存储信息
			InitInfoFile.close();

		}catch(Exception e)
		{
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
	}
	
	/**
	 * 判断是否是自选股
	 */
    public boolean ExistLocalSelfStock() 
    {
		// Checks the stock currently held in FormBase.
		return ExistLocalSelfStock(new StockStruct(FormBase.m_StockCode, FormBase.m_byteStockType));
	}
    
    public boolean ExistLocalSelfStock(StockStruct Stock) {
		boolean bExist = false;
		// A null stock or an empty list answers false.
		if (Stock != null && !Pub.IsVectorEmpty(m_vUserStock)) {
			if (Stock.exist(m_vUserStock))
				bExist = true;
		}
		return bExist;
	}
    
    public void InitLocalSelfStock()
    {
		// Reloads slot 25 first, so in-memory changes not yet written are replaced.
		ReadUserStock();
		if (Pub.IsVectorEmpty(m_vUserStock)) {
			m_vUserStock = new Vector<StockStruct>();
			String code = getMapValue().get("defaultselfstock", 0);
			if(!Pub.IsStringEmpty(code)){
				// The default setting is converted by Pub.btnStr2MenuStr and its commas turned
				// into bars, giving name|code|type rows counted by their carriage returns.
				code = Pub.btnStr2MenuStr(code).replace(",", "|");
				int nIcoCount = Req.CharCount(code, 0x0d);
				String codes[][] = Req.parseDealInfo(code, nIcoCount);
				for(int i =0;i<codes.length;i++){
					// Rows with fewer than three fields are skipped.
					if(codes[i] == null||codes[i].length<3)continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
					// For 1600 and 1602 an equal entry is removed before adding, so repeated
					// defaults appear once; the seeded list is not written back here.
					if(Rc.cfg.QuanShangID == 1600||Rc.cfg.QuanShangID == 1602)
					{
						st.remove(m_vUserStock);
					}
					m_vUserStock.add(st);
				}
			}
		} 
    }
    //初始化本地导入的沪深股票
    public void InitLocalHushenStock()
    {
    	ReadLocalHushenStock();
    }
    //美股初始化(读取美股)
    public void InitLocalUSStock()
    {
    	ReadLocalUSStock();
    }
    //港股初始化(读取港股)
    public void InitLocalGangGuStock()
    {
    	ReadLocalGangguStock();
    }
    
    /**
	 * 编辑自选股
	 * @param bExist true已是自选股（删除），false不是自选股（添加）
	 */
    public void EditLocalSelfStock(boolean bExist, StockStruct code)
    {
    	EditLocalSelfStock(bExist, code,m_pActivity);
    }
	public void EditLocalSelfStock(boolean bExist, StockStruct code,Activity activity) 
	{
		// Removing first means adding never duplicates; with bExist true the stock is only
		// removed. The list is written to slot 25 in either case through WriteUserStock, which may
		// reorder it.
		code.remove(m_vUserStock);
		if (!bExist) {
			m_vUserStock.addElement(code);
		}
		Rc.GetIns().WriteUserStock();
	}
	/**
	 * 显示自定义样式的Toast提示信息
	 *
	 * @param Str 显示的字符串
	 */
	public void showToast( String Str )
	{
		// Nothing is shown for empty text, when toasts are disabled, or once the main activity has
		// stopped.
		if( Pub.IsStringEmpty(Str) || !m_bCanShowToast || m_bMainActivityStop ){ return; }
		LinearLayout m_Layout = new LinearLayout(m_pActivity);
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		m_Layout.setGravity(Gravity.CENTER);
		TextView m_TextView = new TextView(m_pActivity);
		m_TextView.setTextSize(m_nMainFont);
		m_TextView.setText(Str);
		m_TextView.setTextColor(Color.WHITE);
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		m_TextView.setTypeface(typeface);
		m_TextView.setGravity(Gravity.CENTER);
		m_TextView.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_textviewcyclebg"));
		m_TextView.setPadding(5, 5, 5, 5);
		m_Layout.addView(m_TextView);
		// The Toast is created once and reused, so a new message swaps its view.
		if(m_pToast==null)
		{
			m_pToast = new Toast(m_pActivity);
		}
		m_pToast.setView(m_Layout);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}
	
	/**
	 * 股票代码与当前行情数据不同时，清空行情数据并记录新的股票代码
	 * @param stockcode 要请求的股票代码
	 */
	public void checkStock(String stockcode){
		// An empty current code keeps the existing data object untouched, without recording the
		// new code; a different code replaces the whole StockData so no stale field survives.
		if(Pub.IsStringEmpty(m_pStockData.getStock_Code())){
			return;
		}else if(m_pStockData.getStock_Code().equals(stockcode)){
			return;
		}else{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockcode);
		}
	}
	
	
	
	/**
	 * 保存从后台查询到的股票列表
	 *
	 * @param StockCodelist	股票列表，第0行是标题，每行最后一列是股票代码
	 * @param pMarket 市场类型列表
	 */
	public void setStockList(String[][] StockCodelist,String[] pMarket, boolean bUserStock, boolean bAddStocklist, boolean bClear)
	{
		// Row 0 of StockCodelist is a header and each code comes from the last column. New rows
		// are appended after the kept rows unless bClear drops them, codes already among the kept
		// rows are skipped, and empty-code rows are squeezed out at the end.
		if(StockCodelist == null){
			return;
		}
		String[][] pStockCode;
		int nStockCodeListLen = 0;
		if (m_pStockCodeList == null)
		{
			// First call: one slot per data row.
			pStockCode = new String[StockCodelist.length - 1][4];
		}
		else
		{
			if(!bClear)
				nStockCodeListLen = m_pStockCodeList.length;
			else
				nStockCodeListLen = 0;

			// For example 2 kept rows and a 4-row table (header plus 3) give 5 slots; if one new
			// code is already kept its slot stays empty and the final list has 4 rows.
			pStockCode = new String[StockCodelist.length - 1 + nStockCodeListLen][4];

			try
			{
				for (int i = 0; i < nStockCodeListLen; i++)
				{
					pStockCode[i][0]=m_pStockCodeList[i][0];
					pStockCode[i][1]=m_pStockCodeList[i][1];
					pStockCode[i][2]=m_pStockCodeList[i][2];
					pStockCode[i][3]=m_pStockCodeList[i][3];
				}
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
		String tmpCode;//股票代码
		int nPos = -1;
		// Slot index continues after the kept rows.
		for (int i = 1; i < StockCodelist.length; i++)
		{
			int Index = nStockCodeListLen + i - 1;
			try
			{
				//从每行最后一列取股票代码
				     tmpCode = StockCodelist[i][StockCodelist[0].length-1].trim();
				    
					// Empty codes leave the slot blank so it is dropped later; a row whose code
					// cell is missing throws inside the try and also stays blank.
					if(Pub.IsStringEmpty(tmpCode))
						continue;
					
					//已在列表中的股票代码不再重复添加
					if(m_pStockCodeList != null)
					{
						boolean bequals = false;
						for(int k=0;k<nStockCodeListLen;k++)
						{
							// Only codes from the kept part are compared, so duplicates within the
							// new table are both kept, and with bClear nothing is compared.
							if(tmpCode.equals(m_pStockCodeList[k][0]))
							{
								bequals = true;
								break;
							}
						}
						if(bequals){
							continue;
						}
					}
					
					pStockCode[Index][0] = tmpCode;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			//第1列去掉"."及其之前的部分
			nPos = StockCodelist[i][0].indexOf(".");
			// Column 0 of the caller's table is changed in place, dropping everything up to the
			// first dot.
			if (nPos >= 0)
				StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
			pStockCode[Index][1] = StockCodelist[i][0];
			String stocktype = "0";
			try
			{
				// A market array shorter than the table leaves market 0.
				stocktype = pMarket[i-1];
			}
			catch(Exception e){

			}
			pStockCode[Index][2] = stocktype;
			pStockCode[Index][3] = bUserStock ? "1" : "0";
		}
		int count = 0;
		// Two passes: count the rows that have a code, then copy those rows in order.
		for(int i =0;i<pStockCode.length;i++){
			if(Pub.IsStringEmpty(pStockCode[i][0]))continue;
			count += 1;

		}
		m_pStockCodeList = new String[count][4];
		int index = 0;
		for(int i =0;i<pStockCode.length;i++){
			if(Pub.IsStringEmpty(pStockCode[i][0]))continue;
			m_pStockCodeList[index++]=pStockCode[i];

		}

	}
	
	/**
	 * Sentinel meaning no pending page; any value above it counts as pending.
	 */
	private static final int delay_gotofunction = -10000;// 延迟执行的方法
	/**
	 * Holds a page type to open after login; ChangeInfoPage stores it before AutoLogin.
	 */
	private static int m_nGotoFunction = delay_gotofunction;
	
	//获取当前选中的vg。
	public ViewGroupBase getViewGroup(View m_pView){
		ViewGroupBase pViewGroup = null;		
		// A MyScrollView is unwrapped to its view group; any other view is cast directly, so a
		// view that is neither throws ClassCastException, and null comes back as null.
		if(m_pView instanceof MyScrollView) {// 安卓机
			pViewGroup = ((MyScrollView) m_pView).m_pViewGroup;// 使用中的view
		} else {
			pViewGroup = (ViewGroupBase) m_pView;// ipad
		}
		return pViewGroup;
	}
	//判断是否显示背景图片
	public boolean IsDrawImageBg(ViewGroupBase pViewGroup, int nPageType, View v){
		
		boolean bDraw = false;
		//增加背景图片
		if(Rc.cfg.QuanShangID==2800&&Rc.cfg.IsPhone) {
			if(!Rc.cfg.ActionWithViewFlow(nPageType)&&!getActionWithTradeTable(nPageType)&&!getActionWithUserStockTable(nPageType)) {			
				v.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_ninegridbgimg"));
				bDraw = true;
			}
			
		}
		return bDraw;
	}
	
	//判断是否需要登录
	public boolean CheckLoginPopupWindow(int nPageType, boolean IsBg, ViewGroupBase m_pView){		
		//判断密码校验是否通过
		boolean bLogin = false;
		// On pads, a page that needs login while no password check has passed returns true; unless
		// IsBg, the popup is closed and AutoLogin prompts for the password.
		if(!Rc.cfg.IsPhone && !Rc.getActionWithoutLogin(nPageType) && !Rc.padIsPwd()){
			if(!IsBg){
				if ((m_pPopupWindow!=null)) {
					ClosePopupWindow();
				}
				PadTitleBar vTitleBar = (PadTitleBar)m_pView.m_vTitleBar;
				AutoLogin(vTitleBar);//提示输入密码，自动登录
			}
			bLogin = true;	
		}
		return bLogin;
	}
	
	//打开弹窗
	public synchronized void toPopupWindow(int nPageType, View defActionView, CRect defRect, ViewGroupBase m_pView) { // nPageType
		// Non-positive page types open nothing.
		if(nPageType <= 0){
			return;
		}
		// 1961页面显示中时不允许被其他页面关闭
		if ((m_nPopupWindowPageType==1961)&&(nPageType!=1961)&&(m_pPopupWindow!=null)&&(m_pPopupWindow!=null&&(m_pPopupWindow.isShowing()))) {
			return;
		}
		ClosePopupWindow();
		View v = null;
		// Phones use 337 dp wide, pads the layout width of the PadViewGroup; height is 497 dp
		// capped at the canvas. At 320 dpi that is 674 by 994 px, and a 900 px canvas cuts the
		// height to 900.
		int popupWidth = cfg.IsPhone?Dip2Pix(337):(((PadViewGroup) m_pView).PAGELAYOUTWIDTH);
		int popupHeight = Math.min(Dip2Pix(497), m_nCanvasHeight);
		int nMenuPageType = 0;
		switch (nPageType) {
		// These pages are built by the view group's page manager at popup size.
		case 1018:
		case 1071:
		case 1074:
		case 1152:
		case 1610:
		case 1961:
		case 1962:
		case 1963:
		case 1964:
		case 1966:
		case 2149:
		case 2150:
		case 2517:
		case 2527:
		case 2537:
		case 2604:
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight), false, true);
			break;
		case 1153:
		case 1513:
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight), false, true);
			break;
		// Page 1287 is a menu popup only for ID 2800; other IDs open nothing.
		case 1287:
			if(Rc.cfg.QuanShangID==2800){
				nMenuPageType = nPageType;
			} else {
				return;
			}
			break;
		case 1512:
			// The keyboard popup takes its size from the search background drawable.
			popupWidth = Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicWidth();
			popupHeight = Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicHeight();
			v = getViewFormXML("tzt_padquerykeyboard");
			break;
		case 1514:
			// 1514 builds its view after the switch, in the menu block.
			break;
		case 1518:// 批量编辑自选股
			v = new SetLocalUserStock(m_pActivity, m_pView, nPageType,new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase)v).createReq(false);
			break;
		case 1522:// 修改文字大小
			v = new TztPopWndModifyWebTextSize(m_pActivity, m_pView,getTitleHeight());
			break;
		case 1538:
		case 1539:
			// defRect must be non-null here; its size sets the popup size.
			v = new DetailsLauout(m_pActivity, m_pView, nPageType, new CRect(0,0,defRect.Width(),defRect.Height()));
			((DetailsLauout)v).setDefActionView(defActionView);
			((LayoutBase) v).createReq(false);
			break;
		case 1626:// 手机升级
			v = new TztServerUpdate(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 2001:// 首页登录
		case 2005:
			// cfg may supply its own login page; otherwise the default layout is used.
			v = Rc.cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight),false, false);
			if(v == null)
			{			
			v = new HQLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			}
			//输入手机号即可请求校验码
			if (!Pub.IsStringEmpty(Rc.MOBILECODE)) {
				((LayoutBase) v).createReq(false);
			}
			break;
		case 2050: 
		case 4020:// 交易登录
			// Trade login pages always send their initial request.
			v = Rc.cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight),false, false);
			if(v == null)
			{			
				v = new JYLoginLayout(m_pActivity, m_pView, nPageType,
						new CRect(0, 0, popupWidth, popupHeight));
			}
			((LayoutBase) v).createReq(false);
			break;
		case 2051:// 添加投资帐户
			v = new AddJYAcount(m_pActivity, m_pView, nPageType,new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 2116:// 查询日期选择
			v = new SearchDate(m_pActivity, m_pView, nPageType, new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);
			break;
		case 4058:// 信用交易登录
			v = new TradeRZRQJYLogin(m_pActivity, m_pView, nPageType,
					new CRect(0, 0, popupWidth, popupHeight));
			((LayoutBase) v).createReq(false);			
			break;
		case 10021:
			// On pads the popup size replaces defRect; on phones the caller's rect is used as it
			// is and must be non-null.
			if(!cfg.IsPhone)
			defRect = new CRect(0, 0,popupWidth, popupHeight);
			v = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, defRect, false, true);
			((WebLayout)v).setDefActionView(defActionView);
			break;
		case 10068:
			v = new TztNewWebLayoutPopWnd(m_pActivity, m_pView, GetCanvasHeight());
			break;
		default:
			// Unknown page types open nothing; the previous popup has already been closed.
			return;
		}
		// 菜单弹窗
		if (nPageType == 1287 || nPageType == 1514) {
			// The menu lists entries for the calling page's type, read from the layout or form
			// passed as defActionView; with neither the menu gets type 0.
			if (nMenuPageType<=0){
				//如果传入的为VIEW
				if(defActionView instanceof LayoutBase) {// 安卓机
					LayoutBase pView = (LayoutBase) defActionView;
					nMenuPageType = pView.d.m_nPageType;
				} else if (defActionView instanceof FormBase) {// ipad
					FormBase pView = (FormBase) defActionView;
					nMenuPageType = pView.d.m_nPageType;
				}
			}
			v = new TztPopWndMoreMenu(m_pActivity, m_pView, nMenuPageType);
			// The menu spans the whole canvas width.
			popupWidth = Rc.GetIns().m_nCanvasWidth;//100%宽度
		} 
		if (v != null) {
			// Each branch below picks a size, background and anchor for one group of page types.
			if (nPageType == 1512) 
			{
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					// 浮动键盘初始化
					new Keyboard(v, m_pActivity, m_pView.m_vTitleBar);
					m_pPopupWindow.setBackgroundDrawable( 
							     m_pActivity.getResources().getDrawable( 
							     Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg"))); 
					 
					// With no anchor rect the keyboard sits at the right edge below the title bar
					// and status bar, e.g. x = 1280 - 400 = 880 for a 400 px popup on a 1280 px
					// canvas; otherwise it drops down from the rect.
					if (CRect.IsRectEmpty(defRect)) {
						m_pPopupWindow.showAtLocation( 
							    v, Gravity.NO_GRAVITY, 	 
							    (GetCanvasWidth()-popupWidth), (m_nTitleHeight+getTopStatusHeight())); 
					}else {
						m_pPopupWindow.showAsDropDown(v, defRect.right-popupWidth, defRect.Height()+getTopStatusHeight());
					}				
			}else if(nPageType!=1514 && !(cfg.QuanShangID == 2800 && nPageType ==1287)){
				if(nPageType==1522){//字号设置
					m_pPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
					m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
					// Placed just below the title bar and status bar, or at the top when the page
					// has no title bar.
					int yPos=getTitleHeight()+ Rc.getStatusBarHeight(m_pActivity);
					if(defActionView != null){
						Dd mpage=null;
						//如果传入的为VIEW
						if(defActionView instanceof LayoutBase) {// 安卓机
							LayoutBase pView = (LayoutBase) defActionView;
							mpage = pView.d;
						} else if (defActionView instanceof FormBase) {// ipad
							FormBase pView = (FormBase) defActionView;
							mpage = pView.d;
						}
						if(mpage!=null&&mpage.m_bHaveNotTtitleBar){
							yPos = 0;
						}
					}
					m_pPopupWindow.showAtLocation(v, Gravity.TOP, 0, yPos);
					((TztPopWndModifyWebTextSize)v).SetPopWnd(m_pPopupWindow);
				} else if(nPageType==10068){
					// Full width, canvas height, anchored to the bottom.
					m_pPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, GetCanvasHeight(),true);
					m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
					m_pPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					((TztNewWebLayoutPopWnd)v).SetPopWnd(m_pPopupWindow);
				}else if(nPageType == 1513
						||nPageType == 1153
						||nPageType == 1152
						||nPageType == 1518
						||nPageType == 1961
						||nPageType == 1074
						||nPageType == 1071
						||(!cfg.IsPhone&&nPageType == 10021)){
					// Centred at the fixed popup size.
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_popupwindowbg")));
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else if(nPageType==1538
						||nPageType==1539
						||nPageType==1610
						||(cfg.IsPhone&&10021==nPageType)){
					// Anchored at the caller's rect with its size, so defRect must be non-null for
					// these types.
					m_pPopupWindow = new PopupWindow(v, defRect.Width(), defRect.Height(),true);
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_techmenubg")));
					m_pPopupWindow.showAtLocation(v, Gravity.TOP|Gravity.LEFT, defRect.left, defRect.top);
				}else if(nPageType == 2050||nPageType == 4020||nPageType == 2001||nPageType == 2005){
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					// Falls back to the general popup background when the login background
					// resource is absent.
					int bgID=Pub.getDrawabelID(Rc.m_pActivity, "tzt_tradeloginbgimg");
					if(bgID<=0){bgID=Pub.getDrawabelID(Rc.m_pActivity, "tzt_popupwindowbg");}
					m_pPopupWindow.setBackgroundDrawable(Rc.m_pActivity.getResources().getDrawable(bgID));
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else if(nPageType == 2149||nPageType == 2150||nPageType == 1962){
					m_pPopupWindow = new PopupWindow(v, popupWidth, popupHeight,true);
					m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
				}else{
					// Any other page is wrapped in a ScrollView so taller content scrolls inside
					// the fixed size.
					ScrollView m_ScrollView = new ScrollView(m_pActivity); 
			        m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(popupWidth,popupHeight)); 
					m_ScrollView.addView(v);
					m_pPopupWindow = new PopupWindow(m_ScrollView, popupWidth, popupHeight,true);
					m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_popupwindowbg")));
					m_pPopupWindow.showAtLocation(m_ScrollView, Gravity.CENTER, 0, 0);
				}				
			} else {
				// An empty menu shows nothing and leaves no popup, since the previous one was
				// already closed.
				if(Pub.IsStringEmpty(((TztPopWndMoreMenu)v).getPopMenu())){
					return ;
				}
				m_pPopupWindow = new PopupWindow(v, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT,true);
				m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景框(这两个属性匹配ontouch事件有变化)
				// Sits above the toolbar, or at the bottom edge when the page has no toolbar.
				int yPos=getToolHeight();
				if(defActionView != null){
					Dd mpage=null;
					//如果传入的为VIEW
					if(defActionView instanceof LayoutBase) {// 安卓机
						LayoutBase pView = (LayoutBase) defActionView;
						mpage = pView.d;
					} else if (defActionView instanceof FormBase) {// ipad
						FormBase pView = (FormBase) defActionView;
						mpage = pView.d;
					}
					if(mpage!=null&&mpage.m_bHaveNotToolBar){
						yPos = 0;
					}
				}
				m_pPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, yPos);
				((TztPopWndMoreMenu)v).SetPopWnd(m_pPopupWindow);
			}
			// Recorded for every popup shown here; ClosePopupWindow and toPopupWindow read it for
			// the 1961 rule.
			m_nPopupWindowPageType = nPageType;
			if (m_pPopupWindow != null) {
				m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// On dismiss the keyboard popup stops the title bar's edit timer and the
						// batch-edit popup tells the pad view group that editing has ended.
						if (nPageType == 1512) {
							PadTitleBar vTitleBar = (PadTitleBar)m_pView.m_vTitleBar;
							vTitleBar.CancelEditTimer();
						} else if(nPageType == 1518) {
							((PadViewGroup)m_pView).setCloseEditUserStock();
						}
						if(m_pPopupWindow!=null&&m_pPopupWindow.isOutsideTouchable()){
							m_pPopupWindow.dismiss();
						}						
					}
				});
			}
		}
	}
	
	public static int GetGotoFunction(int function) {
		// Returns the pending page and clears it, otherwise passes the argument through: after
		// SetGotoFunction(2050), GetGotoFunction(1000) gives 2050 and the next call gives 1000.
		if (CheckGotoFunction())// 判断：是否需要延迟操作
		{
			function = m_nGotoFunction;
			InitGotoFunction();
		}
		return function;
	}

	public static void InitGotoFunction() {
		m_nGotoFunction = delay_gotofunction;
	}

	public static boolean CheckGotoFunction() {
		boolean bCheck = false;
		if (m_nGotoFunction > delay_gotofunction) {
			bCheck = true;
		}
		return bCheck;
	}

	public static void SetGotoFunction(int function) {
		m_nGotoFunction = function;
	}

	public static int GetGotoFunction() {
		int function = 0;
		// Peeks without clearing and gives 0 when nothing is pending.
		if (CheckGotoFunction())// 判断：是否需要延迟操作
		{
			function = m_nGotoFunction;
		}
		return function;
	}
	
	protected void initSysImage() {

		Image img;
		String strImg;
		// The larger screen side is used so title and tool images still span the width after
		// rotation.
		int nTitleWidth = Math.max(Rc.GetCanvasWidth(), Rc.GetCanvasHeight());

		// Phones scale each bitmap to that width and the bar height; pads load them through the
		// Image constructors with their own size arguments.
		if (cfg.IsPhone) {
			Bitmap m_bitmap = null;
			strImg = "tzt_logo";
			if (m_bitmap == null) {
				m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, strImg)).bitmap;
			}
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getTitleHeight());
			Pub.Ico = img;

			m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_titlebarbg")).bitmap;
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getTitleHeight());
			Pub.TitleBgImg = img;
			
			m_bitmap = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg")).bitmap;
			img = new Image(m_bitmap);
			img.transImage(nTitleWidth, Rc.getToolHeight());
			Pub.ToolBgImg = img;
		} else {
			Pub.Ico = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_logo"));// 底图
			Pub.TitleBgImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_titlebarbg"), 2,
					Rc.getTitleHeight());// 顶部
			Pub.ToolBgImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg"), 100,
					Rc.getToolHeight());// 底部
		}
		// 高度
		int h = Graphics.GetHeight();
		// The small icons are 20 dp tall.
		h = Dip2Pix(20);
		Pub.QuestionMarkImg = new Image(m_pActivity, Pub.getDrawabelID(m_pActivity, "tzt_questionmark"),h);
		
		// The three login-state icons load only when the logout image resource exists.
		if(Pub.getDrawabelID(m_pActivity, "tzt_hliqlogout")>0){
			Pub.HLIQLogoutImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqlogout"),h);//注销
			
			Pub.HLIQLoginImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqlogin"),h);//登录
			Pub.HLIQSysInfoImg = new Image(m_pActivity,
					Pub.getDrawabelID(m_pActivity, "tzt_hliqsysinfo"),h);//系统消息
		}
	}
	//功能提示
    public synchronized void toShowFeaturesTips(int nPageType, int type) {
		// Shows the overlay once: the tip is switched off and saved before it appears, so it does
		// not come back even if showing fails.
		if (m_pFeaturesTips[type]) {
			ImageView v = new ImageView(m_pActivity);
			// Any key or touch on the overlay dismisses it and drops the reference.
			v.setOnKeyListener(new  View.OnKeyListener(){
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(m_pPopupWindow!=null){m_pPopupWindow.dismiss();m_pPopupWindow = null;}
					return false;
				}	
			});
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(m_pPopupWindow!=null){m_pPopupWindow.dismiss();m_pPopupWindow = null;}
					return false;
				}		
			});
			m_pFeaturesTips[type] = false;
			saveFeaturesTips();
			// Uses the bitmap from createFeaturesTipsImage, which must have run for this type.
			v.setImageBitmap(m_bmpFeaturesTipsImage);
			v.setLayoutParams(new LinearLayout.LayoutParams(m_nCanvasWidth, m_nCanvasHeight));
			// Alpha 160 of 255 lets the page show through the overlay.
			v.setAlpha(160);
			m_pPopupWindow = new PopupWindow(v, m_nCanvasWidth, m_nCanvasHeight,	true);
			m_pPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			m_nPopupWindowPageType = nPageType;
		}
	}
	// 从布局文件创建视图
	public View getViewFormXML(int rsid)
	{
		// Inflated without a parent, so layout params on the XML root are not applied.
		return m_pActivity.getLayoutInflater().inflate(rsid, null);
	}
	public View getViewFormXML(String rsid)
	{
		// Resolves the layout name to an id at runtime through Pub.getLayoutID.
		return getViewFormXML(Pub.getLayoutID(m_pActivity, rsid));
	}

	public void ClosePopupWindow() {
		// 1961页面显示中时不允许关闭
		if ((m_nPopupWindowPageType==1961)&&(m_pPopupWindow!=null)&&(m_pPopupWindow!=null&&(m_pPopupWindow.isShowing()))) {
			return;
		}
		// A dismiss error is logged and the reference then stays set.
		if(m_pPopupWindow!=null){
			try {
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			} catch (Exception e) {
				TztLog.e("error", "ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
			}
		}
	}
	
	/** 重置全局登录状态 */
	public void ResetLogin(Context context) {
		// IDs 2301 and 2700 keep the password check across resets.
		if (cfg.QuanShangID != 2301 && cfg.QuanShangID != 2700) {
			isPWChecked = false;
		}
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		PASSWORD = "";
		MOBILECODE = "";
		CHECKKEY = "";
		m_nLoginType = 0;
		Pub.SetParam("PARAM_RESET_LOGIN", "1");// 所有登录都重置
		// The forced save writes the now empty credentials over slot 18.
		SaveMobilePass(context, true);		
		// m_pHttpServer must have been started, since the session keys are cleared on it without a
		// null check.
		m_pHttpServer.setAjaxMap("ECIF_ID", "");
		m_pHttpServer.setAjaxMap("SESSION", "");
		m_pHttpServer.setAjaxMap("TIMELOGIN", "");
		m_pHttpServer.setAjaxMap("TOKENLOGIN", "");	
	}

	
	// 启动服务，已在运行时返回 null
	public static Intent startService(Context mContext, Class<?> cls) {
		// Returns the Intent only when it started the service; null means it was already running.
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
		// Both the cfg switch and the user's setting must allow pushes; a running service is
		// stopped first and started again, and the view group is handed over after the start.
		if (Rc.cfg.m_bAutoPushMsg && Rc.GetIns().m_bAutoPushMsg) {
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
		// Clears the static run flag even when the service was started elsewhere.
		tztMsgService.m_bIsRun = false;
		if (m_msgIntent != null) {
			m_pActivity.stopService(m_msgIntent);
			m_msgIntent = null;
		}
	}

	public void startHttpServer() {
		// Starts once; a failure is logged and leaves the field null, so a later call tries again.
		if (m_pHttpServer == null) {
			try {
				m_pHttpServer = new TztWebHttpServer(null, bPackageWithProguard());
				m_pHttpServer.checkUpdate();
				m_pHttpServer.start();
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
		// Nothing happens once the password check has passed, or for ID 2700.
		if (!isPWChecked && cfg.QuanShangID != 2700) {
			if (Pub.IsStringEmpty(MOBILECODE)) {
				GetMobilePass(m_pActivity);
			}
			if (cfg.IsPhone) {
				// With auto login on and a stored mobile code, plus either an ID that needs no
				// password or a stored check key or password, the 2001 login page is built without
				// switching to it and the title is refreshed; otherwise the user is sent to page
				// 2001.
				if (m_bAutoLogin && !Pub.IsStringEmpty(MOBILECODE) && (IsLoginWithoutPWD() || (!IsLoginWithoutPWD() && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD))))) {
					m_pView.manager.createPage(m_pActivity, m_pView, 2001, new CRect(), false, false);
					c.setTitle();
				} else {
					c.ChangePage(2001, true);
				}
			} else {
				// Pads show the login as a popup.
				toPopupWindow(2001, null, null, m_pView);
			}
		}
	}

	/*
	 * 判断服务是否已经启动
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		// Looks through at most 100 running services by class name; a SecurityException gives
		// false.
		boolean isRunning = false;
		try {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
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
		// Writes the named slot whole; errors are logged.
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filename, true);
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}	
	
	// 读取商品期货配置信息
	public static String ReadFuturesConfig(String filname) {
		// Returns an empty string when the slot is missing, empty or unreadable.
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
		// Slot 8 is opened with false first and reopened with true; if the second open fails the
		// first handle is used for writing.
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(8, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			} catch (Exception e) {
			}

			// One key=value pair per CRLF line; every key must match the name GetConfig reads,
			// including the spellings lasttradeacompw and lingheight.
			String str = "";
			str += "runcount=" + m_nRunCount + "\r\n";
			str += "autologin=" + (m_bAutoLogin ? 1 : 0) + "\r\n";
			str += "autorefreshaddress=" + (m_bAutoRefreshAddress ? 1 : 0) + "\r\n";

			str += "savetradeaccount=" + (m_bSaveTradeAccount ? 1 : 0) + "\r\n";

			if (m_bSaveTradeAccount) {
				str += "lasttradeaccount=" + m_lastTradeAccount + "\r\n";
			}

			str += "savecompw=" + (m_bSaveCompw ? 1 : 0) + "\r\n";

			// The trade password line is written only when saving it is enabled and it is not
			// empty.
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
			str += "issmall=" + (m_bIsSmall ? 1 : 0) + "\r\n";
			str += "hqrefreshtime=" + m_nHQRefreshTime + "\r\n";
			str += "klinefuquan=" + m_nKlineFuquan + "\r\n";
			str += "techsetindicate=";
			// When no indicators were loaded the setting default is written.
			if (m_nKIndicate == null) {
				m_nKIndicate = Pub.SplitStr2Array(getMapValue().get("techsetindicate", 8));
			}
			// Each row becomes its values joined by commas followed by a bar, e.g. rows [MA,5] and
			// [VOL,10] give MA,5|VOL,10|.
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
			// The -1 unknown marker is saved as 0.
			str += "noreadmsgcount=" + (m_nNoReadMsgCount < 0 ? 0 : m_nNoReadMsgCount) + "\r\n";
			str += "hqmenuversion=" + m_sHqMenuVersion + "\r\n";
			str += "hqmenucrc=" + m_sHqMenuCRC + "\r\n";
			str += "hqmenucount=" + m_nHqMenuAnsCount + "\r\n";
			str += "activesmsinfo=" + m_sActiveSMSInfo + "\r\n";
			str += "xcscindexcrc=" + this.m_sXcscIndexCRC + "\r\n";
			str += "xcscindexwidth=" + this.m_nXcscIndexWidth + "\r\n";
			str += "xcscindexheight=" + this.m_nXcscIndexHeight + "\r\n";
			str += "autostart=" + (m_bCSAutoStart ? 1 : 0) + "\r\n";
			str += "autoselect=" + (m_bCSAutoSelect ? 1 : 0) + "\r\n";
			str += "caogenshare=" + (m_bCaoGenShare ? 1 : 0) + "\r\n";
			str += "showcaogenchedankline=" + (m_bShowCaoGenCheDanKLine ? 1 : 0) + "\r\n";
			str += "inputajaxurl=" + m_sInputAjaxUrl + "\r\n";
			str += "presaveversion=" + m_sPreSaveVersion + "\r\n";
			str += "skintype=" + AjaxEngine.getSkinType() + "\r\n";

			str += "topsplittrendvisable=" + (m_bTopSplitTrendVisable ? 1 : 0) + "\r\n";
			InitInfoFile.wrireBytes(str.getBytes());
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	// 获取用户配置信息
	public void GetConfig() {
		try {
			// Any exception leaves the fields at their current values.
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);

			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();

			// With nothing saved, ID 1300 defaults to skin 1.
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

			// Text with a USE key set to anything other than empty or -1 is treated as foreign:
			// the slot is recreated and nothing is loaded.
			if (!(GetStringValueByName(Config, "USE", "").equals("") || GetStringValueByName(Config, "USE", "").equals("-1"))) {
				InitInfoFile.fileDeleteAndNewCreate();
				return;
			}

			m_nRunCount = GetIntValueByName(Config, "runcount", m_nRunCount);
			// Two-argument boolean reads treat a missing key as true, because the missing marker
			// -1 also ends in 1; a slot without autologin turns auto login on.
			m_bAutoLogin = GetBooleanValueByName(Config, "autologin");
			m_bAutoRefreshAddress = GetBooleanValueByName(Config, "autorefreshaddress");

			m_lastTradeAccount = GetStringValueByName(Config, "lasttradeaccount", "");
			m_lastTradeRZRQAccount = GetStringValueByName(Config, "lasttraderzrqaccount", "");
			m_lastTradeFuturesAccount = GetStringValueByName(Config, "lasttradefuturesaccount", "");
			
			// This one falls back to true only when the lookup comes back empty.
			m_bTradeLogout = GetBooleanValueByName(Config, "istradelogout", true);

			m_bSaveTradeRZRQAccount = GetBooleanValueByName(Config, "savetraderzrqaccount");

			m_bSaveTradeAccount = GetBooleanValueByName(Config, "savetradeaccount");
			m_bSaveCompw = GetBooleanValueByName(Config, "savecompw");
			m_lastTradeCompw = GetStringValueByName(Config, "lasttradeacompw", "");
			m_sAllAccount = GetStringValueByName(Config, "jiaoyizhanghaoaccout", "");
			m_sAllRZRQAccount = GetStringValueByName(Config, "jiaoyizhanghaorzrqaccout", "");
			m_bAutoPushMsg = GetBooleanValueByName(Config, "autopushmsg");
			m_bHQRefresh = GetBooleanValueByName(Config, "hqrefresh");
			m_bIsSmall = GetBooleanValueByName(Config, "issmall");
			m_nHQRefreshTime = GetIntValueByName(Config, "hqrefreshtime", m_nHQRefreshTime);
			m_nKlineFuquan = GetIntValueByName(Config, "klinefuquan", m_nKlineFuquan);

			String tmp = GetStringValueByName(Config, "techsetindicate", "");
			String tmp1 = getMapValue().get("techsetindicate", 8);
			// The saved indicators are used only when present and with the same row count as the
			// setting default; otherwise the default wins, so changing the default's row count
			// resets saved choices.
			if (tmp == null || tmp.length() == 0 || tmp.equals("-1") || Pub.SplitStr2Array(tmp).length != Pub.SplitStr2Array(tmp1).length) {
				tmp = tmp1;
			}
			m_nKIndicate = Pub.SplitStr2Array(tmp);
			m_nMainFont = GetIntValueByName(Config, "mainfont", m_nMainFont);
			m_nHqFont = GetIntValueByName(Config, "hqfont", m_nHqFont);
			m_nLineHeight = GetIntValueByName(Config, "lingheight", m_nLineHeight);

			// A missing key gives -1, which the check below turns into 1.
			m_sZXID = GetIntValueByName(Config, "zxid", -1) + "";
			if (m_sZXID == null || m_sZXID.length() < 1 || Pub.parseInt(m_sZXID) < 1) {
				m_sZXID = "1";
			}

			// msgcount
			m_nNoReadMsgCount = GetIntValueByName(Config, "noreadmsgcount", 0);
			m_sHqMenuVersion = GetStringValueByName(Config, "hqmenuversion", "");
			m_sHqMenuCRC = GetStringValueByName(Config, "hqmenucrc", "");
			m_nHqMenuAnsCount = GetIntValueByName(Config, "hqmenucount", 0);
			m_sActiveSMSInfo = GetStringValueByName(Config, "activesmsinfo", "");
			this.m_sXcscIndexCRC = GetStringValueByName(Config, "xcscindexcrc", "");
			// Empty strings reach Pub.parseInt when these keys are missing.
			this.m_nXcscIndexWidth = Pub.parseInt(GetStringValueByName(Config, "xcscindexwidth", ""));
			this.m_nXcscIndexHeight = Pub.parseInt(GetStringValueByName(Config, "xcscindexheight", ""));

			m_bCSAutoStart = GetBooleanValueByName(Config, "autostart");
			m_bCSAutoSelect = GetBooleanValueByName(Config, "autoselect");
			m_bCaoGenShare = GetBooleanValueByName(Config, "caogenshare");
			m_bShowCaoGenCheDanKLine = GetBooleanValueByName(Config, "showcaogenchedankline");

			m_sInputAjaxUrl = GetStringValueByName(Config, "inputajaxurl", "");
			m_sPreSaveVersion = GetStringValueByName(Config, "presaveversion", "");

			m_bTopSplitTrendVisable = GetBooleanValueByName(Config, "topsplittrendvisable");

			// A saved skin of 0 or more is applied; otherwise ID 1300 defaults to skin 1 and other
			// IDs keep the current skin.
			int skintype = GetIntValueByName(Config, "skintype", -1);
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
			// Writes the slot 26 keys GetInfoCenterSetting reads; a null date is written as the
			// text null.
			CYlsFileBase InitInfoFile = new CYlsFileBase(26, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(26, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			} catch (Exception e) {
			}

			String str = "";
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

	public void GetInfoCenterSetting() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(26, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			String Config = null;
			if (ResultData != null && ResultData.length > 0) {
				Config = new String(ResultData);
				if (!Pub.IsStringEmpty(Config)) {
					// Only a non-empty slot changes these fields; the push interval defaults to 5
					// when its key is missing.
					m_bAutoPushMsg = GetBooleanValueByName(Config,
							"autopushmsg");
					m_bPushOnlyWify = GetBooleanValueByName(Config,
							"pushonlywify");
					m_bNoticeWithSound = GetBooleanValueByName(Config,
							"noticewithsound");
					m_bNoticeWithShake = GetBooleanValueByName(Config,
							"noticewithshake");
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

	public synchronized void SetInfoCenterNoRead(String Str, boolean bDelete) {
		try {
			// A trailing blank line is trimmed to one CRLF, and text that is only CRLF counts as
			// empty.
			if (Str.endsWith("\r\n\r\n"))
				Str = Str.substring(0, Str.length() - 2);

			if (Str.equals("\r\n"))
				Str = "";

			String haveReadStr = "";
			// With bDelete the existing records are dropped, which is how DelInfoCenterNoRead
			// empties the slot.
			if (!bDelete)
				haveReadStr = GetInfoCenterNoRead();
			String tmphaveReadStr = "";
			// Records are counted by carriage returns. At 50 or more only the first 49 lines are
			// kept, so with the new text prepended the list stays near 50.
			int nCount = Req.CharCount(haveReadStr, (char) 0x0D);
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
			// New records go in front of the older ones.
			String saveingStr = Str + tmphaveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(27, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(27, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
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
						// Lines with exactly six separators get two empty fields added, so every
						// line handed back has at least eight.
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
		// Overwrites slot 28 with the text as given; GetInfoCenterMyNews pads its lines the same
		// way as the unread list.
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(28, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(28, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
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
			// Records are id|time| lines; an id already present as a first field is not added
			// again.
			int nCount = Req.CharCount(haveReadStr, (char) 0x0D);
			String[][] dwRect = Req.parseDealInfo(haveReadStr, nCount);
			if (dwRect != null) {
				for (int i = 0; i < dwRect.length; i++) {
					if (dwRect[i][0].equals(newsId)) {
						return;
					}
				}
			}
			// Prepends the id and the current time in milliseconds.
			String savingStr = newsId + "|" + System.currentTimeMillis() + "|"
					+ "\r\n" + haveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(29, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(29, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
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
			// Slot 30 holds one block per page type, start=[N] with CRLF, content, end=[N]; the
			// existing text is read before the slot is reopened for writing.
			CYlsFileBase InitInfoFile = new CYlsFileBase(30, false);
			byte[] ResultData = InitInfoFile.readBytes();
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(30, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			} catch (Exception e) {
			}
			String Config = "";
			String pageStr = "start=[" + nPageType + "]" + "\r\n";
			String endStr = "end=[" + nPageType + "]";
			if (ResultData != null) {
				Config = new String(ResultData);
				// An existing block for this page is cut out and the new one appended at the end.
				// A start marker without its end marker drops everything from the start marker on.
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
				// Returns the text between the page's markers, or empty when either marker is
				// missing.
				int nPos = Config.indexOf(pageStr);
				if (nPos >= 0) {
					int nEndPos = Config.indexOf(endStr);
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
		// Slot 22 holds the id of the welcome image already saved.
		String sFlag = "";
		try {
			sFlag = flagFile.readString(0, flagFile.length());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int h = m_nHeightPixels;
		String strWelcomeUrl = "";
		// The URL setting is picked by screen pixel height: phones use 800 from 533 px, 480 from
		// 480 px and 320 below; pads use 600 up to 600 px, 1024 up to 1024 px and 1280 above. A
		// 500 px phone uses the 480 entry.
		if (cfg.IsPhone == true) {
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
			// The stored id, or 0 when none, is appended to the URL.
			if (sFlag.equals("")) {
				strWelcomeUrl += "0";
			} else {
				strWelcomeUrl += sFlag;
			}
			String strContent = Pub.getUrlContent(strWelcomeUrl);
			if (!strContent.equals("")) {
				// The reply is image-url|id; the image is fetched only when the id differs, and
				// the id is stored only after the bitmap is saved to slot 23.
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
								flagFile.wrireString(sRex[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		try {
			flagFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SetYlsFileString(int nameType, String Str) {
		try {
			// Overwrites any numbered slot, with the same open-then-reopen pattern SaveConfig
			// uses.
			CYlsFileBase InitInfoFile = new CYlsFileBase(nameType, false);
			try {
				CYlsFileBase WriteFile = new CYlsFileBase(nameType, true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			} catch (Exception e) {
			}
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public String GetYlsFileString(int nameType) {
		// Empty string for a missing, empty or unreadable slot.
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

	public byte[] setAddDellUserStock(Req req, String stockList,
			int m_nDirection, int nMaxCount) {
		try {
			// A negative count is sent as 0.
			int MaxCount = nMaxCount < 0 ? 0
					: nMaxCount;
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", String.valueOf(MaxCount));
			req.SetString("ErrorNo", "0");
			req.SetString("Grid", stockList);
			req.SetString("Direction", String.valueOf(m_nDirection));
			// Direction 0 also sends a Volume of 0.
			if (m_nDirection == 0) {
				String volume = "0";
				req.SetString("Volume", volume);
			}
			req.SetString("AccountType", "10");

			// For 1600 and 1602 the account is sent, empty when not logged in to trading.
			if ((cfg.QuanShangID == 1600)
					|| (cfg.QuanShangID == 1602)) {
				String sAccount = "";
				if (isTradeLogined)
					sAccount = m_lastTradeAccount;
				req.SetString("Account", sAccount);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Always returns null; the request is built into req.
		return null;
	}

	/**
	 * 增加或删除自选股
	 */
	synchronized public void getAddDellUserStock(Req req, final CanvasInterface c)
			throws Exception {
	}

	public boolean CanUpdateUserStock() {
		// 1600, 1601 and 1602 may update the user stock list only while logged in to trading;
		// other IDs always may.
		return ((cfg.QuanShangID != 1600)
				&& (cfg.QuanShangID != 1601)
				&& (cfg.QuanShangID != 1602)) || (isTradeLogined == true);
	}

	public boolean IsSavedConfig() {
		// True when slot 8 holds any non-empty text.
		boolean bResult = false;
		try {
			String strConfig = "";
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			byte[] ResultData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (ResultData != null && ResultData.length > 0) {
				strConfig = new String(ResultData);
				if (!Pub.IsStringEmpty(strConfig))
					bResult = true;
			}
		} catch (Exception e) {
		}
		return bResult;
	}

	// 关闭连接，nLinkType为-1时关闭所有连接
	public void CloseLinkThread(int nLinkType) {
		// Cases fall through only for -1: -1 enters default and closes quote, balance, info and
		// trade links in turn; 3 closes only balance; 2 closes info or, if none, quote; 1 closes
		// trade or, if none, quote; any other value closes only quote.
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
					// The flag stops a second quit on the same balance link; it is reset when a
					// new one is created.
					if (bJHThreadQuited == false) {
						bJHThreadQuited = true;
						Pub.linkjhthread.QuitLink(MainApplication.getIns());
						Pub.linkjhthread = null;
						TztLog.e("linkjh", "CloseLinkThread()");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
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

		// Creates the balance Link if missing; the result is true whatever linktype is.
		if (Pub.linkjhthread == null) {
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(MainApplication.getIns(),
					m_pBalanceAddress.GetAddressList("GetAddressConfig()"),
					m_pBalanceAddress.getPort(), ConnectType);
		}

		return bRet;
	}
	
	public void getSysAddress(int m_nLinkType,Address add)
	{
		// 0 quote, 1 trade, 2 info, 3 balance; other values leave add unchanged but still rebuild
		// its union address.
		switch(m_nLinkType)
		{
		case 0:
			getHqAddress(add);
			break;
		case 1:
			getTradeAddress(add);
			break;
		case 2:
			getInfoAddress(add);
			break;
		case 3:
			getBalanceAddress(add);
			break;
		}
		add.SetUionAddress();
	}
	
	public void getInfoAddress(Address add)
	{
		// The host setting always ends up with a trailing &, and the same text becomes the hole
		// address.
		add.m_sCommAddress=getMapValue().get("tztZxHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
	
		// The setting's port replaces the current one unless the address forces its port, while
		// m_sHolePort always records the setting's port. With setting 8002, forced, previous 9000:
		// m_nPort stays 9000 and m_sHolePort is 8002&.
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztZxPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		// A negative port becomes 7778.
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getTradeAddress(Address add)
	{
		// Same rules as getInfoAddress with the trade host and port settings.
		add.m_sCommAddress=getMapValue().get("tztJyHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztJyPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getHqAddress(Address add)
	{
		// Same rules as getInfoAddress with the quote host and port settings.
		add.m_sCommAddress=getMapValue().get("tztHqHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztHqPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
	}
	
	public void getBalanceAddress(Address add)
	{
		// Same rules as getInfoAddress with the balance host and port settings.
		add.m_sCommAddress=getMapValue().get("tztJhHost",0);
		if(!add.m_sCommAddress.endsWith("&"))
		{
			add.m_sCommAddress += "&";
		}
		add.m_sHoleAddress = add.m_sCommAddress;
		
		int port = add.m_nPort;
		add.m_nPort=Pub.parseInt(getMapValue().get("tztJhPort", 0)); 
		add.m_sHolePort = add.m_nPort+"&";
		if(add.m_bForceAddressPort)
		{
			add.m_nPort = port;
		}
		if(add.m_nPort < 0)
		{
			add.m_nPort = 7778;
		}
		
		if(Pub.IsStringEmpty(add.m_sCommAddress))
		{
			add.m_sCommAddress = "eq.quotes.example";		
		}
	}
	
	public void GetAddressConfig()
	{
		try
		{
			// Address objects are made once, each only when cfg enables its link, and first filled
			// from the setting map.
			if(cfg.m_bNeedJunHeng&&m_pBalanceAddress==null)
			{
				m_pBalanceAddress = new Address(3);
				getSysAddress(3,m_pBalanceAddress);
			}
			if(cfg.hasHqLink()&&m_pHqAddress==null)
			{
				m_pHqAddress = new Address(0);
				getSysAddress(0,m_pHqAddress);
			}
			if(cfg.hasTradeLink()&&m_pTradeAddress==null)
			{
				m_pTradeAddress = new Address(1);
				getSysAddress(1,m_pTradeAddress);
			}
			if(cfg.hasInfoLink()&&m_pInfoAddress==null)
			{
				m_pInfoAddress = new Address(2);
				getSysAddress(2,m_pInfoAddress);
			}

			// Slot 33 then overrides them; if it is empty the current values are written there
			// instead.
			CYlsFileBase InitInfoFile = new CYlsFileBase(33,false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(buffer!=null&&buffer.length>0)
			{
				String config = new String(buffer);
				if(Pub.IsStringEmpty(config)) return;
				
				TztLog.e("AddressConfig","========GetAddressConfig()\r\n"+config);
				
				if(cfg.hasHqLink())
				{
					// The saved quote address replaces the setting host; its port comes from
					// hqport and becomes 7778 when that key is missing.
					m_pHqAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcehqaddressport");
					m_pHqAddress.m_sHoleAddress=GetStringValueByName(config,"commhqaddress",m_pHqAddress.m_sCommAddress);
					if(!m_pHqAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pHqAddress.m_sHoleAddress += "&";
					}
					m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
					TztLog.e("RefreshAddress","Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
					m_pHqAddress.m_sQZAddress=GetStringValueByName(config,"qzhqaddress","");
					m_pHqAddress.m_sInputAddress=GetStringValueByName(config,"inputhqaddress","");
					m_pHqAddress.m_nPort=GetIntValueByName(config,"hqport",7778);
					m_pHqAddress.m_sHolePort=GetStringValueByName(config,"commhqport",m_pHqAddress.m_nPort+"");
					m_pHqAddress.SetUionAddress();
				}
				
				if(cfg.m_bNeedJunHeng)
				{
					// Balance address: an empty hole address is refilled from the host setting,
					// otherwise the saved pieces are read; jhport keeps the current port when
					// missing.
					if(m_pBalanceAddress.m_sHoleAddress==null||m_pBalanceAddress.m_sHoleAddress.isEmpty())
					{
						String jhAddress = getMapValue().get("tztJhHost",0);
						if(!jhAddress.endsWith("&"))
						{
							jhAddress += "&";
						}
						m_pBalanceAddress.m_sHoleAddress = jhAddress;
						m_pBalanceAddress.m_nPort=GetIntValueByName(config,"jhport",m_pBalanceAddress.m_nPort);
					}
					else
					{
						if(!m_pBalanceAddress.m_sHoleAddress.endsWith("&"))
						{
							m_pBalanceAddress.m_sHoleAddress += "&";
						}
						m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
						m_pBalanceAddress.m_sQZAddress=GetStringValueByName(config,"qzjhaddress","");
						m_pBalanceAddress.m_sInputAddress=GetStringValueByName(config,"inputjhaddress","");
						m_pBalanceAddress.m_nPort=GetIntValueByName(config,"jhport",m_pBalanceAddress.m_nPort);
					}
					m_pBalanceAddress.SetUionAddress();
				}
				
				// Trade and info addresses follow the quote pattern with their jy and zx keys.
				if(cfg.hasTradeLink())
				{
					m_pTradeAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcejyaddressport");
					m_pTradeAddress.m_sHoleAddress=GetStringValueByName(config,"commjyaddress",m_pTradeAddress.m_sCommAddress);
					if(!m_pTradeAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pTradeAddress.m_sHoleAddress +="&";
					}
					m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
					m_pTradeAddress.m_sQZAddress=GetStringValueByName(config,"qzjyaddress","");
					m_pTradeAddress.m_sInputAddress=GetStringValueByName(config,"inputjyaddress","");
					m_pTradeAddress.m_nPort=GetIntValueByName(config,"jyport",7778);
					m_pTradeAddress.m_sHolePort=GetStringValueByName(config,"commjyport",m_pTradeAddress.m_nPort+"");
					m_pTradeAddress.SetUionAddress();
				}
				
				if(cfg.hasInfoLink())
				{
					m_pInfoAddress.m_bForceAddressPort=GetBooleanValueByName(config,"forcezxaddressport");
					m_pInfoAddress.m_sHoleAddress=GetStringValueByName(config,"commzxaddress",m_pInfoAddress.m_sCommAddress);
					if(!m_pInfoAddress.m_sHoleAddress.endsWith("&"))
					{
						m_pInfoAddress.m_sHoleAddress += "&";
					}
					m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
					m_pInfoAddress.m_sQZAddress=GetStringValueByName(config,"qzzxaddress","");
					m_pInfoAddress.m_sInputAddress=GetStringValueByName(config,"inputzxaddress","");
					m_pInfoAddress.m_nPort=GetIntValueByName(config,"zxport",7778);
					m_pInfoAddress.m_sHolePort=GetStringValueByName(config,"commzxport",m_pInfoAddress.m_nPort+"");
					m_pInfoAddress.SetUionAddress();
				}			
			}
			else
			{	
				SaveAddressConfig();
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Link threads are created or given the new address lists even when the slot handling
		// above failed.
		if(cfg.m_bNeedJunHeng)
		{
			// A new balance Link resets the quit guard; an existing one only gets the new address
			// list.
			if(Pub.linkjhthread == null)
			{
				bJHThreadQuited = false;
				Pub.linkjhthread = new Link(MainApplication.getIns(), m_pBalanceAddress.GetAddressList("GetAddressConfig()"), m_pBalanceAddress.getPort(), ConnectType);					
			}
			else
			{
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress.GetAddressList("GetAddressConfig()"));
			}
		}
		
		if(cfg.hasHqLink())
		{
			if(Pub.linkhqthread == null)
			{
				Pub.linkhqthread = new Link(MainApplication.getIns(), m_pHqAddress.GetAddressList("GetAddressConfig()"), m_pHqAddress.getPort(), ConnectType);				
			}
			else{
				Pub.linkhqthread.SetAddrList(m_pHqAddress.GetAddressList("GetAddressConfig()"));
			}
		}

		if(cfg.hasTradeLink())
		{
			if(Pub.linktradethread == null)
			{
				Pub.linktradethread = new Link(MainApplication.getIns(), m_pTradeAddress.GetAddressList("GetAddressConfig()"), m_pTradeAddress.getPort(), ConnectType);				
			}
			else
			{
				Pub.linktradethread.SetAddrList(m_pTradeAddress.GetAddressList("GetAddressConfig()"));
			}
		}
		
		if(cfg.hasInfoLink())
		{
			if(Pub.linkinfothread == null)
			{
				Pub.linkinfothread = new Link(MainApplication.getIns(), m_pInfoAddress.GetAddressList("GetAddressConfig()"), m_pInfoAddress.getPort(), ConnectType);				
			}
			else
			{
				Pub.linkinfothread.SetAddrList(m_pInfoAddress.GetAddressList("GetAddressConfig()"));
			}
		}	
	}
	
	public void SaveAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(33,false);
			try
			{
				CYlsFileBase WriteFile = new CYlsFileBase(33,true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			}
			catch(Exception e)
			{
			}
			String record="";
			// Writes the keys GetAddressConfig reads, one block per enabled link.
			if(cfg.hasHqLink())
			{
				record=record+"forcehqaddressport="+(m_pHqAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzhqaddress="+m_pHqAddress.m_sQZAddress+"\r\n";
				record=record+"inputhqaddress="+m_pHqAddress.m_sInputAddress+"\r\n";
				record=record+"commhqaddress="+ m_pHqAddress.m_sHoleAddress+"\r\n";
				record=record+"hqport="+m_pHqAddress.m_nPort+"\r\n";
				record=record+"commhqport="+m_pHqAddress.m_sHolePort+"\r\n";
			}
			
			if(cfg.m_bNeedJunHeng)
			{
				record=record+"forcejhaddressport="+(m_pBalanceAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzjhaddress="+m_pBalanceAddress.m_sQZAddress+"\r\n";
				record=record+"inputjhaddress="+m_pBalanceAddress.m_sInputAddress+"\r\n";
				record=record+"commjhaddress="+ m_pBalanceAddress.m_sHoleAddress+"\r\n";
				record=record+"jhport="+m_pBalanceAddress.m_nPort+"\r\n";
			}		
			
			if(cfg.hasTradeLink())
			{
				record=record+"forcejyaddressport="+(m_pTradeAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzjyaddress="+m_pTradeAddress.m_sQZAddress+"\r\n";
				record=record+"inputjyaddress="+m_pTradeAddress.m_sInputAddress+"\r\n";
				record=record+"commjyaddress="+ m_pTradeAddress.m_sHoleAddress+"\r\n";
				record=record+"jyport="+m_pTradeAddress.m_nPort+"\r\n";
				record=record+"commjyport="+m_pTradeAddress.m_sHolePort+"\r\n";
			}
			
			if(cfg.hasInfoLink())
			{
				record=record+"forcezxaddressport="+(m_pInfoAddress.m_bForceAddressPort?"1":"0") +"\r\n";
				record=record+"qzzxaddress="+m_pInfoAddress.m_sQZAddress+"\r\n";
				record=record+"inputzxaddress="+m_pInfoAddress.m_sInputAddress+"\r\n";
				record=record+"commzxaddress="+m_pInfoAddress.m_sHoleAddress+"\r\n";
				record=record+"zxport="+m_pInfoAddress.m_nPort+"\r\n";
				record=record+"commzxport="+m_pInfoAddress.m_sHolePort+"\r\n";
			}
			TztLog.e("AddressConfig","========SaveAddressConfig()\r\n"+record);
			InitInfoFile.wrireBytes(record.getBytes());
			InitInfoFile.close();
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public void SaveMobilePass(Context content,boolean bForceSave)
	{
		try
		{
			// Unless forced, nothing is saved without a mobile code or without either a check key
			// or a password.
			if(!bForceSave&&(Pub.IsStringEmpty(MOBILECODE)||(Pub.IsStringEmpty(CHECKKEY)&&Pub.IsStringEmpty(PASSWORD)))) return;
			CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
			try
			{
				CYlsFileBase WriteFile = new CYlsFileBase(18,true);
				InitInfoFile.close();
				InitInfoFile = WriteFile;
			}
			catch(Exception e)
			{
			}
			// For 2100 and 2101 with auto login off the check key is cleared in memory as well as
			// in the saved record.
			if(!m_bAutoLogin&&(cfg.QuanShangID == 2100 || cfg.QuanShangID == 2101))
			{
				CHECKKEY = "";
			}
			String record="mobilecode="+MOBILECODE+"\r\ncheckkey="+CHECKKEY+"\r\npassword="+PASSWORD+"\r\n";
			// IDs 1000 to 1099 also keep the login type.
			if(cfg.QuanShangID >= 1000 &&cfg.QuanShangID < 1100)
			{
				record += "logintype="+m_nLoginType+"\r\n";
			}
			// the check key and password are kept out of the log
			TztLog.e("SaveMobilePass", "mobilecode="+MOBILECODE);
			InitInfoFile.wrireBytes(record.getBytes());
			InitInfoFile.close();
		}
		catch(Exception e)
		{
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}
	
	public static void GetMobilePass(Context content)
	{
		// These IDs use the device id as mobile code and never read slot 18.
		if(cfg.QuanShangID == 2600 || cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702 || cfg.QuanShangID == 2701)
		{
			MOBILECODE = getImei();
			CHECKKEY = "";
		}
		else
		{
			String record="GetMobilePass()\r\n";
			try
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(18,false);
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				String text = "";
				if(buffer != null && buffer.length > 0)
				{
					text = new String(buffer);
				}
				// Only non-empty stored values replace the current ones, so an empty slot keeps
				// whatever is in memory.
				if(!text.equals(""))
				{
					String tmpMobilecode = GetCodeValueByName(text,"mobilecode"); 
					if(!Pub.IsStringEmpty(tmpMobilecode))
					{
						MOBILECODE = tmpMobilecode;
					}
					if(MOBILECODE == null)
					{
						MOBILECODE = "";
					}
					String tmpCheckkey = GetCodeValueByName(text,"checkkey");
					if(!Pub.IsStringEmpty(tmpCheckkey))
					{
						CHECKKEY = tmpCheckkey;
					}
					if(CHECKKEY == null)
					{
						CHECKKEY = "";
					}
					
					String tmpPassword = GetCodeValueByName(text, "password");
					if(!Pub.IsStringEmpty(tmpPassword))
					{
						PASSWORD = tmpPassword;
					}
					
					if(PASSWORD == null)
					{
						PASSWORD = "";
					}
					
					// Needs Instance for these IDs; a negative stored type becomes 0 when a check
					// key exists and 1 otherwise. A non-numeric type throws and the error goes
					// into the change record.
					if(cfg.QuanShangID >= 1000 && cfg.QuanShangID < 1100)
					{
						String tmpLoginType = GetCodeValueByName(text, "logintype");
						if(!Pub.IsStringEmpty(tmpLoginType))
						{
							Instance.m_nLoginType = Integer.parseInt(tmpLoginType);
						}
						if(Instance.m_nLoginType < 0)
						{
							if(!Pub.IsStringEmpty(CHECKKEY))
							{
								Instance.m_nLoginType = 0;
							}else
							{
								Instance.m_nLoginType = 1;
							}
						}
					}
				}
				
				record = record + "mobilecode="+MOBILECODE+"\r\n";
				
				// The read is recorded in the password change record with the mobile code only.
				setMobilePwdChgRecord(record);
			}
			catch(Exception e)
			{
				setMobilePwdChgRecord(record+TztLog.getStackTraceString(e));
			}
		}
		
		// For 1600 and 1602 a known mobile code marks the password check as passed.
		if((cfg.QuanShangID==1600||cfg.QuanShangID==1602) && !Pub.IsStringEmpty(MOBILECODE))
		{
			isPWChecked = true;
		}
	}
	public static tztHashMap getMapValue(){
		// Loads the settings asset on first use; the result stays null if the asset is missing.
		if (m_pMapValue == null)
			initSysData();
		return m_pMapValue;
	}

	public String GetRecentStockString(Vector<StockStruct> v){
		String stockList = "";
		if (v != null){
			StockStruct StockCode;
			// Builds code|type, entries and removes null entries and codes equal to -- from the
			// vector itself; [600000/17, --, 000001/33] gives 600000|17,000001|33, with its
			// trailing comma, and leaves two entries.
			for (int i=0; i<v.size(); i++){
				StockCode = v.elementAt(i);
				if (StockCode != null){
					if (StockCode.m_StockCode.equals("--")){
						v.remove(i);
						i--;
					}else//有时历史记录表中写入股票代码为"--"，去掉
						stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
				}else{
					v.remove(i);
					i--;
				}
			}
			if (stockList.startsWith(",")){
				stockList = stockList.substring(1,stockList.length());
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	public String GetRecentStockString(Vector<StockStruct> v,int nMaxCount){
		String stockList = "";
		if (v != null){
			StockStruct StockCode;
			// Emits at most nMaxCount entries from the front; a dropped entry is replaced by the
			// one behind it, so [A, --, B, C] with 2 gives A and B.
			int temp=Math.min(v.size(),nMaxCount);
			for (int i=0; i<Math.min(v.size(),temp); i++){
				StockCode = v.elementAt(i);
				if (StockCode != null){
					if (StockCode.m_StockCode.equals("--")){
						v.remove(i);
						i--;
					}else//有时历史记录表中写入股票代码为"--"，去掉
						stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
				}else{
					v.remove(i);
					i--;
				}
			}
			if (stockList.startsWith(",")){
				stockList = stockList.substring(1,stockList.length());
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	
	public String GetSetStockString(Vector<StockStruct> v){
		String stockList = "";
		if (v != null){
			// No cleanup here: a null entry throws, and every entry is written, -- included.
			for (int i=0; i<v.size(); i++){
				StockStruct StockCode = v.elementAt(i);
				stockList += StockCode.m_StockCode + "|" + StockCode.m_StockType + ",";
			}
		}else{
			v = new Vector<StockStruct>();
		}
		return stockList;
	}
	
	public void WriteRecentStock(){
		WriteStock(m_vRecentStock,24,false);
	}
	public void ReadRecentStock(){
		m_vRecentStock = ReadStock(24);//读取记录表
	}
	public void ClearRecentStock(){
		// Clearing writes an empty slot through the bClear path of WriteStock.
		m_vRecentStock = new Vector<StockStruct>();
		WriteStock(m_vRecentStock,24,true);
	}
	public void WriteUserStock(){
		if (m_vUserStock != null){
			// When the list holds exactly the default stocks, it is rebuilt in the default's order
			// before writing.
			String code = getMapValue().get("defaultselfstock", 0);
			if (Pub.IsStringEmpty(code) == false){
				int row = Req.CharCount(code, 124);
	    		// The default text name,code,type| becomes one bar-separated row per original bar,
	    		// and every default code must appear in the list for a rebuild; default
	    		// A,600000,17|B,000001,33| with list [000001, 600000] is written as A then B.
	    		String[][] codes = Req.parseDealInfo(code.replace("|", "|\r\n").replace(",", "|"), row);
	    		
	    		if (codes.length == m_vUserStock.size()){
	    			int nEqualCount = 0;
	    			for (int i = 0;i<codes.length;i++){
	    				for (int j = 0;j<m_vUserStock.size();j++){
	    					if (codes[i][1].equals(m_vUserStock.elementAt(j).m_StockCode)){
	    						nEqualCount++;
	    						break;
	    					}
	    				}
	    			}
	    			if (codes.length == nEqualCount){
	    				{
		    				m_vUserStock = new Vector<StockStruct>();
		    				for (int i = 0 ;i<codes.length;i++){
		    					m_vUserStock.add(new StockStruct(codes[i][0], codes[i][1], codes[i][2]));
		    				}
	    				}
	    			}
	    		}
			}
		}
		
		WriteStock(m_vUserStock,25,false);
	}
	public void ReadUserStock(){
		m_vUserStock = ReadStock(25);//读取自选表
	}

	public void ReadLocalHushenStock(){
		
		// Fills only an empty list, from the default setting alone, with the same steps as the
		// user-stock defaults in InitLocalSelfStock.
		if (Pub.IsVectorEmpty(m_vHushenStock)) {
			m_vHushenStock = new Vector<StockStruct>();
			
			String code = getMapValue().get("defaulthushenstock", 0);	
			if (Pub.IsStringEmpty(code) == false){
				code = Pub.btnStr2MenuStr(code);
				code = code.replace(",", "|");
				
				int nIcoCount = Req.CharCount(code, 13);//计算行数
				String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
				for (int i = 0;i<codes.length;i++){
					if (codes[i] == null || codes[i].length < 3)
						continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
		            
		            if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
		            	st.remove(m_vHushenStock);
		            }
					m_vHushenStock.add(st);
				}
				
			}
		}
	}
    
    public void ReadLocalUSStock(){
        
        if (Pub.IsVectorEmpty(m_vUSStock)) {
            m_vUSStock = new Vector<StockStruct>();
            
            // The key is spelled defaulusstock; the settings asset must use the same spelling.
            String code = getMapValue().get("defaulusstock", 0);
            if (Pub.IsStringEmpty(code) == false){
                code = Pub.btnStr2MenuStr(code);
                code = code.replace(",", "|");

                int nIcoCount = Req.CharCount(code, 13);//计算行数
                String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
                for (int i = 0;i<codes.length;i++){
                    if (codes[i] == null || codes[i].length < 3)
                        continue;
                    StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
                    
                    if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
                        st.remove(m_vUSStock);
                    }
                    m_vUSStock.add(st);
                }
                
            }
        }
    }
	
	public void ReadLocalGangguStock(){
		
		if (Pub.IsVectorEmpty(m_vGangguStock)) {
			m_vGangguStock = new Vector<StockStruct>();
			
			// The key is spelled defaulganggustock; the settings asset must use the same spelling.
			String code = getMapValue().get("defaulganggustock", 0);	
			if (Pub.IsStringEmpty(code) == false){
				code = Pub.btnStr2MenuStr(code);
				code = code.replace(",", "|");
				
				int nIcoCount = Req.CharCount(code, 13);//计算行数
				String[][] codes = Req.parseDealInfo(code, nIcoCount);//分成行数组
				for (int i = 0;i<codes.length;i++){
					if (codes[i] == null || codes[i].length < 3)
						continue;
					StockStruct st = new StockStruct(codes[i][0], codes[i][1], codes[i][2]);
					if(cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602){
						st.remove(m_vGangguStock);
					}
					m_vGangguStock.add(st);
				}
			}
		}
	}
	
	public void ClearUserStock(){
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock,25,true);
	}
	
	public void WriteStock(Vector<StockStruct> v, int filname, boolean bClear){
		if(v != null)
		{
			try {
				String Stock = "";
				StockStruct st = null;
				for(int i = 0; i < v.size(); i++)
				{
					st = v.elementAt(i);
					// Each entry is name,code,type| ; ReadStock treats any bar in the text as this
					// format.
					Stock += st.m_StockName + "," + st.m_StockCode + "," + st.m_StockType + "|";
				}
				// An empty list written without bClear replaces the slot only when the stored list
				// has at most one entry, so five stored stocks survive such a write;
				// ClearUserStock passes bClear to write it anyway.
				if (Pub.IsStringEmpty(Stock) && !bClear){
					boolean bNeedWrite = false;
					if (v.size() <= 0)
						bNeedWrite = true;
					Vector<StockStruct> vector = ReadStock(filname);					
					if (bNeedWrite == false || vector.size() > 1)
						return;
				}
				CYlsFileBase InitInfoFile = new CYlsFileBase(filname, true);
				InitInfoFile.wrireBytes(Stock.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}
	
	/**
	 * 读取股票列表，返回结构体列表
	 */
	public Vector<StockStruct> ReadStock(int filname){
		
		Vector<StockStruct> v = new Vector<StockStruct>();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				String text = new String(buffer);
				TztLog.e("stockList", text + "====ReadStock()");
				if (Pub.IsStringEmpty(text)) 
					return v;
				int p1 =0, p2 = 0;
				boolean bNew = false;
				// A bar anywhere marks the name,code,type| format; otherwise the text is read as
				// codes each followed by a comma, with type 0 and no name, and text after the last
				// comma is not read.
				if (text.indexOf("|") >= 0)
					bNew = true;
				if (bNew){
					text = Pub.btnStr2MenuStr(text);
					text = text.replace(",", "|");
					int nIcoCount = Req.CharCount(text, 13);//计算行数
					String[][] codes = Req.parseDealInfo(text, nIcoCount);//分成行数组
					for (int i = 0;i<codes.length;i++){
						// A row with fewer than three fields throws, and the catch keeps the
						// entries read so far.
						if (codes[i] == null)
							continue;
						v.add(new StockStruct(codes[i][0], codes[i][1], codes[i][2]));
						
					}
				}else{
					for (p1 = 0, p2 = text.indexOf(",", p1); p2 >= 0; p2 = text.indexOf(",", p1))
					{
						v.addElement(new StockStruct("", text.substring(p1, p2).trim(), 0));
						p1=p2+1;
					}
				}
			}
		}
		catch (Exception e) {
		}
		// An empty user stock slot falls back to CUserStock's list and then drops null and --
		// entries through GetRecentStockString.
		if (filname == 25){//读取自选没读到时特殊处理，读取个人中心的自选
			if (v.size() == 0){
				CUserStock.ReadUserStockList();
				StockUserInfo tmp;
				Iterator<StockUserInfo> it = CUserStock.m_ayUserStock.iterator(); 
				while(it.hasNext()){
					tmp = it.next();
					v.addElement(new StockStruct(tmp.m_cStockName, tmp.m_ciStockCode.m_cCode.trim(), 0));
				}
				if (v.size() > 0)
					GetRecentStockString(v);
			}
		}
		return v;
	}

	public void WriteTztLog(){
		// New log text is appended after what slot 14 already holds, the whole is written back,
		// and the in-memory log is emptied only when the write succeeds.
		TztLog.m_strLog = ReadTztLog() + TztLog.m_strLog;
		try {
			
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(14, true);
			InitInfoFile2.wrireBytes(TztLog.m_strLog.getBytes());
			InitInfoFile2.close();
			TztLog.m_strLog = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	public String ReadTztLog(){
		try { 
			
			CYlsFileBase InitInfoFile = new CYlsFileBase(14, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				return new String(buffer);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return "";
	}
	
	public void ClearTztLog(){
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}
	
	/**
	 * 国际版存储指数序列字符串
	 */
	public void WriteInternationalCriticalIndex(String menustr){
		try{
			// Empty text is not written, so an older index list is kept.
			if (Pub.IsStringEmpty(menustr))
				return ;
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(37, true);
			InitInfoFile2.wrireBytes(menustr.getBytes());
			InitInfoFile2.close();
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	public String ReadInternationalCriticalIndex(){
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(37, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer !=null && buffer.length > 0) {
				return new String(buffer);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Returns null, not an empty string, when nothing is stored.
		return null;

	}
	public void WriteHqMenu(String menustr){
		try{
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(11, true);
			InitInfoFile2.wrireBytes(menustr.getBytes());
			InitInfoFile2.close();
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public String ReadHqMenu(){
		String menustr="";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(11, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer !=null && buffer.length > 0) {
				 menustr = new String(buffer);
				// Stored menus of 32 characters or fewer count as invalid: the slot is blanked and
				// the asset default is used.
				if(menustr!=null && menustr.length()>32)
				return menustr;
				
				WriteHqMenu("");
				menustr="";
				
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		if(Pub.IsStringEmpty(menustr)) 
			menustr = getDefaultHqMenuStr();		
		return menustr;

	}
	
	/**
	 * 获取默认行情菜单配置内容
	 * @return
	 */
	public static String getDefaultHqMenuStr(){
		// The asset must exist; otherwise getAssetsBytes returns null and the String constructor
		// throws.
		byte[] pInitData = getAssetsBytes(MainApplication.getIns(), "tzt_defaultHqMenu.ini");
		return new String(pInitData);
	}
	
	/**
	 * 处理左侧列表中点击服务
	 */
	public void DealClickServerMenu(PadViewGroup pvg,int Action,String sTitle,boolean bFirstReq){
		String urlsetting = "";
		// Maps a service action to a URL setting key; login-gated actions go through AutoLogin
		// first, and actions not listed open as a service activity.
		switch (Action){
			case 1030://系统服务 - 服务中心地址
				urlsetting = "tztservercenterurl";
				break;
			case 1534:
				urlsetting = "tztkefuonlineurl";
				break;
			case 1535:
				urlsetting = "tztkefumyurl";
				break;
			case 1963:
				urlsetting = "tztchaogensetting";
				break;
			// 1622 maps to no key, so nothing is loaded for it below.
			case 1622:
				urlsetting = "";
				break;
			case 1950:
				urlsetting = "tztfwtkurl";
				break;	
			case 1951:
				urlsetting = "tztyywdurl";
				break;
			case 1018:
				urlsetting = "tztmianzeinfo";
				break;
			case 1019:
				  urlsetting="banbeninfos";
				break;
			case 1154:
				{
					// Without the password check this only starts AutoLogin and does not open the
					// page.
					if (isPWChecked == false) {
						AutoLogin((PadTitleBar)pvg.m_vTitleBar);
						return;
					}					
					pvg.setInfoTitle(sTitle);
					pvg.SetServiceActivity(Action);
				}
				return;
			case 1527:
				if (isPWChecked == false) {
					AutoLogin((PadTitleBar)pvg.m_vTitleBar);
				}else {
					pvg.setInfoTitle("\u9884\u8b66\u8bbe\u7f6e");
					pvg.SetServiceActivity(1527);
				}
				return;
			case 1013:
				urlsetting = "rechargeway";
				break;	
			case 1544:
				urlsetting = "tztSdyj_Ylyc";
				break;
			case 1966:
				  urlsetting="tztgerenzhongxinurl";
				break;
				
			case 1140:
				{
					if (isPWChecked == false) {
						AutoLogin((PadTitleBar)pvg.m_vTitleBar);
						return;
					}
					pvg.setInfoTitle(sTitle);
					pvg.SetServiceActivity(Action);
				}
				return;
			default:
				pvg.setInfoTitle(sTitle);
				pvg.SetServiceActivity(Action);
				return;
		}
		Pub.GetParam("PARAM_HTTPServer", true);
		// The first request sets up the service web view; later ones reload it in place.
		if (Pub.IsStringEmpty(urlsetting) == false) {
			pvg.setInfoTitle(sTitle);
			if (bFirstReq)
				pvg.SetServiceWeb(urlsetting,Action);
			else
				pvg.LoadWeb(urlsetting,Action,false);
		}
	}
	
	/**
	 * 根据股票类型更新股票详情
	 * @param nStockType
	 */
	public void ListToStockDetail(int nStockType,ViewGroupBase m_pView){
	
		// m_pView must be a PadViewGroup.
		if(m_pView != null){
			((PadViewGroup)m_pView).SetHQToStockDetail(nStockType);
		}
	}
	
	/**
	 * 读取assets目录下文件内容，读取失败返回空字符串
	 */
	public static String getFileString(String fileName){
		// Empty string for a missing or empty asset.
		byte[] pInitData = getAssetsBytes(MainApplication.getIns(), fileName);
		if (pInitData != null && pInitData.length > 0)
			return new String(pInitData);
		return "";
	}
	
	/**
	 * 解析单个菜单项：名称,页面类型,子项数,功能号|
	 */
	private PageMenuItem InitMenuItemString(String m_item_str){
		// Parses name,pageType,subCount,action| ; Quotes,1001,2,5| gives name Quotes, page 1001,
		// two sub items and action 5. A missing separator throws, and the page type is cut to a
		// short.
		int m_begin = 0;
		PageMenuItem item = new PageMenuItem();
		int m_end = m_item_str.indexOf(',', m_begin);
		String m_item_name = m_item_str.substring(m_begin, m_end);
		item.m_strName = m_item_name;
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf(',', m_begin);
		item.m_nPageType = (short)Pub.parseInt(m_item_str.substring(m_begin, m_end));
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf(',', m_begin);
		item.m_type = Pub.parseInt(m_item_str.substring(m_begin, m_end));
		m_begin = m_end + 1;
		m_end = m_item_str.indexOf('|', m_begin);
		item.m_Actiontype = Pub.parseInt(m_item_str.substring(m_begin, m_end));
		return item;
	}
	
	/**
	 * 解析菜单字符串，每行一个菜单项，其后跟随子菜单项
	 */
	public void ParseMenuStr(String menuStr, PageMenu m_pDispItem){
		// Any parse error stops silently; items already added stay in m_pDispItem.
		try {
			// Lines are counted by carriage returns and cut at each newline. A line holds the main
			// item and then as many sub items as its third field, each ending in a bar, e.g.
			// Main,1000,2,0|Sub1,1001,0,1|Sub2,1002,0,2|.
			int count = Req.CharCount(menuStr, 13);//计算行数
			int m_start = 0;
			for (int i = 0; i < count; i++){
				int m_end = menuStr.indexOf('\n', m_start);
				String m_item_str = menuStr.substring(m_start, m_end);
				m_start = m_end + 1;
				PageMenuItem item = InitMenuItemString(m_item_str);
				m_pDispItem.AddMenuItem(item);
				if (item.m_type > 0){
					int m_begin = m_item_str.indexOf('|', 0) + 1;
					for (int j = 0; j < item.m_type; j++){
						// The end index includes the bar, which InitMenuItemString needs to find
						// the action field.
						int m_ends = m_item_str.indexOf('|', m_begin) + 1;
						String m_mainitem_str = m_item_str.substring(m_begin, m_ends);
						m_begin = m_ends;
						PageMenuItem mainitem = InitMenuItemString(m_mainitem_str);
						item.m_pSubMenu.AddMenuItem(mainitem);
					}
					PageMenu m_pSubMenu = item.m_pSubMenu;
					item.m_pSubMenu.m_nSelected = 0;
					m_pSubMenu.m_Select = 0;
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static boolean initSysData(){
		boolean bRet = false;
		MainApplication app = MainApplication.getIns();
		// Read as GBK; each ini section goes into its own map on the shared tztHashMap. Returns
		// false and leaves the map unchanged when the asset is missing or empty.
		byte[] pInitData = getAssetsBytes(app, "tzt_SystermSetting.ini");//文件存放在assets目录下  
		if (pInitData != null && pInitData .length > 0) {
			CYlsIniFile inifile = new CYlsIniFile(pInitData, 0, pInitData.length, "GBK");
			if(m_pMapValue == null)
				m_pMapValue = new tztHashMap();
			m_pMapValue.m_MapSysSetting = inifile.GetValueMap("systemsetting");
			m_pMapValue.m_MapGridOrList = inifile.GetValueMap("sys_gridorlist");
			m_pMapValue.m_MapToolBarFundTrade = inifile.GetValueMap("sys_toolbar_menu_fundtrade");
			m_pMapValue.m_MapToolBarOther = inifile.GetValueMap("sys_toolbar_menu_other");
			m_pMapValue.m_MapToolBarMoreMenu = inifile.GetValueMap("sys_toolbar_menu_more");
			m_pMapValue.m_MapToolBarRzrqTrade = inifile.GetValueMap("sys_toolbar_menu_rzrqtrade");
			m_pMapValue.m_MapToolBarStockTrade = inifile.GetValueMap("sys_toolbar_menu_stocktrade");
			m_pMapValue.m_MapTrendOrTech = inifile.GetValueMap("sys_trendortech");
			m_pMapValue.m_MapUrl = inifile.GetValueMap("sys_hrefurl");
			m_pMapValue.m_MapToolBarFuturesTrade = inifile.GetValueMap("sys_toolbar_menu_futures");
			bRet = true;
		}
		return bRet;
	}
		
	 public static byte[] getAssetsBytes(Context context,String strAssetFile)  
	    {  
	        try  
	        {   
	            InputStream is = context.getAssets().open(strAssetFile);  
	            if (is != null) {  
	                // Sizes the buffer from available() and reads once, so the whole asset must
	                // arrive in that single read.
	                int size = is.available();  
	                byte[] buffer = new byte[size];  
	                is.read(buffer);  
	                is.close();  
	                return buffer;  
	            }  
	            TztLog.i("", "m_pActivity is null");  
	        } catch (Exception ex) {  
	        	TztLog.e("error", TztLog.getStackTraceString(ex));

	        }  
	        return null;  
	    } 
	

	 public static int getCurrNetState(){
		// Returns 2 for a connected Wi-Fi, airplane mode or no proxy, and 1 when a proxy host and
		// port are set.
		boolean bEnd = false;
		int nowConnectType = -1;

		Context context =  MainApplication.getIns();
		// Makes sure the instance exists.
		GetIns();

		// 判断是否连接了 wifi
		if(!bEnd){
			int isWifi = Settings.System.getInt(context.getContentResolver(), "wifi_on", 0);
			if (isWifi == 1) {
				if (isWifiConnected(context)) {
					bEnd = true;
					nowConnectType = 2;
				 }
			}
		}

		// 判断是否开启飞行模式
		if (!bEnd) {
			int isFly = Settings.System.getInt(
					context.getContentResolver(), "airplane_mode_on", 0);
			if (isFly == 1) {
				bEnd = true;
				nowConnectType = 2;
			}
		}


		// 判断是否连接了cmwap等
		if (!bEnd) {
			if (Proxy.getDefaultHost() != null
					&& Proxy.getDefaultPort() != -1) {
				nowConnectType = 1;
			}else {
				nowConnectType = 2;
			}

		}
		return nowConnectType;
	 }

	public static boolean isWifiConnected(Context context) {
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

	   private static NetworkInfo.State getNetworkState(Context context, int networkType) {
		   
		   ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		   NetworkInfo info = cm.getNetworkInfo(networkType);
		   // No info for the type gives null, which isWifiConnected treats as not connected.
		   return info == null ? null : info.getState();
	   }

    public void DoExit(ViewGroupBase v) {
        // Everything is saved before SystemOut, which may kill the process.
        GetIns().SaveConfig();
        GetIns().WriteUserStock();
        GetIns().WriteRecentStock();
        GetIns().WriteTztLog();
        if (Pub.IsStringEmpty(_sPushMsgUniqueFlag) == false) {
            SetPushMsgUniqueFlag(_sPushMsgUniqueFlag);
        }
        if (v != null)
            SystemOut(v);
    }

    public void SystemOut(ViewGroupBase v) {
        try {
            v.cancelTimer();
            final InputMethodManager inputMethodManager = (InputMethodManager) MainApplication.getIns().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m_pActivity != null && m_pActivity.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(m_pActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            TztLog.e( "error", TztLog.getStackTraceString(e));
        }
        // Standalone builds kill their own process; interface builds only finish the activity and
        // give the view a fresh Timer.
        if (!IsInterface()) {
            if (GetIns().m_bUIInterface == false) {
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            } else {
                v.m_tTimer = new Timer();
                m_pActivity.finish();
            }
        } else {
            v.m_tTimer = new Timer();
            m_pActivity.finish();
        }
    }

    public void RunOnBackground() {
        final PackageManager pm = m_pActivity.getPackageManager();
        // Resolves the current home launcher and starts it as a new task, which puts this app in
        // the background.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

        final ResolveInfo launcherInfo = pm.resolveActivity(mainIntent, 0);
        final ActivityInfo launcherActInfo = launcherInfo.activityInfo;
        final Intent homeActIntent = new Intent(Intent.ACTION_MAIN);
        homeActIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        homeActIntent.setComponent(new ComponentName(launcherActInfo.packageName, launcherActInfo.name));

        startActivitySafely(homeActIntent);
    }

    private void startActivitySafely(Intent intent) {
        // Start failures are ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            m_pActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public boolean isPopWndShow() {
        return (m_pPopupWindow != null && m_pPopupWindow.isShowing());
    }

    public String getImeiImsi() {
        TelephonyManager tm = null;

        try {
            tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
        }

        if (tm != null) {
            try {
                m_imsi = tm.getSubscriberId();
            } catch (Exception ex) {
            }
            try {
                m_imei = tm.getDeviceId();
            } catch (Exception ex) {
            }
        }
        // Each field is followed by #3, e.g. imei=123#3imsi=456#3; unknown values are empty.
        return "imei=" + (m_imei == null ? "" : m_imei)
                + "#3imsi=" + (m_imsi == null ? "" : m_imsi)
                + "#3";
    }

    public String getHardNo() {
        TelephonyManager tm = null;

        try {
            tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception ex) {
        }

        // Device fields are refreshed only when the telephony service is available; otherwise
        // cached values are used.
        if (tm != null) {
            try {
                m_imsi = tm.getSubscriberId();
            } catch (Exception ex) {
            }
            try {
                m_imei = tm.getDeviceId();
            } catch (Exception ex) {
            }
            try {
                m_phonekind = android.os.Build.MODEL;
            } catch (Exception ex) {
            }
            try {
                m_phoneve = android.os.Build.VERSION.RELEASE;
            } catch (Exception ex) {
            }
            try {
                m_ipadd = getLocalIpAddress();
            } catch (Exception ex) {
            }
            try {
                m_macadd = getLocalMacAddress();
            } catch (Exception ex) {
            }
        }

        // Comma-separated key:value list. IDs 1500 and 1501 end with IP= and the mobile code, then
        // the IP and MAC values; other IDs end with IP: and the mobile code.
        String tmp = "mobilekind:" + "android" + ","
                + "imei:" + (m_imei == null ? "" : m_imei) + ","
                + "imsi:" + (m_imsi == null ? "" : m_imsi) + ","
                + "phonekind:" + (m_phonekind == null ? "" : m_phonekind) + ","
                + "phoneve:" + (m_phoneve == null ? "" : m_phoneve) + ","
                + "ipadd:" + (m_ipadd == null ? "" : m_ipadd) + ","
                + "phonemac:" + (m_macadd == null ? "" : m_macadd) + ","
                + "connectiontype:" + ConnectType + ",";
        if (cfg.QuanShangID == 1500 || cfg.QuanShangID == 1501) {
            tmp += "IP=" + MOBILECODE + ",";
            tmp += m_ipadd + ",";
            tmp += m_macadd;
        } else {
            tmp += "IP:" + MOBILECODE + ",";
        }
        return tmp;
    }

    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv4 or IPv6; null when none is found or on error.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            TztLog.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    public String getLocalMacAddress() {
        String mac = null;
        try {
            WifiManager wifi = (WifiManager) m_pActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception ex) {
        }
        return mac;
    }

    public int getPhoneMainPageIndex(View m_pView) {
        // -1 when the view, its group or the current canvas is missing.
        if (m_pView == null) {
            return -1;
        }
        ViewGroupBase vgp = getViewGroup(m_pView);
        if (vgp == null) {
            return -1;
        }
        if (vgp.getCanvasInterface(null) == null) {
            return -1;
        }
        return vgp.getCanvasInterface(null).getPageType();
    }

    public boolean IsRequestData(View v) {
        // Only pads check; a visible view tagged 999 means a request is in progress.
        if (cfg.IsPhone == false) {
            ViewGroupBase vgp = getViewGroup(v);
            if (vgp != null) {
                View vProgressBar = vgp.getViewByTag(999);
                if (null != vProgressBar && vProgressBar.getVisibility() == View.VISIBLE)
                    return true;
            }
        }
        return false;
    }

    public boolean getActionWithTableNeedEditText(int nPageType) {
        switch (nPageType) {
            case 4084:
                return true;
            default:
                break;
        }

        return false;
    }

    public static boolean getActionWithSetting(int nPageType) {
        switch (nPageType) {
            case 1006:
            case 1030:
            case 1200:
                return true;
            default:
                break;
        }
        // The setting lists must wrap each page type in commas; ,1006,1030, matches ,1030,.
        if (getMapValue().get("gridsetting", 2).indexOf("," + nPageType + ",") >= 0 || getMapValue().get("gridkefu", 2).indexOf("," + nPageType + ",") >= 0)
            return true;

        return false;
    }

    public static boolean getActionWithInfomation(int nPageType) {
        switch (nPageType) {
            case 1012:
            case 1064:
            case 1065:
            case 1066:
            case 1067:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1218:
            case 1513:
                return true;
            default:
                break;
        }
        return false;
    }

    public static boolean getActionWithStockHq(int nPageType) {
        switch (nPageType) {
            case 1002:
            case 1003:
            case 1020:
            case 1021:
            case 1024:
            case 1025:
            case 1107:
            case 1208:
            case 1243:
            case 1244:
            case 1245:
            case 1246:
            case 1247:
            case 1248:
            case 1249:
            case 1250:
            case 1251:
            case 1252:
            case 1253:
            case 1254:
            case 1255:
            case 1256:
            case 1257:
            case 1258:
            case 1505:
            case 1511:
            case 1518:
            case 1540:
            case 1541:
            case 1587:
            case 1588:
            case 1599:
            case 1600:
            case 1601:
            case 1602:
            case 1603:
            case 1604:
            case 1605:
            case 1606:
            case 1607:
            case 1621:
            case 1627:
            case 1637:
            case 1946:
            case 1995:
                return true;
            default:
                break;
        }
        // Index pages count as quote pages too.
        return getActionWithStockHqIndex(nPageType);
    }

    public static boolean getActionWithStockHqIndex(int nPageType) {
        switch (nPageType) {
            case 1001:
            case 1171:
            case 1172:
            case 1173:
            case 1174:
            case 1175:
            case 1176:
            case 1177:
            case 1178:
            case 1179:
            case 1180:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1193:
            case 1194:
            case 1195:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1205:
            case 1206:
            case 1207:
            case 1516:
            case 50523:
                return true;
            default:
                break;
        }
        return false;
    }

    public boolean getActionWithUserStockTable(int nPageType) {
        switch (nPageType) {
            case 1001:
            case 1005:
            case 1008:
            case 1009:
            case 1027:
            case 1028:
            case 1029:
            case 1177:
            case 1179:
            case 1208:
            case 1505:
            case 1516:
                return true;
            default: {
                return false;
            }
        }
    }

    public boolean getActionWithTradeTable(int nPageType) {
        switch (nPageType) {
            case 145:
            case 1063:
            case 1064:
            case 1065:
            case 1066:
            case 1067:
            case 1071:
            case 2100:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2120:
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2126:
            case 2132:
            case 2137:
            case 2139:
            case 2141:
            case 2142:
            case 2146:
            case 2153:
            case 2154:
            case 2155:
            case 2515:
            case 2519:
            case 2520:
            case 2521:
            case 2522:
            case 2523:
            case 2524:
            case 2525:
            case 2526:
            case 2528:
            case 2529:
            case 2530:
            case 2533:
            case 2534:
            case 2535:
            case 2602:
            case 2603:
            case 2607:
            case 2612:
            case 2613:
            case 2614:
            case 2616:
            case 2617:
            case 2622:
            case 2623:
            case 2624:
            case 2625:
            case 2626:
            case 2654:
            case 2655:
            case 2656:
            case 2670:
            case 3001:
            case 3002:
            case 3004:
            case 3013:
            case 3502:
            case 3503:
            case 3504:
            case 3505:
            case 3507:
            case 3508:
            case 3509:
            case 3510:
            case 3511:
            case 3512:
            case 3516:
            case 3517:
            case 3518:
            case 3519:
            case 3520:
            case 3521:
            case 3522:
            case 3523:
            case 3524:
            case 4007:
            case 4008:
            case 4009:
            case 4010:
            case 4011:
            case 4012:
            case 4013:
            case 4014:
            case 4018:
            case 4028:
            case 4029:
            case 4030:
            case 4031:
            case 4032:
            case 4033:
            case 4034:
            case 4035:
            case 4036:
            case 4037:
            case 4038:
            case 4039:
            case 4040:
            case 4050:
            case 4051:
            case 4052:
            case 4053:
            case 4054:
            case 4055:
            case 4056:
            case 4057:
            case 4059:
            case 4061:
            case 4062:
            case 4063:
            case 4070:
            case 4071:
            case 4078:
            case 4079:
            case 4080:
            case 4081:
            case 4084:
            case 4085:
            case 4087:
            case 4088:
            case 4090:
            case 4092:
            case 4093:
            case 4094:
            case 4095:
            case 4096:
            case 4102:
            case 4106:
            case 4113:
            case 4117:
            case 4124:
            case 4125:
            case 4126:
            case 4127:
            case 4131:
            case 4132:
            case 4155:
            case 4156:
            case 4157:
            case 4158:
            case 4159:
            case 4162:
            case 4254:
            case 4255:
            case 4260:
            case 4262:
            case 4264:
            case 4267:
            case 4268:
            case 4269:
            case 4270:
            case 4351:
            case 4352:
            case 4353:
            case 4358:
            case 4361:
            case 4362:
            case 4363:
            case 4375:
            case 4383:
            case 4384:
            case 4616:
            case 4617:
            case 4618:
            case 4619:
            case 4620:
            case 4621:
            case 4622:
            case 4623:
            case 4624:
            case 4625:
            case 4638:
            case 4654:
            case 4655:
            case 4656:
            case 4674:
            case 4677:
            case 4678:
            case 4679:
            case 4694:
            case 4695:
            case 4696:
            case 4697:
            case 4698:
            case 4699:
            case 4704:
            case 12335:
            case 12336:
            case 12365:
            case 12366:
            case 12367:
            case 12384:
            case 12385:
            case 13450:
            case 13451:
            case 13452:
            case 13665:
            case 20013:
            case 20050:
            case 20051:
            case 20052:
            case 20053:
                return true;
            default: {
                return false;
            }
        }
    }

    public static boolean getActionWithCheckWebUpVersion(int nPageType) {
        switch (nPageType) {
            case 1017:
            case 1021:
            case 1030:
            case 1035:
            case 1037:
            case 1061:
            case 1070:
            case 1071:
            case 1072:
            case 1074:
            case 1287:
            case 1527:
            case 1533:
            case 1534:
            case 1535:
            case 1536:
            case 1564:
            case 1565:
            case 1566:
            case 1567:
            case 1608:
            case 1609:
            case 1610:
            case 1612:
            case 1614:
            case 1615:
            case 1616:
            case 1617:
            case 1618:
            case 1619:
            case 1620:
            case 1621:
            case 1624:
            case 1625:
            case 1630:
            case 1631:
            case 1632:
            case 1634:
            case 1635:
            case 1636:
            case 1903:
            case 1904:
            case 1908:
            case 1909:
            case 1910:
            case 1911:
            case 1912:
            case 1913:
            case 1914:
            case 1915:
            case 1962:
            case 1963:
            case 1964:
            case 1966:
            case 1969:
            case 2061:
            case 2149:
            case 2150:
            case 4119:
            case 4351:
            case 4381:
            case 4382:
            case 4611:
            case 4614:
            case 4626:
            case 4639:
            case 4680:
            case 4681:
            case 4682:
            case 4683:
            case 10021:
            case 10061:
            case 10090:
            case 10600:
            case 10601:
            case 10602:
            case 10603:
            case 10604:
            case 12333:
            case 12334:
            case 12396:
            case 12847:
            case 15031:
            case 15032:
            case 20013:
            case 50501:
            case 50521:
                return true;

            default:
                break;
        }
        return false;
    }

    public static boolean ActionWithViewFlow(int m_nPageType) {

        // Needs Instance; interface mode never uses the view flow.
        if (Instance.m_bUIInterface)
            return false;

        if (cfg.ActionWithViewFlow(m_nPageType) != true)
            return false;

        return true;
    }

    public static boolean ActionWithLandScape(int m_nPageType) {
        if (m_nPageType == 1588 || m_nPageType == 1587)
            return true;
        return false;
    }

    public static boolean getActionWithJYLogin(int m_nPageType, int nswdlFlag) {
        boolean bNeedLogin = true;

        // With flag 1 the default trade page, the two login pages and pages that have a grid
        // string always need login.
        if (nswdlFlag == 1) {
            if (m_nPageType == PageManager.getJYDefPage() || m_nPageType == 2050 || m_nPageType == 4020
                    || !Pub.IsStringEmpty(TztGridListLayout.getGridString(m_nPageType, true)))
                return bNeedLogin;
        }

        // 1600 and 1602: credit pages need login only with flag 1; other pages need it only inside
        // the trade ranges or as new trade pages other than 50502 and 50524.
        if (cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602) {
            if (getActionWithRZRQLogin(m_nPageType) == true) {
                if (nswdlFlag != 1)
                    bNeedLogin = false;
            } else if (!((m_nPageType > 2100 && m_nPageType < 4000) || (m_nPageType > 4100 && m_nPageType < 4500)
                    || (m_nPageType >= 4100 && m_nPageType < 10000) ||
                    (getActionWithNewTradeLogin(m_nPageType) && (m_nPageType != 50502 && m_nPageType != 50524))))
                bNeedLogin = false;
            return bNeedLogin;
        }
        // Pages outside the trade ranges need no login, apart from some per-broker pages
        if (!((m_nPageType > 2100 && m_nPageType < 4000) || (m_nPageType > 4100 && m_nPageType < 4500)
                || (m_nPageType >= 4100 && m_nPageType < 10000 && m_nPageType != 4812) || (m_nPageType >= 4670 && m_nPageType < 4690) ||
                getActionWithNewTradeLogin(m_nPageType))) {
            // Pages outside 2101-3999, 4100-9999 except 4812 and the new trade range need no
            // login, unless flag is 0 and the page is in the ID's list below; ID 1300 page 1616
            // needs it with flag 0 but not with flag 1.
            bNeedLogin = false;

            if (nswdlFlag == 0) {
                if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702) {
                    switch (m_nPageType) {
                        case 1609:
                        case 1612:
                        case 1614:
                        case 1616:
                        case 1617:
                        case 1618:
                        case 1619:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 2701 || cfg.QuanShangID == 2301){
                    switch (m_nPageType){
                        case 10601:
                        case 10602:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1200 || cfg.QuanShangID == 1201) {
                    switch (m_nPageType) {
                        case 1063:
                        case 1064:
                        case 1065:
                        case 1066:
                        case 1067:
                        case 1071:
                        case 1072:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 2400) {
                    switch (m_nPageType) {
                        case 1911:
                        case 1912:
                        case 1913:
                        case 1914:
                        case 1915:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1300) {
                    switch (m_nPageType) {
                        case 1616:
                            bNeedLogin = true;
                            break;
                        default:
                            break;
                    }
                } else if (cfg.QuanShangID == 1100){
                    // ID 1100 asks for login on 1518 only while no mobile code is known.
                    if (MOBILECODE.equals("") && (m_nPageType == 1518) )
                        bNeedLogin = true;
                }
            }
        }
        return bNeedLogin;
    }

    public static boolean getActionWithRZRQLogin(int m_nPageType) {
        boolean bNeedLogin = false;
        // Credit pages are 4000 to 4099 except the 4020 login page itself, plus 4812, 15031 and
        // 15032.
        if ((m_nPageType >= 4000 && m_nPageType < 4100 && m_nPageType != 4020) || m_nPageType == 4812
                || m_nPageType == 15031 || m_nPageType == 15032) {
            bNeedLogin = true;
        }
        return bNeedLogin;
    }

    public static boolean getActionWithFuturesLogin(int m_nPageType) {
        boolean bNeedLogin = false;
        if (m_nPageType >= 4690 && m_nPageType < 4790)
            bNeedLogin = true;
        return bNeedLogin;
    }

    public static boolean getActionWithNewTradeLogin(int m_nPageType) {
        boolean bNeedLogin = false;

        // 12301 to 99999, leaving out the two credit pages 15031 and 15032.
        if (m_nPageType > 12300 && m_nPageType < 100000
                && m_nPageType != 15031 && m_nPageType != 15032) {
            bNeedLogin = true;
        }

        return bNeedLogin;
    }

    public static boolean getActionWithSelectDate(int m_nPageType) {
        switch (m_nPageType) {
            case 2121:
            case 2123:
            case 2124:
            case 2125:
            case 2153:
            case 2154:
            case 2155:
            case 2520:
            case 2521:
            case 2623:
            case 2626:
            case 2655:
            case 3505:
            case 3506:
            case 4029:
            case 4030:
            case 4031:
            case 4034:
            case 4039:
            case 4040:
            case 4055:
            case 4057:
            case 4079:
            case 4080:
            case 4081:
            case 4093:
            case 4094:
            case 4117:
            case 4157:
            case 4158:
            case 4620:
            case 4621:
            case 4699:
            case 12384:
            case 12385: {
                return true;
            }
            default:
                break;
        }
        return false;
    }


    public static boolean IsInterface() {
        // cfg's interface flag or one of three IDs.
        boolean bInterface = false;
        if (cfg.m_bUIInterface)
            bInterface = true;
        else {
            switch (cfg.QuanShangID) {
                case 2600:
                case 1501:
                case 2900:
                    bInterface = true;
                    break;
                default:
                    break;
            }
        }
        return bInterface;
    }

    public static boolean haveNoToolBar() {
        boolean bHaveNoTool = false;
        if (cfg.IsPhone) {
            switch (cfg.QuanShangID) {
                case 2800:
                case 2700:
                    bHaveNoTool = true;
                    break;
                default:
                    break;
            }
        }
        return bHaveNoTool;
    }

    public static int IsNeedPopupWindow(int m_nPageType) {
        int m_nSendPage = -1;
        // Pads only: returns the popup page to show first, or -1. No password check gives 2001;
        // trade pages give their login page when not logged in (2050, 4020 or 4691), or 2116 for
        // date-query pages when logged in. Page 2105 without trade login gives 2050.
        if (cfg.IsPhone == false && getActionWithoutLogin(m_nPageType) == false) {
            if (padIsPwd()) {
                if ((m_nPageType >= 2100 && m_nPageType < 4000) ||
                        (m_nPageType >= 4100 && m_nPageType < 4690)
                        || getActionWithNewTradeLogin(m_nPageType)) {
                    if (!isTradeLogined)
                        m_nSendPage = 2050;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                } else if (m_nPageType >= 4000 && m_nPageType < 4100) {
                    if (!isTradeRZRQLogined)
                        m_nSendPage = 4020;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                } else if (m_nPageType >= 4690 && m_nPageType < 4790) {
                    if (!isTradeFuturesLogined)
                        m_nSendPage = 4691;
                    else {
                        if (getActionWithSelectDate(m_nPageType))
                            m_nSendPage = 2116;
                    }
                }
            } else
                m_nSendPage = 2001;
        }
        return m_nSendPage;
    }
    /**
     * @name 根据功能号设置行情的参数信息
     */
    public void setCommMenuToHq(int message, int nSelect, String[][] m_pDwRect) {
        // Most messages pass column 4 of the selected row; 20193 and the two clearing cases use
        // fixed values, and 20195 leaves the parameter as it was.
        switch (message) {
            case 20191:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20192:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20193:
                Pub.SetParam("PARAM_INFOSTRING", "56");
                break;
            case 20194:
                Pub.SetParam("PARAM_INFOSTRING", "");
                break;
            case 20195:
                break;

            case 20196:
                Pub.SetParam("PARAM_INFOSTRING",  m_pDwRect[nSelect][4]);
                break;
            case 20197:
                Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[nSelect][4]);
                break;
            case 20198:
                Pub.SetParam("PARAM_INFOSTRING", "");
                break;
            default:

                // 20610 to 20619 pass the user stock list, loading local defaults first when it is
                // empty.
                if (message >= 20610 && message < 20620)
                {
                    //自选股为空时先加载本地自选股
                    if (Pub.IsVectorEmpty(m_vUserStock)) {
                        InitLocalSelfStock();
                    }
                    //从m_vUserStock中取出股票字符串
                    String sStr = GetRecentStockString(m_vUserStock);
                    Pub.SetParam("PARAM_INFOSTRING", sStr);
                } else {
                    Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[nSelect][4]);
                }
                break;
        }

    }
    /**
     * @fn static boolean IsHtscZjlxBlockZhishu(int nAction)
     * @name 判断功能号是否在20640到20643之间
     */
    public static boolean IsHtscZjlxBlockZhishu(int nAction) {
        return nAction >= 20640 && nAction <= 20643;
    }
    /**
     * @fn static void SetTradeStock(String sStockcode)
     * @name 设置交易股票代码，不可交易的代码置空
     */
    public static void SetTradeStock(String sStockcode) {
        // A code found anywhere inside the cannottradecode setting is cleared, substrings
        // included: with setting 600000,600001 the code 6000 is also cleared. Empty input leaves
        // the parameter untouched.
        if (!Pub.IsStringEmpty(sStockcode)) {
            String stockcode = getMapValue().get("cannottradecode", 0);
            String sStockCode = sStockcode.trim();
            String sTmpStockCode = "";

            if (!Pub.IsStringEmpty(stockcode)
                    && stockcode.indexOf(sStockCode) >= 0) {

            } else {
                sTmpStockCode = sStockCode;
            }

            Pub.SetParam("PARAM_STOCKCODE", sTmpStockCode);
        }
    }
    /**
     * @fn static boolean CanRefreshTimer(int nAction)
     * @name 是否可以定时刷新
     */
    public static boolean CanRefreshTimer(int nAction) {
        boolean bRefresh = true;
        // Phone view-flow pages are not refreshed on a timer.
        if (cfg.IsPhone && ActionWithViewFlow(nAction)) {
            bRefresh = false;
        }
        return bRefresh;
    }

    /**
     * @fn static boolean getActionWithoutLogin(int nAction)
     * @name 不登录是否可以进入该功能
     */
    public static boolean getActionWithoutLogin(int nAction) {
        boolean bWithoutLogin = false;
        // The shared list is checked first, then cfg's own list.
        bWithoutLogin = getCommActionWithoutLogin(nAction);
        if (!bWithoutLogin) {
            bWithoutLogin = cfg.ActionWithoutLogin(nAction);
        }
        return bWithoutLogin;
    }
    /***
     * @fn static boolean getCommActionWithoutLogin(int Action)
     * @name 公用的不需登录的功能
     */
    public static boolean getCommActionWithoutLogin(int Action) {
        boolean bState;

        switch (Action) {
            case 1000:
                // 1000 is open except for ID 1002, and 1533 except for ID 2100.
                bState = cfg.QuanShangID != 1002;
                break;
            case 1003:
            case 1004:
            case 1006:
            case 1010:
            case 1011:
            case 1015:
            case 1017:
            case 1018:
            case 1019:
            case 1026:
            case 1030:
            case 1035:
            case 1037:
            case 1098:
            case 1099:
            case 1107:
            case 1115:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1188:
            case 1189:
            case 1190:
            case 1191:
            case 1192:
            case 1193:
            case 1194:
            case 1196:
            case 1197:
            case 1198:
            case 1199:
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1205:
            case 1206:
            case 1207:
            case 1209:
            case 1214:
            case 1215:
            case 1216:
            case 1217:
            case 1219:
            case 1220:
            case 1221:
            case 1257:
            case 1258:
            case 1283:
            case 1285:
            case 1286:
            case 1288:
            case 1289:
            case 1501:
            case 1502:
            case 1503:
            case 1504:
            case 1507:
            case 1508:
            case 1511:
            case 1513:
            case 1523:
            case 1524:
            case 1525:
            case 1528:
            case 1529:
            case 1534:
            case 1535:
            case 1536:
            case 1537:
            case 1538:
            case 1539:
            case 1542:
            case 1543:
            case 1544:
            case 1549:
            case 1550:
            case 1551:
            case 1552:
            case 1553:
            case 1554:
            case 1555:
            case 1556:
            case 1557:
            case 1558:
            case 1559:
            case 1560:
            case 1561:
            case 1562:
            case 1563:
            case 1567:
            case 1587:
            case 1588:
            case 1603:
            case 1621:
            case 1622:
            case 1623:
            case 1624:
            case 1625:
            case 1626:
            case 1636:
            case 1947:
            case 1950:
            case 1951:
            case 1964:
            case 1968:
            case 1969:
            case 1970:
            case 1971:
            case 2000:
            case 2001:
            case 2004:
            case 2008:
            case 10061:
            case 50501:
            case 50521:
            case 50523:
                bState = true;
                break;
            case 1533:
                bState = cfg.QuanShangID != 2100;
                break;
            default:
                bState = false;
                break;
        }
        return bState;
    }
    /**
     * @fn boolean IsDefaultNumKeyboard()
     * @name 是否默认使用数字键盘
     */
    public boolean IsDefaultNumKeyboard() {
        boolean bool;
        switch (cfg.QuanShangID) {
            case 2700:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsFundStockType(int nStockType)
     * @name 基金
     */
    public boolean IsFundStockType(int nStockType) {
        boolean bool1;
        switch (nStockType) {
            case 20:
            case 23:
            case 36:
            case 39:
            case 4356:
            case 4612:
                bool1 = true;
                break;
            default:
                bool1 = false;
                break;
        }
        return bool1;
    }
    /**
     * @fn boolean IsOutFundStockType(int StockType)
     * @name 场外基金
     */
    public boolean IsOutFundStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 113:
            case 114:
            case 115:
            case 116:
            case 17921:
            case 17922:
            case 17923:
            case 17924:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsHuoBiOutFundStockType(int StockType)
     * @name 场外货币基金
     */
    public boolean IsHuoBiOutFundStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 17924:
            case 116:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsFutureStockType(int StockType)
     * @name 期货
     */
    public boolean IsFutureStockType(int StockType) {
        int mSubType = StockType;
        // Types from 4096 up are compared by their high byte, so 16700 masks to 16640 and counts
        // as a future; smaller types are compared as they are.
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }
        boolean bool1;
        switch (mSubType) {
            case 71:
            case 72:
            case 73:
            case 75:
            case 76:
            case 77:
            case 16640:
            case 16896:
            case 17152:
            case 17664:
            case 17920:
            case 17968:
                bool1 = true;
                break;
            default:
                bool1 = false;
                break;
        }
        return bool1;
    }
    /**
     * @fn boolean IsOutPlateStockType(int StockType)
     * @name 板块
     */
    public boolean IsOutPlateStockType(int StockType) {
        // Same high-byte masking as the future check; the listed values pass, anything else fails.
        int nType = StockType >= 4096 ? StockType & 0xff00 : StockType;
        boolean bool = true;
        switch (nType) {
            case 81:
            case 82:
            case 83:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 20736:
            case 20992:
            case 21248:
            case 21504:
            case 21760:
            case 22016:
            case 22272:
            case 22528:
            case 22784:
            case 23296:
            case 33024:
            case 33280:
            case 33536:
                break;
            default:
                int mSubType1 = nType & 0xff00;
                switch (mSubType1) {
                    case 20736:
                        break;
                    default:
                        bool = false;
                }
                break;
        }

        return bool;
    }
    /**
     * @fn boolean IsOutMoneyStockType(int StockType)
     * @name 场外理财
     */
    public boolean IsOutMoneyStockType(int StockType) {
        int mSubType = StockType;

        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }


        boolean bool;
        switch (mSubType) {
            case 81:
            case 82:
            case 83:
            case 33024:
            case 33280:
            case 33536:
                bool = true;
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHuShenStockType(int StockType)
     * @name 沪深
     */
    public boolean IsHuShenStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 26:
            case 27:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 42:
            case 43:
            case 4353:
            case 4354:
            case 4355:
            case 4356:
            case 4357:
            case 4358:
            case 4362:
            case 4364:
            case 4609:
            case 4610:
            case 4611:
            case 4612:
            case 4613:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;


    }
    /***
     * @fn boolean IsHuShenAStockType(int StockType)
     * @name 沪深A股
     */
    public boolean IsHuShenAStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 17:
            case 22:
            case 26:
            case 27:
            case 33:
            case 37:
            case 38:
            case 42:
            case 43:
            case 4353:
            case 4357:
            case 4358:
            case 4364:
            case 4609:
            case 4613:
            case 4614:
            case 4618:
            case 4619:
            case 4620:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;


    }
    /**
     * @fn boolean IsQuoted5StockType(int StockType)
     * @name 五档
     */
    public boolean IsQuoted5StockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 33:
            case 34:
            case 35:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
                bool2 = true;
                break;
            default:
                // Types from 4096 up pass in two bands, 4353 to 4367 and 4609 to 4623.
                if (StockType >= 4096
                        && ((StockType >= 4353 && StockType <= 4367)
                        || (StockType >= 4609 && StockType <= 4623))) {
                    bool2 = true;
                } else {
                    bool2 = false;
                }
                break;
        }
        return bool2;
    }
    /**
     * @fn boolean IsBStockType(int StockType)
     * @name B股
     */
    public boolean IsBStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 18:
            case 34:
            case 4354:
            case 4610:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockType(int StockType)
     * @name 指数
     */
    public boolean IsIndexStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 16:
            case 32:
            case 4352:
            case 4608:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsBlockStockType(int StockType)
     * @name 板块
     */
    public boolean IsBlockStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 51:
            case 52:
            case 18017:
            case 18018:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockTypeOther(int StockType)
     * @name 其他指数
     */
    public boolean IsIndexStockTypeOther(int StockType) {
        boolean bool;
        switch (StockType) {
            case 90:
            case 112:
            case 8960:
            case 8961:
            case 8962:
            case 20736:
                bool = true;
                break;
            default:
                // Any type whose high byte is 20736 counts, e.g. 20752.
                switch (StockType & 0xff00) {
                    case 20736:
                        return bool = true;
                    default:
                        bool = false;
                        break;
                }

                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHKStockType(int StockType)
     * @name 港股
     */
    public boolean IsHKStockType(int StockType) {
        int mSubType = StockType;
        // After the high-byte mask, any type from 8192 to 12287 counts through the 0xf000 check:
        // 10000 masks to 9984 and then to 8192.
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }

        boolean bool;
        switch (mSubType) {
            case 110:
            case 111:
            case 112:
            case 8448:
            case 8704:
            case 8960:
                bool = true;
                break;
            default:
                int mSubType1 = mSubType & 0xf000;
                switch (mSubType1) {
                    case 8192:
                        return bool = true;
                    default:
                        bool = false;
                        break;
                }
                break;
        }
        return bool;
    }
    /**
     * @fn boolean IsHKIndexStockType(int StockType)
     * @name 港股指数
     */
    public boolean IsHKIndexStockType(int StockType) {
        int mSubType = StockType;
        if (StockType >= 4096) {
            mSubType = StockType & 0xff00;
        }

        boolean bool;
        switch (mSubType) {
            case 112:
            case 8960:
                bool = true;
                break;
            default:
                bool = false;
        }
        return bool;
    }
    /**
     * @fn boolean IsUSIndexStockType(int StockType)
     * @name 美股指数
     */
    public boolean IsUSIndexStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 20752:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsUSStockType(int StockType)
     * @name 美股
     */
    public boolean IsUSStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 24384:
            case 24385:
            case 24386:
            case 24387:
            case 24388:
            case 24389:
            case 24390:
            case 24391:

            case 24392:
            case 24393:
            case 24394:
            case 24395:
            case 24396:
            case 24397:
            case 24398:
            case 24399:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsZaiQuanStockType(int StockType)
     * @name 债券
     */
    public boolean IsZaiQuanStockType(int StockType) {
        boolean bool2;
        switch (StockType) {
            case 19:
            case 35:
            case 4355:
            case 4611:
                bool2 = true;
                break;
            default:
                bool2 = false;
        }
        return bool2;
    }
    /**
     * @fn boolean IsETFLOFStockType(int StockType)
     * @name ETF、LOF基金
     */
    public boolean IsETFLOFStockType(int StockType) {
        boolean bool1;
        switch (StockType) {
            case 24:
            case 25:
            case 40:
            case 41:
            case 4361:
            case 4365:
            case 4617:
            case 4621:
                bool1 = true;
                break;
            default:
                bool1 = false;
        }
        return bool1;
    }
    /**
     * @fn boolean IsIndexStockMarket(int nStockMarket)
     * 是否指数类行情
     */
    public boolean IsIndexStockMarket(int nStockMarket) {
        // Any of five index-like checks counts; the pieces use different masking rules.
        return IsIndexStockTypeOther(nStockMarket) ||
                IsHKIndexStockType(nStockMarket) ||
                IsIndexStockType(nStockMarket) ||
                IsBlockStockType(nStockMarket) ||
                IsUSIndexStockType(nStockMarket);
    }
    public synchronized boolean getLonNow(Req req) throws Exception {
        return getLonNow2013(req);
    }
    public synchronized boolean getLonNow2013(Req req) throws Exception {
        // Resets m_pStockData first when the requested code changed.
        checkStock(FormBase.m_StockCode);

        byte[] tempData2 = null;
        try {
            int len3 = -1, index3 = 0, end3 = 0;
            // WTAccount is a list of segments, each ending where Req.byteSplit reports; the first
            // segment is skipped and the second holds the stock name. Missing data leaves
            // m_pStockData as reset.
            byte[] tempTotalData = req.Ans.GetBytes("WTAccount");
            if (tempTotalData != null)
                len3 = tempTotalData.length;
            if (len3 >= 0) {
                //股票名称
                index3 = Req.byteSplit(tempTotalData, 0) + 1;
                end3 = Req.byteSplit(tempTotalData, index3);

                m_pStockData.setStock_Name(new String(tempTotalData, index3,
                        end3 - index3));

                TztLog.e("m_pStockData", "Action="+req.action+";m_pStockData="+m_pStockData.getStock_Name());

                //各段数据以分隔符隔开，数值段为base64编码
                index3 = end3 + 1;
                // The third segment is base64 binary: one stock type byte, a 6-byte code, then
                // fixed-width fields.
                end3 = Req.byteSplit(tempTotalData, index3);

                tempData2 = Base64.decode(tempTotalData, index3, end3
                        - index3, Base64.DEFAULT);
                index3 = end3 + 1;
                int index4 = 0;


                // This payload type decides the formatting branch in initLonNowData, while the
                // parse branch below follows FormBase.m_byteStockType, so the two must agree on
                // index or not.
                int m_nLocalStockType = (int)tempData2[index4];
                index4++;

                {
                    //代码
                    m_pStockData.setStock_Code(req.getString(tempData2, index4, 6, false));
                    index4 += 6;
                }

                //股票类型
                m_pStockData.setStock_Type(FormBase.m_byteStockType);

                long[] NewHqData;
                int m_nPointSize;
                //时间
                String sTime;
                //普通行情
                if (!IsIndexStockType(FormBase.m_byteStockType)) {
                    // Normal layout: 43 slots, filled from five segments.
                    NewHqData = new long[43];

                    // 27 four-byte fields; slot 6 is read as a float, the rest as integers.
                    for (int i = 0; i < 27; i++) {
                        if (i == 6) {
                            NewHqData[i] = req.getFloat(tempData2,
                                    index4);
                        } else {
                            NewHqData[i] = req.getInt(tempData2,
                                    index4, 4);
                        }
                        index4 += 4;
                    }

                    // Four bytes are skipped before slot 27.
                    index4 += 4;

                    NewHqData[27] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    m_nPointSize = tempData2[index4];
                    index4++;

                    //时间
                    sTime = req.getTime(tempData2,
                            index4);
                    index4 += 2;

                    NewHqData[34] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    NewHqData[35] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    NewHqData[36] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    //由已读取的数据计算衍生值
                    if (NewHqData[5] != 0) {
                        // Slots 28, 29, 30 and 33 are derived here but overwritten from the next
                        // segment below; 31 and 32 keep the derived values.
                        NewHqData[28] = ((NewHqData[6]
                                / (NewHqData[5] / 100) * 10));
                    }

                    if (NewHqData[4] != 0 && NewHqData[0] != 0) {
                        NewHqData[29] = NewHqData[4] - NewHqData[0];
                    } else {
                        NewHqData[29] = 0;
                    }

                    //计算时末位四舍五入
                    if (NewHqData[1] != 0 && NewHqData[0] != 0) {
                        String nValue = ((NewHqData[4] - NewHqData[0])
                                * 100 * 1000 / NewHqData[0])
                                + "";
                        long nMid = Pub.parseInt(nValue);
                        long nLeft = nMid / 10;
                        int nRight = (int) (nMid % 10);
                        long nRightValue = 0;
                        if (nRight >= 5) {
                            nRightValue = nLeft + 1;
                        } else {
                            nRightValue = nLeft;
                        }
                        NewHqData[30] = nRightValue;
                    }
                    // Buy and sell volume sums, from slots 8, 10, 12, 20, 22 and 14, 16, 18, 24,
                    // 26.
                    long m_BuyIn = NewHqData[8] + NewHqData[10]
                            + NewHqData[12] + NewHqData[20]
                            + NewHqData[22];
                    long m_BuyOut = NewHqData[14] + NewHqData[16]
                            + NewHqData[18] + NewHqData[24]
                            + NewHqData[26];

                    if (m_BuyIn + m_BuyOut != 0) {
                        //差值较大时先缩小除数，避免溢出
                        if (Math.abs(m_BuyIn - m_BuyOut) > 10000) {
                            // Both branches give the imbalance in units of 1/10000: buy 3000, sell
                            // 1000 gives 2000*10000/4000 = 5000; buy 600000, sell 200000 gives
                            // 400000*100/8000 = 5000 as well, with smaller intermediates.
                            NewHqData[31] = ((m_BuyIn - m_BuyOut) * 100)
                                    / ((m_BuyIn + m_BuyOut) / 100);
                        } else {
                            NewHqData[31] = ((m_BuyIn - m_BuyOut) * 1000 * 10)
                                    / (m_BuyIn + m_BuyOut);
                        }
                    }
                    NewHqData[32] = m_BuyIn - m_BuyOut;
                    if (NewHqData[1] != 0 && NewHqData[0] != 0) {
                        NewHqData[33] = (((NewHqData[2] - NewHqData[3])
                                * 1000 * 10) / (NewHqData[0]));
                    }

                    // Read after the derived values, so the server's value replaces the derived
                    // one.
                    NewHqData[28] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;


                    // Fourth segment: server values for slots 29, 30, 33 and 37; one extra byte
                    // follows.
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index4 = 0;

                    NewHqData[29] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[30] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[33] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[37] = req.getInt(tempData2,
                            index4, 4);
                    index4 = index4 + 4 + 1;


                    //行业名称
                    index3 = end3 + 1;
                    // The next two segments are plain text: industry name, then industry code.
                    end3 = Req.byteSplit(tempTotalData, index3);
                    String stockCode = new String(tempTotalData, index3,
                            end3 - index3);
                    m_pStockData.setStock_IndustryName(stockCode);

                    //行业代码
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    stockCode = new String(tempTotalData, index3, end3 - index3);
                    m_pStockData.setStock_IndustryCode(stockCode);


                    // Then a base64 segment for slot 38, and one for slots 39 to 42.
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index4 = 0;
                    NewHqData[38] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;
                    index3 = end3 + 1;

                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index3 = end3 + 1;
                    index4 = 0;

                    //依次读入 NewHqData[39] 到 NewHqData[42]
                    for (int i = 0; i < 4; i++) {
                        NewHqData[39 + i] = req.getInt(tempData2,
                                index4, 4);
                        index4 += 4;
                    }


                } else { // 指数情况
                    // Index layout: 32 slots from two segments.
                    NewHqData = new long[32];

                    for (int i = 0; i < 6; i++) {
                        NewHqData[i] = req.getInt(tempData2,
                                index4, 4);
                        index4 += 4;
                    }
                    // getFloat's result is multiplied by 10, so this slot
                    // is scaled by 10. The normal layout stores the same read unscaled.
                    NewHqData[6] = (req.getFloat(tempData2,
                            index4) * 10);
                    index4 += 4;
                    // Up and down counts are 2-byte fields; fixed gaps of 2, 16 and 56 bytes are
                    // skipped between the fields used.
                    NewHqData[7] = req.getInt(tempData2,
                            index4, 2);
                    index4 += 2;
                    NewHqData[8] = req.getInt(tempData2, index4, 2);
                    index4 = index4 + 2 + 2;
                    NewHqData[9] = req.getInt(tempData2, index4, 4);
                    index4 += 4;
                    NewHqData[10] = req.getInt(tempData2,
                            index4, 4);
                    index4 = index4 + 4 + 16;
                    int stockNum = req.getInt(tempData2,
                            index4, 2);
                    index4 = index4 + 2 + 56;

                    m_nPointSize = tempData2[index4];
                    index4++;

                    //获取时间
                    sTime = req.getTime(tempData2, index4);

                    index4 += 2;
                    // Slot 13 is the buy/sell imbalance in 1/10000, slot 14 the difference, and
                    // slot 15 the flat count: 1000 stocks with 600 up and 350 down give 50.
                    if (NewHqData[9] + NewHqData[10] != 0) {
                        NewHqData[13] = (((NewHqData[9] - NewHqData[10]) * 1000 * 10) / (NewHqData[9] + NewHqData[10]));
                    }
                    NewHqData[14] = NewHqData[9] - NewHqData[10];
                    NewHqData[15] = stockNum - NewHqData[7] - NewHqData[8];


                    NewHqData[29] = NewHqData[4] - NewHqData[0];

                    if (NewHqData[1] != 0 && NewHqData[0] != 0) {
                        NewHqData[30] = ((NewHqData[4] - NewHqData[0]) * 1000 * 10 / NewHqData[0]);
                    }



                    // The next segment overwrites 29 and 30 with server values and fills 31.
                    index3 = end3 + 1;
                    end3 = Req.byteSplit(tempTotalData, index3);
                    tempData2 = Base64.decode(tempTotalData, index3,
                            end3 - index3, Base64.DEFAULT);
                    index3 = end3 + 1;
                    index4 = 0;

                    NewHqData[29] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[30] = req.getInt(tempData2,
                            index4, 4);
                    index4 += 4;

                    NewHqData[31] = req.getInt(tempData2,
                            index4, 4);
                }
                // Parsing errors are logged and the method still returns true.
                m_pStockData.setStock_Time(sTime);

                try {
                    initLonNowData(NewHqData,
                            m_nPointSize, m_nLocalStockType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return true;
    }

	/**
	 * Index 0 is the reference price for every price colour, and the switch on m_nLocalStockType
	 * decides what the other indices mean. The same index carries different fields per branch: 7
	 * and 8 are up/down stock counts in the first group but buy1 price and volume in the others.
	 * The default branch reads up to index 42. A null array leaves m_pStockData unchanged.
	 */
	public void initLonNowData(final long[] NewHqData,final int m_nPointSize,final int m_nLocalStockType) {

		if (null != NewHqData) {
				String tmpStr = "";
				// Prices are compared with slot 0 for their colour.
				final long Close_p = NewHqData[0];
				m_pStockData.setStock_NewPrice(Pub.ToFloatString(
						NewHqData[4], false, true, m_nPointSize,
						m_nLocalStockType));
				m_pStockData.setColor_NewPrice(Pub.GetColor(NewHqData[4],
						Close_p));
				
				if(NewHqData[4]==0){
					TztLog.e("m_pStockData", "    m_pStockData="+m_pStockData.getStock_NewPrice()+";"+NewHqData[4]);
				}

				// With a zero latest price the change is passed as 0, and the third ToFloatString
				// argument is true only in that case.
				m_pStockData.setStock_UpDown(Pub.ToFloatString(
						(NewHqData[4] != 0 ? NewHqData[29] : 0), false, NewHqData[4]==0,
						m_nPointSize, m_nLocalStockType));
				m_pStockData.setColor_UpDown(Pub.GetColor(NewHqData[29], 0l));

				// Likewise the range uses 0 when the latest price is 0.
				m_pStockData.setStock_PriceRange(Pub.GetPercent(
						(NewHqData[4] != 0 ? NewHqData[30] : 0), 10000, false));
				m_pStockData.setColor_PriceRange(m_pStockData
						.getColor_UpDown());

				m_pStockData.setStock_YesTodayPrice(Pub.ToFloatString(
						NewHqData[0], false, true, m_nPointSize,
						m_nLocalStockType));
				m_pStockData.setColor_YesTodayPrice(Pub.GetColor(
						Close_p, Close_p));

				m_pStockData.setStock_StartPrice(Pub.ToFloatString(
						NewHqData[1], false, true, m_nPointSize,
						m_nLocalStockType));
				m_pStockData.setColor_StartPrice(Pub.GetColor(
						NewHqData[1], Close_p));
				
				m_pStockData.setStock_MaxPrice(Pub.ToFloatString(
						NewHqData[2], false, true, m_nPointSize,
						m_nLocalStockType));
				m_pStockData.setColor_MaxPrice(Pub.GetColor(
						NewHqData[2], Close_p));
				m_pStockData.setStock_MinPrice(Pub.ToFloatString(
						NewHqData[3], false, true, m_nPointSize,
						m_nLocalStockType));
				m_pStockData.setColor_MinPrice(Pub.GetColor(
						NewHqData[3], Close_p));

				// Four index types, six types of a second group and everything else; each reads
				// its own slot meanings.
				switch(m_nLocalStockType)
				{
				case 16 :
				case 32 :
				case 4352 :
				case 4608 : {
					// Volume above 100000000 is passed divided by 100000 with two decimals and the
					// hundred-million suffix; above 10000 it is divided by 10000 in integer math
					// with the ten-thousand suffix, so 56000 shows as 5; smaller values print as
					// they are.
					if (NewHqData[5] > 100000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[5] / 100000, false, true, 2, m_nLocalStockType )
								+ "亿";
					} else {
						if (NewHqData[5] > 10000) {
							tmpStr = NewHqData[5] / 10000 + "万";
						} else {
							tmpStr = NewHqData[5] + "";
						}
					}
					m_pStockData.setStock_TradingVolume(tmpStr);
					// Amount uses lower thresholds, 10000000 and 1000, and multiplies small values
					// by 10.
					if (NewHqData[6] > 10000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[6] / 10000, false, true, 2, m_nLocalStockType)
								+ "亿";
					} else {
						if (NewHqData[6] > 1000) {
							tmpStr = NewHqData[6] / 1000 + "万";
						} else {
							tmpStr = NewHqData[6] * 10 + "";
						}
					}
					m_pStockData.setStock_TransactionAmount(tmpStr);
					if (NewHqData[9] > 100000000) {
						tmpStr = NewHqData[9] / 100000000 + "亿";
					} else {
						if (NewHqData[9] > 10000) {
							tmpStr = NewHqData[9] / 10000 + "万";
						} else {
							tmpStr = NewHqData[9] + "";
						}
					}
					m_pStockData.setStock_WBuy(tmpStr);
					if (NewHqData[10] > 100000000) {
						tmpStr = NewHqData[10] / 100000000 + "亿";
					} else {
						if (NewHqData[10] > 10000) {
							tmpStr = NewHqData[10] / 10000 + "万";
						} else {
							tmpStr = NewHqData[10] + "";
						}
					}
					m_pStockData.setStock_WSell(tmpStr);
					
					m_pStockData.setStock_WRange(Pub.GetPercent(
							NewHqData[13], 10000, false));
					m_pStockData.setColor_WRange(Pub.GetColor(
							NewHqData[13], 0l));
					m_pStockData.setStock_WCha(NewHqData[14] + "");
					m_pStockData.setColor_WCha(Pub.GetColor(
							NewHqData[14], 0l));

					Pub.GetFormatStringByUnit(NewHqData[7], 0, 0);
					m_pStockData.setStock_UpStocks(NewHqData[7] + "");
					Pub.GetFormatStringByUnit(NewHqData[15], 0, 0);
					// A negative flat count shows as --.
					m_pStockData
							.setStock_FlatStocks(NewHqData[15] < 0L ? "--"
									: NewHqData[15] + "");
					Pub.GetFormatStringByUnit(NewHqData[8], 0, 0);
					m_pStockData.setStock_DownStocks(NewHqData[8] + "");
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[31], 10000, false));
				}
					break;
				case 81 :
				case 82 : 
				case 83 :
				case 33024 :
				case 33280 :
				case 33536 : {
					// This group shows only amplitude, best bid and ask and current volume.
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[33], 10000, false));
					m_pStockData.setStock_Sell1(Pub.ToFloatString(
							NewHqData[13], false, true, m_nPointSize,
							m_nLocalStockType));
					m_pStockData.setColor_Sell1(Pub.GetColor(
							NewHqData[13], Close_p));
					m_pStockData.setStock_Sell1Vol(Pub
							.GetFormatString(NewHqData[14], 2, 0)
							+ "");
					m_pStockData.setStock_Buy1(Pub.ToFloatString(
							NewHqData[7], false, true, m_nPointSize,
							m_nLocalStockType));
					m_pStockData.setColor_Buy1(Pub.GetColor(NewHqData[7],
							Close_p));
					m_pStockData.setStock_Buy1Vol(Pub.GetFormatString(
							NewHqData[8], 2, 0)
							+ "");
					m_pStockData.setStock_NowVolume((Pub.GetFormatString(
							NewHqData[27], 2, 0)
							+ ""));
				}
					break;
				// Level slots for this branch: buy1 7/8, buy2 9/10, buy3 11/12, buy4 19/20, buy5
				// 21/22, sell1 13/14, sell2 15/16, sell3 17/18, sell4 23/24, sell5 25/26, price
				// then volume.
				default : {
					m_pStockData.setStock_Sell1(Pub.ToFloatString(
							NewHqData[13], false, true, m_nPointSize,
							m_nLocalStockType));
					m_pStockData.setColor_Sell1(Pub.GetColor(
							NewHqData[13], Close_p));
					m_pStockData.setStock_Sell1Vol(Pub
							.GetFormatString(NewHqData[14], 2, 0)
							+ "");
					m_pStockData.setStock_Buy1(Pub.ToFloatString(NewHqData[7],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Buy1(Pub.GetColor(NewHqData[7],
							Close_p));
					m_pStockData.setStock_Buy1Vol(Pub.GetFormatString(
							NewHqData[8], 2, 0)
							+ "");
					// The first test is implied by the second, so every remaining type above 8192
					// takes this branch, divides volumes by 100 and returns before the five-level
					// fields.
					if ((m_nLocalStockType > 70)
							&& (m_nLocalStockType > 8192)) // 港股，期权
					{
						m_pStockData.setStock_WRange(Pub.GetPercent(
								NewHqData[31], 10000, false));
						m_pStockData.setColor_WRange(Pub.GetColor(
								NewHqData[31], 0l));
						// Integer division by 100 drops the remainder, so 12345 becomes 123.
						m_pStockData.setStock_WCha((NewHqData[32] / 100) + "");
						m_pStockData.setColor_WCha(m_pStockData.getColor_AveragePrice());
						m_pStockData.setStock_TradingVolume((NewHqData[5] / 100) + "");
						m_pStockData.setStock_ZCVolume((NewHqData[9] / 100) + "");
						m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
						m_pStockData.setStock_DayADD((NewHqData[19] / 100) + "");
						m_pStockData.setStock_NeiPan((NewHqData[15] / 100) + "");
						m_pStockData.setStock_WaiPan((NewHqData[17] / 100) + "");
						m_pStockData.setStock_QhYesTodayPrice(Pub.GetFormatString(
								NewHqData[21], 2, 0)
								+ "");
						m_pStockData.setStock_TradingPrice((NewHqData[22] / 100) + "");
						m_pStockData.setColor_TradingPrice(Pub.GetColor(NewHqData[22],
								Close_p));
						m_pStockData.setStock_DTK((NewHqData[23] / 100) + "");
						m_pStockData.setColor_DTK(Pub.GetColor(NewHqData[23],
								Close_p));
						m_pStockData.setStock_KTK((NewHqData[25] / 100) + "");
						m_pStockData.setColor_KTK(Pub.GetColor(NewHqData[25],
								Close_p));
						m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
						return;
					}
					// Remaining stock types: average price, volume in hundreds and amount with
					// hundred-million and ten-thousand suffixes.
					m_pStockData.setStock_AveragePrice(Pub.ToFloatString(
							NewHqData[28], false, true, m_nPointSize,
							m_nLocalStockType));
					m_pStockData.setColor_AveragePrice(Pub.GetColor(
							NewHqData[28], Close_p));

					m_pStockData.setStock_TradingVolume((NewHqData[5] / 100) + "");
					if (NewHqData[6] > 100000000) {
						tmpStr = Pub.ToFloatString(
								NewHqData[6] / 100000, false, true, m_nPointSize,
								m_nLocalStockType)
								+ "亿";
					} else {
						if (NewHqData[6] > 10000) {
							tmpStr = NewHqData[6] / 10000 + "万";
						} else {
							tmpStr = NewHqData[6] + "";
						}
					}
					m_pStockData.setStock_TransactionAmount(tmpStr);

					m_pStockData.setStock_NowVolume((NewHqData[27] / 100) + "");
					m_pStockData.setStock_HuanShou(Pub.GetPercent(
							NewHqData[34], 10000, false));
					m_pStockData.setStock_WRange(Pub.GetPercent(
							NewHqData[31], 10000, false));
					m_pStockData.setColor_WRange(Pub.GetColor(
							NewHqData[31], 0l));
					m_pStockData.setStock_WCha(Pub.GetFormatString(NewHqData[32],
							2, 0)
							+ "");
					m_pStockData.setColor_WCha(Pub.GetColor(NewHqData[32],
							0l));
					m_pStockData.setStock_NeiPan(Pub.GetFormatString(
							NewHqData[35], 2, 0)
							+ "");
					m_pStockData.setStock_WaiPan(Pub.GetFormatString(
							NewHqData[36], 2, 0)
							+ "");
					m_pStockData.setStock_Sell5(Pub.ToFloatString(NewHqData[25],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Sell5(Pub.GetColor(NewHqData[25],
							Close_p));
					m_pStockData.setStock_Sell5Vol(Pub.GetFormatString(
							NewHqData[26], 2, 0)
							+ "");
					m_pStockData.setStock_Sell4(Pub.ToFloatString(NewHqData[23],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Sell4(Pub.GetColor(NewHqData[23],
							Close_p));
					m_pStockData.setStock_Sell4Vol(Pub.GetFormatString(
							NewHqData[24], 2, 0)
							+ "");
					m_pStockData.setStock_Sell3(Pub.ToFloatString(NewHqData[17],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Sell3(Pub.GetColor(NewHqData[17],
							Close_p));
					m_pStockData.setStock_Sell3Vol(Pub.GetFormatString(
							NewHqData[18], 2, 0)
							+ "");
					m_pStockData.setStock_Sell2(Pub.ToFloatString(NewHqData[15],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Sell2(Pub.GetColor(NewHqData[15],
							Close_p));
					m_pStockData.setStock_Sell2Vol(Pub.GetFormatString(
							NewHqData[16], 2, 0)
							+ "");
					m_pStockData.setStock_Buy2(Pub.ToFloatString(NewHqData[9],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Buy2(Pub.GetColor(NewHqData[9],
							Close_p));
					m_pStockData.setStock_Buy2Vol(Pub.GetFormatString(NewHqData[10],
							2, 0)
							+ "");
					m_pStockData.setStock_Buy3(Pub.ToFloatString(NewHqData[11],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Buy3(Pub.GetColor(NewHqData[11],
							Close_p));
					m_pStockData.setStock_Buy3Vol(Pub.GetFormatString(
							NewHqData[12], 2, 0)
							+ "");
					m_pStockData.setStock_Buy4(Pub.ToFloatString(NewHqData[19],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Buy4(Pub.GetColor(NewHqData[19],
							Close_p));
					m_pStockData.setStock_Buy4Vol(Pub.GetFormatString(
							NewHqData[20], 2, 0)
							+ "");
					m_pStockData.setStock_Buy5(Pub.ToFloatString(NewHqData[21],
							false, true, m_nPointSize, m_nLocalStockType));
					m_pStockData.setColor_Buy5(Pub.GetColor(NewHqData[21],
							Close_p));
					m_pStockData.setStock_Buy5Vol(Pub.GetFormatString(
							NewHqData[22], 2, 0)
							+ "");
					m_pStockData.setStock_VibrationAmplitude(Pub
							.GetPercent(NewHqData[33], 10000, false));// 振幅
					m_pStockData.setStock_IndustryPriceRange(Pub
							.GetPercent(NewHqData[38], 10000, false));// 行业涨幅
					m_pStockData
							.setColor_IndustryPriceRange(Pub
									.GetColor(NewHqData[38], 0l));
					m_pStockData.setStock_VolumeRatio(Pub.GetFormatString(
							NewHqData[37], 2, 2));// 量比
					m_pStockData.setStock_PE(Pub.GetFormatString(NewHqData[39],
							3, m_nPointSize));
					// Price over per-share net assets, truncated to an int; a value that does not
					// parse is skipped.
					try{
					m_pStockData.setStock_ShiJingLv((int)(Float.parseFloat(m_pStockData.getStock_NewPrice())
							/ Float.parseFloat(m_pStockData.getStock_MeiGuJingZiChan()))+"");
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
					// Share counts above 10000 use unit 4 with the hundred-million suffix, others
					// the ten-thousand suffix; market value is the latest price times the count,
					// cut to a long.
					m_pStockData.setStock_ZongGuBen(Pub.GetFormatStringByUnit(
							NewHqData[41], NewHqData[41] > 10000?4:0, m_nPointSize)
							+ (NewHqData[41] > 10000?"亿":"万"));// 总股本

					try{
					long zsz = (long) (Float.parseFloat(m_pStockData.getStock_NewPrice())
							* NewHqData[41]);
					m_pStockData.setStock_ZongShiZhi(Pub.GetFormatStringByUnit(zsz,
							zsz > 10000?4:0, m_nPointSize)
							+ (zsz > 10000?"亿":"万"));// 总市值
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
					m_pStockData.setStock_LiuTongPan(Pub.GetFormatStringByUnit(
							NewHqData[42], NewHqData[42] > 10000?4:0, m_nPointSize)
							+ (NewHqData[42] > 10000?"亿":"万"));// 流通盘
					
					try{
					long ltsz = (long) (Float.parseFloat(m_pStockData.getStock_NewPrice())
							* NewHqData[42]);
					m_pStockData.setStock_LiuTongShiZhi(Pub.GetFormatStringByUnit(ltsz,
							ltsz > 10000?4:0, m_nPointSize)
							+ (ltsz > 10000?"亿":"万"));// 流通市值
					}catch(NumberFormatException nfe){
						nfe.printStackTrace();
					}
				}
					break;
				}
		}
	}

	public void repaintTopHq(final int nPageType) {
		// Interface mode has no top quote to redraw.
		if (m_bUIInterface) {
			return;
		}

		switch (nPageType) {
		case 1600:
			try {
				// Hands each layout's static top quote an empty Req; failures are logged.
				TrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;
		case 1601:
			try {
				TechLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;
		case 1995:
			try {
				tzt_Gtja_TrendLayout.m_vTopQuote
						.dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
				TztLog.e("RC.repaintTopHq",Log.getStackTraceString(e));
			}
			break;

		default:
			break;
		}
	}
	
	public static String FormatUrl(String Str, String replacestr, String represetstr) {
		String sHisResult = Str;
		// Replaces only the first occurrence, so a/######/b with code 600000 gives a/600000/b; no
		// occurrence returns Str unchanged.
		int nPos = Str.indexOf(replacestr);
		if (nPos >= 0) {
			sHisResult = Str.substring(0, nPos);
			sHisResult += represetstr;
			sHisResult += Str.substring(replacestr.length() + nPos, Str
					.length());

		}
		return sHisResult;

	}

	public static String VsatUrl(String UrlStr, String StockCode) {
		String sHisResult = UrlStr;
		String s = "";
		// An empty stock code falls back to a fixed default code.
		if (!Pub.IsStringEmpty(StockCode))
			s = StockCode;
		else
			s = "1A0001";
		String replacestr = "######";
		sHisResult = FormatUrl(UrlStr, replacestr, s);
		return sHisResult;

	}

	public static boolean padIsPwd() {
		boolean pad = isPWChecked;
		// ID 1501 always counts as checked on pads.
		if (cfg.QuanShangID == 1501) {
			pad = true;
		}
		return pad;
	}
	
	public void CloseSysKeyBoard() {
		
		if (mHideVKVector != null && mHideVKVector.size() > 0) {
			InputMethodManager imm = (InputMethodManager)m_pActivity
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				EditText view = null;
				for (int i = 0; i < mHideVKVector.size(); i++) {
					// Every entry must be an EditText; views without a window token are skipped.
					view = (EditText) mHideVKVector.get(i);
					if (view != null && view.getWindowToken() != null)
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
				
			}
		}
	}
	
	/*** 
	 * 交易相关重置
	 * @param m_pView
	 */
	public void setAllLgoinExit(View m_pView) {
		// Flags are cleared before QuitTrade, so its 1600/1602 branch finds no stock login and
		// shows no dialog.
		isPWChecked = false;
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		m_sLogVolume = "";

		// Both calls pass no layout and no dialog flag, so no dialog appears.
		QuitTrade(2128, null, 2128, false);
		QuitTrade(4043, null, 4043, false);
		// Forced save of the current mobile credentials, which this method does not clear.
		SaveMobilePass(m_pActivity, true);			
		// Returns to the start page in the current view group.
		getViewGroup(m_pView).getCanvasInterface(
				getViewGroup(m_pView).m_vCommView)
				.ChangePage(Pub.m_nStartHomePage, false);
		return;
	}

	public void setTradeLogin(Req req){
		//应对不同券商的不同登录处理方式。
		if (cfg.QuanShangID == 2700 || cfg.QuanShangID == 2702
				|| cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602 || cfg.QuanShangID ==1601) {
			// These IDs drop both stock and credit logins and both bank info objects.
			isTradeLogined = false;
			isTradeRZRQLogined =false;
			m_pBankScInfo = null;
			m_pBankScRzrqInfo = null;
		} else if (cfg.QuanShangID == 2800) {
			String sAccount = "";
			
			// ID 2800 logs out by token type: 1 credit, 2 nothing, any other the stock account,
			// and removes that account from the multi-account list; the current account of that
			// type must be set.
			switch (req.m_nTokenType) {
			case 1://融资融券账号
				isTradeRZRQLogined = false;
				sAccount = curRZRQAccount.account;
				curRZRQAccount = null;
				break;

			case 2:
				break;
			default:
				isTradeLogined = false;
				sAccount = curAccount.account;
				curAccount = null;
				break;
			}

			if (m_vMoreAccountList != null && m_vMoreAccountList.size() > 0 ) {
			for (int i = 0; i < m_vMoreAccountList.size(); i++) {
				if (sAccount.equals(m_vMoreAccountList.get(i).account)) {
					m_vMoreAccountList.remove(i);
					break;
				}
			}
			}

		}
		//退出资金账户 用于退出登陆
		if (req.action != 223) {
			// Action 223 skips the rest. Otherwise the login page is 2050, or 4020 for credit
			// actions; IDs 1500 to 1599 use 2050 for both and set the login type parameter to 1 or
			// 0.
			int nPageType = 2050;
			if ( Pub.IsRzrqAction(req.action) ){
				GetIns().ExitRZRQTrade();	//退出融资融券账户
				nPageType = 4020;
				if (cfg.QuanShangID>=1500&&cfg.QuanShangID<1600) {
					nPageType = 2050;
					Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
				}
			}else{
				isTradeLogined = false;
				if (cfg.QuanShangID>=1500&&cfg.QuanShangID<1600)
					Pub.SetParam("PARAM_TRADE_LOGINTYPE", "0");
			}
			
			if (cfg.IsPhone) {
				// For 1600 and 1602 the page of the requesting layout or table replaces the login
				// page.
				if ((cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602)&&req.cif != null) {
					if (req.cif instanceof LayoutBase) {
						nPageType = ((LayoutBase) req.cif).d.m_nPageType;
					} else if (req.cif instanceof TableBase) {
						nPageType = ((TableBase) req.cif).d.m_nPageType;
					}
				}
				if (req.cif != null) {
					int nBackToPage = 0;
					if(PageManager.getJYDefPage() == 1287){
						nBackToPage = 1287;
					} else {
						nBackToPage = cfg.m_nHomePage;
					}
					// Changes first to 1287 or the home page and then to the target page, in that
					// order.
					req.cif.ChangePage(nBackToPage, false);
					//切换到原请求的页面
					req.cif.ChangePage(nPageType, false);
				}
				
			} else if (req.cif instanceof CanvasInterface) {
				// 回原位
				req.cif.ChangePage(req.cif.getPageType(),false);
			}
		}
	}

	
	//功能： 用于读取登录的配置信息
	public  String GtjaReadConfig(){
		
		// Reads slot 35 and returns its text; missing keys give -1, 1, 0 and 0, so baohutime
		// becomes 0 rather than the field's 20.
		String sJson = "";
		try {
			//将配置信息读取出来 
			CYlsFileBase InitInfoFile =new  CYlsFileBase(35, false);	
			byte[] bCode = InitInfoFile.readBytes();				
			InitInfoFile.close();
			
			if (bCode != null && bCode.length > 0){
				sJson = new String(bCode);
				m_iJiaoYiShuoDing = GetIntValueByName(sJson,"jiaoyishuoding",-1);
				m_iZhangHaoBaoHu = GetIntValueByName(sJson,"zhanghaobaohu",1);
				m_iBaoHuTime = GetIntValueByName(sJson,"baohutime",0);
				m_iFileDownloadCRC = GetIntValueByName(sJson,"filedownloadcrc",0);
			}
			
		} catch (Exception e) {		
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return sJson;
	}

	
	//用于捕捉crash
	public void setViewGroupBase(ViewGroupBase viewGroup){
		tztMsgService.setViewGroup(viewGroup);
		// The crash handler is updated only when one exists.
		if(!CrashHandler.isNull()){
			CrashHandler.getInstance().setViewGroup(viewGroup);
		}
	}
	
	public static void DealDataMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		// Splits text into GRID blocks and key=value lines: a=1 CRLF <GRID0>x|y CRLF z|w CRLF
		// </GRID0>b=2 gives GridMap grid0 = [x|y, z|w] and VlaueMap a=1, b=2. Tags and keys are
		// lower-cased and both maps are cleared first.
		int iBegin = strSrc.indexOf("<GRID");
		int iGridb = -1;
		int iSubBegin = 0;
		String strValue;
		LinkedList<String> ValueList = new LinkedList<String>();
		if (GridMap != null)
			GridMap.clear();
		if (VlaueMap != null)
			VlaueMap.clear();

		int lCountSize = strSrc.length();
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// 将grid之前数据保存下来
			if (iGridb < iSubBegin) {
				// No further tag: the rest is plain text.
				strValue= strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			} else if (iGridb>iSubBegin) {
				strValue = strSrc.substring(iSubBegin, iBegin);
                ValueList.add(strValue);				
			}

			// The tag name runs from after < to >; its closing tag is searched after the opening
			// one.
			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			int iEnd = strSrc.indexOf("</" + strGrid + ">", iGridb);

			// An unclosed tag ends parsing, keeping the rest as plain text.
			if (iEnd < iSubBegin) {
				strValue= strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if (GridMap != null) {
				// 数据组
				String _string = strSrc.substring(iBegin + strGrid.length()+ 2, iEnd);
				String[] ayGridValue = _string.split("\r\n");
				GridMap.put(strGrid.toLowerCase(), ayGridValue);
			}

			// Continues after the closing tag, whose length is the name plus 3.
			iSubBegin = iEnd + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		if (VlaueMap != null) {	
			for(int valueIndex=0;valueIndex < ValueList.size();valueIndex++){
				String[] ayValue = Pub.split(ValueList.get(valueIndex), "\r\n");				
				for(int lineIndex =0; lineIndex < ayValue.length;lineIndex++){
					String strKeyValue = ayValue[lineIndex];
					int iKey = strKeyValue.indexOf("=");
					// Lines whose = comes first are ignored; a value may itself contain =.
					if(iKey > 0 && iKey < strKeyValue.length()){
						VlaueMap.put(strKeyValue.substring(0, iKey)
								.toLowerCase(), strKeyValue.substring(iKey+1));
					}					
				}				
			}
		}

	}

	//判断登录界面
	public static boolean startDialogWithHtscTyyh(int nPageType, Object object) {
		// Only ID 1600 in interface mode blocks anything. A layout is blocked for trade-login
		// pages and 1519 to 1521 when the account kind is set and is not 2; an Activity is always
		// shown the dialog. True means blocked.
		if ( object == null )	return false;
		if ( cfg.QuanShangID == 1600 && cfg.m_bUIInterface ){
			if ( object instanceof LayoutBase){
				if ( (getActionWithJYLogin(nPageType,1)
						||nPageType == 1519	|| nPageType ==1520	|| nPageType ==1521
						)&&null != m_pHtscInterfaceValue 			//参数不为空
						&&!Pub.IsStringEmpty(m_pHtscInterfaceValue.get("jyaccountkind".toUpperCase())) //不为空	
						&&!m_pHtscInterfaceValue.get("jyaccountkind".toUpperCase()).equals("2")
						){
					((LayoutBase) object).startDialog(941, "", "很抱歉！该功能仅对示例用户提供,请退出程序重新登录。",
							3);
					return true;
				}
			}else if (object instanceof Activity){
				AlertDialog.Builder tmpDlg = new 
						AlertDialog.Builder( (Activity)object);
				tmpDlg.setTitle("温馨提示");
				tmpDlg.setMessage("很抱歉！该功能仅对示例用户提供,请退出程序重新登录。");
				tmpDlg.setPositiveButton("确定", new DialogInterface.OnClickListener(){
		            public void onClick(DialogInterface dialog, int which) {}
		        });
				tmpDlg.setCancelable(false);
				tmpDlg.create();
				tmpDlg.show();
				return true;
			}
		}
		return false;
	}

	//获取当前日期
	public String GetNowDate(){
		// Local date as yyyyMMdd.
		Date dt=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}
	
	
	public static String XinHaoXianShi(String str){
		
		//账号保护时隐藏中间部分
		String strRet = str;
		// ID 2800 with account protection masks all but the first and last two characters of
		// strings longer than 3: 12345678 becomes 12**78.
		if (cfg.QuanShangID == 2800){
			if ( m_iZhangHaoBaoHu == 1 && str.length() > 3 )
			strRet = str.substring(0,2) + "**" + 
					 str.substring(str.length()-2,str.length());
		}
		
		return strRet;
	}
	//获取状态栏高度
	public static int getStatusBarHeight(Context context){
		int statusbarheight = 0;
		// Uses the system dimension status_bar_height.
		statusbarheight =Resources.getSystem().
                getDimensionPixelSize(Resources.getSystem().
                        getIdentifier("status_bar_height", "dimen", "android")
                );
		return statusbarheight;
	}
	
	//获取网络状态（net,wap,wifi）
	public static String getInternetType(Activity activity){
		
		// Gives wifi, net, wap, or an empty string when there is no active network or the mobile
		// extra info matches neither.
		Activity curActivity = activity;
		if ( curActivity == null )
			curActivity = m_pActivity;
		
		String strRetNetType = "";
		ConnectivityManager connectionManager = (ConnectivityManager) 
				curActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		if(networkInfo != null){
			String strType = networkInfo.getTypeName();
			String strInfo = networkInfo.getExtraInfo();
			int nType = networkInfo.getType();
			if (strType.equals("WIFI") || nType == ConnectivityManager.TYPE_WIFI) {
				strRetNetType = "wifi";
			}else if (strType.equals("MOBILE")) {
				if (nType == ConnectivityManager.TYPE_MOBILE || strInfo.equals("cmnet")) {
					strRetNetType = "net";
				} else if (strInfo.equals("cmwap")) {
					strRetNetType = "wap";
				} 
			}
		}
		return strRetNetType;
	}
	
	public static boolean IsOpeningGPS(Context context){
		LocationManager alm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
		 boolean bGPS = alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		 boolean bNet = alm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		 // Either GPS or network location counts.
		 return bGPS || bNet;
	}

	
	public static void OpenGPS(Context context){
		// Sends a broadcast to the system settings widget provider; a cancelled intent is only
		// printed.
		Intent GPSIntent = new Intent();  
        GPSIntent.setClassName("com.android.settings",   
                "com.android.settings.widget.SettingsAppWidgetProvider");  
        GPSIntent.addCategory("android.intent.category.ALTERNATIVE");  
        GPSIntent.setData(Uri.parse("custom:3"));  
        try {  
            PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();  
        } catch (PendingIntent.CanceledException e) {  
            e.printStackTrace();  
        } 
	}
	
	public void onStartGPS(Activity activity){
		Activity curActivity = activity;
		if ( curActivity == null )
			curActivity = m_pActivity;
		// A running client is not restarted.
		if (mLocClient != null&&mLocClient.isStarted()){//已启动则不重复启动
			return;
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 设置是否开启gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		// Scans every 3000 ms with the cache disabled; the client comes from MainApplication,
		// which must be the application class.
		option.setScanSpan(3000);
		option.setPriority(1);
		option.setPoiNumber(10);
		option.disableCache(true);// 禁止启用缓存定位
		((MainApplication)curActivity.getApplication()).mVibrator01 = 
				(Vibrator)curActivity.getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		mLocClient = ((MainApplication)curActivity.getApplication()).mLocationClient;
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	public void onStopGPS(){
		if (mLocClient != null&&mLocClient.isStarted())
			{
			// Stopping also drops the reference so onStartGPS fetches the client again.
			mLocClient.stop();
			mLocClient = null;
			}
	}
	
	
	   public static boolean IsShowIntroPage(String strVer){
	    String strRet = "";
	    boolean bRet = false;
	    // Only IDs 1602, 2301 and 1300 ever show the intro; they show it when slot 42 is empty or
	    // holds a different version.
	    if (cfg.QuanShangID == 1602 || cfg.QuanShangID == 2301 || cfg.QuanShangID ==1300){
	     try {

	      CYlsFileBase InitInfoFile =null;
			
			InitInfoFile =new  CYlsFileBase(42, false);	
			
	      
	      byte[] bCode = InitInfoFile.readBytes();    
	      InitInfoFile.close();
	      if (bCode != null && bCode.length > 0){
	       strRet = new String(bCode);
	       if ( strRet != null && strRet.length() > 0 ){
	        if ( !strRet.equals(strVer)){
	         bRet = true;
	        }
	       }else
	        bRet = true;
	      }else
	       bRet = true;
	      
	     } catch (Exception e1) {
	      System.out.println(Log.getStackTraceString(e1));
	     }
	    }
	    return bRet;
	   }
	   
	   public static void setShowIntroPage(String strVer){
	    try{
	     CYlsFileBase InitInfoFile =null;
	     InitInfoFile =new  CYlsFileBase(42, true);	
	     // Records the version so IsShowIntroPage returns false for it next time.
	     InitInfoFile.wrireString(strVer);
	     InitInfoFile.close();
	    }catch(Exception e){
	     System.out.println(Log.getStackTraceString(e));
	    }
	   }
	   
	  //获取推送内容--使用之前调用
	   public static void GetPushMsgUniqueFlag(){
		   try {
			      CYlsFileBase InitInfoFile =null;
					
					InitInfoFile =new  CYlsFileBase(45, false);	
					
			      
			      byte[] bCode = InitInfoFile.readBytes();    
			      InitInfoFile.close();
			      if (bCode != null && bCode.length > 0){
			    	  _sPushMsgUniqueFlag = new String(bCode);
			      }
			      
			     } catch (Exception e1) {
			     }	
			   
			   // An empty stored flag, or any ID that pushes to the mobile code, uses the mobile
			   // code, loading it from storage when empty.
			   if ( Pub.IsStringEmpty(_sPushMsgUniqueFlag) || 
					   IsPusMsgToMobileCode() == true	){ //如果为空,取手机唯一标识
				   _sPushMsgUniqueFlag = MOBILECODE;
				   if ( Pub.IsStringEmpty(MOBILECODE) )
					   GetMobilePass(m_pActivity);
				   _sPushMsgUniqueFlag =  MOBILECODE;
			   }
	   }
	   
	   public static void SetPushMsgUniqueFlag(String strUniqueFlag){
		   try {
			      CYlsFileBase InitInfoFile =null;
					
					InitInfoFile =new  CYlsFileBase(45, true);
					// Write errors are ignored.
					InitInfoFile.wrireString(strUniqueFlag);
					InitInfoFile.close();
			      }catch (Exception e1) {
			     }	
		   
	   }
	   
	   //判断推送__true表示推送至mobileCode false表示推送至account
	   public static boolean IsPusMsgToMobileCode(){
		   // Only 1602 and 2102 push to the account; all others use the mobile code.
		   boolean bRet = true;
		   switch( cfg.QuanShangID ){
		   	case 1602:
		   	case 2102:
		   		bRet = false;
		   	break;
		   }
		   
		   return bRet;
	   }
	   
	   //退出时调用
	   public static void OnSendExitPushMsg(String strAccount){
		   // Only IDs pushing to the account send the exit message, as request 44801 over the
		   // quote link, with replies and errors ignored; curAccount must be set.
		   if ( IsPusMsgToMobileCode() == true ) //推送至mobileCode时不发送
			   return;
		   Request req = new Request(
				   Pub.linkhqthread, 
				   44801,
				   new CallBackInterface() {
						public void OnError(Object requst,HS2013 hs, String sError){
						}
						public void OnAns(Object requst,HS2013 hs, HS2013 res) {

						}

					});

			req.SetString("account", strAccount);
			req.SetString("uniqueid", _sPushMsgUniqueFlag);
			req.SetString("tfrom", cfg.m_sTfrom);
			req.SetString("version", GetIns().m_sUpVersion);
			req.SetString("khbranch", curAccount.m_khbranch);
			req.SendReq();
		   
	   }

	public void setStockList(String[][] StockCodelist) {
		if(StockCodelist!=null){
			// Copies the trimmed code, name and market, keeping the market only when it parses
			// above 0 and using 0 otherwise; a parse exception leaves it null.
			String[][] pStockCode = new String[StockCodelist.length][3];
			for (int i = 0; i < StockCodelist.length; i++) {
				pStockCode[i][0] = StockCodelist[i][0].trim();
				pStockCode[i][1] = StockCodelist[i][1];
	
				try {
					pStockCode[i][2] = Pub.parseInt(StockCodelist[i][2])>0?StockCodelist[i][2]:"0";
				} catch (Exception e) {
				}
			}
			m_pStockCodeList = pStockCode;
		}
	}
	
	
	//去掉代码中"."之前的前缀
	public void setStockList(String[][] StockCodelist,String[] pMarket) {
		if(StockCodelist!=null){
			// Row 0 is a header; codes come from the last column and column 0 of the caller's
			// table loses everything up to its first dot.
			String[][] pStockCode = new String[StockCodelist.length-1][3];
			for (int i = 1; i < StockCodelist.length; i++) {
				pStockCode[i - 1][0] = StockCodelist[i][StockCodelist[0].length - 1].trim();
				int nPos = StockCodelist[i][0].indexOf(".");
				if(nPos>=0){
					StockCodelist[i][0] = StockCodelist[i][0].substring(nPos+1,StockCodelist[i][0].length());
				}
				pStockCode[i - 1][1] = StockCodelist[i][0];
	
				String stocktype = "0"; 
				try {
					stocktype = pMarket[i - 1];
				} catch (Exception e) {
				}
	
				pStockCode[i - 1][2] = stocktype;
			}
			m_pStockCodeList = pStockCode;
		}
	}

	public void addRecentStock(StockStruct Code) {
		// Moves the stock to the front, removing any equal entry, and keeps at most 50. An empty
		// code is removed but not added back.
		if (m_vRecentStock != null) {
			Code.remove(m_vRecentStock);
		} else {
			// With no list yet the slot 24 list is loaded.
			m_vRecentStock = new Vector<StockStruct>();
			ReadRecentStock();
		}
		if (!Pub.IsStringEmpty(Code.m_StockCode)) {
			m_vRecentStock.insertElementAt(Code, 0);
			if (m_vRecentStock.size() > 50) // 最近50次
				m_vRecentStock.removeElementAt(m_vRecentStock.size() - 1);
		}
	}

	public static String getImei() {
		// Falls back from device id to ANDROID_ID to the Wi-Fi MAC and never returns null.
		String imei = null;
		if(m_pActivity!=null){
			TelephonyManager tm = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if (imei==null) imei = "";
			if (imei.length()<=0) //没有设备号
				imei = Settings.Secure.getString(m_pActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (imei==null) imei = "";
			if (imei.length()<=0)
				imei = getLocalMacAddress(m_pActivity);
		}
		if(imei==null) imei = "";
		return imei;
	}

	public String getNewHqValue() {
		return (m_bShowNewHq) ? "2" : "0";
	}
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();

		// Empty string instead of null.
		return info.getMacAddress()==null?"":info.getMacAddress();
	}
	public void GetDisplayParam(Activity activity, CRect rect) {
		DisplayMetrics dm = activity.getApplicationContext().getResources().getDisplayMetrics();
		
		// Density and pixel height come from the application display metrics; canvas size comes
		// from rect.
		m_nDensityDpi = dm.densityDpi;
		m_nDensity = dm.density;
		TztLog.e("densityDpi", "densityDpi = "+m_nDensityDpi);
		TztLog.e("densityDpi", "density = "+m_nDensity);
		m_nHeightPixels = dm.heightPixels;

        m_nCanvasHeight = rect.Height();
        m_nCanvasWidth = rect.Width();
        // A negative bottom height becomes an offset from the canvas height once, so -50 with 1200
        // gives 1150; later calls see a positive value.
        if (m_nBottomStatusHeight<0) m_nBottomStatusHeight+=m_nCanvasHeight;
		
		// Interface mode has no title or tool bar; otherwise cfg's dp sizes are converted to px.
		if (m_bUIInterface) {//UI界面接入
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		}else{
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
			
			
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}
	}

	public int getMainFont() {
		return Dip2Pix(m_nMainFont);
	}
	public int getHqFont() {
		return Dip2Pix(m_nHqFont);
	}
	public int getLineHeight() {
		return Dip2Pix(m_nLineHeight);
	}
	public int get1Pix(){
		// Never less than 1, since Dip2Pix(1) is 0 below 160 dpi.
		return Math.max(1, Dip2Pix(1));
	}
	/**
	 * 把dip单位 的值转换成pix
	 * @param dip
	 * @return
	 */
	public int Dip2Pix(int dip){
		// Integer math: 40 dp at 240 dpi gives 60 px and at 120 dpi 30 px; every result is 0 until
		// GetDisplayParam has set m_nDensityDpi.
		return m_nDensityDpi *dip/160; //160:dpi
	}

	/**
	 * These static accessors create the instance if needed.
	 */
	public static int getTitleHeight() {		
		return GetIns().m_nTitleHeight;
	}
	
	public static int getToolHeight() {		
		return GetIns().m_nToolHeight;
	}
	
	public int getTopStatusHeight() {
		return GetIns().m_nTopStatusHeight;
	}
	
	public int getBottomStatusHeight() {
		return GetIns().m_nBottomStatusHeight;
	}
	
	public static int GetCanvasWidth() {
		return GetIns().m_nCanvasWidth;
	}
	
	public static int GetCanvasHeight() {
		return GetIns().m_nCanvasHeight;
	}
	
	public void init() {
		// Loads recent stocks and reads display options from cfg and the setting map.
		ReadRecentStock();
		
		m_nIndexType = cfg.pPageAttrSet.getRootShowType();
		m_bShowNewHq = getMapValue().get("shownewhq","0",0x08).equals("1");
		m_bAutoRefreshAddress = getMapValue().get("autorefreshaddress","1",0).equals("1");
	}
	
	public void startWeb(Activity pActivity, String url, boolean bFinish,ViewGroupBase v) {
		try {
			// Open failures are ignored; with bFinish the app still exits.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			pActivity.startActivity(intent);
		} catch (Exception e) {
		}
		if (bFinish)
			DoExit(v);
	}
	
	
	
	public void InitInfo(int nAction) {
		switch (nAction) {
		case 1012:
		case 1013:
		case 1021:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1150:
		case 1154:
		case 1155:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1511:
		case 1528:
		case 1529:
		case 1530:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
			// Info pages reset paging, ids and title; m_arrInfoId becomes null.
			m_nInfoPageNo = -1;
			m_arrInfoId = null;
			m_sInfoTitle = "";
			break;
		default:
			break;
		}
	}
	/**
	 * 根据前缀编号，获取它匹配的值
	 * @param str  所有字串
	 * @param name 前缀编号
	 * @return 获取的值，""代表获取失败
	 */
	public static String GetCodeValueByName(String str,String name){
		// Finds name, skips a match right after a semicolon, and returns the text after the next =
		// up to CRLF; name checkkey in mobilecode=1 CRLF checkkey=ab gives ab, since a final line
		// without CRLF gets one added. Not found gives empty.
		if(str==null || str.equals("")){
			return "";
		}
		while(str.length() >= name.length()){
			int pos_name = str.indexOf(name);
			if(pos_name < 0){
				return "";
			}
			if(pos_name>0){
				if(str.substring(pos_name-1, pos_name).equals(";")){ //排除；MENU4=XXX的情况
					str = str.substring(pos_name+name.length(), str.length());
					continue;
				}else{
					pos_name += name.length();
				}
			}else{
				pos_name += name.length();
			}
			
			str = str.substring(pos_name, str.length());
			pos_name = str.indexOf("=")+1;
			
			if(!str.endsWith("\n")){ //最后的一行
				if(!str.endsWith("\r")){
					str += "\r\n";
				}else{
					str += "\n";
				}
			}
			int pos_end = str.indexOf("\r\n");
			return pos_end<0?"":str.substring(pos_name, pos_end);
		}
		return "";
	}
	 
	
	public int GetIntValueByName(String hsString, String sName, int value) {
		String rtn;
		// -1 is the not-found marker, so a stored -1 also returns the default: zxid=-1 with
		// default 5 gives 5.
		rtn = GetValueByName(hsString, sName, true);
		if (!rtn.equals("-1"))
			return Pub.parseInt(rtn);
		else
			return value;
	}
	
	public String GetStringValueByName(String hsString, String sName, String strDef) {
		String rtn = GetValueByName(hsString, sName, true);
		if (!rtn.equals("-1"))
			return rtn;
		else
			return strDef;
	}
	
	/**
	 * True when the value ends in 1; a missing key returns -1, which also ends in 1.
	 */
	public boolean GetBooleanValueByName(String hsString, String sName) {
		return GetValueByName(hsString, sName, true).endsWith("1");
	}
	
	public boolean GetBooleanValueByName(String hsString, String sName, boolean bDefValue) {
		// Uses the default only when the lookup comes back empty.
		String str = GetValueByName(hsString, sName, true);
		if (!Pub.IsStringEmpty(str))
			return GetValueByName(hsString, sName, true).endsWith("1");
		else
			return bDefValue;
	}
	
	
	/**
	 * 根据索引编号，获取它匹配的值
	 * @param hsString  所有字串
	 * @param sName 前缀编号
	 * @param nouse 不用
	 * @return 获取的值，"-1"代表获取失败
	 */
	public static String GetValueByName(String hsString, String sName, boolean nouse) {
		 
		// Case-insensitive search in a lowered copy, so sName must be lower case; a match counts
		// only at the start or after CRLF and only when = follows directly. The value runs to the
		// next CRLF or the end and keeps its case. hqrefresh does not match the line
		// hqrefreshtime=20. Not found gives -1.
		String rtn = "-1";
		if (hsString != null) {
			//查找时不区分大小写，取值时用原串
			String orgHsString = hsString;
			String s = hsString.toLowerCase();
			int nCountStart = 0;
			int nCount;
			while (sName.length() + nCountStart < s.length()) {
				nCount = s.indexOf(sName, nCountStart);

				nCountStart += sName.length() + nCount;

				if (nCount == 0 || (nCount >= 2 && s.substring(nCount - 2, nCount).equals("\r\n")))
					if (s.substring(sName.length() + nCount, sName.length() + nCount + 1).equals("=")) {
						if (nCount >= 0) {
							int nEnd = s.indexOf("\r\n", nCount);
							if (nEnd < 0)
								nEnd = s.length();
							if (nEnd > 0) {
								try {
									rtn = orgHsString.substring(sName.length() + nCount + 1, nEnd);
								} catch (Exception e) {

								}
							}
						}
						return rtn;
					}
			}
		}
		return rtn;
	}    

	/**
	 * 根据名称,获取串的值 类似于GetValueByname
	 * @param hs 所有的串
	 * @param name 匹配名称
	 * @return 获取的值,""代表失败
	 */
	public String GetStringByName(String hs, String name) {
		String str = "";
		// Case-sensitive and matches anywhere, not only at line start, so name= inside a longer
		// key also matches.
		int pos = hs.indexOf(name + "=");
		if (pos >= 0) {
			int end = hs.indexOf("\r\n", pos);
			if (end>=0)
				str = hs.substring(name.length() + pos + 1, end);
			else
				str = hs.substring(name.length() + pos + 1);
		}
		return str;
	}

	public int GetIntValue(String str, int nMoren) {
		int rtn = nMoren;
		try {
			// Whatever Pub.parseInt returns is used; the default applies only if it throws.
			rtn = Pub.parseInt(str);
		} catch (Exception e) {
			rtn = nMoren;
		}
		return rtn;
	}
	
	public void setTitle(View m_pView, String sTitleMid, String sTitleLeft, String sTitleRight,CanvasInterface canvas) {
		// Interface mode sets no titles. Phones set left, middle and right text on the title bar
		// layout; pads set only the middle title on the PadViewGroup.
		if (!m_bUIInterface){
			if (cfg.IsPhone){
				
				LayoutBase fb = null;
				if (m_pView instanceof MyScrollView){
					ViewGroupBase v = ((MyScrollView)m_pView).m_pViewGroup;
					fb = (LayoutBase)v.m_vTitleBar;
				}else if (m_pView instanceof ViewGroupBase){
					ViewGroupBase v = (ViewGroupBase)m_pView;
					fb = (LayoutBase)v.m_vTitleBar;
				} else
					fb = (LayoutBase)m_pView;
				if (fb!=null)
					fb.setTitle(sTitleLeft, sTitleMid, sTitleRight);
			}else{
				PadViewGroup pvg = null;
				if (m_pView instanceof MyScrollView){
					pvg = (PadViewGroup)((MyScrollView)m_pView).m_pViewGroup;
				}else if (m_pView instanceof PadViewGroup){
					pvg = (PadViewGroup)m_pView;
				}
				if (pvg!=null)
					pvg.setTitle(sTitleMid);
			}
		}
	}
	
	public String getGtjaTitleWithAccount(String title) {
		if(curAccount!=null) {
			// Fills a missing user name on curAccount from the matching account in the
			// multi-account list, then appends it in brackets.
			if(Pub.IsStringEmpty(curAccount.m_UserName)&&m_vMoreAccountList!=null) {
				for(int i=0;i<m_vMoreAccountList.size();i++) {
					if(curAccount.account.equals(m_vMoreAccountList.get(i).account)) {
						curAccount.m_UserName=m_vMoreAccountList.get(i).m_UserName;
						break;
					}
				}
			}
			if(!Pub.IsStringEmpty(curAccount.m_UserName))
				title += "("+curAccount.m_UserName+")";
		}
			
		return title;
	}
	
	public boolean IsCanSetTitle(int nPageType,Req req) {
		// Pads, non-view-flow pages, types IsOutFundStockType accepts and page 1599 may set the
		// title, and only when the request is not a background one.
		return (!cfg.IsPhone ||
				!ActionWithViewFlow(nPageType) || 
				IsOutFundStockType(FormBase.m_byteStockType) ||
				nPageType == 1599
				) 
				&&
			   (req == null ||   //为空
				(req!=null && !req.IsBg)); //不为空，没有设置背景
	}
	
	
	public boolean IsPadNewPageTypeJYLogin(int nPageType) {
		if (!cfg.IsPhone){
			switch (nPageType) {
			case 12384:
				return false;
			default:
			}
		}
		return true;
	}
	
	//检查交易状态
	public void CheckWebJyLogined(){
		if (GetIns().m_pHttpServer!=null){
			boolean bValue = false;
			
			// For 2301 and 2701 the trade login follows the web session keys and a login also
			// counts as a password check; other IDs are left as they are.
			if (cfg.QuanShangID == 2301){
				
				if ((!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID")) && !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION")))){
					bValue = true;
				} 
				isTradeLogined = bValue;
				if (isTradeLogined)
					isPWChecked = true;
					
			}else if (cfg.QuanShangID == 2701){
				
				if ((!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN")) && !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN")))){
					bValue = true;
				}
				isTradeLogined = bValue;
				if (isTradeLogined)
					isPWChecked = true;
					
			}
			
			
		}
	}
	
	public boolean getCheckPwdWidhQuanshangID() {
		return cfg.QuanShangID != 2700 && cfg.QuanShangID != 2701 && cfg.QuanShangID != 2301
				&& cfg.QuanShangID != 1300 && cfg.QuanShangID != 1100;
	}
	
	//转page会跳转
	public void ChangeInfoPage(CanvasInterface c, View m_pView, Dd pageViewState, CRect m_pBodyRect, 
			int nToPageType, String infostring, boolean bSavePage,boolean bViewFlow) {
		
		
		ViewGroupBase v = getViewGroup(m_pView);
		// Phones: the home page already on screen is not reopened, and pages needing a password
		// check store the target and start AutoLogin.
		if (cfg.IsPhone) {
			if (v!=null){
				if (nToPageType==cfg.m_nHomePage){
					View tv = v.getViewByTag(nToPageType);
					
					int nCurrPageType=0;
					if (tv instanceof GridLayout){
						GridLayout gl = (GridLayout)tv;
						nCurrPageType = gl.d.m_nPageType;
					}else if (tv instanceof TztGridListLayout){
						TztGridListLayout gl = (TztGridListLayout)tv;
						nCurrPageType = gl.d.m_nPageType;
					}
					if (nCurrPageType == nToPageType) return;
					
				}
				
				if(getCheckPwdWidhQuanshangID() && !isPWChecked && !getActionWithoutLogin(nToPageType)){
					SetGotoFunction(nToPageType);
					AutoLogin(c);
					return;
				}
				
				v.ChangePage(pageViewState, m_pView, nToPageType, infostring, bSavePage,bViewFlow);
			}
		} else { // PAD
			if (v!=null){
				boolean bPadNeedLogin = false;
				int nYuanToPageType = nToPageType;
				// Pads: page types above 10000 except 12384 are divided by 10 and flagged, so
				// 10611 becomes 1061; the undivided type is what SetGotoFunction stores, except
				// for futures.
				if (nToPageType>10000 && IsPadNewPageTypeJYLogin(nToPageType)){
					nToPageType = nToPageType/10;
					bPadNeedLogin = true;
				}
				// Login checks in order: password, stock, credit, futures; the first one missing
				// shows its login and stops.
				if (!getActionWithoutLogin(nToPageType) && !isPWChecked && !IsInterface()) {
					SetGotoFunction(nYuanToPageType);
					AutoLogin(c);
				} else if (getActionWithJYLogin(nToPageType, 0) && !isTradeLogined) {
					SetGotoFunction(nYuanToPageType);
					toPopupWindow(2050,null, null,v);
					
				} else if (getActionWithRZRQLogin(nToPageType) && !isTradeRZRQLogined) {
					SetGotoFunction(nYuanToPageType);
					toPopupWindow(4020,null, null,v);
					
				} else if (getActionWithFuturesLogin(nToPageType) && !isTradeFuturesLogined) {
					SetGotoFunction(nToPageType);
					toPopupWindow(4691,null, null,v);
					
				} else {
					// Flagged pages are routed to their pad screens below; others reuse the view
					// tagged with the page type and request its data again.
					if (nToPageType>10000 && IsPadNewPageTypeJYLogin(nToPageType)){
						nToPageType = nToPageType/10;
					}else if (bPadNeedLogin) {
						//跳转到新窗口,或者新显示位置
						switch (nToPageType) {
						case 1061:
							((PadViewGroup)v).SetWebInfo("tztdgzqcftrooturl",1061);
							((PadViewGroup)v).setTitle("财富通");
							break;
						case 1072:
							((PadViewGroup)v).SetWebInfo("tztdgzqcfthudongurl",1072);
							((PadViewGroup)v).setTitle("TQ互动");
							break;
						case 1071://Web窗口
							String url = Pub.GetParam("PARAM_HTTPServer", false);
								if (!Pub.IsStringEmpty(url)){
									((PadViewGroup)v).m_vWebView = null;
									((PadViewGroup)v).LoadWeb("tztdgzqcftrooturl", 1061, true);
									((PadViewGroup)v).setTitle("财富通");
								}
							break;
						case 1630:
						case 1962:
							((PadViewGroup)v).SetServiceActivity(nToPageType);
							if (nToPageType == 1630){
								((PadViewGroup)v).setTitle("投资快速");
							}else if (nToPageType == 1962){
								((PadViewGroup)v).setTitle("我的炒跟");
							}
							break;
						case 2005:
							toPopupWindow(nToPageType, null, null,getViewGroup(m_pView));
							break;
						case 2103:
						case 2104:
						case 2151:
						case 2152:
						case 12319:
								((PadViewGroup)v).setTitle("");
								((PadViewGroup)v).SetTrade(nToPageType);
								((PadViewGroup)v).getCanvasInterface(((PadViewGroup)v).m_vTradeLeftMenu).ResizePage(((PadViewGroup)v).m_pLeftMenuRect,"2103");
							break;
						case 2117:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetTradeActivity(nToPageType);
							break;
						case 4001:
						case 4002:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetRZRQTrade(nToPageType);
							((PadViewGroup)v).getCanvasInterface(((PadViewGroup)v).m_vTradeLeftMenu).ResizePage(((PadViewGroup)v).m_pLeftMenuRect,"4001");
							break;
							
						case 4015:
							((PadViewGroup)v).setTitle("");
							((PadViewGroup)v).SetRzrqTradeActivity(nToPageType);
							break;
						case 4026: //担保品划转
							((PadViewGroup)v).SetRzrqTradeActivity(nToPageType);
							((PadViewGroup)v).setTitle("担保品划转");
							break;
						default:
						}
					}else{
						View tv = v.getViewByTag(nToPageType);
						if (tv instanceof MyScrollView)
							tv = ((MyScrollView)tv).m_pView;
						if (tv==null){
							// If no view exists, a date page falls back to the 2100 view and a
							// login page returns to the ranking page.
							if (pageViewState.m_nPageType == 2116){
								tv = v.getViewByTag(2100);
								if (tv instanceof MyScrollView)
									tv = ((MyScrollView)tv).m_pView;
							}else if (pageViewState.m_nPageType == 2001){ //返回到排名页面
								if (v!=null)
									((PadViewGroup)v).SetHQToPaiMing(Pub.m_nStartHomePage,false);
								return;
							}
						}
						if (tv instanceof SendReqInterface)
							((SendReqInterface)tv).createReq(false);
					}
				}
			}
		}

		
	}
	
	public void showPushMessage(CanvasInterface c) {
		
	}
}
