package app.client.core.logic.weather;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * The weather of a place, from the weather server that WeatherInitializer names.
 */
public interface WeatherMgr extends ICMMgr, ICMObserver<WeatherMgr.WeatherListener> {
    void requestWeather(Area area);

    interface WeatherListener {
        /**
         * The weather at longitude, latitude; a part the server left out is null. time is the
         * server's time in ms, code 0.
         */
        void onWeatherLoaded(double longitude, double latitude, HourlyBean hourly, DailyBean daily, AlertBean alert,
                             MinutelyBean minutely, RealTimeBean realTime, long time, int code);

        void onWeatherError(int code, String message);
    }
}
