// Stand-in for the Shenqi ad SDK (an ad service that can't be had here): only what the adapters call.
package com.shenqi.video;

public interface AdBannerListener {

    void onAdClose();

    void onAdClick();

    /** @param banner the banner view that was shown */
    void onAdShow(Object banner);

    void onAdError(String message);
}
