/*
 * When run, shows the VIP view if the SDK client reports a login, otherwise falls back to
 * onMeClicked, as LoginCheckRunnable does.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class PlayLoginRunnable implements Runnable {
    final MediaActivity activity;
    PlayLoginRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        if (SdkClient.getInstance().isLogin()){
            activity.showVipView();
        }else{
            activity.onMeClicked();
        }
    }
}
