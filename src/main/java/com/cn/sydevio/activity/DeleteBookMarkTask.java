/*
 * Removes the program's bookmark on the server in the background and, when the returned
 * BookMakInfo has its collected flag set, logs the removal, drops the program from local collect
 * data and refreshes the activity's collect buttons.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.BookMakInfo;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

class DeleteBookMarkTask extends AsyncTask<Object,Object,Object> {
    final MediaActivity activity;
    final ProgramModel model;
    DeleteBookMarkTask(MediaActivity activity,ProgramModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return MyHttpClient.getInstance().deleteBookMark(model.vid);
    }

    @Override
    protected void onPostExecute(Object o) {
        if(o!=null&&o instanceof BookMakInfo){
            BookMakInfo info = (BookMakInfo) o;
            // When logged out nothing local changes; when the collected flag is false, nothing
            // happens at all.
            if(info.isLogout){
                activity.showLogoutView();
            }else if(info.collected){
                Map<String,String> map = new HashMap<>();
                map.put("video_id", model.vid + "");
                map.put("video_name",model.title);
                LogUtils.send("deleteFavouriteBtn", map);
                CollectData.getInstance().deleteData(model);
                activity.refreshCollectButton(model);
                // Passes -1, the counterpart of the 1 passed by the add task.
                activity.refreshCollectMenuButton(-1);
            }
        }
    }
}
