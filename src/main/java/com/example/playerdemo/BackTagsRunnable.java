/*
 * Asks the SDK for tags with the activity's shared listener, whose onGetTagsOver callback then
 * sets tagsReady.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;

class BackTagsRunnable implements Runnable {
    final InitVideoActivity_back activity;

    BackTagsRunnable(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void run() {
        SdkClient.getInstance().getTags(this.activity.listener);
    }
}
