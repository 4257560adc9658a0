/*
 * Loads the next page of programs in the background and appends it to MediaActivity's programList,
 * making at most two requests. Tag 0 uses getProgram and adds the page to SdkClient's shared
 * program list, which then becomes the activity's list; other tags use getProgramByTag with the
 * tag name from tagAdapter and append to the activity's own list. The current list size is sent as
 * the start position, so a list of 20 asks for entries from 20 onward. Nothing is done in
 * onPostExecute, and the result is always null.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.List;

class NextProgramTask extends AsyncTask<String, String, String> {
    final MediaActivity activity;
    final String offset;

    NextProgramTask(MediaActivity activity, String offset) {
        this.activity = activity;
        this.offset = offset;
    }

    protected String doInBackground(String... params) {
        // Holds the lock of the list object referenced on entry for the whole fetch, so tasks
        // locking that same list run one after another.
        synchronized (activity.programList) {
            String cid = SdkClient.getInstance().getCid();
            List<ProgramModel> list;
            if (activity.typeIndex == 0) {
                list = MyHttpClient.getInstance().getProgram(cid, offset, activity.programList.size());
            } else {
                String tagName = activity.tagAdapter.getTagName(activity.typeIndex);
                list = MyHttpClient.getInstance().getProgramByTag(tagName, cid, offset, activity.programList.size());
            }
            // A null or empty page counts as a failure and triggers the single retry below; if the
            // retry is also empty the list stays as it was.
            if (list != null && list.size() > 0) {
                if (activity.typeIndex == 0) {
                    SdkClient.getInstance().getProgramList().addAll(list);
                    activity.programList = SdkClient.getInstance().getProgramList();
                } else {
                    activity.programList.addAll(list);
                }
                LogUtils.Println("getNextProgram Success + " + activity.programList.size());
            } else {
                // one retry on an empty or failed response
                List<ProgramModel> retryList;
                if (activity.typeIndex == 0)
                    retryList = MyHttpClient.getInstance().getProgram(cid, offset, activity.programList.size());
                else
                    retryList = MyHttpClient.getInstance().getProgramByTag(activity.tagAdapter.getTagName(activity.typeIndex), cid, offset, activity.programList.size());
                if (retryList != null && retryList.size() > 0) {
                    if (activity.typeIndex == 0) {
                        SdkClient.getInstance().getProgramList().addAll(retryList);
                        activity.programList = SdkClient.getInstance().getProgramList();
                    } else {
                        activity.programList.addAll(retryList);
                    }
                }
            }
            return null;
        }
    }
}
