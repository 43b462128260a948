package app

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.client.core.logic.ServiceHub
import app.core.AppFactory
import cm.logic.CMLogicFactory
import cm.wallpaper.CMWallpaperFactory
import com.bramerel.app.core.SdkHost
import cm.lib.CMLibFactory
import cm.lib.core.im.CMFactory
import cm.scene2.core.CMSceneFactory
import cm.tt.cmmediationchina.CMMediationFactory
import org.junit.After
import server.AppServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the app under Robolectric, with a wait for work posted back to the main
 * thread. The factories' managers live in static fields, which outlast a test: each test ends
 * by dropping them, so that the next test's application makes its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun resetFactories() {
        val map = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        listOf(
            CMLibFactory.getInstance(), ServiceHub.getFactory(), CMSceneFactory.getInstance(), CMMediationFactory.getInstance(),
            CMLogicFactory.getInstance(), CMWallpaperFactory.getInstance(), AppFactory.getInstance(), SdkHost.getInstance(),
        ).forEach { factory ->
            (map.get(factory) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap).mInstances.fill(null) }
        }
    }

    private var server: AppServer? = null

    /** Starts the server stand-in with the seed's state; the test's end stops it. */
    fun startServer(): AppServer = AppServer().start().seed().also { server = it }

    @After
    fun stopServer() {
        server?.stop()
    }

    /** The activities started since the last call (not permission requests), oldest first. */
    fun startedActivities(): List<Intent> {
        waitFor { true }
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed().filter { it.component != null }
    }

    /** Runs the main looper until [done] holds, for at most five seconds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done())
    }
}
