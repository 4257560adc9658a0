/*
 * Calls showMenuIfNeeded on the activity unless redBeeShown is set.
 */
package com.cn.sydevio.activity;

class ResumeCheckRunnable implements Runnable {
   final MediaActivity activity;

   ResumeCheckRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!this.activity.redBeeShown) {
         this.activity.showMenuIfNeeded();
      }

   }
}
