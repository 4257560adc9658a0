package downloader;

/**
 * Single-method callback, so a lambda can implement it.
 */
public interface OnCancelListener {

    /**
     * Called when the download request is cancelled
     */
    void onCancel();
}
