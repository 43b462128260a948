/*
 * Holds scene-wide settings in fields that the host sets: page style names, news channels, the
 * callback told of shown alerts, and a map of per-scene alert UI configs. Alert UI comes in two
 * layers: getAlertUiConfig gives the scene's own config, whose null values defer to
 * getDefaultUiConfig, the same built-in config for every scene.
 */
package cm.scene2.core.scene;

import java.util.HashMap;
import java.util.Map;

import cm.lib.R;

/**
 * The scene manager: the lock and charge page styles, the Baidu news channels, and the alert UI
 * of each scene over the SDK's default alert UI.
 */
public class SceneMgr implements ISceneMgr {
    public String lockType = "Native";
    public String chargeType = "native";
    /**
     * Keyed by scene name; the map is final but its entries are open to callers, and a scene with
     * no entry gets EMPTY_CONFIG.
     */
    public final Map<String, IAlertConfig> alertConfigs = new HashMap<>();
    private ISceneCallback mCallback;
    private int[] mBaiduNewsChannel = new int[0];

    /**
     * Every getter of a bare AlertConfig returns null, so each value of an unconfigured scene
     * comes from the default config.
     */
    private static final IAlertConfig EMPTY_CONFIG = new AlertConfig();
    /**
     * An anonymous subclass whose initializer block fills the defaults; imageRes and the two
     * Lottie paths stay null.
     */
    private static final IAlertConfig DEFAULT_CONFIG = new AlertConfig() {
        {
            backgroundRes = R.drawable.scene_alert_bg;
            closeIconRes = R.drawable.scene_alert_close;
            titleText = "";
            titleColor = 0xFF222222;
            contentText = "";
            contentColor = 0xFF666666;
            buttonText = "立即查看";
            buttonBackgroundRes = R.drawable.scene_alert_button;
            buttonTextColor = 0xFFFFFFFF;
            animation = false;
            lottieRepeatCount = 0;
        }
    };

    @Override
    public void init(ISceneCallback callback) {
        mCallback = callback;
    }

    @Override
    public ISceneCallback getSceneCallback() {
        return mCallback;
    }

    @Override
    public void setBaiduNewsChannel(int[] channels) {
        mBaiduNewsChannel = channels;
    }

    @Override
    public IAlertConfig getAlertUiConfig(String scene) {
        IAlertConfig config = alertConfigs.get(scene);
        // Never returns null. Example: a scene with no entry gets EMPTY_CONFIG, whose null title
        // color then defers to the default one.
        return config != null ? config : EMPTY_CONFIG;
    }

    @Override
    public IAlertConfig getDefaultUiConfig(String scene) {
        // The scene argument is ignored.
        return DEFAULT_CONFIG;
    }

    @Override
    public String getLockType() {
        return lockType;
    }

    @Override
    public String getChargeType() {
        return chargeType;
    }

    /**
     * An alert UI config held in fields; a null field defers to the default config.
     */
    public static class AlertConfig implements IAlertConfig {
        /**
         * Public fields let a host fill a config directly.
         */
        public Integer backgroundRes, closeIconRes, titleColor, contentColor, imageRes;
        public Integer buttonBackgroundRes, buttonTextColor, lottieRepeatCount;
        public String titleText, contentText, buttonText, lottieFilePath, lottieImageFolder;
        public Boolean animation;

        @Override public Integer getBackgroundRes() { return backgroundRes; }
        @Override public Integer getCloseIconRes() { return closeIconRes; }
        @Override public String getTitleText() { return titleText; }
        @Override public Integer getTitleColor() { return titleColor; }
        @Override public String getContentText() { return contentText; }
        @Override public Integer getContentColor() { return contentColor; }
        @Override public Integer getImageRes() { return imageRes; }
        @Override public String getButtonText() { return buttonText; }
        @Override public Integer getButtonBackgroundRes() { return buttonBackgroundRes; }
        @Override public Integer getButtonTextColor() { return buttonTextColor; }
        @Override public Boolean isAnimation() { return animation; }
        @Override public String getLottieFilePath() { return lottieFilePath; }
        @Override public String getLottieImageFolder() { return lottieImageFolder; }
        @Override public Integer getLottieRepeatCount() { return lottieRepeatCount; }
    }
}
