/*
 * Keeps one photo-module factory, built when the class loads. Its constructor registers
 * PhotoConfigImpl, FunctionMgrImpl and SceneAlertMgr for PhotoConfigApi, IFunctionMgr and
 * ISceneAlertMgr, so every getInstance caller finds those mappings ready. It also holds the
 * Application given to setApplication, and getApplication returns null until that is called.
 */
package com.bramerel.app.core;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import com.bramerel.app.core.config.PhotoConfigApi;
import com.bramerel.app.core.config.PhotoConfigImpl;
import com.bramerel.app.core.function.FunctionMgrImpl;
import com.bramerel.app.core.function.IFunctionMgr;
import com.bramerel.app.core.pull.ISceneAlertMgr;
import com.bramerel.app.core.pull.SceneAlertMgr;

/**
 * Factory of the photo module.
 */
public class SdkHost extends CMFactory {
    private static final SdkHost INSTANCE = new SdkHost();
    private static Application sApplication;

    private SdkHost() {
        register(PhotoConfigApi.class, PhotoConfigImpl.class);
        register(IFunctionMgr.class, FunctionMgrImpl.class);
        register(ISceneAlertMgr.class, SceneAlertMgr.class);
    }

    public static SdkHost getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
