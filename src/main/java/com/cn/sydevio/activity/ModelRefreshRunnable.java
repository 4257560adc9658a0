/*
 * Gives the second player the second program and the third player the last program; the list must
 * hold at least two entries.
 */
package com.cn.sydevio.activity;

class ModelRefreshRunnable implements Runnable {
    final MediaActivity activity;
    
    ModelRefreshRunnable(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void run() {
        activity.players[1].setModel(activity.programList.get(1));
        activity.players[2].setModel(
                activity.programList.get(activity.programList.size() - 1));
    }
}
