package com.quaveza.gcenter.sdk.impl;

/** Stand-in for the GCenter ad SDK's reward video callbacks, all empty. */
public class AdRewardVideoCallBackAdapter {
    public void onAdLoadStart() {}
    public void onAdLoadSuccess() {}
    public void onAdLoadFailure(String msg) {}
    public void onAdShow() {}
    public void onAdComplete() {}
    public void onAdClose() {}
    public void onAdError(String msg) {}
}
