/*
 * Hosts each fragment in a plain AppCompatActivity's content view, checks that it created a view,
 * and checks that it kept the arguments given to its factory method.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import app.RobolectricTest
import app.photo.PhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric

class FragmentsTest : RobolectricTest() {
    private fun show(fragment: Fragment) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's view exists by the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(fragment.view)
    }

    @Test
    fun photoFragmentReadsItsArguments() {
        val fragment = PhotoFragment.newInstance("a", "b")
        show(fragment)
        assertEquals("a", fragment.photoParam1)
        assertEquals("b", fragment.photoParam2)
    }

    @Test
    fun emptyFragmentShowsItsLayout() {
        val fragment = EmptyFragment.newInstance("a", "b")
        show(fragment)
        assertEquals("a", fragment.requireArguments().getString(ARG_PARAM1))
    }
}
