package com.example.playerdemo;

import android.content.Intent;

import com.cn.sydevio.activity.FailedActivity;
import com.cn.sydevio.activity.UpdateActivity;

/**
 * Runs the same end-of-intro decision as the completion listener, but triggered after a playback
 * error.
 */
class InitVideoDelayedCompletionRunnable implements Runnable {

    InitVideoDelayedCompletionRunnable(InitVideoErrorListener wListener) {
        this.wrapper = wListener;
    }

    final InitVideoErrorListener wrapper;

    @Override
    public void run() {
        // Update takes priority, exactly as in the normal completion path.
        if (wrapper.activity.updateNeeded) {
            Intent intent = new Intent(wrapper.activity, UpdateActivity.class);
            intent.putExtra("download", wrapper.activity.updateUrl);
            wrapper.activity.startActivity(intent);
            wrapper.activity.finish();
            return;
        }
        // Any unfinished data load leads to the failure screen.
        if (wrapper.activity.bookMarksOver == false ||
                wrapper.activity.historyOver == false || wrapper.activity.tagsReady == false){
            Intent intent = new Intent(wrapper.activity, FailedActivity.class);
            wrapper.activity.startActivity(intent);
            wrapper.activity.finish();
        }else{
            // Marks the media step done so the launch runnable's check can pass.
            wrapper.activity.mediaReady = true;
            wrapper.activity.handler.post(wrapper.activity.launchRunnable);
        }
    }
}
