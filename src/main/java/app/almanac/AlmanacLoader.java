/*
 * Loads almanac records stored as one JSON file per day under the app's files directory and
 * unpacks the bundled archive when a day's file is missing. Work runs on a thread-pool instance,
 * and results and errors reach the caller through callbacks posted to the main looper. Only
 * loadToday stores its result for getCurrentData. The class also reads the current time from an
 * HTTP response's Date header and checks timestamps against two fixed calendar cutoffs.
 */
package app.almanac;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMThreadPool;

import app.client.core.logic.ServiceHub;
import app.core.ServerOverride;
import app.client.core.util.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * 黄历
 */
public class AlmanacLoader implements AlmanacMgr {
    /**
     * Every callback, success or error, is posted through this main-looper handler, so callers
     * handle results on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context = ServiceHub.getApplication();
    public ICMThreadPool threadPool;

    /**
     * Null until loadToday succeeds. It is written on a pool thread and read through
     * getCurrentData; loadDate never changes it.
     */
    public AlmanacData almanacData;

    public AlmanacLoader() {
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
    }

    /**
     * 解压文件
     */
    private void extractAssets() {
        try {
            // Unpacks the whole archive into the files directory. Failures are only printed, so
            // callers must check again whether the wanted file now exists.
            ZipUtils.unzip(ServiceHub.getApplication(), "huangli.zip", context.getFilesDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按公历日期读取黄历
     */
    private AlmanacData loadAlmanac(final Date date, AlmanacCallback callback) {
        // Uses the default time zone, so 4 August 2021 becomes "20210804" and the file looked up
        // is huangli/20210804.json.
        String fileName = new SimpleDateFormat("yyyyMMdd").format(date);
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "huangli", fileName + ".json");
        if (!file.exists()) {
            extractAssets();
        }
        // A second check after extraction tells a day that is missing from the archive apart from
        // an archive that has not been unpacked yet.
        if (!file.exists()) {
            postToMain(() -> callback.onError("文件不存在"));
            return null;
        }
        // readFile joins lines without separators and returns null on an I/O error; both null and
        // empty content are reported as a read failure.
        String content = readFile(file);
        if (TextUtils.isEmpty(content)) {
            postToMain(() -> callback.onError("文件读取失败"));
            return null;
        }
        try {
            return new AlmanacData(content);
        } catch (JSONException e) {
            e.printStackTrace();
            postToMain(() -> callback.onError("文件解析失败"));
        }
        // Each null return has already posted exactly one onError, so callers only need to handle
        // a non-null result.
        return null;
    }

    /**
     * 读文件
     */
    private String readFile(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isStale(long millis) {
        Calendar calendar = Calendar.getInstance();
        // set leaves the seconds and milliseconds from the current time. The cutoff is local 00:00
        // on 4 August 2021 plus those leftovers. A time of 2 August 23:00 plus one day is 3 August
        // 23:00, which is before the cutoff, so it counts as stale.
        calendar.set(2021, Calendar.AUGUST, 4, 0, 0);
        long cutoff = calendar.getTime().getTime();
        return (millis + ONE_DAY_MILLIS < cutoff);
    }

    @Override
    public AlmanacData getCurrentData() {
        return almanacData;
    }

    @Override
    public void fetchNetworkTime(TimeCallback callback) {
        threadPool.run(() -> {
            try {
                // The URL passes through ServerOverride.url first. On any exception the error is
                // only printed and onTime is never called.
                URL url = new URL(ServerOverride.url("http://www.baidu.com"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // getDate returns 0 when the response has no Date header, so the callback can
                // receive 0.
                long time = connection.getDate();
                connection.disconnect();
                postToMain(() -> callback.onTime(time));
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadToday(AlmanacCallback callback) {
        threadPool.run(() -> {
            // Uses the device clock to pick today's file.
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            AlmanacData data = loadAlmanac(calendar.getTime(), callback);
            // A null result has already posted its error.
            if (data != null) {
                almanacData = data;
                postToMain(() -> callback.onLoaded(data));
            }
        });
    }

    @Override
    public boolean isTooFarAhead(long millis) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is local 00:00 on 15 July 2020, with the current seconds and milliseconds.
        // For example, 16 July 2020 12:00 minus one day is 15 July 12:00, which is after the
        // cutoff, so the result is true.
        calendar.set(2020, Calendar.JULY, 15, 0, 0);

        long cutoff = calendar.getTime().getTime();
        return (millis - ONE_DAY_MILLIS > cutoff);
    }

    @Override
    public void loadDate(Date date, AlmanacCallback callback) {
        threadPool.run(() -> {
            AlmanacData data = loadAlmanac(date, callback);
            if (data != null) {
                postToMain(() -> callback.onLoaded(data));
            }
        });
    }
}
