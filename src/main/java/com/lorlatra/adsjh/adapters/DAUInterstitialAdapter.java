/*
 * Adds a DAUInterstitialCoreListener to DAUAdsAdapter and routes each deliver hook to the matching
 * listener method. finish() lets the subclass clear its cache while the listener is still set,
 * then nulls the listener, so later events only log. Loading and showing are split: subclasses
 * report readiness through isLoaded() and show on a separate startShowAd() call.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;

/**
 * Base class for interstitial ad adapters. DAUAdsAdapter's notify methods reach coreListener
 * through the deliver methods, which skip it once finish() has nulled it.
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter<DAUInterstitialConfig> {

	protected DAUInterstitialCoreListener coreListener;

	public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener) {
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	/**
	 * After this, notify calls still log and report, but the null check in each deliver hook drops
	 * the callback.
	 */
	@Override
	public void finish() {
		onFinishClearCache();
		coreListener = null;
	}

	@Override
	protected void deliverLoaded() {
		if (coreListener != null) {
			coreListener.onInterstitialAdLoaded(this);
		}
	}

	@Override
	protected void deliverFailed(String noticeMsg) {
		if (coreListener != null) {
			coreListener.onInterstitialAdFailedToLoad(this, noticeMsg);
		}
	}

	@Override
	protected void deliverShown() {
		if (coreListener != null) {
			coreListener.onInterstitialAdShown(this);
		}
	}

	@Override
	protected void deliverClicked() {
		if (coreListener != null) {
			coreListener.onInterstitialAdClicked(this);
		}
	}

	@Override
	protected void deliverClosed() {
		if (coreListener != null) {
			coreListener.onInterstitialAdClosed(this);
		}
	}

	/**
	 * AdsExample calls this only after isLoaded() returns true.
	 */
	public abstract void startShowAd();

	public abstract boolean isLoaded();

	public abstract void onFinishClearCache();
}
