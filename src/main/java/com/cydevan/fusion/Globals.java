package com.cydevan.fusion;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's shared state: its start activity and the listeners that receive that activity's
 * lifecycle events.
 */
public class Globals {

	private static Activity activity;
	private static final List<IActivityListener> activityListeners = new ArrayList<IActivityListener>();

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		Globals.activity = activity;
	}

	public static void registerActivityListener(IActivityListener listener) {
		activityListeners.add(listener);
	}

	public static List<IActivityListener> getActivityListeners() {
		return activityListeners;
	}
}
