package app.filesafe;

/**
 * Record whose fields are numbered tagName 0, white 1, black 2, tagType 3 and tagDesc 4. writeTo
 * and readFrom must keep the same number for each field, or the two sides disagree.
 */
public final class TelTag
  extends JceStruct
  implements Cloneable
{
  public int black = 0;
  public int tagType = 0;
  public String tagDesc = "";
  public String tagName = "";
  public int white = 0;
  
  public TelTag()
  {
    // Re-applies the initial values through the setters, so a setter with added logic also covers
    // a default-built tag.
    setTagName(this.tagName);
    setWhite(this.white);
    setBlack(this.black);
    setTagType(this.tagType);
    setTagDesc(this.tagDesc);
  }
  
  public TelTag(String paramString1, int paramInt1, int paramInt2, int paramInt3, String paramString2)
  {
    setTagName(paramString1);
    setWhite(paramInt1);
    setBlack(paramInt2);
    setTagType(paramInt3);
    setTagDesc(paramString2);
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
    if (!(paramObject instanceof TelTag)) {
      return false;
    }
    TelTag localTelTag = (TelTag)paramObject;
    // All five fields must match for two tags to be equal.
    if ((JceUtil.equals(this.tagName, localTelTag.tagName)) && (JceUtil.equals(this.white, localTelTag.white)) && (JceUtil.equals(this.black, localTelTag.black)) && (JceUtil.equals(this.tagType, localTelTag.tagType)) && (JceUtil.equals(this.tagDesc, localTelTag.tagDesc))) {
      return true;
    }
    return false;
  }
  
  public int getBlack()
  {
    return this.black;
  }
  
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
    // Every instance returns 0, which keeps equal tags in the same hash bucket but puts all tags
    // in one bucket.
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
    setTagName(paramJceInputStream.f(0, true));
    setWhite(paramJceInputStream.b(this.white, 1, false));
    setBlack(paramJceInputStream.b(this.black, 2, false));
    setTagType(paramJceInputStream.b(this.tagType, 3, false));
    setTagDesc(paramJceInputStream.f(4, false));
  }
  
  public void setBlack(int paramInt)
  {
    this.black = paramInt;
  }
  
  public void setTagDesc(String paramString)
  {
    this.tagDesc = paramString;
  }
  
  public void setTagName(String paramString)
  {
    this.tagName = paramString;
  }
  
  public void setTagType(int paramInt)
  {
    this.tagType = paramInt;
  }
  
  public void setWhite(int paramInt)
  {
    this.white = paramInt;
  }
  
  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // tagName is passed even when null. Only tagDesc, at number 4, is skipped when null.
    paramJceOutputStream.g(this.tagName, 0);
    paramJceOutputStream.d(this.white, 1);
    paramJceOutputStream.d(this.black, 2);
    paramJceOutputStream.d(this.tagType, 3);
    if (this.tagDesc != null) {
      paramJceOutputStream.g(this.tagDesc, 4);
    }
  }
}
