/*
 * Watches activity lifecycles to tell when the app as a whole moves between foreground and
 * background, and forwards each move to the registered Callback listeners. Starts raise
 * foregroundCount and stops lower it. A start at zero or below fires enterForeground, and a stop
 * that brings the count to zero or below fires enterBackground. Stops caused by configuration
 * changes go to bufferCount instead, so a rotation does not look like leaving the app. Events
 * arrive only once an instance is registered as the Application's lifecycle callbacks.
 */
package com.norvarel.qukan.report.exit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;

import java.util.LinkedList;
import java.util.List;

public class FrontBackMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "FrontBackMonitor";
    private int foregroundCount = 0;
    private int bufferCount = 0;
private long appExitTime = 0;
private int lastPid = 0;
    public int getForegroundCount() {
        return foregroundCount;
    }

    private List<Callback> callbacks = new LinkedList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (foregroundCount <= 0) {
            enterForeground(activity);
        }

        // a start following a configuration-change stop only rebalances the buffer
        if (bufferCount < 0) {
            bufferCount++;
            return;
        }
        foregroundCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        Logger.d(TAG, activity.getLocalClassName() + "=resume");
    }

    @Override
    public void onActivityPaused(Activity activity) {

        Logger.d(TAG, activity.getLocalClassName() + "=paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.d(TAG, activity.getLocalClassName() + "=stopped");

        // A configuration-change stop leaves foregroundCount alone. Take one activity that
        // rotates: its stop sets bufferCount to -1 while foregroundCount stays 1. The recreated
        // activity's start then fires no enterForeground and brings bufferCount back to 0.
        if (activity.isChangingConfigurations()) {
            bufferCount--;
        } else {
            foregroundCount--;
        }
        // The counts are already updated here, so when no App exists the background event is
        // skipped, but the next start still sees the lowered count.
        if (App.get() == null) {
            return;
        }
            if (foregroundCount <= 0) {
                enterBackground(activity);
            }
    }


    private void enterBackground(Activity activity) {
        // Records the moment the app last went to the background.
        this.appExitTime = System.currentTimeMillis();
        Logger.d(TAG, "应用进入后台");

        // Listeners run in registration order, and null entries, which addListener accepts, are
        // skipped.
        for (Callback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.enterBackground(activity);
        }
    }

    private void enterForeground(Activity activity) {
        Logger.d(TAG, "应用进入前台");

        for (Callback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.enterForeground(activity);
        }
    }

    /**
     * Reports whether the process id equals the one seen on the previous call, then remembers the
     * current id; the first call returns false because lastPid starts at 0.
     */
    private boolean isHotLaunch(){
        int pid = android.os.Process.myPid();
        boolean result = pid==lastPid;
        lastPid = pid;
        Logger.d(TAG,"热启动："+result);
        return result;
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns this so that registrations can be chained.
     */
    public FrontBackMonitor addListener(Callback callback) {
        if (callbacks != null) {
            callbacks.add(callback);
        }
        return this;
    }

    public FrontBackMonitor removeListener(Callback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        return this;
    }

    public interface Callback {

        void enterBackground(Activity activity);

        void enterForeground(Activity activity);

    }
}
