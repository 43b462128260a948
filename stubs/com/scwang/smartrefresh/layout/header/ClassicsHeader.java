// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry reached here
// serves: it keeps the app's default header and footer makers; the app shows no refresh layout.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setText("下拉刷新");
    }
}
