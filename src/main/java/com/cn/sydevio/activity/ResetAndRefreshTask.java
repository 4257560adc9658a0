/*
 * Sets the activity's playState to 1, hides the select layout, then asks the activity to schedule
 * hiding the menu.
 */
package com.cn.sydevio.activity;

class ResetAndRefreshTask implements Runnable {
   final MediaActivity activity;

   ResetAndRefreshTask(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.playState = 1;
      this.activity.hideSelectLayout();
      this.activity.scheduleMenuHide();
   }
}
