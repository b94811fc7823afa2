/*
 * Stand-in for the ad SDK's TwGameSDK (not rebuilt here): no ads are fetched or drawn. It is ready
 * after init; before that, and after onDestory, every show reports NOT_READY as its failure code.
 */
package com.qualatec.twgame;

import android.app.Activity;

import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.ScreenCallback;

public class TwGameSDK {

    public static final String NOT_READY = "40001";

    private static Activity activity;

    public static void init(Activity activity) {
        TwGameSDK.activity = activity;
    }

    public static void showScreenView(ScreenCallback callback) {
        if (activity == null) {
            callback.onScreenPreparedFailed(NOT_READY);
            return;
        }
        callback.onScreenExposure();
    }

    public static void showMedia(MediaCallback callback) {
        if (activity == null) {
            callback.onMediaPreparedFailed(NOT_READY);
            return;
        }
        // The video plays to its end: exposure, reward, close.
        callback.onMediaExposure();
        callback.onMediaIncentived();
        callback.onMediaClosed();
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestory(Activity activity) {
        TwGameSDK.activity = null;
    }
}
