/*
 * Robolectric tests that drive the game's extension the way the game does. They start
 * FusionActivity, initialise, log in through the SDK dialog, read the notice, pay through the
 * payment provider and exit. Results are checked through Android logs and the shadows' recorded
 * lists. Before each test the listener list, shadow records and proxy login flag are reset,
 * because those are static and would otherwise carry over between tests.
 */
package com.cydevan.fusion.QualatecModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydevan.fusion.FusionActivity;
import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;
import com.cydevan.fusion.ShadowQualaTec;
import com.cydevan.fusion.ShadowQualatecPaymentProvider;
import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qualatec.Await;
import com.qualatec.twOfflineSdk.QualatecProxy;
import com.qualatec.twgamesdk.R;
import com.tw.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's calls into the extension, from its start activity through both SDKs. */
@RunWith(RobolectricTestRunner.class)
public class QualaTecTest {

    /**
     * The tag that the assertions search with logged().
     */
    private static final String UI_TAG = "(UI) QualaTec";

    private ActivityController<FusionActivity> controller;

    @Before
    public void startGame() throws Exception {
        SdkServer.start();
        // Globals is static. Without this clear, the listeners that an earlier test's initialize
        // registered would also receive this test's lifecycle events.
        Globals.getActivityListeners().clear();
        ShadowQualaTec.contents.clear();
        ShadowQualaTec.exitResults.clear();
        ShadowQualatecPaymentProvider.responses.clear();
        QualatecProxy.isLogined = false;
        // setup() runs create, start and resume, so each test begins with a resumed activity
        // already stored in Globals.
        controller = Robolectric.buildActivity(FusionActivity.class).setup();
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message, not a prefix, among everything logged under that tag so far.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    /** Runs action and answers whether it tried to end the process, which is stopped. */
    private static boolean endsProcess(Runnable action) {
        // A one-element array, so the anonymous manager can set the flag that this method returns.
        final boolean[] exited = {false};
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission except exit. On exit it records the attempt and throws, so the
        // test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // An Error rather than an Exception, so catch (Exception) blocks in the code under
                // test do not swallow it before it reaches here.
                throw new ExitStopped();
            }
        });
        try {
            action.run();
        } catch (ExitStopped stopped) {
            // the process goes on for the test
        } finally {
            // Restored in finally, so later tests run under the previous manager even if action
            // throws something else.
            System.setSecurityManager(previous);
        }
        return exited[0];
    }

    private static class ExitStopped extends Error {
    }

    /** The game's part as the game runs it; printed as it goes (see README). */
    @Test
    public void gameSession() throws Exception {
        // Echoes logs to standard output during this test; they are switched off again at its end.
        ShadowLog.stream = System.out;
        QualaTec.initialize();
        // initialize's listener is first in the list because startGame cleared it.
        assertTrue(Globals.getActivityListeners().get(0) instanceof QualatecActivityListener);
        assertTrue(logged(UI_TAG, "instance TwOfflineSDK Success: eventCode:4000,result:init success"));

        QualaTec.login();
        // Clicks the guest button on the latest dialog, the one that login showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tw_offline_guest).performClick();
        assertTrue(logged(UI_TAG, "login success"));

        QualaTec.getNotice();
        assertTrue(ShadowQualaTec.contents.get(0).startsWith("抵制不良游戏"));

        QualaTec.showTwScreenView();
        assertTrue(logged(UI_TAG, "txh--->showTwScreenView==>onScreenExposure "));

        QualatecPaymentProvider.initialize(42);
        QualatecPaymentProvider.purchase("001", "order-1");
        // Pay answers arrive asynchronously, so the test waits for a recorded response before
        // asserting.
        Await.until(() -> !ShadowQualatecPaymentProvider.responses.isEmpty());
        // The response reads as provider id, a middle value and pay code. Here that is 42, 1 and
        // "001", whereas paidPurchaseRespondsSuccess gets 0 in the middle place.
        assertEquals(List.of("42 1 001"), ShadowQualatecPaymentProvider.responses);
        ShadowLog.stream = null;
    }

    @Test
    public void loginBy360Succeeds() throws Exception {
        QualaTec.initialize();
        QualaTec.login();
        ShadowDialog.getLatestDialog().findViewById(R.id.tw_offline_login).performClick();
        Await.until(() -> logged(UI_TAG, "login success"));
    }

    @Test
    public void paidPurchaseRespondsSuccess() throws Exception {
        // Set before initialize and purchase, so the pay flow meets this Matrix result.
        Matrix.setResult(1025, "{\"error_code\":0}");
        QualaTec.initialize();
        QualatecPaymentProvider.initialize(7);
        QualatecPaymentProvider.purchase("002", "order-2");
        Await.until(() -> !ShadowQualatecPaymentProvider.responses.isEmpty());
        assertEquals(List.of("7 0 002"), ShadowQualatecPaymentProvider.responses);
    }

    @Test
    public void exitGameStaysOrFinishesAndEndsTheProcess() {
        QualaTec.initialize();
        QualaTec.exitGame();
        // Without a prepared Matrix result, exitGame records false and leaves the process running.
        assertEquals(List.of(false), ShadowQualaTec.exitResults);

        // With this result, the next exitGame records true, finishes the activity and tries to end
        // the process, which endsProcess stops.
        Matrix.setResult(2050, "{\"which\":2}");
        assertTrue(endsProcess(QualaTec::exitGame));
        assertEquals(List.of(false, true), ShadowQualaTec.exitResults);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void lifecycleReachesEveryListenerAndTheProxy() {
        List<String> events = new CopyOnWriteArrayList<String>();
        // A dynamic proxy that records, in order, the name of every IActivityListener method
        // called on it.
        Globals.registerActivityListener((IActivityListener) Proxy.newProxyInstance(IActivityListener.class.getClassLoader(),
                new Class<?>[] {IActivityListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        // Built after registering, so the recorder sees the onCreate, onStart and onResume that
        // setup runs.
        controller = Robolectric.buildActivity(FusionActivity.class).setup();
        Activity activity = controller.get();
        QualaTec.initialize();

        controller.newIntent(new Intent());
        Intent request = new Intent(activity, FusionActivity.class);
        activity.startActivityForResult(request, 1);
        // receiveResult delivers the result straight to onActivityResult, giving the recorder one
        // onActivityResult event.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.pause().stop().restart().resume();
        // Destroying tries to end the process, as asserted, so it runs inside endsProcess to keep
        // the test JVM alive.
        assertTrue(endsProcess(() -> controller.pause().stop().destroy()));
        // onStart, onResume, onPause and onStop each appear twice: once from setup or the first
        // pause and stop, and again around the restart.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events);
    }
}
