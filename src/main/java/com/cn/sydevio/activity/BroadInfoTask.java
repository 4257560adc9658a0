package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;
import app.util.AppInfoUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Reads the start broadcast config: start image, click action and the program to promote.
 */
class BroadInfoTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;

    BroadInfoTask(MediaActivity mediaactivity) {
        activity = mediaactivity;
    }

    protected Object doInBackground(Object aobj[]) {
        return MyHttpClient.getInstance().getBroad(AppInfoUtils.getVersionName(activity));
    }

    protected void onPostExecute(Object obj) {
        if (obj != null && (obj instanceof String)) {
            String s = (String) obj;
            // Stays null unless onStartImage is present; with no image the type view is shown
            // instead.
            String s1 = null;
            try {
                JSONObject jsonobject = new JSONObject(s);
                if (jsonobject.has("onStartImage"))
                    s1 = jsonobject.getString("onStartImage");
                if (jsonobject.has("onImageClickType"))
                    activity.startAction = jsonobject.getString("onImageClickType");
                if (jsonobject.has("param")) {
                    // A fresh model replaces the broadcast model each time param is present.
                    activity.broadcastModel = new ProgramModel();
                    JSONObject jsonobject1 = jsonobject.getJSONObject("param");
                    activity.broadcastModel.isCollected = false;
                    if (jsonobject1.has("title"))
                        activity.broadcastModel.title = jsonobject1.getString("title");
                    else
                        activity.broadcastModel.title = "";
                    if (jsonobject1.has("vimage"))
                        activity.broadcastModel.vImage = jsonobject1.getString("vimage");
                    // vImage and hImage both come from vimage.
                    if (jsonobject1.has("vimage"))
                        activity.broadcastModel.hImage = jsonobject1.getString("vimage");
                    // Without vid the model keeps its default vid for the collection check.
                    if (jsonobject1.has("vid"))
                        activity.broadcastModel.vid = jsonobject1.getInt("vid");
                    // Marks the model collected if any stored collection item has the same vid.
                    Iterator iterator = CollectData.getInstance().getData().iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        if (((CollectModel) iterator.next()).vid == activity.broadcastModel.vid) {
                            activity.broadcastModel.isCollected = true;
                            break;
                        }
                    } while (true);
                    if (jsonobject1.has("description"))
                        activity.broadcastModel.description = jsonobject1.getString("description");
                    else
                        activity.broadcastModel.description = "";
                    if (jsonobject1.has("directors"))
                        activity.broadcastModel.directors = jsonobject1.getString("directors");
                    else
                        activity.broadcastModel.directors = "";
                    if (jsonobject1.has("actors"))
                        activity.broadcastModel.actors = jsonobject1.getString("actors");
                    else
                        activity.broadcastModel.actors = "";
                    if (jsonobject1.has("genre")) {
                        String s2 = jsonobject1.getString("genre");
                        String s3 = null;
                        // The genre is kept only when it contains ';', e.g. "a;b" gives "a / b";
                        // otherwise type is set to null.
                        if (s2 != null && s2.contains(";")) {
                            String as[] = s2.split(";");
                            if (as != null && as.length > 0)
                            {
                                s3 = as[0];
                                for(int i = 1; i < as.length; i++)
                                {
                                    s3 = (new StringBuilder(s3)).append(" / ").append(as[i]).toString();
                                }
                            }
                        }
                        activity.broadcastModel.type = s3;
                    }
                    if (jsonobject1.has("area"))
                        activity.broadcastModel.area = jsonobject1.getString("area");
                    if (jsonobject1.has("pubdate")) {

                        String s5 = jsonobject1.getString("pubdate");
                        // Skips a missing, empty or "null" date; parseInt throws on other text,
                        // which the catch below takes.
                        if (s5 != null && !s5.equals("null") && s5.length() > 0) {
                            int k = Integer.parseInt(s5);
                            // Values up to 1000 give an empty upTime.
                            if (k > 1000)
                                activity.broadcastModel.upTime = (new StringBuilder()).append(k).toString();
                            else
                                activity.broadcastModel.upTime = "";
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (s1 != null && s1.length() > 0) {
                activity.backKeyHelper.showStartImage(s1);
                return;
            }
        }
        // Also reached when the result is not a string or no start image was given.
        activity.showTypeViewOnce();
    }
}
