/*
 * Asks the SDK for bookmarks with InitActivity's shared listener, whose onGetBookMarkOver sets
 * bookMarksOver and reposts the launch check.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitBookMarksRunnable implements Runnable {
    final InitActivity activity;

    InitBookMarksRunnable(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public void run() {
        SdkClient.getInstance().getBookMarks(this.activity, this.activity.listener, 0);
    }
}
