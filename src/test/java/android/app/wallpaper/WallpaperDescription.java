/*
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the
 * pinned SDK 35 lacks; without it, WallpaperManager cannot load under the host.
 */
package android.app.wallpaper;

/**
 * Left empty: loading only needs a class to exist under this name.
 */
public final class WallpaperDescription {
}
