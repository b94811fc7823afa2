package com.qualatec.twOfflineSdk.callback;

import java.util.HashMap;

/**
 * Result of an offline SDK call: login, exit and init answer through onResponse, pay through
 * onReceiveValue. Each caller overrides the one it reads.
 */
public abstract class TwOfflineCallback {

	public void onResponse(int eventCode, String result) {
	}

	public void onReceiveValue(int responseCode, HashMap<String, String> attachment) {
	}
}
