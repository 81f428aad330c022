/*
 * Item holding only a title, set at construction and replaceable through setTitle.
 */
package app.filesafe;

public class TitleItem extends ListItem2
{
  private CharSequence title;

  public TitleItem(CharSequence title)
  {
    super((short)1);
    this.title = title;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }

  public void setTitle(CharSequence title)
  {
    this.title = title;
  }
}
