package app.filesafe;

/**
 * Record whose fields are numbered title 0, link 1, showType 2 and position 3. writeTo and
 * readFrom must keep the same number for each field.
 */
public final class TextAd
  extends JceStruct
  implements Cloneable
{
  public String link = "";
  public int position = 0;
  public int showType = 0;
  public String title = "";
  
  /**
   * The constructors assign fields directly instead of calling setters. Because the setters are
   * plain assignments, the result is the same.
   */
  public TextAd() {}
  
  public TextAd(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    this.title = paramString1;
    this.link = paramString2;
    this.showType = paramInt1;
    this.position = paramInt2;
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
    if (!(paramObject instanceof TextAd)) {
      return false;
    }
    TextAd localTextAd = (TextAd)paramObject;
    if ((JceUtil.equals(this.title, localTextAd.title)) && (JceUtil.equals(this.link, localTextAd.link)) && (JceUtil.equals(this.showType, localTextAd.showType)) && (JceUtil.equals(this.position, localTextAd.position))) {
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
    catch (Exception localException)
    {
      localException.printStackTrace(); }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // Fields are assigned directly, so any logic later added to a setter is bypassed here.
    this.title = paramJceInputStream.f(0, true);
    this.link = paramJceInputStream.f(1, true);
    this.showType = paramJceInputStream.b(this.showType, 2, false);
    this.position = paramJceInputStream.b(this.position, 3, false);
  }
  
  public void setLink(String paramString)
  {
    this.link = paramString;
  }
  
  public void setPosition(int paramInt)
  {
    this.position = paramInt;
  }
  
  public void setShowType(int paramInt)
  {
    this.showType = paramInt;
  }
  
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // title and link are passed with no null check, though the constructor and setters both accept
    // null.
    paramJceOutputStream.g(this.title, 0);
    paramJceOutputStream.g(this.link, 1);
    paramJceOutputStream.d(this.showType, 2);
    paramJceOutputStream.d(this.position, 3);
  }
}
