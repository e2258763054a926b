// Stand-in for Google Mobile Ads' InterstitialAd (no registry serves the SDK); no ad network,
// no screen. ca-app-pub-1/2 style ids load, others get code 1; one show: shown, dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, final String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The outcome depends only on the id's form, with no request made, unlike the real
                // SDK, which fetches an ad over the network.
                if (adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    loadCallback.onAdLoaded(new InterstitialAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id " + adUnitId));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback target = callback;
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target == null) {
                    return;
                }
                if (again) {
                    target.onAdFailedToShowFullScreenContent(new AdError(1, "The ad was already shown"));
                } else {
                    target.onAdShowedFullScreenContent();
                    // Dismissal follows at once with no user action, unlike the real SDK, which
                    // reports it only when the user closes the ad.
                    target.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
