package app.filesafe;

import android.graphics.drawable.Drawable;

/**
 * Row with a title and a drawable only, with no bitmap or icon variant. The constructor takes the
 * title first, then the drawable.
 */
public class IconItem2 extends ListItem2
{
  private CharSequence title;
  private Drawable drawable;

  public IconItem2(CharSequence paramCharSequence, Drawable paramDrawable)
  {
    super((short)25);
    this.title = paramCharSequence;
    this.drawable = paramDrawable;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public void setTitle(CharSequence paramCharSequence)
  {
    this.title = paramCharSequence;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public void setDrawable(Drawable paramDrawable)
  {
    this.drawable = paramDrawable;
  }
}
