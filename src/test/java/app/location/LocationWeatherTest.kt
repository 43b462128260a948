/*
 * Tests the location manager and the weather presenter by feeding fixes straight into the
 * manager's location listener, with no real location client involved. fix builds one fixed place,
 * and its error code decides success or failure. The location callback and the presenter's
 * listener both record events as strings in one list, so each assertion checks the order of
 * everything that happened. The presenter's static instance is cleared before each test, so a new
 * one is built against the current managers.
 */
package app.location

import app.RobolectricTest
import app.client.core.logic.ServiceHub
import app.client.core.logic.area.AreaMgr
import cm.largeboard.SplashActivity
import com.amap.api.location.AMapLocation
import com.weather.app.bean.LocationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class LocationWeatherTest : RobolectricTest() {
    /**
     * A getter, not a field: each use asks the hub again and gets the live instance until the base
     * class clears it.
     */
    private val locationMgr get() = ServiceHub.getFactory().createInstance(LocationMgr::class.java) as LocationMgrImpl
    private val areaMgr get() = ServiceHub.getFactory().createInstance(AreaMgr::class.java)
    private val events = mutableListOf<String>()

    @Before
    fun freshPresenter() {
        WeatherPresenter.instance = null
    }

    /**
     * Error code 0 is a good fix; any other code makes the manager report a failure carrying the
     * code and errorInfo.
     */
    private fun fix(errorCode: Int = 0) = AMapLocation("").apply {
        this.errorCode = errorCode
        errorInfo = "no network"
        city = "北京市"
        district = "朝阳区"
        poiName = "国贸"
        latitude = 39.9
        longitude = 116.4
    }

    private val callback = object : LocationCallback {
        override fun onLocated(location: LocationBean) { events += "located ${location.address} ${location.latitude}" }
        override fun onFailure(error: String) { events += "failed $error" }
    }

    @Test
    fun aFixReachesTheListenersAndIsCached() {
        val mgr = locationMgr
        mgr.mLocationListener.onLocationChanged(fix())
        // A fix that arrives while no one listens is held, then delivered and dropped when the
        // first listener is added.
        assertNotNull("held while no one listens", mgr.lastLocation)
        mgr.addListener(callback)
        assertEquals(listOf("located 朝阳区国贸 39.9"), events)
        assertNull(mgr.lastLocation)
        assertEquals("北京市", mgr.cachedCity)
        // Code 12 reaches the listener as a failure whose text starts with the code and the error
        // info.
        mgr.mLocationListener.onLocationChanged(fix(12))
        assertTrue(events.last().startsWith("failed location Error, ErrCode:12, errInfo:no network"))
        // With the tag set to the splash class, a good fix leaves the manager still locating.
        mgr.tag = SplashActivity::class.java.name
        mgr.mLocationListener.onLocationChanged(fix())
        assertTrue(mgr.isLocating)
        // destroy drops the client, and restartLocating builds a new one.
        mgr.destroy()
        assertNull(mgr.locationClient)
        mgr.restartLocating()
        assertNotNull(mgr.locationClient)
    }

    @Test
    fun locationIsRequiredUnlessASavedPlaceComesFirst() {
        assertTrue(locationMgr.isLocationRequired)
        // A located area alone does not lift the need to locate, but a saved list under
        // weather_areas does.
        areaMgr.addLocationArea(LocationBean().apply { address = "国贸" })
        assertTrue(locationMgr.isLocationRequired)
        com.google.gson.Gson().toJson(listOf(com.weather.app.bean.Area("上海", 31.2, 121.5, false)))
            .let { cm.lib.utils.UtilsMMkv.putString("weather_areas", it) }
        assertFalse(locationMgr.isLocationRequired)
    }

    private fun presenter() = WeatherPresenter.getInstance().apply {
        addListener(object : WeatherPresenter.RefreshListener {
            override fun onRefresh() { events += "refresh" }
            override fun onWeatherUpdate(address: String, temperature: Float) { events += "$address $temperature" }
        })
    }

    @Test
    fun weatherOfTheLocatedPlace() {
        val server = startServer()
        // The key is longitude then latitude, matching the fix's coordinates.
        server.weather["116.4,39.9"] = 3.5f
        locationMgr.mLocationListener.onLocationChanged(fix())
        presenter().loadLocation()
        waitFor { events.size == 2 }
        // Two updates in order: the city first, then the district and place with the served
        // temperature; the located place is also saved as the only area.
        assertEquals(listOf("北京市 1000.0", "朝阳区国贸 3.5"), events)
        assertEquals("朝阳区国贸", areaMgr.areaList.single().address)
        // A null value keeps the key but takes away the real-time value.
        server.weather["116.4,39.9"] = null
        WeatherPresenter.getInstance().loadLocation()
        waitFor { events.size == 3 }
        assertEquals("no real-time part keeps the last temperature", "朝阳区国贸 3.5", events[2])
        // With no entry at all, the presenter only refreshes.
        server.weather.clear()
        WeatherPresenter.getInstance().loadLocation()
        waitFor { events.size == 4 }
        assertEquals("refresh", events[3])
    }

    @Test
    fun aFailedFixRefreshes() {
        // A failed fix makes loadLocation refresh at once, with no looper pass, and saves no area.
        locationMgr.mLocationListener.onLocationChanged(fix(4))
        presenter().loadLocation()
        assertEquals(listOf("refresh"), events)
        assertTrue(areaMgr.areaList.isEmpty())
    }
}
