/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * Login signs in a guest: the same uid on every login, a fresh token each time. The role info
 * the game submits is kept.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    private final String uid = UUID.randomUUID().toString();
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setToken(UUID.randomUUID().toString());
        userInfo.setUserName("guest");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = createRole;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
