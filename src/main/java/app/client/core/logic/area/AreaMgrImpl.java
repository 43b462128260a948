package app.client.core.logic.area;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import java.util.ArrayList;
import java.util.List;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsMMkv;

public class AreaMgrImpl extends CMObserver<AreaMgr.AreaListener> implements AreaMgr {
    private static final String AREAS_KEY = "weather_areas";

    @Override
    public List<Area> getAreaList() {
        List<Area> areas = new Gson().fromJson(UtilsMMkv.getString(AREAS_KEY, "[]"), new TypeToken<List<Area>>() {
        }.getType());
        return areas == null ? new ArrayList<>() : areas;
    }

    @Override
    public void addLocationArea(LocationBean location) {
        Area area = new Area(location.getAddress(), location.getLatitude(), location.getLongitude(), true);
        List<Area> areas = getAreaList();
        if (!areas.isEmpty() && areas.get(0).isLocation()) {
            areas.remove(0);
        }
        areas.add(0, area);
        UtilsMMkv.putString(AREAS_KEY, new Gson().toJson(areas));
        notifyListener(listener -> listener.onLocationAreaAdded(area));
    }
}
