// Stand-in for Audience Network's InterstitialAd (no registry serves the SDK); no ad network,
// no screen. Ids like 123_456 load, others get error 1001; one show: displayed, dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        final InterstitialAdListener target = listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Load success here depends only on the id's form, with no request made, unlike
                // the real SDK, which fetches an ad over the network.
                loaded = placementId != null && placementId.matches("\\d+_\\d+");
                if (target == null) {
                    return;
                }
                if (loaded) {
                    target.onAdLoaded(InterstitialAd.this);
                } else {
                    target.onError(InterstitialAd.this, new AdError(1001, "Invalid placement id " + placementId));
                }
            }
        });
    }

    public boolean show() {
        if (!loaded || shown) {
            return false;
        }
        shown = true;
        loaded = false;
        final InterstitialAdListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target != null) {
                    target.onInterstitialDisplayed(InterstitialAd.this);
                    target.onLoggingImpression(InterstitialAd.this);
                    // Dismissal follows at once with no user action, unlike the real SDK, which
                    // reports it only when the user closes the ad.
                    target.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
