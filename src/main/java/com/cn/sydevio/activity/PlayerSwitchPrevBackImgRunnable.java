/*
 * Posted 500 ms after a switch to the previous program ends; it hides the back image of the
 * listener's incoming view.
 */
package com.cn.sydevio.activity;

class PlayerSwitchPrevBackImgRunnable implements Runnable {
   final PlayerSwitchPrevAnimListener owner;

   PlayerSwitchPrevBackImgRunnable(PlayerSwitchPrevAnimListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.showView.hideBackImg();
   }
}
