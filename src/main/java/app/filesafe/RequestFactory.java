package app.filesafe;

import android.util.SparseArray;

/** Requests of the cloud scan service by id: 6 is "analyse" (software features to ad/risk info). */
public final class RequestFactory {
    private static final SparseArray<ReportKey> keys = new SparseArray<ReportKey>();

    static {
        keys.append(6, new ReportKey("market", "analyse"));
    }

    public static ServiceRequest create(int id) {
        return new ServiceRequest(id, keys.get(id));
    }
}
