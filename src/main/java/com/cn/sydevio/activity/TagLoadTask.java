/*
 * Loads one tag's program list off the main thread and shows it on the media screen. Tag index 0
 * takes the list the SDK client already holds, and any other index asks the HTTP client by tag
 * name and client id. A non-empty list is logged, passed to the activity and made the current
 * type. Any other result shows a toast.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TagLoadTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final int tagIndex;
    final String tagName;

    TagLoadTask(MediaActivity outer, int index, String name) {
        activity = outer;
        tagIndex = index;
        tagName = name;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        if (tagIndex == 0) {
            return SdkClient.getInstance().getProgramList();
        }
        return MyHttpClient.getInstance().getProgramByTag(
                tagName, SdkClient.getInstance().getCid(), "", 0);
    }

    @Override
    protected void onPostExecute(Object data) {
        boolean handled = false;
        if (data != null && data instanceof List) {
            List list = (List) data;
            if (list != null && list.size() > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("tag_name", tagName);
                // The index is sent as a string, for example "3" for the fourth tag.
                params.put("tag_number", "" + tagIndex);
                LogUtils.send("selectTag", params);

                activity.onProgramListLoaded(list);
                activity.onTypeChanged(tagIndex);
                activity.typeIndex = tagIndex;
                // Only non-default tags get a load timestamp in tagTimes, so index 0 is never
                // stamped here.
                if (tagIndex != 0) {
                    activity.tagTimes[tagIndex] = System.currentTimeMillis();
                    LogUtils.Println("checkNeedReSet set+ " + activity.typeIndex
                            + "|" + activity.tagTimes[activity.typeIndex]);
                }

                // Removing any pending message 1 before sending a new one leaves a single message
                // 1, which fires 800 ms after the latest successful load.
                activity.handler.removeMessages(1);
                activity.handler.sendEmptyMessageDelayed(1, 800L);
                handled = true;
            }
        }

        // Reached on a null result, a result that is not a list, or an empty list.
        if (!handled) {
            LogUtils.Println("currentF . showToastDailog");
            activity.showToast("暂时还没有节目哟");
        }
    }
}
