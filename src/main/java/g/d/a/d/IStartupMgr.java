package g.d.a.d;

import cm.lib.core.in.ICMMgr;

/**
 * Tracks the app's start-up steps.
 */
public interface IStartupMgr extends ICMMgr {
    /**
     * Records that the start-up reached the given step.
     */
    void reachStep(int step);
}
