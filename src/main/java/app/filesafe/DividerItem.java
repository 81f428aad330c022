/*
 * Item with no content of its own, only the type code it passes to ListItem2.
 */
package app.filesafe;

public class DividerItem extends ListItem2
{
  public DividerItem()
  {
    super((short)33);
  }
}
