/*
 * Item model for a clickable image row. It holds the ActionItem2 to be notified and hands the
 * image, title and subtitle to StyledItem.setContent, passing null for the image kinds it was not
 * given.
 */
package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ClickableImageItem extends StyledItem
{
  private ActionItem2 listener;

  public ClickableImageItem(Drawable drawable, CharSequence title, CharSequence subtitle, ActionItem2 listener)
  {
    super((short)26);
    setContent(drawable, null, title, subtitle);
    this.listener = listener;
  }

  public ClickableImageItem(Bitmap bitmap, CharSequence title, CharSequence subtitle, ActionItem2 listener)
  {
    super((short)26);
    setContent(null, bitmap, title, subtitle);
    this.listener = listener;
  }

  public ClickableImageItem(ItemIcon itemIcon, CharSequence title, CharSequence subtitle, ActionItem2 listener)
  {
    super((short)26);
    // Here the icon is set on the parent, and setContent gets null for both the drawable and the
    // bitmap.
    setItemIcon(itemIcon);
    this.listener = listener;
    setContent(null, null, title, subtitle);
  }

  public ActionItem2 getListener()
  {
    return this.listener;
  }

  public void setListener(ActionItem2 listener)
  {
    this.listener = listener;
  }
}
