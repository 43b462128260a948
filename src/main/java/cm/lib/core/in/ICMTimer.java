package cm.lib.core.in;

public interface ICMTimer extends ICMObj {
    /**
     * Calls the listener on the main thread after delay ms, then every period ms while period is
     * above 0; a new start replaces the running one.
     */
    void start(long delay, long period, ICMTimerListener listener);

    void stop();

    interface ICMTimerListener {
        /**
         * @param time ms since the start
         */
        void onComplete(long time);
    }
}
