/*
 * Builds the order request from the pay intent's PayKey extras, the channel and game user ids and
 * an extension string, then posts it to the server's "order" path. The reply text, or null,
 * reaches callBack on the main thread.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order lookup: the SDK server gives the amount and name of the good that the pay intent names.
 */
public class GetOrderInfoUtil {

	public static void getOrderInfo(Context context, Intent intent, String channelUserId, String userId,
			String extension, MyCallBack callBack) throws JSONException {
		JSONObject body = new JSONObject();
		// Requires that Tools.getAppSetBean has run. Otherwise the value is null, and
		// JSONObject.put with null removes the key instead of sending it.
		body.put("appId", AppSetBean.getChannelAppId());
		body.put("goodsCode", intent.getStringExtra(PayKey.GoodId));
		body.put("orderSerial", intent.getStringExtra(PayKey.OrderSerial));
		// Missing extras read as null and are likewise left out of the body.
		body.put("gameBak", intent.getStringExtra(PayKey.GameBak));
		body.put("channelUserId", channelUserId);
		body.put("userId", userId);
		body.put("extension", extension);
		Tools.post("order", body, callBack);
	}
}
