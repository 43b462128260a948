/*
 * Static accessors, usable from Java, for the mediation manager and for any manager the logic
 * factory creates by interface.
 */
package cm.logic.utils;

import cm.lib.utils.UtilsMediationKt;
import cm.logic.CMLogicFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public class UtilsMgr {
    public static IMediationMgr getMediationMgr() {
        return UtilsMediationKt.getMediationMgr();
    }

    public static <T> T getLogicMgr(Class<T> iface) {
        return CMLogicFactory.getInstance().createInstance(iface);
    }
}
