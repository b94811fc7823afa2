/* Stand-in for the 360 SDK's screen result callback (see Matrix). */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
