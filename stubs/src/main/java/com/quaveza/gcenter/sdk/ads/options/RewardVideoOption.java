package com.quaveza.gcenter.sdk.ads.options;

import android.os.Bundle;

/** Stand-in for the GCenter ad SDK's reward video request. */
public class RewardVideoOption {
    public String index;
    public Bundle bundle;
}
