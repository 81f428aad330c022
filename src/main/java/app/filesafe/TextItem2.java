package app.filesafe;

/**
 * Text-only row with a title and a summary. Either may be null, and this class stores what it is
 * given.
 */
public class TextItem2 extends ListItem2
{
  private CharSequence summary;
  private CharSequence title;

  public TextItem2(CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    super((short)25);
    this.title = paramCharSequence1;
    this.summary = paramCharSequence2;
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
