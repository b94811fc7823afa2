package com.qualatec.twOfflineSdk.callback;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;

import java.util.HashMap;

/**
 * Hands the channel's results to the callback of the call in progress.
 */
public class CallbackManager {

	/** Pay results as the game reads them. */
	public static final int PAY_SUCCESS = 1000;
	public static final int PAY_FAILED = 1002;
	public static final int PAY_CANCEL = 1005;

	public static TwOfflineCallback loginCallback;
	public static TwOfflineCallback payCallback;
	public static TwOfflineCallback exitCallback;

	public static void onLoginCallBack(int code, String userId, String userName, String sessionId) {
		LoginResultBean result = new LoginResultBean();
		result.code = code;
		result.userId = userId;
		result.userName = userName;
		result.sessionId = sessionId;
		loginCallback.onResponse(code, new Gson().toJson(result));
	}

	/**
	 * The channel reports 9999 for a paid order, 2000 for a cancelled one and 1000 for a failure.
	 */
	public static void onPayCallBack(int code, String msg, String orderNumber, String channelOrderNumber, String price) {
		HashMap<String, String> attachment = new HashMap<String, String>();
		attachment.put("msg", msg);
		attachment.put("orderNumber", orderNumber);
		attachment.put("channelOrderNumber", channelOrderNumber);
		attachment.put("price", price);
		payCallback.onReceiveValue(code == 9999 ? PAY_SUCCESS : code == 2000 ? PAY_CANCEL : PAY_FAILED, attachment);
	}

	public static void onExitCallBack(int code) {
		ExitResultBean result = new ExitResultBean();
		result.code = code;
		exitCallback.onResponse(code, new Gson().toJson(result));
	}
}
