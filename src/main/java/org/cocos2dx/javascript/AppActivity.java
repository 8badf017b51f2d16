/*
 * Sits between the Cocos2d-x activity and the game's concrete activity. It adds the hooks that
 * subclasses must supply and two public methods that wrap the engine's own resume and pause.
 */
package org.cocos2dx.javascript;

import com.game.xg.lib.core.XGSDKInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's base activity. Subclasses run the permission flow and hand out the channel SDK
 * wrapper. The engine is resumed and paused through focusResume and forcePause.
 */
public abstract class AppActivity extends Cocos2dxActivity {
    public abstract void checkAllPermission();

    public abstract String getDownloadFileProviderPath();

    public abstract XGSDKInterface getXGSDKWrapper();

    /**
     * This is public, so code outside the activity can resume the engine here, just as it pauses
     * it through forcePause.
     */
    public void focusResume() {
        resumeEngine();
    }

    public void forcePause() {
        pauseEngine();
    }
}
