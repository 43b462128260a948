package cm.largeboard.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtils {
    /** Lays the page out under a transparent status bar. */
    fun transparent(activity: Activity) {
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
