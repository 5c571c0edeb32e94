/*
 * Drives three ad adapters the way the mediation layer would, inside a Robolectric test. An
 * activity with the welcome layout supplies the context and the root view, one shared
 * DAUAdPlatDistribConfig supplies the ids, and one Printer hears every callback. The banner is
 * only requested. The interstitial is requested, the main looper is idled so posted callbacks run,
 * and it is shown only if it reports loaded. The splash is requested last, and no step moves the
 * Robolectric clock as far as REQUEST_TIME_OUT, so the adapters' 10-second timeouts never fire
 * during the run.
 */
package com.lorlatra.adsjh.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lorlatra.adsjh.adapters.DAUBannerAdapter;
import com.lorlatra.adsjh.adapters.DAUInterstitialAdapter;
import com.lorlatra.adsjh.adapters.DAUSplashAdapter;
import com.lorlatra.adsjh.adapters.ShenqiBannerAdapter;
import com.lorlatra.adsjh.adapters.ShenqiInterstitialAdapter;
import com.lorlatra.adsjh.adapters.ShenqiSplashAdapter;
import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.pdragon.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Does the mediation layer's part: builds each Shenqi adapter for the game's welcome screen,
 * requests its ad and shows the interstitial once it is loaded. Run it with
 * mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    /**
     * Exists only to inflate R.layout.welcome, so that findViewById in run() finds the root view
     * that the banner and splash adapters draw into.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.welcome);
        }
    }

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window, so views the adapters add belong to a live view tree.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().visible().get();
        ViewGroup rootView = activity.findViewById(R.id.welcome);
        DAUAdPlatDistribConfig ids = new DAUAdPlatDistribConfig();
        // One object, shared by all three adapters, each of which reads this comma-separated pair.
        ids.adIdVals = "10086,20001";
        Printer printer = new Printer();

        // The banner's handle() result is dropped; its outcome shows only through Printer's lines.
        new ShenqiBannerAdapter(rootView, activity, new DAUBannerConfig(), ids, printer).handle(1);

        ShenqiInterstitialAdapter interstitial =
                new ShenqiInterstitialAdapter(activity, new DAUInterstitialConfig(), ids, printer);
        interstitial.handle(1);
        // Runs only the main-looper tasks already due, without moving the clock, so callbacks
        // posted to the main thread arrive before isLoaded() is asked while the 10-second timeout
        // stays pending.
        ShadowLooper.idleMainLooper();
        // When the ad is not loaded yet, nothing is shown and no retry follows.
        if (interstitial.isLoaded()) {
            interstitial.startShowAd();
        }

        DAUSplashConfig splashConfig = new DAUSplashConfig();
        // In seconds, per DAUSplashConfig.
        splashConfig.skipOutTime = 3;
        new ShenqiSplashAdapter(rootView, activity, splashConfig, ids, printer).handle(1);
        // Advances the clock 5 seconds: past the 3-second splash, but still short of the 10,000 ms
        // REQUEST_TIME_OUT.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    /**
     * One listener for all three ad types; each line is the adapter's simple class name and the
     * event, and failures carry their error text.
     */
    static class Printer implements DAUBannerCoreListener, DAUInterstitialCoreListener, DAUSplashCoreListener {
        private void print(Object adapter, String event) {
            System.out.println(adapter.getClass().getSimpleName() + ": " + event);
        }

        public void onBannerAdLoaded(DAUBannerAdapter a) { print(a, "loaded"); }
        public void onBannerAdFailedToLoad(DAUBannerAdapter a, String error) { print(a, "failed:" + error); }
        public void onBannerAdShown(DAUBannerAdapter a) { print(a, "shown"); }
        public void onBannerAdClicked(DAUBannerAdapter a) { print(a, "clicked"); }
        public void onBannerAdClosed(DAUBannerAdapter a) { print(a, "closed"); }

        public void onInterstitialAdLoaded(DAUInterstitialAdapter a) { print(a, "loaded"); }
        public void onInterstitialAdFailedToLoad(DAUInterstitialAdapter a, String error) { print(a, "failed:" + error); }
        public void onInterstitialAdShown(DAUInterstitialAdapter a) { print(a, "shown"); }
        public void onInterstitialAdClicked(DAUInterstitialAdapter a) { print(a, "clicked"); }
        public void onInterstitialAdClosed(DAUInterstitialAdapter a) { print(a, "closed"); }

        public void onSplashAdLoaded(DAUSplashAdapter a) { print(a, "loaded"); }
        public void onSplashAdFailedToLoad(DAUSplashAdapter a, String error) { print(a, "failed:" + error); }
        public void onSplashAdShown(DAUSplashAdapter a) { print(a, "shown"); }
        public void onSplashAdClicked(DAUSplashAdapter a) { print(a, "clicked"); }
        public void onSplashAdClosed(DAUSplashAdapter a) { print(a, "closed"); }
    }
}
