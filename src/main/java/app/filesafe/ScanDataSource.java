package app.filesafe;

/** A list filled by a background scan. */
public class ScanDataSource {
    public interface DataListener {
        /** New items were added. */
        void onDataSetChanged();

        void onScanFinished();
    }
}
