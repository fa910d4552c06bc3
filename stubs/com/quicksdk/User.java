// Stand-in for the QuickSDK channel SDK's sign-in, which is not rebuilt: every login signs in a
// fresh account at once.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();
    private UserInfo account;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        String uid = UUID.randomUUID().toString();
        account = new UserInfo(uid, UUID.randomUUID().toString(), "player-" + uid.substring(0, 8));
        Log.d(QuickSDK.TAG, "login uid=" + uid);
        QuickSDK.getInstance().loginNotifier.onSuccess(account);
    }

    public void logout(Activity activity) {
        Log.d(QuickSDK.TAG, "logout uid=" + (account == null ? null : account.getUID()));
        account = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(QuickSDK.TAG, "setGameRoleInfo " + gameRoleInfo + " isCreateRole=" + isCreateRole);
    }
}
