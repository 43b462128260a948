package g.d.a.d;

import cm.lib.utils.UtilsLog;

public class b implements a {
    private int mStep;

    @Override
    public void c(int step) {
        mStep = Math.max(mStep, step);
        UtilsLog.logD("startup", "step " + mStep);
    }
}
