/*
 * Handles the SDK callbacks for InitActivity. Each completed fetch sets its flag and posts
 * InitMediaRunnable, so the launch check reruns after every piece of data arrives. A failed init
 * or an update notice changes no state here.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.TagModel;

import java.util.List;

class InitListener implements InitShellApplicationContextListener {
    final InitActivity activity;

    InitListener(InitActivity initActivity) {
        this.activity = initActivity;
    }

    @Override
    public void onInitComplete() {
        // When logged in, bookmarks and history are fetched. Tags are fetched only if getTags
        // returns null or empty; otherwise tagsReady is set at once.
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
            // When logged out, bookmarks and history count as done without any fetch.
            activity.bookMarksOver = true;
            activity.historyOver = true;
            List<TagModel>  tags = SdkClient.getInstance().getTags();
            if( tags == null || tags.isEmpty() ){
                activity.handler.post(activity.tagsRunnable);
            }else {
                activity.tagsReady = true;
            }
            // This branch posts the check itself because no bookmark or history callback will come
            // to do it. The check still fails until the timeout and tags flags are set.
            activity.handler.post(activity.mediaRunnable);
        }
    }

    @Override
    public void onInitFailed() {
    }

    @Override
    public void onGetTagsOver() {
        activity.tagsReady = true;
        activity.handler.post(activity.mediaRunnable);
    }

    @Override
    public void onGetBookMarkOver() {
        activity.bookMarksOver = true;
        activity.handler.post(activity.mediaRunnable);
    }

    @Override
    public void onGetHistoryOver() {
        activity.historyOver = true;
        activity.handler.post(activity.mediaRunnable);
    }

    @Override
    public void onNeedUpdate(String url) {
    }
}
