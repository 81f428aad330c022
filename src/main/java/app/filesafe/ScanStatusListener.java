package app.filesafe;

/** Receives a market page. */
public interface ScanStatusListener {
    void onResult(CommandResult result, ResultPage page);
}
