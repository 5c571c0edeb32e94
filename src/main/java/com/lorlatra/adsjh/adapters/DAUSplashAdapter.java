/*
 * Adds a root view and a DAUSplashCoreListener to DAUAdsAdapter and routes each deliver hook to
 * the matching listener method. finish() lets the subclass clear its cache while the listener is
 * still set, then nulls the listener. From then on, events still log their report line but reach
 * no listener. How long the splash stays up comes from the zone config's skipOutTime.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;

/**
 * Base class for splash ad adapters. DAUAdsAdapter's notify methods reach coreListener
 * through the deliver methods, which skip it once finish() has nulled it.
 */
public abstract class DAUSplashAdapter extends DAUAdsAdapter<DAUSplashConfig> {

	protected ViewGroup rootView;
	protected DAUSplashCoreListener coreListener;

	public DAUSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener coreListener) {
		this.rootView = rootView;
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	/**
	 * The subclass clears its cache first, so anything it raises on the way out still reaches the
	 * listener.
	 */
	@Override
	public void finish() {
		onFinishClearCache();
		coreListener = null;
	}

	@Override
	protected void deliverLoaded() {
		if (coreListener != null) {
			coreListener.onSplashAdLoaded(this);
		}
	}

	@Override
	protected void deliverFailed(String noticeMsg) {
		if (coreListener != null) {
			coreListener.onSplashAdFailedToLoad(this, noticeMsg);
		}
	}

	@Override
	protected void deliverShown() {
		if (coreListener != null) {
			coreListener.onSplashAdShown(this);
		}
	}

	@Override
	protected void deliverClicked() {
		if (coreListener != null) {
			coreListener.onSplashAdClicked(this);
		}
	}

	@Override
	protected void deliverClosed() {
		if (coreListener != null) {
			coreListener.onSplashAdClosed(this);
		}
	}

	public abstract void onFinishClearCache();
}
