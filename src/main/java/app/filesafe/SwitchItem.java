/*
 * Item model for a row with an on/off state plus an image, a title and a summary. The constructors
 * set the content through setValues, while checkable and autoToggleOnClick start true and change
 * only through their setters.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class SwitchItem extends ListItem2
{
  private Bitmap bitmap;
  private boolean checkable = true;
  private boolean checked;
  /**
   * Read through isAutoToggleOnClick; this class only stores it and never flips checked itself, so
   * toggling is left to whatever handles the click.
   */
  private boolean autoToggleOnClick = true;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public SwitchItem(Bitmap bitmap, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)2);
    setValues(null, bitmap, title, summary, checked);
  }

  public SwitchItem(Drawable drawable, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)2);
    setValues(drawable, null, title, summary, checked);
  }

  public SwitchItem(ItemIcon itemIcon, CharSequence title, CharSequence summary, boolean checked)
  {
    super((short)2);
    // The icon goes to ListItem2, and the local bitmap and drawable are both set to null.
    setItemIcon(itemIcon);
    setValues(null, null, title, summary, checked);
  }

  private void setValues(Drawable drawable, Bitmap bitmap, CharSequence title, CharSequence summary, boolean checked)
  {
    this.drawable = drawable;
    this.bitmap = bitmap;
    this.title = title;
    this.summary = summary;
    // checked is the only flag setValues touches; checkable and autoToggleOnClick keep their field
    // defaults.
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
    // A plain assignment with no check of checkable, so checked changes even when the item is not
    // checkable.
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

  public void setCheckable(boolean checkable)
  {
    this.checkable = checkable;
  }

  public boolean getCheckable()
  {
    return this.checkable;
  }

  public boolean isAutoToggleOnClick()
  {
    return this.autoToggleOnClick;
  }

  public void setAutoToggleOnClick(boolean autoToggleOnClick)
  {
    this.autoToggleOnClick = autoToggleOnClick;
  }
}
