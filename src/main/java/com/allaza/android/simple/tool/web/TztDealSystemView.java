/*
 * Static helpers for an Android app. They look up resource identifiers by name within the app's
 * own package, split strings on a literal separator, parse text that mixes <GRID...> blocks with
 * key=value lines into two maps, read asset files into bytes, parse integers leniently and scale
 * pixel values by screen density. The text parser depends on the splitter for its key=value part.
 * Only the density value is shared state: it is cached in a static field on first use.
 */
package com.allaza.android.simple.tool.web;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class TztDealSystemView {

	/**
	 * Zero means not yet read; the first castToDip call with a non-null context fills it, and
	 * later calls reuse it.
	 */
	private static int _nDensityDpi = 0;

	/**
	 * 根据资源名称和数据类型获取资源标记 *
	 */
	// 获取drawable ID
	public static int getDrawabelID(Context context, String name) {
		if (context == null)
			return 0;
		// A null context yields 0, and getIdentifier also returns 0 when no resource of that name
		// and type exists, so callers can treat 0 as not found.
		return context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}

	// 获取布局文件的资源id
	public static int getLayoutID(Context context, String name) {
		if (context == null)
			return 0;
		return context.getResources().getIdentifier(name, "layout",
				context.getPackageName());
	}

	// 获取view的资源id
	public static int getViewID(Context context, String name) {
		if (context == null)
			return 0;
		return context.getResources().getIdentifier(name, "id",
				context.getPackageName());
	}

	// 获取字符串<string>的资源id
	public static int getStringID(Context context, String name) {
		if (context == null)
			return 0;
		return context.getResources().getIdentifier(name, "string",
				context.getPackageName());
	}

	// 获取raw格式的资源id
	public static int getRawID(Context context, String name) {
		if (context == null)
			return 0;
		return context.getResources().getIdentifier(name, "raw",
				context.getPackageName());
	}

	// 获取style的资源id
	public static int getStyleID(Context context, String name) {
		if (context == null)
			return 0;
		return context.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}

	public static void GetMapValue(String strSrc,
			Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		// Uses CRLF as the line separator and uppercases keys.
		GetMapValue(strSrc, GridMap, VlaueMap, "\r\n", true);
	}

	public static void split(String original, String regex,
			ArrayList<String> AyList) {
		if (AyList == null)
			AyList = new ArrayList<String>();
		// The separator is matched literally with indexOf, not as a regular expression. For
		// example, "a,,b" on "," gives "a", "", "b", while "a," gives only "a", because nothing
		// follows the last separator.
		int startIndex = original.indexOf(regex);
		// 找不到分隔符时循环结束
		int index = 0;
		while (startIndex < original.length() && -1 != startIndex) {

			AyList.add(original.substring(index, startIndex));// 往数组中添加被分割的子字符串
			index = startIndex + regex.length();// 设置查询开始位置
			startIndex = original.indexOf(regex, startIndex + regex.length());// 设置下一个分割字符串出现的位置
		}
		// 将最后一个分隔符之后的剩余部分添加到数组中
		if (index < original.length()) {
			AyList.add(original.substring(index));
		}
	}

	public static String[] split(String original, String regex) {
		String[] result;
		// Null or empty input returns null rather than an empty array, which GetMapValue checks
		// for.
		if (original != null && original.length() > 0) {
			ArrayList<String> AyList = new ArrayList<String>();
			split(original, regex, AyList);
			result = new String[AyList.size()];
			for (int i = 0; i < AyList.size(); i++) {
				result[i] = AyList.get(i);
			}

		} else {
			result = null;
		}
		return result;
	}

	public static void GetMapValue(String strSrc,
			Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, boolean bKeyToUpp) {
		int iBegin = 0;
		int iGridb = -1;
		String strValue = "";
		// Traced on "A=1\r\n<GRID0>x\r\ny</GRID0>B=2": the grid map gets GRID0 mapped to
		// ["x","y"], and the value map gets A=1 and B=2.
		iBegin = strSrc.indexOf("<GRID");
		String strGrid = "";
		String strKey = "";

		LinkedList<String> ValueList = new LinkedList<String>();
		if (GridMap != null)
			GridMap.clear();
		if (VlaueMap != null)
			VlaueMap.clear();

		int lCountSize = strSrc.length();
		int iEnd = 0;
		int iSubBegin = 0;
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// When no further "<GRID" exists, iGridb keeps its earlier value, which lies before
			// iSubBegin, so the rest of the text is kept as plain values. A tag with no closing
			// '>' ends the loop the same way.
			if (iGridb < iSubBegin) {
				strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if (iGridb > iSubBegin) {
				strValue = strSrc.substring(iSubBegin, iBegin);
				ValueList.add(strValue);
			}
			// The tag name is everything between '<' and '>', so it always starts with GRID.
			strGrid = strSrc.substring(iBegin + 1, iGridb);
			iEnd = strSrc.indexOf("</" + strGrid + ">", iGridb);
			// Without a matching closing tag, the text from here on is treated as plain key=value
			// content.
			if (iEnd < iSubBegin) {
				strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}

			if (GridMap != null) {
				strValue = strSrc.substring(iBegin + strGrid.length() + 2,
						iEnd);
				String[] ayGridValue = strValue.split(strSplitFlag);
				GridMap.put(strGrid, ayGridValue);
			}
			// Skips past the closing tag, whose length is the name length plus 3 for "</" and ">".
			iSubBegin = iEnd + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}

		if (VlaueMap != null) {
			String[] ayValue = null;
			int iKey = 0;
			String strKeyValue = null;

			for (int i = 0; i < ValueList.size(); i++) {
				strValue = ValueList.get(i);
				ayValue = split(strValue, strSplitFlag);
				// 空片段（例如以GRID开头的内容）没有键值
				if (ayValue == null) {
					continue;
				}
				for (int j = 0; j < ayValue.length; j++) {
					strKeyValue = ayValue[j];
					iKey = strKeyValue.indexOf("=");
					// A piece counts only if it has a non-empty key before its first '='. A later
					// duplicate key overwrites an earlier one.
					if ((iKey > 0) && (iKey < strKeyValue.length())) {
						strKey = strKeyValue.substring(0, iKey);
						if (bKeyToUpp) {
							strKey = strKey.toUpperCase();
						}
						strValue = strKeyValue.substring(iKey + 1);
						VlaueMap.put(strKey, strValue);
					}
				}
			}
		}
	}

	// 获取Assets根目录下子文件字节流
	public static byte[] getAssetsBytes(Context context, String strAssetFile) {
		try {
			InputStream is = context.getAssets().open(strAssetFile);
			if (is != null) {
				// The buffer is sized from available() and filled by one read call. Any exception,
				// such as a missing asset, makes the method return null.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				return buffer;
			}
		} catch (Exception e) {
			System.out.println(Log.getStackTraceString(e));
		}
		return null;
	}

	public static int parseInt(String nStr) {
		// Null or non-numeric input returns -1.
		int n = -1;
		try {
			n = Integer.parseInt(nStr);
		} catch (Exception e2) {
		}
		return n;
	}

	public static int castToDip(Context context, int nPxValue) {
		if (_nDensityDpi <= 0) {
			if (context == null)
				return nPxValue;
			DisplayMetrics dm = context.getApplicationContext()
					.getResources().getDisplayMetrics();
			_nDensityDpi = dm.densityDpi;

		}

		// Integer arithmetic truncates: for example, 30 px at 480 dpi gives 30*480/160 = 90. If
		// the cache is still unset and the context is null, the input comes back unchanged.
		return (nPxValue * _nDensityDpi) / 160;
	}

}
