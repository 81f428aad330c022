/*
 * Holds display fields for one item through plain getters and setters; a new instance has null, 0
 * and false values until the setters run. A second set of accessors reads the same fields for an
 * image entry, so every setter also changes one of those values. The image's file is looked up on
 * disk through ImageCache.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

public class ToggleDetail
{
  private String argument;
  private String category;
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
  
  /**
   * Named getDrawable but returns the icon field set by setDrawable.
   */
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
  
  public void setArgument(String argument)
  {
    this.argument = argument;
  }
  
  public void setCategory(String category)
  {
    this.category = category;
  }
  
  public void setChecked(boolean checked)
  {
    this.checked = checked;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setDrawable(Drawable drawable)
  {
    this.icon = drawable;
  }
  
  public void setHint(String hint)
  {
    this.hint = hint;
  }
  
  public void setId(long id)
  {
    this.id = id;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public void setOrder(int order)
  {
    this.order = order;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setVisible(boolean visible)
  {
    this.visible = visible;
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
      // Parses category. A non-numeric value gives 0, and so does null, because
      // Integer.parseInt(null) throws NumberFormatException. Examples: "2" gives 2, while "x" and
      // " 2" give 0.
      return Integer.parseInt(this.category);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public boolean isShareable()
  {
    // Reads checked, so setChecked also sets this flag.
    return this.checked;
  }

  /** The image's url, which also names its downloaded file. */
  public String getImageKey()
  {
    return this.description;
  }

  public boolean isImageReady()
  {
    // True only when the file ImageCache maps to the description value already exists on disk.
    return ImageCache.getImageFile(getImageKey()).exists();
  }
}
