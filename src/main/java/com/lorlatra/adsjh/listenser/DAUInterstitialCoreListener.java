/*
 * Callbacks an interstitial adapter makes through its deliver hooks; each passes the adapter
 * itself, so one listener can tell several adapters apart.
 */
package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUInterstitialAdapter;

/**
 * The mediation layer's side of a interstitial adapter.
 */
public interface DAUInterstitialCoreListener {

    void onInterstitialAdLoaded(DAUInterstitialAdapter adapter);

    void onInterstitialAdFailedToLoad(DAUInterstitialAdapter adapter, String error);

    void onInterstitialAdShown(DAUInterstitialAdapter adapter);

    void onInterstitialAdClicked(DAUInterstitialAdapter adapter);

    void onInterstitialAdClosed(DAUInterstitialAdapter adapter);
}
