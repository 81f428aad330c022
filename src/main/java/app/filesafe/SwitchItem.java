package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Row with a switch: image, title, summary and checked flag, plus checkable and autoToggleOnClick,
 * which both start as true.
 */
public class SwitchItem extends ListItem2
{
  private Bitmap bitmap;
  /**
   * No constructor changes this default. Call setCheckable(false) after construction to change it.
   */
  private boolean checkable = true;
  private boolean checked;
  /**
   * Also true by default, and setValues leaves it untouched.
   */
  private boolean autoToggleOnClick = true;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public SwitchItem(Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)2);
    setValues(null, paramBitmap, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  public SwitchItem(Drawable paramDrawable, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)2);
    setValues(paramDrawable, null, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  public SwitchItem(ItemIcon paramItemIcon, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)2);
    setItemIcon(paramItemIcon);
    setValues(null, null, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  /**
   * Sets the image source, the texts and the checked flag only. Checkable and autoToggleOnClick
   * keep their field defaults.
   */
  private void setValues(Drawable paramDrawable, Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    this.drawable = paramDrawable;
    this.bitmap = paramBitmap;
    this.title = paramCharSequence1;
    this.summary = paramCharSequence2;
    this.checked = paramBoolean;
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public void setDrawable(Drawable paramDrawable)
  {
    this.drawable = paramDrawable;
  }

  public boolean getChecked()
  {
    return this.checked;
  }

  /**
   * Stores the flag even when checkable is false, since this class does not enforce checkable.
   */
  public void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public void setTitle(CharSequence paramCharSequence)
  {
    this.title = paramCharSequence;
  }

  public CharSequence getSummary()
  {
    return this.summary;
  }

  public void setSummary(CharSequence paramCharSequence)
  {
    this.summary = paramCharSequence;
  }

  public void setCheckable(boolean paramBoolean)
  {
    this.checkable = paramBoolean;
  }

  public boolean getCheckable()
  {
    return this.checkable;
  }

  public boolean isAutoToggleOnClick()
  {
    return this.autoToggleOnClick;
  }

  public void setAutoToggleOnClick(boolean paramBoolean)
  {
    this.autoToggleOnClick = paramBoolean;
  }
}
