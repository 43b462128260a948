package cm.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Player area of one video item.
 */
class TikTokView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
