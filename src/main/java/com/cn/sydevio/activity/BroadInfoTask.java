/*
 * Fetches a broadcast configuration from the server in the background, using the app's version
 * name, and applies it to MediaActivity in onPostExecute. The JSON reply can set a start image, a
 * click action kept in startAction, and a ProgramModel built from its "param" object into
 * broadcastModel, with isCollected derived from the local collection list. Parsing stops at the
 * first exception, but fields already set stay as they are. Afterwards exactly one of two paths
 * runs: a non-empty start image goes to backKeyHelper.showStartImage, otherwise showTypeViewOnce
 * is called, which also happens when the result is null or not a String.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;
import app.util.AppInfoUtils;

import java.util.Iterator;

import org.json.JSONObject;

class BroadInfoTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;

    BroadInfoTask(MediaActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object... params) {
        // The reply is passed to onPostExecute unchanged; anything other than a String is treated
        // there as no broadcast.
        return MyHttpClient.getInstance().getBroad(AppInfoUtils.getVersionName(activity));
    }

    protected void onPostExecute(Object result) {
        if (result != null && (result instanceof String)) {
            String text = (String) result;
            String startImage = null;
            try {
                JSONObject json = new JSONObject(text);
                if (json.has("onStartImage"))
                    startImage = json.getString("onStartImage");
                if (json.has("onImageClickType"))
                    activity.startAction = json.getString("onImageClickType");
                if (json.has("param")) {
                    // A new model replaces any earlier one whenever a "param" object is present;
                    // isCollected starts false and is only set to true by the scan below.
                    activity.broadcastModel = new ProgramModel();
                    JSONObject param = json.getJSONObject("param");
                    activity.broadcastModel.isCollected = false;
                    if (param.has("title"))
                        activity.broadcastModel.title = param.getString("title");
                    else
                        activity.broadcastModel.title = "";
                    if (param.has("vimage"))
                        activity.broadcastModel.vImage = param.getString("vimage");
                    // hImage is filled from the same "vimage" key as vImage.
                    if (param.has("vimage"))
                        activity.broadcastModel.hImage = param.getString("vimage");
                    if (param.has("vid"))
                        activity.broadcastModel.vid = param.getInt("vid");
                    // Linear scan of the collection list: the first entry whose vid equals the
                    // model's vid sets isCollected and stops the loop; without a "vid" key,
                    // whatever vid the new model holds is compared.
                    Iterator iterator = CollectData.getInstance().getData().iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        if (((CollectModel) iterator.next()).vid == activity.broadcastModel.vid) {
                            activity.broadcastModel.isCollected = true;
                            break;
                        }
                    } while (true);
                    if (param.has("description"))
                        activity.broadcastModel.description = param.getString("description");
                    else
                        activity.broadcastModel.description = "";
                    if (param.has("directors"))
                        activity.broadcastModel.directors = param.getString("directors");
                    else
                        activity.broadcastModel.directors = "";
                    if (param.has("actors"))
                        activity.broadcastModel.actors = param.getString("actors");
                    else
                        activity.broadcastModel.actors = "";
                    if (param.has("genre")) {
                        String genre = param.getString("genre");
                        String type = null;
                        // Semicolon-separated genres are joined with " / ", e.g. "a;b;c" becomes
                        // "a / b / c".
                        if (genre != null && genre.contains(";")) {
                            String genres[] = genre.split(";");
                            if (genres != null && genres.length > 0)
                            {
                                type = genres[0];
                                for(int i = 1; i < genres.length; i++)
                                {
                                    type = type + " / " + genres[i];
                                }
                            }
                        }
                        activity.broadcastModel.type = type;
                    }
                    if (param.has("area"))
                        activity.broadcastModel.area = param.getString("area");
                    if (param.has("pubdate")) {

                        String pubdate = param.getString("pubdate");
                        // A literal "null" or an empty value leaves upTime unchanged; a
                        // non-numeric value makes parseInt throw, and the catch below absorbs it.
                        if (pubdate != null && !pubdate.equals("null") && pubdate.length() > 0) {
                            int year = Integer.parseInt(pubdate);
                            // Only years above 1000 are kept, e.g. "2015" gives "2015", while "0"
                            // or "99" set upTime to an empty string.
                            if (year > 1000)
                                activity.broadcastModel.upTime = String.valueOf(year);
                            else
                                activity.broadcastModel.upTime = "";
                        }
                    }
                }
            } catch (Exception exception) {
                // Errors are only printed; control still reaches the start image check with
                // whatever startImage was read before the failure.
                exception.printStackTrace();
            }
            if (startImage != null && startImage.length() > 0) {
                activity.backKeyHelper.showStartImage(startImage);
                return;
            }
        }
        activity.showTypeViewOnce();
    }
}
