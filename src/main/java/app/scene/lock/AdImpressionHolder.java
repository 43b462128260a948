/*
 * A single static, settable callback slot that NativeAdDataSource invokes each time a native ad
 * load succeeds.
 */
package app.scene.lock;

public class AdImpressionHolder {
    public static AdImpressionCallback adImpressionCallback;

    public interface AdImpressionCallback {
        void onAdImpression(String scene, String appId, String type, int adType, long timestamp);
    }
}
