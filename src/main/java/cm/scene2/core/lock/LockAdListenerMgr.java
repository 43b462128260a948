package cm.scene2.core.lock;

/**
 * Holds the host's listener for impressions on the lock page.
 */
public class LockAdListenerMgr {
    public static AdListener adListener;

    public interface AdListener {
        void onAdImpression(String scene, String appId, String type, int adType, long timestamp);
    }
}
