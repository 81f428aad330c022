package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Holder for an image, a title and a summary, not a list item. Each constructor sets one image
 * source and leaves the other null, but the setters can fill both.
 */
public class ImageInfo
{
  private Bitmap bitmap;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public ImageInfo(Drawable paramDrawable, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    this.drawable = paramDrawable;
    this.title = paramCharSequence1;
    this.summary = paramCharSequence2;
  }

  public ImageInfo(Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    this.bitmap = paramBitmap;
    this.title = paramCharSequence1;
    this.summary = paramCharSequence2;
  }

  public Drawable getImageDrawable()
  {
    return this.drawable;
  }

  public void setImageDrawable(Drawable paramDrawable)
  {
    this.drawable = paramDrawable;
  }

  public Bitmap getImageBitmap()
  {
    return this.bitmap;
  }

  public void setImageBitmap(Bitmap paramBitmap)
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
