/*
 * The lock page calls setLockActivity when created, resetLockActivity when unlocked, and
 * showCacheAlert when destroyed to replay a deferred alert.
 */
package cm.scene2.core.alert;

import android.app.Activity;

import java.util.Map;

import cm.lib.core.in.ICMMgr;
import cm.scene2.core.config.ISceneItem;

public interface IAlertMgr extends ICMMgr {
    void setLockActivity(Activity activity);

    void resetLockActivity(Activity activity);

    void showAlert(String scene, String trigger, int count, ISceneItem item, Map<String, String> extraMap);

    String getCurrentChargeType();

    void showCacheAlert();
}
