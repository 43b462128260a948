package cm.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Overlay that shows the swipe guide over the video list.
 */
class GuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
