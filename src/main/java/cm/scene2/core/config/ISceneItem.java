package cm.scene2.core.config;

import java.io.Serializable;

/**
 * One scene's entry of the scene config; it travels with an alert to the page that shows it.
 */
public interface ISceneItem extends Serializable {
}
