/*
 * Applies a received QR image to the activity's login view: the same bytes go to both image
 * setters, then the left image is shown. It reaches the activity through the owning listener.
 */
package com.cn.sydevio.activity;

class SetImageRunnable implements Runnable {
    final QrcodeListener owner;
    final byte[] imageBytes;
    SetImageRunnable(QrcodeListener qrcodeListener, byte[] bytes) {
        this.owner=qrcodeListener;
        this.imageBytes=bytes;
    }

    @Override
    public void run() {
        owner.activity.loginView.setImageThird(imageBytes);
        owner.activity.loginView.setBestvImage(imageBytes);
        owner.activity.loginView.showImageLeft(true);
    }
}
