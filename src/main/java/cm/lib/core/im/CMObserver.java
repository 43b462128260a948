/*
 * Keeps listeners in a copy-on-write list, so notifyListener walks a snapshot taken when the loop
 * starts. A listener that adds or removes listeners during a notify does not disturb that loop,
 * and the change takes effect from the next notify. Listeners added with a LifecycleOwner are
 * removed by a lifecycle observer.
 */
package cm.lib.core.im;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cm.lib.core.in.ICMObserver;

/**
 * Keeps listeners and tells each of them through notifyListener.
 */
public class CMObserver<T> implements ICMObserver<T> {
    private final List<T> mListenerList = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(T listener) {
        // Ignores null and any listener already present by equals, so adding twice still notifies
        // once.
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    @Override
    public void addListener(LifecycleOwner owner, T listener) {
        addListener(listener);
        // The observer holds the listener and removes it when the owner's lifecycle reaches
        // onDestroy.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                removeListener(listener);
            }
        });
    }

    @Override
    public void removeListener(T listener) {
        mListenerList.remove(listener);
    }

    public List<T> getListenerList() {
        // Returns a copy, so callers can change it without touching the stored listeners.
        return new ArrayList<>(mListenerList);
    }

    public void notifyListener(CMNotify<T> notify) {
        for (T listener : mListenerList) {
            notify.notify(listener);
        }
    }

    public interface CMNotify<T> {
        void notify(T listener);
    }
}
