/*
 * Turns SDK init and load callbacks into the readiness flags on InitVideoActivity that the
 * completion and launch tasks check. Init completion saves the client ID and SN. When logged in it
 * posts bookmark and history requests, and when not it marks both done. Tags count as ready at
 * once if the SDK already holds a non-empty list, and otherwise they are fetched.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.preferences.MyPreferences;

import java.util.List;

class InitVideoInitListener implements InitShellApplicationContextListener {

    InitVideoInitListener(InitVideoActivity activity) {
        this.activity = activity;
    }

    final InitVideoActivity activity;

    @Override
    public void onInitComplete() {

        MyPreferences.setClientID(SdkClient.getInstance().getCid(), activity);
        MyPreferences.setSN(SdkClient.getInstance().getSN(), activity);

        // Requests go through the handler, so they run after this callback returns rather than
        // inside it.
        if (SdkClient.getInstance().isLogin()) {

            activity.handler.post(activity.bookMarksRunnable);
            activity.handler.post(activity.historyRunnable);

            List<TagModel> list = SdkClient.getInstance().getTags();
            if (list != null && list.isEmpty() == false) {
                activity.tagsReady = true;
            } else {
                activity.handler.post(activity.tagsRunnable);
            }
        } else {
            // No bookmark or history fetch happens without login, so these are set now to keep
            // them from holding up launch.
            activity.bookMarksOver = true;
            activity.historyOver = true;

            // Example: a cached list of three tags sets tagsReady right away, while an empty list
            // posts tagsRunnable.
            List<TagModel> list = SdkClient.getInstance().getTags();
            if (list != null && list.isEmpty() == false) {
                activity.tagsReady = true;
            } else {
                activity.handler.post(activity.tagsRunnable);
            }
        }
    }

    @Override
    public void onGetBookMarkOver() {
        activity.bookMarksOver = true;
    }

    @Override
    public void onGetHistoryOver() {
        activity.historyOver = true;
    }

    @Override
    public void onGetTagsOver() {
        activity.tagsReady = true;
    }

    @Override
    public void onInitFailed() {
    }

    @Override
    public void onNeedUpdate(String downloadUrl) {
        // A null or empty URL is ignored, so no update is forced.
        if (null != downloadUrl && downloadUrl.length() > 0) {
            activity.updateNeeded = true;
            activity.updateUrl = downloadUrl;
        }
    }
}
