/*
 * Stand-in for the app.download library: told on the main thread when a download ends.
 */
package app.download;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
