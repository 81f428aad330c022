package app.filesafe;

import android.util.SparseArray;

public class ReportTypes
{
  static SparseArray<ReportKey> reportTypes;

  static
  {
    SparseArray localSparseArray = new SparseArray();
    reportTypes = localSparseArray;
    localSparseArray.append(6, new ReportKey("info", "reportDownSoft"));
    reportTypes.append(11, new ReportKey("info", "getChangeUrl"));
  }

  static ServiceRequest createRequest(int paramInt)
  {
    return new ServiceRequest(paramInt, reportTypes.get(paramInt));
  }
}
