package cm.scene2.core.newsnotification;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import cm.lib.core.in.ICMMgr;

/**
 * The news notification: the feed item it shows (null while none is shown).
 */
public interface IScreenNotificationMgr extends ICMMgr {
    IBasicCPUData getDataBean();

    void cancelNotification();
}
