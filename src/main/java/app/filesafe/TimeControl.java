/*
 * Stores a time value, an enabled switch, a start time and an end time as a JceStruct with clone,
 * equals and stream read/write. Both readFrom and writeTo number the fields 0 to 3 in that order.
 */
package app.filesafe;

public final class TimeControl
  extends JceStruct
  implements Cloneable
{
  public int endTime = 0;
  /**
   * This field starts as true, the only field in this struct whose default is not zero.
   */
  public boolean enabled = true;
  public int startTime = 0;
  public int time = 0;
  
  /**
   * Re-applies each initializer value through its setter, so a fresh instance is enabled and has
   * all three ints at 0.
   */
  public TimeControl()
  {
    setTime(this.time);
    setEnabled(this.enabled);
    setStartTime(this.startTime);
    setEndTime(this.endTime);
  }
  
  public TimeControl(int time, boolean enabled, int startTime, int endTime)
  {
    setTime(time);
    setEnabled(enabled);
    setStartTime(startTime);
    setEndTime(endTime);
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
    if (!(o instanceof TimeControl)) {
      return false;
    }
    TimeControl other = (TimeControl)o;
    if ((JceUtil.equals(this.time, other.time)) && (JceUtil.equals(this.enabled, other.enabled)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.endTime, other.endTime))) {
      return true;
    }
    return false;
  }
  
  public boolean getEnabled()
  {
    return this.enabled;
  }
  
  public int getEndTime()
  {
    return this.endTime;
  }
  
  public int getStartTime()
  {
    return this.startTime;
  }
  
  public String getStructName()
  {
    return "QQPIM.TimeCtrl";
  }
  
  public String getStructType()
  {
    return "QQPIM.TimeCtrl";
  }
  
  public int getTime()
  {
    return this.time;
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
    setTime(is.b(this.time, 0, true));
    // time and enabled pass true and the two later fields pass false; unlike the int reads, the
    // boolean read is not given the field's current value.
    setEnabled(is.e(1, true));
    setStartTime(is.b(this.startTime, 2, false));
    setEndTime(is.b(this.endTime, 3, false));
  }
  
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public void setEndTime(int endTime)
  {
    this.endTime = endTime;
  }
  
  public void setStartTime(int startTime)
  {
    this.startTime = startTime;
  }
  
  public void setTime(int time)
  {
    this.time = time;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    os.d(this.time, 0);
    // All four fields are written on every call, each with the same number that readFrom uses for
    // it.
    os.b(this.enabled, 1);
    os.d(this.startTime, 2);
    os.d(this.endTime, 3);
  }
}
