/*
 * Fetches one page of the user's watch history in the background, parses the JSON on the main
 * thread into CollectModel entries in HistoryData, then either requests the page named by next or,
 * when there is none, marks history as loaded. Login completion also depends on bookmarks and user
 * info being flagged loaded, and playState 21 selects broadcast playback instead of onLoginDone.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadHistoryTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    /**
     * Page number sent to the server and recorded in HistoryData when the response has a next
     * field.
     */
    final int page;
    LoadHistoryTask(MediaActivity activity,int page) {
        this.activity = activity;
        this.page = page;
    }
    @Override
    protected Object doInBackground(Object... params) {
        return MyHttpClient.getInstance().getHistory(page);
    }

    @Override
    protected void onPostExecute(Object o) {
        if(o!=null&&o instanceof String){
            try {
                JSONObject object = new JSONObject((String)o);
                int hasNext = 0;
                if(object.has("items")){
                    JSONArray items = object.getJSONArray("items");
                    if(items!=null&&items.length()>0){
                        for(int i=0;i<items.length();i++){
                            JSONObject data = items.getJSONObject(i);
                            if(data!=null){
                                CollectModel model = new CollectModel();
                                // Each of these fields is required: a missing key throws, the
                                // catch below ends parsing, and entries already added stay in
                                // HistoryData while the completion steps are skipped.
                                model.vid = data.getInt("vid");
                                model.title = data.getString("title");
                                model.rating = data.getDouble("rating");
                                model.length = data.getInt("length");
                                model.num = data.getInt("num");
                                model.progress = data.getInt("progress");
                                model.status = data.getInt("status");
                                model.vimage = data.getString("vimage");
                                model.himage = data.getString("himage");
                                // badge is optional; without it vipType keeps the model's default.
                                if(data.has("badge")){
                                    model.vipType = data.getInt("badge");
                                }
                                HistoryData.getInstance().addData(model);
                            }
                        }

                    }
                }
                if(object.has("next")){
                    // A non-zero next is the page to load next; a missing or zero next ends
                    // paging.
                    hasNext = object.getInt("next");
                    HistoryData.getInstance().setNextInt(page);
                }
                if(hasNext==0){
                    activity.historyLoaded = true;
                    LogUtils.Println("login History success "+activity.playState+" "+activity.bookMarksLoaded+activity.userInfoLoaded);
                    // Login completion waits until bookmarks and user info are also loaded; until
                    // then only the lists below are refreshed.
                    if(activity.bookMarksLoaded&&activity.userInfoLoaded){
                        if(activity.playState!=21){
                            activity.onLoginDone();
                        }
                        SdkClient.getInstance().setIsLogin(true,activity);
                        activity.playNextPending = true;
                        LogUtils.Println("startPlayBroad 2 + playtype "+activity.playState);
                        // With playState 21 the login panel is hidden and broadcast playback
                        // starts here; onLoginDone was skipped above for this state.
                        if(activity.playState==21) {
                            activity.hideLoginPanel();
                            activity.startBroadcastPlay();
                        }
                    }
                    activity.refreshCollectList(activity.currentIndex);
                    activity.updateTypeList(1);
                }else {
                    // Requests the page given by next; lists are not refreshed on this path, so
                    // that waits for the final page.
                    activity.loadHistoryPage(hasNext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
