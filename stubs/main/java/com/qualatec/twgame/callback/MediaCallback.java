/* Stand-in for the ad SDK's rewarded video callback (see TwGameSDK). */
package com.qualatec.twgame.callback;

public interface MediaCallback {
    void onMediaPreparedFailed(String errorCode);

    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();
}
