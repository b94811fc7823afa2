/*
 * Adapts the offline SDK's BaseProxy hooks to an online SDK. launch and init start the SDKs, and
 * login runs either through a dialog or without UI. channelPay checks the network and the login
 * state before paying, and payment results become CallbackManager codes: 9999 success, 2000
 * cancel, 1000 failure. Online login success sets the static isLogined, shared by every instance,
 * which channelPay reads to decide whether to log in first. exit on confirmation, and onDestroy,
 * both end the process with System.exit.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.JsonStrTool;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QualatecProxy extends BaseProxy {

	//是否登录
	public static boolean isLogined;				
	
	//截取后的订单号
	private String orderNumber; 							

	//价格
	private String goodPrice;								


	
	/**
	 * app启动配置
	 */
	@Override
	public void launch(Application application){
		super.launch(application);
		// Runs after the base launch so the application-level SDK setup follows the base proxy's
		// own setup.
		Matrix.initInApplication(application);				
	}
	/**
	 * app加载完成，初始化
	 */
	@Override
	public void init(final Activity activity,String appId){
		super.init(activity,appId);
		try{
			// The landscape flag comes from the activity's current orientation.
			// channelSpecialCallback is a field initializer, so it is already non-null here.
			TwOnlineSDK.initSDK(activity, appId, DeviceUtil.isLandScape(activity), new TWCallback() {
				@Override
				public void responseData(int eventCode, String message) {
					LogUtils.i("网游初始化返回结果:"+message);				
				}
			}, channelSpecialCallback);
		}catch(Exception e){
			// Any exception from initSDK is printed and swallowed, so init returns normally even
			// when the online SDK did not start.
			e.printStackTrace();
			System.err.println("没有发现类"+"com.tw.FenreVex.TwOnlineSDK");
		}
	}
	
	/**
	 * 登录
	 * 弹出渠道登录界面
	 */
	@Override
	public UserInfo loginChannel(final Activity context) {
		// Style, layout and ids are looked up by resource name through Resource, with separate
		// landscape and portrait layouts.
		final Dialog mDialog=new Dialog(context, Resource.getStyle(context, "TwDialogStyle"));
		if(DeviceUtil.isLandScape(context)){
			mDialog.setContentView(Resource.getLayout(context, "tw_offline_login_l"));//横屏
		}else{
			mDialog.setContentView(Resource.getLayout(context, "tw_offline_login_p"));//竖屏
		}
		// Both layouts must define tw_offline_login and tw_offline_guest.
		Button tw_offline_login = mDialog.findViewById(Resource.getId(context, "tw_offline_login"));
		Button tw_offline_guest = mDialog.findViewById(Resource.getId(context, "tw_offline_guest"));

		//网游登录按钮事件注册
		tw_offline_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TwOnlineSDK.loginSDK(context, new TWCallback() {

					@Override
					public void responseData(int eventCode, String message) {
						HashMap<String,String> loginMap=JsonStrTool.toMap(message);
						LogUtils.i("网游登录返回结果:"+loginMap.get("code"));
						// Only code "01" reports 3000, sets isLogined and dismisses the dialog;
						// any other code leaves the dialog open and reports nothing.
						if(loginMap.get("code").equals("01")){
							CallbackManager.onLoginCallBack(3000, loginMap.get("userId"),
									loginMap.get("userName"), loginMap.get("sessionId"));
							isLogined=true;
							mDialog.dismiss();
						}					
					}
				});
				
			}
		});

		//游客登录按钮事件注册
		tw_offline_guest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				//游客登录返回: 3000
				CallbackManager.onLoginCallBack(3000, "", "", "");

				mDialog.dismiss();
			}
		});

		mDialog.show();
		
		// Always null; the login result reaches the game only through CallbackManager.
		return null;
	}

	/**
	 * 支付
	 */
	@Override
	public void channelPay(final PayWay payWay,final String ordernumber, final Activity activity) {
		LogUtils.i("进行渠道支付");
		goodPrice=this.getCurPayGood().getPrice();	
		
		// Three paths: with no network, show a toast and report 1000; when not logged in, log in
		// and then pay; otherwise pay at once.
		if(!DeviceUtil.haveInternet(activity)){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, Resource.getString(activity, "tw_err_network"), Toast.LENGTH_SHORT).show();							
				}
			});
			LogUtils.w("没有网络连接");
			// The order number fills both order arguments, and the price comes from payWay, not
			// goodPrice.
			CallbackManager.onPayCallBack(1000,"没有网络连接",ordernumber,ordernumber,payWay.getRealPrice());
		}else if(!isLogined){

			TwOnlineSDK.loginSDK(activity, new TWCallback() {
				
				@Override
				public void responseData(int eventCode, String message) {			 
					HashMap<String,String> loginMap=JsonStrTool.toMap(message);
					LogUtils.i("网游初始化返回结果:"+loginMap.get("code"));
					if(loginMap.get("code").equals("01")){
						isLogined=true;
						// Payment starts only after an "01" login, and only once; any other code
						// reports a 1000 payment failure instead.
						QualatecProxy.this.pay(activity, payWay.getFeeCode(), ordernumber,payWay);
					}else{//登陆失败
						LogUtils.w("网游账号登录失败");
						CallbackManager.onPayCallBack(1000,"网游账号登录失败",ordernumber,ordernumber,payWay.getRealPrice());
					}
				}
			});
		}else{
			try{
				// This try only catches exceptions thrown while starting the payment; the actual
				// result arrives later in pay's TWCallback.
				pay(activity,payWay.getFeeCode(), ordernumber,payWay);
			}catch(Exception e){							
				LogUtils.i("支付失败:"+e.getMessage());
				CallbackManager.onPayCallBack(1000,"支付失败",ordernumber,ordernumber,payWay.getRealPrice());
			}
		}
	}

	/**
	 * 获取支付图
	 */
	@Override
	public int getPayIconByType(Context context, String id) {
		// The same drawable is returned whatever id is passed.
		return Resource.getDrawable(context, "tw_360zf");
	}

	/**
	 * 渠道特殊回调：切换账号、注销账号及其他处理
	 */
	private ChannelSpecialCallback channelSpecialCallback=new ChannelSpecialCallback(){  
        // Switch, logout and other channel events are received but not acted on.
        public void switchAccount(int code, String message){  
        }  

		@Override
		public void logoutAccount(int code, String message) {
			
		}

		@Override
		public void otherHandler(int code, String message) {
			
		}  
	};

	/**
	 * 支付
	 */
	private void pay(final Context context,String goodsCode,final String ordernumber,final PayWay payWay){
		LogUtils.i("goodsCode----"+goodsCode+"---ordernumber---"+ordernumber);		
		// The truncated number is sent to the SDK, while every callback below reports the full
		// ordernumber.
		orderNumber=subOrderNumber(ordernumber);
		TwOnlineSDK.pay(context,getRechargeIntent(goodsCode, orderNumber, context),  
				new TWCallback() {
			@Override
			public void responseData(int eventType, String message) {
				try{
					// Only event type 3 produces a pay callback; any other event type reports
					// nothing.
					if(eventType==3){
						try {
							JSONObject msgObject = new JSONObject(message);
							System.out.println("message "+message);
							// The code string is parsed as an int. For example, "1" gives 9999,
							// "5" gives 2000, and "3" gives 1000. A non-numeric code makes
							// parseInt throw, and the outer catch reports 1000.
							int returnCode =Integer.parseInt(msgObject.getString("code"));
							switch (returnCode) {
							
							case 1:
								LogUtils.i("支付成功");
								CallbackManager.onPayCallBack(9999, "支付成功", ordernumber, ordernumber, payWay.getRealPrice());
								break;								
							case 5:
								LogUtils.i("支付取消");
								CallbackManager.onPayCallBack(2000, "支付取消", ordernumber, ordernumber, payWay.getRealPrice());
								break;
							default:
								LogUtils.i("支付失败");
								CallbackManager.onPayCallBack(1000, "支付失败", ordernumber, ordernumber, payWay.getRealPrice());								
								break;
							}
						} catch (JSONException e) {
							CallbackManager.onPayCallBack(1000, "支付失败", ordernumber, ordernumber, payWay.getRealPrice());
						}
					}
				}catch(Exception e){
					LogUtils.i("支付失败:"+e.getMessage());
					CallbackManager.onPayCallBack(1000,"支付失败",ordernumber,ordernumber,payWay.getRealPrice());
				}

			}
		});   
	}

	/**
	 * 重设支付订单号
	 * 订单号最长32位
	 */
	private String subOrderNumber(String orderNumber) {
		String subOrderNumber=orderNumber;
		// For example, a 40-character number keeps its first 32 characters; a number of 32 or
		// fewer is returned unchanged.
		if(orderNumber.length()>32){
			subOrderNumber=orderNumber.substring(0, 32);
		}
		return subOrderNumber;
	}

	/**
	 * 构造支付Intent
	 */
	private Intent getRechargeIntent(String goodId, String orderSerial, Context context) {  
        Bundle bundle = new Bundle();  
        bundle.putString(PayKey.GoodId, goodId);  
        bundle.putString(PayKey.OrderSerial, orderSerial);  
		// GameBak is added only when the config has a value, so the bundle carries either two or
		// three keys.
		if(QualatecPayConfig.getGameBak()!=null){
			bundle.putString(PayKey.GameBak, QualatecPayConfig.getGameBak());
		}            
        // The intent targets the calling context's own class and only carries the bundle.
        Intent intent = new Intent(context, context.getClass());  
        intent.putExtras(bundle);  
        return intent;  
    } 

	@Override
	public void exit(final Activity activity) {
		TwOnlineSDK.destroySDK(activity, new TWCallback() {
			@Override
			public void responseData(int eventCode, String message) {
				ExitResultBean exitResultBean=new ExitResultBean();
				HashMap<String,String> exitMap=JsonStrTool.toMap(message);
				// Code "01" means the user confirmed: report 5000, finish, then end the process.
				// Any other code reports 5001 and the game keeps running.
				if(exitMap.get("code").equals("01")){
					exitResultBean.code = 5000;
					//确认退出游戏
					activity.finish();
					CallbackManager.onExitCallBack(exitResultBean.code);
					if (activity != null && 
							!activity.isFinishing()) {
						activity.finish();
					}
					// Ends the whole process right after the exit callback, so the callback must
					// do its work synchronously.
					System.exit(0);
				}else{
					exitResultBean.code = 5001;
					//取消退出
					CallbackManager.onExitCallBack(exitResultBean.code);
				}
				
			}
		});
		
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {
		 // Destroying the hosting activity also terminates the process.
		 System.exit(0);
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {
		// Resume is the only lifecycle hook forwarded to the online SDK.
		TwOnlineSDK.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Returns true only if the package manager finds the package; any exception, including a
	 * not-found lookup, yields false.
	 */
	private boolean CheckInstall(String packageName, Context context)
    {
        boolean installed = false;
        try
        {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            if (info != null)
            {
                installed = true;
            }
        } catch (Exception e)
        {
        }
        return installed;
    }
		
	/*************************非界面登录**********************************/
	
	 @Override
	   public List<LoginTypeBean> getLoginTypeList(){
			/**
		     * 获取登录方式列表
		     */
		    List <LoginTypeBean>typeList=new ArrayList<LoginTypeBean>();
		    
		    /**************游客登录*************/
		    LoginTypeBean loginTypeBeanGuest=new LoginTypeBean();
		    // Type 101 is the guest entry that doLoginWithoutUI short-circuits.
		    loginTypeBeanGuest.setLoginType(101);
		    loginTypeBeanGuest.setLoginTypeName("游客登录");
		    typeList.add(loginTypeBeanGuest);
		    
		    /**************360登录*************/
		    LoginTypeBean loginTypeBean360=new LoginTypeBean();
		    // Type 100 is listed second; any type other than 101 goes through the online login.
		    loginTypeBean360.setLoginType(100);
		    loginTypeBean360.setLoginTypeName("360登录");
		    typeList.add(loginTypeBean360);
		    
		    return typeList;
	}
	 
	@Override
	public void doLoginWithoutUI(final Activity context, final TwOfflineCallback loginCallback, int loginType) {
		// Guest login reports 3000 with empty strings without calling the online SDK, and does not
		// set isLogined.
		if(loginType==101){
			//游客登录返回: 3000
			CallbackManager.onLoginCallBack(3000, "", "", "");
			return;
		}
		TwOnlineSDK.loginSDK(context, new TWCallback() {
			@Override
			public void responseData(int eventCode, String message) {
				HashMap<String,String> loginMap=JsonStrTool.toMap(message);
				LogUtils.i("网游登录返回结果:"+loginMap.get("code"));
				// Only code "01" reports 3000 and marks the session logged in. "02" reports 3002
				// (cancel), any other code 3001 (failure).
				if(loginMap.get("code").equals("01")){
					// Success sets both the base proxy's login flag and the static isLogined that
					// channelPay checks.
					setLogined(true);
					System.out.println("Login Success!");
					CallbackManager.onLoginCallBack(3000, loginMap.get("userId"),
							loginMap.get("userName"), loginMap.get("sessionId"));
					isLogined=true;
				}else{
					CallbackManager.onLoginCallBack(loginMap.get("code").equals("02") ? 3002 : 3001, null, null, null);
				}
			}
		});
	}

}
