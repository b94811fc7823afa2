/*
 * Static front of the online SDK. initSDK must come first: it makes a PayTool360 the one channel
 * tool and initialises it. The other methods dereference that tool and throw NullPointerException
 * before then. Each call is forwarded unchanged.
 */
package com.tw.FenreVex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.Sdk360.PayTool360;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;

/**
 * Facade of the online SDK: initSDK creates the channel tool, and each call is handed on to it.
 */
public class TwOnlineSDK {

	private static PayInterFace payInterFace;

	public static void initSDK(Activity activity, String appId, boolean isLandscape,
			TWCallback initCallback, ChannelSpecialCallback specialCallback) {
		// A later initSDK replaces the tool, so calls after it reach only the newest one.
		payInterFace = new PayTool360();
		payInterFace.initSDK(activity, appId, isLandscape, initCallback);
	}

	public static void loginSDK(Context context, TWCallback callback) {
		payInterFace.loginSDK(context, callback);
	}

	public static void pay(Context context, Intent intent, TWCallback callback) {
		payInterFace.pay(context, intent, callback);
	}

	public static void destroySDK(Context context, TWCallback callback) {
		payInterFace.destroySDK(context, callback);
	}

	public static void onResume(Context context) {
		payInterFace.onResume(context);
	}
}
