/*
 * Hands callers the shared FileSafeState from FileSafeState.get() and adds nothing of its own.
 */
package app.filesafe;

public class LockSettingsProvider {
    public static FileSafeState getInstance() {
        return FileSafeState.get();
    }
}
