// Stand-in for Baidu's content SDK (com.baidu.mobads.sdk.api), which no registry serves: each
// load answers pageSize plain items for the requested page, or the error a test asked for.
package com.baidu.mobads.sdk.api;

import android.view.View;

public interface IBasicCPUData {
    String getTitle();

    void handleClick(View view);
}
