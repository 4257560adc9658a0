/*
 * When run, shows the collect view if the SDK client reports a login, otherwise falls back to
 * onMeClicked.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.login.SdkClient;

class LoginCheckRunnable implements Runnable {
    final MediaActivity activity;
    LoginCheckRunnable(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void run() {
        if (SdkClient.getInstance().isLogin()){
            activity.showCollectView();
        }else{
            activity.onMeClicked();
        }
    }
}
