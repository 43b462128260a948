// Stand-in for androidx.viewbinding (Android's view-binding runtime, which no registry reached
// here serves): the interface that generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
