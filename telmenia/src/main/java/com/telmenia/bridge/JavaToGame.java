/*
 * Passes JSON messages from Java to the game through one static receiver. setReceiver replaces any
 * earlier receiver, and sendToGame logs each message and then hands it on.
 */
package com.telmenia.bridge;

import android.util.Log;

import org.json.JSONObject;

/**
 * Hands messages to the game, through the receiver that the game registered.
 */
public class JavaToGame {
    public static String TAG = "JavaToGame";

    public interface Receiver {
        void onMessage(String json);
    }

    /**
     * Only one receiver is kept; a later setReceiver call silently replaces it.
     */
    private static Receiver receiver;

    public static void setReceiver(Receiver gameReceiver) {
        receiver = gameReceiver;
    }

    /**
     * With no receiver registered the message is only logged.
     */
    public static void sendToGame(JSONObject msg) {
        String json = msg.toString();
        Log.i(TAG, "sendToGame " + json);
        // The receiver runs on the caller's thread before sendToGame returns, so a caller sees the
        // message already delivered.
        if (receiver != null) receiver.onMessage(json);
    }
}
