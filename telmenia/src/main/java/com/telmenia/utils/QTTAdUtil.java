/*
 * Shows the GCenterSDK splash and reward video ads and reports their outcomes to the game. init
 * stores the Activity and the root FrameLayout, which the splash and video paths need. The splash
 * wraps the SDK's view in a RelativeLayout on the UI thread and removes it when the SDK hides it.
 * A video request stores its position id in curPositionId before posting the UI-thread request.
 * Every outcome callback except load success and load start sends a JSON message through SendMsg
 * and an event log through AdUtil.sendAdLog, both reading curPositionId when the callback fires.
 */
package com.telmenia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telmenia.bridge.JavaToGame;
import com.quaveza.gcenter.sdk.GCenterSDK;
import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IGCViewStateListener;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class QTTAdUtil {

    public static String TAG = "QTTAdUtil";
    private static Activity context;
    private static FrameLayout mainView;
    private static RelativeLayout splashLayout;

    /**
     * Shared by the video request, its callbacks and SendMsg; a newer request overwrites it, so
     * pending callbacks of an older request report the newer id.
     */
    private static int curPositionId = 0;
    /**
     * Never reassigned in this class; SendMsg copies it into every message.
     */
    private static int curSdkId = 8;

    public static void init(final Activity act, FrameLayout bridgeView) {
        String pkgName = act.getPackageName();
        Log.i(TAG, "init pname = " + pkgName);
        context = act;
        mainView = bridgeView;
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    public static void initSDk(Application app,int simType) {
        Log.i(TAG, "initSDk"+simType);
    }

    private static void showToast(String msg){
    }



    public static void showVideo(int sdkId, int proId, int type, String proKey) {

    }

    /**
     * The null check makes a second hide harmless, and clearing the field lets the next splash
     * wrapper be tracked.
     */
    private static void removeSplashView(){
        if (splashLayout != null){
            mainView.removeView(splashLayout);
            splashLayout = null;
        }
    }

    public static void loadAndShowSplash(int sdkId, String data) {
        Log.d(TAG,"loadAndShowSplash "+ data);

        GCenterSDK.getInstance().showSplashAd(context, new IGCViewStateListener() {
            @Override
            public void hide(View view, String s) {
                removeSplashView();
            }

            @Override
            public void show(final View view, String s) {
                // The view is attached inside runOnUiThread, and splashLayout is assigned there
                // too, so removeSplashView sees the wrapper only after this post has run.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        splashLayout = new RelativeLayout(context);
                        splashLayout.addView(view);
                        mainView.addView(splashLayout);
                    }
                });
            }
        });
    }

    public static void clearAll(){
    }
    public static boolean clearVideo(String positionId, int appId) {
        return true;
    }

    /**
     * positionId becomes curPositionId before the post, and the Runnable in loadVideoWith reads it
     * when it runs.
     */
    public static void loadAndShowVideo(int positionId, String proKey, String extData) {
        curPositionId = positionId;
        QTTAdUtil.loadVideoWith(proKey,true,extData);
    }

    public static void loadVideoWith(final String configKey,final boolean showAtOnce,final String extData) {
        QTTAdUtil.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardVideoOption option = new RewardVideoOption();
                // The SDK index is the position id as a decimal string, e.g. curPositionId 3 gives
                // "3", read when this Runnable runs rather than when it was posted.
                option.index = curPositionId+"";
                Bundle params = new Bundle();
                params.putInt("countdown_style", 1);
                option.bundle = params;
                // Captured once, so the callbacks compare against this request's index even if
                // curPositionId changes later.
                final String requestIndex = option.index;

                Log.d(TAG,"option.index => "+option.index);

                GCenterSDK.getInstance().showRewardVideoAd(QTTAdUtil.context, option, new AdRewardVideoCallBackAdapter() {
                    @Override
                    public void  onAdLoadFailure(String msg) {
                        super.onAdLoadFailure(msg);
                        Log.d(TAG,"onAdLoadFailure 1 => "+msg+";"+requestIndex);
                        // 501 for a normal load failure, 502 when the index is "watch_finish"; the
                        // message is wrapped in parentheses, e.g. "timeout" is sent as
                        // "(timeout)".
                        int errCode = 501;
                        if (requestIndex.equals("watch_finish")){
                            errCode = 502;
                            Log.d(TAG,"onAdLoadFailure 2 => "+msg);
                        }
                        SendMsg("ad_error",1,errCode,"("+msg+")");
                        // Event log codes used by these callbacks: 2005 for an error, 2004 shown,
                        // 2003 reward earned, 2006 closed; adId is 1 in every call.
                        AdUtil.sendAdLog(2005, curPositionId,1,msg);
                    }

                    @Override
                    public void onAdError(String msg ) {
                        super.onAdError(msg);
                        Log.d(TAG,"onAdError => "+msg);

                        // 500 is the generic error. It becomes 599 when "video_give_up" appears
                        // anywhere in the message.
                        int errCode = 500;
                        if (msg.indexOf("video_give_up") >= 0){
                            errCode = 599;
                        }

                        SendMsg("ad_error",1,errCode,msg);
                        AdUtil.sendAdLog(2005, curPositionId,1,msg);
                    }

                    @Override
                    public void onAdClose() {
                        super.onAdClose();
                        SendMsg("ad_closed",1,200,"");
                        AdUtil.sendAdLog(2006, curPositionId,1,"");
                    }

                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        SendMsg("ad_showed",1,200,"");
                        AdUtil.sendAdLog(2004, curPositionId,1,"");
                    }

                    @Override
                    public void onAdComplete() {
                        super.onAdComplete();
                        // ad_award with code 200 is the only message here that marks the video as
                        // watched through; closing sends ad_closed separately.
                        SendMsg("ad_award",1,200,"");
                        AdUtil.sendAdLog(2003, curPositionId,1,"");
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        super.onAdLoadSuccess();
                        Log.d(TAG,"onAdLoadSuccess => ");
                    }

                    @Override
                    public void onAdLoadStart() {
                        if (requestIndex.equals("watch_finish")){
                            Log.d(TAG,"onAdLoadStart => 5s");
                        }
                        super.onAdLoadStart();
                        Log.d(TAG,"onAdLoadStart => ");

                    }
                });
            }
        });
    }

    /**
     * positionId and sdkId always come from the current statics. They appear both inside "data"
     * and at top level for readers of either shape.
     */
    public static void SendMsg(String key,int adType,int code,String errMsg){
        // Example: key "ad_award", adType 1, code 200, errMsg "" with curPositionId 3 gives
        // {"module":"ad","sdkName":"QttAd","eventKey":"ad_award","code":200,"data":{"positionId":3,"sdkId":8,"adType":1},"positionId":3,"sdkId":8,"adType":1,"errorMsg":""}.
        JSONObject jsonMsg = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.putOpt("positionId", curPositionId);
            data.putOpt("sdkId", curSdkId);
            data.putOpt("adType", adType);

            jsonMsg.putOpt("module","ad");
            jsonMsg.putOpt("sdkName","QttAd");
            jsonMsg.putOpt("eventKey", key);
            jsonMsg.putOpt("code", code);
            jsonMsg.putOpt("data", data);

            jsonMsg.putOpt("positionId", curPositionId);
            jsonMsg.putOpt("sdkId", curSdkId);
            jsonMsg.putOpt("adType", adType);
            jsonMsg.putOpt("errorMsg", errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even after a JSONException, in which case the game receives whatever fields were
        // set before the failure.
        JavaToGame.sendToGame(jsonMsg);
    }
}
