package com.tw.FenreVex.tools;

import com.google.gson.Gson;
import com.tw.FenreVex.callback.TWCallback;

import java.util.HashMap;

/**
 * Hands a call's result to its TWCallback as a JSON message with its code ("01" success), under
 * the event type of the call: 1 init, 2 login, 3 pay, 4 user info, 5 user center, 6 forum,
 * 7 floating window, 8 logout, 9 quit.
 */
public class CallBackUtil {

	public static void initCallBack(String code, String channelId, TWCallback callback) {
		send(1, callback, "code", code, "channelId", channelId);
	}

	public static void loginCallBack(String code, String userId, String channelId, String sessionId,
			String userName, TWCallback callback) {
		send(2, callback, "code", code, "userId", userId, "channelId", channelId, "sessionId", sessionId,
				"userName", userName);
	}

	public static void payCallBack(String code, String userId, String channelAppId, String orderSerial,
			TWCallback callback) {
		send(3, callback, "code", code, "userId", userId, "channelAppId", channelAppId, "orderSerial", orderSerial);
	}

	public static void sendUserInfoCallBack(String code, TWCallback callback) {
		send(4, callback, "code", code);
	}

	public static void openUserCenterCallBack(String code, TWCallback callback) {
		send(5, callback, "code", code);
	}

	public static void openBbsCallBack(String code, TWCallback callback) {
		send(6, callback, "code", code);
	}

	public static void openFloatCallBack(String code, TWCallback callback) {
		send(7, callback, "code", code);
	}

	public static void logoutCallBack(String code, TWCallback callback) {
		send(8, callback, "code", code);
	}

	public static void destroyCallBack(String code, TWCallback callback) {
		send(9, callback, "code", code);
	}

	/**
	 * keyValues are names and values in turn; a null value is left out.
	 */
	private static void send(int eventType, TWCallback callback, String... keyValues) {
		HashMap<String, String> message = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			message.put(keyValues[i], keyValues[i + 1]);
		}
		callback.responseData(eventType, new Gson().toJson(message));
	}
}
