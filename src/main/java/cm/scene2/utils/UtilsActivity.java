/*
 * Starts activities from any context. startLockActivity opens the given page in a new task and
 * puts the trigger in the "trigger" extra. startActivitySafe prints any RuntimeException the start
 * throws and then drops it.
 */
package cm.scene2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UtilsActivity {
    public static final String EXTRA_TRIGGER = "trigger";

    public static void startLockActivity(Context context, Class<? extends Activity> page, String trigger) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_TRIGGER, trigger);
        // Without NEW_TASK, a context that is not an Activity (a service or the application)
        // cannot start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the activity; a context that cannot start it leaves it unstarted.
     */
    public static void startActivitySafe(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
