/*
 * Singleton factory for the scene SDK: it binds each scene interface to its implementation and
 * holds the application handed over at start.
 */
package cm.scene2.core;

import android.app.Application;

import app.scene.alert.AlertManager;
import app.scene.lock.ChangeUiManager;
import app.scene.lock.NativeAdDataSource;
import cm.lib.core.im.CMFactory;
import cm.scene2.core.alert.IAlertMgr;
import cm.scene2.core.lock.IAdDataSource;
import cm.scene2.core.lock.IChangeUI;
import cm.scene2.core.newsnotification.IScreenNotificationMgr;
import cm.scene2.core.newsnotification.ScreenNotificationMgr;
import cm.scene2.core.scene.ISceneMgr;
import cm.scene2.core.scene.SceneMgr;

/**
 * Factory of the scene SDK; the app's classes fill its alert, lock UI and feed parts.
 */
public class CMSceneFactory extends CMFactory {
    private static CMSceneFactory sInstance;
    private static Application sApplication;

    /**
     * Binds five interfaces; the host's classes fill the alert, lock UI and feed roles, and the
     * SDK's own classes fill the rest.
     */
    private CMSceneFactory() {
        register(IAlertMgr.class, AlertManager.class);
        register(IChangeUI.class, ChangeUiManager.class);
        register(IAdDataSource.class, NativeAdDataSource.class);
        register(ISceneMgr.class, SceneMgr.class);
        register(IScreenNotificationMgr.class, ScreenNotificationMgr.class);
    }

    /**
     * Synchronized so that concurrent first calls build and register only one factory.
     */
    public static synchronized CMSceneFactory getInstance() {
        if (sInstance == null) {
            sInstance = new CMSceneFactory();
        }
        return sInstance;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Must run before any getApplication caller, as CMApplication.onCreate does;
     * ScreenNotificationMgr reads it to reach the notification service.
     */
    public static void setApplication(Application application) {
        sApplication = application;
    }
}
