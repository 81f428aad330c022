/*
 * Holds display fields for one item through plain getters and setters, all left at null, 0 or
 * false until set. Like ToggleDetail, it reads some of those fields again as an image entry, with
 * a different mapping. The animation type is order, returned as an int without parsing, and the
 * image key is extra.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

public class ToggleInfo
{
  private String category;
  private String extra;
  private String key;
  private String name;
  private String summary;
  private String tag;
  private String title;
  private long id;
  private Drawable icon;
  private int order;
  private boolean visible;
  
  public String getCategory()
  {
    return this.category;
  }
  
  public Drawable getDrawable()
  {
    return this.icon;
  }
  
  public String getExtra()
  {
    return this.extra;
  }
  
  public long getId()
  {
    return this.id;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getOrder()
  {
    return this.order;
  }
  
  public String getSummary()
  {
    return this.summary;
  }
  
  public String getTag()
  {
    return this.tag;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public boolean isVisible()
  {
    return this.visible;
  }
  
  public void setCategory(String category)
  {
    this.category = category;
  }
  
  public void setDrawable(Drawable icon)
  {
    this.icon = icon;
  }
  
  public void setExtra(String extra)
  {
    this.extra = extra;
  }
  
  public void setId(long id)
  {
    this.id = id;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setOrder(int order)
  {
    this.order = order;
  }
  
  public void setSummary(String summary)
  {
    this.summary = summary;
  }
  
  public void setTag(String tag)
  {
    this.tag = tag;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  /** The egg ends at id (ms); order holds the animation type and extra the image url. */
  public long getExpireTime()
  {
    return this.id;
  }

  public int getAnimType()
  {
    // Returns order directly, so setOrder also sets the animation type; nothing here checks its
    // range.
    return this.order;
  }

  public String getImageKey()
  {
    return this.extra;
  }

  public boolean isImageReady()
  {
    // True only when the file ImageCache maps to extra already exists; an unset extra passes null
    // to getImageFile.
    return ImageCache.getImageFile(getImageKey()).exists();
  }
}
