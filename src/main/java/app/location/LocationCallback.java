package app.location;

import com.weather.app.bean.LocationBean;

/**
 * 位置的回调
 */
public interface LocationCallback {
    /**
     * 定位成功
     */
    void onLocated(LocationBean location);

    /**
     * 定位失败
     */
    void onFailure(String error);
}
