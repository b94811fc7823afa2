/*
 * Stand-in for the 360 game SDK's Matrix (its sign-in and billing are not rebuilt here). Each
 * screen is started as ContainerActivity with the caller's intent and answered at once by its
 * function_code: sign-in (257, 258) signs the device's 360 account in with a fresh access token,
 * pay (1025) answers unpaid, quit (2050) answers "stay". A test's own call to setResult gives one
 * screen's next answer instead. checkToken is 360's token check, as the SDK server asks it.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Matrix {

    private static final String TAG = "Matrix";
    private static final String ACCOUNT_ID = "360100200";
    private static final String ACCOUNT_NAME = "qihoo_player";

    /** Access tokens handed out by sign-in, each to the account it signs in. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private static final Map<Integer, String> nextResults = new ConcurrentHashMap<Integer, String>();

    public static void initInApplication(Application application) {
        Log.i(TAG, "initInApplication " + application.getPackageName());
    }

    /** The SDK is ready at once: 2091 reaches the game's callback. */
    public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean debug) {
        callBack.execute(activity, 2091, null);
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        invokeActivity(activity, intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        int functionCode = intent.getIntExtra("function_code", 0);
        String result = nextResults.remove(functionCode);
        callback.onFinished(result != null ? result : answer(functionCode));
    }

    private static String answer(int functionCode) {
        switch (functionCode) {
            case 257:
            case 258:
                String token = UUID.randomUUID().toString();
                tokens.put(token, ACCOUNT_ID);
                return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
            case 1025:
                return "{\"error_code\":1}";
            case 2050:
                return "{\"which\":0}";
            default:
                return "{}";
        }
    }

    /** Ends the SDK: the access tokens it handed out are no longer good. */
    public static void destroy(Context context) {
        tokens.clear();
    }

    /** For a test's own call: the next answer of the screen with this function code. */
    public static void setResult(int functionCode, String result) {
        nextResults.put(functionCode, result);
    }

    /** The 360 account (id, nick name) that a token signs in, or null for a token never given. */
    public static String[] checkToken(String token) {
        return tokens.containsKey(token) ? new String[] {tokens.get(token), ACCOUNT_NAME} : null;
    }
}
