/*
 * Item holding a title and a drawable, both replaceable through setters. It passes ListItem2 the
 * same type code, 25, that TextItem2 passes.
 */
package app.filesafe;

import android.graphics.drawable.Drawable;

public class IconItem2 extends ListItem2
{
  private CharSequence title;
  private Drawable drawable;

  public IconItem2(CharSequence title, Drawable drawable)
  {
    super((short)25);
    this.title = title;
    this.drawable = drawable;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public void setTitle(CharSequence title)
  {
    this.title = title;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public void setDrawable(Drawable drawable)
  {
    this.drawable = drawable;
  }
}
