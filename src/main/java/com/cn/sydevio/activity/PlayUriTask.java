package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.sydevio.view.SwitchPlayerView;

/**
 * Fetches the digit list for a program, asks for a play URI, then plays or shows a login, pay or
 * region view.
 */
class PlayUriTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final ProgramModel model;
    final long startTime;
    final SwitchPlayerView view;

    PlayUriTask(MediaActivity mediaactivity, ProgramModel programmodel, long l, SwitchPlayerView switchplayerview) {
        activity = mediaactivity;
        model = programmodel;
        startTime = l;
        view = switchplayerview;
    }

    protected Object doInBackground(Object aobj[]) {
        // The digit list is stored on the activity from the background thread.
        activity.digitList = MyHttpClient.getInstance().getDigit(model.vid);
        if (activity.digitList != null) {
            // with several entries the second to last one is requested
            if (activity.digitList.size() > 1) {
                // Example: with 4 entries, index 2 is requested.
                ProgramDigit programdigit = (ProgramDigit) activity.digitList.get(-2 + activity.digitList.size());
                return MyHttpClient.getInstance().getPlayUri(programdigit);
            }
            if (activity.digitList.size() == 1) {
                ProgramDigit programdigit = (ProgramDigit) activity.digitList.get(0);
                return MyHttpClient.getInstance().getPlayUri(programdigit);
            }
        }
        // A null or empty digit list gives null, which shows play failure.
        return null;
    }

    protected void onPostExecute(Object obj) {
        SwitchPlayerView switchplayerview;
        if (obj == null || !(obj instanceof ProgramDigit)) {
            view.doPlayFailed();
            return;
        }
        ProgramDigit programdigit = (ProgramDigit) obj;
        // A null errorCode ends with no action, so no playback starts on that path.
        if (programdigit.errorCode != null) {
            if (programdigit.errorCode.equals("30001")) {
                // Code 30001 with no userID means not logged in; with a userID it opens the pay
                // panel.
                if (programdigit.userID == null || programdigit.userID.length() == 0) {
                    activity.showLogoutView();
                    switchplayerview = activity.players[activity.currentIndex];
                    activity.playState = 20;
                    if (switchplayerview != null) {
                        switchplayerview.closeProgress();
                        switchplayerview.setPlayMode(0);
                    }
                } else {
                    // Stores vid, benefit, title and image in SdkClient before the pay panel
                    // opens.
                    SdkClient.getInstance().setVid((new StringBuilder(String.valueOf(programdigit.vid))).toString());
                    SdkClient.getInstance().setBenefit(programdigit.benefit);
                    SdkClient.getInstance().setTitle(model.title);
                    SdkClient.getInstance().setImgUrl(model.vImage);
                    activity.showPayPanel((new StringBuilder(String.valueOf(model.vid))).toString());
                    switchplayerview = activity.players[activity.currentIndex];
                    if (switchplayerview != null) {
                        switchplayerview.closeProgress();
                        switchplayerview.setPlayMode(0);
                    }
                }
            } else if (programdigit.errorCode.equals("403999")) {
                // Code 403999 shows the overseas view and stops the progress display.
                activity.showOverseasView();
                switchplayerview = activity.players[activity.currentIndex];
                if (switchplayerview != null) {
                    switchplayerview.closeProgress();
                    switchplayerview.setPlayMode(0);
                }
            } else {
                SwitchPlayerView switchplayerview1 = activity.players[activity.currentIndex];
                if (switchplayerview1 != null) {
                    // Any other code plays only when a non-empty playUrl is present and a current
                    // player exists.
                    if (programdigit.playUrl != null && programdigit.playUrl.length() > 0)
                        activity.playVideo(model, programdigit, startTime);
                    else
                        switchplayerview1.doPlayFailed();
                }
            }
        }
    }
}
