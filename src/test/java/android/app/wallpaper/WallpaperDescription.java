package android.app.wallpaper;

/**
 * An SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in a method signature;
 * SDK 35 lacks it, and without it WallpaperManager cannot load in the tests.
 */
public final class WallpaperDescription {
}
