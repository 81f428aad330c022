package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Image row with a stored checked flag. It uses the same three-way choice of image source as
 * ImageItem2, plus the initial checked state.
 */
public class CheckableImageItem extends ListItem2
{
  private Bitmap bitmap;
  private boolean checked;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public CheckableImageItem(Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)27);
    setValues(null, paramBitmap, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  public CheckableImageItem(Drawable paramDrawable, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)27);
    setValues(paramDrawable, null, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  public CheckableImageItem(ItemIcon paramItemIcon, CharSequence paramCharSequence1, CharSequence paramCharSequence2, boolean paramBoolean)
  {
    super((short)27);
    // The icon is set first, because setValues only nulls drawable and bitmap.
    setItemIcon(paramItemIcon);
    setValues(null, null, paramCharSequence1, paramCharSequence2, paramBoolean);
  }

  /**
   * Called once by each constructor. It sets all five fields and nulls the image source that was
   * not passed.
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
   * Only stores the flag. No listener or redraw is triggered from this class.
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
}
