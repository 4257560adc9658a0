package com.cn.sydevio.activity;

import com.cn.velviza.model.ProgramModel;

class ModelRefreshRunnable implements Runnable {
    final MediaActivity activity;
    
    ModelRefreshRunnable(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.players[1].setModel((ProgramModel) activity.programList.get(1));
        activity.players[2].setModel((ProgramModel)
                activity.programList.get(activity.programList.size() - 1));
    }
}
