// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry reached here
// serves: it keeps the app's default header and footer makers; the app shows no refresh layout.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setText("上拉加载更多");
    }

    /** Sets the title's text size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }
}
