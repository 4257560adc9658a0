/*
 * Reloads the program list from position 0 for the given offset and rebuilds MediaActivity's view
 * of it. The fetch is tried at most twice, and a non-empty reply replaces SdkClient's program
 * list, which becomes the activity's list. In onPostExecute, a list of more than three entries is
 * analysed, the current tag selected, its refresh time stored in tagTimes and message 1 sent to
 * the handler after 800 ms; anything else shows a fixed toast.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.List;

class ResetProgramTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final String offset;

    ResetProgramTask(MediaActivity activity, String offset) {
        this.activity = activity;
        this.offset = offset;
    }

    protected Object doInBackground(Object... params) {
        synchronized (activity.programList) {
            String cid = SdkClient.getInstance().getCid();
            List<ProgramModel> list = MyHttpClient.getInstance().getProgram(cid, offset, 0);
            if (list != null && list.size() > 0) {
                SdkClient.getInstance().setProgramList(list);
                activity.programList = SdkClient.getInstance().getProgramList();
                LogUtils.Println("reSetProgramByOffset Success + " + activity.programList.size());
            } else {
                // one retry on an empty or failed response
                List<ProgramModel> retryList = MyHttpClient.getInstance().getProgram(cid, offset, 0);
                if (retryList != null && retryList.size() > 0) {
                    SdkClient.getInstance().setProgramList(retryList);
                    activity.programList = SdkClient.getInstance().getProgramList();
                }
            }
        }
        // Returns the activity's list even when both fetches failed, so onPostExecute may see the
        // earlier list.
        return activity.programList;
    }

    protected void onPostExecute(Object result) {
        if (result == null || !(result instanceof List)) {
            LogUtils.Println("currentF . showToastDailog");
            activity.showToast("\u6682\u65F6\u8FD8\u6CA1\u6709\u8282\u76EE\u54DF");
        } else {
            List list = (List) result;
            // E.g. 3 entries are treated like no programs and show the toast, while 4 entries are
            // used.
            if (list != null && list.size() > 3) {
                activity.analyseProgramList(list);
                activity.selectTagIndex(activity.typeIndex);
                activity.tagTimes[activity.typeIndex] = System.currentTimeMillis();
                LogUtils.Println("checkNeedReSet set+ " + activity.typeIndex + "|" + activity.tagTimes[activity.typeIndex]);
                // Removing a pending message 1 first leaves only one delayed message queued when
                // resets come close together.
                activity.handler.removeMessages(1);
                activity.handler.sendEmptyMessageDelayed(1, 800L);
            } else {
                LogUtils.Println("currentF . showToastDailog");
                activity.showToast("\u6682\u65F6\u8FD8\u6CA1\u6709\u8282\u76EE\u54DF");
            }
        }
    }
}
