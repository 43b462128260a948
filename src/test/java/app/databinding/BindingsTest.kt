/*
 * Checks the generated view bindings of the video player module. Each inflate call has to build
 * its layout and point every field at a view inside that tree. bind on a tree that lacks a
 * required view has to fail with a message naming the missing id.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.RobolectricTest
import cm.videoplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class BindingsTest : RobolectricTest() {
    private val inflater get() = LayoutInflater.from(app)

    @Test
    fun everyBindingInflatesItsLayout() {
        // Each parent check shows that the field comes from the inflated tree and not from a
        // detached view.
        GuideLayoutBinding.inflate(inflater).run { assertTrue(guideImage.parent === root) }
        LikeLayoutBinding.inflate(inflater).run { assertSame(root, likeImage.parent) }
        ListVideoBinding.inflate(inflater).run {
            assertSame(root, linearLayout)
            assertSame(root, viewPager.parent)
            // A view that has never been measured reports a measured height of 0, so the root is
            // measured at an exact phone-sized screen before the pager's height is checked.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
            assertTrue("the pager gets the height below the head", viewPager.measuredHeight > 0)
        }
        PrettyGirlBinding.inflate(inflater).run { assertSame(root, guideView.parent) }
        TikTokControllerBinding.inflate(inflater).run { assertSame(root, playButton.parent) }
        val parent = FrameLayout(app)
        // With attachToParent true, the root is added to the given parent.
        TikTokItemBinding.inflate(inflater, parent, true).run {
            assertSame(parent, root.parent)
            assertSame(root, frameLayout)
            assertSame(praiseLayout, zanText.parent)
        }
    }

    @Test
    fun aMissingViewNamesItsId() {
        val empty = LinearLayout(app)
        val error = runCatching { LikeLayoutBinding.bind(empty) }.exceptionOrNull()!!
        assertEquals("Missing required view with ID: cm.videoplayer:id/iv_like", error.message)
        // Inflated without a parent, and then only the play button is removed, so bind finds every
        // other view and fails on that one.
        val controller = inflater.inflate(R.layout.layout_tiktok_controller, null) as FrameLayout
        controller.removeView(controller.findViewById(R.id.play_btn))
        val second = runCatching { TikTokControllerBinding.bind(controller) }.exceptionOrNull()!!
        assertEquals("Missing required view with ID: cm.videoplayer:id/play_btn", second.message)
    }
}
