/*
 * Shenqi splash adapter. startRequestAd parses "appid,pid" and then, on the UI thread, builds a
 * FullScreenAd that gets rootView, pid, the listener and a timeout. The timeout is
 * adzConfig.skipOutTime converted from seconds to milliseconds. Success and show are reported
 * together when the SDK shows the ad, and failures are reported unless the request has timed out
 * or the activity is finishing.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.game.R;
import com.shenqi.video.FullScreenAd;
import com.shenqi.video.FullScreenAdListener;

public class ShenqiSplashAdapter extends DAUSplashAdapter {

    public final static int ADPLAT_ID = 639;
    private static String TAG = ADPLAT_ID+"------Shenqi Splash ";
    private FullScreenAd mSplashAd;
    public ShenqiSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig,
                               DAUAdPlatDistribConfig adPlatConfig,
                               DAUSplashCoreListener coreListener) {
        super(rootView,ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        final String adPlatConfigId = adPlatConfig.adIdVals;
        String[] ids = adPlatConfigId.split(",");
        final String appid;
        final String pid;
        if(ids.length >= 2){
            appid = ids[0];
            pid = ids[1];
            log("appid : " + appid);
            log("pid : " + pid);
        }else{
            return false;
        }
        if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)){
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // For example a skipOutTime of 3.5 gives 3500. The int cast truncates, so 2.9999
                // gives 2999.
                int timeout = (int) (adzConfig.skipOutTime * 1000.0);


                RelativeLayout adContainer = ((Activity)ctx).
                        getWindow().getDecorView().findViewById(R.id.welcome);
                mSplashAd = new FullScreenAd(ctx, rootView, pid,mSplashAdListener,timeout);
            }
        });
        return true;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache  ");
        if(null != mSplashAdListener){
            mSplashAdListener = null;
        }

        if(null != mSplashAd){
            mSplashAd = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        this.finish();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }


    FullScreenAdListener mSplashAdListener = new FullScreenAdListener() {

        @Override
        public void onFullScreenAdDismiss() {
            log(" 广告关闭");
            notifyCloseAd();
        }

        @Override
        public void onFullScreenAdShow() {
            // Late shows after the timer fired are dropped, so no success follows a timeout.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 展示广告");

            // A splash has no separate load callback, so the show callback stands for both a
            // successful request and a show.
            notifyRequestAdSuccess();
            notifyShowAd();

        }

        @Override
        public void onFullScreenAdFailed(String paramString) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            String msg = " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);

            notifyRequestAdFail(msg);
        }
    };



}
