/*
 * Checks the launch path: the application runs the SDK's startup, and the splash is white and
 * opens MainActivity and finishes only after its delay. It also checks that the WeChat entry
 * activity passes its intent on and finishes.
 */
package com.solmerex.dy.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.tmgp.dztg.dy.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * True if any message under the tag contains the text anywhere in it; MainActivityTest imports
     * this too.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void applicationRunsTheSdkStartup() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(logged("QuickSDK", "QuickSdkApplication.onCreate " + GameApplication.class.getName()));
    }

    @Test
    public void splashShowsWhiteThenOpensMainActivity() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Nothing has started yet, which shows that the opening waits for the looper and not for
        // onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two seconds of looper time covers the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void weChatEntryHandsTheIntentToYsdkAndFinishes() {
        Intent result = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1);
        // Only create runs, so both the handoff and the finish happen in onCreate.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, result).create().get();
        // The extra must show up in the YSDK log, which shows the intent itself was passed on.
        assertTrue(logged("YSDK", "i._wxapi_command_type=1"));
        assertTrue(entry.isFinishing());
    }
}
