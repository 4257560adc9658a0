/*
 * Adds the program to the user's bookmarks on the server in the background, then on the main
 * thread updates local collect data and the activity's collect buttons from the returned
 * BookMakInfo.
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

class AddBookMarkTask extends AsyncTask<Object,Object,Object> {
    final MediaActivity activity;
    final ProgramModel model;
    AddBookMarkTask(MediaActivity activity,ProgramModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Runs off the main thread; its result is handed to onPostExecute.
        return MyHttpClient.getInstance().addBookMark(model.vid);
    }

    @Override
    protected void onPostExecute(Object o) {
        if(o!=null&&o instanceof BookMakInfo) {
            BookMakInfo info = (BookMakInfo) o;
            // A logged-out response only shows the logout view; local data and buttons stay
            // unchanged.
            if(info.isLogout){
                activity.showLogoutView();
            }else if(info.collected){
                // A new bookmark is logged and appended, while one already held locally is only
                // moved to the front, so no duplicate entry or second log is made.
                if(activity.isNotInCollect(model.vid)){
                    Map<String,String> map = new HashMap<>();
                    map.put("video_id", model.vid+"");
                    map.put("video_name",model.title);
                    LogUtils.send("addFavouriteBtn", map);
                    CollectData.getInstance().addData(model);
                }else {
                    CollectData.getInstance().moveToFrist(model.vid);
                }
                activity.refreshCollectButton(model);
                // Passes 1 here, where the delete task passes -1.
                activity.refreshCollectMenuButton(1);
            }
        }
    }
}
