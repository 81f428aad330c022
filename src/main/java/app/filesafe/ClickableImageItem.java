package app.filesafe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Image row that carries a click callback. Its image and texts go through the inherited
 * setContent, not through fields of this class.
 */
public class ClickableImageItem extends StyledItem
{
  private ActionItem2 listener;

  public ClickableImageItem(Drawable paramDrawable, CharSequence paramCharSequence1, CharSequence paramCharSequence2, ActionItem2 paramActionItem2)
  {
    super((short)26);
    setContent(paramDrawable, null, paramCharSequence1, paramCharSequence2);
    // The listener may be null; nothing in this class checks it before storing or returning it.
    this.listener = paramActionItem2;
  }

  public ClickableImageItem(Bitmap paramBitmap, CharSequence paramCharSequence1, CharSequence paramCharSequence2, ActionItem2 paramActionItem2)
  {
    super((short)26);
    setContent(null, paramBitmap, paramCharSequence1, paramCharSequence2);
    this.listener = paramActionItem2;
  }

  public ClickableImageItem(ItemIcon paramItemIcon, CharSequence paramCharSequence1, CharSequence paramCharSequence2, ActionItem2 paramActionItem2)
  {
    super((short)26);
    setItemIcon(paramItemIcon);
    this.listener = paramActionItem2;
    // The icon variant passes null for both drawable and bitmap, so the item icon set above is the
    // only image.
    setContent(null, null, paramCharSequence1, paramCharSequence2);
  }

  public ActionItem2 getListener()
  {
    return this.listener;
  }

  public void setListener(ActionItem2 paramActionItem2)
  {
    this.listener = paramActionItem2;
  }
}
