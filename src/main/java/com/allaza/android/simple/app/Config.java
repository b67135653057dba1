/*
 * Loads a skin-specific configuration class chosen at runtime and exposes it to the app. The
 * constructor reads the uiname entry from the asset tzt_Tztfrom.ini, loads the matching Config
 * class by reflection and creates three instances of it, one for each interface it must implement.
 * Scalar settings are copied once from the ConfigInterface instance into fields during
 * construction. Per-page queries such as createPage or WriteBgColor are forwarded to that instance
 * on every call. The UI-intent and screen-change instances are kept separately and handed out by
 * their getters.
 */
package com.allaza.android.simple.app;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TztPageAttrSet;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.tool.TztLog;
import com.allaza.android.simple.tool.screenchange.TztScreenChangeInterface;

public class Config {

	public TztPageAttrSet pPageAttrSet = null;
	/**
	 * Skin configuration object that every delegating method below calls; it is assigned only in
	 * the constructor.
	 */
	ConfigInterface config = null;

	/* 视图无法实例化的头部高度 */
	public int m_nTitleHeight;
	/* 视图无法实例化的底部高度 */
	public int m_nToolHeight;
	/* 主页 */
	public int m_nHomePage;
	public final String m_sTfrom;
	public final boolean m_bInfoType;
	/* 是否是phone */
	public final boolean IsPhone;
	/* 控件通用区域背景色 */
	public final int GridBgColor;
	/* 代码块中Logo的背景色 */
	public final int LogoBgColor;
	/* 按键颜色 */
	public final int ButtonColor;
	/* 按键标题栏背景色 */
	public final int TitlebgColor;
	/* 是否开启UI界面接口 */
	public final boolean m_bUIInterface;
	/* 券商标识 */
	public final int QuanShangID;
	/* 全局行情类型 */
	public final int HQ_Type;
	/* 行情连接类型 */
	public final int HQ_Login_Type;
	/* 交易连接类型 */
	public final int JY_Login_Type;
	/* 交易融资融券连接类型 */
	public final int Jy_Rzrq_Login_Type;
	/* 是否需要均恒 */
	public final boolean m_bNeedJunHeng;
	/* 服务消息 */
	public boolean m_bAutoPushMsg;
	/* 是否显示投资通 */
	public final boolean m_bShowTouZiTong;
	/* 柜台开户的方式 */
	public final int m_nGuiTaiType;

	/* UI界面接口 */
	private TztUIIntentInterface _pTztUIIntentInterface = null;
	private TztScreenChangeInterface _pTztScreenChangeInterface = null;

	public Config() {
		// The asset text is searched for the uiname key, whose value names the sub-package holding
		// the skin Config class.
		byte[] pInitData = Rc.getAssetsBytes(
				MainApplication.getIns(), "tzt_Tztfrom.ini");
		try {
			// Example: if Pub.getPackageName() returns com.allaza and uiname is abc, the class
			// loaded is com.allaza.android.simple.config.abc.Config.
			String file = Pub.getPackageName()
					+ ".android.simple.config."
					+ Rc.GetValueByName(new String(pInitData),
							"uiname", true) + ".Config";
			Log.e("configfile", file);
			Class<?> tmpCls = Class.forName(file);

			// Three separate newInstance calls are made, so the class must implement all three
			// interfaces and the three objects share no instance fields; a failed load or cast is
			// only logged by the catch below.
			config = (ConfigInterface) tmpCls.newInstance();
			_pTztUIIntentInterface = (TztUIIntentInterface) tmpCls.newInstance();
			_pTztScreenChangeInterface = (TztScreenChangeInterface) tmpCls.newInstance();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Values are read once here. Title height, tool height, home page, the push-message flag
		// and the page attributes stay writable afterwards; the final fields do not follow later
		// changes in the config object.
		pPageAttrSet = config.getPageAttrSet();
		IsPhone = config.Isphone();
		m_nTitleHeight = config.getM_nTitleHeight();
		m_nToolHeight = config.getM_nToolHeight();
		m_nHomePage = config.getM_nHomePage();
		m_sTfrom = config.getmStfrom();
		m_bInfoType = config.getInfoType();
		GridBgColor = config.getGridbgcolor();
		LogoBgColor = config.getLogobgcolor();
		ButtonColor = config.getButtoncolor();
		TitlebgColor = config.getTitlebgcolor();
		m_bUIInterface = config.getIsUIInterface();
		QuanShangID = config.getQuanshangid();
		HQ_Type = config.getHqType();
		HQ_Login_Type = config.getHqLoginType();
		JY_Login_Type = config.getJyLoginType();
		Jy_Rzrq_Login_Type = config.getJyRzrqLoginType();
		m_bNeedJunHeng = config.ismBneedjunheng();
		m_bAutoPushMsg = config.ismBautopushmsg();
		m_bShowTouZiTong = config.getTouZiTong();
		m_nGuiTaiType = config.getGuiTaiType();
	}

	/**
	 * 页面是否使用ViewFlow
	 * 
	 * @method public
	 * @param nPageType
	 *            页面号
	 **/
	public boolean ActionWithViewFlow(int nPageType) {
		// Each call goes straight to the reflected skin object, so page-specific answers come from
		// its implementation for the given page number.
		return config.ActionWithViewFlow(nPageType);
	}

	/**
	 * 是否不需要登录的页面
	 * 
	 * @method public
	 * @param nPageType
	 *            页面号
	 **/
	public boolean ActionWithoutLogin(int nPageType) {
		return config.ActionWithoutLogin(nPageType);
	}

	/**
	 * 实例化各个页面
	 * 
	 * @method public
	 * @param nPageType
	 *            页面号
	 * @param pBodyRect
	 *            页面框
	 **/
	public View createPage(Activity activity, View v, int nPageType,
			CRect pBodyRect, boolean mBisFromHome, boolean mBSubView) {
		// Page creation is delegated whole; the skin class decides which view to build for
		// nPageType inside pBodyRect.
		return config.createPage(activity, v, nPageType, pBodyRect,
				mBisFromHome, mBSubView);
	}

	/**
	 * true--10套皮肤是新的工具栏 false--读取configdll的配置
	 * 
	 * @method public
	 * */
	public boolean IstNewToolBar() {
		return config.IstNewToolBar();
	}

	/**
	 * 本地网页显示
	 * 
	 * @method public
	 * @param httpserver
	 *            解析类
	 * @param BinData
	 *            加密缓存
	 * @param fileNamePath
	 *            文件名称路径
	 * @param fileName
	 *            文件名称
	 * @param fileType
	 *            文件类型
	 **/
	public boolean ShowBinaryFile(TztWebHttpServer httpserver, byte[] BinData,
			String fileNamePath, String fileName, String fileType) {
		return config.ShowBinaryFile(httpserver, BinData, fileNamePath,
				fileName, fileType);
	}

	/**
	 * 得到每个皮肤的颜色值
	 * 
	 * @method public
	 * @param nPageType
	 *            页面号
	 **/
	public int getButtonTextColor(int nPageType) {
		return config.getButtonTextColor(nPageType);
	}

	/**
	 * 是否需要画背景
	 * 
	 * @method public
	 * @param nPageType
	 *            页面号
	 **/
	public boolean IsWriteBackground(int nPageType) {
		return config.IsWriteBackground(nPageType);
	}

	/**
	 * 得到背景值
	 * 
	 * @method public
	 * @param defBg
	 *            用户设置的
	 * @param nPageType
	 *            页面号
	 **/
	public int WriteBgColor(int nPageType, long defBg) {
		// defBg is passed as a long while the result is an int; how the value is narrowed is up to
		// the skin implementation.
		return config.WriteBgColor(nPageType, defBg);
	}

	/**
	 * 是否需要行情连接
	 * 
	 * @method public
	 **/
	public boolean hasHqLink() {
		// Returns true whatever getLinkSet reports; only the trade and info links are driven by
		// the bit mask.
		return true;
	}

	/**
	 * 是否需要交易连接
	 * 
	 * @method public
	 **/
	public boolean hasTradeLink() {
		// Tests bit 0x0010 of the link mask: a mask of 0x0110 gives true, while 0x0100 gives
		// false.
		return (config.getLinkSet() & 0x0010) == 0x0010;
	}

	/**
	 * 是否需要资讯连接
	 * 
	 * @method public
	 **/
	public boolean hasInfoLink() {
		// Tests bit 0x0100 of the same mask, so with 0x0010 alone this is false while hasTradeLink
		// is true.
		return (config.getLinkSet() & 0x0100) == 0x0100;
	}

	/**
	 * 是否需要键盘（目前手机屏小）
	 * 
	 * @method public
	 **/
	public boolean haveKeyBoard() {
		return config.haveKeyBoard();
	}

	/**
	 * 是否需要判断等级
	 * 
	 * @method public
	 **/
	public boolean getCheckFundLevel() {
		return config.getCheckFundLevel();
	}

	/**
	 * 画表格还是slidingmenu的页面
	 * 
	 * @method public
	 **/
	public boolean IsRootShowGridList(int nPageType) {
		return config.IsRootShowGridList(nPageType);
	}

	/**
	 * UI界面接口
	 * 
	 * @method public
	 **/
	public TztUIIntentInterface getTztUIIntentInterface() {
		// Holds null if the constructor threw before this field was assigned.
		return _pTztUIIntentInterface;
	}

	/**
	 * 屏幕切换设置窗口和行情
	 * 
	 * @method public
	 **/
	public TztScreenChangeInterface getTztScreenChangeInterface() {
		return _pTztScreenChangeInterface;
	}
}
