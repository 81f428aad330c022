/*
 * Carries one phone-number report as a JceStruct that can be cloned, compared and passed through
 * the Jce streams: a number plus type, source, count, flag, state and tag type. The three report
 * enums supply the starting values of type, source and state. readFrom and writeTo visit the seven
 * fields in constructor order and number them 0 to 6, so the constructor and both methods must
 * change together.
 */
package app.filesafe;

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
   * These three fields are set from each enum's DEFAULT value when the object is built, so they
   * start at whatever DEFAULT maps to rather than at a literal 0.
   */
  public int reportSource = ReportSourceEnum.DEFAULT.value();
  public int reportState = ReportStateEnum.DEFAULT.value();
  public int reportType = ReportTypeEnum.DEFAULT.value();
  public String telNumber = "";
  public int tagType = 0;
  
  /**
   * Re-applies every initializer value through its setter, which leaves the defaults above
   * unchanged.
   */
  public TelReport()
  {
    setTelNumber(this.telNumber);
    setReportType(this.reportType);
    setReportSource(this.reportSource);
    setReportCount(this.reportCount);
    setReportFlag(this.reportFlag);
    setReportState(this.reportState);
    setTagType(this.tagType);
  }
  
  public TelReport(String telNumber, int reportType, int reportSource, int reportCount, int reportFlag, int reportState, int tagType)
  {
    setTelNumber(telNumber);
    setReportType(reportType);
    setReportSource(reportSource);
    setReportCount(reportCount);
    setReportFlag(reportFlag);
    setReportState(reportState);
    setTagType(tagType);
  }
  
  @Override
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert (false);
    }
    return null;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof TelReport)) {
      return false;
    }
    TelReport other = (TelReport)o;
    // Two reports are equal only when all seven fields match, checked in constructor order;
    // evaluation stops at the first mismatch.
    if ((JceUtil.equals(this.telNumber, other.telNumber)) && (JceUtil.equals(this.reportType, other.reportType)) && (JceUtil.equals(this.reportSource, other.reportSource)) && (JceUtil.equals(this.reportCount, other.reportCount)) && (JceUtil.equals(this.reportFlag, other.reportFlag)) && (JceUtil.equals(this.reportState, other.reportState)) && (JceUtil.equals(this.tagType, other.tagType))) {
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
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream is)
  {
    // Only telNumber and reportType pass true as the last argument; each int read also passes the
    // field's current value, so the construction defaults go in with each call.
    setTelNumber(is.f(0, true));
    setReportType(is.b(this.reportType, 1, true));
    setReportSource(is.b(this.reportSource, 2, false));
    setReportCount(is.b(this.reportCount, 3, false));
    setReportFlag(is.b(this.reportFlag, 4, false));
    setReportState(is.b(this.reportState, 5, false));
    setTagType(is.b(this.tagType, 6, false));
  }
  
  public void setReportCount(int reportCount)
  {
    this.reportCount = reportCount;
  }
  
  public void setReportFlag(int reportFlag)
  {
    this.reportFlag = reportFlag;
  }
  
  public void setReportSource(int reportSource)
  {
    this.reportSource = reportSource;
  }
  
  public void setReportState(int reportState)
  {
    this.reportState = reportState;
  }
  
  public void setReportType(int reportType)
  {
    this.reportType = reportType;
  }
  
  public void setTagType(int tagType)
  {
    this.tagType = tagType;
  }
  
  public void setTelNumber(String telNumber)
  {
    this.telNumber = telNumber;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    // All seven fields are written on every call, with the same numbering that readFrom uses.
    os.g(this.telNumber, 0);
    os.d(this.reportType, 1);
    os.d(this.reportSource, 2);
    os.d(this.reportCount, 3);
    os.d(this.reportFlag, 4);
    os.d(this.reportState, 5);
    os.d(this.tagType, 6);
  }
}
