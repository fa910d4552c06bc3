// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(QuickSDK.TAG, "init " + productCode + " " + productKey);
        if (QuickSdkApplication.started != activity.getApplication()) {
            QuickSDK.getInstance().initNotifier.onFailed("QuickSdkApplication startup has not run", "");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    /** With isShowExitDialog, the channel's exit dialog asks first. */
    public void exit(Activity activity) {
        Log.d(QuickSDK.TAG, "exit");
        if (!QuickSDK.getInstance().isShowExitDialog()) {
            QuickSDK.getInstance().exitNotifier.onSuccess();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("QuickSDK")
                .setMessage("Exit?")
                .setPositiveButton("Exit", (dialog, which) -> QuickSDK.getInstance().exitNotifier.onSuccess())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void onCreate(Activity activity) {
        Log.d(QuickSDK.TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public void onStart(Activity activity) {
        Log.d(QuickSDK.TAG, "onStart " + activity.getClass().getSimpleName());
    }

    public void onRestart(Activity activity) {
        Log.d(QuickSDK.TAG, "onRestart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Log.d(QuickSDK.TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        Log.d(QuickSDK.TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        Log.d(QuickSDK.TAG, "onStop " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        Log.d(QuickSDK.TAG, "onDestroy " + activity.getClass().getSimpleName());
    }

    public void onNewIntent(Intent intent) {
        Log.d(QuickSDK.TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(QuickSDK.TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
