// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {
    /** The application whose SDK startup ran; Sdk.init fails for any other. */
    static Application started;

    @Override
    public void onCreate() {
        super.onCreate();
        started = this;
        Log.d(QuickSDK.TAG, "QuickSdkApplication.onCreate " + getClass().getName());
    }
}
