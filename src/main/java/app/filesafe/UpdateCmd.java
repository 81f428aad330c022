package app.filesafe;

import java.util.ArrayList;

/**
 * Record holding one field, cmds, numbered 0 in both writeTo and readFrom.
 */
public final class UpdateCmd
  extends JceStruct
  implements Cloneable
{
  static ArrayList<CmdItem> defaultCmdList;
  /**
   * Stays null until set, constructed with a list or read. writeTo passes it even when null.
   */
  public ArrayList<CmdItem> cmds = null;
  
  public UpdateCmd() {}
  
  public UpdateCmd(ArrayList<CmdItem> paramArrayList)
  {
    this.cmds = paramArrayList;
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
    if (!(paramObject instanceof UpdateCmd)) {
      return false;
    }
    UpdateCmd localUpdateCmd = (UpdateCmd)paramObject;
    return JceUtil.equals(this.cmds, localUpdateCmd.cmds);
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
    catch (Exception localException)
    {
      localException.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // A shared static list holding one CmdItem. It is built only on the first readFrom call and
    // reused by every later read.
    if (defaultCmdList == null)
    {
      defaultCmdList = new ArrayList<>();
      CmdItem localCmdItem = new CmdItem();
      defaultCmdList.add(localCmdItem);
    }
    // Raw ArrayList cast, so element types are not checked here.
    this.cmds = ((ArrayList)paramJceInputStream.d(defaultCmdList, 0, true));
  }
  
  public void setCmds(ArrayList<CmdItem> paramArrayList)
  {
    this.cmds = paramArrayList;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    paramJceOutputStream.b(this.cmds, 0);
  }
}
