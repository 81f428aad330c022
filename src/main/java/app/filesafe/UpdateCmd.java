/*
 * Wraps a list of CmdItem entries as a JceStruct with clone, equals and stream read/write; the
 * list is the only field and uses number 0 on both sides.
 */
package app.filesafe;

import java.util.ArrayList;

public final class UpdateCmd
  extends JceStruct
  implements Cloneable
{
  /**
   * Filled once, on the first readFrom, with a single new CmdItem, then reused as the list passed
   * to every later read.
   */
  static ArrayList<CmdItem> defaultCmdList;
  public ArrayList<CmdItem> cmds = null;
  
  public UpdateCmd() {}
  
  public UpdateCmd(ArrayList<CmdItem> cmds)
  {
    // Keeps the caller's list reference itself, so later changes to that list show through this
    // object.
    this.cmds = cmds;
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
    if (!(o instanceof UpdateCmd)) {
      return false;
    }
    UpdateCmd other = (UpdateCmd)o;
    return JceUtil.equals(this.cmds, other.cmds);
  }
  
  public ArrayList<CmdItem> getCmds()
  {
    return this.cmds;
  }
  
  public String getStructName()
  {
    return "QQPIM.UpdateCmdInfo";
  }
  
  public String getStructType()
  {
    return "QQPIM.UpdateCmdInfo";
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
    if (defaultCmdList == null)
    {
      defaultCmdList = new ArrayList<>();
      CmdItem cmdItem = new CmdItem();
      defaultCmdList.add(cmdItem);
    }
    // The result is cast to a raw ArrayList, so the element type is not checked at this point.
    this.cmds = ((ArrayList)is.d(defaultCmdList, 0, true));
  }
  
  public void setCmds(ArrayList<CmdItem> cmds)
  {
    this.cmds = cmds;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    os.b(this.cmds, 0);
  }
}
