/*
 * Serializable so that CMAlertActivity.launch can pass it as an intent extra, which is read back
 * with getSerializableExtra; its scene item is Serializable too.
 */
package cm.scene2.core.alert;

import java.io.Serializable;
import java.util.Map;

import cm.scene2.core.config.ISceneItem;

/**
 * What an alert page shows: the scene that raised it and its resolved UI values.
 */
public class AlertInfoBean implements Serializable {
    public String scene;
    public String trigger;
    public int count;
    public ISceneItem sceneItem;
    public int backgroundRes;
    public int closeIconRes;
    public String title;
    public int titleColor;
    public String content;
    public int contentColor;
    /**
     * Boxed, unlike the other resource ids, so it can stay null; the default alert config sets no
     * image.
     */
    public Integer imageRes;
    public String buttonText;
    public int buttonBackgroundRes;
    public int buttonTextColor;
    public boolean isAnimation;
    public String lottieFilePath;
    public String lottieImageFolder;
    public int lottieRepeatCount;
    public Map<String, String> mExtraMap;
}
