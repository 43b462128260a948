// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry reached here
// serves: it keeps the app's default header and footer makers; the app shows no refresh layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public SmartRefreshLayout(Context context) {
        super(context);
        if (sHeaderCreator != null) {
            addView(sHeaderCreator.createRefreshHeader(context, this));
        }
        if (sFooterCreator != null) {
            addView(sFooterCreator.createRefreshFooter(context, this));
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    /** Sets the colour of the header and footer area. */
    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            setBackgroundColor(getContext().getColor(colorIds[0]));
        }
        return this;
    }

    public interface DefaultRefreshHeaderCreator {
        View createRefreshHeader(Context context, RefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreator {
        View createRefreshFooter(Context context, RefreshLayout layout);
    }
}
