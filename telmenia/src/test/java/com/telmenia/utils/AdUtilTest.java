/*
 * Checks AdUtil and QTTAdUtil against the stub ad SDK. Each test gets a fresh log server, the same
 * JNI values and a receiver that records every message to the game in the list game. Messages
 * arrive synchronously and can be checked right after a call. Log posts travel on NetUtil's
 * threads and are awaited through logLines. The stub plays all of a reward video's callbacks at
 * once and keeps the callback object, so a test can play failures afterwards.
 */
package com.telmenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaveza.gcenter.sdk.GCenterSDK;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.telmenia.bridge.JavaToGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LogServer;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    private final List<String> game = new ArrayList<>();
    private LogServer logServer;
    private Activity activity;
    private FrameLayout bridgeView;

    @Before
    public void setUp() throws Exception {
        // A new server on a new port for each test, so a late post from an earlier test can't be
        // counted here.
        logServer = new LogServer();
        JNI.gLogUrl = logServer.url();
        JNI.gVersion = "2.0.1";
        JNI.gUserId = 77;
        JNI.gChannelId = 5;
        // JavaToGame keeps a single static receiver, so this replaces the one from the previous
        // test.
        JavaToGame.setReceiver(game::add);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridgeView = new FrameLayout(activity);
        AdUtil.initSDk(activity.getApplication());
        AdUtil.init(activity, bridgeView);
    }

    @After
    public void tearDown() {
        logServer.stop();
    }

    /** Waits for count log posts; checks their header and gives each line's fields by sequence number. */
    private TreeMap<Integer, String[]> logLines(int count) throws Exception {
        TreeMap<Integer, String[]> lines = new TreeMap<>();
        for (int i = 0; i < count; i++) {
            String body = logServer.bodies.poll(10, TimeUnit.SECONDS);
            assertNotNull("log post " + (i + 1) + " of " + count, body);
            JSONObject post = new JSONObject(body);
            assertEquals("telmenia", post.getString("app"));
            assertEquals(77, post.getInt("uid"));
            assertEquals("2.0.1", post.getString("ver"));
            assertEquals(5, post.getInt("channel"));
            // Each post's line is read from logs[0]. The -1 limit keeps trailing empty fields, so
            // an empty field at the end still has its index.
            String[] fields = post.getJSONArray("logs").getString(0).split(";", -1);
            // Posts arrive in any order, so lines are keyed by field 1, the sequence number. The
            // TreeMap gives them back in sending order.
            lines.put(Integer.parseInt(fields[1]), fields);
        }
        return lines;
    }

    private JSONObject lastMessage() throws Exception {
        return new JSONObject(game.get(game.size() - 1));
    }

    @Test
    public void initSetsLegacyHostnameVerifier() {
        // A different verifier is set first, so the assertion proves that init itself installed
        // the browser-compatible one rather than finding it already there.
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        AdUtil.init(activity, bridgeView);
        assertSame(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER, SSLSocketFactory.getSocketFactory().getHostnameVerifier());
    }

    @Test
    public void rewardVideoReachesGameAndLogForItsPosition() throws Exception {
        // Position 3, SDK id 8. The game messages exist as soon as this returns, but the log posts
        // must still be awaited.
        AdUtil.loadAndShowVideo(8, 3, 0, "video", "");

        // The five callbacks the stub plays yield only these three messages, in this order.
        String[] events = {"ad_showed", "ad_award", "ad_closed"};
        assertEquals(3, game.size());
        for (int i = 0; i < 3; i++) {
            JSONObject msg = new JSONObject(game.get(i));
            assertEquals(events[i], msg.getString("eventKey"));
            assertEquals(3, msg.getInt("positionId"));
            assertEquals(200, msg.getInt("code"));
        }
        // The codes are in sequence order: field 2 is the log code, field 3 the position and field
        // 5 the SDK id.
        String[] codes = {"2004", "2003", "2006"};
        int i = 0;
        for (String[] fields : logLines(3).values()) {
            assertEquals(codes[i++], fields[2]);
            assertEquals("3", fields[3]);
            assertEquals("8", fields[5]);
        }
    }

    @Test
    public void rewardVideoFailuresGiveTheirCodes() throws Exception {
        AdUtil.loadAndShowVideo(8, 4, 0, "video", "");
        // Drains the three posts of the completed video, so that logLines(4) below sees only the
        // failures.
        logLines(3);
        AdRewardVideoCallBackAdapter sdk = GCenterSDK.getInstance().lastVideoCallBack;

        sdk.onAdLoadFailure("no fill");
        assertEquals("ad_error", lastMessage().getString("eventKey"));
        assertEquals(501, lastMessage().getInt("code"));
        // The SDK's message comes back wrapped in parentheses.
        assertEquals("(no fill)", lastMessage().getString("errorMsg"));
        // Both give-up texts give 599, and "timeout" gives 500.
        String[] errors = {"video_give_up", "user video_give_up", "timeout"};
        int[] codes = {599, 599, 500};
        for (int i = 0; i < errors.length; i++) {
            sdk.onAdError(errors[i]);
            assertEquals(errors[i], codes[i], lastMessage().getInt("code"));
            assertEquals(4, lastMessage().getInt("positionId"));
        }
        // One load failure and three errors give four posts, each logged as 2005 for position 4.
        for (String[] fields : logLines(4).values()) {
            assertEquals("2005", fields[2]);
            assertEquals("4", fields[3]);
        }
    }

    @Test
    public void splashStandsInBridgeViewUntilHidden() {
        // The splash is added as one RelativeLayout holding the SDK's view. The stub's countdown
        // removes the RelativeLayout itself, leaving bridgeView empty.
        AdUtil.loadAndShowSplash(8, "");
        assertEquals(1, bridgeView.getChildCount());
        assertEquals(1, ((RelativeLayout) bridgeView.getChildAt(0)).getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GCenterSDK.SPLASH_MILLIS));
        assertEquals(0, bridgeView.getChildCount());
    }

    @Test
    public void adLogLeavesNullRecodeEmptyAndNumbersEachLine() throws Exception {
        // A null recode must come out as an empty field, not as the text null.
        AdUtil.sendAdLog(2005, 6, 1, null);
        AdUtil.sendAdLog(2005, 6, 1, "timeout");

        TreeMap<Integer, String[]> lines = logLines(2);
        // Consecutive calls take consecutive sequence numbers, for example 41 and 42, so the keys,
        // not the arrival order, tell which line is which.
        assertEquals(lines.firstKey() + 1, (int) lines.lastKey());
        assertEquals("", lines.firstEntry().getValue()[6]);
        assertEquals("timeout", lines.lastEntry().getValue()[6]);
    }

    @Test
    public void messageToGameCarriesAdTypeAndError() throws Exception {
        // adType appears both at the top level and inside data, and sdkId is fixed at 8.
        QTTAdUtil.SendMsg("ad_error", 2, 503, "oops");

        JSONObject msg = lastMessage();
        assertEquals("ad", msg.getString("module"));
        assertEquals("QttAd", msg.getString("sdkName"));
        assertEquals(503, msg.getInt("code"));
        assertEquals(2, msg.getInt("adType"));
        assertEquals(2, msg.getJSONObject("data").getInt("adType"));
        assertEquals(8, msg.getJSONObject("data").getInt("sdkId"));
        assertEquals("oops", msg.getString("errorMsg"));
    }

    @Test
    public void otherAdCallsGiveFixedResults() {
        // Banner and plain showVideo send nothing to the game. The getters return fixed values,
        // and every clear returns true except clearVideo.
        AdUtil.loadAndShowBanner("1", 8, 0, 0, 100, 50, true);
        AdUtil.showVideo(8, 3, 1, "video");
        assertTrue(game.isEmpty());
        assertNull(AdUtil.getAdPermissionMap(activity));
        assertTrue(AdUtil.isSpecifyPhone());
        assertFalse(AdUtil.getIsHasSdk());
        assertEquals("8", AdUtil.getSurportSdkIds());
        assertTrue(AdUtil.clearBanner("1", 8) && AdUtil.clearInterstitial("1", 8) && AdUtil.clearNative("1", 8) && AdUtil.clearNativeExpress("1", 8));
        assertFalse(AdUtil.clearVideo("1", 8));
    }
}
