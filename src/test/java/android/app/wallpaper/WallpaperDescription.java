package android.app.wallpaper;

import android.util.SparseArray;

/**
 * Fills a hole in the host: Robolectric 4.18.1's wallpaper shadow names this Android 16 class,
 * which the SDK 35 framework lacks, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
    public SparseArray<?> getCropHints() {
        return new SparseArray<>();
    }
}
