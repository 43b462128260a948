package cm.scene2.core.scene;

import cm.scene2.core.alert.AlertInfoBean;

/**
 * Told by the scene pages when an alert is shown.
 */
public abstract class ISceneCallback {
    public void onAlertShow(AlertInfoBean alertInfoBean) {
    }
}
