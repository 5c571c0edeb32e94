/*
 * Shenqi banner adapter. startRequestAd reads "appid,pid" from the platform config and checks the
 * activity and the global close throttle. It then builds an AdBanner inside a RelativeLayout
 * container on the UI thread and centers it in rootView. A load counts as successful only when
 * onAdShow delivers a view whose top edge is visible. Closing records the time in
 * ShengqiSdkManager, which blocks banners for the next two minutes. On error or finish, the
 * container is removed from rootView on the UI thread.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.shenqi.video.AdBanner;
import com.shenqi.video.AdBannerListener;

public class ShenqiBannerAdapter extends DAUBannerAdapter {

    public final static int ADPLAT_ID = 639;
    private static String TAG = ADPLAT_ID+"------Shenqi Banner ";

    private AdBanner mBannerAd;

    public ShenqiBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig,
                               DAUAdPlatDistribConfig adPlatConfig,
                               DAUBannerCoreListener coreListener) {
        super(rootView,ctx, adzConfig, adPlatConfig, coreListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // For example "123,456" gives appid 123 and pid 456, and extra fields are ignored. "123"
        // and "123," both split to one element because trailing empty strings are dropped, so they
        // return false. Only pid is passed to the SDK; appid is only checked for being non-empty.
        final String adPlatConfigId = adPlatConfig.adIdVals;
        String[] ids = adPlatConfigId.split(",");

        log("ids : " + ids);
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

        // ctx is cast to Activity, so it must be an Activity instance or the cast throws.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Within two minutes of the last banner close, the request is refused, and handle stops
        // the timer and reports nothing.
        if(!ShengqiSdkManager.getInstance().canShowBanner(System.currentTimeMillis())){
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerAd = new AdBanner((Activity) ctx,pid);
                mBannerAd.setAdBannerListener(mBannerAdListener);

                container = new RelativeLayout(ctx);
                container.addView(mBannerAd);

                RelativeLayout.LayoutParams bannerAdParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centers the container in rootView.
                bannerAdParms.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                DAULogger.LogDByDebug(TAG + "rootView : " + rootView);
                if (rootView != null) {
                    rootView.addView(container,bannerAdParms);
                }
            }
        });
        return true;
    }
    /**
     * Assigned on the UI thread by startRequestAd and read by onFinishClearCache and onAdError.
     */
    private RelativeLayout container = null;

    @Override
    public void onFinishClearCache() {
        // When the activity is finishing, the method returns here, so neither the views nor the
        // listener are touched.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DAULogger.LogDByDebug(TAG + "onFinishClearCache container : " + container);

                if(container != null){
                    container.setVisibility(View.GONE);
                    if (rootView != null) {
                        rootView.removeView(container);
                    }
                }
            }
        });

        // The removal runnable is only posted above, so these references may be cleared before it
        // runs; the runnable uses only container and rootView.
        if(null != mBannerAdListener){
            mBannerAdListener = null;
        }

        if(null != mBannerAd){
            mBannerAd.setAdBannerListener(null);
            mBannerAd = null;
        }


    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // finish runs onFinishClearCache and then drops the core listener, so a timed-out banner
        // is torn down.
        this.finish();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    AdBannerListener mBannerAdListener = new AdBannerListener() {

        @Override
        public void onAdClose() {
            log(" 关闭广告 ");
            // Recording the close time makes canShowBanner reject new banner requests for two
            // minutes.
            ShengqiSdkManager.getInstance().setBannerCloseTime(System.currentTimeMillis());
            notifyCloseAd();

        }

        @Override
        public void onAdClick() {
            log(" 点击广告");
            notifyClickAd();

        }

        @Override
        public void onAdShow(Object o) {
            log(" 展示广告 ");
            // The success report depends on the view's visible area, so a banner shown after the
            // timeout, or in a closing activity, is not counted.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            mBannerAd.pause();

            View bannerView = (View) o;

            // Only counts as shown when the banner's top edge is visible
            if(isVisibleLocal(bannerView)){
                notifyRequestAdSuccess();
                notifyShowAd();
            }
        }

        @Override
        public void onAdError(String paramString) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DAULogger.LogDByDebug(TAG + "onAdError container : " + container);

                    if(container != null){
                        container.setVisibility(View.GONE);
                    }
                    if (rootView != null) {
                        rootView.removeView(container);
                    }

                }
            });

            String msg = " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);

            notifyRequestAdFail(msg);
        }
    };

    /**
     * getLocalVisibleRect fills rect with the visible part in the view's own coordinates. A top of
     * 0 means the top edge is not clipped, while a view partly scrolled off the top gives a
     * positive top and returns false.
     */
    public static boolean isVisibleLocal(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top == 0;
    }

}
