/*
 * Receives the SDK start-up callbacks for the start-up screen and drives its loading flags. When
 * init completes, it stores the client id and serial. It then either queues the bookmark, history
 * and tag loads for a logged-in user, or marks bookmarks and history as done for a guest. Each
 * load-finished callback sets its flag and posts pendingTask, so the activity checks again whether
 * it can move on. A non-empty update URL cancels all queued work and opens the update screen
 * instead.
 */
package com.cn.sydevio.activity;

import android.content.Intent;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.preferences.MyPreferences;

import java.util.List;

class InitCallbackListener implements InitShellApplicationContextListener {
    final FailedActivity activity;

    InitCallbackListener(FailedActivity outer) {
        activity = outer;
    }

    @Override
    public void onInitFailed() {
    }

    @Override
    public void onInitComplete() {
        // The ids are saved before the handler check, so they are stored even when the screen has
        // already moved on.
        MyPreferences.setClientID(SdkClient.getInstance().getCid(), activity);
        MyPreferences.setSN(SdkClient.getInstance().getSN(), activity);

        if (activity.handler == null) {
            return;
        }

        // A logged-in user needs bookmarks and history fetched. If the client already holds tags,
        // the tag load is skipped.
        if (SdkClient.getInstance().isLogin()) {
            activity.handler.post(activity.bookMarkLoadTask);
            activity.handler.post(activity.historyLoadTask);
            List<TagModel> tags = SdkClient.getInstance().getTags();
            if (tags != null && !tags.isEmpty()) {
                activity.tagsLoaded = true;
                // This return skips posting pendingTask here; the bookmark and history callbacks
                // post it when they finish.
                return;
            }
            activity.handler.post(activity.tagsLoadTask);
        } else {
            // A guest has no bookmarks or history to fetch, so both flags are set at once and only
            // tags may still be pending.
            activity.bookMarksLoaded = true;
            activity.historyLoaded = true;
            List<TagModel> tags = SdkClient.getInstance().getTags();
            if (tags != null && !tags.isEmpty()) {
                activity.tagsLoaded = true;
            } else if (activity.handler != null) {
                activity.handler.post(activity.tagsLoadTask);
            }

            // The handler is checked again before the final post, which runs the all-loaded check
            // straight away for a guest.
            if (activity.handler == null) {
                return;
            }
            activity.handler.post(activity.pendingTask);
        }
    }

    @Override
    public void onGetHistoryOver() {
        activity.historyLoaded = true;
        activity.handler.post(activity.pendingTask);
    }

    @Override
    public void onGetBookMarkOver() {
        activity.bookMarksLoaded = true;
        activity.handler.post(activity.pendingTask);
    }

    @Override
    public void onGetTagsOver() {
        activity.tagsLoaded = true;
        activity.handler.post(activity.pendingTask);
    }

    @Override
    public void onNeedUpdate(String url) {
        if (url == null || url.length() <= 0) {
            return;
        }
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("download", url);
        // The timeouts and the init that follows must not open another screen after this one.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler = null;
        activity.startActivity(intent);
        activity.finish();
    }
}
