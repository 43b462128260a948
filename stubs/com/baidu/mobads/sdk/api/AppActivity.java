// Stand-in for Baidu's content SDK (com.baidu.mobads.sdk.api), which no registry serves: the page
// that an opened feed item shows, here its title.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AppActivity extends Activity {
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        setContentView(title);
    }
}
