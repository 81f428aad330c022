package app.filesafe;

/**
 * Record whose fields are numbered upFlow 0 and downFlow 1. writeTo and readFrom must keep those
 * numbers paired.
 */
public final class TrafficFlow
  extends JceStruct
  implements Cloneable
{
  public int downFlow = 0;
  public int upFlow = 0;
  
  /**
   * Both flows stay 0 until set or read.
   */
  public TrafficFlow() {}
  
  /**
   * The first argument is upFlow and the second is downFlow.
   */
  public TrafficFlow(int paramInt1, int paramInt2)
  {
    this.upFlow = paramInt1;
    this.downFlow = paramInt2;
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
    if (!(paramObject instanceof TrafficFlow)) {
      return false;
    }
    TrafficFlow localTrafficFlow = (TrafficFlow)paramObject;
    if ((JceUtil.equals(this.upFlow, localTrafficFlow.upFlow)) && (JceUtil.equals(this.downFlow, localTrafficFlow.downFlow))) {
      return true;
    }
    return false;
  }
  
  public int getDownFlow()
  {
    return this.downFlow;
  }
  
  public int getUpFlow()
  {
    return this.upFlow;
  }
  
  public String getStructName()
  {
    return "QQPIM.TrafficFlow";
  }
  
  public String getStructType()
  {
    return "QQPIM.TrafficFlow";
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
    this.upFlow = paramJceInputStream.b(this.upFlow, 0, true);
    this.downFlow = paramJceInputStream.b(this.downFlow, 1, true);
  }
  
  public void setDownFlow(int paramInt)
  {
    this.downFlow = paramInt;
  }
  
  public void setUpFlow(int paramInt)
  {
    this.upFlow = paramInt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // Both ints are always passed with no skip case.
    paramJceOutputStream.d(this.upFlow, 0);
    paramJceOutputStream.d(this.downFlow, 1);
  }
}
