/*
 * Callbacks a banner adapter makes through its deliver hooks; each passes the adapter itself, so
 * one listener can serve several adapters.
 */
package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUBannerAdapter;

/**
 * The mediation layer's side of a banner adapter.
 */
public interface DAUBannerCoreListener {

    void onBannerAdLoaded(DAUBannerAdapter adapter);

    void onBannerAdFailedToLoad(DAUBannerAdapter adapter, String error);

    void onBannerAdShown(DAUBannerAdapter adapter);

    void onBannerAdClicked(DAUBannerAdapter adapter);

    void onBannerAdClosed(DAUBannerAdapter adapter);
}
