/*
 * Connects the shared PayInterFace contract to the Matrix game-center SDK. Login, account switch,
 * forum, quit and payment each launch ContainerActivity with a function_code, and a dispatcher
 * callback reads the JSON the SDK returns. Login takes the SDK access token and exchanges it with
 * the server through SendLoginUtil, then stores the server user id, channel user id and nickname
 * that payment reads later. Payment first asks GetOrderInfoUtil for the order, converts the amount
 * to fen and opens the pay screen, and mPayCallback maps its result to a status code. initSDK must
 * run first because it sets mContext, channelId, notifyUrl and orientation, and login must finish
 * before pay.
 */
package com.tw.FenreVex.Sdk360;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.qualatec.twOfflineSdk.QualatecProxy;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.tw.FenreVex.PayInterFace;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.GetOrderInfoUtil;
import com.tw.FenreVex.tools.RecordTerminalByUserInfo;
import com.tw.FenreVex.tools.SendLoginUtil;
import com.tw.FenreVex.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTool360 extends PayInterFace{
	/**
	 * Order serial of the payment in flight, set by doSdkPay and read by mPayCallback; a second
	 * pay started before the first answers overwrites it.
	 */
	private String orderId ;
	/**
	 * Reset to false by pay and set to true once mPayCallback runs.
	 */
	private boolean isCallback = false;
	/**
	 * Orientation stored by initSDK and put into the login, forum, quit and pay intents; the
	 * account switch started from mSDKCallback asks DeviceUtil instead.
	 */
	private boolean isLandScape;
	private String channelId;
	private String notifyUrl;
	/**
	 * The SDK reports events here with a function code: 258 starts an account switch, 2091 reports
	 * "01" to initCallback, and any other code reports "02". It relies on initCallback, which
	 * init360Sdk stores before registering this listener.
	 */
	protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack(){
		@Override
		public void execute(Context context, int functionCode, String functionParams) {
			if (functionCode == 258){
				doSdkSwitchAccount(context,DeviceUtil.isLandScape(context));
			}else if (functionCode == 2091){
				try {
					CallBackUtil.initCallBack("01", channelId, initCallback);
				} catch (Exception e) {
					CallBackUtil.initCallBack("03", channelId, initCallback);
				}
			}else {
				CallBackUtil.initCallBack("02", channelId, initCallback);
			}
		}};
	/**
	 * Set by initSDK and used by getLoginIntent, Sdk360Pay and getApplicationName, so these need
	 * initSDK to have run.
	 */
	private Context mContext;
	/**
	 * Login callback stored by loginSDK; login and account-switch results both report to it.
	 */
	private TWCallback mTwCallback;
	/**
	 * Pay callback stored by doSdkPay so the shared mPayCallback knows whom to answer.
	 */
	private TWCallback mPayTwCallback;

	/**
	 * SDK token parsed by the login and switch listeners and sent to the server by getUserInfo; it
	 * is a different field from accessToken.
	 */
	private String mAccessToken;
	/**
	 * This follows the same flow as mLoginCallback. A cancel or missing token reports "02", and
	 * otherwise the server login runs. It reports through mTwCallback, which loginSDK last set.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)){
				CallBackUtil.loginCallBack("02", null, null,null,null, mTwCallback);
			}else{
					mAccessToken = parseAccessTokenFromLoginResult(data);
				if (TextUtils.isEmpty(mAccessToken)){
					CallBackUtil.loginCallBack("02", null, null,null, null, mTwCallback);
				}else{
					getUserInfo(mContext, mTwCallback);
				}
			}
		}
		
	};
	/**
	 * Receives the result of the login screen that doSdkLogin opens. A cancel or a missing token
	 * reports "02", and otherwise getUserInfo performs the server login.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)){
				CallBackUtil.loginCallBack("02", null, null,null, null, mTwCallback);
			}else{
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (TextUtils.isEmpty(mAccessToken)){
					CallBackUtil.loginCallBack("02", null, null,null, null, mTwCallback);
				}else{
					
					getUserInfo(mContext, mTwCallback);
				}
			}
		}
		
	};
	/**
	 * An absent errno falls back to -1 and counts as a cancel. Malformed JSON returns false, but
	 * the token parse then yields null, so the caller still reports "02".
	 */
	private boolean isCancelLogin(String data){
		boolean cancelled = false;
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if(-1 == errno){
				cancelled = true;
			}
		} catch (Exception e) {}
		return cancelled;
	}
	
	/**
	 * Expects a data object holding access_token; if either level is missing or the text is not
	 * JSON, the exception is printed and null is returned.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes){
		String accessToken = null;
		try {
			JSONObject json = new JSONObject(loginRes);
			json = json.getJSONObject("data");
			accessToken = json.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return accessToken;
	}
	
	protected void doSdkSwitchAccount(Context context,boolean isLandScape){
		 Intent intent = getSwitchAccountIntent(context,isLandScape);
		 Matrix.invokeActivity(context, intent, mAccountSwitchCallback);
	}
	
	/**
	 * Uses the same code 258 that mSDKCallback reacts to. Unlike the login intent, it sets
	 * need_activation_code and has no auto-login switch.
	 */
	private Intent getSwitchAccountIntent(Context context,boolean isLandScape){
		Intent intent = new Intent(context,ContainerActivity.class);
		intent.putExtra("screen_orientation",isLandScape);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline",false);
		intent.putExtra("hide_wellcom",false);
		intent.putExtra("need_activation_code", false);
		return intent;
	}

	/**
	 * getAppSetBean must run before the AppSetBean getters are read. context must be an Activity
	 * because init360Sdk casts it.
	 */
	@Override
	public void initSDK(Context context, String appId, boolean isLandscape,
			TWCallback initCallback) {
		Log.d("initSDK", "initSDK start");
		Tools.getAppSetBean(context, appId);
		notifyUrl = AppSetBean.getTwNotifyUrl();
		channelId = AppSetBean.getChannelAppId();
		isLandScape=isLandscape;
		this.mContext=context;
		init360Sdk(context, initCallback);
	}

	@Override
	public void loginSDK(Context context, TWCallback mTwCallback) {
		Log.i("loginSDK", "loginSDK start");
		this.mTwCallback = mTwCallback;
		doSdkLogin(context,isLandScape);
		
	}
	

	@Override
	public boolean existSendUserInfo() { 
		return false; //是否支持角色上报
	}

	/**
	 * Each of the features that reports false answers "03" straight away without calling the SDK.
	 */
	@Override
	public void sendUserInfo(Context context, Intent intent, TWCallback callback) {
		CallBackUtil.sendUserInfoCallBack("03", callback);
	}
	
	@Override
	public boolean existUserCenter() {
		return false; //是否支持用户中心
	}

	@Override
	public void openUserCenter(Context context, TWCallback callback) {
		CallBackUtil.openUserCenterCallBack("03", callback);
	}

	@Override
	public boolean existBbs() {
		return false; //是否支持bbs
	}

	@Override
	public void openBbs(Context context, TWCallback callback) {
		// Opens the forum even though existBbs returns false.
		openSdkBBS(context,callback);
	}

	@Override
	public boolean existFloatingWindow() {
		return false; //是否支持悬浮按钮类（旋转类，图片动态类）
	}

	@Override
	public void openFloatingWindow(Context context, TWCallback callback) {
		CallBackUtil.openFloatCallBack("03", callback);
	}

	/**
	 * The order lookup is asynchronous, so this returns before any pay result is known.
	 */
	@Override
	public void pay(Context context, Intent intent, TWCallback callback) {
		LogUtils.i("start 360pay!");
		isCallback = false;
    	do360Pay(context,intent, callback);
	}

	@Override
	public void redeemGiftPack(Context context, Intent intent,
			TWCallback callback) {
	}

	@Override
	public boolean existLogoutAccount() {
		return false; //是否支持注销（切换）账号
	}

	@Override
	public void logoutAccount(Context context, TWCallback callback) {
		CallBackUtil.logoutCallBack("03", callback);
	}

	@Override
	public boolean existDestroySDKWindow() {
		return true; //是否支持退出SDK界面
	}

	@Override
	public void destroySDK(Context context, TWCallback callback) {
		doSdkQuit(context,callback);
	}

	@Override
	public void onCreate(Context context) {
		
	}

	@Override
	public void onStart(Context context) {
		
	}
	@Override
	public void onPause(Context context) {
		
	}
	@Override
	public void onResume(Context context) {
		
	}
	@Override
	public void onStop(Context context) {
		
	}
	@Override
	public void onDestroy(Context context) {
		Matrix.destroy(context);
	}
	@Override
	public void onRestart(Context context) {
		
	}
	
	/**
	 * initCallback is stored first so that mSDKCallback finds it whenever the SDK answers. The
	 * cast fails for a context that is not an Activity.
	 */
	private void init360Sdk(Context context,TWCallback initCallback){
		this.initCallback = initCallback;
		Matrix.setActivity((Activity) context, mSDKCallback, false);
	}
	/**
	 * Channel user id from the server login reply; payment sends it as qihoo_user_id and ROLE_ID.
	 */
	private String userId360;//360回传的ID
	private String accessToken;
	/**
	 * Sends mAccessToken to the server. A reply with code "0000" gives the user id, login token
	 * and channel user info, and reports "01" with userId as the user id and last argument,
	 * channelId as the channel and loginToken as the session. Any other code or a parse failure
	 * reports "04", a null reply reports "03", and a JSONException thrown before the request
	 * reports "04".
	 */
	private void getUserInfo(final Context context,final TWCallback callback) {
		try {
			SendLoginUtil.sendLoginInfo(context,"" ,mAccessToken, "", new MyCallBack() {
				@Override
				public void responseData(Object object) {
					if(object!=null){
						String result = object.toString();
						try {
							JSONObject json= new JSONObject(result);
							System.out.println("loginJson:"+json);
							if (json.getString("code").equals("0000")) {
								// content and channelUserInfo arrive as JSON text inside strings,
								// so each is parsed again.
								JSONObject json1= new JSONObject(json.getString("content"));
								userId = json1.getString("id");
								userId360 = new JSONObject(json1.getString("channelUserInfo")).getString("channelUserId");		
								String sessionId=json1.getString("loginToken");
								userName360 = new JSONObject(json1.getString("channelUserInfo")).getString("channelNickName");
									Log.d("loginSDK", "loginSDK end");
									// The user fields are set before this report, so a pay started
									// from inside the login callback already sees them.
									CallBackUtil.loginCallBack("01",userId,channelId,sessionId,userId,callback);
									RecordTerminal(context,userId);
							}else{
								Log.d("loginSDK", "loginSDK end");
								CallBackUtil.loginCallBack("04",null,null,null,null,callback);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("loginSDK", "loginSDK end");
							CallBackUtil.loginCallBack("04",null,null,null,null,callback);
						}
					}else{
						Log.d("loginSDK", "loginSDK end");
						CallBackUtil.loginCallBack("03",null,null,null,null,callback);
						}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			CallBackUtil.loginCallBack("04",null,null,null,null,callback);
		}
	}
	
	/**
	 * Builds a new recorder for each successful login and records the server user id.
	 */
	private void RecordTerminal(Context context, String userId) {
		RecordTerminalByUserInfo recordTerminalByUserInfo = new RecordTerminalByUserInfo();
		recordTerminalByUserInfo.recordUserAttr(context,userId);
	}
	
	private TWCallback initCallback;
	/**
	 * Uses Matrix.execute with an Activity cast, while the other screens use invokeActivity with a
	 * plain Context.
	 */
	protected void doSdkLogin(Context context,boolean isLandScape){
		Intent intent = getLoginIntent(isLandScape,false);
		 Matrix.execute((Activity) context, intent, mLoginCallback);
	}
	private Intent getLoginIntent(boolean isLandScape,boolean autoLogin){
		Intent intent = new Intent(mContext,ContainerActivity.class);
		intent.putExtra("screen_orientation",isLandScape);
		intent.putExtra("function_code", 257);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline",false);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom",false);
		return intent;
	}
	
	
	
	/**
	 * Reports "01" as soon as the launch call returns, without waiting for onFinished. "03" is
	 * reported only if building or launching the intent throws.
	 */
	protected  void openSdkBBS(Context context,TWCallback callback) {
        try {
            Intent bbsIntent = getBBSIntent(context, isLandScape);
            Matrix.invokeActivity(context, bbsIntent, new IDispatcherCallback() {
                @Override
                public void onFinished(String data) {
                	
                }
            });
            CallBackUtil.openBbsCallBack("01", callback);
        }catch (Exception e){
            CallBackUtil.openBbsCallBack("03", callback);
        }
	}


    /**
     * Puts the extras into a Bundle, unlike the login and switch intents, which set them directly.
     */
    private Intent getBBSIntent(Context context, boolean isLandScape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2049);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	
	/**
	 * Maps which to a status: 0 gives "02", 1 gives "04", and 2, any other value or a missing key
	 * gives "01" (a missing key falls back to -1). Data that is null or not JSON reports "03". For
	 * example, {"which":1} reports "04".
	 */
	protected void doSdkQuit(Context context,final TWCallback callback){
		Intent intent = getQuitIntent(context);
		Matrix.invokeActivity(context, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				try {
					JSONObject jsObject = new JSONObject(data);
					int which = jsObject.optInt("which", -1);
				    String type = "01";
					switch (which) {
					case 0:
						type = "02";
						break;
					case 1:
						type = "04";
						break;
					case 2:
						type = "01";
						break;
					default:
						break;
					}
					CallBackUtil.destroyCallBack(type, callback);
				} catch (Exception e) {
					e.printStackTrace();
					CallBackUtil.destroyCallBack("03", callback);
				}
			}
		});
	}
	
	private Intent getQuitIntent(Context context) {
	     Bundle bundle = new Bundle();
	     bundle.putBoolean("screen_orientation", isLandScape);
	     bundle.putInt("function_code", 2050);
	     Intent intent = new Intent(context, ContainerActivity.class);
	     intent.putExtras(bundle);
	     return intent;
	}
	
	private String userId;
	private String userName360;
	/**
	 * Asks the server for the order using the ids from login. A null reply throws on toString and
	 * is caught as "06", empty content or a code other than "0000" reports "02", and a
	 * JSONException thrown before the request reports "06".
	 */
	private void do360Pay(final Context context,final Intent intent, final TWCallback callback) {
			try {
				GetOrderInfoUtil.getOrderInfo(context,intent,userId360,userId,"", new MyCallBack() {
					@Override
					public void responseData(Object object) {
						try {
							String content = object.toString();
							if(content==null||content.length()==0){
								Log.d("paySDK", "paySDK end");
								CallBackUtil.payCallBack("02",userId,AppSetBean.getChannelAppId(),intent.getStringExtra(PayKey.OrderSerial),callback);
							}
							else {
								JSONObject json = new JSONObject(content);
								if(json.getString("code").equals("0000")){
									 JSONObject json1= new JSONObject(json.getString("content"));
									 // The amount is multiplied by 100 and rounded to whole fen.
									 // For example, "6.00" is sent as "600".
									 double orderAmount = Double.parseDouble(json1.getString("orderAmount"))*100;
									 // Rounding matters because of floating point: "0.29" times
									 // 100 gives 28.999999999999996, which rounds to 29, while
									 // truncation would send 28.
									 String moneyAmount = String.valueOf(Math.round(orderAmount));
									 System.out.println("moneyAmount:"+moneyAmount+",orderAmount:"+json1.getString("orderAmount"));

									 String productName = json1.getString("goodName");

									 QihooPayInfo qihooPayInfo = new QihooPayInfo();
									 qihooPayInfo.setAccessToken(accessToken);
									 qihooPayInfo.setAppName(Tools.getProgramName(context));
									 qihooPayInfo.setAppOrderId(intent.getStringExtra(PayKey.OrderSerial));
									 qihooPayInfo.setAppUserId("12");
									 qihooPayInfo.setAppUserName(userName360);
									 qihooPayInfo.setMoneyAmount(moneyAmount);
									 qihooPayInfo.setExchangeRate("1");
									 qihooPayInfo.setNotifyUri(AppSetBean.getTwNotifyUrl());
									 qihooPayInfo.setProductId(intent.getStringExtra(PayKey.GoodId));
									 qihooPayInfo.setProductName(productName);
									 qihooPayInfo.setQihooUserId(userId360);
									 	// Only the order serial, good name and fen amount are
									 	// passed on; getQihooPay builds the pay info for the SDK
									 	// from these and the login fields.
									 	doSdkPay(context,intent.getStringExtra(PayKey.OrderSerial),productName,moneyAmount,callback);
								}else{
									LogUtils.i("paySDK", "paySDK end");
									CallBackUtil.payCallBack("02",userId,channelId,intent.getStringExtra(PayKey.OrderSerial),callback);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.d("paySDK", "paySDK end");
							CallBackUtil.payCallBack("06",userId,AppSetBean.getChannelAppId(),intent.getStringExtra(PayKey.OrderSerial),callback);
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d("paySDK", "paySDK end");
				CallBackUtil.payCallBack("06",userId,AppSetBean.getChannelAppId(),intent.getStringExtra(PayKey.OrderSerial),callback);
			}
	}
	/**
	 * mPayCallback is a single shared listener, so the order and callback for this payment are
	 * kept in fields.
	 */
	protected void doSdkPay(Context context, String outTradeNo, String productName,String amount, TWCallback callback){
		orderId = outTradeNo;
		mPayTwCallback = callback;
		int functionCode = 1025;
		Sdk360Pay(amount,productName,outTradeNo,isLandScape,functionCode);
	}
	
	protected void Sdk360Pay(String amount,String productName,String outTradeNo,boolean isLandScape,int functionCode){
		QihooPayInfo payInfo = getQihooPay(amount,productName,outTradeNo);
		Intent payIntent = getPayIntent(isLandScape, payInfo,functionCode);	
		Matrix.invokeActivity(mContext, payIntent, mPayCallback);
	}
	
	
	/**
	 * The order serial passed as productId fills product id, app order id and both ext fields, and
	 * userId fills app user name and id. For example, a serial "A1" is sent as product_id,
	 * app_order_id, app_ext_1 and app_ext_2.
	 */
	private QihooPayInfo getQihooPay(final String amount,final String productName,final String productId) {
		QihooPayInfo qihooPay = new QihooPayInfo();
		qihooPay.setQihooUserId(userId360);
		qihooPay.setMoneyAmount(amount);
		qihooPay.setExchangeRate("1");
		qihooPay.setProductName(productName);
		qihooPay.setProductId(productId);
		qihooPay.setNotifyUri(notifyUrl);
		qihooPay.setAppName(getApplicationName());
		qihooPay.setAppUserName(userId);
		qihooPay.setAppUserId(userId);
		qihooPay.setAppExt1(productId);
		qihooPay.setAppExt2(productId); 
	 	qihooPay.setAppOrderId(productId);
		return qihooPay;
	}
	
	/**
	 * Reads the label of the host package through mContext, so initSDK must have run.
	 */
	public String getApplicationName() {  
        PackageManager packageManager = null;  
        ApplicationInfo applicationInfo = null;  
        try {  
            packageManager = mContext.getApplicationContext().getPackageManager();  
            applicationInfo = packageManager.getApplicationInfo(  
            		mContext.getPackageName(), 0);  
        } catch (PackageManager.NameNotFoundException e) {  
            applicationInfo = null;  
        }  
        String applicationName =  
            (String) packageManager.getApplicationLabel(applicationInfo);  
        return applicationName;  
    }  
	
	/**
	 * Copies the pay info into the bundle and adds fixed role fields: product count 1, server id
	 * "1", the app name as server name, rate 10, role id and name from the login, and zero grade,
	 * balance and vip.
	 */
	protected Intent getPayIntent(boolean isLandScape,QihooPayInfo pay,int functionCode){
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation",isLandScape);
		bundle.putString("qihoo_user_id",userId360);
		bundle.putString("amount",pay.getMoneyAmount());
		bundle.putString("product_name",pay.getProductName());
		bundle.putString("product_id",pay.getProductId());
		bundle.putString("notify_uri",pay.getNotifyUri());
		bundle.putString("app_name",pay.getAppName());
		bundle.putString("app_user_name",pay.getAppUserName());
		bundle.putString("app_user_id",pay.getAppUserId());
		bundle.putString("app_ext_1",pay.getAppExt1());
		bundle.putString("app_ext_2",pay.getAppExt2());
		bundle.putString("app_order_id",pay.getAppOrderId());
		bundle.putInt("function_code",functionCode);
		/**
		 * 以下为角色信息
		 */
		bundle.putInt("PRODUCT_COUNT", 1);
		bundle.putString("SERVER_ID", "1");
		bundle.putString("SERVER_NAME", pay.getAppName());
		bundle.putInt("EXCHANGE_RATE", 10);
		bundle.putString("GAMEMONEY_NAME", "钻石");
		bundle.putString("ROLE_ID", userId360);
		bundle.putString("ROLE_NAME", userName360);
		bundle.putInt("ROLE_GRADE", 0);
		bundle.putInt("ROLE_BALANCE", 0);
		bundle.putString("ROLE_VIP","0");
		bundle.putString("ROLE_USERPARTY", userName360);
		Intent intent = new Intent(mContext,ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Differs from the pay intent above: it carries the access token and the rate string, sets
	 * login_bg_transparent, and fills both ext fields with Tools.getDate.
	 */
	protected Intent getPayIntent(Context context,QihooPayInfo pay){
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", true);
		bundle.putInt("function_code", 1025);
		bundle.putString("access_token", pay.getAccessToken());
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("rate", pay.getExchangeRate());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_ext_1", Tools.getDate());
		bundle.putString("app_ext_2", Tools.getDate());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_order_id", pay.getAppOrderId());
		Intent intent = new Intent(context,ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	
	/**
	 * isCallback is set before any parsing. Empty data reports "02" and non-JSON data reports
	 * "06". error_code 0, logged as success, reports "01", 1 reports "02", -1 reports "05", -2
	 * reports "04", and any other value reports "02". A JSON object without error_code falls back
	 * to 0 and reports "01".
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			isCallback=true;
			if (TextUtils.isEmpty(data)) {
				CallBackUtil.payCallBack("02",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
			}else{
				try {
					JSONObject joPayResult = new JSONObject(data);
					int errorCode = joPayResult.optInt("error_code");
					LogUtils.i("errorCode:" + errorCode);
					switch (errorCode) {
					case 0:
						LogUtils.i("pay success!");
						CallBackUtil.payCallBack("01",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					case 1:
						LogUtils.i("pay Fail!");
						CallBackUtil.payCallBack("02",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					case -1:
						LogUtils.i("pay Cannel!");
						CallBackUtil.payCallBack("05",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					case -2:
						CallBackUtil.payCallBack("04",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					// These two codes also clear QualatecProxy.isLogined before reporting "02".
					case 4009911:
					case 4010201:
						// 登录失效，需重新登录
						QualatecProxy.isLogined = false;
						System.out.println("Login 失效");
						CallBackUtil.payCallBack("02",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					default:
						CallBackUtil.payCallBack("02",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.i("pay Execption!");
					CallBackUtil.payCallBack("06",userId,AppSetBean.getChannelAppId(),orderId, mPayTwCallback);
				}
				
			}
		}
	};
}
