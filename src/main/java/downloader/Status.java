package downloader;

/**
 * Declaration order fixes ordinal(). Reordering changes any ordinal that is stored or compared.
 */
public enum Status {

    /**
     * Status.QUEUED means download request is in queue, and not been processed yet
     */
    QUEUED,

    /**
     * Status.RUNNING means download is currently running
     */
    RUNNING,

    /**
     * Status.PAUSED means download is paused
     */
    PAUSED,

    /**
     * Status.COMPLETED means download is completed
     */
    COMPLETED,

    /**
     * Status.CANCELLED means download is cancelled
     */
    CANCELLED,

    /**
     * Status.UNKNOWN means the status of the download is not known
     */
    UNKNOWN
}
