/*
 * Turns each download progress callback into a 0–100 percentage, sets it on the UpdateActivity's
 * seek bar and logs it.
 */
package com.cn.sydevio.activity;

import app.download.Progress;
import app.download.ProgressListener;

import com.cn.velviza.tools.LogUtils;

class DownloadProgressListener implements ProgressListener {
   final UpdateActivity activity;

   DownloadProgressListener(UpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgress(Progress progress) {
      // Multiplies before dividing, in long arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
      int percent = (int)(progress.currentBytes * 100L / progress.totalBytes);
      this.activity.seekBar.setProgress(percent);
      LogUtils.Println("SeekBar setprogress 4 " + percent);
   }
}
