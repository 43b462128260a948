package cm.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Area that takes the like taps on a video.
 */
class LikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
