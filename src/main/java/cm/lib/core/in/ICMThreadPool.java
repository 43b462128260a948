package cm.lib.core.in;

public interface ICMThreadPool extends ICMMgr {
    /**
     * Runs the task on a background thread.
     */
    void run(Runnable runnable);
}
