/*
 * Application subclass that adds nothing beyond QuickSdkApplication's own onCreate behaviour.
 */
package com.solmerex.dy.aligames;

import com.quicksdk.QuickSdkApplication;

/**
 * 游戏的Application类
 *
 */
public class GameApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
