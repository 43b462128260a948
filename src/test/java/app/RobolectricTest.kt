package app

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Base of the tests: the app under Robolectric, with a wait for work posted back to the main thread. */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, for at most five seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
