/*
 * Receives the SDK's startup callbacks for the back-variant activity and turns them into the
 * readiness flags that its completion and error paths test. After init, a logged-in user gets
 * bookmark and history fetches posted, while a logged-out user has both marked done at once. Tags
 * are fetched only when getTags returns null or empty. A non-empty update URL is recorded for the
 * routing step.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.preferences.MyPreferences;

import java.util.List;

class BackInitListener implements InitShellApplicationContextListener {
    final InitVideoActivity_back activity;

    BackInitListener(InitVideoActivity_back initVideoActivity_back) {
        this.activity = initVideoActivity_back;
    }

    @Override
    public void onInitComplete() {
        // The SDK's client ID and serial number are stored in preferences before any fetch is
        // posted.
        MyPreferences.setClientID(SdkClient.getInstance().getCid(), activity);
        MyPreferences.setSN(SdkClient.getInstance().getSN(), activity);
        if (SdkClient.getInstance().isLogin()) {
            activity.handler.post(activity.bookMarksRunnable);
            activity.handler.post(activity.historyRunnable);
            List<TagModel> tags = SdkClient.getInstance().getTags();
            if (tags == null || tags.isEmpty()) {
                activity.handler.post(activity.tagsRunnable);
            } else {
                activity.tagsReady = true;
            }
        } else {
            // With no login there is nothing to fetch, so both flags are set directly and only
            // tags can hold routing back.
            activity.bookMarksOver = true;
            activity.historyOver = true;
            List<TagModel>  tags = SdkClient.getInstance().getTags();
            if( tags == null || tags.isEmpty() ){
                activity.handler.post(activity.tagsRunnable);
            }else {
                activity.tagsReady = true;
            }
        }
    }

    @Override
    public void onInitFailed() {
    }

    @Override
    public void onGetTagsOver() {
        activity.tagsReady = true;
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
    public void onNeedUpdate(String url) {
        // A null or empty URL is ignored, so updateNeeded stays false and the routing goes by the
        // load flags.
        if (url != null && url.length() > 0) {
            activity.updateNeeded = true;
            activity.updateUrl = url;
        }
    }
}
