/*
 * Relays time, power and lock-state events from the shared TimePowerReceiver to registered
 * IChangeUIListener observers, and stores a few UI switches that other code reads. init must run
 * before any events arrive: it registers one callback whose methods turn receiver events into
 * changeUI or updateTime notifications, and unRegister detaches it.
 */
package app.scene.lock;

import android.content.Context;

import cm.lib.core.im.CMObserver;
import cm.scene2.core.lock.ChangeUICallback;
import cm.scene2.core.lock.IChangeUI;
import cm.scene2.core.lock.IChangeUIListener;
import cm.scene2.receiver.TimePowerReceiver;

public class ChangeUiManager extends CMObserver<IChangeUIListener> implements IChangeUI {
    public TimePowerReceiver timePowerReceiver;
    /**
     * Last state seen while locked; onRefresh resends it, and it stays 0 until the first state
     * change that arrives while locked.
     */
    public int currentUiState = 0;//当前页面状态
    public boolean newHeaderEnabled;
    public ChangeUICallback changeUICallback;

    @Override
    public void init(Context context) {
        timePowerReceiver = TimePowerReceiver.getInstance();
        timePowerReceiver.register(context, new TimePowerReceiver.Callback() {
            @Override
            public void onRefresh() {
                notifyListener(listener -> listener.changeUI(1000, currentUiState));
            }

            @Override
            public void onStateUpdated(int state) {
            }

            @Override
            public void onStateChanged(boolean isLock, int state) {
                // State changes reported while not locked are ignored and leave currentUiState
                // unchanged.
                if (isLock) {
                    currentUiState = state;
                    notifyListener(listener -> listener.changeUI(1000, state));
                }
            }

            @Override
            public void onReset() {
                notifyListener(listener -> listener.changeUI(1001, 0));
            }

            @Override
            public void onTimeChanged() {
                notifyListener(IChangeUIListener::updateTime);
            }

        });
    }


    @Override
    public void unRegister(Context context) {
        // Safe to call twice or before init; after this call, init must run again for events to
        // arrive.
        if (null != timePowerReceiver) {
            timePowerReceiver.unregister(context);
            timePowerReceiver = null;
        }
    }

    @Override
    public void enableNewHeader() {
        // Only ever set to true; nothing in this class turns it back off.
        newHeaderEnabled = true;
    }

    @Override
    public boolean isNewHeaderEnable() {
        return newHeaderEnabled;
    }

    @Override
    public void setChangeUICallback(ChangeUICallback callback) {
        changeUICallback = callback;
    }

    @Override
    public ChangeUICallback getChangeUICallback() {
        return changeUICallback;
    }
}
