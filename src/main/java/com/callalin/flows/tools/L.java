/*
 * Routes error logging through one switch; since mDebug is false, every method here returns
 * without writing anything, and the one-argument form uses the fixed tag.
 */
package com.callalin.flows.tools;

import android.util.Log;

/**
 * 描述：Log统一管理类
 */
public class L {

	private static final String TAG = "m_tag";
	private static final boolean mDebug = false;


	// 默认tag的函数
	public static void e(String msg) {
		if (mDebug) {
			Log.e(TAG, msg);
		}
	}



	// 下面是传入自定义tag的函数
	public static void e(String tag, Throwable tr) {
		if (mDebug) {
			Log.e(tag, "", tr);
		}
	}

	public static void e(String tag, String msg) {
		if (mDebug) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (mDebug) {
			Log.e(tag, msg, tr);
		}
	}

}
