/*
 * Custom splash screen on a white background; when the splash ends it starts MainActivity and
 * finishes itself, so Back cannot return to it.
 */
package com.solmerex.dy.aligames;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

/**
 * 自定义闪屏页
 *
 */
public class SplashActivity extends QuickSdkSplashActivity {


    /**
     * 闪屏页结束后的回调方法，进入游戏主界面
     */
    @Override
    public void onSplashStop() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

}
