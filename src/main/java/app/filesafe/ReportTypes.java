/*
 * Maps request ids 6 and 11 to their keys; any other id produces a request with a null key.
 */
package app.filesafe;

import android.util.SparseArray;

public class ReportTypes
{
  static SparseArray<ReportKey> reportTypes;

  static
  {
    SparseArray types = new SparseArray();
    reportTypes = types;
    types.append(6, new ReportKey("info", "reportDownSoft"));
    reportTypes.append(11, new ReportKey("info", "getChangeUrl"));
  }

  static ServiceRequest createRequest(int id)
  {
    return new ServiceRequest(id, reportTypes.get(id));
  }
}
