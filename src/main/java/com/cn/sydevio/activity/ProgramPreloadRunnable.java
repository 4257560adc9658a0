/*
 * Starts the first player with argument 2, then preloads its neighbours and finally sets
 * playNextPending on the activity.
 */
package com.cn.sydevio.activity;

import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.tools.LogUtils;

import java.util.List;

class ProgramPreloadRunnable implements Runnable {
    final MediaActivity activity;
    final List programs;
    
    ProgramPreloadRunnable(MediaActivity outer, List list) {
        activity = outer;
        programs = list;
    }
    
    @Override
    public void run() {
        activity.players[0].start(2);
        LogUtils.Println("test start + 5");
        // With 2 programs only the second player is reset; with 3 or more, the third player also
        // gets the last program.
        if (programs.size() > 1) {
            activity.players[1].resetModel(
                    (ProgramModel) programs.get(1), true);
        }
        if (programs.size() > 2) {
            activity.players[2].resetModel(
                    (ProgramModel) programs.get(programs.size() - 1), true);
        }
        activity.playNextPending = true;
    }
}
