package app.client.core.logic.weather;

import android.os.Handler;
import android.os.Looper;

import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;

import org.json.JSONObject;

import java.util.function.Function;

import app.core.ServerOverride;
import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;
import libs.WeatherInitializer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the weather server for a place (lng, lat) and tells the listeners, on the main thread,
 * the parts of its "result" (realtime, hourly, daily, minutely, alert) or the error.
 */
public class WeatherMgrImpl extends CMObserver<WeatherMgr.WeatherListener> implements WeatherMgr {
    private final OkHttpClient mClient = new OkHttpClient.Builder().addInterceptor(ServerOverride.interceptor).build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void requestWeather(Area area) {
        HttpUrl url = HttpUrl.get(WeatherInitializer.INSTANCE.getWeatherUrl()).newBuilder()
                .addQueryParameter("lng", String.valueOf(area.getLongitude()))
                .addQueryParameter("lat", String.valueOf(area.getLatitude())).build();
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(() -> {
            try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                if (!"ok".equals(json.optString("status"))) {
                    post(() -> notifyListener(l -> l.onWeatherError(response.code(), json.optString("error"))));
                    return;
                }
                JSONObject result = json.getJSONObject("result");
                RealTimeBean realTime = null;
                JSONObject now = result.optJSONObject("realtime");
                if (now != null) {
                    realTime = new RealTimeBean();
                    realTime.setTemperature((float) now.getDouble("temperature"));
                }
                HourlyBean hourly = part(result, "hourly", HourlyBean::new);
                DailyBean daily = part(result, "daily", DailyBean::new);
                MinutelyBean minutely = part(result, "minutely", MinutelyBean::new);
                AlertBean alert = part(result, "alert", AlertBean::new);
                RealTimeBean realTimeBean = realTime;
                long time = json.optLong("server_time") * 1000;
                post(() -> notifyListener(l -> l.onWeatherLoaded(area.getLongitude(), area.getLatitude(), hourly, daily,
                        alert, minutely, realTimeBean, time, 0)));
            } catch (Exception e) {
                post(() -> notifyListener(l -> l.onWeatherError(-1, String.valueOf(e.getMessage()))));
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    private static <T> T part(JSONObject result, String key, Function<String, T> bean) {
        return result.has(key) ? bean.apply(result.opt(key).toString()) : null;
    }
}
