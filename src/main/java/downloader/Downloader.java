/*
 * Static entry point for downloads. initialize configures the shared DownloadManager, newRequest
 * builds a request, and pause and cancel pass a download id on to the controller and the core.
 */
package downloader;

import android.content.Context;

import downloader.control.DownloadController;
import downloader.core.DownloadCore;
import downloader.core.DownloadManager;
import downloader.request.DownloadRequest;

public class Downloader {

    public static void initialize(Context context) {
        // When no config is given, the builder's default values are used.
        initialize(context, DownloadConfig.builder().build());
    }

    public static void initialize(Context context, DownloadConfig downloadConfig) {
        DownloadManager.getInstance()
                .initialize(context, downloadConfig);
        // This runs only after the manager has been initialized with the config.
        DownloadCore.release();
    }

    public static DownloadRequest newRequest(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadController.pause(downloadId);
    }


    public static void cancel(int downloadId) {
        DownloadCore.getInstance()
                .cancel(downloadId);
    }

}
