/*
 * Runs one task at a time on a main-looper handler. start drops any earlier task, then posts the
 * new one after the delay. The task reports the elapsed time from start with each call.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cm.lib.core.in.ICMTimer;

public class CMTimer implements ICMTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    @Override
    public void start(long delay, long period, ICMTimerListener listener) {
        stop();
        long startTime = SystemClock.uptimeMillis();
        mTask = new Runnable() {
            @Override
            public void run() {
                // Posts the next run before calling the listener, so a listener that calls stop
                // cancels it; a one-shot clears mTask so a later stop does nothing.
                if (period > 0) {
                    mHandler.postDelayed(this, period);
                } else {
                    mTask = null;
                }
                // With delay 1000 and period 500 the listener gets about 1000, 1500 and 2000;
                // uptime does not advance in deep sleep.
                listener.onComplete(SystemClock.uptimeMillis() - startTime);
            }
        };
        mHandler.postDelayed(mTask, delay);
    }

    @Override
    public void stop() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
