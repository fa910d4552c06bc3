/*
 * Boots the app through its launch path inside Robolectric and replays a script of calls against
 * the main activity. main hands the script path to play through the game.calls property and turns
 * the JUnit result into the exit status. play reports GL ES 2.0, runs the splash, opens the
 * activity the splash started and grants any permissions it requested. It then feeds in each
 * script line, draining the main looper after each one.
 */
package com.solmerex.dy.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the program as Android does, with Robolectric as the host, and plays the file of calls
 * named on the command line (see README). Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * args[0] is the script path and must be given; it travels through a system property because
     * JUnitCore creates the instance itself and play takes no arguments.
     */
    public static void main(String[] args) {
        System.setProperty("game.calls", args[0]);
        Result result = new JUnitCore().run(GameStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // 0x20000 is version 2.0 in reqGlEsVersion's form, with the major version in the upper 16
        // bits.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the clock 100 ms at a time until the splash finishes; the loop never ends if
        // the splash does not finish.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> opened = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(opened, intent).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }

        // Read from the private field nativeAndroid, so renaming that field breaks this runner.
        EgretNativeAndroid engine = ReflectionHelpers.getField(main, "nativeAndroid");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("game.calls")))) {
            System.out.println("> " + line);
            if (line.equals("back")) {
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (line.equals("yes") || line.equals("no")) {
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                dialog.getButton(line.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                        .performClick();
            } else if (!line.isBlank()) {
                // Splits at the first space only, so the message may hold spaces: 'payGameSDK
                // {"a": 1}' calls payGameSDK with {"a": 1}, and a bare 'initGameSDK' gets an empty
                // message.
                String[] call = line.split(" ", 2);
                engine.callNativeInterface(call[0], call.length > 1 ? call[1] : "");
            }
            // Runs what the line posted, such as a dialog or a reply to the game, before the next
            // line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
