package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (see InterstitialAd): only the close callback that
 * the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
