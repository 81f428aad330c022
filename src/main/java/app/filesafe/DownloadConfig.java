/*
 * Declares the settings a download reads: flag bits, a byte check, timeouts, thread and connection
 * counts, a speed cap, and network, retry and priority limits.
 */
package app.filesafe;

public interface DownloadConfig {

    void setFlag(int mFlag);

    boolean hasFlag(int mFlag);

    boolean isFlagSet(int mFlag);

    boolean checkBytes(long bytes);

    long getConnectTimeout();

    long getReadTimeout();

    int getThreadCount();

    long getMaxSpeed();

    int getMaxConnections();

    boolean isWifiOnly();

    int getRetryLimit();

    int getPriorityLevel();
}
