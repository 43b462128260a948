package cm.lib.core.in;

public interface ICMWakeMgr extends ICMMgr {
    /**
     * Records how the app was last woken, e.g. ("icon", "") for a launch from its icon.
     */
    void setWakeType(String type, String scene);
}
