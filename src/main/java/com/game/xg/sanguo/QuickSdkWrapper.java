/*
 * Connects a Cocos2d-x JavaScript game to the QuickSDK channel SDK on Android through a lazily
 * created singleton that holds the hosting activity weakly. initWithActivity must run first: it
 * stores the activity, forwards onCreate, registers the notifiers and then starts SDK
 * initialisation. Game requests (login, logout, pay, role submit, exit, extend functions) are
 * posted to the UI thread and handed to QuickSDK. The SDK's results come back through the
 * notifiers, which build small JSON strings with a code of 0 or -1 and pass them to the matching
 * *Callback method. Each *Callback method posts to the GL thread and evaluates a call on
 * XG.SDKCallback.instance. Activity lifecycle events are forwarded to the SDK or only logged.
 */
package com.game.xg.sanguo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.xg.lib.BaseUtils;
import com.game.xg.lib.XGLogger;
import com.game.xg.lib.core.XGSDKInterface;
import com.game.xg.lib.core.XGSDKInterfaceDefaults;
import com.kyzh.sdk2.R;
import com.quicksdk.BaseCallBack;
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

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements XGSDKInterface so the game side can drive QuickSDK through one object; all mutable
 * state is the activity reference and the channel id, both set during initWithActivity.
 */
public class QuickSdkWrapper implements XGSDKInterface {
    /**
     * Starts null and is set in initWithActivity; methods that post work call getActivity() and
     * dereference it directly, so they need initWithActivity to have run and the activity to still
     * be alive.
     */
    private WeakReference<XGAppActivity> activityRef = null;

    /**
     * Created lazily by getInstance with no locking.
     */
    private static QuickSdkWrapper instance = null;

    /**
     * Filled from the game_channel_id manifest meta-data in setupNotifiers and empty until then;
     * it goes into the init callback JSON and decides whether a failed or cancelled login is
     * retried.
     */
    private String channelId = "";
    /**
     * Registers one handler per QuickSDK event and reads channelId first, since the handlers use
     * it. It must run before initSdk so the init notifier is in place when Sdk.init reports back.
     */
    private void setupNotifiers() {
        channelId = BaseUtils.getStrMetaValue(getActivity(), "game_channel_id");
        Log.d(XGLogger.Tag, "gameChannelId: " + channelId);

        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(XGLogger.Tag, "渠道初始化成功回调");
                //判断是否支持华为相关接口
                if (Extend.getInstance().isFunctionSupported(500)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(getActivity(), 500, new BaseCallBack() {
                        @Override
                        public void onFailed(Object... objects) {
                            Log.e(XGLogger.Tag, "华为相关接口---onFailed");
                        }

                        @Override
                        public void onSuccess(Object... objects) {
                            // The result counts only when exactly one String argument arrives;
                            // null, several arguments or a non-String are logged as a failure.
                            if (null != objects && objects.length == 1 && (objects[0] instanceof String)) {
                                Log.d(XGLogger.Tag, "华为相关接口---" + objects[0]);
                            } else {
                                Log.e(XGLogger.Tag, "华为相关接口---获取信息失败");
                            }
                        }
                    });
                }
                // Success payload has the form {"code":0,"channelId":<channelId>}; channelId is an
                // empty string if the meta-data was missing.
                JSONObject jsonMsg = new JSONObject();
                try {
                    jsonMsg.put("code", 0);
                    jsonMsg.put("channelId", channelId);
                    sdkInitCallback(jsonMsg.toString());
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }

            @Override
            public void onFailed(String msg, String trace) {
                Log.d(XGLogger.Tag, "渠道初始化失败回调, message: " + msg + ", trace: " + trace);
                // Unlike the success path, the raw failure message is passed through unwrapped, so
                // the JS side receives plain text rather than JSON here.
                sdkInitCallback(msg);
            }

        });

        QuickSDK.getInstance().setLoginNotifier(
                new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        Log.d(XGLogger.Tag, "sdk登录成功");
                        if (userInfo != null) {
                            String userId = userInfo.getUID();
                            String token = userInfo.getToken();
                            String userName = userInfo.getUserName();
                            Log.w(XGLogger.Tag, "sdk登录成功, userid: " + userId + "，userName: " + userName);
                            // Login is reported only when both UID and token are non-empty; a
                            // success with a null userInfo or a blank UID or token sends nothing
                            // to the game.
                            if (token != null && !token.isEmpty() && userId != null && !userId.isEmpty()) {
                                //登录成功，将userId和token回调给游戏
                                JSONObject jsonMsg = new JSONObject();
                                // Payload is {"code":0,"userId":...,"token":...,"username":...};
                                // JSONObject.put with a null user name drops that key instead of
                                // writing null.
                                try {
                                    jsonMsg.put("code", 0);
                                    jsonMsg.put("userId", userId);
                                    jsonMsg.put("token", token);
                                    jsonMsg.put("username", userName);
                                    sdkLoginCallback(jsonMsg.toString());
                                }
                                catch (JSONException e) {
                                    Log.e(XGLogger.Tag, e.getMessage());
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(String msg, String trace) {
                        Log.e(XGLogger.Tag, "sdk登录回调：登录失败, message: " + msg + ", trace: " + trace);
                        JSONObject jsonMsg = new JSONObject();
                        try {
                            // Failure carries only code -1; the SDK's message and trace are logged
                            // but not sent to the game.
                            jsonMsg.put("code", -1);
                            sdkLoginCallback(jsonMsg.toString());
                        }
                        catch (JSONException e) {
                            Log.e(XGLogger.Tag, e.getMessage());
                        }
                        // For every channel except the two listed ids a failed login immediately
                        // calls sdkLogin again, so the login UI reappears until the user succeeds;
                        // the two listed channels get only the -1 callback.
                        if (!channelId.equals("26071849") && !channelId.equals("10989844")) {
                            Log.d(XGLogger.Tag, "re-login");
                            sdkLogin(null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e(XGLogger.Tag, "sdk登录回调：登录取消");
                        JSONObject jsonMsg = new JSONObject();
                        try {
                            // Cancel is reported the same way as failure: code -1, then a retry
                            // under the same channel rule.
                            jsonMsg.put("code", -1);
                            sdkLoginCallback(jsonMsg.toString());
                        }
                        catch (JSONException e) {
                            Log.e(XGLogger.Tag, e.getMessage());
                        }
                        if (!channelId.equals("26071849") && !channelId.equals("10989844")) {
                            Log.d(XGLogger.Tag, "re-login");
                            sdkLogin(null);
                        }
                    }
                }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.i(XGLogger.Tag, "sdk注销回调：注销成功");
                // Logout success sends {"code":0} through sdkLogoutCallback; the failure branch
                // below only logs, so the game gets no logout callback in that case.
                notifyLogoutSuccess();
            }

            @Override
            public void onFailed(String msg, String trace) {
                Log.i(XGLogger.Tag, "sdk注销回调：注销失败");
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                // A cancelled switch is only logged; the game receives no callback.
                Log.e(XGLogger.Tag, "切换帐号 switchAccount 取消");

            }

            @Override
            public void onFailed(String msg, String trace) {
                Log.e(XGLogger.Tag, "切换帐号 switchAccount 失败");
                JSONObject jsonMsg = new JSONObject();
                try {
                    // A failed switch is reported through the login callback with code -1, not
                    // through sdkSwitchAccountCallback.
                    jsonMsg.put("code", -1);
                    sdkLoginCallback(jsonMsg.toString());
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e(XGLogger.Tag, "切换帐号 switchAccount 成功");
                if (userInfo != null) {
                    final String userId = userInfo.getUID();
                    String token = userInfo.getToken();
                    String userName = userInfo.getUserName();
                    Log.w(XGLogger.Tag, "sdk登录成功,userid = " + userId + "，userName = " + userInfo.getUserName());

                    // Same non-empty UID and token rule and same payload shape as login, but
                    // delivered through sdkSwitchAccountCallback.
                    if (token != null && !token.isEmpty() && userId != null && !userId.isEmpty()) {
                        try {
                            JSONObject jsonMsg = new JSONObject();
                            jsonMsg.put("code", 0);
                            jsonMsg.put("userId", userId);
                            jsonMsg.put("token", token);
                            jsonMsg.put("username", userName);
                            sdkSwitchAccountCallback(jsonMsg.toString());
                        } catch (JSONException e) {
                            Log.e(XGLogger.Tag, e.getMessage());
                        }
                    }
                }
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String orderId, String orderNo, String message) {
                Log.i(XGLogger.Tag, "sdk支付回调：支付成功");
                JSONObject jsonMsg = new JSONObject();
                try {
                    // Order id, order number and message are not forwarded; the game sees only
                    // code 0 here and -1 for failure or cancel.
                    jsonMsg.put("code", 0);
                    sdkPayCallback(jsonMsg.toString());
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }

            @Override
            public void onFailed(String orderId, String orderNo, String message) {
                Log.e(XGLogger.Tag, "sdk支付回调：支付失败");
                JSONObject jsonMsg = new JSONObject();
                try {
                    jsonMsg.put("code", -1);
                    sdkPayCallback(jsonMsg.toString());
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }

            @Override
            public void onCancel(String orderNo) {
                Log.e(XGLogger.Tag, "sdk支付回调：支付取消");
                // Cancel uses the same -1 code as failure, so the JS side cannot tell the two
                // apart from the payload.
                JSONObject jsonMsg = new JSONObject();
                try {
                    jsonMsg.put("code", -1);
                    sdkPayCallback(jsonMsg.toString());
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // 在这里结束游戏进程
                getActivity().finish();
                // Reached after the SDK's exit flow succeeds; the activity is finished and the
                // process terminated, so control never returns to the game.
                System.exit(0);
            }

            // An exit failure is ignored and the game keeps running.
            @Override
            public void onFailed(String msg, String trace) {
            }
        });
    }

    /**
     * Reads ProductCode and ProductKey from manifest meta-data on the UI thread, strips every
     * "quick-" occurrence and calls Sdk.init; the outcome arrives later in the init notifier.
     * Either check failing only logs, so the game gets no init callback at all.
     */
    private void initSdk() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String productCode = BaseUtils.getStrMetaValue(getActivity(), "ProductCode");
                String productKey = BaseUtils.getStrMetaValue(getActivity(), "ProductKey");
                if (!TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey)) {
                    String pcode = null;
                    String pkey = null;
                    if (productCode != null)
                        pcode = productCode.replace("quick-", "");
                    if (productKey != null)
                        pkey = productKey.replace("quick-", "");
                    // Checked again after stripping: "quick-abc" becomes "abc" and passes, while a
                    // value of exactly "quick-" becomes "" and aborts here.
                    if (!TextUtils.isEmpty(pcode) && !TextUtils.isEmpty(pkey)) {
                        Log.d(XGLogger.Tag, "初始化参数 pcode: " + pcode);
                        Sdk.getInstance().init(getActivity(), pcode, pkey);
                    } else {
                        Log.e(XGLogger.Tag, "替换后参数为空，初始化失败");
                    }
                } else {
                    Log.e(XGLogger.Tag, "获取的pcode或pKey为空，初始化失败");
                }
            }
        });
    }

    /**
     * Sends {"code":0} to the game through sdkLogoutCallback; used by the logout success notifier.
     */
    private void notifyLogoutSuccess() {
        JSONObject jsonMsg = new JSONObject();
        try {
            jsonMsg.put("code", 0);
            sdkLogoutCallback(jsonMsg.toString());
        }
        catch (JSONException e) {
            Log.e(XGLogger.Tag, e.getMessage());
        }
    }

    // 转义为可放入 JS 单引号字符串的文本
    private static String escapeJs(String value) {
        // Null passes through; String.format in the callbacks then prints the text null between
        // the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added after them are not doubled again:
        // a\b'c becomes a\\b\'c, whereas doing the quote first would turn \' into \\' and end the
        // JS string early.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Lazy singleton; the first call creates the instance, later calls return the same object.
     */
    public static QuickSdkWrapper getInstance() {
        if (instance == null) {
            instance = new QuickSdkWrapper();
        }
        return instance;
    }

    /**
     * Runs on the UI thread and invokes the extend function whose id is quickChannelId with params
     * only if the channel supports it; unsupported ids are skipped silently and no result reaches
     * the game.
     */
    @Override
    public void OpenYapp(final int quickChannelId, final String params) {
        Log.d(XGLogger.Tag, "XGSDKWrapper OpenYapp" + ", get quickChannelid:" + quickChannelId + ", params: " + params);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //判断渠道是否支持该功能
                if (Extend.getInstance().isFunctionSupported(quickChannelId)) {
                    Extend.getInstance().callFunctionWithParams(getActivity(), quickChannelId, params);
                }
            }
        });
    }

    /**
     * If the channel supplies its own exit dialog, Sdk.exit shows it and the exit notifier ends
     * the process; otherwise a local dialog asks first and only its exit button calls Sdk.exit.
     */
    public void exitGame() {
        boolean isSupportExitDialog = isSupportExitDialog();

        Log.d(XGLogger.Tag, "isSupportExitDialog():" + isSupportExitDialog);

        // true 渠道提供自身退出界面，游戏只需要调用Android端QuickSDK退出，并在退出成功后的退出回调中处理终止进程
        // false 渠道不提供自身退出界面
        if (isSupportExitDialog) {
            Sdk.getInstance().exit(getActivity());
        } else {
            // 显示自定义的退出对话框
            Log.d(XGLogger.Tag, "show custom exit alert dialog!");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.exit_dialog_title);
            builder.setMessage(R.string.exit_dialog_message);
            // Back presses and outside taps cannot dismiss the dialog, so the user has to pick a
            // button.
            builder.setCancelable(false);
            // The positive button carries the cancel label and its empty listener just lets the
            // dialog close; the neutral button carries the exit label and starts Sdk.exit.
            builder.setPositiveButton(R.string.text_button_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNeutralButton(R.string.text_button_exit,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(getActivity());
                        }
                    });
            builder.show();
        }
    }

    /**
     * Returns null once the activity has been collected; activityRef is null before
     * initWithActivity, so calling this earlier throws NullPointerException.
     */
    public XGAppActivity getActivity() {
        return this.activityRef.get();
    }

    /**
     * Order matters: the activity reference is stored first because setupNotifiers and initSdk
     * call getActivity, and the notifiers are registered before initSdk so the init result has a
     * listener.
     */
    public void initWithActivity(XGAppActivity activity) {
        Log.d(XGLogger.Tag, "XGSDKWrapper init");
        this.activityRef = new WeakReference<>(activity);
        // 游戏横/竖屏 值：true(横屏)/false(竖屏)
        QuickSDK.getInstance().setIsLandScape(false);
        Sdk.getInstance().onCreate(activity);
        this.setupNotifiers();
        this.initSdk();
    }

    public void onLowMemory() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onLowMemory");
    }

    @Override
    public void init(Context context) {
        // Delegates to the shared default init with this wrapper and the context.
        XGSDKInterfaceDefaults.init(this, context);
    }

    @Override
    public boolean isInstallYapp(final int quickChannelId) {
        Log.d(XGLogger.Tag, "XGSDKWrapper isInstallYapp" + ", quickChannelid:" + quickChannelId);
        //1、检查渠道是否支持该功能
        if (Extend.getInstance().isFunctionSupported(quickChannelId)) {
            //2、returned == "true" 表示已安装
            String returned = Extend.getInstance().callFunction(getActivity(), quickChannelId);
            Log.i(XGLogger.Tag, "get return value:" + returned);
            // Only the exact reply "true" counts as installed; an unsupported function id or any
            // other reply gives false.
            if (returned.equals("true") && !TextUtils.isEmpty(returned)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportAccountCenter() {
        // Always false in this wrapper.
        return false;
    }

    @Override
    public boolean isSupportExitDialog() {
        // Decides which branch exitGame takes.
        return QuickSDK.getInstance().isShowExitDialog();
    }

    /**
     * Activity result, new intent, pause, resume, start, stop and restart are forwarded to Sdk;
     * back press, configuration change, permission results and instance state are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onActivityResult");
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onConfigurationChanged");
    }

    /**
     * Intentionally empty; the SDK's onCreate is called from initWithActivity.
     */
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void onDestroy() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onDestroy");
        Sdk.getInstance().onDestroy(getActivity());
        // Forwards destroy and then terminates the process, so the singleton and its state never
        // outlive this activity.
        System.exit(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onPause");
        Sdk.getInstance().onPause(this.getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onRequestPermissionsResult");
    }

    @Override
    public void onRestart() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onRestart");
        Sdk.getInstance().onRestart(getActivity());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onRestoreInstanceState");
    }

    @Override
    public void onResume() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onResume");
        Sdk.getInstance().onResume(this.getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(XGLogger.Tag, "XGSDKWrapper onSaveInstanceState");
    }

    @Override
    public void onStart() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onStart");
        Sdk.getInstance().onStart(getActivity());
    }

    @Override
    public void onStop() {
        Log.d(XGLogger.Tag, "XGSDKWrapper onStop");
        Sdk.getInstance().onStop(getActivity());
    }


    @Override
    public void sdkInit(String args) {
        // Only logs; the real initialisation runs from initWithActivity and reports through
        // sdkInitCallback.
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkInit");
    }

    @Override
    public void sdkInitCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkInitCallback args: " + args);
        // All *Callback methods follow this pattern: post to the GL thread, where the Cocos2d-x
        // script engine runs, and call the matching method on XG.SDKCallback.instance with args as
        // a single-quoted string, e.g. {"code":0} becomes sdkInitCallback('{"code":0}').
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsString = String.format("XG.SDKCallback.instance.sdkInitCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void sdkLogin(String args) {
        // args is ignored; the login UI is opened on the UI thread and the result arrives in the
        // login notifier. The retry path calls this with null.
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkLogin");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(getActivity());
            }
        });
    }

    @Override
    public void sdkLoginCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkLoginCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsString = String.format("XG.SDKCallback.instance.sdkLoginCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void sdkLogout(String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkLogout");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(getActivity());
            }
        });
    }

    @Override
    public void sdkLogoutCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkLogoutCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsString = String.format("XG.SDKCallback.instance.sdkLogoutCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void sdkPay(final String args) {
        // Parses args as JSON on the UI thread; missing keys default to empty strings, count 0 and
        // amount 0. Malformed JSON is logged, no payment starts and no pay callback is sent.
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkPay: " + args);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(args);

                    GameRoleInfo gameRole = new GameRoleInfo();
                    gameRole.setServerID(jsonObject.optString("serverId", ""));
                    // Server name comes from key userServer, level from userLevel and balance from
                    // balance, whereas sdkSubmitInfo reads serverName, userRoleLevel and
                    // userRoleBalance.
                    gameRole.setServerName(jsonObject.optString("userServer", ""));
                    gameRole.setGameRoleName(jsonObject.optString("userRoleName", ""));
                    gameRole.setGameRoleID(jsonObject.optString("userRoleId", ""));
                    gameRole.setGameUserLevel(jsonObject.optString("userLevel", ""));
                    gameRole.setVipLevel(jsonObject.optString("vipLevel", ""));
                    gameRole.setGameBalance(jsonObject.optString("balance", ""));
                    gameRole.setPartyName(jsonObject.optString("partyName", ""));
                    gameRole.setRoleCreateTime(jsonObject.optString("createTime", ""));

                    OrderInfo order = new OrderInfo();
                    order.setCpOrderID(jsonObject.optString("orderId", ""));
                    order.setGoodsName(jsonObject.optString("productName", ""));
                    // E.g. {"orderId":"A1","amount":6,"count":1} yields CP order A1, amount 6.0
                    // and count 1, with every other field empty.
                    order.setCount(jsonObject.optInt("count", 0));
                    order.setAmount(jsonObject.optDouble("amount", 0));
                    order.setGoodsID(jsonObject.optString("productId", ""));
                    order.setGoodsDesc(jsonObject.optString("productDesc", ""));
                    order.setExtrasParams(jsonObject.optString("extrasParams", ""));

                    Payment.getInstance().pay(getActivity(), order, gameRole);
                }
                catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }
        });
    }

    @Override
    public void sdkPayCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkPayCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsString = String.format("XG.SDKCallback.instance.sdkPayCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void sdkSubmitInfo(final String args) {
        // Hands the current role to the SDK; unlike sdkPay, missing ids and numeric fields default
        // to "0" and missing names to "default". Malformed JSON is only logged.
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkSubmitInfo:" + args);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(args);

                    GameRoleInfo gameRole = new GameRoleInfo();
                    gameRole.setServerID(jsonObject.optString("serverId", "0"));
                    gameRole.setServerName(jsonObject.optString("serverName", "default"));
                    gameRole.setGameRoleName(jsonObject.optString("userRoleName", "default"));
                    gameRole.setGameRoleID(jsonObject.optString("userRoleId", "0"));
                    gameRole.setGameBalance(jsonObject.optString("userRoleBalance", "0"));
                    gameRole.setVipLevel(jsonObject.optString("vipLevel", "default"));
                    gameRole.setGameUserLevel(jsonObject.optString("userRoleLevel", "0"));
                    gameRole.setPartyName(jsonObject.optString("partyName", "default"));
                    gameRole.setRoleCreateTime(jsonObject.optString("roleCreateTime", "default"));
                    gameRole.setPartyId(jsonObject.optString("partyId", ""));
                    gameRole.setGameRoleGender(jsonObject.optString("gameRoleGender", "0"));
                    gameRole.setGameRolePower(jsonObject.optString("gameRolePower", "0"));
                    String roleId = jsonObject.optString("partyRoleId", "0");
                    // optString uses the fallback only when the key is missing, so an explicit ""
                    // would pass through; these two fields are checked again to turn "" into "0"
                    // or "default".
                    gameRole.setPartyRoleId(TextUtils.isEmpty(roleId) ? "0" : roleId);

                    String roleName = jsonObject.optString("partyRoleName", "default");
                    gameRole.setPartyRoleName(TextUtils.isEmpty(roleName) ? "default" : roleName);

                    /** 设置角色职业id **/
                    gameRole.setProfessionId(jsonObject.optString("professionId", "0"));
                    /** 设置角色职业名称 **/
                    gameRole.setProfession(jsonObject.optString("profession", "default"));
                    /** 设置角色好友关系 **/
                    gameRole.setFriendlist("无");

                    // A missing flag means false, so the submission is treated as an update of an
                    // existing role unless isCreateRole is true.
                    boolean isCreateRole = jsonObject.optBoolean("isCreateRole", false);
                    Log.d(XGLogger.Tag, "判断是否创角：" + isCreateRole);
                    User.getInstance().setGameRoleInfo(getActivity(), gameRole, isCreateRole);

                } catch (JSONException e) {
                    Log.e(XGLogger.Tag, e.getMessage());
                }
            }
        });
    }

    @Override
    public void sdkSubmitInfoCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkSubmitInfoCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsString = String.format("XG.SDKCallback.instance.sdkSubmitInfoCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void sdkSwitchAccountCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper sdkSwitchAccountCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Called from the switch-account success notifier; a failed switch goes to
                // sdkLoginCallback instead.
                String jsString = String.format("XG.SDKCallback.instance.sdkSwitchAccountCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }

    @Override
    public void showAccountCenter() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isSupportAccountCenter();
            }
        });
    }

    @Override
    public void showExitGameDialog() {
        // Shares the exit flow and its channel-dependent dialog choice.
        exitGame();
    }

    @Override
    public void showServiceDialog()  {
    }

    @Override
    public void showServiceDialogCallback(final String args) {
        Log.d(XGLogger.Tag, "XGSDKWrapper showServiceDialogCallback args: " + args);
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The JS method called is onShowServiceDialogCallback, not the Java method's own
                // name.
                String jsString = String.format("XG.SDKCallback.instance.onShowServiceDialogCallback('%s')", escapeJs(args));
                Cocos2dxJavascriptJavaBridge.evalString(jsString);
            }
        });
    }
}
