/*
 * Sends the channel user id and token, with the app id and an extension string, to the server's
 * "login" path. callBack receives the reply text, or null, on the main thread.
 */
package com.tw.FenreVex.tools;

import android.content.Context;

import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login check: the SDK server turns the channel's token into the game's user.
 */
public class SendLoginUtil {

	public static void sendLoginInfo(Context context, String channelUserId, String channelToken,
			String extension, MyCallBack callBack) throws JSONException {
		// A JSONException from put propagates to the caller before any request is made.
		JSONObject body = new JSONObject();
		body.put("appId", AppSetBean.getChannelAppId());
		body.put("channelUserId", channelUserId);
		body.put("channelToken", channelToken);
		body.put("extension", extension);
		Tools.post("login", body, callBack);
	}
}
