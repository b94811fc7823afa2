package com.cydevan.fusion;

import android.content.Intent;

/**
 * Receives the lifecycle events of the game's start activity once registered with Globals.
 */
public interface IActivityListener {

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent intent);

	void onCreate();

	void onStart();

	void onRestart();

	void onStop();

	void onPause();

	void onResume();

	void onDestroy();
}
