/*
 * Static values the game sets through JNI: strings stay null and ints zero until set.
 */
package com.telmenia.utils;

/**
 * What the game hands to Java through JNI.
 */
public class JNI {
    public static String gLogUrl;
    public static String gVersion;
    public static int gUserId;
    public static int gChannelId;

    public static int device_getChannelId() {
        return gChannelId;
    }
}
