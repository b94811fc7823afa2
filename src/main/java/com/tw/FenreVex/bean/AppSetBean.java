/*
 * Process-wide static store of three settings, all null until Tools.getAppSetBean loads them. The
 * channel app id goes into every request body built by the request helpers, and the server URL is
 * the base that Tools.post sends to.
 */
package com.tw.FenreVex.bean;

/**
 * The app's online settings, loaded by Tools.getAppSetBean.
 */
public class AppSetBean {

	private static String channelAppId;
	private static String twNotifyUrl;
	private static String serverUrl;

	public static String getChannelAppId() {
		return channelAppId;
	}

	public static void setChannelAppId(String channelAppId) {
		AppSetBean.channelAppId = channelAppId;
	}

	public static String getTwNotifyUrl() {
		return twNotifyUrl;
	}

	public static void setTwNotifyUrl(String twNotifyUrl) {
		AppSetBean.twNotifyUrl = twNotifyUrl;
	}

	/**
	 * The SDK server's address, ending in '/'.
	 */
	public static String getServerUrl() {
		// Tools.post appends a path such as "order" directly, so a base ending in "/" gives
		// ".../order". Without the slash, the path is glued onto the last segment.
		return serverUrl;
	}

	public static void setServerUrl(String serverUrl) {
		AppSetBean.serverUrl = serverUrl;
	}
}
