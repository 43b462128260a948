/*
 * Scene-wide settings: the alert callback, page style names, news channels, and each scene's alert
 * UI over its defaults.
 */
package cm.scene2.core.scene;

import cm.lib.core.in.ICMMgr;

public interface ISceneMgr extends ICMMgr {
    void init(ISceneCallback callback);

    ISceneCallback getSceneCallback();

    void setBaiduNewsChannel(int[] channels);

    IAlertConfig getAlertUiConfig(String scene);

    IAlertConfig getDefaultUiConfig(String scene);

    String getLockType();

    String getChargeType();
}
