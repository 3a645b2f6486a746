/*
 * Stand-in for the ad service's SDK (Google Mobile Ads): an ad request that asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
