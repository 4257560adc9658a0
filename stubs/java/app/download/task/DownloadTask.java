/*
 * Stand-in for the app.download library: one download of a URL into dirPath/fileName. start() runs
 * the HTTP request with OkHttp on a worker thread and reports progress, completion or the error on
 * the main thread; a cancelled task reports nothing more.
 */
package app.download.task;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.DownloadError;
import app.download.DownloadHelper;
import app.download.DownloadListener;
import app.download.Progress;
import app.download.ProgressListener;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;
    private volatile boolean cancelled;
    private volatile Call call;

    DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadTask setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public int start(final DownloadListener listener) {
        final int id = nextId.getAndIncrement();
        DownloadHelper.register(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new DownloadError(String.valueOf(e)));
                        }
                    });
                } finally {
                    DownloadHelper.unregister(id);
                }
            }
        }, "download-" + id).start();
        return id;
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void download() throws Exception {
        call = DownloadHelper.client().newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            final long total = response.body().contentLength();
            long done = 0;
            int shown = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown && progressListener != null) {
                        shown = percent;
                        final Progress progress = new Progress(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
        }
    }

    private void post(Runnable runnable) {
        if (!cancelled) {
            mainHandler.post(runnable);
        }
    }

    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadTask build() {
            return new DownloadTask(url, dirPath, fileName);
        }
    }
}
