package app.utils

import android.text.Spannable
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/**
 * Spans over the first place where a piece of text stands; text that is not there gets none.
 */
object SpanUtils {
    private fun span(spannable: Spannable, target: String, what: Any) {
        val start = spannable.indexOf(target)
        if (start >= 0) {
            spannable.setSpan(what, start, start + target.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun setColorSpan(spannable: Spannable, target: String, color: Int) =
        span(spannable, target, ForegroundColorSpan(color))

    fun setForegroundColor(spannable: Spannable, target: String, colorRes: Int) =
        setColorSpan(spannable, target, ResourceUtils.getColor(colorRes))

    /** Sets the size of the target in dp. */
    fun setTextSize(spannable: Spannable, target: String, dp: Int) =
        span(spannable, target, AbsoluteSizeSpan(dp, true))

    /** Colours the target and runs [onClick] when it is tapped. */
    fun setClickSpan(spannable: Spannable, color: Int, target: String, onClick: () -> Unit) =
        span(spannable, target, object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        })
}
