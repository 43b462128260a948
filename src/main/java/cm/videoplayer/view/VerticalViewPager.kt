/*
 * Turns ViewPager's horizontal paging into vertical paging. A transformer moves each page from its
 * horizontal slot to a vertical one, and touch coordinates are swapped before ViewPager reads
 * them.
 */
package cm.videoplayer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that pages up and down: pages slide vertically and vertical swipes turn them.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    init {
        setPageTransformer(true) { page, position ->
            page.translationX = page.width * -position
            // At position 1 a page sits one width to the right. translationX of -width pulls it
            // back, and translationY of +height puts it below.
            page.translationY = page.height * position
        }
        overScrollMode = OVER_SCROLL_NEVER
    }

    private fun swapXY(event: MotionEvent): MotionEvent {
        // On a 1080x1920 view, (540, 0) becomes (0, 960). An upward drag therefore shrinks x,
        // which ViewPager takes as a left swipe to the next page.
        event.setLocation(event.y / height * width, event.x / width * height)
        return event
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        // Swapping a second time restores the event, so children still get their own coordinates.
        swapXY(ev)
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))
}
