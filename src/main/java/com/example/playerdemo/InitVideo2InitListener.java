/*
 * Receives SDK init and load callbacks for InitVideoActivity2 and turns them into the flags that
 * the completion listener and the launch task read. On init it saves the client ID and SN to
 * preferences. A logged-in user gets bookmark and history requests posted, and a logged-out user
 * has both marked done. A non-empty cached tag list counts as ready, and otherwise a tag request
 * is posted.
 */
package com.example.playerdemo;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.preferences.MyPreferences;

import java.util.List;

class InitVideo2InitListener implements InitShellApplicationContextListener {

    InitVideo2InitListener(InitVideoActivity2 activity) {
        this.activity = activity;
    }

    final InitVideoActivity2 activity;

    @Override
    public void onInitComplete() {

        MyPreferences.setClientID(SdkClient.getInstance().getCid(), activity);
        MyPreferences.setSN(SdkClient.getInstance().getSN(), activity);

        // Requests are posted, not called, so each SDK call runs later on the handler's thread.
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
            // Without login no bookmark or history request is made, so both flags are set here to
            // keep them from blocking launch.
            activity.bookMarksOver = true;
            activity.historyOver = true;

            // Example: a null or empty tag list posts tagsRunnable, and onGetTagsOver later sets
            // tagsReady.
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
        // A null or empty URL leaves both update fields unchanged.
        if (null != downloadUrl && downloadUrl.length() > 0) {
            activity.updateNeeded = true;
            activity.updateUrl = downloadUrl;
        }
    }
}
