package app.permission.analytics

import cm.lib.utils.UtilsLog

/** Events of the wallpaper set-up page. */
object Analytics {
    fun report(action: String) = UtilsLog.log("wallpaper", action, null)

    fun dismissProgress() = UtilsLog.log("wallpaper", "success", null)
}
