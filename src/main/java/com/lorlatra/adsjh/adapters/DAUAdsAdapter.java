/*
 * Runs one ad request under a timeout and routes its outcome to a listener. handle() arms a
 * 10-second timer on the main looper and calls the subclass's startRequestAd(), and the subclass
 * later reports through the notify methods. Each notify method logs a report line and calls a
 * deliver hook, which the per-type bases override to reach their own core listener. The first load
 * result, success or failure, stops the timer. If the timer fires first, it delivers a timeout
 * failure, sets isTimeOut and calls requestTimeOut(), and later load results are ignored.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.utils.DAULogger;

/**
 * Base of every ad adapter that the mediation layer drives: handle() starts a request under a
 * timeout, finish() releases the adapter. C is the ad type's zone config.
 */
public abstract class DAUAdsAdapter<C> {

	/** How long a request may take before the core listener hears a timeout failure. */
	public static final long REQUEST_TIME_OUT = 10 * 1000;

	/**
	 * Filled by the per-type constructors; this base class never reads them itself.
	 */
	public Context ctx;
	public C adzConfig;
	public DAUAdPlatDistribConfig adPlatConfig;
	/** Set once the request has timed out; later load results are then dropped. */
	public volatile boolean isTimeOut = false;

	/**
	 * Bound to the main looper, so the timeout task always runs on the main thread, whichever
	 * thread started the request.
	 */
	private final Handler timerHandler = new Handler(Looper.getMainLooper());

	/**
	 * The failure is notified before isTimeOut is set, so this one timeout failure still passes
	 * the guard in notifyRequestAdFail and reaches the listener; setting the flag afterwards shuts
	 * out any late result.
	 */
	private final Runnable timeOutTask = new Runnable() {
		@Override
		public void run() {
			DAULogger.LogD(DAUAdsAdapter.this.getClass().getSimpleName() + " request time out");
			notifyRequestAdFail("request time out");
			isTimeOut = true;
			requestTimeOut();
		}
	};

	/**
	 * The timer is armed before the request so that a subclass reporting synchronously inside
	 * startRequestAd() finds a timer to stop. A false return means no request was made, so the
	 * timer is removed and nothing is reported. requestCount is not read here.
	 */
	public boolean handle(int requestCount) {
		startTimer();
		if (startRequestAd()) {
			reportRequestAd();
			return true;
		}
		stopTimer();
		return false;
	}

	public abstract void finish();

	public abstract boolean startRequestAd();

	/** Runs on the main thread once the request has timed out. */
	public abstract void requestTimeOut();

	/**
	 * isTimeOut is volatile, so a timeout set on the main thread is seen by a result arriving on
	 * another thread.
	 */
	public void notifyRequestAdSuccess() {
		// A load result after the timeout is dropped, so the listener never hears both.
		if (isTimeOut) {
			return;
		}
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyRequestAdSuccess");
		stopTimer();
		reportRequestAdScucess();
		deliverLoaded();
	}

	public void notifyRequestAdFail(String noticeMsg) {
		if (isTimeOut) {
			return;
		}
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyRequestAdFail:" + noticeMsg);
		stopTimer();
		reportRequestAdFail();
		deliverFailed(noticeMsg);
	}

	public void notifyShowAd() {
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyShowAd");
		reportShowAd();
		deliverShown();
	}

	public void notifyClickAd() {
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyClickAd");
		reportClickAd();
		deliverClicked();
	}

	/**
	 * Unlike show and click, close writes no report line.
	 */
	public void notifyCloseAd() {
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyCloseAd");
		deliverClosed();
	}

	// Each ad type's base hands these events to its own core listener.
	protected void deliverLoaded() {
	}

	protected void deliverFailed(String noticeMsg) {
	}

	protected void deliverShown() {
	}

	protected void deliverClicked() {
	}

	protected void deliverClosed() {
	}

	/**
	 * Removing first keeps at most one pending timeout per adapter, and a restarted request pushes
	 * the deadline back a full 10 seconds.
	 */
	protected void startTimer() {
		timerHandler.removeCallbacks(timeOutTask);
		timerHandler.postDelayed(timeOutTask, REQUEST_TIME_OUT);
	}

	protected void stopTimer() {
		timerHandler.removeCallbacks(timeOutTask);
	}

	// No stats server is named, so each report is one log line.
	protected void reportRequestAd() {
		report("request");
	}

	protected void reportRequestAdScucess() {
		report("request success");
	}

	protected void reportRequestAdFail() {
		report("request fail");
	}

	protected void reportShowAd() {
		report("show");
	}

	protected void reportClickAd() {
		report("click");
	}

	private void report(String event) {
		DAULogger.LogD(this.getClass().getSimpleName() + " report " + event);
	}
}
