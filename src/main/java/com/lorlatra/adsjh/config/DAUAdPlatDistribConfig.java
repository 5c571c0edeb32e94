package com.lorlatra.adsjh.config;

/**
 * One ad platform's share of an ad zone, as the mediation layer hands it to an adapter.
 */
public class DAUAdPlatDistribConfig {

    /** The platform's ids, comma separated; the Shenqi adapters read "appid,pid". */
    public String adIdVals;
}
