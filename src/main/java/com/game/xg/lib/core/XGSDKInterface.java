/*
 * Declares what the game shell needs from one channel SDK wrapper. The activity forwards each
 * lifecycle event to it, the game's calls pass their arguments as a single string, and each call
 * has a Callback method that carries its result back. In the tests these results reach JavaScript
 * as JSON such as {"code":0,...}.
 */
package com.game.xg.lib.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What a channel SDK wrapper offers the game: the calls the game makes, the callbacks that carry
 * their results back to JavaScript, and the activity lifecycle it is told about.
 */
public interface XGSDKInterface {
    void init(Context context);

    /**
     * The tests show this gives true only when the channel supports the given function and that
     * function answers "true".
     */
    boolean isInstallYapp(int quickChannelId);

    boolean isSupportAccountCenter();

    boolean isSupportExitDialog();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    /**
     * The argument is a string, JSON in the tests, and it may be null, since the tests call
     * sdkLogin and sdkLogout with null.
     */
    void sdkInit(String args);

    void sdkInitCallback(String args);

    void sdkLogin(String args);

    void sdkLoginCallback(String args);

    void sdkLogout(String args);

    void sdkLogoutCallback(String args);

    void sdkPay(String args);

    void sdkPayCallback(String args);

    void sdkSubmitInfo(String args);

    void sdkSubmitInfoCallback(String args);

    /**
     * There is no sdkSwitchAccount call to pair with this callback, because a switch is started
     * from the channel side.
     */
    void sdkSwitchAccountCallback(String args);

    void showAccountCenter();

    void showExitGameDialog();

    void showServiceDialog();

    void showServiceDialogCallback(String args);

    /**
     * Hands params to the channel function quickChannelId. The tests show the params reach the
     * channel only when that function is supported.
     */
    void OpenYapp(int quickChannelId, String params);
}
