/*
 * Launch task for InitVideoActivity that acts only once bookmarks, history, tags and media are all
 * ready. It then clears every pending handler message and chooses the next screen. GuideActivity
 * opens on a first start or the first start of this version code, and MediaActivity opens
 * otherwise.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.tools.Tools;
import com.cn.sydevio.activity.GuideActivity;
import com.cn.sydevio.activity.MediaActivity;

class InitVideoFinishRunnable implements Runnable {

    InitVideoFinishRunnable(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void run() {

        // Queued SDK requests and launch posts are dropped before the readiness check, so none
        // runs later even if this call returns early.
        activity.handler.removeCallbacks(activity.launchRunnable);
        activity.handler.removeCallbacks(activity.tagsRunnable);
        activity.handler.removeCallbacks(activity.historyRunnable);
        activity.handler.removeCallbacks(activity.bookMarksRunnable);

        if (activity.bookMarksOver == false || activity.mediaReady == false ||
                activity.historyOver == false || activity.tagsReady == false) {
            return;
        }

        activity.handler.removeCallbacks(activity.launchRunnable);
        // Null removes every callback and message on the handler, including the delayed
        // error-completion task.
        activity.handler.removeCallbacksAndMessages(null);

        boolean firstStart = MyPreferences.isFirstStart(activity);
        boolean firstVersionStart = MyPreferences.isFirstVersionStart(activity, Tools.getVersionCode(activity));
        if (firstStart == true || firstVersionStart == true) {
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
            // The first-start flags are cleared after navigating, so the guide appears once per
            // install and once per version code.
            MyPreferences.setIsFirstStart(false, activity);
            MyPreferences.setIsFirstVersionStart(false, activity, Tools.getVersionCode(activity));
        } else {
            Intent intent = new Intent(activity, MediaActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        activity.finish();
    }
}
