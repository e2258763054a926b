// Stand-in for Unity Ads (no registry serves the SDK); no ad network, no screen. A game id of
// digits initializes, then a non-empty placement loads; one show per load: started, completed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void initialize(Context context, final String gameId, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            public void run() {
                // Only the id's form is checked, and testMode is ignored, unlike the real SDK,
                // which initializes against its servers.
                if (gameId != null && gameId.matches("\\d+")) {
                    initialized = true;
                    listener.onInitializationComplete();
                } else {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                            "Game id is not a number: " + gameId);
                }
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        post(new Runnable() {
            public void run() {
                if (!initialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
                            "Unity Ads is not initialized");
                } else if (placementId == null || placementId.isEmpty()) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT,
                            "Empty placement id");
                } else {
                    // Any non-empty placement loads without a fetch, unlike the real SDK, which
                    // can also fail for reasons such as no fill.
                    loaded.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options,
                            final IUnityAdsShowListener listener) {
        final boolean ready = loaded.remove(placementId);
        post(new Runnable() {
            public void run() {
                if (ready) {
                    listener.onUnityAdsShowStart(placementId);
                    // Always reports COMPLETED at once, unlike the real SDK, which plays the ad
                    // and can report SKIPPED.
                    listener.onUnityAdsShowComplete(placementId,
                            UnityAdsShowCompletionState.COMPLETED);
                } else {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                            "Placement is not loaded: " + placementId);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
