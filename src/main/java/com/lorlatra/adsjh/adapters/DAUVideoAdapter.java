/*
 * Base class for rewarded-video ad adapters that ties a subclass's SDK calls to the shared request
 * timer, reporting and a core listener. handle starts the timer and asks the subclass to start a
 * request; a request that fails to start stops the timer again. Load results arriving after
 * isTimeOut is set are dropped; otherwise they stop the timer, are reported, and are forwarded to
 * coreListener. Playback callbacks are logged, reported and forwarded the same way. finish runs
 * the subclass cleanup and then clears coreListener, so any later callback reaches nobody.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;

public abstract class DAUVideoAdapter extends DAUAdsAdapter{

	/**
	 * Cleared by finish; every forwarding method checks it for null, so SDK callbacks that arrive
	 * after finish are logged but go nowhere.
	 */
	protected DAUVideoCoreListener coreListener;
	
	public DAUVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,DAUVideoCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}
	
	/**
	 * requestCount is not used here. The timer runs before the request starts; if startRequestAd
	 * returns false it is stopped, so a request that never began cannot time out.
	 */
	@Override
	public boolean handle(int requestCount) {
		startTimer();
		
		if(startRequestAd()){
			reportRequestAd();
			return true;
		}
		stopTimer();
		return false;
	}

	@Override
	public void finish() {
		// Subclass cleanup runs while coreListener is still set; the listener is dropped only
		// afterwards.
		onFinishClearCache();
		coreListener = null;
	}
	
	@Override
	public void notifyRequestAdSuccess(){
		// Once the timer has fired, a late load result is ignored, so the listener never gets both
		// a timeout and a result for the same request.
		if (isTimeOut) {
			return;
		}
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyRequestVideoAdSuccess");
		stopTimer();
		reportRequestAdScucess();

		if(coreListener != null){
			coreListener.onVideoAdLoaded(this);
		}
	}

	/**
	 * 加载视频失败
	 * @param noticeMsg
	 */
	@Override
	public void notifyRequestAdFail(String noticeMsg){
		if (isTimeOut) {
			return;
		}
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyRequestVideoAdFail:" + noticeMsg);
		stopTimer();
		reportRequestAdFail();

		if(coreListener != null){
			coreListener.onVideoAdFailedToLoad(this,noticeMsg);
		}
	}
	
	/**
	 * Left empty; for video, shows are reported from notifyVideoStarted instead.
	 */
	@Override
	public void notifyShowAd() {
		
	}
	@Override
	public void notifyClickAd() {
		
	}

	/**
	 * 视频广告播放成功
	 */
	public void notifyVideoStarted(){
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyVideoStarted");
		// The show report is made when playback starts, not when the ad loads.
		reportShowAd();
		if(coreListener != null){
			coreListener.onVideoStarted(this);
		}
	}
	/**
	 * 视频广告播放完成
	 */
	public void notifyVideoCompleted(){
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyVideoCompleted");
		reportClickAd();
		if(coreListener != null){
			coreListener.onVideoCompleted(this);
		}
	}
	/**
	 * 视频广告关闭
	 */
	public void notifyCloseVideoAd(){
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyCloseVideoAd");
		if(coreListener != null){
			coreListener.onVideoAdClosed(this);
		}
	}
	
	/**
	 * 视频广告播放完成，可以给用户奖励
	 */
	public void notifyVideoRewarded(String reward){
		DAULogger.LogD(this.getClass().getSimpleName() + " notifyVideoRewarded");
		if(coreListener != null){
			coreListener.onVideoRewarded(this,reward);
		}
	}
	
	public abstract boolean startRequestAd();
	
	public abstract void startShowAd();
	
	public abstract boolean isLoaded();
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onFinishClearCache();
}
