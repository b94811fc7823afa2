package com.qualatec.twOfflineSdk.paycfg;

import android.content.Context;

import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offline SDK's shipped config (assets/tw_offline_config.json): app id, declaration text,
 * game bak and the goods by pay code.
 */
public class QualatecPayConfig {

	private static JSONObject config;

	public static void load(Context context) throws JSONException {
		config = new JSONObject(Tools.readAsset(context, "tw_offline_config.json"));
	}

	public static String getAppId() {
		return config.optString("appId");
	}

	public static String getDeclareMsg() {
		return config.optString("declareMsg");
	}

	/**
	 * Null when the config sets none.
	 */
	public static String getGameBak() {
		return config.has("gameBak") ? config.optString("gameBak") : null;
	}

	/**
	 * The good's price and channel goods code (feeCode), or null for an unknown pay code.
	 */
	public static JSONObject getGood(String payCode) {
		return config.optJSONObject("goods").optJSONObject(payCode);
	}
}
