// Stand-in for Baidu's content SDK (com.baidu.mobads.sdk.api), which no registry serves: each
// load answers pageSize plain items for the requested page, or the error a test asked for.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private static String sNextError;
    private static int sNextErrorCode;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The app's listener; the SDK's own feed view tells it of dislike clicks. */
    public final CPUAdListener mListener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        mListener = listener;
    }

    /** Makes the next load fail with this message and code. */
    public static void failNextLoad(String msg, int code) {
        sNextError = msg;
        sNextErrorCode = code;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void loadAd(int pageIndex, int pageSize, boolean isShowDislike) {
        String error = sNextError;
        sNextError = null;
        mHandler.post(() -> {
            if (error != null) {
                mListener.onAdError(error, sNextErrorCode);
                return;
            }
            List<IBasicCPUData> list = new ArrayList<>();
            for (int i = 1; i <= pageSize; i++) {
                String title = "第" + pageIndex + "页 第" + i + "条";
                list.add(new IBasicCPUData() {
                    @Override
                    public String getTitle() {
                        return title;
                    }

                    @Override
                    public void handleClick(View view) {
                        view.getContext().startActivity(new Intent(view.getContext(), AppActivity.class)
                                .putExtra(AppActivity.EXTRA_TITLE, title));
                    }
                });
            }
            mListener.onAdLoaded(list);
        });
    }

    public interface CPUAdListener {
        void onAdError(String msg, int code);

        void onAdLoaded(List<IBasicCPUData> list);

        void onDisLikeAdClick(int position, String reason);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
