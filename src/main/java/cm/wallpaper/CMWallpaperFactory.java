/*
 * Keeps one wallpaper factory, built when the class loads, whose constructor registers
 * WallpaperMgr for IWallpaperMgr. getInstance always returns it with that mapping already in
 * place. It also holds the Application given to setApplication, and getApplication returns null
 * until that call.
 */
package cm.wallpaper;

import android.app.Application;

import cm.lib.core.im.CMFactory;
import cm.wallpaper.core.IWallpaperMgr;
import cm.wallpaper.core.WallpaperMgr;

/**
 * Factory of the wallpaper SDK.
 */
public class CMWallpaperFactory extends CMFactory {
    private static final CMWallpaperFactory INSTANCE = new CMWallpaperFactory();
    private static Application sApplication;

    private CMWallpaperFactory() {
        register(IWallpaperMgr.class, WallpaperMgr.class);
    }

    public static CMWallpaperFactory getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
