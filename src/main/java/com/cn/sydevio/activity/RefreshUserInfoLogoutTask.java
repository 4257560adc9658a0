package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.preferences.MyPreferences;

/**
 * Refreshes user info like RefreshUserInfoTask but leaves playState alone; notifyLogout decides
 * whether a logout shows the logout view.
 */
class RefreshUserInfoLogoutTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final boolean notifyLogout;

    RefreshUserInfoLogoutTask(MediaActivity mediaactivity, boolean flag) {
        activity = mediaactivity;
        notifyLogout = flag;
    }

    protected Object doInBackground(Object aobj[]) {
        return MyHttpClient.getInstance().refreshUserInfo();
    }

    protected void onPostExecute(Object obj) {
        // A null or non-UserInfo result changes nothing.
        if (obj != null && (obj instanceof UserInfo)) {
            UserInfo userinfo = (UserInfo) obj;
            activity.userInfoLoaded = true;
            if (userinfo.isLogout) {
                SdkClient.getInstance().setIsLogin(false, activity);
                // Login is cleared even when the logout view is not shown.
                if (notifyLogout)
                    activity.showLogoutView();
            } else {
                MyPreferences.setUserInfo(userinfo, activity);
                activity.vipView.refresh(userinfo);
            }
        }
    }
}
