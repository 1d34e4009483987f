package com.quaveza.gcenter.sdk.interfaces;

import android.view.View;

/** Stand-in for the GCenter ad SDK's listener of a view that it shows and hides. */
public interface IGCViewStateListener {
    void show(View view, String s);

    void hide(View view, String s);
}
