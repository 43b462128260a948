// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry reached here
// serves: it keeps the app's default header and footer makers; the app shows no refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
