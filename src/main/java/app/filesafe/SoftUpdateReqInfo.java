/*
 * Holds a version number, an ActivityInfo and a package name as one JceStruct that can be cloned,
 * compared and moved through JceInputStream and JceOutputStream. readFrom and writeTo handle the
 * fields in the same order and give each the same number: 0 for version, 1 for baseInfo and 2 for
 * packageName. A field added or renumbered on one side must be changed on the other as well.
 */
package app.filesafe;

public final class SoftUpdateReqInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Built on the first readFrom call and then reused by every instance as the ActivityInfo passed
   * to the stream read for field 1.
   */
  static ActivityInfo defaultBaseInfo;
  static int reserved;
  public ActivityInfo baseInfo = null;
  public String packageName = "";
  public int version = 0;
  
  public SoftUpdateReqInfo()
  {
    // Runs each field's initializer value back through its setter, so a new instance keeps version
    // 0, a null baseInfo and an empty package name.
    setVersion(this.version);
    setBaseInfo(this.baseInfo);
    setPackageName(this.packageName);
  }
  
  public SoftUpdateReqInfo(int version, ActivityInfo baseInfo, String packageName)
  {
    setVersion(version);
    setBaseInfo(baseInfo);
    setPackageName(packageName);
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
    if (!(o instanceof SoftUpdateReqInfo)) {
      return false;
    }
    SoftUpdateReqInfo other = (SoftUpdateReqInfo)o;
    if ((JceUtil.equals(this.version, other.version)) && (JceUtil.equals(this.baseInfo, other.baseInfo)) && (JceUtil.equals(this.packageName, other.packageName))) {
      return true;
    }
    return false;
  }
  
  public ActivityInfo getBaseInfo()
  {
    return this.baseInfo;
  }
  
  public String getPackageName()
  {
    return this.packageName;
  }
  
  public String getStructName()
  {
    return "QQPIM.SoftUpdateReqInfo";
  }
  
  public String getStructType()
  {
    return "QQPIM.SoftUpdateReqInfo";
  }
  
  public int getVersion()
  {
    return this.version;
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
    setVersion(is.b(this.version, 0, true));
    if (defaultBaseInfo == null) {
      defaultBaseInfo = new ActivityInfo();
    }
    setBaseInfo((ActivityInfo)is.a(defaultBaseInfo, 1, false));
    setPackageName(is.f(2, false));
  }
  
  public void setBaseInfo(ActivityInfo baseInfo)
  {
    this.baseInfo = baseInfo;
  }
  
  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }
  
  public void setVersion(int version)
  {
    this.version = version;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    os.d(this.version, 0);
    // Only version is written on every call; a null baseInfo or a null packageName is left out of
    // the output.
    if (this.baseInfo != null) {
      os.a(this.baseInfo, 1);
    }
    if (this.packageName != null) {
      os.g(this.packageName, 2);
    }
  }
}
