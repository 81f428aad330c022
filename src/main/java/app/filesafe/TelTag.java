/*
 * Describes one tag as a JceStruct with clone, equals and stream read/write support: a name, white
 * and black values, a tag type and a description. readFrom and writeTo number the fields 0 to 4 in
 * the order name, white, black, type, description, which matches the constructor's parameter
 * order.
 */
package app.filesafe;

public final class TelTag
  extends JceStruct
  implements Cloneable
{
  public int black = 0;
  public int tagType = 0;
  public String tagDesc = "";
  public String tagName = "";
  public int white = 0;
  
  /**
   * Passes each initializer value back through its setter, so the fields start at 0 or at the
   * empty string.
   */
  public TelTag()
  {
    setTagName(this.tagName);
    setWhite(this.white);
    setBlack(this.black);
    setTagType(this.tagType);
    setTagDesc(this.tagDesc);
  }
  
  public TelTag(String tagName, int white, int black, int tagType, String tagDesc)
  {
    setTagName(tagName);
    setWhite(white);
    setBlack(black);
    setTagType(tagType);
    setTagDesc(tagDesc);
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
    if (!(o instanceof TelTag)) {
      return false;
    }
    TelTag other = (TelTag)o;
    if ((JceUtil.equals(this.tagName, other.tagName)) && (JceUtil.equals(this.white, other.white)) && (JceUtil.equals(this.black, other.black)) && (JceUtil.equals(this.tagType, other.tagType)) && (JceUtil.equals(this.tagDesc, other.tagDesc))) {
      return true;
    }
    return false;
  }
  
  public int getBlack()
  {
    return this.black;
  }
  
  /**
   * Both struct getters return the same fixed name, whose word order differs from the class name,
   * so renaming the class does not change it.
   */
  public String getStructName()
  {
    return "QQPIM.TagTel";
  }
  
  public String getStructType()
  {
    return "QQPIM.TagTel";
  }
  
  public String getTagDesc()
  {
    return this.tagDesc;
  }
  
  public String getTagName()
  {
    return this.tagName;
  }
  
  public int getTagType()
  {
    return this.tagType;
  }
  
  public int getWhite()
  {
    return this.white;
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
    // Only tagName passes true; the other four reads pass false, and the int reads also receive
    // the field's current value.
    setTagName(is.f(0, true));
    setWhite(is.b(this.white, 1, false));
    setBlack(is.b(this.black, 2, false));
    setTagType(is.b(this.tagType, 3, false));
    setTagDesc(is.f(4, false));
  }
  
  public void setBlack(int black)
  {
    this.black = black;
  }
  
  public void setTagDesc(String tagDesc)
  {
    this.tagDesc = tagDesc;
  }
  
  public void setTagName(String tagName)
  {
    this.tagName = tagName;
  }
  
  public void setTagType(int tagType)
  {
    this.tagType = tagType;
  }
  
  public void setWhite(int white)
  {
    this.white = white;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    // tagName is always written, while tagDesc is dropped when null, so a null description leaves
    // field 4 out of the output.
    os.g(this.tagName, 0);
    os.d(this.white, 1);
    os.d(this.black, 2);
    os.d(this.tagType, 3);
    if (this.tagDesc != null) {
      os.g(this.tagDesc, 4);
    }
  }
}
