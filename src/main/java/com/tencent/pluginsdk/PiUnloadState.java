package com.tencent.pluginsdk;

/**
 * Whether a plugin may be unloaded now: 0 yes, negative no, with the reason shown to the user.
 */
public class PiUnloadState
{
  public final int state;
  public String reason;

  public PiUnloadState(int state)
  {
    this.state = state;
  }

  public void setReason(String reason)
  {
    this.reason = reason;
  }
}
