/*
 * Posted on InitVideoActivity's handler, it asks the SDK client for bookmarks with argument 0, and
 * the activity's listener receives the outcome.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitVideoBookMarksRunnable implements Runnable {

    InitVideoBookMarksRunnable(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void run() {
        SdkClient.getInstance().getBookMarks(activity, activity.listener, 0);
    }
}
