/*
 * Keeps the furthest step reached, so a lower later step never lowers it, and logs that step.
 */
package g.d.a.d;

import cm.lib.utils.UtilsLog;

public class StartupMgr implements IStartupMgr {
    private int mStep;

    @Override
    public void reachStep(int step) {
        mStep = Math.max(mStep, step);
        UtilsLog.logD("startup", "step " + mStep);
    }
}
