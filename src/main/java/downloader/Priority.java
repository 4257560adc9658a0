package downloader;

/**
 * The enum Priority.
 */
public enum Priority {
    /**
     * Priority that may be used for commands that require less priority
     */
    LOW,

    /**
     * Medium priority
     */
    MEDIUM,

    /**
     * Higher Priority than both LOW and MEDIUM
     */
    HIGH,

    /**
     * Immediate Priority
     */
    IMMEDIATE
}
