// Stand-in for the Shenqi ad SDK (an ad service that can't be had here): only what the adapters call.
package com.shenqi.video;

public interface InterstitialAdListener {

    void onInterstitialAdClose();

    void onInterstitialAdReady();

    void onInterstitialAdFailed(String message);

    void onInterstitialAdShow();

    void onInterstitialAdClick();
}
