/*
 * Stand-in for the ad service's SDK (Google Mobile Ads): the status handed to the listener.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
