package com.tw.FenreVex.callback;

/**
 * Reply of the SDK server to a request, or null when there is none.
 */
public interface MyCallBack {
	void responseData(Object object);
}
