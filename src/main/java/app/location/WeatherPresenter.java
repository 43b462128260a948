/*
 * Lazily created shared presenter that ties together the area, location and weather managers and
 * reports to RefreshListener observers. loadLocation either binds the first saved area or, when
 * none exists, requests one location fix, adds it as a location area and binds it when the area
 * manager reports it. Binding registers for weather results and requests weather for that area.
 * Results become onWeatherUpdate calls, and weather or location failures become onRefresh.
 */
package app.location;

import cm.lib.core.im.CMObserver;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.LocationBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import app.client.core.logic.ServiceHub;
import app.client.core.logic.area.AreaMgr;
import app.client.core.logic.weather.WeatherMgr;

import java.util.List;

public class WeatherPresenter extends CMObserver<WeatherPresenter.RefreshListener> {
    public final AreaMgr areaMgr;
    public final LocationMgr locationMgr;
    /**
     * Last real-time temperature received, starting at 20; it is kept when a weather result has no
     * real-time data.
     */
    public float temperature = 20;
    public Area currentArea;
    /**
     * Created by the first getInstance call and then reused.
     */
    public static WeatherPresenter instance;

    public WeatherPresenter() {
        areaMgr = ServiceHub.getFactory().createInstance(AreaMgr.class);
        locationMgr = ServiceHub.getFactory().createInstance(LocationMgr.class);
    }

    public static WeatherPresenter getInstance() {
        if (null == instance) {
            instance = new WeatherPresenter();
        }
        return instance;
    }


    public interface RefreshListener {
        void onRefresh();

        void onWeatherUpdate(String address, float temperature);
    }

    public AreaMgr.AreaListener areaListener = new AreaMgr.AreaListener() {
        @Override
        public void onLocationAreaAdded(Area area) {
            // Observers get the cached city with the placeholder temperature at once, before the
            // weather request started by bindArea returns.
            bindArea(area);
            String currentCity = locationMgr.getCachedCity();
            CMNotify<RefreshListener> cmNotify = new CMNotify<RefreshListener>() {
                @Override
                public void notify(RefreshListener listener) {
                    //1000为无效数据
                    listener.onWeatherUpdate(currentCity,1000);
                }
            };
            notifyListener(cmNotify);
        }
    };

    private void bindArea(Area area){
        if(area ==null){
            return;
        }
        WeatherMgr weatherMgr = ServiceHub.getFactory().createInstance(WeatherMgr.class);
        // The listener is registered before the request so the result is not missed. currentArea
        // is set first, so the address in the update matches the requested area.
        weatherMgr.addListener(weatherListener);
        currentArea = area;
        weatherMgr.requestWeather(area);
    }

    public WeatherMgr.WeatherListener weatherListener = new WeatherMgr.WeatherListener() {
        @Override
        public void onWeatherLoaded(double longitude, double latitude, HourlyBean hourlyBean, DailyBean dailyBean, AlertBean alertBean, MinutelyBean minutelyBean, RealTimeBean realTimeBean, long time, int code) {

            if (realTimeBean != null) {
                temperature = realTimeBean.getTemperature();
            }
            CMNotify<RefreshListener> cmNotify = new CMNotify<RefreshListener>() {
                @Override
                public void notify(RefreshListener listener) {
                    // Sends an empty address when no area has been bound yet.
                    listener.onWeatherUpdate(currentArea==null ? "" : currentArea.getAddress(), temperature);
                }
            };
            notifyListener(cmNotify);

        }

        @Override
        public void onWeatherError(int code, String message) {
            // Weather errors carry no data to observers, only a refresh signal.
            notifyRefresh();
        }
    };

    private void notifyRefresh(){
        CMNotify<RefreshListener> cmNotify = new CMNotify<RefreshListener>() {
            @Override
            public void notify(RefreshListener listener) {
                listener.onRefresh();
            }
        };
        notifyListener(cmNotify);
    }

    public void loadLocation() {
        List<Area> areaList = ServiceHub.getFactory().createInstance(AreaMgr.class).getAreaList();
        // Location is used only when no area has been saved; otherwise the first saved area is
        // used directly.
        if (areaList == null || areaList.isEmpty()) {
            locationMgr.addListener(new LocationCallback() {
                @Override
                public void onLocated(LocationBean location) {
                    // The area listener is added before the location area so that its added event
                    // is received. The callback then removes itself so that later fixes do not add
                    // more areas.
                    areaMgr.addListener(areaListener);
                    areaMgr.addLocationArea(location);
                    locationMgr.removeListener(this);
                }

                @Override
                public void onFailure(String error) {
                    locationMgr.removeListener(this);
                    notifyRefresh();
                }
            });
            try {
                locationMgr.restartLocating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            bindArea(areaList.get(0));
        }
    }
}
