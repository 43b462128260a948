/*
 * Singleton factory for the logic SDK that registers the config, init, splash and start-up
 * managers. IConfigMgr and IInitMgr extend ICMMgr, so each createInstance call gets the same kept
 * instance, and listeners added in one place hear notifies sent from another.
 */
package cm.logic;

import cm.lib.core.im.CMFactory;
import cm.logic.core.config.im.ConfigMgr;
import cm.logic.core.config.in.IConfigMgr;
import cm.logic.core.init.im.InitMgr;
import cm.logic.core.init.in.IInitMgr;
import cm.logic.core.splash.ISplashMgr;
import cm.logic.core.splash.SplashMgr;
import g.d.a.d.IStartupMgr;
import g.d.a.d.StartupMgr;

/**
 * Factory of the logic SDK: remote config, start-up and the splash.
 */
public class CMLogicFactory extends CMFactory {
    private static final CMLogicFactory INSTANCE = new CMLogicFactory();

    private CMLogicFactory() {
        register(IConfigMgr.class, ConfigMgr.class);
        register(IInitMgr.class, InitMgr.class);
        register(ISplashMgr.class, SplashMgr.class);
        register(IStartupMgr.class, StartupMgr.class);
    }

    public static CMLogicFactory getInstance() {
        return INSTANCE;
    }
}
