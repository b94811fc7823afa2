/*
 * Shared base of the channel proxies that the offline SDK drives. TwOfflineSDK creates one, calls
 * launch with the Application and then init with the activity and app id. Later it forwards login,
 * pay, exit and activity lifecycle calls to the abstract methods a channel implements. The base
 * keeps two pieces of state for subclasses: the good of the pay in progress, set by
 * TwOfflineSDK.pay before channelPay, and a login flag that has only a setter here.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayGood;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.LogUtils;

import java.util.List;

/**
 * Base of a channel proxy: TwOfflineSDK launches it, initialises it and hands it the game's calls.
 */
public abstract class BaseProxy {

	//当前支付的商品
	private PayGood curPayGood;

	//是否登录
	private boolean logined;

	public void launch(Application application) {
		// Reads the package name, so a null application fails here with a NullPointerException.
		LogUtils.i("launch " + application.getPackageName());
	}

	public void init(Activity activity, String appId) {
		LogUtils.i("init appId:" + appId);
	}

	/**
	 * Null before any pay; after a pay ends it still returns the last good, since nothing here
	 * clears it.
	 */
	public PayGood getCurPayGood() {
		return curPayGood;
	}

	public void setCurPayGood(PayGood curPayGood) {
		this.curPayGood = curPayGood;
	}

	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	/**
	 * TwOfflineSDK.login ignores the returned UserInfo and sets CallbackManager.loginCallback
	 * before calling, so an implementation answers through that callback.
	 */
	public abstract UserInfo loginChannel(Activity context);

	/**
	 * Called only after setCurPayGood, so an implementation can read the price of this good from
	 * getCurPayGood().
	 */
	public abstract void channelPay(PayWay payWay, String ordernumber, Activity activity);

	public abstract int getPayIconByType(Context context, String id);

	public abstract void exit(Activity activity);

	public abstract void onCreate(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onNewIntent(Intent intent);

	public abstract void onPause(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract List<LoginTypeBean> getLoginTypeList();

	/**
	 * TwOfflineSDK stores the same callback in CallbackManager.loginCallback just before this
	 * call.
	 */
	public abstract void doLoginWithoutUI(Activity context, TwOfflineCallback loginCallback, int loginType);
}
