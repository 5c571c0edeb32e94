/*
 * Process-wide singleton that holds the time the last banner was closed, so banner adapters can
 * refuse new requests for two minutes afterwards. The close time starts at 0, so the first check
 * with the current clock passes.
 */
package com.lorlatra.adsjh.adapters;

import com.lorlatra.adsjh.utils.DAULogger;

public class ShengqiSdkManager{

    private static ShengqiSdkManager instance;
    /**
     * Milliseconds since the epoch. It is written when a banner's close callback fires.
     */
    private long mBannerCloseTime = 0;
    // Minimum time after a banner was closed before another banner may be requested
    private static long BANNER_UPDATE_TIME = 2 * 60 * 1000;

    public static ShengqiSdkManager getInstance() {
        if (instance == null) {
            synchronized (ShengqiSdkManager.class) {
                if (instance == null) {
                    instance = new ShengqiSdkManager();
                }
            }
        }
        return instance;
    }


    public boolean canShowBanner(long sysTime){
        DAULogger.LogDByDebug("canShowBanner time : " + sysTime);
        DAULogger.LogDByDebug("canShowBanner mBannerCloseTime : " + mBannerCloseTime);
        // The check is strict. With a close time of 1,000,000, a check at 1,120,000 gives a
        // difference of exactly 120,000 and returns false; a check at 1,120,001 returns true.
        return (sysTime - mBannerCloseTime) > BANNER_UPDATE_TIME;
    }

    public void setBannerCloseTime(long time){
        mBannerCloseTime = time;
    }
}
