/*
 * Wraps the activity's showRedBee call in a Runnable, so it runs whenever this is run.
 */
package com.cn.sydevio.activity;

class ShowRedBeeRunnable implements Runnable {
   final MediaActivity activity;

   ShowRedBeeRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.showRedBee();
   }
}
