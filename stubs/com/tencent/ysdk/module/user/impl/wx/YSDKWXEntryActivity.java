// Stand-in for YSDK's WeChat entry, which no registry serves: it takes the intent and finishes.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class YSDKWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("YSDK", "handleIntent " + getIntent().toUri(0));
        finish();
    }
}
