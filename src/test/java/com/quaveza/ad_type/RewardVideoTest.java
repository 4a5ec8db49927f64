/*
 * Checks RewardVideo against the strings that AdManager.calls records for each callback, built by
 * loadResult and state. A load before init returns 0 but records nothing until init replays it.
 * After init, a load records its result followed by the show, video complete and close states. An
 * unknown id gives -1 from showAD, and an empty id gives a load result of -1.
 */
package com.quaveza.ad_type;

import android.app.Activity;
import android.os.Looper;

import com.ad.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private Activity activity;

    @Before
    public void setUp() {
        // RewardVideo.sInstance and AdManager.calls are static, so both are reset before every
        // test to keep one test's loads out of the next.
        RewardVideo.sInstance = null;
        AdManager.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loadResult(String id, int result) {
        return "nativeNotifyAdLoadResult 2 " + id + " " + result;
    }

    private static String state(String id, int state) {
        return "adStateCallBack " + id + " " + state;
    }

    @Test
    public void loadBeforeInitIsQueuedAndInitReplaysIt() {
        RewardVideo video = RewardVideo.getInstance();
        assertEquals(0, video.loadAD("early"));
        // Nothing is recorded even after idle, and the id counts as not loaded until init.
        idle();
        assertEquals(Collections.emptyList(), AdManager.calls);
        assertFalse(video.checkADLoaded("early"));

        video.init(activity);
        idle();
        assertTrue(video.checkADLoaded("early"));
        assertEquals(loadResult("early", 0), AdManager.calls.get(0));
    }

    @Test
    public void loadReportsSuccessThenShowCompleteCloseAndUnknownIdsAreNotLoaded() {
        RewardVideo video = RewardVideo.getInstance();
        video.init(activity);
        assertEquals(0, video.loadAD("ad1"));
        idle();
        // A single loadAD followed by idle is expected to record all four entries in this order,
        // before showAD is ever called.
        assertEquals(Arrays.asList(loadResult("ad1", 0),
                state("ad1", AdManager.AD_STATE_SHOW),
                state("ad1", AdManager.AD_STATE_VIDEOCOMPLETE),
                state("ad1", AdManager.AD_STATE_CLOSE)), AdManager.calls);
        assertEquals(0, video.showAD("ad1"));

        assertEquals(-1, video.showAD("never"));
        assertFalse(video.checkADLoaded("never"));
    }

    @Test
    public void emptyIndexReportsLoadFailure() {
        RewardVideo video = RewardVideo.getInstance();
        video.init(activity);
        video.loadAD("");
        idle();
        assertEquals(Collections.singletonList(loadResult("", -1)), AdManager.calls);
    }
}
