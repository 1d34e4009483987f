/*
 * Plays the game's side once against the stub SDK and a loopback log server, printing what reaches
 * the game and the server rather than asserting. It fakes the device state, sets the JNI values
 * and the receiver, and calls initSDk and init before any ad call. It then shows a splash and
 * hides it by advancing the main looper, plays two reward videos and prints the device ids. Last,
 * it waits for the log posts.
 */
package com.telmenia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.quaveza.gcenter.base.utils.GCSdkTools;
import com.quaveza.gcenter.sdk.GCenterSDK;
import com.telmenia.bridge.JavaToGame;
import com.telmenia.utils.AdUtil;
import com.telmenia.utils.JNI;
import com.telmenia.utils.UUID;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LogServer;

/**
 * The game's side, played once under Robolectric: not one of the tests (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout gameView = new FrameLayout(activity);
        activity.setContentView(gameView);

        // The device's state.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The IMEI reads back only with READ_PHONE_STATE granted on the next line; without it,
        // readDeviceID gives an empty string.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GCSdkTools.tUid = "tuid-5f2c9a7e41";
        GCSdkTools.oAid = "oaid-8d1e0b3c77";

        // What the game hands over through JNI, and its receiver.
        LogServer logServer = new LogServer();
        // Ad logs go to the local server, so they can be read back from logServer.bodies.
        JNI.gLogUrl = logServer.url();
        JNI.gVersion = "1.2.0";
        JNI.gUserId = 4321;
        JNI.gChannelId = 7;
        JavaToGame.setReceiver(json -> System.out.println("game got " + json));

        AdUtil.initSDk(activity.getApplication());
        AdUtil.init(activity, gameView);

        AdUtil.loadAndShowSplash(8, "");
        System.out.println("splash shown, game view holds " + gameView.getChildCount() + " view(s)");
        // The stub hides the splash through a delayed post on the main looper, which runs only
        // when idled this long. Without this step the splash would stay in gameView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GCenterSDK.SPLASH_MILLIS));
        System.out.println("splash hidden, game view holds " + gameView.getChildCount() + " view(s)");

        // Each completed video gives three log posts, so the two calls give six. That is how many
        // bodies the loop below waits for.
        AdUtil.loadAndShowVideo(8, 3, 0, "video", "");
        AdUtil.loadAndShowVideo(8, 5, 0, "video", "");

        System.out.println("getUUID: " + UUID.getUUID(activity));
        // initMiitSdk comes before getIDFA, as in UUIDTest, where from API 29 getIDFA then gives
        // GCSdkTools.oAid.
        UUID.initMiitSdk(activity);
        System.out.println("getIDFA: " + UUID.getIDFA(activity));
        System.out.println("readDeviceID: " + UUID.readDeviceID(activity));
        System.out.println("readCPUSerial: \"" + UUID.readCPUSerial() + "\"");

        for (int i = 0; i < 6; i++) {
            // poll waits up to ten seconds per body because NetUtil posts on background threads. A
            // body that never arrives prints as null rather than failing the run.
            System.out.println("log server body " + logServer.bodies.poll(10, TimeUnit.SECONDS));
        }
        logServer.stop();
    }
}
