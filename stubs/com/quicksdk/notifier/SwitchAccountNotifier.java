// Stand-in for the QuickSDK channel SDK, which no registry serves.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onFailed(String message, String detailMsg);
    void onCancel();
}
