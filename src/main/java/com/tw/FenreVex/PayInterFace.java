/*
 * Contract that every channel tool of the online SDK implements; TwOnlineSDK holds one and
 * forwards the game's calls to it. Each action reports back through the TWCallback passed in. The
 * boolean exist* queries let a caller check, before calling the matching method, whether the
 * channel offers user info upload, user center, forum, floating window, logout or a destroy
 * window. Lifecycle methods take only a Context and have no callback.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.callback.TWCallback;

/**
 * Base of a channel tool of the online SDK. Each call answers through its TWCallback; the exist*
 * methods say which optional calls the channel supports.
 */
public abstract class PayInterFace {

	public abstract void initSDK(Context context, String appId, boolean isLandscape, TWCallback initCallback);

	public abstract void loginSDK(Context context, TWCallback callback);

	public abstract boolean existSendUserInfo();

	public abstract void sendUserInfo(Context context, Intent intent, TWCallback callback);

	public abstract boolean existUserCenter();

	public abstract void openUserCenter(Context context, TWCallback callback);

	public abstract boolean existBbs();

	public abstract void openBbs(Context context, TWCallback callback);

	public abstract boolean existFloatingWindow();

	public abstract void openFloatingWindow(Context context, TWCallback callback);

	/**
	 * The intent carries the order in the extras named by PayKey (good id, order serial, game
	 * bak), which GetOrderInfoUtil reads into its request.
	 */
	public abstract void pay(Context context, Intent intent, TWCallback callback);

	public abstract void redeemGiftPack(Context context, Intent intent, TWCallback callback);

	public abstract boolean existLogoutAccount();

	public abstract void logoutAccount(Context context, TWCallback callback);

	public abstract boolean existDestroySDKWindow();

	public abstract void destroySDK(Context context, TWCallback callback);

	public abstract void onCreate(Context context);

	public abstract void onStart(Context context);

	public abstract void onPause(Context context);

	public abstract void onResume(Context context);

	public abstract void onStop(Context context);

	public abstract void onDestroy(Context context);

	public abstract void onRestart(Context context);
}
