/*
 * Static entry point the game calls for the offline SDK. instance must run first: it reads the
 * shipped config, creates the single proxy, launches and initialises it, and reports 4000 or 4001
 * to its callback. Every other method dereferences the static proxy and throws
 * NullPointerException before that. login, doLoginWithoutUI, destory and pay put the caller's
 * callback in CallbackManager's static slot before forwarding, so only the latest call of each
 * kind gets the channel's answer.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayGood;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * Facade of the offline SDK: the game's calls go to the channel proxy, and their results come
 * back through the callback of each call.
 */
public class TwOfflineSDK {

	public static final int INIT_SUCCESS = 4000;
	public static final int INIT_FAILED = 4001;

	private static BaseProxy proxy;

	/**
	 * Loads the shipped config, then launches and initialises the channel proxy.
	 */
	public static void instance(Activity activity, TwOfflineCallback callback) {
		// Any Exception from the config read or from launch/init becomes INIT_FAILED with its
		// message instead of propagating. A missing asset surfaces as IllegalStateException and
		// bad JSON as JSONException.
		try {
			QualatecPayConfig.load(activity);
			proxy = new QualatecProxy();
			proxy.launch(activity.getApplication());
			proxy.init(activity, QualatecPayConfig.getAppId());
			// Success is reported synchronously, on the caller's thread, before instance returns.
			callback.onResponse(INIT_SUCCESS, "init success");
		} catch (Exception e) {
			callback.onResponse(INIT_FAILED, "init failed: " + e.getMessage());
		}
	}

	public static void login(Activity activity, TwOfflineCallback callback) {
		// Replaces any earlier login callback, so if a second login starts before the first
		// answers, the newer callback receives the answer.
		CallbackManager.loginCallback = callback;
		proxy.loginChannel(activity);
	}

	public static List<LoginTypeBean> getLoginTypeList() {
		return proxy.getLoginTypeList();
	}

	public static void doLoginWithoutUI(Activity activity, TwOfflineCallback callback, int loginType) {
		CallbackManager.loginCallback = callback;
		proxy.doLoginWithoutUI(activity, callback, loginType);
	}

	public static String getDeclareMsg() {
		return QualatecPayConfig.getDeclareMsg();
	}

	public static void destory(Activity activity, TwOfflineCallback callback) {
		CallbackManager.exitCallback = callback;
		proxy.exit(activity);
	}

	/**
	 * Pays for the good that payCode names in the shipped pay config.
	 */
	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		CallbackManager.payCallback = callback;
		// Looks payCode up in the config's "goods" object. For example, "001" with
		// {"goods":{"001":{"price":"6","feeCode":"A1"}}} yields that inner object.
		JSONObject good = QualatecPayConfig.getGood(payCode);
		if (good == null) {
			// An unknown pay code is reported as channel code 1000, which CallbackManager maps to
			// PAY_FAILED. The order number fills both order fields, and the price is null.
			CallbackManager.onPayCallBack(1000, "没有找到计费点:" + payCode, orderNumber, orderNumber, null);
			return;
		}
		// optString turns a missing price into empty text rather than an error, so the pay still
		// goes on.
		String price = good.optString("price");
		// Stored before channelPay so the proxy can read the price of the good in progress while
		// it pays.
		proxy.setCurPayGood(new PayGood(price));
		proxy.channelPay(new PayWay(good.optString("feeCode"), price), orderNumber, activity);
	}

	public static void onNewIntent(Intent intent) {
		proxy.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		proxy.onActivityResult(requestCode, resultCode, data);
	}

	public static void onCreate(Activity activity) {
		proxy.onCreate(activity);
	}

	public static void onStart(Activity activity) {
		proxy.onStart(activity);
	}

	public static void onRestart(Activity activity) {
		proxy.onRestart(activity);
	}

	public static void onStop(Activity activity) {
		proxy.onStop(activity);
	}

	public static void onResume(Activity activity) {
		proxy.onResume(activity);
	}

	public static void onDestroy(Activity activity) {
		proxy.onDestroy(activity);
	}
}
