package app.client.core.logic;

import android.app.Application;

import app.almanac.AlmanacLoader;
import app.almanac.AlmanacMgr;
import app.client.core.logic.area.AreaMgr;
import app.client.core.logic.area.AreaMgrImpl;
import app.client.core.logic.weather.WeatherMgr;
import app.client.core.logic.weather.WeatherMgrImpl;
import app.location.LocationMgr;
import app.location.LocationMgrImpl;
import cm.lib.core.im.CMFactory;

/**
 * Factory of the weather, location and almanac module.
 */
public class ServiceHub extends CMFactory {
    private static ServiceHub sInstance;
    private static Application sApplication;

    private ServiceHub() {
        register(AlmanacMgr.class, AlmanacLoader.class);
        register(LocationMgr.class, LocationMgrImpl.class);
        register(AreaMgr.class, AreaMgrImpl.class);
        register(WeatherMgr.class, WeatherMgrImpl.class);
    }

    public static synchronized ServiceHub getFactory() {
        if (sInstance == null) {
            sInstance = new ServiceHub();
        }
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
