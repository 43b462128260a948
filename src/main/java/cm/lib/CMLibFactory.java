package cm.lib;

import java.util.HashMap;

import cm.lib.core.im.CMFactory;
import cm.lib.core.im.CMThreadPool;
import cm.lib.core.in.ICMThreadPool;

/**
 * The SDK's own factory: threads and other shared tools.
 */
public class CMLibFactory extends CMFactory {
    private static final CMLibFactory INSTANCE = new CMLibFactory();

    private CMLibFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ICMThreadPool.class,
                new CMFactoryImplementMap(new Class[]{CMThreadPool.class}, new Object[1]));
    }

    public static CMLibFactory getInstance() {
        return INSTANCE;
    }
}
