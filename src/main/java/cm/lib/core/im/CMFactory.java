/*
 * Base of the SDK factories. Subclasses fill a map from interface to implementation with register,
 * and callers ask createInstance for an interface. The lookup gives null for an unregistered
 * interface. Otherwise it builds the class through its no-argument constructor, and for ICMMgr
 * subtypes it caches the result. The method is synchronized, so two threads cannot both build the
 * same manager.
 */
package cm.lib.core.im;

import java.util.HashMap;
import java.util.Map;

import cm.lib.core.in.ICMMgr;

/**
 * Maps interfaces to implementation classes. A manager (ICMMgr) is created once and kept; any
 * other object is created anew on each request.
 */
public abstract class CMFactory {
    protected Map<Class<?>, CMFactoryImplementMap> mCMFactoryInterfaceMap;

    @SuppressWarnings("unchecked")
    public synchronized <T> T createInstance(Class<T> iface) {
        // The map stays null until the first register, so an empty factory answers null.
        CMFactoryImplementMap map = mCMFactoryInterfaceMap == null ? null : mCMFactoryInterfaceMap.get(iface);
        if (map == null || map.mClasses.length == 0) {
            return null;
        }
        // For example, ICMThreadPool extends ICMMgr and is kept, while ICMTimer extends only
        // ICMObj, so each call returns a new timer.
        boolean keep = ICMMgr.class.isAssignableFrom(iface);
        if (keep && map.mInstances[0] != null) {
            return (T) map.mInstances[0];
        }
        try {
            // Needs a public no-argument constructor; a private one or one that throws leads to
            // the IllegalStateException below.
            Object instance = map.mClasses[0].getDeclaredConstructor().newInstance();
            if (keep) {
                map.mInstances[0] = instance;
            }
            return (T) instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + map.mClasses[0], e);
        }
    }

    /**
     * Registers one implementation for the interface.
     */
    protected void register(Class<?> iface, Class<?> implementation) {
        if (mCMFactoryInterfaceMap == null) {
            mCMFactoryInterfaceMap = new HashMap<>();
        }
        // Registering the same interface again replaces its entry and drops any instance kept for
        // it.
        mCMFactoryInterfaceMap.put(iface, new CMFactoryImplementMap(new Class[]{implementation}, new Object[1]));
    }

    /**
     * Holds parallel arrays, of which createInstance reads only index 0: the class and, for
     * managers, the kept instance.
     */
    public static class CMFactoryImplementMap {
        public final Class<?>[] mClasses;
        public final Object[] mInstances;

        public CMFactoryImplementMap(Class<?>[] classes, Object[] instances) {
            mClasses = classes;
            mInstances = instances;
        }
    }
}
