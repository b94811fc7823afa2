/*
 * Bridges native code and the Qualatec offline and game SDKs through static methods, and reports
 * results back to native code through onContentReceived and onExitResult. initialize is the only
 * method here that creates the QualatecActivityListener, creates the TwOfflineSDK instance and
 * initializes TwGameSDK. The other methods call into those same SDKs. The Activity is looked up
 * from Globals on every call rather than cached.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.callback.ScreenCallback;

/**
 * Static bridge between native code and the Qualatec SDKs; apart from login, each SDK call is
 * posted to the UI thread of Globals.getActivity().
 */
public class QualaTec 
{
	private static final String TAG = "QualaTec";
	private static final String UI_TAG = "(UI) " + TAG;
	/**
	 * Holds the listener that initialize creates, which keeps it referenced from this class; its
	 * constructor has already registered it with Globals.
	 */
	private static QualatecActivityListener activityListener;

	private QualaTec() { }	
	public static void initialize() {
		Log.d(TAG, "initialize Qualatec");
		
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "activity task id: " + activity.getTaskId());

		Log.d(TAG, "Initializing QualatecActivityListener");
		// Building the listener registers it with Globals right away, so lifecycle forwarding can
		// begin before the posted SDK setup below has run.
		activityListener = new QualatecActivityListener();
		Log.d(TAG, "QualatecActivityListener running");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "QualaTec.initialize() instance TwOfflineSDK");

				TwOfflineSDK.instance(activity, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String result) {

						Log.d(UI_TAG, "instance TwOfflineSDK Success: eventCode:" + eventCode + ",result:" + result);
					}
				});
				
				// Only the TwGameSDK setup is guarded; an exception here is printed and not
				// rethrown, while a failure in the TwOfflineSDK instance call above is not caught.
				try
				{
					TwGameSDK.init(activity);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Runs on the caller's thread, unlike the other entry points here.
	 */
	static void login() {
		final Activity activity = Globals.getActivity();
		Log.d(UI_TAG, "login");
		TwOfflineSDK.login(activity, new TwOfflineCallback() {
			@Override
			public void onResponse(int eventCode, String result) {
				Log.d(UI_TAG, "login completed, eventCode: " + eventCode + ", result: " + result);
				
				// The result string is parsed into a bean, and only its code picks a log message;
				// no login outcome is sent back to native code.
				LoginResultBean loginResultBean = Tools.ToObject(result, LoginResultBean.class);
				// Qualatec login result codes
				switch (loginResultBean.code) {
				case 3000:
					Log.d(UI_TAG, "login success");
					break;
				case 3001:
					Log.d(UI_TAG, "login failure");
					break;
				case 3002:
					Log.d(UI_TAG, "login cancel");
					break;
				case 3006:
					Log.d(UI_TAG, "login guest success");
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * The declare message is read on the UI thread and delivered later through onContentReceived,
	 * so the caller gets nothing back directly.
	 */
	public static void getNotice() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "getNotice()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onContentReceived(TwOfflineSDK.getDeclareMsg());
			}
		});
    }
	public static void exitGame() {
		Log.d(TAG, "exitGame");
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(UI_TAG, "exitGame");
				TwOfflineSDK.destory(activity, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String result) {
						Log.d(TAG, "destroy completed, eventCode: " + eventCode + ", result: " + result);
						
						// The parsed code becomes a boolean: 5000 gives onExitResult(true), and
						// any other value, such as 5001, gives false.
						ExitResultBean exitResultBean = Tools.ToObject(result, ExitResultBean.class);
						// 5000 means the exit was confirmed
						onExitResult(exitResultBean.code == 5000);
					}
				});
			}
		});
		
	}
	/**
	 * Both methods are implemented in native code; onContentReceived is private and onExitResult
	 * is package-private, and this class only calls them.
	 */
	private static native void onContentReceived(String content);
	static native void onExitResult(boolean success);
	
	public static void showTwScreenView()
	{
		Log.d(TAG, "txh--->showTwScreenView");

		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(UI_TAG, "txh--->showTwScreenView");
				try
				{
					// Each screen callback only logs; no screen event is reported to native code.
					TwGameSDK.showScreenView(new ScreenCallback() {
						@Override
						public void onScreenPreparedFailed(String eventMsg) {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenPreparedFailed ");
						}
						@Override
						public void onScreenExposure() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenExposure ");
						}
						@Override
						public void onScreenClosed() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClosed ");
						}
						@Override
						public void onScreenClicked() {
							Log.d(UI_TAG, "txh--->showTwScreenView==>onScreenClicked ");
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	
}
