package app.permission.utils

import android.app.WallpaperManager
import android.content.Context
import cm.lib.utils.UtilsMMkv

object DeviceUtils {
    private const val FIRST_LAUNCH_KEY = "first_launch_done"

    /** True on the first call after the app was installed only. */
    fun isFirstLaunch(): Boolean {
        val first = !UtilsMMkv.getBoolean(FIRST_LAUNCH_KEY, false)
        UtilsMMkv.putBoolean(FIRST_LAUNCH_KEY, true)
        return first
    }

    fun canSetWallpaper(context: Context): Boolean {
        val manager = WallpaperManager.getInstance(context)
        return manager.isWallpaperSupported && manager.isSetWallpaperAllowed
    }
}
