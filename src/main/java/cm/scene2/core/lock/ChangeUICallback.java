package cm.scene2.core.lock;

/**
 * Set on IChangeUI by the host app to restyle the lock page.
 */
public interface ChangeUICallback {
}
