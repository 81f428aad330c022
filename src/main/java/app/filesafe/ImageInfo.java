/*
 * Plain holder for an image with a title and summary, not tied to ListItem2; each constructor sets
 * only one form of the image.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageInfo
{
  private Bitmap bitmap;
  private CharSequence summary;
  private CharSequence title;
  private Drawable drawable;

  public ImageInfo(Drawable drawable, CharSequence title, CharSequence summary)
  {
    // The bitmap field stays null here, so getImageBitmap returns null until setImageBitmap is
    // called.
    this.drawable = drawable;
    this.title = title;
    this.summary = summary;
  }

  public ImageInfo(Bitmap bitmap, CharSequence title, CharSequence summary)
  {
    // Likewise, the drawable stays null for objects built from a bitmap.
    this.bitmap = bitmap;
    this.title = title;
    this.summary = summary;
  }

  public Drawable getImageDrawable()
  {
    return this.drawable;
  }

  public void setImageDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }

  public Bitmap getImageBitmap()
  {
    return this.bitmap;
  }

  public void setImageBitmap(Bitmap bitmap)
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
