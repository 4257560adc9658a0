/*
 * Refreshes the user info in the background. A UserInfo reply sets userInfoLoaded; a logout reply
 * clears SdkClient's login flag and shows the logout view only when notifyLogout is true, while
 * any other reply is saved to preferences and shown in vipView. Results of other types change
 * nothing.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.preferences.MyPreferences;

class RefreshUserInfoLogoutTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final boolean notifyLogout;

    RefreshUserInfoLogoutTask(MediaActivity activity, boolean notifyLogout) {
        this.activity = activity;
        this.notifyLogout = notifyLogout;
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
                if (notifyLogout)
                    activity.showLogoutView();
            } else {
                MyPreferences.setUserInfo(userInfo, activity);
                activity.vipView.refresh(userInfo);
            }
        }
    }
}
