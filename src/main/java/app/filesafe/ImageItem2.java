/*
 * Item model for an image row with a title and summary. The constructors differ only in where the
 * image lives, either a local bitmap, a local drawable or an ItemIcon on ListItem2, and all of
 * them pass the same type code.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageItem2 extends ListItem2
{
  private Bitmap bitmap;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public ImageItem2(Bitmap bitmap, CharSequence title, CharSequence summary)
  {
    super((short)7);
    setValues(null, bitmap, title, summary);
  }

  public ImageItem2(Drawable drawable, CharSequence title, CharSequence summary)
  {
    super((short)7);
    setValues(drawable, null, title, summary);
  }

  public ImageItem2(ItemIcon icon, CharSequence title, CharSequence summary)
  {
    super((short)7);
    // With an icon, both local image fields end up null, so callers must look at the inherited
    // icon instead.
    setItemIcon(icon);
    setValues(null, null, title, summary);
  }

  /**
   * Sets all four fields at once, so the unused image form is cleared to null.
   */
  private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence summary)
  {
    this.drawable = drawable;
    this.bitmap = bitmap;
    this.title = title;
    this.summary = summary;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public void setDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public void setTitle(CharSequence title)
  {
    this.title = title;
  }

  public CharSequence getSummary()
  {
    return this.summary;
  }

  public void setSummary(CharSequence summary)
  {
    this.summary = summary;
  }
}
