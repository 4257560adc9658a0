/*
 * Holds resumable and paused flags that callers can set but that this class offers no way to read.
 */
package downloader;

public class DownloadFlags {

	private boolean resumable;

	private boolean paused;

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setResumable(boolean resumable) {
		this.resumable = resumable;
	}

	
}
