package app.filesafe;

/**
 * Record whose fields are numbered time 0, enabled 1, startTime 2 and endTime 3. writeTo and
 * readFrom must keep the same number for each field.
 */
public final class TimeControl
  extends JceStruct
  implements Cloneable
{
  public int endTime = 0;
  /**
   * Starts true, so a default-built control is enabled while its three ints are 0.
   */
  public boolean enabled = true;
  public int startTime = 0;
  public int time = 0;
  
  public TimeControl()
  {
    // Re-applies the initial values through the setters, so added setter logic also covers a
    // default-built control.
    setTime(this.time);
    setEnabled(this.enabled);
    setStartTime(this.startTime);
    setEndTime(this.endTime);
  }
  
  /**
   * No ordering between startTime and endTime is enforced here or by the setters.
   */
  public TimeControl(int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3)
  {
    setTime(paramInt1);
    setEnabled(paramBoolean);
    setStartTime(paramInt2);
    setEndTime(paramInt3);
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
    if (!(paramObject instanceof TimeControl)) {
      return false;
    }
    TimeControl localTimeControl = (TimeControl)paramObject;
    if ((JceUtil.equals(this.time, localTimeControl.time)) && (JceUtil.equals(this.enabled, localTimeControl.enabled)) && (JceUtil.equals(this.startTime, localTimeControl.startTime)) && (JceUtil.equals(this.endTime, localTimeControl.endTime))) {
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
    catch (Exception localException)
    {
      localException.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    setTime(paramJceInputStream.b(this.time, 0, true));
    setEnabled(paramJceInputStream.e(1, true));
    setStartTime(paramJceInputStream.b(this.startTime, 2, false));
    setEndTime(paramJceInputStream.b(this.endTime, 3, false));
  }
  
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
  }
  
  public void setEndTime(int paramInt)
  {
    this.endTime = paramInt;
  }
  
  public void setStartTime(int paramInt)
  {
    this.startTime = paramInt;
  }
  
  public void setTime(int paramInt)
  {
    this.time = paramInt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // All four values are always passed. None is a reference, so there is no null case to skip.
    paramJceOutputStream.d(this.time, 0);
    paramJceOutputStream.b(this.enabled, 1);
    paramJceOutputStream.d(this.startTime, 2);
    paramJceOutputStream.d(this.endTime, 3);
  }
}
