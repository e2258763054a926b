package android.app.wallpaper;

/**
 * A gap in the host, not app code: Robolectric 4.18.1's shadow of WallpaperManager names this API 36
 * class in a method signature, and android-all 15 lacks it, so without it WallpaperManager fails
 * to load on SDK 35.
 */
public final class WallpaperDescription {
}
