/*
 * Builds the bar in code: a centred title whose text is read from the android:text attribute given
 * in XML, and a close image added after it, which can take its own click listener.
 */
package cm.largeboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cm.largeboard.R

/** A page's title with a close button on the left. */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val close = ImageView(context).apply { setImageResource(R.drawable.ic_close) }

    init {
        val title = TextView(context)
        // Index 0 of the result is android:text, the only attribute asked for; getText gives null
        // when it is absent, leaving the title empty.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            title.text = getText(0)
            recycle()
        }
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        // Added after the title, so it is drawn over it where they overlap.
        addView(close)
    }

    fun setOnClickCloseListener(listener: OnClickListener) = close.setOnClickListener(listener)
}
