package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its methods, so
 * WallpaperManager cannot load on SDK 35 without a class of this name. Nothing calls it.
 */
public final class WallpaperDescription {
}
