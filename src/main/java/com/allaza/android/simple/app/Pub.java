package com.allaza.android.simple.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.tool.Image;
import com.allaza.android.simple.tool.web.TztDealSystemView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import TelneTia.Link;

/**
 * 公用静态数据与函数: 文本/数字处理, 按名称取资源, 颜色与图片, 页面间参数, 当前连接.
 * 价格是放大的整数: 行情应答(43/44/35)的价格为 价格*1000, ToFloatString 固定除以 1000, 按 pointSize 位小数显示;
 * 走势/K线带 multiples, GetFormatString(v, multiples, points) 即 v/10^multiples 保留 points 位.
 */
public class Pub {

	// 10 的幂, g_lMulti[n] = 10^n
	public static final long[] g_lMulti = { 1L, 10L, 100L, 1000L, 10000L, 100000L, 1000000L, 10000000L,
			100000000L, 1000000000L, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L,
			100000000000000L, 1000000000000000L, 10000000000000000L, 100000000000000000L,
			1000000000000000000L };

	// 当前连接: 行情, 交易, 资讯, 均衡
	public static Link linkhqthread;
	public static Link linktradethread;
	public static Link linkinfothread;
	public static Link linkjhthread;

	// 启动后进入的首页, MainInit 取 Rc.cfg.m_nHomePage
	public static int m_nStartHomePage = 1000;

	// 颜色(暗底白字; Rc.initWriteBgColor 换成白底时交换 fontColor 与 BgColor, 券商在 Rc 中另设)
	public static int fontColor = 0xffffffff;
	public static int BgColor = 0xff000000;
	public static int UpPriceColor = 0xffff0000;
	public static int DownPriceColor = 0xff00ff00;
	public static int PingPanColor = 0xffffffff;
	public static int GrayColor = 0xff808080;
	public static int BlackColor = 0xff000000;
	public static int SelItemBgColor = 0xff333333;
	public static int TableRowBgColor0 = -13619152;
	public static int TableRowBgColor1 = -13092552;
	public static int TableHeadBgColor = 0xff202020;
	public static int tableHeadColorLittleGray = 0xffe0e0e0;
	public static int TrendFrameBoderColor = 0xff404040;
	public static int BgColorLittleWhite = 0xfff5f5f5;

	// 图片, 由 Rc.initSysImage / HeadPage / ViewGroupBase 载入
	public static Image Ico, TitleBgImg, ToolBgImg, QuestionMarkImg;
	public static Image HLIQLoginImg, HLIQLogoutImg, HLIQSysInfoImg;
	public static Image TztPadScoolImg;
	public static Drawable SpinnerDefBg, SpinnerDefBg2, SpinnerDefBg3;

	// 个股报价各行名称, 下标即 QuotedPriceCanvas.initData 的 DpFlag
	public static String[][] lonNowName = {
			// 0 股票
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "均价", "总手", "总额", "现手", "换手", "委比",
					"委差", "内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			// 1 指数
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "总手", "总额", "委买", "委卖", "委比", "委差",
					"上涨", "平盘", "下跌" },
			// 2 场外基金
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "委比", "委差", "卖一", "买一", "总手", "持仓",
					"现手", "日增", "内盘", "外盘" },
			// 3 场内基金
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "委比", "委差", "卖一", "买一", "总手", "持仓",
					"现手", "日增", "内盘", "外盘" },
			// 4 Level2
			{ "代码", "最新", "涨跌", "涨幅", "昨收", "今开", "最高", "最低", "均价", "总手", "总额", "现手", "换手", "委比",
					"委差", "内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五",
					"卖十", "卖九", "卖八", "卖七", "卖六", "买十", "买九", "买八", "买七", "买六" } };

	// 分时盘口各行名称: 0 五档, 1 股票, 2 指数, 3 其它, 4 期货, 5 港股 (TrendCanvas.DrawPanKouItem)
	public static String[][] newhqLable = {
			{ "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			{ "均价", "现手", "总手", "换手", "市盈", "净资", "总股", "流通", "量比", "委比", "委差", "外盘", "内盘" },
			{ "昨收", "今开", "振幅", "总手", "委比", "委差", "委买", "委卖", "上涨", "平盘", "下跌" },
			{ "昨收", "今开", "最高", "最低", "振幅", "卖一", "买一" },
			{ "昨收", "今开", "最高", "最低", "委比", "委差", "卖一", "买一", "总手", "现手", "日增", "持仓", "外盘", "内盘" },
			{ "均价", "现手", "总手", "量比", "委比", "委差", "外盘", "内盘" } };

	// 资讯页面类型 -> 资讯串 (InformationLayout 未单列的页面在此查找)
	public static String[][] market = {};

	// 文件后缀 -> MIME 类型
	public static String[][] MIME_MapTable = { { ".3gp", "video/3gpp" }, { ".apk", "application/vnd.android.package-archive" },
			{ ".bmp", "image/bmp" }, { ".doc", "application/msword" },
			{ ".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
			{ ".gif", "image/gif" }, { ".htm", "text/html" }, { ".html", "text/html" }, { ".jpeg", "image/jpeg" },
			{ ".jpg", "image/jpeg" }, { ".m4a", "audio/mp4a-latm" }, { ".mp3", "audio/x-mpeg" }, { ".mp4", "video/mp4" },
			{ ".ogg", "audio/ogg" }, { ".pdf", "application/pdf" }, { ".png", "image/png" },
			{ ".ppt", "application/vnd.ms-powerpoint" },
			{ ".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
			{ ".txt", "text/plain" }, { ".wav", "audio/x-wav" }, { ".xls", "application/vnd.ms-excel" },
			{ ".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" }, { ".xml", "text/xml" },
			{ ".zip", "application/zip" } };

	// 页面间传递的参数
	private static final Map<String, String> m_mapParam = new HashMap<String, String>();

	/**
	 * R.java 与 manifest 的包名, app/Config 由此拼出 config 类名.
	 */
	public static String getPackageName() {
		return "com.allaza";
	}

	public static synchronized void SetParam(String sKey, String sValue) {
		m_mapParam.put(sKey, sValue);
	}

	/**
	 * 没有该参数时返回 "". bRemove 为 true 时读后删除.
	 */
	public static synchronized String GetParam(String sKey, boolean bRemove) {
		String sValue = bRemove ? m_mapParam.remove(sKey) : m_mapParam.get(sKey);
		return sValue == null ? "" : sValue;
	}

	public static synchronized void resetParam() {
		m_mapParam.clear();
	}

	// 资源
	public static int getDrawabelID(Context context, String name) {
		return TztDealSystemView.getDrawabelID(context, name);
	}

	public static int getLayoutID(Context context, String name) {
		return TztDealSystemView.getLayoutID(context, name);
	}

	public static int getViewID(Context context, String name) {
		return TztDealSystemView.getViewID(context, name);
	}

	public static int getStringID(Context context, String name) {
		return TztDealSystemView.getStringID(context, name);
	}

	public static int getRawID(Context context, String name) {
		return TztDealSystemView.getRawID(context, name);
	}

	public static int getStyleID(Context context, String name) {
		return TztDealSystemView.getStyleID(context, name);
	}

	public static int getColor(Context context, String name) {
		return context.getResources().getColor(
				context.getResources().getIdentifier(name, "color", context.getPackageName()));
	}

	/**
	 * 网页动作号转为页面号, 由券商的 TztUIIntentInterface 转换, 没有时原样返回.
	 */
	public static int getAjaxPage(int nAction) {
		TztUIIntentInterface pIntent = Rc.cfg.getTztUIIntentInterface();
		return pIntent != null ? pIntent.CastAjaxPage(nAction) : nAction;
	}

	// 颜色: 大于参考值为涨, 小于为跌, 相等为平盘
	public static int GetColor(long lValue, long lRefer) {
		if (lValue > lRefer)
			return UpPriceColor;
		if (lValue < lRefer)
			return DownPriceColor;
		return PingPanColor;
	}

	// 文本
	public static boolean IsStringEmpty(String Str) {
		return Address.IsStringEmpty(Str);
	}

	public static boolean IsVectorEmpty(Vector<?> v) {
		return v == null || v.size() <= 0;
	}

	public static boolean InArray(int[] ay, int n) {
		if (ay == null)
			return false;
		for (int i = 0; i < ay.length; i++) {
			if (ay[i] == n)
				return true;
		}
		return false;
	}

	/**
	 * 按字符串(非正则)分割, 保留中间的空串, 去掉最后一个分隔符之后的空串: "a||b|" 得 [a, "", b]. 空串或 null 返回 null.
	 */
	public static String[] split(String original, String regex) {
		return TztDealSystemView.split(original, regex);
	}

	public static void split(String original, String regex, ArrayList<String> AyList) {
		TztDealSystemView.split(original, regex, AyList);
	}

	/**
	 * 同 split, 但空串或 null 返回空数组.
	 */
	public static String[] StringToArray(String str, char c) {
		String[] ay = split(str, String.valueOf(c));
		return ay == null ? new String[0] : ay;
	}

	/**
	 * "A,1,2|B,3|" 得 {{A,1,2},{B,3}}. 空串或 null 返回空数组, 空行为 {""}.
	 */
	public static String[][] SplitStr2Array(String str) {
		return parseArray(split(str, "|"), ",");
	}

	/**
	 * 按 "\r\n" 分行, 每行按 sSplit 分列: "09:30|11:30|\r\n" 得 {{09:30,11:30}}.
	 */
	public static String[][] parseStr2Array(String str, String sSplit) {
		return parseArray(split(str, "\r\n"), sSplit);
	}

	private static String[][] parseArray(String[] ayRow, String sSplit) {
		if (ayRow == null)
			return new String[0][];
		String[][] ay = new String[ayRow.length][];
		for (int i = 0; i < ayRow.length; i++) {
			ay[i] = split(ayRow[i], sSplit);
			if (ay[i] == null)
				ay[i] = new String[] { "" };
		}
		return ay;
	}

	/**
	 * 按钮串 "a,b|c,d|" 转为菜单串 "a,b\r\nc,d\r\n", 每组一行.
	 */
	public static String btnStr2MenuStr(String str) {
		return str.replace("|", "\r\n");
	}

	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		TztDealSystemView.GetMapValue(strSrc, GridMap, VlaueMap);
	}

	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, boolean bKeyToUpp) {
		TztDealSystemView.GetMapValue(strSrc, GridMap, VlaueMap, strSplitFlag, bKeyToUpp);
	}

	// 检查
	public static boolean IsNumber(String str) {
		return str != null && str.matches("[0-9]+");
	}

	public static boolean IsNumLetter(String str) {
		return str != null && str.matches("[0-9A-Za-z]+");
	}

	/**
	 * 数字, 可带一个小数点("12", "12.5", ".5"). bPositive 为 true 时还须大于 0.
	 */
	public static boolean IsFloatFormat(String str, boolean bPositive) {
		if (str == null || !str.matches("[0-9]+(\\.[0-9]*)?|\\.[0-9]+"))
			return false;
		return !bPositive || Double.parseDouble(str) > 0;
	}

	/**
	 * 纯数字. bPositive 为 true 时还须大于 0.
	 */
	public static boolean IsIntFormat(String str, boolean bPositive) {
		if (!IsNumber(str))
			return false;
		return !bPositive || !str.matches("0+");
	}

	/**
	 * 11 位数字, 以 1 开头.
	 */
	public static boolean IsPhoneNum(String str) {
		return str != null && str.matches("1[0-9]{10}");
	}

	public static boolean isCellphone(String str) {
		return IsPhoneNum(str);
	}

	/**
	 * 6 位产品代码: 数字, bLetter 为 true 时也可为字母.
	 */
	public static boolean IsFundCode(String str, boolean bLetter) {
		return str != null && str.matches(bLetter ? "[0-9A-Za-z]{6}" : "[0-9]{6}");
	}

	/**
	 * 紫金理财(4151..4163)等 415x 页面, 代码须经 IsFundCode 检查.
	 */
	public static boolean IsNeedFilterQuest(int nPageType) {
		return nPageType > 4150 && nPageType < 4200;
	}

	/**
	 * 融资融券的功能号: 104 登录, 400..499.
	 */
	public static boolean IsRzrqAction(int nAction) {
		return nAction == 104 || (nAction >= 400 && nAction < 500);
	}

	// 数字
	/**
	 * 不能转换时返回 -1.
	 */
	public static int parseInt(String str) {
		return TztDealSystemView.parseInt(str);
	}

	/**
	 * 不能转换时返回 0.
	 */
	public static float parseFloat(String str) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return 0;
		}
	}

	public static double GetDouble(String str, double dDefault) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			return dDefault;
		}
	}

	/**
	 * lValue/10^nMultiples, 四舍五入保留 nPoints 位小数: (12345, 3, 2) 得 "12.35", (-50, 3, 2) 得 "-0.05".
	 */
	public static String GetFormatString(long lValue, int nMultiples, int nPoints) {
		return BigDecimal.valueOf(lValue, nMultiples).setScale(Math.max(nPoints, 0), RoundingMode.HALF_UP)
				.toPlainString();
	}

	public static String LongToString(long lValue, int nMultiples, int nPoints) {
		return GetFormatString(lValue, nMultiples, nPoints);
	}

	/**
	 * 同 GetFormatString, 绝对值超过一万以 "万", 超过一亿以 "亿" 为单位, 带单位时截去多余小数: (123456, 0, 2) 得 "12.34万".
	 */
	public static String GetFormatStringByUnit(long lValue, int nMultiples, int nPoints) {
		BigDecimal v = BigDecimal.valueOf(lValue, nMultiples);
		String sUnit = "";
		if (v.abs().compareTo(BigDecimal.valueOf(100000000L)) > 0) {
			v = v.movePointLeft(8);
			sUnit = "亿";
		} else if (v.abs().compareTo(BigDecimal.valueOf(10000L)) > 0) {
			v = v.movePointLeft(4);
			sUnit = "万";
		} else {
			return GetFormatString(lValue, nMultiples, Math.min(nPoints, nMultiples));
		}
		return v.setScale(Math.max(nPoints, 0), RoundingMode.DOWN).toPlainString() + sUnit;
	}

	/**
	 * 行情价格(价格*1000)转字符串, 保留 nPointSize 位小数: (10230, .., 2, ..) 得 "10.23".
	 * bZeroDash 为 true 时 0 显示 "--"; bSign 为 true 时正数加 "+".
	 */
	public static String ToFloatString(long lValue, boolean bSign, boolean bZeroDash, int nPointSize, int nStockType) {
		if (bZeroDash && lValue == 0)
			return "--";
		String str = GetFormatString(lValue, 3, nPointSize);
		return (bSign && lValue > 0) ? "+" + str : str;
	}

	/**
	 * lValue/nBase 的百分比, 保留 2 位: (500, 10000, false) 得 "5.00%".
	 */
	public static String GetPercent(long lValue, int nBase, boolean bSign) {
		String str = BigDecimal.valueOf(lValue).multiply(BigDecimal.valueOf(100))
				.divide(BigDecimal.valueOf(nBase), 2, RoundingMode.HALF_UP).toPlainString() + "%";
		return (bSign && lValue > 0) ? "+" + str : str;
	}

	/**
	 * 委托价格加减的单位: 价格带小数点时按小数位取 100(2 位及以下) 或 1000(3 位及以上), 否则用 nDefault.
	 */
	public static int getMoveStepValue(String sPrice, int nDefault) {
		int nPos = sPrice == null ? -1 : sPrice.indexOf('.');
		if (nPos < 0)
			return nDefault;
		return sPrice.length() - nPos - 1 >= 3 ? 1000 : 100;
	}

	// 图片与网络
	/**
	 * 按名称取图片, nCount 大于 0 时在右上角画红底数字.
	 */
	public static Bitmap generatorContactCountIcon(ImageView pView, String sName, int nCount) {
		Context context = pView.getContext();
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), getDrawabelID(context, sName));
		if (icon == null || nCount <= 0)
			return icon;
		Bitmap bmp = icon.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bmp);
		float r = Math.min(bmp.getWidth(), bmp.getHeight()) / 4f;
		float x = bmp.getWidth() - r;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		canvas.drawCircle(x, r, r, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(r * 1.2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(nCount > 99 ? "99+" : String.valueOf(nCount), x, r - (paint.ascent() + paint.descent()) / 2,
				paint);
		return bmp;
	}

	/**
	 * 取网页文本, 失败返回 "".
	 */
	public static String getUrlContent(String sUrl) {
		try {
			byte[] data = readUrl(sUrl);
			return data == null ? "" : new String(data, "UTF-8").trim();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 取网络图片, 失败返回 null.
	 */
	public static Bitmap getHttpBitmap(String sUrl) {
		try {
			byte[] data = readUrl(sUrl);
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] readUrl(String sUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 图片以 PNG 存入编号为 nFileIndex 的本地文件 (23 为欢迎图, HeadPage 读取).
	 */
	public static void saveBitmap(int nFileIndex, Bitmap bmp) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		CYlsFileBase file = new CYlsFileBase(nFileIndex, true);
		file.wrireBytes(out.toByteArray());
		file.close();
	}
}
