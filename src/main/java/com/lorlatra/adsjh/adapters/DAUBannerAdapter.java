/*
 * Adds a root view and a DAUBannerCoreListener to DAUAdsAdapter and routes each deliver hook to
 * the matching listener method. finish() lets the subclass clear its cache while the listener is
 * still set, then nulls the listener. Any event after finish still logs its report line but
 * reaches no listener. Subclasses also supply onResume and onPause, which this class never calls
 * itself.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;

/**
 * Base class for banner ad adapters. DAUAdsAdapter's notify methods reach coreListener
 * through the deliver methods, which skip it once finish() has nulled it.
 */
public abstract class DAUBannerAdapter extends DAUAdsAdapter<DAUBannerConfig> {

	protected ViewGroup rootView;
	protected DAUBannerCoreListener coreListener;

	/**
	 * The inherited public fields are set here directly rather than through a base constructor,
	 * and nothing checks them for null.
	 */
	public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
		this.rootView = rootView;
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	/**
	 * The order matters: events the subclass raises while clearing its cache still reach the
	 * listener, and only events raised afterwards are dropped.
	 */
	@Override
	public void finish() {
		onFinishClearCache();
		coreListener = null;
	}

	@Override
	protected void deliverLoaded() {
		if (coreListener != null) {
			coreListener.onBannerAdLoaded(this);
		}
	}

	@Override
	protected void deliverFailed(String noticeMsg) {
		if (coreListener != null) {
			coreListener.onBannerAdFailedToLoad(this, noticeMsg);
		}
	}

	@Override
	protected void deliverShown() {
		if (coreListener != null) {
			coreListener.onBannerAdShown(this);
		}
	}

	@Override
	protected void deliverClicked() {
		if (coreListener != null) {
			coreListener.onBannerAdClicked(this);
		}
	}

	@Override
	protected void deliverClosed() {
		if (coreListener != null) {
			coreListener.onBannerAdClosed(this);
		}
	}

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onFinishClearCache();
}
