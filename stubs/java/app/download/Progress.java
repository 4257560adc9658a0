/*
 * Stand-in for the app.download library (a download library that no registry serves): the bytes
 * received so far and the total a download reports.
 */
package app.download;

public class Progress {

    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
