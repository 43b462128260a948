package app.client.core.logic;

import android.app.Application;

import java.util.HashMap;

import app.almanac.AlmanacLoader;
import app.almanac.AlmanacMgr;
import cm.lib.core.im.CMFactory;

/**
 * Factory of the weather, location and almanac module.
 */
public class ServiceHub extends CMFactory {
    private static ServiceHub sInstance;
    private static Application sApplication;

    private ServiceHub() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(AlmanacMgr.class,
                new CMFactoryImplementMap(new Class[]{AlmanacLoader.class}, new Object[1]));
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
