/*
 * Call init with the page size and scene before loadList; results reach registered
 * IAdDataSourceListener observers.
 */
package cm.scene2.core.lock;

import cm.lib.core.in.ICMObj;
import cm.lib.core.in.ICMObserver;

/**
 * One scene's paged content feed.
 */
public interface IAdDataSource extends ICMObj, ICMObserver<IAdDataSourceListener> {
    void init(int pageSize, String sceneName);

    void loadList();

    void loadMore();

    void refreshData();
}
