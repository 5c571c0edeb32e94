// Stand-in for the Shenqi ad SDK (an ad service that can't be had here): a plain blue box in place
// of the network's banner. It reports its show once attached to a window and each click.
package com.shenqi.video;

import android.app.Activity;
import android.view.View;

public class AdBanner extends View {

    private AdBannerListener listener;

    public AdBanner(Activity activity, String pid) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (320 * density));
        setMinimumHeight((int) (50 * density));
        setBackgroundColor(0xFF1565C0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
    }

    public void setAdBannerListener(AdBannerListener listener) {
        this.listener = listener;
    }

    /** The stand-in has no refresh to pause. */
    public void pause() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdShow(this);
        }
    }
}
