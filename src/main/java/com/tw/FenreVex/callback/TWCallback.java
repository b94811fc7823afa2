package com.tw.FenreVex.callback;

/**
 * Result of an online SDK call: the event type of the call and a JSON message with its code.
 */
public interface TWCallback {
	void responseData(int eventType, String message);
}
