package app.filesafe;

public class HeaderItem extends ListItem2
{
  private CharSequence title;

  public HeaderItem(CharSequence paramCharSequence)
  {
    super((short)32);
    this.title = paramCharSequence;
    // Header rows are created with state 1 already set on the parent.
    super.setState(1);
  }

  public void setTitle(CharSequence paramCharSequence)
  {
    this.title = paramCharSequence;
  }

  public CharSequence getTitle()
  {
    return this.title;
  }
}
