/*
 * Logging wrapper that sends messages under one tag to Android's Log at four levels, only while
 * enabled is true and the message is non-empty.
 */
package com.lordanex.cashtool.util;

import android.text.TextUtils;
import android.util.Log;

import com.lordanex.cashtool.AppConfig;

public class Logger {
	private static String tag = "CashTool";
	/**
	 * Starts from AppConfig.debug; being public and mutable, it can be switched at run time.
	 */
	public static boolean enabled = AppConfig.debug;

	public static void verbose(String message) {
		if (enabled && !TextUtils.isEmpty(message)) {
			Log.v(tag, message);
		}
	}

	public static void debug(String message) {
		if (enabled && !TextUtils.isEmpty(message)) {
			Log.d(tag, message);
		}
	}

	public static void error(String message) {
		if (enabled && !TextUtils.isEmpty(message)) {
			Log.e(tag, message);
		}
	}

	public static void warn(String message) {
		if (enabled && !TextUtils.isEmpty(message)) {
			Log.w(tag, message);
		}
	}
}
