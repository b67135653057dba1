/*
 * Contract that the reflectively loaded skin Config class implements. Config calls the plain
 * getters once in its constructor and caches their results. The methods that take nPageType, along
 * with createPage and ShowBinaryFile, are called through Config each time they are needed.
 */
package com.allaza.android.simple.app;

import android.app.Activity;
import android.view.View;

import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.TztPageAttrSet;
import com.allaza.android.simple.httpServer.TztWebHttpServer;

public interface ConfigInterface {

	/** 页面是否使用ViewFlow */
	public boolean ActionWithViewFlow(int nPageType);

	/** 不进行登录操作 */
	public boolean ActionWithoutLogin(int nPageType);

	/** 从configdll中创建视图 */
	public View createPage(Activity activity, View v, int nPageType,
			CRect pBodyRect, boolean mBisFromHome, boolean mBSubView);

	/** true--10套皮肤是新的工具栏 false--读取configdll的配置 */
	public boolean IstNewToolBar();

	/** 本地网页显示 */
	public boolean ShowBinaryFile(TztWebHttpServer httpserver,
			byte[] BinData, String fileNamePath, String fileName,
			String fileType);

	/**
	 * Read once into Config.pPageAttrSet; a later return value is not seen there unless that field
	 * is reassigned.
	 */
	public TztPageAttrSet getPageAttrSet();

	public boolean Isphone();

	public int getM_nTitleHeight();

	public int getM_nToolHeight();

	public int getM_nHomePage();

	public String getmStfrom();

	public boolean getInfoType();

	/* 通用框背景色 */
	public int getGridbgcolor();

	/* 代码块中Logo的背景色 */
	public int getLogobgcolor();

	/* 按键颜色 */
	public int getButtoncolor();

	/* 按键标题栏背景色 */
	public int getTitlebgcolor();

	/* 是否开启UI界面接口 */
	public boolean getIsUIInterface();

	/* 券商标识 */
	public int getQuanshangid();

	/**
	 * Queried on each call with the page number, so the colour may differ from page to page.
	 */
	public int getButtonTextColor(int nPageType);

	public boolean IsWriteBackground(int nPageType);

	public int WriteBgColor(int nPageType, long defBg);

	public int getHqType();

	/* 行情连接类型 */
	public int getHqLoginType();

	/* 交易连接类型 */
	public int getJyLoginType();

	/* 交易融资融券连接类型 */
	public int getJyRzrqLoginType();

	/**
	 * Bit mask read by Config.hasTradeLink (bit 0x0010) and Config.hasInfoLink (bit 0x0100);
	 * Config tests no other bits.
	 */
	public int getLinkSet();

	public boolean haveKeyBoard();

	public boolean getCheckFundLevel();

	/* 是否显示投资通 */
	public boolean getTouZiTong();

	/* 是否需要均恒 */
	public boolean ismBneedjunheng();

	/* 是否有推送消息需自己实现 */
	public boolean ismBautopushmsg();

	/* 柜台开户的方式 */
	public int getGuiTaiType();

	/* 首页是list还是slidingmenu */
	public boolean IsRootShowGridList(int nPageType);
}
