/*
 * Thin wrappers over android.util.Log that write info and warning messages under one fixed tag
 * unless a tag is passed.
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "TwSdk";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
