/*
 * Relays the Android lifecycle of the game's start activity to the listeners kept in Globals. Each
 * callback first runs the platform's own handling through super. It then walks
 * Globals.getActivityListeners() in registration order, so every listener sees an event only after
 * the activity has handled it. onCreate also stores this activity in Globals before any listener
 * runs, so listeners can already reach it from their own onCreate.
 */
package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The game's start activity: it sets Globals' activity and hands each of its lifecycle events to
 * every registered listener.
 */
public class FusionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Globals.setActivity(this);
		// Listeners must not register others from inside these callbacks. The for-each walks the
		// live ArrayList that Globals returns, and its iterator throws
		// ConcurrentModificationException when the list changes mid-loop.
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onCreate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (IActivityListener listener : Globals.getActivityListeners()) listener.onDestroy();
	}
}
