/*
 * Two device queries from a Context: whether the current configuration is landscape, and whether
 * an active network is connected.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtil {

	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean haveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when no network is active, because getActiveNetworkInfo returns null, and also
		// when one exists but is not connected.
		return info != null && info.isConnected();
	}
}
