/*
 * Replaces the process-wide uncaught-exception handler once init is called on the single shared
 * instance. On a crash it records the stack trace and writes it through Rc. It starts
 * tztRestartActivity when the current page differs from MainActivity.m_nHeadPage, then ends the
 * process. setViewGroup must supply the current view container for the page check to work.
 */
package com.allaza.android.simple.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误信息.
 * 
 * @method public
 **/

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final boolean DEBUG = true;

	public static final String TAG = "CrashHandler";

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/** CrashHandler实例 */
	private static CrashHandler INSTANCE;

	/** 当前页面的视图容器 */
	private ViewGroupBase m_pView;
	private static String mErrorMessage;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {

	}

	public void setViewGroup(ViewGroupBase pView) {
		m_pView = pView;
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null)
			INSTANCE = new CrashHandler();
		return INSTANCE;
	}

	public static boolean isNull() {
		if (INSTANCE == null)
			return true;
		else
			return false;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// The previous handler is kept so that a crash can be passed on to it when handleException
		// reports the exception as unhandled.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		mErrorMessage = Log.getStackTraceString(ex);
		boolean isAbord = false;
		try {
			// handleException returns true, so isAbord is false and the local crash path below
			// runs. Delegation happens only when it returns false and a previous handler exists.
			isAbord = !handleException(ex) && mDefaultHandler != null;
		} catch (Exception e) {
		}
		if (isAbord)
			mDefaultHandler.uncaughtException(thread, ex);
		else {

			{
				Log.e("uncaughtException", mErrorMessage);
				try {
					Rc.GetIns().WriteErrorMessage(mErrorMessage);
				} catch (Exception e1) {
				}
				// Any failure in this check, such as a null m_pView or a container of the other
				// type, leaves isrestart false, so no restart is started.
				boolean isrestart = false;
				try {
					if (Rc.cfg.IsPhone) {
						String temp = ((PhoneViewGroup) m_pView).m_vCommView
								.getTag().toString();
						int nPageType = Pub.parseInt(temp);
						if (MainActivity.m_nHeadPage != nPageType) {
							isrestart = true;
						}
					} else {
						int nPageType = ((PadViewGroup) m_pView).m_nPageType;
						if (MainActivity.m_nHeadPage != nPageType) {
							isrestart = true;
						}
					}
				} catch (Exception e2) {
					Log.e("tztRestartActivity", Log.getStackTraceString(e2));
				}
				if (isrestart) {
					try {
						Intent intent = new Intent(
								Rc.m_pActivity,
								tztRestartActivity.class);
						intent.putExtra("restarttype", "uncaughtexception");
						Rc.m_pActivity.startActivity(intent);
					} catch (Exception e3) {
						Log.e("tztRestartActivity",
								Log.getStackTraceString(e3));
					}
				}
				// Each earlier step has its own catch, so errors in logging or restarting still
				// reach these exit calls. Exit code 10 is used whether or not killProcess ran.
				if (Rc.cfg.m_bUIInterface == false){
					// 关闭杀死进程
					android.os.Process.killProcess(android.os.Process
							.myPid());
				}
				// 退出程序
				System.exit(10);
			}

		}
	}

	/**
	 * 自定义错误的处理
	 * 
	 * @param ex
	 * @return
	 */
	private boolean handleException(Throwable ex) {
		return true;
	}
}
