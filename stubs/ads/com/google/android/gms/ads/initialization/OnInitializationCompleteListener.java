/*
 * Stand-in for the ad service's SDK (Google Mobile Ads): told when initialisation is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
