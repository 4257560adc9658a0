/*
 * Refreshes the user info and then advances the login flow in MediaActivity. The reply is applied
 * as in the logout variant, but no logout view is shown. Whatever the reply, playState 18 then
 * destroys the pay view; otherwise, once history and bookmarks are both loaded, the login flag is
 * set, playNextPending is marked and state 21 starts broadcast play.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.tools.LogUtils;

class RefreshUserInfoTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;

    RefreshUserInfoTask(MediaActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        return MyHttpClient.getInstance().refreshUserInfo();
    }

    protected void onPostExecute(Object result) {
        if (result != null && (result instanceof UserInfo)) {
            UserInfo userInfo = (UserInfo) result;
            activity.userInfoLoaded = true;
            if (userInfo.isLogout) {
                SdkClient.getInstance().setIsLogin(false, activity);
            } else {
                MyPreferences.setUserInfo(userInfo, activity);
                activity.vipView.refresh(userInfo);
            }
        }
        // Reached even when the request failed, so the pay view is still torn down in state 18.
        if (activity.playState == 18) {
            activity.destroyPayView();
        } else {
            LogUtils.Println("login refreshUserInfo success " + activity.playState + " " + activity.historyLoaded + activity.bookMarksLoaded);
            // Login finishes only once both historyLoaded and bookMarksLoaded are set.
            if (activity.historyLoaded && activity.bookMarksLoaded) {
                // State 21 skips onLoginDone and instead hides the login panel and starts
                // broadcast play further down.
                if (activity.playState != 21)
                    activity.onLoginDone();
                SdkClient.getInstance().setIsLogin(true, activity);
                activity.playNextPending = true;
                LogUtils.Println("startPlayBroad 1 + playtype " + activity.playState);
                if (activity.playState == 21) {
                    activity.hideLoginPanel();
                    activity.startBroadcastPlay();
                }
            }
        }
    }
}
