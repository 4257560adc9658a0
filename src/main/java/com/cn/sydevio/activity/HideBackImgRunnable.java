package com.cn.sydevio.activity;

/**
 * Run 500 ms after a switch animation ends, to drop the shown view's back image.
 */
class HideBackImgRunnable implements Runnable {
   final PlayerSwitchAnimListenerAlt owner;

   HideBackImgRunnable(PlayerSwitchAnimListenerAlt owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.showView.hideBackImg();
   }
}
