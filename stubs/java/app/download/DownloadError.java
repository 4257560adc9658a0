/*
 * Stand-in for the app.download library: why a download failed.
 */
package app.download;

public class DownloadError {

    private final String message;

    public DownloadError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DownloadError: " + message;
    }
}
