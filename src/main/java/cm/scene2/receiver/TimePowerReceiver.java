/*
 * One shared receiver turns time, screen and power broadcasts into calls on a single Callback.
 * register stores the callback and registers on the application context for six actions;
 * unregister clears it and unregisters; onReceive routes each action through a switch.
 */
package cm.scene2.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Turns time, screen and power broadcasts into Callback calls: the time changed, the screen came
 * on (refresh), the battery level (and, while charging, a state change with the lock state), and
 * the charger unplugged (reset).
 */
public class TimePowerReceiver extends BroadcastReceiver {
    private static final TimePowerReceiver INSTANCE = new TimePowerReceiver();
    private Callback mCallback;

    public static TimePowerReceiver getInstance() {
        return INSTANCE;
    }

    public void register(Context context, Callback callback) {
        // A later register replaces the callback, so only the newest one is called.
        mCallback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered at runtime, as time-tick and screen-on broadcasts reach only receivers
        // registered at runtime.
        context.getApplicationContext().registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        mCallback = null;
        context.getApplicationContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A local copy keeps the null check and the calls on the same object even if unregister
        // clears the field meanwhile.
        Callback callback = mCallback;
        if (callback == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                callback.onRefresh();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                callback.onStateUpdated(level);
                // Example: level 80 on a charger gives onStateUpdated(80) and then
                // onStateChanged(keyguard locked, 80); off the charger only the first call is
                // made. A missing keyguard service counts as unlocked.
                if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
                    KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    callback.onStateChanged(keyguard != null && keyguard.isKeyguardLocked(), level);
                }
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                callback.onReset();
                break;
            // Only the three time actions reach here, as the filter admits no others.
            default:
                callback.onTimeChanged();
        }
    }

    public interface Callback {
        void onRefresh();

        void onStateUpdated(int state);

        void onStateChanged(boolean isLock, int state);

        void onReset();

        void onTimeChanged();
    }
}
