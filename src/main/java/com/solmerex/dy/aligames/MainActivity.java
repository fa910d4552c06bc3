/*
 * Hosts an Egret native game runtime inside an Activity and bridges its JavaScript to QuickSDK
 * login, logout, account switch, role report, payment and exit. onCreate asks for phone-state and
 * storage permissions; once they are held or granted, the SDK notifiers are registered and
 * Sdk.init runs, either directly or from onRequestPermissionsResult. initGame runs in onCreate in
 * every case, building the engine, registering the JS interfaces and showing a loading overlay.
 * Two flags, sdkIsInited and hadReqInitFromJs, let SDK init and the JS "initGameSDK" request
 * arrive in either order, and whichever arrives second sends "initGameSDKComplete". Results go
 * back to JS as JSON strings through callExternalInterface, and lifecycle callbacks are forwarded
 * to the SDK and the engine.
 */
package com.solmerex.dy.aligames;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.solmerex.dy.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {
    /**
     * Back-key handler. If the SDK reports that it shows its own exit dialog, the exit is handed
     * to Sdk.exit and its outcome arrives in the ExitNotifier. Otherwise a local confirm dialog is
     * shown, where "确定" runs Sdk.exit, exitGame and System.exit, and "取消" (null listener) only
     * dismisses the dialog.
     */
    private void exit() {
        //为 true 时使用QuickSDK提供的退出框，否则弹出游戏自己的退出框
        Boolean isShowDefaultExitDialog = QuickSDK.getInstance().isShowExitDialog();
        Log.d("isShowExitDialog", isShowDefaultExitDialog.toString());
        if (isShowDefaultExitDialog) {
            Sdk.getInstance().exit(this);
        } else {
            //游戏自己的退出框
            new AlertDialog.Builder(this)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MainActivity.this);

                            //游戏退出资源释放代码
                            nativeAndroid.exitGame();
                            // exitGame runs first so the engine releases its resources before the
                            // process is ended.
                            System.exit(0);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private final String TAG = "MainActivity";
    private ImageView imageBg;
    private ImageView imageLoadInfoBg;
    private ImageView imageLoading;
    private TextView textView;
    private Animation rotateAnimation;
    /**
     * Tracks whether the overlay is in the shown state, so the spin animation is started once per
     * show cycle rather than on every text update.
     */
    private Boolean isShowLoading = false;

    /**
     * Builds the loading overlay with addContentView, so the views stack on top of the engine's
     * root layout that initGame set with setContentView. It must run before showLoadingStatus or
     * hideLoadingStatus, which dereference these fields. The background covers the screen with
     * CENTER_CROP, the info panel is centred, the spinner sits above centre and the status text
     * below it.
     */
    public void createLoadingStatusView() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.FILL;

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER;
        imageBg = new ImageView(this);
        imageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageBg.setImageResource(R.drawable.bg1);
        addContentView(imageBg, lp);

        imageLoadInfoBg = new ImageView(this);
        imageLoadInfoBg.setImageResource(R.drawable.bg_loading);
        addContentView(imageLoadInfoBg, lp2);

        imageLoading = new ImageView(this);
        imageLoading.setImageResource(R.drawable.img_loading);
        // Scaling shrinks the drawn spinner to one fifth of its size around its centre, without
        // changing the space it takes in layout.
        imageLoading.setScaleX(0.2f);
        imageLoading.setScaleY(0.2f);

        // Spins about the view's own centre (0.5f of width and height), one turn per 1000 ms at
        // constant speed and repeating forever. Ending at 359 rather than 360 means the last frame
        // is not the same angle as the first.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        FrameLayout fm = new FrameLayout(this);
        // setY runs before layout, while the view's top is still 0, so it ends up as a 30 px
        // upward translation from the centred position. The text's setY(80) works the same way,
        // moving it 80 px down.
        fm.setY(-30);
        fm.addView(imageLoading);
        addContentView(fm, lp2);

        textView = new TextView(this);
        textView.setY(80);
        textView.setTextColor(Color.WHITE);
        // The size is 40 raw pixels, so it does not scale with screen density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        addContentView(textView, lp2);
    }

    /**
     * The text is always replaced, but the animation and visibility are only set on the
     * hidden-to-shown change, so repeated calls change the message without restarting the spin.
     * imageBg is not made visible here, so once hideLoadingStatus has run, later shows have no
     * full-screen background.
     */
    public void showLoadingStatus(String text) {
        textView.setText(text);
        if (!isShowLoading) {
            imageLoading.startAnimation(rotateAnimation);
            imageLoading.setVisibility(View.VISIBLE);
            imageLoadInfoBg.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }

        isShowLoading = true;
    }

    /**
     * Stops the spin with clearAnimation and hides every overlay view, including the full-screen
     * background, which no other method makes visible again.
     */
    public void hideLoadingStatus() {
        imageBg.setVisibility(View.GONE);
        imageLoading.clearAnimation();
        imageLoading.setVisibility(View.GONE);
        imageLoadInfoBg.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        isShowLoading = false;
    }

    /**
     * Created in initGame and used by the lifecycle methods, the notifiers and every JS interface
     * callback.
     */
    private EgretNativeAndroid nativeAndroid;

    /**
     * Set when JS calls "initGameSDK"; it decides whether SDK init success and SDK exit are
     * reported to JS.
     */
    private Boolean hadReqInitFromJs = false;
    /**
     * Set by the InitNotifier; "initGameSDK" replies at once only when this is already true.
     */
    private Boolean sdkIsInited = false;
    private Boolean isSwitchGame = false;
    /**
     * Holds the uid/token payload from an account switch until JS next calls "initGameSDK", which
     * sends it as loginGameSDKComplete and clears it.
     */
    private JSONObject switchGameUserInfo;

    /**
     * Registers every SDK callback in one chained call. It is called just before Sdk.init in both
     * places, so the InitNotifier is in place when init reports back.
     */
    private void initQkNotifiers(){

//        初始化通知
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // If JS has already asked for init, reply now; if not, the "initGameSDK" callback
                // will reply when it arrives, because this flag is then true.
                sdkIsInited = true;
                if (hadReqInitFromJs)
                    callJsInitCompleted();
            }

            @Override
            public void onFailed(String message, String detailMsg) {
            }
        })
//        登录成功通知
        .setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user is dropped, so JS gets no loginGameSDKComplete for this login.
                if (userInfo == null) {
                    return;
                }
                String uid = userInfo.getUID();//用户ID，登录成功后从SDK获得的用户ID
                String token = userInfo.getToken();//用户的登陆状态标识，由SDK返回给game
                String userName = userInfo.getUserName();//用户名
                // The channel type is turned into a string by concatenating it with "".
                String channelID = "" + Extend.getInstance().getChannelType();//渠道号
                // JS receives success, uid, token and channelId as a JSON string; userName is only
                // logged, not sent.
                JSONObject resultData = new JSONObject();
                resultData.put("success", true);
                resultData.put("uid", uid);
                resultData.put("token", token);
                resultData.put("channelId", channelID);

                Log.d("login uid=", uid);
                Log.d("login userName=", userName);
                Log.d("login channelId=", channelID);

                nativeAndroid.callExternalInterface("loginGameSDKComplete", resultData.toJSONString());
            }

            @Override
            public void onCancel() {
                // Cancelling and failing both open the login UI again, so a login attempt only
                // ends by succeeding.
                User.getInstance().login(MainActivity.this);//登陆界面取消了登陆，重新调用登录接口
            }

            @Override
            public void onFailed(String message, String detailMsg) {
                Log.d("登陆失败:", message);
                //登陆失败，重新调用登录接口
                User.getInstance().login(MainActivity.this);
            }
        })
        .setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                // Logout success sends {"success":true} to logoutGameSDKComplete.
                JSONObject resultData = new JSONObject();
                resultData.put("success", true);
                nativeAndroid.callExternalInterface("logoutGameSDKComplete", resultData.toJSONString());
            }
            @Override
            public void onFailed(String message, String detailMsg) {
            }
        })
        .setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                // The switch payload has success, uid and token but no channelId. It is stored
                // instead of being sent, and JS is only told of the switch through onSwitchGameSDK
                // with an empty message. The stored payload reaches JS when it next calls
                // "initGameSDK" and the SDK is inited.
                JSONObject resultData = new JSONObject();
                resultData.put("success", true);
                resultData.put("uid", userInfo.getUID());
                resultData.put("token", userInfo.getToken());
                switchGameUserInfo = resultData;
                isSwitchGame = true;

                nativeAndroid.callExternalInterface("onSwitchGameSDK", "");
            }
            @Override
            public void onFailed(String message, String detailMsg) { }

            @Override
            public void onCancel() { }
        })
        .setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderId, String cpOrderId, String extra) {}

            @Override
            public void onFailed(String message, String detailMsg, String extra) {}

            @Override
            public void onCancel(String extra) {}
        })
        .setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // Once JS has called "initGameSDK", the exit is reported to JS and shutdown is
                // left to it, since its "exitGameSDK" call ends the process. Before that point the
                // process is ended here directly.
                if (hadReqInitFromJs)
                    nativeAndroid.callExternalInterface("onExitResultGameSDK", "");
                else {
                    //游戏退出资源释放代码
                    nativeAndroid.exitGame();
                    System.exit(0);
                }
            }

            @Override
            public void onFailed(String message, String detailMsg) {}
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is READ_PHONE_STATE in the array both request
        // sites build, and requestCode is not checked. An empty result array, as from an
        // interrupted request, counts as a denial and ends the process.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //同意授权
            initQkNotifiers();
            Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
        } else {
            //不给权限，直接退出
            System.exit(0);
            finish();
        }
    }

    /**
     * 初始化EgretNative引擎、注册回调以及游戏所需的各种参数
     * */
    private void initGame() {

        // The engine is created first. If the GL ES check fails, a toast is shown and the method
        // returns, so no content view or loading overlay is set up.
        nativeAndroid = new EgretNativeAndroid(this);
        /**
         * 检查配置
         * */
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        // The engine config is filled in before initialize is called.
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = true;
        /**
         * 设置Egret外部接口，在JavaScript中通过ExternalInterface.call("sendToNative",message)可调用到此处
         * */
        setExternalInterfaces();

        /**
         * 通过服务器加载游戏的index文件
         * */
        String baseUrl = "https://res.game.example/game/index.html";
        // Loads the game's index page from baseUrl; on failure a toast is shown and the method
        // returns before the content view is set.
        if (!nativeAndroid.initialize(baseUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        /**
         * 设置游戏容器，游戏画面将显示到该容器中
         * */
        setContentView(nativeAndroid.getRootFrameLayout());

        createLoadingStatusView();
        // The overlay stays up until JS sends "setLoadingStatus" with an empty message or "hide".
        showLoadingStatus("正在初始化...");
    }

    /**
     * 以下为设置NativeInterface，与JavaScript约定规范
     *
     * */
    private void setExternalInterfaces() {

        // Echo channel: every message is logged and sent back to JS on "sendToJS" with the prefix
        // "Get message: ".
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                nativeAndroid.callExternalInterface("sendToJS", "Get message: " + message);
            }
        });

        // Engine state and error events are only logged.
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG, "Get @onError: " + message);
            }
        });

        nativeAndroid.setExternalInterface("setLoadingStatus", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // A null, empty or "hide" message (any case, for example "HIDE") hides the
                // overlay. Any other text, for example "Loading 50%", is shown as the status line.
                if (message == null || message.equalsIgnoreCase("") || message.equalsIgnoreCase("hide"))
                    hideLoadingStatus();
                else
                    showLoadingStatus(message);
            }
        });

        // Records the request first, so an InitNotifier success that arrives later can reply. If
        // the SDK is already inited, a pending account-switch payload is sent as
        // loginGameSDKComplete instead of initGameSDKComplete and then cleared, so the next call
        // gets the plain completion.
        nativeAndroid.setExternalInterface("initGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                hadReqInitFromJs = true;
                if (sdkIsInited) {
                    if (switchGameUserInfo != null) {
                        nativeAndroid.callExternalInterface("loginGameSDKComplete", switchGameUserInfo.toJSONString());
                        switchGameUserInfo = null;
                    } else
                        callJsInitCompleted();
                }
            }
        });

        // The message is ignored; the outcome comes back through the LoginNotifier.
        nativeAndroid.setExternalInterface("loginGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // 添加login的处理
                User.getInstance().login(MainActivity.this);
            }
        });

        nativeAndroid.setExternalInterface("loginOutGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                 // The outcome comes back through the LogoutNotifier.
                 User.getInstance().logout(MainActivity.this);
            }
        });

        // Ends the process straight away, without going through Sdk.exit.
        nativeAndroid.setExternalInterface("exitGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("exit", "success");

                //游戏退出资源释放代码
                nativeAndroid.exitGame();
                System.exit(0);
            }
        });

        nativeAndroid.setExternalInterface("reportGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // Expects a JSON object, for example
                // {"isCreateRole":true,"serverID":"1","gameRoleID":"r9",...}. A missing
                // isCreateRole reads as false and a missing string key as null. These key names
                // differ from payGameSDK's, which uses gameRoleId and gameUserLevel where this
                // uses gameRoleID and gameRoleLevel.
                JSONObject jsonObject = JSONObject.parseObject(message);
                Boolean isCreate = jsonObject.getBooleanValue("isCreateRole");
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(jsonObject.getString("serverID"));
                gameRoleInfo.setServerName(jsonObject.getString("serverName"));
                gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName"));
                gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));
                gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalance"));
                gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
                gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevel"));
                gameRoleInfo.setPartyName(jsonObject.getString("partyName"));
                gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));
                gameRoleInfo.setPartyId(jsonObject.getString("partyId"));
                gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));
                gameRoleInfo.setGameRolePower(jsonObject.getString("gameRolePower"));
                gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));
                gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));
                gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));
                gameRoleInfo.setProfession(jsonObject.getString("profession"));
                gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));

                // isCreate tells the SDK whether this report is for a newly created role.
                User.getInstance().setGameRoleInfo(MainActivity.this,gameRoleInfo,isCreate);
            }
        });

        // Builds the role and the order from one JSON message, for example
        // {"cpOrderNo":"A1","goodsName":"Gem","count":10,"amount":6,"price":6,...}. Missing int
        // keys read as 0 and missing string keys as null. The result arrives in the PayNotifier.
        nativeAndroid.setExternalInterface("payGameSDK", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("payGameSDK", message);
                JSONObject jsonObject = JSONObject.parseObject(message);

                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(jsonObject.getString("serverID"));
                gameRoleInfo.setServerName(jsonObject.getString("serverName"));
                gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName"));
                gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleId"));
                gameRoleInfo.setGameUserLevel(jsonObject.getString("gameUserLevel"));
                gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));
                gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalance"));
                gameRoleInfo.setPartyName(jsonObject.getString("partyName"));
                gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));

                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(jsonObject.getString("cpOrderNo"));
                orderInfo.setGoodsName(jsonObject.getString("goodsName"));
                orderInfo.setCount(jsonObject.getIntValue("count"));
                orderInfo.setAmount(jsonObject.getIntValue("amount"));
                orderInfo.setGoodsID(jsonObject.getString("goodsId"));
                orderInfo.setGoodsDesc(jsonObject.getString("desc"));
                orderInfo.setPrice(jsonObject.getIntValue("price"));
                orderInfo.setExtrasParams(jsonObject.getString("extrasParams"));

                Payment.getInstance().pay(MainActivity.this, orderInfo, gameRoleInfo);
            }
        });
    }


    /**
     * Reached from the InitNotifier or from the "initGameSDK" callback, whichever arrives second;
     * each later "initGameSDK" call sends it again.
     */
    private void callJsInitCompleted() {
        JSONObject resultData = new JSONObject();
        resultData.put("success", true);
        nativeAndroid.callExternalInterface("initGameSDKComplete", resultData.toJSONString());
    }

    /**
     * 确保在对应的Activity生命周期回调时，调用到EgretNativeAndroid相应的方法，以下为对应关系
     */
    @Override
    protected void onPause() {
        // The SDK is told before the engine; onResume keeps the same order.
        super.onPause();
        Sdk.getInstance().onPause(this);
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and sent to exit(), so the default Back handling never finishes
        // the Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation flag is set before Sdk.init, which runs later in this method or after
        // the permission result. Sdk.onCreate and initGame run on every path, often before
        // permission is granted, so the engine may start while SDK init is still pending, which
        // the init flags allow for.
        super.onCreate(savedInstanceState);

//设置游戏是否为横屏，false 为竖屏
        QuickSDK.getInstance().setIsLandScape(false);

        // Either permission missing triggers a request for both; if the check throws, the same
        // request is made.
        try {// 配置 Android 6 权限问题
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_PHONE_STATE") !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this,
                            "android.permission.WRITE_EXTERNAL_STORAGE") !=
                            PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_PHONE_STATE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            } else {
                initQkNotifiers();
                Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        }catch (Exception e){
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }

        Sdk.getInstance().onCreate(this);
        initGame();
    }

    /**
     * These remaining lifecycle callbacks call super and then forward to the SDK; only pause and
     * resume also reach the engine.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


}
