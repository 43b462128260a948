/*
 * Tests the almanac manager taken from the service hub. It covers loading a day through the
 * callback, the layout of the hexagram text, the stale and too-far-ahead checks, and the time read
 * from a server's Date header. load turns the asynchronous callback into a returned pair by
 * running the main looper until one of the two branches fires, so each test reads its result in
 * order.
 */
package app.almanac

import app.RobolectricTest
import app.client.core.logic.ServiceHub
import app.core.ServerOverride
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Date

class AlmanacLoaderTest : RobolectricTest() {
    private lateinit var loader: AlmanacMgr

    @Before
    fun setUp() {
        // Fetched before each test; the base class empties the factory's instances after each
        // test, so no manager carries over.
        loader = ServiceHub.getFactory().createInstance(AlmanacMgr::class.java)
    }

    /**
     * The pair holds the data and a null message on success, or null data and the message on
     * error; waitFor fails after five seconds if neither callback runs.
     */
    private fun load(date: Date): Pair<AlmanacData?, String?> {
        var result: Pair<AlmanacData?, String?>? = null
        loader.loadDate(date, object : AlmanacMgr.AlmanacCallback {
            override fun onLoaded(almanacData: AlmanacData) { result = almanacData to null }
            override fun onError(msg: String) { result = null to msg }
        })
        waitFor { result != null }
        return result!!
    }

    /**
     * Only year, month and day are set, so the time of day stays that of the moment the test runs;
     * months are zero-based like the Calendar constants.
     */
    private fun day(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply { set(year, month, day) }.time

    @Test
    fun loadsADayFromTheBundledArchive() {
        // A second request to the hub returns the same instance.
        assertSame(loader, ServiceHub.getFactory().createInstance(AlmanacMgr::class.java))
        val data = load(day(2026, Calendar.DECEMBER, 16)).first!!
        assertEquals("甲子", data.dayPillar)
        assertEquals("初八", data.lunarDay)
        assertEquals("冬月", data.lunarMonth)
        assertEquals("马", data.zodiac)
        // An empty taboo field comes back as an empty string, not null.
        assertEquals("", data.dayTaboo)
    }

    @Test
    fun aDayOutsideTheArchiveIsAnError() {
        // A day the bundled archive does not cover gives null data and the archive's error message
        // through onError.
        assertEquals(null to "文件不存在", load(day(1999, Calendar.JANUARY, 1)))
    }

    @Test
    fun hexagramTextBreaksAfterTheSecondClause() {
        fun text(content: String) = AlmanacData(
            """{"年份":{},"月份":{},"日份":{"今日卦象_卦辞":"$content"}}"""
        ).todayHexagramText
        // Four clauses get a line break after the second one and a closing full stop; two clauses
        // still get the stop and the break; empty text stays empty.
        assertEquals("甲，乙，\n丙，丁。", text("甲，乙，丙，丁"))
        assertEquals("甲，乙。\n", text("甲，乙"))
        assertEquals("", text(""))
    }

    @Test
    fun staleAndTooFarAheadAreOneDayFromTheirCutoffs() {
        // Each pair of dates sits on either side of one cutoff; Calendar.set keeps the current
        // time of day, so the checks have to hold whatever hour the test runs.
        val stale = Calendar.getInstance().apply { set(2021, Calendar.AUGUST, 1) }.timeInMillis
        val fresh = Calendar.getInstance().apply { set(2021, Calendar.AUGUST, 4) }.timeInMillis
        assertTrue(loader.isStale(stale))
        assertFalse(loader.isStale(fresh))
        val ahead = Calendar.getInstance().apply { set(2020, Calendar.JULY, 17) }.timeInMillis
        val near = Calendar.getInstance().apply { set(2020, Calendar.JULY, 15) }.timeInMillis
        assertTrue(loader.isTooFarAhead(ahead))
        assertFalse(loader.isTooFarAhead(near))
    }

    @Test
    fun networkTimeIsTheServersDateHeader() {
        MockWebServer().use { server ->
            // Every request gets the header: the app's start may send one of its own here first.
            server.dispatcher = object : Dispatcher() {
                // Every request gets the same fixed Date header.
                override fun dispatch(request: RecordedRequest) = MockResponse().addHeader("Date", "Wed, 16 Dec 2026 08:00:00 GMT")
            }
            // A system property is visible to the whole JVM, so it is cleared in finally to keep
            // it out of later tests.
            System.setProperty(ServerOverride.PROPERTY, server.url("/").toString())
            try {
                var time = 0L
                // time stays 0 until the callback runs, so the wait polls for any other value.
                loader.fetchNetworkTime { time = it }
                waitFor { time != 0L }
                // The header's instant, in epoch milliseconds.
                assertEquals(1797408000000L, time)
            } finally {
                System.clearProperty(ServerOverride.PROPERTY)
            }
        }
    }
}
