/* Stand-in for the 360 SDK's screen host; Matrix answers for it (see Matrix). */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
