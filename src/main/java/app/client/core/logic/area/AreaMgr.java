package app.client.core.logic.area;

import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import java.util.List;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * The saved places; the located place is kept first.
 */
public interface AreaMgr extends ICMMgr, ICMObserver<AreaMgr.AreaListener> {
    List<Area> getAreaList();

    /** Saves the located place as the first area, replacing an earlier located one. */
    void addLocationArea(LocationBean location);

    interface AreaListener {
        void onLocationAreaAdded(Area area);
    }
}
