/*
 * Singleton factory for the base SDK that maps the thread-pool, timer and wake interfaces to their
 * classes. It also holds the Application in a static field that other code reads, for example
 * UtilsMMkv. getApplication returns null until setApplication has run, so the app must set it
 * before anything reads it.
 */
package cm.lib;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.im.CMTimer;
import cm.lib.core.im.CMWakeMgr;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMWakeMgr;

/**
 * The SDK's own factory: threads and other shared tools.
 */
public class CMLibFactory extends CMFactory {
    /**
     * Built when the class is loaded, so the three registrations happen once, before the first
     * getInstance returns.
     */
    private static final CMLibFactory INSTANCE = new CMLibFactory();
    private static Application sApplication;

    private CMLibFactory() {
        register(ICMThreadPool.class, CMThreadPool.class);
        register(ICMTimer.class, CMTimer.class);
        register(ICMWakeMgr.class, CMWakeMgr.class);
    }

    public static CMLibFactory getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
