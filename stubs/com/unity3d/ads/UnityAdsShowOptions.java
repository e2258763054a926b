// Stand-in for Unity Ads' show options (no registry serves the SDK); they carry nothing.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
