/*
 * Pages through native ad content from the ad SDK's NativeCPUManager and forwards the results to
 * registered IAdDataSourceListener observers. init builds and configures the manager with a
 * listener that logs each outcome and notifies observers; loadList, loadMore and refreshData then
 * set the page index and issue a request. The listener reports page 1 as a refresh and later pages
 * as loaded-more, and it reports impressions to the AdImpressionHolder and LockAdListenerMgr
 * callbacks when they are set.
 */
package app.scene.lock;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.scene2.core.CMSceneFactory;
import cm.scene2.core.lock.IAdDataSource;
import cm.scene2.core.lock.IAdDataSourceListener;
import cm.scene2.core.lock.LockAdListenerMgr;
import cm.tt.cmmediationchina.CMMediationFactory;
import cm.tt.cmmediationchina.utils.UtilsAd;
import cm.tt.cmmediationchina.utils.UtilsBaidu;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;

import java.util.List;

import org.json.JSONObject;

public class NativeAdDataSource extends CMObserver<IAdDataSourceListener> implements IAdDataSource {

    public NativeCPUManager cpuManager;
    /**
     * Page index starting at 1 and shared by requests and the load callbacks, which read it when
     * results arrive to choose between refresh and loaded-more.
     */
    public int pageIndex = 1;
    public String appId;
    public String sceneName = "";
    /**
     * Set each time a request is issued and read by the result callbacks for their log entries, so
     * a callback logs whichever id is current when it runs.
     */
    public String requestId;
    public int pageSize = 0;

    @Override
    public void init(int pageSize, String sceneName) {
        // If any step throws, the exception is printed and cpuManager may stay null, in which case
        // every load method does nothing.
        try {
            this.pageSize = pageSize;
            this.sceneName = sceneName;
            appId = UtilsBaidu.getAppid(CMSceneFactory.getApplication());
            cpuManager = new NativeCPUManager(CMSceneFactory.getApplication(), appId, new NativeCPUManager.CPUAdListener() {
                @Override
                public void onAdError(String msg, int code) {
                    JSONObject object = UtilsAd.getBaseAdLogJsonObject(NativeAdDataSource.this.sceneName, appId, requestId, "native", "failed");
                    UtilsJson.JsonSerialization(object, "code", code);
                    UtilsJson.JsonSerialization(object, "msg", msg);
                    UtilsAd.log("dap", object);
                    // loadMore increments before requesting, so after a failure the same page
                    // index is requested again on the next call; a failed first page stays 1.
                    if (pageIndex > 1) pageIndex--;//加载失败时恢复页数
                    notifyListener(IAdDataSourceListener::error);
                }

                @Override
                public void onAdLoaded(List<IBasicCPUData> list) {
                    UtilsAd.log("dap", UtilsAd.getBaseAdLogJsonObject(NativeAdDataSource.this.sceneName, appId, requestId, "native", "loaded"));
                    // A successful load is logged as both loaded and impression, and each
                    // impression callback gets ad type 0 with the current time.
                    JSONObject jsonObject = UtilsAd.getBaseAdLogJsonObject(NativeAdDataSource.this.sceneName, appId, requestId, "native", "impression");
                    AdImpressionHolder.AdImpressionCallback callback = AdImpressionHolder.adImpressionCallback;
                    if (null != callback) {
                        callback.onAdImpression(NativeAdDataSource.this.sceneName, appId, "native", 0, System.currentTimeMillis());
                    }
                    UtilsAd.log("dap", jsonObject);
                    LockAdListenerMgr.AdListener adListener = LockAdListenerMgr.adListener;
                    if (null != adListener) {
                        adListener.onAdImpression(NativeAdDataSource.this.sceneName, appId, "native", 0, System.currentTimeMillis());
                    }
                    //直接返回列表
                    if (pageIndex == 1) {
                        notifyListener(listener -> listener.refresh(list));
                    } else {
                        notifyListener(listener -> listener.loadedMore(list));
                    }
                }

                @Override
                public void onDisLikeAdClick(int position, String reason) {
                    // Forwarded unchanged to every observer.
                    notifyListener(listener -> listener.onDisLickAdClick(position, reason));
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onVideoDownloadSuccess() {
                }
            });
            CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
            builder.setDownloadAppConfirmPolicy(3);
            CPUAdRequest adRequest = builder.build();
            cpuManager.setRequestParameter(adRequest);
            // Timeout of 10000 ms, that is, ten seconds per request.
            cpuManager.setRequestTimeoutMillis(10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadList() {
        // loadList reuses the current page index rather than resetting it, so after a loadMore it
        // asks for that later page again; refreshData is the call that starts over at page 1.
        if (null != cpuManager) {
            requestAd();
        }
    }

    @Override
    public void loadMore() {
        if (null != cpuManager) {
            pageIndex += 1;
            requestAd();
        }
    }

    @Override
    public void refreshData() {
        if (null != cpuManager) {
            pageIndex = 1;
            requestAd();
        }
    }

    private void requestAd() {
        // The new requestId is made after loadAd is called, as the MD5 of the phone id plus the
        // current time, and the request log entry then uses it.
        cpuManager.loadAd(pageIndex, pageSize, true);
        requestId = UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) + System.currentTimeMillis());
        JSONObject object = UtilsAd.getBaseAdLogJsonObject(sceneName, appId, requestId, "native", "request");
        UtilsAd.log("dap", object);
    }
}
