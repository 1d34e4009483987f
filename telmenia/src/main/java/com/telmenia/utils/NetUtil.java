/*
 * Sends a JSON body by HTTP POST in the background. Each call starts a new thread, so posts may
 * finish out of order, and the caller learns nothing of the outcome beyond a log line.
 */
package com.telmenia.utils;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    public static String TAG = "NetUtil";

    /**
     * POSTs the JSON body to url on a thread of its own, since Android refuses network on the UI
     * thread. A failure is printed, not thrown.
     */
    public static void HttpPost(final String url, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // getOutputStream throws unless doOutput is set first, because the connection
                    // would not take a body.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Reading the response code waits for the server's reply before the connection
                    // is dropped.
                    Log.i(TAG, "HttpPost " + url + " => " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
