/*
 * Header row holding only a title; the constructor also sets the inherited state to 1 right after
 * storing it.
 */
package app.filesafe;

public class HeaderItem extends ListItem2
{
  private CharSequence title;

  public HeaderItem(CharSequence title)
  {
    super((short)32);
    this.title = title;
    super.setState(1);
  }

  public void setTitle(CharSequence title)
  {
    this.title = title;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }
}
