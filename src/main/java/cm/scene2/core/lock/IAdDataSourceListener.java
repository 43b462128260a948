/*
 * Receives feed batches from IAdDataSource; the dislike default passes the listener itself to
 * AdDataSourceListenerDefaults, so implementers may skip overriding it.
 */
package cm.scene2.core.lock;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import java.util.List;

import app.scene.lock.AdDataSourceListenerDefaults;

public interface IAdDataSourceListener {
    void refresh(List<IBasicCPUData> list);

    void loadedMore(List<IBasicCPUData> list);

    void error();

    default void onDisLickAdClick(int position, String reason) {
        AdDataSourceListenerDefaults.onDisLickAdClick(this, position, reason);
    }
}
