// Stand-in for the Shenqi ad SDK (an ad service that can't be had here): a load always succeeds on
// the main looper, and the ad is ready until it is shown. Nothing is drawn.
package com.shenqi.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;
    private boolean ready = false;

    public InterstitialAd(Activity activity, String pid) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onInterstitialAdReady();
                }
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        ready = false;
        if (listener != null) {
            listener.onInterstitialAdShow();
        }
    }
}
