package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * List row with one image, a title and a summary. The image comes from one of a drawable, a bitmap
 * or an item icon, and each constructor leaves the other two unset.
 */
public class ImageItem2 extends ListItem2
{
  private Bitmap bitmap;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public ImageItem2(Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    super((short)7);
    setValues(null, paramBitmap, paramCharSequence1, paramCharSequence2);
  }

  public ImageItem2(Drawable paramDrawable, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    super((short)7);
    setValues(paramDrawable, null, paramCharSequence1, paramCharSequence2);
  }

  public ImageItem2(ItemIcon paramItemIcon, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    super((short)7);
    // The icon is stored before setValues. setValues only nulls drawable and bitmap, so the icon
    // is kept.
    setItemIcon(paramItemIcon);
    setValues(null, null, paramCharSequence1, paramCharSequence2);
  }

  /**
   * Shared by all constructors. It writes all four fields and passes null for whichever image
   * source is not in use.
   */
  private void setValues(Drawable paramDrawable, Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    this.drawable = paramDrawable;
    this.bitmap = paramBitmap;
    this.title = paramCharSequence1;
    this.summary = paramCharSequence2;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  /**
   * The setters do not clear the other image field, so a drawable and a bitmap can both end up
   * set.
   */
  public void setDrawable(Drawable paramDrawable)
  {
    this.drawable = paramDrawable;
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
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
