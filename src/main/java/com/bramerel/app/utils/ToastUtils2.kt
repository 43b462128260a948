package com.bramerel.app.utils

import android.widget.Toast
import androidx.core.content.ContextCompat
import cm.logic.utils.ToastUtils
import com.bramerel.app.core.SdkHost

/** Strings, colours, sizes and toasts of the photo module. */
object ToastUtils2 {
    private val context get() = SdkHost.getApplication()

    @JvmStatic
    fun getString(id: Int): String = context.getString(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun showToast(text: String) = ToastUtils.show(text)

    /** Shows the string; gravity, offset and view of the original toast are not used here. */
    @JvmStatic
    fun showToast(id: Int, gravity: Int, duration: Int, view: Any?) =
        Toast.makeText(context, id, if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun toast(id: Int) = showToast(getString(id))
}
