/*
 * The lock page calls init with itself, listens for charge codes and clock ticks, and calls
 * unRegister when destroyed.
 */
package cm.scene2.core.lock;

import android.content.Context;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface IChangeUI extends ICMMgr, ICMObserver<IChangeUIListener> {
    void init(Context context);

    void unRegister(Context context);

    void enableNewHeader();

    boolean isNewHeaderEnable();

    void setChangeUICallback(ChangeUICallback callback);

    ChangeUICallback getChangeUICallback();
}
