/*
 * Callbacks a splash adapter makes through its deliver hooks; each passes the adapter itself, so
 * one listener can serve several adapters.
 */
package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUSplashAdapter;

/**
 * The mediation layer's side of a splash adapter.
 */
public interface DAUSplashCoreListener {

    void onSplashAdLoaded(DAUSplashAdapter adapter);

    void onSplashAdFailedToLoad(DAUSplashAdapter adapter, String error);

    void onSplashAdShown(DAUSplashAdapter adapter);

    void onSplashAdClicked(DAUSplashAdapter adapter);

    void onSplashAdClosed(DAUSplashAdapter adapter);
}
