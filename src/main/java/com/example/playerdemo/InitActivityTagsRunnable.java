/*
 * Task posted to a handler that asks the SDK client to load tags and report through InitActivity's
 * shared listener.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class InitActivityTagsRunnable implements Runnable {

    InitActivityTagsRunnable(InitActivity activity) {
        this.activity = activity;
    }

    final InitActivity activity;

    @Override
    public void run() {
        SdkClient.getInstance().getTags(activity.listener);
    }
}
