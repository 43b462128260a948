package cm.lib.core.in;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holds listeners; one added with a LifecycleOwner is removed when that owner is destroyed.
 */
public interface ICMObserver<T> {
    void addListener(T listener);

    void addListener(LifecycleOwner owner, T listener);

    void removeListener(T listener);
}
