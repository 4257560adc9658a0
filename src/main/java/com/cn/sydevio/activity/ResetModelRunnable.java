/*
 * Resets the activity's current player with 0. When the program list holds exactly one entry, it
 * also reloads that entry into the player at currentIndex, passing false.
 */
package com.cn.sydevio.activity;

class ResetModelRunnable implements Runnable {
   final MediaActivity.PlayerListener holder;

   ResetModelRunnable(MediaActivity.PlayerListener holder) {
      this.holder = holder;
   }

   @Override
   public void run() {
      MediaActivity.resetCurrentPlayer(this.holder.activity, 0);
      // With an empty list or one longer than a single entry, only the reset happens.
      if(this.holder.activity.programList.size() == 1) {
         this.holder.activity.players[this.holder.activity.currentIndex].resetModel(this.holder.activity.programList.get(0), false);
      }

   }
}
