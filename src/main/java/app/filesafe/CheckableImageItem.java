/*
 * List item model holding an image, a title, a summary and a checked flag. Each of the three
 * constructors passes the same type code to ListItem2 and fills every field through setValues,
 * leaving null any image slot it was not given.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class CheckableImageItem extends ListItem2
{
  private Bitmap bitmap;
  private boolean checked;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public CheckableImageItem(Bitmap bitmap, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)27);
    // Only the bitmap is kept and drawable stays null, so whatever reads this item has to check
    // both image getters.
    setValues(null, bitmap, title, summary, checked);
  }

  public CheckableImageItem(Drawable drawable, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)27);
    setValues(drawable, null, title, summary, checked);
  }

  public CheckableImageItem(ItemIcon itemIcon, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)27);
    // The icon goes to ListItem2 and both local image fields are null, so getBitmap and
    // getDrawable return null for items built this way.
    setItemIcon(itemIcon);
    setValues(null, null, title, summary, checked);
  }

  /**
   * Overwrites every field, and writes null into an image slot when the caller passes null for it.
   */
  private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence summary, boolean checked)
  {
    this.drawable = drawable;
    this.bitmap = bitmap;
    this.title = title;
    this.summary = summary;
    this.checked = checked;
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public void setDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }

  public boolean getChecked()
  {
    return this.checked;
  }

  public void setChecked(boolean checked)
  {
    this.checked = checked;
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
