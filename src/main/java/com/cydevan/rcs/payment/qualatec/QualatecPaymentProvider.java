/*
 * Connects a native caller to an offline payment SDK. initialize stores a handle from native code,
 * and purchase starts an SDK payment on the UI thread. The SDK callback reports the outcome back
 * through the native purchaseResponse method, passing that same handle. initialize must run before
 * any purchase, because the callback reads the static handle when the payment finishes.
 */
package com.cydevan.rcs.payment.qualatec;

import android.app.Activity;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;

import java.util.HashMap;

public class QualatecPaymentProvider {

	private static final String TAG = "### QualatecPaymentProvider";
	
	private static final boolean ENABLE_LOGGING = true;
	
	/**
	 * Handle supplied by native code in initialize and passed back unchanged with every
	 * purchaseResponse call; it stays 0 until initialize runs.
	 */
	static long classHandle;
	
	public static void initialize(long classHandle)
	{
		log("initialize payment provider");
		
		QualatecPaymentProvider.classHandle = classHandle;
	}
	
	public static void purchase(final String payCode, final String orderNumber)
	{
		Activity mainActivity = Globals.getActivity();
		
		// The pay call is posted to the UI thread, so purchase returns before any payment
		// completes, and the result arrives only through doPayCallback.
		mainActivity.runOnUiThread(new Runnable() {
            public void run() {
               
            	TwOfflineCallback doPayCallback = new TwOfflineCallback() {

					@Override
					public void onReceiveValue(int responseCode, HashMap<String, String> attachment) {
						boolean success = false;
						String error = null;
						
			    		switch (responseCode) {
						case CallbackManager.PAY_SUCCESS: {
							error = "";
							success = true;
							break;
						}
						
						case 1001: {
							error = "error network failed";
							break;
						}
							
						case CallbackManager.PAY_CANCEL: {
							error = "User cancellation";
							break;
						}
						
						default:
							error = "Some error occurred";
							break;
						}
			    		
			    		// PAY_SUCCESS maps to 0; network failure 1001, PAY_CANCEL and every other
			    		// code map to 1. The third argument is payCode, not the error text.
			    		purchaseResponse(classHandle, success ? 0 : 1, payCode);
               	}
            	};
            	
            	log( "QualatecPaymentProvider: make purchase payment, orderNumber: " + orderNumber);
        		TwOfflineSDK.pay(payCode, orderNumber, Globals.getActivity(), doPayCallback);
            }
		});
	}
	
	static void log(String message)
	{
		if(ENABLE_LOGGING)
		{
			Log.d(TAG, message);
		}
	}
	
	/**
	 * Implemented in native code; receives the stored handle, 0 or 1, and the pay code.
	 */
	static native void purchaseResponse(long classHandle, int responseCode, String msg);
}
