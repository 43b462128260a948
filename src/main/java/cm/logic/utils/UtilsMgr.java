package cm.logic.utils;

import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.core.in.IMediationMgr;

public class UtilsMgr {
    public static IMediationMgr getMediationMgr() {
        return CMMediationFactory.getInstance().createInstance(IMediationMgr.class);
    }
}
