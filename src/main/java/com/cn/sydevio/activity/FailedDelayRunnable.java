/*
 * Leaves the start-up screen once all four of the activity's flags are set: bookmarks, history,
 * tags and the minimum ready time. The ready timer and the SDK callbacks set these flags and then
 * post the activity's pendingTask, so this check can run several times. A run made before every
 * flag is true does nothing. On the run that passes, it clears the handler and opens the guide
 * screen on a first start, or on the first start of this version code, and otherwise opens the
 * media screen.
 */
package com.cn.sydevio.activity;

import android.content.Intent;

import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.tools.LogUtils;
import com.cn.velviza.tools.Tools;

class FailedDelayRunnable implements Runnable {
    final FailedActivity activity;
    
    FailedDelayRunnable(FailedActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        // Drops any queued pendingTask so that no repeat check is left waiting behind this one.
        activity.handler.removeCallbacks(activity.pendingTask);
        if (activity.bookMarksLoaded && activity.readyTimePassed
                && activity.historyLoaded && activity.tagsLoaded) {
            // Clears every queued message and callback, then nulls the handler. The init callback
            // returns early on a null handler, so nothing else gets posted.
            activity.handler.removeCallbacksAndMessages(null);
            LogUtils.Println("Media OnCreat delayRun");
            activity.handler = null;

            boolean isFirstStart = MyPreferences.isFirstStart(activity);
            boolean isFirstVersion =
                    MyPreferences.isFirstVersionStart(activity, Tools.getVersionCode(activity));

            if (isFirstStart || isFirstVersion) {
                Intent intent = new Intent(activity, GuideActivity.class);
                activity.startActivity(intent);
                activity.finish();
                // Both flags are cleared only after the guide is launched, so the guide shows once
                // per install and once per version code.
                MyPreferences.setIsFirstStart(false, activity);
                MyPreferences.setIsFirstVersionStart(false, activity,
                        Tools.getVersionCode(activity));
            } else {
                Intent intent = new Intent(activity, MediaActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
            activity.finish();
        }
    }
}
