/*
 * Makes the final decision at the 6000 ms deadline. If all four flags hold, it opens GuideActivity
 * on first start or MediaActivity otherwise; if not, it opens FailedActivity. The activity
 * finishes in every case.
 */
package com.example.playerdemo;

import android.content.Intent;

import com.cn.velviza.preferences.MyPreferences;
import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.GuideActivity;
import com.cn.sydevio.activity.MediaActivity;

class InitCheckRunnable implements Runnable {
    final InitActivity activity;

    InitCheckRunnable(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public void run() {
        // Drops a queued launch check so that it cannot start a second screen after this one.
        this.activity.handler.removeCallbacks(this.activity.mediaRunnable);
        Intent intent;
        if ( this.activity.bookMarksOver  &&  this.activity.timeoutReached &&  this.activity.historyOver && this.activity.tagsReady) {
            this.activity.handler.removeCallbacksAndMessages(null);
            // The first-start flag is cleared only after the guide has launched, so a run that
            // ends on the failure screen still shows the guide next time.
            if ( MyPreferences.isFirstStart( this.activity))  {
                Intent guideIntent = new Intent(this.activity, GuideActivity.class);
                this.activity.startActivity(guideIntent);
                this.activity.finish();
                MyPreferences.setIsFirstStart( false,  this.activity);
                return;
            }
            intent = new Intent(this.activity, MediaActivity.class);
        } else {
            intent = new Intent(this.activity, FailedActivity.class);
        }
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
