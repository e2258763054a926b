// Stand-in for Google Mobile Ads' FullScreenContentCallback (no registry serves the SDK).
// Public no-ops, so that subclasses' overrides are the ones called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
