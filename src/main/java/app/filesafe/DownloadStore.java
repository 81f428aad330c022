/*
 * Exposes FileDownloadManager as a public final type and adds no members.
 */
package app.filesafe;

public final class DownloadStore<T extends DownloadTask>
        extends FileDownloadManager<T> {
}
