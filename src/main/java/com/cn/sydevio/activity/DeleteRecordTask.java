/*
 * Deletes a history entry or a bookmark on the server in the background, then mirrors a successful
 * delete in the local store, the activity's index and its refreshed list.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.BookMakInfo;

class DeleteRecordTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final int id;
    final int type;

    DeleteRecordTask(MediaActivity activity, int type, int id) {
        this.activity = activity;
        this.type = type;
        this.id = id;
    }

    protected Object doInBackground(Object... params) {
        // Any type other than historyDeleteType is handled as a bookmark delete.
        if (type == activity.historyDeleteType)
            return MyHttpClient.getInstance().deleteHistory(id);
        else
            return MyHttpClient.getInstance().deleteBookMark(id);
    }

    protected void onPostExecute(Object result) {
        if (result != null && (result instanceof BookMakInfo)) {
            BookMakInfo info = (BookMakInfo) result;
            // A logout reply takes precedence and leaves local data untouched; local data changes
            // only when the reply's collected flag is set, and results of other types are ignored.
            if (info.isLogout)
                activity.showLogoutView();
            else if (info.collected) {
                if (type == activity.historyDeleteType) {
                    HistoryData.getInstance().deleteData(id);
                    activity.deleteHistoryIndex(id);
                    activity.refreshHistoryList(-1);
                } else {
                    CollectData.getInstance().deleteData(id);
                    activity.deleteCollectIndex(id);
                    activity.refreshCollectList(-1);
                }
            }
        }
    }
}
