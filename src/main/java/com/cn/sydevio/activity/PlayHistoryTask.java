/*
 * Records a program in the server-side watch history before it plays, then on the main thread
 * either shows the logout view and puts the current player into preview mode, or updates local
 * history and starts the chosen digit stream on the current player at startTime. The player is
 * activity.players[activity.currentIndex], and the digits come from activity.digitList.
 */
package com.cn.sydevio.activity;

import android.net.Uri;
import android.os.AsyncTask;

import com.cn.velviza.PlayerViewRed;
import com.cn.velviza.data.HistoryData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.model.BookMakInfo;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.model.ProgramModel;
import com.cn.sydevio.view.SwitchPlayerView;

class PlayHistoryTask extends AsyncTask<Object,Object,Object> {
    final MediaActivity activity;
    final ProgramModel model;
    final ProgramDigit digit;
    final long startTime;
    PlayHistoryTask(MediaActivity activity,final ProgramModel model, ProgramDigit digit, long startTime) {
        this.activity = activity;
        this.model = model;
        this.digit = digit;
        this.startTime = startTime;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // model.num is sent with the vid; the third argument is always 0 here.
        return MyHttpClient.getInstance().addHistory(model.vid,model.num,0);
    }

    @Override
    protected void onPostExecute(Object o) {
        if(o!=null&&o instanceof BookMakInfo){
            BookMakInfo info = (BookMakInfo) o;
            if (info.isLogout){
                activity.showLogoutView();
                SwitchPlayerView currentPlayer = activity.players[activity.currentIndex];
                activity.playState = 20;
                if(currentPlayer!=null){
                    currentPlayer.closeProgress();
                    currentPlayer.setPlayMode(PlayerViewRed.TYPE_PREVIEW);
                }
            }else {
                // A program new to local history is added and its info loaded; one already present
                // is moved to the front instead.
                if (activity.isNotInHistory(model.vid)) {
                    HistoryData.getInstance().addData(model);
                    activity.loadProgramInfo(model);
                }else {
                    HistoryData.getInstance().moveToFrist(model.vid);
                }
                activity.updateTypeList(1);
                SwitchPlayerView currentPlayer = activity.players[activity.currentIndex];
                currentPlayer.showProgress();
                currentPlayer.setDigitList(activity.digitList);
                Uri uri = Uri.parse(digit.playUrl);
                // The digit passed is the only one when the list has one entry, otherwise the
                // second-to-last: with four digits, index 2; the list must not be empty.
                if (activity.digitList.size() == 1) {
                    currentPlayer.startplay(uri, model, digit.jwt, null, startTime, true, activity.digitList.get(0));
                }else{
                    currentPlayer.startplay(uri, model, digit.jwt, null, startTime, true, activity.digitList.get(activity.digitList.size() - 2));
                }
                // Clears fromBroadcast once history playback has started.
                activity.fromBroadcast = false;
            }
        }
    }
}
