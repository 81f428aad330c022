package app.filesafe;

import java.util.HashMap;

/** One WUP call: its id and key, the named parameters, and the named answer fields. */
public class ServiceRequest {
    public final int id;
    public final ReportKey key;
    public HashMap<String, Object> params;
    public HashMap<String, byte[]> response;

    public ServiceRequest(int id, ReportKey key) {
        this.id = id;
        this.key = key;
    }
}
