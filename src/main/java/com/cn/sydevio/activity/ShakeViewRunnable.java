/*
 * Defers a call to the activity's shakeView until a handler or view runs this.
 */
package com.cn.sydevio.activity;

class ShakeViewRunnable implements Runnable {
   final MediaActivity activity;

   ShakeViewRunnable(MediaActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.shakeView();
   }
}
