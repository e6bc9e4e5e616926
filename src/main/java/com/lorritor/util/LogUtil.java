package com.lorritor.util;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log.
 */
public class LogUtil {

	private static final String DEFAULT_TAG = "lorritor";

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void log(String message) {
		Log.d(DEFAULT_TAG, String.valueOf(message));
	}
}
