package app.filesafe;

/**
 * Record whose fields are numbered telNumber 0, reportType 1, reportSource 2, reportCount 3,
 * reportFlag 4, reportState 5 and tagType 6. readFrom and writeTo must use the same number for
 * each field. Renumbering one side alone mixes up fields.
 */
public final class TelReport
  extends JceStruct
  implements Cloneable
{
  static int tmpCount1;
  static int tmpCount2;
  static int tmpCount3;
  public int reportCount = 0;
  public int reportFlag = 0;
  /**
   * These three start from each enum's DEFAULT value rather than 0, so a new report carries those
   * values until a setter or readFrom replaces them.
   */
  public int reportSource = ReportSourceEnum.DEFAULT.value();
  public int reportState = ReportStateEnum.DEFAULT.value();
  public int reportType = ReportTypeEnum.DEFAULT.value();
  public String telNumber = "";
  public int tagType = 0;
  
  public TelReport()
  {
    // Re-applies the initial values through the setters, so added setter logic also runs for a
    // default-built report.
    setTelNumber(this.telNumber);
    setReportType(this.reportType);
    setReportSource(this.reportSource);
    setReportCount(this.reportCount);
    setReportFlag(this.reportFlag);
    setReportState(this.reportState);
    setTagType(this.tagType);
  }
  
  public TelReport(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
  {
    setTelNumber(paramString);
    setReportType(paramInt1);
    setReportSource(paramInt2);
    setReportCount(paramInt3);
    setReportFlag(paramInt4);
    setReportState(paramInt5);
    setTagType(paramInt6);
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert (false);
    }
    return null;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof TelReport)) {
      return false;
    }
    TelReport localTelReport = (TelReport)paramObject;
    // All seven fields must match for two reports to be equal.
    if ((JceUtil.equals(this.telNumber, localTelReport.telNumber)) && (JceUtil.equals(this.reportType, localTelReport.reportType)) && (JceUtil.equals(this.reportSource, localTelReport.reportSource)) && (JceUtil.equals(this.reportCount, localTelReport.reportCount)) && (JceUtil.equals(this.reportFlag, localTelReport.reportFlag)) && (JceUtil.equals(this.reportState, localTelReport.reportState)) && (JceUtil.equals(this.tagType, localTelReport.tagType))) {
      return true;
    }
    return false;
  }
  
  public int getReportCount()
  {
    return this.reportCount;
  }
  
  public int getReportFlag()
  {
    return this.reportFlag;
  }
  
  public int getReportSource()
  {
    return this.reportSource;
  }
  
  public int getReportState()
  {
    return this.reportState;
  }
  
  public int getReportType()
  {
    return this.reportType;
  }
  
  public String getStructName()
  {
    return "QQPIM.TelReport";
  }
  
  public String getStructType()
  {
    return "QQPIM.TelReport";
  }
  
  public String getTelNumber()
  {
    return this.telNumber;
  }
  
  public int getTagType()
  {
    return this.tagType;
  }
  
  @Override
  public int hashCode()
  {
    // Every instance returns 0, so equal reports always share a hash value.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception localException)
    {
      localException.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Numbers here stay paired with writeTo, with telNumber at 0 through tagType at 6.
    setTelNumber(paramJceInputStream.f(0, true));
    setReportType(paramJceInputStream.b(this.reportType, 1, true));
    setReportSource(paramJceInputStream.b(this.reportSource, 2, false));
    setReportCount(paramJceInputStream.b(this.reportCount, 3, false));
    setReportFlag(paramJceInputStream.b(this.reportFlag, 4, false));
    setReportState(paramJceInputStream.b(this.reportState, 5, false));
    setTagType(paramJceInputStream.b(this.tagType, 6, false));
  }
  
  public void setReportCount(int paramInt)
  {
    this.reportCount = paramInt;
  }
  
  public void setReportFlag(int paramInt)
  {
    this.reportFlag = paramInt;
  }
  
  public void setReportSource(int paramInt)
  {
    this.reportSource = paramInt;
  }
  
  public void setReportState(int paramInt)
  {
    this.reportState = paramInt;
  }
  
  public void setReportType(int paramInt)
  {
    this.reportType = paramInt;
  }
  
  public void setTagType(int paramInt)
  {
    this.tagType = paramInt;
  }
  
  public void setTelNumber(String paramString)
  {
    this.telNumber = paramString;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Every field is passed, with no null check on telNumber, unlike the optional string fields of
    // the other records here.
    paramJceOutputStream.g(this.telNumber, 0);
    paramJceOutputStream.d(this.reportType, 1);
    paramJceOutputStream.d(this.reportSource, 2);
    paramJceOutputStream.d(this.reportCount, 3);
    paramJceOutputStream.d(this.reportFlag, 4);
    paramJceOutputStream.d(this.reportState, 5);
    paramJceOutputStream.d(this.tagType, 6);
  }
}
