package com.quaveza.gcenter.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IGCViewStateListener;

/**
 * Stand-in for the GCenter ad SDK, which can't be had here. The splash is a blank view that hides
 * itself after a countdown; a reward video is always watched to its end.
 */
public class GCenterSDK {
    public static final long SPLASH_MILLIS = 3000;
    private static final GCenterSDK instance = new GCenterSDK();

    /** The callbacks of the last reward video, where a test can play the SDK's failures. */
    public AdRewardVideoCallBackAdapter lastVideoCallBack;

    public static GCenterSDK getInstance() {
        return instance;
    }

    public void showSplashAd(Activity activity, final IGCViewStateListener listener) {
        final View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.show(view, "splash");
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.hide(view, "splash"), SPLASH_MILLIS);
    }

    public void showRewardVideoAd(Activity activity, RewardVideoOption option, AdRewardVideoCallBackAdapter callBack) {
        lastVideoCallBack = callBack;
        callBack.onAdLoadStart();
        callBack.onAdLoadSuccess();
        callBack.onAdShow();
        callBack.onAdComplete();
        callBack.onAdClose();
    }
}
