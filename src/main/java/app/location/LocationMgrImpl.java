/*
 * Gets single device location fixes from the AMap client and broadcasts them to registered
 * LocationCallback observers. The client is stopped after every result, so each restartLocating
 * yields one fix. A result that arrives while no observer is registered is kept and replayed when
 * the next observer is added. A successful fix caches the city in MMKV, becomes a LocationBean,
 * and can set the locating flag depending on the stored tag.
 */
package app.location;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsMMkv;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import cm.largeboard.SplashActivity;
import com.weather.app.bean.Area;
import com.weather.app.bean.LocationBean;

import app.client.core.logic.ServiceHub;
import app.client.core.logic.area.AreaMgr;

import java.util.List;
import java.util.Objects;

/**
 * 定位的Mgr
 */
public class LocationMgrImpl extends CMObserver<LocationCallback> implements LocationMgr {
    public static final String LOG_TAG = "LocationMgr";

    /**
     * Reset to null by destroy. initClient builds a new client on demand, so restartLocating still
     * works afterwards.
     */
    public AMapLocationClient locationClient = null;
    /**
     * handleLocation only ever sets this to true; it goes back to false only through setLocating.
     */
    public boolean locating = false;
    public Object tag;

    public static final String CITY_KEY = "current_city";

    /**
     * Only one undelivered result is buffered; a newer result that arrives with no observers
     * replaces the older one.
     */
    public AMapLocationListener mLocationListener = aMapLocation -> {
        //停止定位
        locationClient.stopLocation();
        if (getListenerList().isEmpty()) {
            lastLocation = aMapLocation;
        } else {
            handleLocation(aMapLocation);
        }
    };

    public AMapLocation lastLocation;

    public LocationMgrImpl() {
        initClient();
    }

    private void handleLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An AMap error code of 0 means the fix succeeded; any other code is turned into an
            // onFailure message.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //获取地址
                String address = aMapLocation.getAddress();
                //获取经度
                double longitude = aMapLocation.getLongitude();
                //获取纬度
                double latitude = aMapLocation.getLatitude();
                //广区码
                String adCode = aMapLocation.getAdCode();

                // Stored before observers are notified, so getCachedCity already returns this city
                // inside onLocated.
                UtilsMMkv.putString(CITY_KEY,aMapLocation.getCity());

                String message = "当前位置: " + address + "\n" +
                        "经度为：" + longitude + "\n" +
                        "纬度为：" + latitude;
                UtilsLog.logD(LOG_TAG, message);

                String district = aMapLocation.getDistrict();
                String poiName = aMapLocation.getPoiName();
                // The bean's address is district plus POI name, not the full address that is
                // logged above; a null part appears as the text "null".
                String des = district + poiName;
                LocationBean locationBean = new LocationBean();
                locationBean.setAdCode(adCode);
                locationBean.setLatitude(latitude);
                locationBean.setLongitude(longitude);
                locationBean.setAddress(des);
                locationBean.setDistrict(aMapLocation.getDistrict());

                // The locating flag is set only when the tag stored through setTag is the splash
                // activity's class name.
                if(Objects.equals(getTag(), SplashActivity.class.getName())){
                    setLocating(true);
                }
                notifyListener(locationCallback -> locationCallback.onLocated(locationBean));
            } else {
                String errorInfo = "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo();
                UtilsLog.logD(LOG_TAG, errorInfo);
                notifyListener(locationCallback -> locationCallback.onFailure(errorInfo));
            }
        } else {
            notifyListener(locationCallback -> locationCallback.onFailure("aMapLocation == null"));
        }
    }

    private void initClient() {
        // Idempotent, so constructor, restartLocating and calls after destroy can all call it.
        // Options turn off mock locations, set the sign-in purpose and select high-accuracy mode.
        if (null == locationClient) {
            locationClient = new AMapLocationClient(ServiceHub.getApplication());
            //设置定位监听
            locationClient.setLocationListener(mLocationListener);

            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setMockEnable(false);
            //签到
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

            // hight_accuracy-》设置定位模式为Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(option);
        }
    }

    @Override
    public boolean isLocationRequired() {
        List<Area> areaList = ServiceHub.getFactory().createInstance(AreaMgr.class).getAreaList();
        // Returns true when there is no saved area, when the first one is null, or when the first
        // one is a location-based area. For example, a list whose first entry is a manually added
        // city gives false.
        if(areaList==null || areaList.size() <=0 || areaList.get(0) == null || areaList.get(0).isLocation()){
            return true;
        }
        return false;
    }

    @Override
    public String getCachedCity() {
        return UtilsMMkv.getString(CITY_KEY);
    }

    @Override
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void destroy() {
        if (locationClient != null) {
            // Releases the client's resources. Nulling the field makes stopLocating a no-op and
            // lets initClient create a fresh client.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public boolean isLocating() {
        return locating;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void addListener(LocationCallback locationCallback) {
        // The listener is registered first, so the replayed result reaches every current observer,
        // including this one. It is then cleared so that it is delivered only once.
        super.addListener(locationCallback);
        if (lastLocation != null) {
            handleLocation(lastLocation);
            lastLocation = null;
        }
    }

    @Override
    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    @Override
    public void restartLocating() {
        initClient();
        // Stopping first resets any request still in progress before a new single fix starts.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

}
