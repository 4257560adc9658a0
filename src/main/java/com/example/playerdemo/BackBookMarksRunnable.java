/*
 * Asks the SDK for bookmarks on the handler thread, passing the activity's shared listener so that
 * its onGetBookMarkOver callback sets bookMarksOver.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class BackBookMarksRunnable implements Runnable {
    final InitVideoActivity_back activity;

    BackBookMarksRunnable(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void run() {
        SdkClient.getInstance().getBookMarks(this.activity, this.activity.listener, 0);
    }
}
