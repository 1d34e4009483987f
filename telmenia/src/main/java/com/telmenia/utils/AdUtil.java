/*
 * Routes the game's ad calls to QTTAdUtil and posts ad event logs over HTTP. init and initSDk
 * store the Activity and Application and pass them on. Splash and reward video calls forward to
 * QTTAdUtil, while the banner, interstitial and native calls do nothing or return fixed results.
 * sendAdLog builds one log line from the JNI globals and a running sequence number and posts it as
 * JSON. It reads gContext, so init must run before the first log.
 */
package com.telmenia.utils;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.FrameLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtil {
    public static String TAG = "AdUtil";
    private static Activity gContext;
    private static Application gApplication;
    /**
     * Fixed SDK id written into every log line; it matches the "8" returned by getSurportSdkIds.
     */
    private static int gSdkId = 8;
    /**
     * Incremented before each log, so the first line carries 10001, the next 10002, and so on for
     * the life of the process.
     */
    private static int gLogSeq = 10000;
    private static int[] gSupportIdsArr;
    /**
     * Cached logAppId config value, fetched on the first sendAdLog and fetched again on later
     * calls while it stays null.
     */
    private static String gLogAppId;


    /**
     * Must run before sendAdLog, which reads gContext for the config lookup, and before any splash
     * or video call, which need the Activity and view passed on here.
     */
    public static void init(Activity act, FrameLayout bridgeView) {
        gContext = act;
        QTTAdUtil.init(act, bridgeView);
    }

    public static void initSDk(Application app) {
        gApplication = app;
        QTTAdUtil.initSDk(app, 0);
    }


    public static Map<String, Boolean> getAdPermissionMap(Activity activity) {
        return null;
    }

    public static void setAdUserProtocolState(boolean isAgree) {

    }

    public static boolean isSpecifyPhone(){
        return true;
    }

    public static boolean getIsHasSdk() {
        return gSupportIdsArr != null;
    }

    public static String getSurportSdkIds(){
        return "8";
    }

    public static void loadBanner(String positionId, int adId) {
    }

    public static void loadAndShowBanner(String positionId, int adId, float leftMargin, float topMargin, float width, float height, boolean isView) {
    }

    public static void showBanner(int type, float leftMargin, float topMargin, float width, float height) {
    }

    /**
     * The clear methods here return true, except clearVideo, which returns false; none of them
     * touch any state.
     */
    public static boolean clearBanner(String positionId, int sdkId) {
        return true;
    }

    public static void setBannerVisible(int type, boolean isView) {
    }

    public static void loadInterstitial(String proid, int sdkId) {
    }
    public static void showInterstitial(String proid, int sdkId) {

    }

    public static boolean clearInterstitial(String positionId, int appId) {
        return true;
    }

    public static void loadAndShowSplash(int sdkId, String data) {
        QTTAdUtil.loadAndShowSplash(sdkId,data);
    }

    /**
     * proId is passed on as QTTAdUtil's positionId, so the video index the SDK sees comes from
     * proId; sdkId and isPush are dropped.
     */
    public static void loadAndShowVideo(int sdkId, int proId, int isPush,String proKey,String  data) {
        QTTAdUtil.loadAndShowVideo(proId,proKey,data);
    }

    public static void showVideo(int sdkId, int proId, int type, String proKey) { }

    public static boolean clearVideo(String positionId, int appId) {
        return false;
    }

    public static void loadAndShowInterstitial(int sdkId, int proId) {
    }

    public static void loadNative(String positionId, int adId, boolean isHava) {
    }

    public static void showNative(String positionId, int adId, float leftMargin, float topMargin, float width, float height, String proType,boolean isView) {
    }

    public static void setNativeVisible(int type, boolean isView) {
    }

    public static boolean clearNative(String positionId, int sdkId) {
        return true;
    }

    public static void loadAndShowNative(String positionId, int adId, float leftMargin, float topMargin, float width, float height, String proType,boolean isView,boolean isClose) {
    }

    public static void loadNativeExpress(String positionId, int adId, boolean isHava) {
    }

    public static void showNativeExpress(String positionId, int adId, float leftMargin, float topMargin, float width, float height, boolean isView) {
    }

    public static void setNativeExpressVisible(int type, boolean isView) {
    }

    public static boolean clearNativeExpress(String positionId, int sdkId) {
        return true;
    }

    public static void loadAndShowNativeExpress(String positionId, int adId, float leftMargin, float topMargin, float width, float height, boolean isView,boolean isClose) {
    }

    /**
     * Fields are joined by ";" in the order time, sequence, event type, proId, adId, SDK id,
     * recode; e.g. evtType 2003, proId 3, adId 1 and a null recode, as the first log, give
     * "<time>;10001;2003;3;1;8;".
     */
    public static void sendAdLog(int evtType, int proId, int adId, String recode) {
        String url = JNI.gLogUrl;
        String version = JNI.gVersion;
        int uid = JNI.gUserId;
        int channel = JNI.device_getChannelId();

        // A null recode would be concatenated as the text "null", so it is replaced with "" to
        // keep the last field empty.
        if (recode == null) recode = "";
        gLogSeq++;
        final DateFormat mFormatSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String cur_time = mFormatSimple.format(new Date());
        ArrayList<String> logs = new ArrayList<String>();
        String log = cur_time + ";" + gLogSeq + ";" + evtType + ";" + proId + ";" + adId + ";" + gSdkId + ";" + recode;
        Log.i(TAG, "ST:" + log);
        logs.add(log);
        JSONObject obj = new JSONObject();
        if (gLogAppId == null)
            gLogAppId = Util.getSDKConfigForKey(gContext, "logAppId");
        // Any exception from building the JSON or posting it is printed and swallowed, so a failed
        // log never reaches the caller; the sequence number is still consumed.
        try {
            obj.putOpt("app", gLogAppId);
            obj.putOpt("realtime", 1);
            obj.putOpt("uid", uid);
            obj.putOpt("ver", version);
            obj.putOpt("channel", channel);
            obj.putOpt("uuid", "");
            // Each post carries a one-element logs array, with realtime set to 1 and an empty
            // uuid.
            obj.putOpt("logs", new JSONArray(logs));
            NetUtil.HttpPost(url, obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {

    }

    public static void clearAll(){}
}
