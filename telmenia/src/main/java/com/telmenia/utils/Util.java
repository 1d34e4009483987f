/*
 * Helpers over the app's Context: one key from a bundled JSON config, the Android ID, an MD5 hex
 * digest and the private files folder. Nothing is cached, so every config lookup reopens and
 * parses the asset.
 */
package com.telmenia.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Scanner;

import org.json.JSONObject;

public class Util {
    private static final String SDK_CONFIG = "sdk_config.json";

    /**
     * The key's value in assets/sdk_config.json, or null when the file or the key is missing.
     */
    public static String getSDKConfigForKey(Context context, String key) {
        try {
            InputStream in = context.getAssets().open(SDK_CONFIG);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file makes next() throw, and the catch turns that into
            // null.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // The null fallback gives null for a missing key, while a non-string value comes back
            // as its text.
            return new JSONObject(text).optString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Lower-case hex of the text's MD5.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so a digest
            // starting 0x0f still gives 32 digits beginning "0f".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String getSavePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
