package cm.largeboard.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A tip that shows its texts in turn, one every three seconds while popping up. */
class PopTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var texts: Array<String> = emptyArray()
    private var index = 0
    private val next = object : Runnable {
        override fun run() {
            if (texts.isNotEmpty()) text = texts[index++ % texts.size]
            postDelayed(this, 3000)
        }
    }

    fun setArray(array: Array<String>) {
        texts = array
    }

    fun startPopup() {
        stopPopup()
        next.run()
    }

    fun stopPopup() = removeCallbacks(next)
}
