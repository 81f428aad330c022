/*
 * Item holding a title and summary with no image; it passes ListItem2 the same code, 25, as
 * IconItem2. Nothing checks either field, so both may be null.
 */
package app.filesafe;

public class TextItem2 extends ListItem2
{
  private CharSequence summary;
  private CharSequence title;

  public TextItem2(CharSequence title, CharSequence summary)
  {
    super((short)25);
    this.title = title;
    this.summary = summary;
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
