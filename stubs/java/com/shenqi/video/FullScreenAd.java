// Stand-in for the Shenqi ad SDK (an ad service that can't be had here): a plain green view fills
// the container at once and is removed again after the timeout.
package com.shenqi.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class FullScreenAd {

    public FullScreenAd(Context context, final ViewGroup container, String pid,
                        final FullScreenAdListener listener, int timeoutMs) {
        final View ad = new View(context);
        ad.setBackgroundColor(0xFF2E7D32);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onFullScreenAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onFullScreenAdDismiss();
            }
        }, timeoutMs);
    }
}
