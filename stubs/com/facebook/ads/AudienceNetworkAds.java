// Stand-in for Audience Network's entry point (no registry serves the SDK); it does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
