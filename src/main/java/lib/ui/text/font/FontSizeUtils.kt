package lib.ui.text.font

import android.util.TypedValue
import android.widget.TextView

object FontSizeUtils {
    /** Sets the text size from a dimension resource. */
    fun setTextSize(textView: TextView, dimenRes: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(dimenRes))
    }
}
