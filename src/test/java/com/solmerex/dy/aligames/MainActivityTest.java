/*
 * Drives MainActivity under Robolectric and checks, through the log, what it asks of QuickSDK and
 * the Egret engine and what it sends back to the game's JavaScript. start builds the activity,
 * with permissions granted beforehand or left pending, and fetches its engine. js plays a call
 * from JavaScript and drains the main looper, and sent, lastSent and count read the replies back
 * in order. Each test begins with GL ES 2.0 reported.
 */
package com.solmerex.dy.aligames;

import static com.solmerex.dy.aligames.LaunchTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.solmerex.dy.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters: grantedPermissionsInitTheSdk compares this list with the activity's
     * request element by element.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private EgretNativeAndroid engine;

    /**
     * Runs before each test; deviceWithoutGlEs2GetsAToastAndNoEngine replaces this configuration
     * afterwards with an empty one.
     */
    @Before
    public void openGlEs2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(gl);
    }

    /**
     * System properties outlive a test in the same JVM, so a test that turns the channel's exit
     * dialog on would otherwise change how back behaves in later tests.
     */
    @After
    public void channelDialogOff() {
        System.clearProperty("quicksdk.showExitDialog");
    }

    /**
     * Permissions are granted before setup because the activity decides while it is created
     * whether to request them. With granted false, the request stays open for the test to answer
     * through onRequestPermissionsResult.
     */
    private void start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /**
     * Draining the main looper lets replies posted to it reach the log before the test reads sent.
     */
    private void js(String name, String message) {
        engine.callNativeInterface(name, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What native sent to the game's JavaScript, one "name value" each. */
    private static List<String> sent() {
        // Keeps the EgretNative messages in log order and strips their prefix:
        // 'callExternalInterface sendToJS Get message: m' becomes 'sendToJS Get message: m'.
        return ShadowLog.getLogsForTag("EgretNative").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("callExternalInterface "))
                .map(msg -> msg.substring("callExternalInterface ".length())).collect(Collectors.toList());
    }

    /**
     * Requires the newest reply to be the named one and parses the rest as JSON:
     * 'initGameSDKComplete {"success":true}' gives an object whose success is true. With no
     * replies at all, get(-1) throws.
     */
    private static JSONObject lastSent(String name) {
        List<String> all = sent();
        String last = all.get(all.size() - 1);
        assertTrue(last, last.startsWith(name + " "));
        return JSONObject.parseObject(last.substring(name.length() + 1));
    }

    /**
     * The trailing space keeps a name from matching longer names that start with it, so
     * count("login") does not count loginGameSDKComplete.
     */
    private static long count(String name) {
        return sent().stream().filter(msg -> msg.startsWith(name + " ")).count();
    }

    /**
     * Children of the content view by index, as the first test fixes them: 0 is the engine root, 1
     * and 2 are background images, 3 is the spinner frame and 4 is the status text.
     */
    private View loadingView(int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /**
     * Calls onKeyDown directly and requires it to consume back; the idle lets any dialog it opens
     * appear before a click.
     */
    private void pressBack() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with System.exit turned into an exception, and fails if the process is not ended. */
    private static void assertEndsProcess(Runnable step) {
        // checkPermission allows everything else, including the reset to null in finally. Only
        // checkExit refuses, so a System.exit anywhere inside step surfaces as a SecurityException
        // whose message is 'exit ' followed by the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            step.run();
            // fail throws an AssertionError, which the RuntimeException catch does not take, so a
            // step that returns normally fails the test.
            fail("the process did not end");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The SecurityException may arrive wrapped in other exceptions, so this walks down
            // getCause to reach it. If none is found, it stops at the innermost cause and the
            // message check fails.
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void mainScreenStartsTheEngineUnderTheLoadingViews() {
        start(true);
        assertTrue(logged("QuickSDK", "setIsLandScape false"));
        assertTrue(logged("EgretNative", "initialize https://res.game.example/game/index.html"));
        // Ten interfaces are registered for JavaScript; adding or removing one means changing this
        // count.
        assertEquals(10, ReflectionHelpers.<Map<?, ?>>getField(engine, "interfaces").size());
        assertSame(engine.getRootFrameLayout(), loadingView(0));
        assertEquals(R.drawable.bg1, shadowOf(((ImageView) loadingView(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_loading, shadowOf(((ImageView) loadingView(2)).getDrawable()).getCreatedFromResId());
        ImageView spinner = (ImageView) ((ViewGroup) loadingView(3)).getChildAt(0);
        assertEquals(R.drawable.img_loading, shadowOf(spinner.getDrawable()).getCreatedFromResId());
        // The animation may not have drawn a frame yet, so a start time below zero, meaning start
        // on the first frame, is accepted too.
        assertTrue(spinner.getAnimation().hasStarted() || spinner.getAnimation().getStartTime() < 0);
        assertEquals("正在初始化...", ((TextView) loadingView(4)).getText().toString());
    }

    @Test
    public void grantedPermissionsInitTheSdk() {
        start(false);
        assertEquals(List.of(PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        ShadowLog.clear();
        // The second permission is refused, yet the SDK still initialises. Together with
        // refusedOrEmptyPermissionResultEndsTheProcess, this ties the outcome to the first grant
        // result.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, -1});
        assertTrue(logged("QuickSDK", "init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY"));

        ShadowLog.clear();
        // With permissions already granted, no request is made and the SDK initialises during
        // start.
        start(true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(logged("QuickSDK", "init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY"));
    }

    @Test
    public void refusedOrEmptyPermissionResultEndsTheProcess() {
        start(false);
        assertEndsProcess(() -> activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}));
        assertEndsProcess(() -> activity.onRequestPermissionsResult(1, new String[0], new int[0]));
        assertFalse(logged("QuickSDK", "init "));
    }

    @Test
    public void deviceWithoutGlEs2GetsAToastAndNoEngine() {
        // A fresh ConfigurationInfo has reqGlEsVersion 0, which is below the 2.0 that openGlEs2
        // set.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(new ConfigurationInfo());
        start(true);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("EgretNative", "initialize"));
        assertNull(engine.getRootFrameLayout());
    }

    @Test
    public void loadingStatusShowsTextAndHidesOnEmptyHideOrNull() {
        start(true);
        ImageView spinner = (ImageView) ((ViewGroup) loadingView(3)).getChildAt(0);
        // Marks the running animation, so the equality check below shows that a new status text
        // keeps the same animation instead of replacing it.
        spinner.getAnimation().setStartTime(123);
        js("setLoadingStatus", "text");
        assertEquals("text", ((TextView) loadingView(4)).getText().toString());
        assertEquals(123, spinner.getAnimation().getStartTime());

        // An empty string, hide in any letter case, and null each hide views 1 to 4 and drop the
        // spinner's animation. The 'again' call first makes each case start from a visible screen,
        // and index 3 checks the spinner itself.
        for (String hide : new String[]{"", "HiDe", null}) {
            js("setLoadingStatus", "again");
            js("setLoadingStatus", hide);
            for (int i = 1; i <= 4; i++) {
                assertEquals(View.GONE, (i == 3 ? spinner : loadingView(i)).getVisibility());
            }
            assertNull(spinner.getAnimation());
        }
        // Any other text shows the spinner and the status text again, with a fresh animation.
        js("setLoadingStatus", "back");
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, loadingView(4).getVisibility());
        assertTrue(spinner.getAnimation() != null);
    }

    @Test
    public void messagesEchoAndStatesAreLogged() {
        start(true);
        js("sendToNative", "m");
        // sendToNative echoes its message back as sendToJS, prefixed with 'Get message: '.
        assertTrue(sent().contains("sendToJS Get message: m"));
        js("@onState", "s");
        js("@onError", "e");
        assertTrue(logged("MainActivity", "Get @onState: s"));
        assertTrue(logged("MainActivity", "Get @onError: e"));
    }

    @Test
    public void initCompletesOnceBothHappenedInEitherOrder() {
        start(false);
        js("initGameSDK", "");
        // Calling initGameSDK before permissions are granted gets no reply yet; the reply comes
        // with the grant.
        assertEquals(0, count("initGameSDKComplete"));
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0});
        assertEquals(true, lastSent("initGameSDKComplete").getBoolean("success"));
        assertEquals(1, count("initGameSDKComplete"));

        ShadowLog.clear();
        // Reverse order: with permissions granted first, the JavaScript call is answered at once.
        start(true);
        js("initGameSDK", "");
        assertEquals(true, lastSent("initGameSDKComplete").getBoolean("success"));
        assertEquals(1, count("initGameSDKComplete"));
    }

    @Test
    public void loginSendsTheAccountAndReopensOnCancelOrFailure() {
        // Read through Extend.getChannelType; it is cleared right after the reply so that other
        // tests see the default 0.
        System.setProperty("quicksdk.channelType", "7");
        start(true);
        js("loginGameSDK", "");
        JSONObject login = lastSent("loginGameSDKComplete");
        System.clearProperty("quicksdk.channelType");
        assertEquals(true, login.getBoolean("success"));
        assertTrue(logged("QuickSDK", "login uid=" + login.getString("uid")));
        assertTrue(login.getString("token").length() > 0);
        assertEquals("7", login.getString("channelId"));

        // Cancel and failure each start a new login, and User.login makes a new random uid every
        // time. Two more replies therefore arrive (1 + 2 = 3), and the latest uid differs from the
        // first.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("no network", "");
        assertEquals(3, count("loginGameSDKComplete"));
        assertNotEquals(login.getString("uid"), lastSent("loginGameSDKComplete").getString("uid"));

        // A success with no account sends nothing, so the count stays 3.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        assertEquals(3, count("loginGameSDKComplete"));
    }

    @Test
    public void logoutCompletes() {
        start(true);
        js("loginOutGameSDK", "");
        assertEquals(true, lastSent("logoutGameSDKComplete").getBoolean("success"));
    }

    @Test
    public void switchedAccountAnswersTheNextInitOnce() {
        start(true);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2", "n2"));
        assertTrue(sent().contains("onSwitchGameSDK "));
        js("initGameSDK", "");
        // The next initGameSDK answers with the switched account, so its reply carries uid u2 and
        // token t2.
        JSONObject login = lastSent("loginGameSDKComplete");
        assertEquals("u2", login.getString("uid"));
        assertEquals("t2", login.getString("token"));
        // The held account is answered only once: a second init gets initGameSDKComplete and no
        // further login reply.
        js("initGameSDK", "");
        lastSent("initGameSDKComplete");
        assertEquals(1, count("loginGameSDKComplete"));
    }

    @Test
    public void roleReportReadsEveryFieldAndIsCreateRole() {
        start(true);
        // Some of the game's key names differ from GameRoleInfo's, such as gameRoleBalance and
        // gameRoleLevel, so the check looks for each value after an equals sign rather than for
        // the key.
        String[] keys = {"serverID", "serverName", "gameRoleName", "gameRoleID", "gameRoleBalance", "vipLevel",
                "gameRoleLevel", "partyName", "roleCreateTime", "partyId", "gameRoleGender", "gameRolePower",
                "partyRoleId", "partyRoleName", "professionId", "profession", "friendlist"};
        JSONObject role = new JSONObject();
        for (String key : keys) {
            role.put(key, key + "-v");
        }
        js("reportGameSDK", role.toJSONString());
        String report = ShadowLog.getLogsForTag("QuickSDK").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("setGameRoleInfo")).findFirst().get();
        for (String key : keys) {
            assertTrue(key, report.contains("=" + key + "-v"));
        }
        // A missing isCreateRole is reported as false.
        assertTrue(report.endsWith("isCreateRole=false"));

        role.put("isCreateRole", true);
        js("reportGameSDK", role.toJSONString());
        assertTrue(logged("QuickSDK", "isCreateRole=true"));
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() {
        start(true);
        // Order fields are renamed on the way in: cpOrderNo becomes cpOrderID, goodsId becomes
        // goodsID and desc becomes goodsDesc. The role comes from the same JSON, with gameRoleId
        // as gameRoleID, while the absent serverName and gameRoleName come out as null.
        js("payGameSDK", "{\"cpOrderNo\":\"o1\",\"goodsName\":\"gems\",\"count\":2,\"amount\":\"600\","
                + "\"goodsId\":\"g1\",\"desc\":\"d\",\"price\":300,\"extrasParams\":\"x\","
                + "\"serverID\":\"s1\",\"gameRoleId\":\"r1\",\"gameUserLevel\":\"9\"}");
        assertTrue(logged("QuickSDK", "pay {cpOrderID=o1, goodsName=gems, count=2, amount=600, goodsID=g1, "
                + "goodsDesc=d, price=300, extrasParams=x} role={serverID=s1, serverName=null, gameRoleName=null, "
                + "gameRoleID=r1, gameUserLevel=9,"));
        // With only cpOrderNo, the numeric fields default to 0 and the string fields to null.
        js("payGameSDK", "{\"cpOrderNo\":\"o2\"}");
        assertTrue(logged("QuickSDK", "count=0, amount=0, goodsID=null, goodsDesc=null, price=0,"));
    }

    @Test
    public void backOpensTheGameDialogWhoseConfirmEndsTheProcess() {
        start(true);
        pressBack();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // This is the game's own dialog, since the channel dialog is off here.
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(logged("QuickSDK", "exit"));

        // Before initGameSDK the SDK's exit answer itself releases the engine and ends the process.
        pressBack();
        assertEndsProcess(() -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(logged("QuickSDK", "exit"));
        assertTrue(logged("EgretNative", "exitGame"));

        // Cleared so that the exitGame checked next comes from the second exit only.
        ShadowLog.clear();
        js("initGameSDK", "");
        pressBack();
        // After initGameSDK, the exit answer is also sent to JavaScript, and the process still
        // ends.
        assertEndsProcess(() -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(sent().contains("onExitResultGameSDK "));
        assertTrue(logged("EgretNative", "exitGame"));
    }

    @Test
    public void channelExitDialogAnswersJsOrEndsTheProcess() {
        System.setProperty("quicksdk.showExitDialog", "true");
        start(true);
        pressBack();
        // One click ends the process, so with the channel dialog on, back goes straight to the
        // channel's exit dialog instead of the game's. Before initGameSDK, its confirm ends the
        // process.
        assertEndsProcess(() -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(logged("EgretNative", "exitGame"));

        ShadowLog.clear();
        js("initGameSDK", "");
        pressBack();
        // After initGameSDK, the confirm is only reported to JavaScript: the engine is not
        // released and the process continues.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(sent().contains("onExitResultGameSDK "));
        assertFalse(logged("EgretNative", "exitGame"));
    }

    @Test
    public void exitFromJsReleasesTheEngineAndEndsTheProcess() {
        start(true);
        assertEndsProcess(() -> js("exitGameSDK", ""));
        assertTrue(logged("EgretNative", "exitGame"));
    }

    @Test
    public void lifecycleReachesTheSdkAndEngine() {
        start(true);
        // Walks the activity through a restart, a new intent and destroy, so that each forward to
        // the SDK and the engine gets logged.
        controller.pause().stop().restart().resume().newIntent(new Intent("n"));
        activity.onActivityResult(3, 4, null);
        controller.pause().stop().destroy();
        for (String step : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onDestroy"}) {
            assertTrue(step, logged("QuickSDK", step + " MainActivity"));
        }
        assertTrue(logged("QuickSDK", "onNewIntent Intent { act=n"));
        assertTrue(logged("QuickSDK", "onActivityResult 3 4 null"));
        assertTrue(logged("EgretNative", "pause"));
        assertTrue(logged("EgretNative", "resume"));
    }
}
