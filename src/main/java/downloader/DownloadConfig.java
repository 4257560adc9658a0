/*
 * Holds download settings: connect and read timeouts, a tag, a retry policy and a sequential flag,
 * each readable only through a getter. build passes the Builder to the private constructor, which
 * copies each field. Because of that copy, later changes to a builder do not alter configs that
 * are already built.
 */
package downloader;

import downloader.policy.DefaultPolicy;
import downloader.policy.NetworkPolicy;

public class DownloadConfig {

    private int connectTimeout;

    private int readTimeout;

    private String tag;

    private NetworkPolicy retryPolicy;

    private boolean sequential;

    private DownloadConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.tag = builder.tag;
        this.retryPolicy = builder.retryPolicy;
        this.sequential = builder.sequential;
    }



    public int getReadTimeout() {
        return readTimeout;
    }

    public NetworkPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSequential() {
        return sequential;
    }

    /**
     * Instantiates a new Builder.
     *
     * @return the builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * Both timeouts default to 20 * 1000 = 20000.
         */
        int connectTimeout = 20 * 1000;
        int readTimeout = 20 * 1000;
        String tag = "PRDownloader";

        NetworkPolicy retryPolicy = new DefaultPolicy();

        /**
         * This stays false unless code in the same package sets the package-private field before
         * build is called.
         */
        boolean sequential = false;

        /**
         * Instantiates a new Builder.
         */
        public Builder() {

        }

        /**
         * Build download config.
         *
         * @return the download config
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
