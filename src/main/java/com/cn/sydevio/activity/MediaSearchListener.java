/*
 * Bridges the search view's SearchListener callbacks to MediaActivity: play and return calls go
 * straight to the activity, while each search runs as a new SearchTask.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.model.SearchModel;
import com.cn.sydevio.listener.SearchListener;

class MediaSearchListener implements SearchListener {
    final MediaActivity activity;
    MediaSearchListener(MediaActivity mediaActivity) {
        this.activity = mediaActivity;
    }

    @Override
    public void doSearch(String text, int page) {
        // THREAD_POOL_EXECUTOR lets searches run in parallel rather than queuing on AsyncTask's
        // default serial executor.
        new SearchTask(this,text, page).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void startPlay(SearchModel model) {
        activity.startSearchPlay(model);
    }

    @Override
    public void startReturn() {
        activity.returnFromSearch();
    }
}
