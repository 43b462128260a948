package cm.lib;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.in.ICMThreadPool;

/**
 * The SDK's own factory: threads and other shared tools.
 */
public class CMLibFactory extends CMFactory {
    private static final CMLibFactory INSTANCE = new CMLibFactory();

    private CMLibFactory() {
        register(ICMThreadPool.class, CMThreadPool.class);
    }

    public static CMLibFactory getInstance() {
        return INSTANCE;
    }
}
