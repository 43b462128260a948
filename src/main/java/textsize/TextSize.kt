/*
 * Sets a text view's size from a dimension resource through FontSizeUtils.
 */
package textsize

import android.widget.TextView
import lib.ui.text.font.FontSizeUtils

fun setTextSizeRes(textView: TextView, dimenRes: Int) = FontSizeUtils.setTextSize(textView, dimenRes)
