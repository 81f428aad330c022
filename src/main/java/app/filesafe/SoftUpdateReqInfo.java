package app.filesafe;

/**
 * Record written by writeTo and read back by readFrom. Both use the same number for each field:
 * version 0, baseInfo 1, packageName 2. Changing a number on one side only makes the two disagree.
 */
public final class SoftUpdateReqInfo
  extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance. It is created only on the first readFrom call and kept for all later
   * reads.
   */
  static ActivityInfo defaultBaseInfo;
  static int reserved;
  public ActivityInfo baseInfo = null;
  public String packageName = "";
  public int version = 0;
  
  public SoftUpdateReqInfo()
  {
    // Re-applies the initial values through the setters, so any logic added to a setter also
    // covers a default-built object.
    setVersion(this.version);
    setBaseInfo(this.baseInfo);
    setPackageName(this.packageName);
  }
  
  public SoftUpdateReqInfo(int paramInt, ActivityInfo paramActivityInfo, String paramString)
  {
    setVersion(paramInt);
    setBaseInfo(paramActivityInfo);
    setPackageName(paramString);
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
      // Null is returned only if the superclass refuses the copy. With assertions enabled, that
      // path fails here instead.
      assert (false);
    }
    return null;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof SoftUpdateReqInfo)) {
      return false;
    }
    SoftUpdateReqInfo localSoftUpdateReqInfo = (SoftUpdateReqInfo)paramObject;
    if ((JceUtil.equals(this.version, localSoftUpdateReqInfo.version)) && (JceUtil.equals(this.baseInfo, localSoftUpdateReqInfo.baseInfo)) && (JceUtil.equals(this.packageName, localSoftUpdateReqInfo.packageName))) {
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
    catch (Exception localException)
    {
      localException.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    setVersion(paramJceInputStream.b(this.version, 0, true));
    if (defaultBaseInfo == null) {
      defaultBaseInfo = new ActivityInfo();
    }
    setBaseInfo((ActivityInfo)paramJceInputStream.a(defaultBaseInfo, 1, false));
    setPackageName(paramJceInputStream.f(2, false));
  }
  
  public void setBaseInfo(ActivityInfo paramActivityInfo)
  {
    this.baseInfo = paramActivityInfo;
  }
  
  public void setPackageName(String paramString)
  {
    this.packageName = paramString;
  }
  
  public void setVersion(int paramInt)
  {
    this.version = paramInt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.d(this.version, 0);
    // baseInfo and packageName are skipped when null, while version is always passed with number
    // 0.
    if (this.baseInfo != null) {
      paramJceOutputStream.a(this.baseInfo, 1);
    }
    if (this.packageName != null) {
      paramJceOutputStream.g(this.packageName, 2);
    }
  }
}
