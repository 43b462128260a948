/*
 * A static dislike-click handler that takes a listener, position and reason and does nothing.
 */
package app.scene.lock;

import cm.scene2.core.lock.IAdDataSourceListener;

public final class AdDataSourceListenerDefaults {
    public static void onDisLickAdClick(IAdDataSourceListener listener, int position, String reason) {
    }
}
