/*
 * Checks the offline SDK under Robolectric. TwOfflineSDK's calls reach Matrix, whose screens
 * answer at once, and sign-in tokens go over HTTP to SdkServer, which checks them back with
 * Matrix. One TwOfflineCallback collects login and exit results in responses and pay codes in
 * payResults. Since instance runs before each test, responses always starts with the init result.
 * Tests wait with Await where a result comes from another thread, and assert at once where it is
 * already there when the call returns.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.Await;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgamesdk.R;
import com.tw.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The offline SDK with its 360 channel proxy, through TwOfflineSDK as the game's extension calls it. */
@RunWith(RobolectricTestRunner.class)
public class TwOfflineSDKTest {

    private Activity activity;
    /**
     * Copy-on-write lists let Await.until poll them while a callback adds from another thread.
     */
    private final List<String> responses = new CopyOnWriteArrayList<String>();
    private final List<Integer> payResults = new CopyOnWriteArrayList<Integer>();
    private final TwOfflineCallback callback = new TwOfflineCallback() {
        @Override
        public void onResponse(int eventCode, String result) {
            // Kept as the event code, a space, then the result text; lastLogin cuts the JSON off
            // at that first space.
            responses.add(eventCode + " " + result);
        }

        @Override
        public void onReceiveValue(int responseCode, HashMap<String, String> attachment) {
            payResults.add(responseCode);
        }
    };

    @Before
    public void instance() throws Exception {
        // start creates the server only on its first call, so calling it before every test still
        // starts just one.
        SdkServer.start();
        // isLogined is static and would carry an earlier test's login over, so it is reset before
        // instance; the pay test checks that pay sets it again.
        QualatecProxy.isLogined = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwOfflineSDK.instance(activity, callback);
    }

    private LoginResultBean lastLogin() {
        String response = responses.get(responses.size() - 1);
        return Tools.ToObject(response.substring(response.indexOf(' ') + 1), LoginResultBean.class);
    }

    private Dialog clickInLoginDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(Resource.getId(activity, button)).performClick();
        return dialog;
    }

    /** The last pay screen that 360 was asked to show. */
    private Intent payScreen() {
        Intent found = null;
        // getNextStartedActivity removes each intent it returns, so this drains every start so far
        // and keeps the last with function code 1025; null when there was none.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getIntExtra("function_code", 0) == 1025) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void instanceLaunchesAndInitialisesThe360Channel() {
        assertEquals(TwOfflineSDK.INIT_SUCCESS + " init success", responses.get(0));
        assertTrue(ShadowLog.getLogsForTag("TwSdk").stream()
                .anyMatch(log -> log.msg.startsWith("网游初始化返回结果:") && log.msg.contains("\"code\":\"01\"")));
    }

    @Test
    public void loginAsGuestAndBy360Reaches3000() throws Exception {
        TwOfflineSDK.login(activity, callback);
        Dialog dialog = clickInLoginDialog("tw_offline_guest");
        // The guest result is already there when the click returns, so no wait is needed.
        assertEquals(3000, lastLogin().code);
        assertFalse(dialog.isShowing());

        TwOfflineSDK.login(activity, callback);
        dialog = clickInLoginDialog("tw_offline_login");
        // The login button goes through Matrix's sign-in and SdkServer, so the test waits; 3
        // counts init, guest and this login.
        Await.until(() -> responses.size() == 3);
        LoginResultBean login = lastLogin();
        assertEquals(3000, login.code);
        assertTrue(login.userId.startsWith("tw"));
        assertNotNull(login.sessionId);
        assertFalse(dialog.isShowing());
        assertTrue(QualatecProxy.isLogined);
    }

    @Test
    @Config(qualifiers = "land")
    public void cancelledOrRefused360LoginSendsNothingAndKeepsTheDialog() throws Exception {
        TwOfflineSDK.login(activity, callback);
        // setResult holds one answer per function code, so each answer is set just before the
        // click it is meant for; setting both first would leave only the forged one.
        Matrix.setResult(257, "{\"errno\":-1}");
        Dialog dialog = clickInLoginDialog("tw_offline_login");
        // Matrix never handed out this token, so checkToken gives null and SdkServer refuses it
        // with 1002.
        Matrix.setResult(257, "{\"errno\":0,\"data\":{\"access_token\":\"forged\"}}");
        clickInLoginDialog("tw_offline_login");
        // Neither failure reaches the callback, so the wait is on the log line; responses still
        // holds only the init result.
        Await.until(() -> ShadowLog.getLogsForTag("TwSdk").stream().anyMatch(log -> log.msg.equals("网游登录返回结果:04")));
        assertEquals(1, responses.size());
        assertTrue(dialog.isShowing());
        LinearLayout buttons = (LinearLayout) dialog.findViewById(Resource.getId(activity, "tw_offline_login")).getParent();
        assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
    }

    @Test
    public void payWithoutNetworkShowsTheErrorAndFails() {
        // With no active network the toast and PAY_FAILED both come before pay returns.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TwOfflineSDK.pay("001", "order-1", activity, callback);
        assertEquals(activity.getString(R.string.tw_err_network), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(CallbackManager.PAY_FAILED), payResults);
    }

    @Test
    public void payLogsInFirstCutsTheOrderNumberAndFailsWhenUnpaid() throws Exception {
        // 36 characters; the pay screen gets the first 32, so "tail" is dropped.
        String orderNumber = "0123456789abcdef0123456789ABCDEFtail";
        TwOfflineSDK.pay("001", orderNumber, activity, callback);
        // Matrix answers a pay screen unpaid unless told otherwise, hence the single PAY_FAILED.
        Await.until(() -> !payResults.isEmpty());
        assertEquals(List.of(CallbackManager.PAY_FAILED), payResults);
        assertTrue(QualatecProxy.isLogined);
        Intent payScreen = payScreen();
        assertEquals(orderNumber.substring(0, 32), payScreen.getStringExtra("app_order_id"));
        assertEquals("600", payScreen.getStringExtra("amount"));
    }

    @Test
    public void paidOrderSucceedsAndUnknownPayCodeFails() throws Exception {
        Matrix.setResult(1025, "{\"error_code\":0}");
        TwOfflineSDK.pay("002", "order-2", activity, callback);
        Await.until(() -> !payResults.isEmpty());
        assertEquals("3000", payScreen().getStringExtra("amount"));
        // The unknown pay code fails before pay returns, so the assert needs no wait.
        TwOfflineSDK.pay("999", "order-3", activity, callback);
        assertEquals(List.of(CallbackManager.PAY_SUCCESS, CallbackManager.PAY_FAILED), payResults);
    }

    @Test
    public void exitWithStayGives5001() {
        TwOfflineSDK.destory(activity, callback);
        // Matrix answers quit with which 0 by default, which gives 5001; index 1 because index 0
        // is the init result.
        assertEquals("5001 {\"code\":5001}", responses.get(1));
    }

    @Test
    public void channelGivesPayIconLoginTypesAndLoginWithoutDialogOfEachType() throws Exception {
        assertEquals(R.drawable.tw_360zf, new QualatecProxy().getPayIconByType(activity, "360"));
        List<LoginTypeBean> types = TwOfflineSDK.getLoginTypeList();
        assertEquals(101, types.get(0).getLoginType());
        assertEquals(100, types.get(1).getLoginType());

        TwOfflineSDK.doLoginWithoutUI(activity, callback, 100);
        // Type 100 signs in through Matrix and the server, so the test waits for a second
        // response.
        Await.until(() -> responses.size() == 2);
        assertEquals(3000, lastLogin().code);
        assertTrue(lastLogin().userId.startsWith("tw"));

        TwOfflineSDK.doLoginWithoutUI(activity, callback, 101);
        // Type 101 answers before the call returns, with an empty user id; a cancelled type 100
        // sign-in below gives 3002 just as promptly.
        assertEquals(3, responses.size());
        assertEquals("", lastLogin().userId);
        Matrix.setResult(257, "{\"errno\":-1}");
        TwOfflineSDK.doLoginWithoutUI(activity, callback, 100);
        assertEquals(3002, lastLogin().code);
    }
}
