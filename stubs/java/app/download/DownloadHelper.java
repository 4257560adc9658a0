/*
 * Stand-in for the app.download library (a download library that no registry serves): builds
 * download tasks that fetch a URL into a file with OkHttp, and cancels them by id.
 */
package app.download;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.download.task.DownloadTask;
import okhttp3.OkHttpClient;

public final class DownloadHelper {

    static OkHttpClient client;
    static final Map<Integer, DownloadTask> running = new ConcurrentHashMap<>();

    private DownloadHelper() {
    }

    public static void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).build();
        }
    }

    public static DownloadTask.Builder create(String url, String dirPath, String fileName) {
        return new DownloadTask.Builder(url, dirPath, fileName);
    }

    public static void cancel(int downloadId) {
        DownloadTask task = running.remove(downloadId);
        if (task != null) {
            task.cancel();
        }
    }

    public static OkHttpClient client() {
        return client;
    }

    public static void register(int downloadId, DownloadTask task) {
        running.put(downloadId, task);
    }

    public static void unregister(int downloadId) {
        running.remove(downloadId);
    }
}
