/*
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves. There is no GL view:
 * work handed to runOnGLThread runs on the main thread while the engine runs. While it is paused
 * (before its first resume, and after a pause) that work waits, and runs in order on resume.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxActivity extends Activity {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean running = false;

    public void runOnGLThread(Runnable runnable) {
        if (running) {
            // On the main thread this runs at once; Cocos2d-x queues work for its GL thread.
            runOnUiThread(runnable);
        } else {
            waiting.add(runnable);
        }
    }

    protected void resumeEngine() {
        running = true;
        List<Runnable> queued = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : queued) {
            runOnUiThread(runnable);
        }
    }

    protected void pauseEngine() {
        running = false;
    }
}
