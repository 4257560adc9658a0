/*
 * Resolves a program's play address in the background, then starts playback or shows the matching
 * panel. doInBackground stores the program's digit list on the activity and requests a play URI
 * for one entry; onPostExecute branches on the returned ProgramDigit's errorCode. Code "30001"
 * shows the logout view when there is no user ID; otherwise it copies vid, benefit, title and
 * image to SdkClient and opens the pay panel. Code "403999" shows the overseas view, and in each
 * of these cases the current player closes its progress and switches to preview mode.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.PlayerViewRed;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.sydevio.view.SwitchPlayerView;

class PlayUriTask extends AsyncTask<Object, Object, Object> {
    final MediaActivity activity;
    final ProgramModel model;
    final long startTime;
    final SwitchPlayerView view;

    PlayUriTask(MediaActivity activity, ProgramModel model, long startTime, SwitchPlayerView view) {
        this.activity = activity;
        this.model = model;
        this.startTime = startTime;
        this.view = view;
    }

    protected Object doInBackground(Object... params) {
        // The list is kept on the activity, so it stays available after this task ends.
        activity.digitList = MyHttpClient.getInstance().getDigit(model.vid);
        if (activity.digitList != null) {
            // with several entries the second to last one is requested
            if (activity.digitList.size() > 1) {
                // E.g. with 3 entries index 1 is used; an empty list reaches the final return and
                // yields null.
                ProgramDigit digit = activity.digitList.get(-2 + activity.digitList.size());
                return MyHttpClient.getInstance().getPlayUri(digit);
            }
            if (activity.digitList.size() == 1) {
                ProgramDigit digit = activity.digitList.get(0);
                return MyHttpClient.getInstance().getPlayUri(digit);
            }
        }
        return null;
    }

    protected void onPostExecute(Object result) {
        SwitchPlayerView player;
        // A missing or wrongly typed result reports failure on the view passed in, not on the
        // player at currentIndex.
        if (result == null || !(result instanceof ProgramDigit)) {
            view.doPlayFailed();
            return;
        }
        ProgramDigit digit = (ProgramDigit) result;
        if (digit.errorCode != null) {
            if (digit.errorCode.equals("30001")) {
                if (digit.userID == null || digit.userID.length() == 0) {
                    activity.showLogoutView();
                    player = activity.players[activity.currentIndex];
                    // playState becomes 20 only on this no-user path.
                    activity.playState = 20;
                    if (player != null) {
                        player.closeProgress();
                        player.setPlayMode(PlayerViewRed.TYPE_PREVIEW);
                    }
                } else {
                    SdkClient.getInstance().setVid(String.valueOf(digit.vid));
                    SdkClient.getInstance().setBenefit(digit.benefit);
                    SdkClient.getInstance().setTitle(model.title);
                    SdkClient.getInstance().setImgUrl(model.vImage);
                    activity.showPayPanel(String.valueOf(model.vid));
                    player = activity.players[activity.currentIndex];
                    if (player != null) {
                        player.closeProgress();
                        player.setPlayMode(PlayerViewRed.TYPE_PREVIEW);
                    }
                }
            } else if (digit.errorCode.equals("403999")) {
                activity.showOverseasView();
                player = activity.players[activity.currentIndex];
                if (player != null) {
                    player.closeProgress();
                    player.setPlayMode(PlayerViewRed.TYPE_PREVIEW);
                }
            } else {
                // Other codes play only when a non-empty playUrl came back and a player exists at
                // currentIndex; with an empty URL that player reports failure.
                SwitchPlayerView currentPlayer = activity.players[activity.currentIndex];
                if (currentPlayer != null) {
                    if (digit.playUrl != null && digit.playUrl.length() > 0)
                        activity.playVideo(model, digit, startTime);
                    else
                        currentPlayer.doPlayFailed();
                }
            }
        }
    }
}
