package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.List;

/**
 * Appends the next page to the program list for the current type; the result is always null.
 */
class NextProgramTask extends AsyncTask<String, String, String> {
    final MediaActivity activity;
    final String offset;

    NextProgramTask(MediaActivity mediaactivity, String s) {
        activity = mediaactivity;
        offset = s;
    }

    protected String doInBackground(String as[]) {
        // Locks the list object read on entry; for type 0 the field may then point at another
        // list.
        synchronized (activity.programList) {
            String cid = SdkClient.getInstance().getCid();
            List<ProgramModel> list1;
            if (activity.typeIndex == 0) {
                // The current list size is the paging start, so an empty list requests from 0.
                list1 = MyHttpClient.getInstance().getProgram(cid, offset, activity.programList.size());
            } else {
                String s = activity.tagAdapter.getTagName(activity.typeIndex);
                list1 = MyHttpClient.getInstance().getProgramByTag(s, cid, offset, activity.programList.size());
            }
            if (list1 != null && list1.size() > 0) {
                // Type 0 appends to the shared SdkClient list and points the activity at it; other
                // types append to the activity's own list.
                if (activity.typeIndex == 0) {
                    SdkClient.getInstance().getProgramList().addAll(list1);
                    activity.programList = SdkClient.getInstance().getProgramList();
                } else {
                    activity.programList.addAll(list1);
                }
                LogUtils.Println((new StringBuilder("getNextProgram Success + ")).append(activity.programList.size()).toString());
            } else {
                // one retry on an empty or failed response
                List<ProgramModel> list4;
                // The retry repeats the same request and merge; if it also fails, the list stays
                // as it was.
                if (activity.typeIndex == 0)
                    list4 = MyHttpClient.getInstance().getProgram(cid, offset, activity.programList.size());
                else
                    list4 = MyHttpClient.getInstance().getProgramByTag(activity.tagAdapter.getTagName(activity.typeIndex), cid, offset, activity.programList.size());
                if (list4 != null && list4.size() > 0) {
                    if (activity.typeIndex == 0) {
                        SdkClient.getInstance().getProgramList().addAll(list4);
                        activity.programList = SdkClient.getInstance().getProgramList();
                    } else {
                        activity.programList.addAll(list4);
                    }
                }
            }
            return null;
        }
    }
}
