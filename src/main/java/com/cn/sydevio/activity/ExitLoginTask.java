/*
 * Calls the client's logout on a background thread and returns null; with no onPostExecute, the
 * activity is not touched afterward.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;

class ExitLoginTask extends AsyncTask<Object,Object,Object> {
    final MediaActivity activity;
    ExitLoginTask(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        MyHttpClient.getInstance().exitLogin();
        return null;
    }
}
