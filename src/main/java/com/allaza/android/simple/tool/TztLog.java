package com.allaza.android.simple.tool;

import android.util.Log;

import com.allaza.android.simple.app.Rc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/** 
 * 调试信息类 调试工具类<br>
 */
public final class TztLog {
	/**
	 * Global switch for all methods here. Output is also skipped whenever
	 * Rc.bPackageWithProguard() returns true.
	 */
	public static boolean m_blog = true;
	/**
	 * Local Message Log 本地保存的消息
	 */
	public static String m_strLog = "";

	/**
	 * Log.e
	 * 
	 * @param strTag
	 *            :String
	 * @param strLog
	 *            :String
	 */
	public final static void e(String strTag, String strLog) {
		// The message is prefixed with the local hour and minute, unpadded, e.g. "[9:5]" for
		// 09:05.
		if (Rc.bPackageWithProguard())
			return;
		if (m_blog) {
			Date d = new Date();
			int h = d.getHours();
			int m = d.getMinutes();
			Log.e(strTag, "[" + h + ":" + m + "]" + strLog);
		}
	}

	/**
	 * 获取描述异常栈信息
	 */
	public static String getStackTraceString(Throwable tr) {
		// A null throwable gives an empty string rather than an exception.
		if (tr == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}
	/**
	 * Log.i
	 * 
	 * @param strTag
	 *            :String
	 * @param strLog
	 *            :String
	 */
	public final static void i(String strTag, String strLog) {
		if (!Rc.bPackageWithProguard() && m_blog) {
			Log.i(strTag, strLog);
		}
		return;
	}

	/**
	 * Log.w
	 * 
	 * @param strTag
	 *            :String
	 * @param strLog
	 *            :String
	 */
	public final static void w(String strTag, String strLog) {
		if (!Rc.bPackageWithProguard() && m_blog) {
			Log.w(strTag, strLog);
		}
		return;
	}

	/**
	 * Log.d
	 * 
	 * @param strTag
	 *            :String
	 * @param strLog
	 *            :String
	 */
	public final static void d(String strTag, String strLog) {
		if (!Rc.bPackageWithProguard() && m_blog) {
			Log.d(strTag, strLog);
		}
		return;
	}
	  

	/**
	 * Log.v
	 * 
	 * @param strTag
	 *            :String
	 * @param strLog
	 *            :String
	 */
	public final static void v(String strTag, String strLog) {
		if (!Rc.bPackageWithProguard() && m_blog) {
			Log.v(strTag, strLog);
		}
		return;
	}
}
