package cm.scene2.core.scene;

/**
 * UI values of a scene's alert; null means "take the default config's value".
 */
public interface IAlertConfig {
    Integer getBackgroundRes();

    Integer getCloseIconRes();

    String getTitleText();

    Integer getTitleColor();

    String getContentText();

    Integer getContentColor();

    Integer getImageRes();

    String getButtonText();

    Integer getButtonBackgroundRes();

    Integer getButtonTextColor();

    Boolean isAnimation();

    String getLottieFilePath();

    String getLottieImageFolder();

    Integer getLottieRepeatCount();
}
