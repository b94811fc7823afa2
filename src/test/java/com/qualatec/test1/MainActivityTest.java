/*
 * Drives the launcher screen under Robolectric: each test clicks its buttons and checks the toasts
 * that TwGameSDK's callbacks produce. Before init every show reports NOT_READY; after init the
 * callbacks fire in turn.
 */
package com.qualatec.test1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgamesdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The demo screen, started as the launcher activity; each click prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startScreen() {
        // TwGameSDK keeps its activity in a static field, so it is cleared here; otherwise an init
        // clicked in an earlier test would make the first show succeed.
        TwGameSDK.onDestory(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the button and answers how many toasts it showed. */
    private int click(int button) {
        Button view = activity.findViewById(button);
        // Counting from the toasts already shown lets one test click several times; the printout
        // is only for reading a run.
        int before = ShadowToast.shownToastCount();
        view.performClick();
        int shown = ShadowToast.shownToastCount() - before;
        System.out.println("[" + view.getText() + "] " + shown + " toast(s), the last: " + ShadowToast.getTextOfLatestToast());
        return shown;
    }

    @Test
    public void screenShowsFailureCodeBeforeInitAndExposureAfter() {
        assertEquals(1, click(R.id.screen));
        assertEquals(TwGameSDK.NOT_READY, ShadowToast.getTextOfLatestToast());
        click(R.id.init);
        assertEquals(1, click(R.id.screen));
        assertEquals("展示成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaShowsFailureCodeBeforeInitThenExposureRewardAndClose() {
        assertEquals(1, click(R.id.media));
        assertEquals(TwGameSDK.NOT_READY, ShadowToast.getTextOfLatestToast());
        click(R.id.init);
        // After init showMedia fires exposure, reward and close in that order, so three toasts
        // appear and the close text is the latest.
        assertEquals(3, click(R.id.media));
        assertTrue(ShadowToast.showedToast("展示成功"));
        assertTrue(ShadowToast.showedToast("视频播放完毕，可发放奖励"));
        assertEquals("视频关闭", ShadowToast.getTextOfLatestToast());
    }
}
