package com.bramerel.app.utils

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cm.lib.utils.UtilsSp
import com.bramerel.app.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Visible when the condition holds, else invisible. */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Gone when the condition holds, else visible. */
fun View.visibleOrGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun dp2px(dp: Int): Int = ToastUtils2.dp2px(dp)

fun String.toast() = ToastUtils2.showToast(this)

/** A solid round-cornered background of the colour. */
fun View.setRoundBackground(color: Int, radius: Int) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }
}

/** The photo module's list look: no over-scroll glow and fixed size. */
fun RecyclerView.applyDefaultStyle() {
    overScrollMode = View.OVER_SCROLL_NEVER
    setHasFixedSize(true)
}

/** The photo pages' colours and the alert theme. */
object ThemeHelper {
    fun getThemeColor(): Int = ToastUtils2.getColor(R.color.colorMain)

    fun getAlertTheme(): Int = R.style.PhotoAlertTheme
}

/** Locked materials that a reward has unlocked, kept across starts. */
object UnlockManager {
    private const val KEY = "unlocked_"

    fun isUnlocked(id: String?): Boolean = id != null && UtilsSp.getInt(KEY + id) == 1

    fun unlock(id: String?) {
        if (id != null) UtilsSp.putInt(KEY + id, 1)
    }
}
