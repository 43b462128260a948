/*
 * Short extensions for view visibility, plus wrappers for resource strings and toasts.
 */
package cm.largeboard.utils

import android.content.res.Resources
import android.view.View
import app.utils.ResourceUtils

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(visible: Boolean) = if (visible) show() else gone()

/**
 * Uses the system density and rounds to the nearest pixel. For example, 3 dp at density 1.5 gives
 * 4.5 + 0.5 = 5 px.
 */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun stringOf(id: Int): String = ResourceUtils.getString(id)

fun toast(text: String) = ResourceUtils.showToast(text)
