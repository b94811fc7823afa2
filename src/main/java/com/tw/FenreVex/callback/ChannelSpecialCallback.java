package com.tw.FenreVex.callback;

/**
 * Channel events outside any call: account switch, logout and others.
 */
public interface ChannelSpecialCallback {
	void switchAccount(int code, String message);

	void logoutAccount(int code, String message);

	void otherHandler(int code, String message);
}
