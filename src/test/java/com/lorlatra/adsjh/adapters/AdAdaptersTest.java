/*
 * Tests the Shenqi banner, interstitial and splash adapters and the abstract video adapter under
 * Robolectric by driving the stubbed SDK views and the adapters' SDK listeners, then comparing the
 * ordered callback names one proxy listener has heard. Each test gets a new instance, and so a
 * fresh `heard` list, a visible activity and an empty RelativeLayout root. The banner close time
 * lives in a shared singleton, so `setUp` resets it first. Time moves only through `idle`, so
 * posted loads, splash dismissals and request timeouts fire at exact fake-clock moments.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    /**
     * Callback names in call order; the last entry is the most recent event, which some tests
     * check on its own.
     */
    private final List<String> heard = new ArrayList<String>();
    /** Every core listener: each call is heard as its method name, with the message if any. */
    private final Recorder recorder = (Recorder) Proxy.newProxyInstance(Recorder.class.getClassLoader(),
            new Class<?>[] {Recorder.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // Only the second argument is kept, so one-argument callbacks are heard as a
                    // bare name. A failure whose second argument is " paramString : no fill" is
                    // heard as "onBannerAdFailedToLoad: paramString : no fill".
                    heard.add(method.getName() + (args.length > 1 ? ":" + args[1] : ""));
                    return null;
                }
            });

    /**
     * Joining all four core listener types lets the single proxy be passed to every adapter.
     */
    interface Recorder extends DAUBannerCoreListener, DAUInterstitialCoreListener, DAUSplashCoreListener, DAUVideoCoreListener {
    }
    private Activity activity;
    private RelativeLayout root;

    @Before
    public void setUp() {
        // The activity is made visible so views added to root are attached to a window; the banner
        // stub reports its show only on attach.
        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        // A banner closed in an earlier test sets this shared time; clearing it keeps that close
        // from blocking requests here.
        ShengqiSdkManager.getInstance().setBannerCloseTime(0);
    }

    /**
     * Builds a config holding only the comma-separated id string the adapters split; "7,8" is the
     * well-formed case used throughout.
     */
    private static DAUAdPlatDistribConfig ids(String adIdVals) {
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.adIdVals = adIdVals;
        return config;
    }

    /**
     * rootView may be null, which leaves the banner unattached and so never shown.
     */
    private ShenqiBannerAdapter banner(RelativeLayout rootView) {
        return new ShenqiBannerAdapter(rootView, activity, new DAUBannerConfig(), ids("7,8"), recorder);
    }

    /**
     * Runs every main-looper task due within `ms` of fake time, advancing the clock by that much.
     */
    private void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void bannerIsCentredAndReportsShowClickAndClose() {
        ShenqiBannerAdapter banner = banner(root);
        // The stub reports its show during attach, so "loaded" and "shown" are already heard
        // before `handle` returns.
        assertTrue(banner.handle(1));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        // The SDK's listener is called directly to stand in for user clicks and closes.
        banner.mBannerAdListener.onAdClick();
        banner.mBannerAdListener.onAdClose();
        assertEquals(Arrays.asList("onBannerAdLoaded", "onBannerAdShown", "onBannerAdClicked", "onBannerAdClosed"), heard);
    }

    @Test
    public void bannerCloseBlocksRequestsForTwoMinutes() {
        // Closing one banner must refuse the next adapter straight away, before any time passes.
        banner(root).mBannerAdListener.onAdClose();
        assertFalse(banner(root).handle(1));
        ShengqiSdkManager manager = ShengqiSdkManager.getInstance();
        manager.setBannerCloseTime(1000);
        // The block is inclusive: after a close at 1000, 121000 is still refused and 121001 is
        // allowed.
        assertFalse(manager.canShowBanner(1000 + 2 * 60 * 1000));
        assertTrue(manager.canShowBanner(1000 + 2 * 60 * 1000 + 1));
    }

    @Test
    public void bannerErrorRemovesItsContainer() {
        ShenqiBannerAdapter banner = banner(root);
        banner.handle(1);
        banner.mBannerAdListener.onAdError("no fill");
        assertEquals(0, root.getChildCount());
        assertEquals("onBannerAdFailedToLoad: paramString : no fill", heard.get(heard.size() - 1));
    }

    @Test
    public void badAppIdPidIsRefused() {
        // "7" has no second part and ",8" an empty first part. Neither may add a view, and idling
        // a full timeout must report nothing, so no timer was started.
        for (String bad : new String[] {"7", ",8"}) {
            assertFalse(new ShenqiBannerAdapter(root, activity, new DAUBannerConfig(), ids(bad), recorder).handle(1));
            assertFalse(new ShenqiInterstitialAdapter(activity, new DAUInterstitialConfig(), ids(bad), recorder).handle(1));
            assertFalse(new ShenqiSplashAdapter(root, activity, new DAUSplashConfig(), ids(bad), recorder).handle(1));
        }
        assertEquals(0, root.getChildCount());
        idle(DAUAdsAdapter.REQUEST_TIME_OUT);
        assertEquals(new ArrayList<String>(), heard);
    }

    @Test
    public void interstitialLoadsShowsAndReports() {
        ShenqiInterstitialAdapter inters = new ShenqiInterstitialAdapter(activity, new DAUInterstitialConfig(), ids("7,8"), recorder);
        assertTrue(inters.handle(1));
        // The stub posts readiness, so the ad is not loaded until `idle(0)` runs that task;
        // showing consumes it again.
        assertFalse(inters.isLoaded());
        idle(0);
        assertTrue(inters.isLoaded());
        inters.startShowAd();
        assertFalse(inters.isLoaded());
        inters.mInteractionAdListener.onInterstitialAdClick();
        inters.mInteractionAdListener.onInterstitialAdClose();
        // A failure after close is still passed on, as the expected list shows.
        inters.mInteractionAdListener.onInterstitialAdFailed("gone");
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShown", "onInterstitialAdClicked",
                "onInterstitialAdClosed", "onInterstitialAdFailedToLoad: paramString : gone"), heard);
    }

    @Test
    public void splashFillsRootUntilSkipOutTime() {
        DAUSplashConfig config = new DAUSplashConfig();
        // 2.5 seconds becomes a 2500 ms timeout. The ad is still there after 2499 ms and removed
        // at 2500, which is heard as "onSplashAdClosed".
        config.skipOutTime = 2.5;
        ShenqiSplashAdapter splash = new ShenqiSplashAdapter(root, activity, config, ids("7,8"), recorder);
        assertTrue(splash.handle(1));
        assertEquals(1, root.getChildCount());
        idle(2499);
        assertEquals(1, root.getChildCount());
        idle(1);
        assertEquals(0, root.getChildCount());
        splash.mSplashAdListener.onFullScreenAdFailed("late");
        assertEquals(Arrays.asList("onSplashAdLoaded", "onSplashAdShown", "onSplashAdClosed", "onSplashAdFailedToLoad: paramString : late"), heard);
    }

    @Test
    public void timeoutReportsOneFailureAndClearsTheAdapter() {
        // With no root the stub never reports a show, so only the timeout can end the request.
        ShenqiBannerAdapter banner = banner(null); // never attached, so never shown
        banner.handle(1);
        idle(DAUAdsAdapter.REQUEST_TIME_OUT);
        assertTrue(banner.isTimeOut);
        assertNull(banner.mBannerAdListener);
        assertNull(banner.coreListener);
        // Exactly one failure, carrying "request time out", and the adapter's listeners must be
        // dropped afterwards.
        assertEquals(Arrays.asList("onBannerAdFailedToLoad:request time out"), heard);
    }

    @Test
    public void videoAdapterReportsEachEventUntilFinished() {
        TestVideoAdapter video = new TestVideoAdapter();
        assertTrue(video.handle(1));
        // A success before the deadline means idling past it produces no timeout failure.
        video.notifyRequestAdSuccess();
        idle(DAUAdsAdapter.REQUEST_TIME_OUT);
        video.notifyRequestAdFail("busy");
        video.notifyVideoStarted();
        video.notifyVideoCompleted();
        video.notifyCloseVideoAd();
        video.notifyVideoRewarded("10 coins");
        video.finish();
        // After `finish`, a close is no longer reported; `finish` also runs `onFinishClearCache`.
        video.notifyCloseVideoAd();
        assertEquals(Arrays.asList("onVideoAdLoaded", "onVideoAdFailedToLoad:busy", "onVideoStarted", "onVideoCompleted",
                "onVideoAdClosed", "onVideoRewarded:10 coins"), heard);
        assertTrue(video.cleared);
    }

    @Test
    public void videoResultAfterTimeoutIsDropped() {
        TestVideoAdapter video = new TestVideoAdapter();
        video.handle(1);
        // One millisecond short of the timeout nothing is heard; the final millisecond triggers
        // it.
        idle(DAUAdsAdapter.REQUEST_TIME_OUT - 1);
        assertEquals(0, heard.size());
        idle(1);
        video.notifyRequestAdSuccess();
        video.notifyRequestAdFail("late");
        assertEquals(Arrays.asList("onVideoAdFailedToLoad:request time out"), heard);
        // Results arriving after the timeout are dropped, and the `requestTimeOut` hook runs
        // exactly once.
        assertEquals(1, video.timeOuts);
    }

    @Test
    public void dbtApiIdsAreLookedUpByAdPlatId() {
        // The lookup returns a two-element array for a listed platform id and null for the banner
        // adapter's id.
        assertArrayEquals(new int[] {517, 1}, DBTApiAdapterConfig.getDbtApiIds(517));
        assertNull(DBTApiAdapterConfig.getDbtApiIds(ShenqiBannerAdapter.ADPLAT_ID));
    }

    /**
     * Fills in the abstract hooks as no-ops. `startRequestAd` returns true so `handle` succeeds,
     * and two fields record whether the clear and timeout hooks ran.
     */
    private class TestVideoAdapter extends DAUVideoAdapter {
        boolean cleared;
        int timeOuts;

        TestVideoAdapter() {
            super(activity, new DAUVideoConfig(), ids("7,8"), recorder);
        }

        public boolean startRequestAd() { return true; }
        public void startShowAd() { }
        public boolean isLoaded() { return false; }
        public void onResume() { }
        public void onPause() { }
        public void onFinishClearCache() { cleared = true; }
        public void requestTimeOut() { timeOuts++; }
    }
}
