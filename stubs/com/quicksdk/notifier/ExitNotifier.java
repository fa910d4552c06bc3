// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String detailMsg);
}
