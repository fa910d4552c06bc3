// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderId, String extra);
    void onFailed(String message, String detailMsg, String extra);
    void onCancel(String extra);
}
