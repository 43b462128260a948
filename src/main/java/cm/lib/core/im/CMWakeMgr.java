/*
 * Keeps the last wake type in memory as one string.
 */
package cm.lib.core.im;

import cm.lib.core.in.ICMWakeMgr;

public class CMWakeMgr implements ICMWakeMgr {
    private String mWakeType = "";

    @Override
    public void setWakeType(String type, String scene) {
        // ("push", "news") gives "push_news", while ("icon", "") or a null scene gives just
        // "icon".
        mWakeType = scene == null || scene.isEmpty() ? type : type + "_" + scene;
    }
}
