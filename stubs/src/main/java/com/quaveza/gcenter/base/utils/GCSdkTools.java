package com.quaveza.gcenter.base.utils;

/**
 * Stand-in for the GCenter SDK's device ids. They are null, as on a device without them, until
 * the example or a test sets them.
 */
public class GCSdkTools {
    public static String tUid;
    public static String oAid;

    public static String getTUid() {
        return tUid;
    }

    public static String getOAid() {
        return oAid;
    }
}
