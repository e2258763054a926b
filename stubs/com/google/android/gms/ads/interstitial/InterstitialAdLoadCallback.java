// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (no registry serves the SDK).
// Public no-ops, so that subclasses' overrides are the ones called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
