/*
 * Stand-in for the app.download library: told on the main thread as a download's bytes arrive.
 */
package app.download;

public interface ProgressListener {
    void onProgress(Progress progress);
}
