package app

import android.app.Application
import android.os.Looper
import app.client.core.logic.ServiceHub
import cm.lib.CMLibFactory
import cm.lib.core.im.CMFactory
import cm.scene2.core.CMSceneFactory
import cm.tt.cmmediationchina.CMMediationFactory
import org.junit.After
import org.junit.Before
import server.AppServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the app under Robolectric, with a wait for work posted back to the main
 * thread. The factories' managers live in static fields, which outlast a test: each test starts
 * with none made and the factories pointed at its application.
 */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetFactories() {
        val map = CMFactory::class.java.getDeclaredField("mCMFactoryInterfaceMap").apply { isAccessible = true }
        listOf(CMLibFactory.getInstance(), ServiceHub.getFactory(), CMSceneFactory.getInstance(), CMMediationFactory.getInstance())
            .forEach { factory ->
                (map.get(factory) as Map<*, *>).values.forEach { (it as CMFactory.CMFactoryImplementMap).mInstances.fill(null) }
            }
        ServiceHub.setApplication(app)
        CMSceneFactory.setApplication(app)
        CMMediationFactory.setApplication(app)
    }

    private var server: AppServer? = null

    /** Starts the server stand-in with the seed's state; the test's end stops it. */
    fun startServer(): AppServer = AppServer().start().seed().also { server = it }

    @After
    fun stopServer() {
        server?.stop()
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
