/*
 * Posts the user id, device model and app label to the server's "terminal" path and only logs the
 * reply; nothing is returned to the caller.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.os.Build;

import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.callback.MyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the terminal a user logged in on with the SDK server.
 */
public class RecordTerminalByUserInfo {

	public void recordUserAttr(Context context, String userId) {
		try {
			JSONObject body = new JSONObject();
			body.put("appId", AppSetBean.getChannelAppId());
			body.put("userId", userId);
			body.put("model", Build.MODEL);
			body.put("program", Tools.getProgramName(context));
			// The reply arrives on the main thread; a failed request logs null as its result.
			Tools.post("terminal", body, new MyCallBack() {
				@Override
				public void responseData(Object object) {
					LogUtils.i("终端记录返回结果:" + object);
				}
			});
		} catch (JSONException e) {
			// A JSON error while building the body is only logged, so this method never throws to
			// its caller.
			LogUtils.w("终端记录失败:" + e.getMessage());
		}
	}
}
