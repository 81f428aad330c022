/*
 * Holds a text item with a title, link, show type and position as a JceStruct that can be cloned,
 * compared and read from or written to the Jce streams, with the four fields numbered 0 to 3.
 */
package app.filesafe;

public final class TextAd
  extends JceStruct
  implements Cloneable
{
  public String link = "";
  public int position = 0;
  public int showType = 0;
  public String title = "";
  
  /**
   * Leaves every field at its initializer: an empty title and link, and zero for showType and
   * position.
   */
  public TextAd() {}
  
  /**
   * Unlike the other structs here, this constructor assigns the fields directly instead of through
   * setters, and readFrom does the same.
   */
  public TextAd(String title, String link, int showType, int position)
  {
    this.title = title;
    this.link = link;
    this.showType = showType;
    this.position = position;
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
    if (!(o instanceof TextAd)) {
      return false;
    }
    TextAd other = (TextAd)o;
    if ((JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.link, other.link)) && (JceUtil.equals(this.showType, other.showType)) && (JceUtil.equals(this.position, other.position))) {
      return true;
    }
    return false;
  }
  
  public String getLink()
  {
    return this.link;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public int getShowType()
  {
    return this.showType;
  }
  
  public String getStructName()
  {
    return "QQPIM.TextAds";
  }
  
  public String getStructType()
  {
    return "QQPIM.TextAds";
  }
  
  public String getTitle()
  {
    return this.title;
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
    // title and link pass true and the two ints pass false; each int read also receives the
    // field's current value.
    this.title = is.f(0, true);
    this.link = is.f(1, true);
    this.showType = is.b(this.showType, 2, false);
    this.position = is.b(this.position, 3, false);
  }
  
  public void setLink(String link)
  {
    this.link = link;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public void setShowType(int showType)
  {
    this.showType = showType;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  @Override
  public void writeTo(JceOutputStream os)
  {
    // All four fields are written on every call, strings first, in the numbering that readFrom
    // expects.
    os.g(this.title, 0);
    os.g(this.link, 1);
    os.d(this.showType, 2);
    os.d(this.position, 3);
  }
}
