/*
 * Shenqi interstitial adapter. startRequestAd parses "appid,pid" and then, on the UI thread,
 * creates an InterstitialAd for pid and starts loading it. The ready callback reports success and
 * the failure callback reports failure, and both are ignored after a timeout or when the activity
 * is finishing. isLoaded and startShowAd both rely on the SDK's ready flag. Cleanup detaches the
 * listener from the ad and drops both references.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.shenqi.video.InterstitialAd;
import com.shenqi.video.InterstitialAdListener;

public class ShenqiInterstitialAdapter extends DAUInterstitialAdapter {

    public final static int ADPLAT_ID = 639;
    private static String TAG = ADPLAT_ID+"------Shenqi Inters ";

    private InterstitialAd mInteractionAd;

    public ShenqiInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig,
                                     DAUAdPlatDistribConfig adPlatConfig,
                                     DAUInterstitialCoreListener coreListener) {
        super(ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        final String adPlatConfigId = adPlatConfig.adIdVals;
        String[] ids = adPlatConfigId.split(",");
        log("ids.length : " + ids.length);
        final String appid;
        final String pid;
        // Fewer than two comma-separated fields, or an empty appid or pid, means the request is
        // not started and the timer is stopped by handle.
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

                mInteractionAd = new InterstitialAd((Activity)ctx, pid);
                mInteractionAd.setInterstitialAdListener(mInteractionAdListener);
                mInteractionAd.loadInterstitialAd();
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the ad is missing or not ready, nothing is shown and no callback follows.
                if (mInteractionAd != null && mInteractionAd.isInterstitialAdReady()) {
                    mInteractionAd.showInterstitialAd((Activity)ctx);
                }
            }
        });

    }

    @Override
    public boolean isLoaded() {
        boolean ready = mInteractionAd != null && mInteractionAd.isInterstitialAdReady();
        log(" isLoaded mInteractionAd.isInterstitialAdReady() ： " + ready);
        return ready;
    }

    @Override
    public void onFinishClearCache() {

        // This does not check the activity, unlike the banner adapter, so the references are
        // always cleared; setting the SDK listener to null stops further callbacks to this
        // adapter.
        if(null != mInteractionAdListener){
            mInteractionAdListener = null;
        }

        if(null != mInteractionAd){
            mInteractionAd.setInterstitialAdListener(null);
            mInteractionAd = null;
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


    InterstitialAdListener mInteractionAdListener = new InterstitialAdListener() {

        @Override
        public void onInterstitialAdClose() {
            log(" 关闭广告 ");
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdReady() {
            // A ready callback after the timer fired is dropped, so the core listener has already
            // seen a timeout and never also sees success.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求成功 ");
            notifyRequestAdSuccess();

        }

        @Override
        public void onInterstitialAdFailed(String paramString) {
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

        @Override
        public void onInterstitialAdShow() {
            log(" 展示广告");
            // Show, click and close are not gated on isTimeOut, so they are forwarded whenever the
            // SDK reports them.
            notifyShowAd();

        }

        @Override
        public void onInterstitialAdClick() {
            log(" 点击广告");
            notifyClickAd();

        }


    };
}
