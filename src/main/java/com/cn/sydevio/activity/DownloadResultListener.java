/*
 * Handles the end of an UpdateActivity download. On completion it resets the activity's buttons;
 * on error it sets downloadId to -1 and logs the error.
 */
package com.cn.sydevio.activity;

import app.download.DownloadError;
import app.download.DownloadListener;

import com.cn.velviza.tools.LogUtils;

class DownloadResultListener implements DownloadListener {
   final UpdateActivity activity;

   DownloadResultListener(UpdateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDownloadComplete() {
      this.activity.resetButtonsState();
   }

   @Override
   public void onError(DownloadError error) {
      this.activity.downloadId = -1;
      LogUtils.Println("download error | " + error.toString());
   }
}
