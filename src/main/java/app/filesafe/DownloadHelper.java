/*
 * Offers a reset method with an empty body, so calling it changes nothing.
 */
package app.filesafe;

public final class DownloadHelper {

    public void reset() {

    }
}
