package app.filesafe;

import android.graphics.drawable.Drawable;

/**
 * Mutable holder like ToggleInfo, adding a checked flag, an argument and a hint. There is no
 * validation, so unset fields stay null, 0 or false.
 */
public class ToggleDetail
{
  private String argument;
  private String category;
  /**
   * Stored on its own; nothing here keeps it in step with any toggle's on/off state.
   */
  private boolean checked;
  private String description;
  private String hint;
  private long id;
  private Drawable icon;
  private String key;
  private int order;
  private String title;
  private boolean visible;
  
  public String getArgument()
  {
    return this.argument;
  }
  
  public String getCategory()
  {
    return this.category;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public Drawable getDrawable()
  {
    return this.icon;
  }
  
  public String getHint()
  {
    return this.hint;
  }
  
  public long getId()
  {
    return this.id;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public int getOrder()
  {
    return this.order;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public boolean isChecked()
  {
    return this.checked;
  }
  
  public boolean isVisible()
  {
    return this.visible;
  }
  
  public void setArgument(String paramString)
  {
    this.argument = paramString;
  }
  
  public void setCategory(String paramString)
  {
    this.category = paramString;
  }
  
  public void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }
  
  public void setDescription(String paramString)
  {
    this.description = paramString;
  }
  
  public void setDrawable(Drawable paramDrawable)
  {
    this.icon = paramDrawable;
  }
  
  public void setHint(String paramString)
  {
    this.hint = paramString;
  }
  
  public void setId(long paramLong)
  {
    this.id = paramLong;
  }
  
  public void setKey(String paramString)
  {
    this.key = paramString;
  }
  
  public void setOrder(int paramInt)
  {
    this.order = paramInt;
  }
  
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
  
  public void setVisible(boolean paramBoolean)
  {
    this.visible = paramBoolean;
  }

  /** The egg ends at id (ms); the slot is order; category holds the animation type. */
  public long getExpireTime()
  {
    return this.id;
  }

  public int getIndex()
  {
    return this.order;
  }

  public int getAnimType()
  {
    try
    {
      return Integer.parseInt(this.category);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public boolean isShareable()
  {
    return this.checked;
  }

  /** The image's url, which also names its downloaded file. */
  public String getImageKey()
  {
    return this.description;
  }

  public boolean isImageReady()
  {
    return ImageCache.getImageFile(getImageKey()).exists();
  }
}
