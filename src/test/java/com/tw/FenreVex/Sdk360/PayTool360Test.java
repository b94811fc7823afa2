/*
 * Checks the online SDK's 360 channel under Robolectric, mostly through TwOnlineSDK, and through a
 * PayTool360 of its own for account switch and the unsupported calls. Each result reaches one
 * TWCallback as an event type and a JSON message. result reads those messages as a queue, so each
 * test takes the init message first. Matrix answers every screen at once and SdkServer turns
 * tokens into users and goods codes into orders, so the asserts read both the messages and the
 * screens that were started.
 */
package com.tw.FenreVex.Sdk360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.Await;
import com.qualatec.twOfflineSdk.tools.JsonStrTool;
import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The online SDK's 360 channel, through TwOnlineSDK as QualatecProxy calls it. */
@RunWith(RobolectricTestRunner.class)
public class PayTool360Test {

    private Activity activity;
    private final List<String> messages = new CopyOnWriteArrayList<String>();
    /**
     * Recorded as the event type, a space, then the JSON; result splits them again on that first
     * space.
     */
    private final TWCallback callback = (eventType, message) -> messages.add(eventType + " " + message);

    @Before
    public void initSDK() throws Exception {
        SdkServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwOnlineSDK.initSDK(activity, "1000123", false, callback, null);
    }

    /** The next message to the callback, which must be of this event type. */
    private Map<String, String> result(int eventType) throws InterruptedException {
        // Takes the oldest message off the list, so successive calls read results in the order
        // they came.
        Await.until(() -> !messages.isEmpty());
        String[] message = messages.remove(0).split(" ", 2);
        assertEquals(eventType, Integer.parseInt(message[0]));
        return JsonStrTool.toMap(message[1]);
    }

    /** The last 360 screen started with this function code, or null. */
    private Intent screen(int functionCode) {
        Intent found = null;
        // getNextStartedActivity removes what it returns, so this drains every start and keeps the
        // last with this code; a later call sees only screens started after it.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getIntExtra("function_code", 0) == functionCode) {
                found = intent;
            }
        }
        return found;
    }

    private void pay(String goodsCode, String orderSerial) {
        TwOnlineSDK.pay(activity, new Intent().putExtra(PayKey.GoodId, goodsCode).putExtra(PayKey.OrderSerial, orderSerial), callback);
    }

    @Test
    public void initReports01() throws Exception {
        Map<String, String> init = result(1);
        assertEquals("01", init.get("code"));
        assertEquals("203456789", init.get("channelId"));
    }

    @Test
    public void loginGivesTheServersUserAndFailsOnCancelOrRefusedToken() throws Exception {
        result(1);
        TwOnlineSDK.loginSDK(activity, callback);
        Map<String, String> login = result(2);
        assertEquals("01", login.get("code"));
        // SdkServer gives each account one id, tw10001 for the first; Matrix always signs in the
        // same account.
        assertTrue(login.get("userId").startsWith("tw"));
        assertEquals("203456789", login.get("channelId"));
        assertNotNull(login.get("sessionId"));
        assertNotNull(screen(257));

        // errno -1 answers only the next sign-in screen and reports 02.
        Matrix.setResult(257, "{\"errno\":-1}");
        TwOnlineSDK.loginSDK(activity, callback);
        assertEquals("02", result(2).get("code"));

        // Matrix never issued this token, so checkToken gives null, SdkServer answers 1002 and the
        // login reports 04.
        Matrix.setResult(257, "{\"errno\":0,\"data\":{\"access_token\":\"forged\"}}");
        TwOnlineSDK.loginSDK(activity, callback);
        assertEquals("04", result(2).get("code"));
    }

    @Test
    public void quitStaysOrExits() throws Exception {
        result(1);
        // Matrix answers quit with which 0 unless told otherwise, reporting 02; which 2 reports
        // 01.
        TwOnlineSDK.destroySDK(activity, callback);
        assertEquals("02", result(9).get("code"));
        Matrix.setResult(2050, "{\"which\":2}");
        TwOnlineSDK.destroySDK(activity, callback);
        assertEquals("01", result(9).get("code"));
    }

    @Test
    public void payOpensThePayScreenWithTheServersOrder() throws Exception {
        result(1);
        TwOnlineSDK.loginSDK(activity, callback);
        String userId = result(2).get("userId");

        pay("tw_gold_60", "order-1");
        assertEquals("02", result(3).get("code"));
        Intent payScreen = screen(1025);
        // The server's 6.00 for tw_gold_60 reaches the screen as 600, and the name comes from its
        // goods list.
        assertEquals("600", payScreen.getStringExtra("amount"));
        assertEquals("60钻石", payScreen.getStringExtra("product_name"));
        assertEquals("order-1", payScreen.getStringExtra("app_order_id"));

        Matrix.setResult(1025, "{\"error_code\":0}");
        pay("tw_gold_300", "order-2");
        Map<String, String> paid = result(3);
        assertEquals("01", paid.get("code"));
        assertEquals("order-2", paid.get("orderSerial"));
        // The paid result carries the order serial passed in and the user id of the earlier login.
        assertEquals(userId, paid.get("userId"));
        // This call also drains the started screens, so the null below reflects only the unknown
        // goods.
        assertNotNull(screen(1025));

        pay("no_such_goods", "order-3");
        // SdkServer answers 1003 for unknown goods, and no pay screen starts.
        assertEquals("02", result(3).get("code"));
        assertNull(screen(1025));
    }

    @Test
    public void accountSwitchLogsInAgainToTheLoginCallback() throws Exception {
        PayTool360 tool = new PayTool360();
        // The tool's own init and the one in initSDK each post an init message, so two are taken.
        tool.initSDK(activity, "1000123", false, callback);
        result(1);
        result(1);
        tool.loginSDK(activity, callback);
        result(2);
        List<String> payMessages = new CopyOnWriteArrayList<String>();
        tool.pay(activity, new Intent().putExtra(PayKey.GoodId, "tw_gold_60").putExtra(PayKey.OrderSerial, "order-1"),
                (eventType, message) -> payMessages.add(message));
        Await.until(() -> !payMessages.isEmpty());
        // Calls the tool's Matrix callback with 258: the tool starts the 258 screen and its login
        // result reaches the login callback, while the separate pay callback keeps its one
        // message.
        tool.mSDKCallback.execute(activity, 258, null);
        Map<String, String> login = result(2);
        assertEquals("01", login.get("code"));
        assertNotNull(screen(258));
        assertEquals(1, payMessages.size());
    }

    @Test
    public void forumOpensAndUnsupportedCallsReport03() throws Exception {
        // This tool is never initialised; the init message taken below comes from initSDK.
        PayTool360 tool = new PayTool360();
        result(1);
        tool.openBbs(activity, callback);
        assertEquals("01", result(6).get("code"));
        assertNotNull(screen(2049));
        tool.openBbs(null, callback);
        assertEquals("03", result(6).get("code"));

        // Each unsupported call reports 03 under its own event type: 4, 5, 7 and 8.
        tool.sendUserInfo(activity, new Intent(), callback);
        assertEquals("03", result(4).get("code"));
        tool.openUserCenter(activity, callback);
        assertEquals("03", result(5).get("code"));
        tool.openFloatingWindow(activity, callback);
        assertEquals("03", result(7).get("code"));
        tool.logoutAccount(activity, callback);
        assertEquals("03", result(8).get("code"));
        // Of the exist checks only the destroy window answers true.
        assertFalse(tool.existSendUserInfo() || tool.existUserCenter() || tool.existBbs()
                || tool.existFloatingWindow() || tool.existLogoutAccount());
        assertTrue(tool.existDestroySDKWindow());
    }
}
