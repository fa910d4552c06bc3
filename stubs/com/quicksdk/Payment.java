// Stand-in for the QuickSDK channel SDK's billing, which is not rebuilt: it charges nothing and
// answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(QuickSDK.TAG, "pay " + orderInfo + " role=" + gameRoleInfo + ": unpaid");
        QuickSDK.getInstance().payNotifier.onFailed("unpaid", "the billing stand-in charges nothing", null);
    }
}
