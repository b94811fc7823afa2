/* Stand-in for the ad SDK's interstitial callback (see TwGameSDK). */
package com.qualatec.twgame.callback;

public interface ScreenCallback {
    void onScreenPreparedFailed(String errorCode);

    void onScreenExposure();

    void onScreenClosed();

    void onScreenClicked();
}
