/*
 * A vertical icon-and-label tab whose look follows isSelected. setSelected swaps the icon resource
 * and the text color.
 */
package cm.largeboard.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of the main screen's bar: an icon over a label, each in its normal or selected look.
 */
@SuppressLint("ViewConstructor")
class MainTabView(
    context: Context,
    private val normalIcon: Int,
    private val selectedIcon: Int,
    label: String,
    private val normalColor: Int,
    private val selectedColor: Int,
) : LinearLayout(context) {
    val icon = ImageView(context)
    val label = TextView(context).apply { text = label }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(this.label)
        // The properties above are initialised before this block runs. So the overridden
        // setSelected can already reach icon and label, and it gives the tab its normal look.
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.setImageResource(if (selected) selectedIcon else normalIcon)
        label.setTextColor(if (selected) selectedColor else normalColor)
    }
}
