package app.filesafe;

/** Receives the answer to a detail query. */
public interface ScanResultListener {
    void onResult(CommandResult result, QueryResult detail);
}
