package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.tools.LogUtils;

/**
 * Refreshes user info off the main thread, then picks the next step from playState and the two
 * loading flags.
 */
class RefreshUserInfoTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;

    RefreshUserInfoTask(MediaActivity mediaactivity) {
        activity = mediaactivity;
    }

    protected Object doInBackground(Object aobj[]) {
        return MyHttpClient.getInstance().refreshUserInfo();
    }

    protected void onPostExecute(Object obj) {
        // A null or non-UserInfo result skips the profile update, but the playState handling below
        // still runs.
        if (obj != null && (obj instanceof UserInfo)) {
            UserInfo userinfo = (UserInfo) obj;
            activity.userInfoLoaded = true;
            // A logged-out response clears login; otherwise the info is stored and the VIP view
            // refreshed.
            if (userinfo.isLogout) {
                SdkClient.getInstance().setIsLogin(false, activity);
            } else {
                MyPreferences.setUserInfo(userinfo, activity);
                activity.vipView.refresh(userinfo);
            }
        }
        // State 18 only closes the pay view; the login completion below is skipped.
        if (activity.playState == 18) {
            activity.destroyPayView();
        } else {
            LogUtils.Println((new StringBuilder("login refreshUserInfo success ")).append(activity.playState).append(" ").append(activity.historyLoaded).append(activity.bookMarksLoaded).toString());
            // Login finishes only once both historyLoaded and bookMarksLoaded are set.
            if (activity.historyLoaded && activity.bookMarksLoaded) {
                // State 21 skips the menu confirmation and instead hides the login panel and
                // starts broadcast play.
                if (activity.playState != 21)
                    activity.onLoginDone();
                SdkClient.getInstance().setIsLogin(true, activity);
                activity.playNextPending = true;
                LogUtils.Println((new StringBuilder("startPlayBroad 1 + playtype ")).append(activity.playState).toString());
                if (activity.playState == 21) {
                    activity.hideLoginPanel();
                    activity.startBroadcastPlay();
                }
            }
        }
    }
}
