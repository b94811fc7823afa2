/*
 * Forwards Activity lifecycle and intent events to the Qualatec SDKs once it is constructed,
 * because the constructor registers the instance with Globals. Each hook fetches the current
 * Activity from Globals when it is called, and the posted task passes that Activity, or the
 * captured intent and codes, to TwOfflineSDK. onResume and onDestroy also notify TwGameSDK. Only
 * the onStop, onResume and onDestroy tasks catch exceptions.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twgame.TwGameSDK;

/**
 * Forwards activity lifecycle and intent events to the Qualatec SDKs. Every forward except onPause
 * is posted to the UI thread, so it runs after the callback returns, not inside it.
 */
public class QualatecActivityListener implements IActivityListener
{
	private static final String TAG = "QualatecActivityListener";

	public QualatecActivityListener() {
		Log.d(TAG, "Constructor QualatecActivityListener");
		// Registration happens inside the constructor, so Globals receives this object before
		// construction has finished.
		Globals.registerActivityListener(this);
		Log.d(TAG, "Activity listener registered to Globals");
	}	
	@Override
	public void onNewIntent(final Intent intent) {
		// The intent is declared final so the posted Runnable can capture it.
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onNewIntent Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TwOfflineSDK.onNewIntent(intent);
			}});
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onActivityResult Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TwOfflineSDK.onActivityResult(requestCode, resultCode, intent);
			}
		});
	}
	public void onCreate() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onCreate Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TwOfflineSDK.onCreate(activity);
			}
		});
    }
	public void onStart() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onStart Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TwOfflineSDK.onStart(activity);
			}
		});		
	
	}
	public void onRestart() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onRestart Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TwOfflineSDK.onRestart(activity);
			}
		});		
	
	}
	public void onStop() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onStop Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					TwOfflineSDK.onStop(activity);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }
	@Override
	public void onPause() {
		// No SDK is notified on pause; this hook only logs.
		Log.d(TAG, "onPause Qualatec");
	}
	@Override
	public void onResume() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onResume Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// Both calls share one try block, so if TwOfflineSDK.onResume throws,
					// TwGameSDK.onResume is skipped.
					TwOfflineSDK.onResume(activity);
					TwGameSDK.onResume(activity);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onDestroy Qualatec");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// If TwOfflineSDK.onDestroy throws, TwGameSDK.onDestory is skipped because
					// both calls sit in the same try block.
					TwOfflineSDK.onDestroy(activity);
					TwGameSDK.onDestory(activity);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}	
	
	
}
