/*
 * Pairs two int figures, upFlow and downFlow, in a JceStruct that can be cloned, compared and read
 * from or written to the Jce streams.
 */
package app.filesafe;

public final class TrafficFlow
  extends JceStruct
  implements Cloneable
{
  public int downFlow = 0;
  public int upFlow = 0;
  
  public TrafficFlow() {}
  
  /**
   * Stores both values as given; the no-argument constructor leaves both at 0.
   */
  public TrafficFlow(int upFlow, int downFlow)
  {
    this.upFlow = upFlow;
    this.downFlow = downFlow;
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
    if (!(o instanceof TrafficFlow)) {
      return false;
    }
    TrafficFlow other = (TrafficFlow)o;
    // Two flows are equal only when both figures match.
    if ((JceUtil.equals(this.upFlow, other.upFlow)) && (JceUtil.equals(this.downFlow, other.downFlow))) {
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
    catch (Exception e)
    {
      e.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream is)
  {
    // Both reads pass true and the field's current value, using numbers 0 and 1, which writeTo
    // also uses.
    this.upFlow = is.b(this.upFlow, 0, true);
    this.downFlow = is.b(this.downFlow, 1, true);
  }
  
  public void setDownFlow(int downFlow)
  {
    this.downFlow = downFlow;
  }
  
  public void setUpFlow(int upFlow)
  {
    this.upFlow = upFlow;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    // Both figures are written on every call, upFlow first.
    os.d(this.upFlow, 0);
    os.d(this.downFlow, 1);
  }
}
