/*
 * Helpers of the online SDK: they load per-app settings into AppSetBean, give the app label and a
 * timestamp, and send JSON requests to the SDK server. post is the one network path the request
 * helpers use. It writes the body on a new thread and hands the reply to the main looper, so
 * callbacks may touch the UI.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {

	/**
	 * Loads the app's settings from assets/tw_online_settings.json into AppSetBean.
	 */
	public static void getAppSetBean(Context context, String appId) {
		try {
			JSONObject settings = new JSONObject(com.qualatec.twOfflineSdk.tools.Tools.readAsset(context,
					"tw_online_settings.json")).getJSONObject(appId);
			AppSetBean.setChannelAppId(settings.getString("channelAppId"));
			AppSetBean.setTwNotifyUrl(settings.getString("notifyUrl"));
			AppSetBean.setServerUrl(settings.getString("serverUrl"));
		} catch (JSONException e) {
			LogUtils.w("没有应用配置:" + appId);
		}
	}

	public static String getProgramName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static String getDate() {
		// Gives 14 digits, year through seconds, in the device's default time zone.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/**
	 * Posts body to the SDK server off the main thread; the reply, or null when there is none,
	 * reaches callBack on the main thread.
	 */
	static void post(final String path, final JSONObject body, final MyCallBack callBack) {
		// Created on the calling thread but bound to the main looper, so post works from any
		// thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(AppSetBean.getServerUrl() + path).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// Setting doOutput makes HttpURLConnection send a POST carrying the body.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// A non-2xx status makes getInputStream throw IOException, so an error reply
					// is handled like no reply and ends as null.
					reply = com.qualatec.twOfflineSdk.tools.Tools.read(connection.getInputStream());
				} catch (IOException e) {
					LogUtils.w("请求失败:" + path + " " + e);
				}
				// Copied to a final local so the inner Runnable can capture it; it is null after
				// any IOException.
				final String result = reply;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.responseData(result);
					}
				});
			}
		}).start();
	}
}
