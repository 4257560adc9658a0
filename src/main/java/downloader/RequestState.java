/*
 * Tracks one request's resumed, paused and canceled flags plus a DownloadFlags reference, each set
 * and read independently. Nothing links the booleans, so any combination can be stored, such as
 * paused and canceled both true. The flags reference stays null until setFlags is called.
 */
package downloader;

public class RequestState {

	private DownloadFlags flags;

	private boolean resumed;

	private boolean paused;

	private boolean canceled;

	public DownloadFlags getFlags() {
		return flags;
	}

	public void setFlags(DownloadFlags flags) {
		this.flags = flags;
	}

	public void setResumed(boolean resumed) {
		this.resumed = resumed;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isResumed() {
		return resumed;
	}

	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isCanceled() {
		return canceled;
	}

}
