/*
 * Contract for loading almanac records by date. Results are delivered asynchronously through
 * AlmanacCallback, and a network time through TimeCallback. It also checks timestamps against
 * fixed date limits.
 */
package app.almanac;

import cm.lib.core.in.ICMMgr;

import java.util.Date;

/**
 * 黄历的管理器
 */
public interface AlmanacMgr extends ICMMgr {
    /**
     * 86,400,000 ms; the implementing class uses it as the one-day margin in isStale and
     * isTooFarAhead.
     */
    long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 是旧数据
     */
    boolean isStale(long millis);

    AlmanacData getCurrentData();

    void fetchNetworkTime(TimeCallback timeCallback);

    void loadToday(AlmanacCallback callback);

    boolean isTooFarAhead(long millis);

    void loadDate(Date date, AlmanacCallback almanacCallback);

    interface AlmanacCallback {
        void onLoaded(AlmanacData almanacData);

        void onError(String msg);
    }

    interface TimeCallback {
        void onTime(long time);
    }
}
